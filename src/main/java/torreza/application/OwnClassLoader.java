/*
 * Loads classes by first asking the system class loader and, only when that fails, reading raw
 * bytes from a file under a configurable directory and defining them itself. loadClass drives the
 * lookup and loadClassBytes builds the path. The directory and extension setters affect only later
 * loads, and debugMessages prints German trace lines.
 */
package torreza.application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class OwnClassLoader extends ClassLoader
{
	private String classSourceDir;
	private String classExtension;
	private boolean debugMessages = false;

	public OwnClassLoader(String newClassSourceDir,String newClassExtension)
	{
		classSourceDir=newClassSourceDir;
		classExtension=newClassExtension;
	}
	
	public void setDebugMessages(boolean doMessages)
	{
		debugMessages = doMessages;
	}

	public void setClassSource(String newClassSourceDir)
	{
		classSourceDir=newClassSourceDir;
	}
	
	public String getClassSourceDir()
	{
		return classSourceDir;
	}

	public void setClassExtension(String newClassExtension)
	{
		classExtension=newClassExtension;
	}

	public String getClassExtension()
	{
		return classExtension;
	}

	/**
	 * The order is already-loaded, then system, then file, so a class on the classpath never comes
	 * from the directory. Missing bytes and a null definition both end in ClassNotFoundException,
	 * and resolve links the class found by any route.
	 */
	synchronized protected Class loadClass(String name,boolean resolve)
			 throws ClassNotFoundException{
		if (debugMessages == true)
			System.out.println("Klasse benötigt : "+name);
		Class c;
		c = findLoadedClass(name);
		if(c != null){
			if (debugMessages == true)
				System.out.println("    >>> Klasse ist bereits vorhenden");
		}
		else{
			if (debugMessages == true)
				System.out.println("    neue zu ladende Klasse");
			try
			{
				c = findSystemClass(name);
				if (debugMessages == true)
					System.out.println("    >>> vom ClassLoader des Systems geladen und erzeugt");
			}
			catch(ClassNotFoundException e)
			{
				if (debugMessages == true)
					System.out.println("    nicht vom ClassLoader des Systems geladen");
				byte classBytes[] = loadClassBytes(name);
				if(classBytes == null)
				{
					throw new ClassNotFoundException(name);
				}
				if (debugMessages == true)
					System.out.println("    >>> Klasse vom eigenen ClassLoader geladen");
				c = defineClass(name,classBytes,0,classBytes.length);
				if(c == null)
				{
					throw new ClassNotFoundException(name);
				}
			}
		}
		if (resolve)
		{
			resolveClass(c);
		}
		return c;
	}
	/**
	 * With directory classes and extension bin, a.b.C maps to classes/a/b/C.bin, and a separator
	 * is added only when missing. An empty directory makes the path relative to the working
	 * directory, and any IOException, such as a missing file, returns null.
	 */
	private byte[] loadClassBytes(String name){
		String cname;
		if (classSourceDir.equals(""))
			cname = "";
		else
		{
			cname = classSourceDir;
			if (!cname.endsWith(File.separator))
				cname += File.separator;
		}
		cname += name.replace('.',File.separatorChar)+"."+classExtension;
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(cname);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int ch;
			while ((ch=in.read()) != -1) {
				byte b = (byte) ch;
				buffer.write(b);
			}
			in.close();
			return buffer.toByteArray();
		} catch (IOException e){
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e2) {}
			}
			return null;
		}
	}
}
