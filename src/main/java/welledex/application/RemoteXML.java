/*
 * Servlet front end for the XML server. init builds one shared Session, loads .properties files
 * from the working directory and its direct subdirectories into the system properties, then
 * creates an XMLServerApplication with the registered module applications. Each request body is
 * XORed with ckey and handed as text, with the shared session, to generateResult. The reply is
 * XORed with the same key before it is written. Errors go back as the exception's XML result
 * without the XOR step. convertToXMLString is a standalone helper that percent-escapes every
 * character except ASCII letters and digits.
 */
package welledex.application;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.util.Base64;

public class RemoteXML extends HttpServlet
{
   public XMLServerApplication xmlServer;
   /**
    * One Session, created in init, serves every request this servlet handles.
    */
   public Session session;
    
    public RemoteXML()
    {
		decoder=Base64.getMimeDecoder();
		encoder=Base64.getMimeEncoder();
    } 
    
    //init method
    public void init(ServletConfig config)
		throws ServletException
    {
		super.init(config);
		
		session = new Session();
		String root_dir = System.getProperty("user.dir");
		session.addParam("root_dir", root_dir);
		// root_dir is stored both in the session and in the system properties, so it can be read
		// from either.
		System.setProperty("root_dir", root_dir);		
		ModuleManager modmgr=new ModuleManager(root_dir,"torreza.modules");

		//////////////////////////////////////////////////////////////////////////////////////////////////////
		// load every *.properties file in the working directory and its direct subdirectories
		// into the system properties.
		
		// define name and get path
		String xml_server_dir = System.getProperty("user.dir");
		File xml_server_properties;
		
		xml_server_properties=new File(xml_server_dir);
		if (xml_server_properties.exists())
		    {
		    	File[] files=xml_server_properties.listFiles();
		    	if (files!=null)
		    	    {
		    	    	// Entries are visited from the end of the listFiles array backwards. That
		    	    	// order comes from the file system, so when two files set the same key,
		    	    	// whichever loads later wins.
		    	    	for (int i=files.length-1;i>=0;i--)
		    	    	    {
		    	    	    	File file=files[i];
		    	    	    	if (file.isDirectory())
		    	    	    	    {
		    	    	    	    	File[] children = file.listFiles();
		    	    	    	    	if(children!=null)
		    	    	    	    	{
		    	    	    	    		for (int j=0;j<children.length;j++)
				    	    	    	    {
							    	    	File child=children[j];
							    	    	String child_name=child.getName();
							    	    	if (child_name.endsWith(".properties"))
										    {
										    	//the properties file is here
										    	try
										    	{
											    	// work out property file path
										    	    String child_path=child.getAbsolutePath();
										    	    // The path relative to the working directory is cut
										    	    // off and joined back onto it, which expects the
										    	    // absolute path to begin with the user.dir string.
										    	    child_name=child_path.substring(xml_server_dir.length());
										    	    
										    	    // read properties
											    	try (FileInputStream propFile = new FileInputStream(xml_server_dir + child_name))
											    	{
											    	// The current system properties become the defaults,
											    	// so keys in the file override them while every
											    	// other key stays visible.
											    	Properties p = new Properties(System.getProperties());
											    	p.load(propFile);
											    	System.setProperties(p);
											    	}
								    	    	}
								    	    	catch (Exception ex)
								    	    	    {
								    	    	    	// unreadable properties file - ignore it.
								    	    	    }
										    }
				    	    	    }
						    	    // Updated after each subdirectory and again after the whole
						    	    // scan, so the final value reflects every file loaded. The
						    	    // property is read with "0" as its default.
						    	    session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language","0"));
		    	    	    	    }
		    	    	    	}
		    	    	    	else
		    	    	    	    {
		    	    	    	    	String file_name=file.getName();
		    	    	    	    	if (file_name.endsWith(".properties"))
								    {
								    	//the properties file is here
								    	try
								    	{
									    	// work out property file path
									    	String file_path=file.getAbsolutePath();
									    	
									    	file_name=file_path.substring(xml_server_dir.length());
									    	// read properties
									    	try (FileInputStream propFile = new FileInputStream(xml_server_dir + file_name))
									    	{
									    	Properties p = new Properties(System.getProperties());
									    	p.load(propFile);
									    	System.setProperties(p);
									    	}
									    }
									    catch (Exception ex)
									    {
									    	// unreadable properties file - ignore it.
									    }
								    }
		    	    	    	    }
		    	    	    }
		    	    }
		    }
		session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language","0"));
		//////////////////////////////////////////////////////////////////////////////////////////////////////
		xmlServer=new XMLServerApplication();
		// Uses ModuleManager's static name lists; the instance built above is not kept.
		xmlServer.registerModuleApplications(ModuleManager.getApplicationClassNames(),ModuleManager.getModuleNames());
    }
    
    //service method
    public void service(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
    {
    	OutputStream out=response.getOutputStream();
    	// The content type is set once, and normal and error replies both go out under it.
    	response.setContentType("application/octet-stream");

		try
		    {
				StringBuffer buffer = new StringBuffer();
			    byte[] buff = new byte[4096];
			    InputStream in = request.getInputStream();
			    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

				int count;
				int total_count=0;

					for(;;)
					{
						count = in.read(buff);
						if(count==-1) break;
						for(int i=0;i<count;i++)
						{
							// The key index carries across reads through total_count. If the first
							// read returns 10 bytes, the first byte of the next read uses key byte
							// 10 mod the key length.
							buff[i]=(byte)(buff[i] ^ ckey[total_count % ckey.length]);
							total_count++;
						}
						
						bytes.write(buff, 0, count);
					}

					in.close();
					// The decoded bytes become text with the platform default charset, as does
					// resp.getBytes for the reply.
					buffer.append(new String(bytes.toByteArray()));

				// process the request, generate the corresponding result
				String resp=xmlServer.generateResult(session, buffer.toString());				
				// getSPK XORs from key index 0, the same alignment as the decoding, so applying it
				// twice gives back the original bytes.
				out.write(getSPK(resp.getBytes()));	
				
		    }
   		catch(PDAppServerException ex)
		{
			logXML(ex.getMessage());
			logXML("\n");
			ex.printStackTrace();
			// Error replies skip getSPK and go out as plain bytes.
			out.write(ex.getXMLResult().getBytes());
		}
		catch(Exception ex)
		{
			logXML(ex.getMessage());
			logXML("\n");
			ex.printStackTrace();
			// Other exceptions are wrapped so the client still gets an XML error result.
			// String.valueOf turns a null message into "null".
			out.write(new PDAppServerException(String.valueOf(ex.getMessage())).getXMLResult().getBytes());
		}
		out.flush();
		out.close();
    }
    
    
    //convert to xml string method
    public static String convertToXMLString(String inString)
    {
		// return null if inString is null
		if (inString == null) return null;
		
		StringBuffer outString = new StringBuffer();
		
		for (int i = 0; i < inString.length(); i++)
		{
			char ch = inString.charAt(i);

			// CR and LF get upper-case codes. Every other escaped char uses Integer.toHexString,
			// which is lower case: space gives "%20", tab "%09", 'é' "%e9", and the euro sign
			// (0x20AC) "%20ac".
			if (ch == '\r') outString.append("%0D");
			else if (ch == '\n') outString.append("%0A");
			else if (ch >= '0' && ch <= '9')
				outString.append(ch);

			else if (ch >= 'A' && ch <= 'Z')
				outString.append(ch);

			else if (ch>= 'a' && ch <= 'z')
				outString.append(ch);

			else outString.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString(ch));
		}
		return new String(outString);
    }
    
    //destroy  method
    public void destroy()
    {
    }
    
    
	//log
	private void logXML(String message)
	{		
	}
	
	//separate cipher string
	private byte[] ckey = "CKEY_PLACEHOLDER".getBytes();

	//XOR the response bytes in place with the cipher key
	private byte[] getSPK(byte[] bxml)
	{
		try
		{
			byte[] bciper = bxml;
			
			// The argument array itself is changed and returned, and byte i uses key byte i mod
			// the key length.
			for(int i=0;i<bciper.length;i++) bciper[i] = (byte)(bciper[i]^(ckey[i % ckey.length]));
		
			return bciper;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Reached only if the loop throws.
		return null;
	}

	    private Base64.Decoder decoder;
	    private Base64.Encoder encoder;
}
