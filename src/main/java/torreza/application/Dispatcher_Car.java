/*
 * Bootstraps the car application from a root directory, then answers XML requests. The constructor
 * merges car.properties into the system properties and fills one shared Session with the root
 * path, company, language, file manager and application object. generateValue reads that
 * application back and asks it for a result, and renders an error dialog instead when it fails.
 * convertToXMLString is a standalone escaper.
 */
package torreza.application;

import AppServer.basic.FileManager;
import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.SQLConnectionManager;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import wow.basic.dialog.Button;

public class Dispatcher_Car extends Dispatcher
{
	private Session session;
	
	public Dispatcher_Car(String root_dir)
	{
		super(root_dir);
		FileInputStream propFile = null;
		try
		{
			propFile = new FileInputStream(root_dir+"/car.properties");
			// With the system properties as defaults, entries from the file override existing keys
			// once installed. A missing or unreadable file is only printed, so startup continues
			// without it.
			Properties p = new Properties(System.getProperties());
			p.load(propFile);
			System.setProperties(p);      	
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if (propFile != null)
			{
				try
				{
					propFile.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}	

		session = new Session();
		File tmp_file = new File(root_dir);
		String rootDirPath = tmp_file.getAbsolutePath();
		// A root_dir of "." resolves to a path ending in a dot; for example /opt/app/. becomes
		// /opt/app/ after one character is cut.
		if (rootDirPath.endsWith("."))
			rootDirPath = rootDirPath.substring(0, tmp_file.getAbsolutePath().length() - 1);
		session.addParam("root_dir", rootDirPath);
		System.setProperty("root_dir", rootDirPath);
		System.setProperty("valsaza.root_dir", rootDirPath);
		System.setProperty("system", "pc");

		new ModuleManager(root_dir, "torreza.modules");
		
		new SQLConnectionManager("torreza");
		
		// A 0 from getInt counts as unset, so torreza.company_id wins and company is only the
		// fallback; the same holds for language below.
		session.companyID = PDBasicObject.getInt(System.getProperty("torreza.company_id"));
		if (session.companyID == 0)
			session.companyID = PDBasicObject.getInt(System.getProperty("company"));
		session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language"));
		if (session.languageID == 0)
			session.languageID = PDBasicObject.getInt(System.getProperty("language"), 2);
		
		// Template paths come from base.template_base and car.template_base; each frame class
		// fetches this manager from the Session under fileManager.
		session.addParam("fileManager", new FileManager(session, 0, ModuleManager.getTemplatePaths(new String[]{ System.getProperty("base.template_base"), System.getProperty("car.template_base") })));

		// createApplication is the override point. The application registers the module lists
		// ModuleManager holds and is stored under torreza, where generateValue looks it up.
		WuerthAutoApplication_Car application = createApplication();
		application.registerModuleApplications(ModuleManager.getApplicationClassNames(), ModuleManager.getModuleNames());
		session.addParam("torreza", application);

		if (PDBasicObject.getBool(System.getProperty("development_mode")))
		{
			PDBasicObject.DEVELOPMENT_MODE = true;
			PDBasicObject.setLogLevel(4);
			System.setProperty("log.level", "4");
		}
		else
		{
			PDBasicObject.setLogLevel(2);
			System.setProperty("log.level", "2");
		}
	}

	/** The program's application; a variant's plug-in (allanex) gives its own. */
	protected WuerthAutoApplication_Car createApplication()
	{
		return new WuerthAutoApplication_Car();
	}

	public String generateValue(String xml)
	{
		String outString = "";
		String requestNr = PDBasicObject.getXMLAttribute(xml, "APPLICATION", "requestnr");
		session.addParam("requestnr", requestNr);
		WuerthAutoApplication_Car wuerthAuto = null;
		try
		{
			wuerthAuto = (WuerthAutoApplication_Car)session.getParam("torreza");
			outString += wuerthAuto.generateResult(session, xml);
		}
		catch (PDAppServerException ex)
		{
			// Only an application error gets a reply: a main_screen dialog built from message
			// 11640, the German HTML and the OK label for okButtonName, whose XML is appended to
			// the output. Other exceptions leave the empty string.
			if (wuerthAuto != null)
			{
				try
				{
					XMLDisplayPluginContainer xmlContainer = new XMLDisplayPluginContainer(session);
					Hashtable params = new Hashtable();
					String html = "<html>"+wuerthAuto.getDefaultHTMLStyleSheet()+"<body>"+
						"<br><br><br>"+
						"<table width=100% border=0>"+
						"<tr><td width=15%>&nbsp;"+
						"</td><td>"+
						"<br><H1>Bei der Ausführung des Befehls ist ein Fehler aufgetreten. <br><br>Mit [###PROPERTY(okButtonName)###] starten Sie die Anwendung neu!</H1>"+
						"</td></tr>"+
						"</table>"+
						"</body></html>";
					wuerthAuto.showMaskDialog("main_screen", true, true, wuerthAuto.getMessage(11640, html,
							new String[][]{{"okButtonName", wuerthAuto.getLabel("#OK#")}}), null, null, null, null, new Button(wuerthAuto.getLabel("#OK#")),
							"callbackFromErrorMessage", session, params, xmlContainer);
					outString += xmlContainer.getXMLString();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}


		return outString;
	}

	/**
	 * Keeps ASCII letters and digits and writes every other char as % plus lowercase hex. For
	 * example, a space becomes %20, tab becomes %09 via the "%0" pad, and CR becomes %0D; null
	 * returns null.
	 */
	public static String convertToXMLString(String inString)
	{
		if(inString == null)
			return null;
		StringBuffer outString = new StringBuffer();
		for(int i = 0; i < inString.length(); i++)
		{
			char ch = inString.charAt(i);
			if (ch == '\r')
				outString.append("%0D");
			else if (ch == '\n')
				outString.append("%0A");
			else if ((ch >= '0') && (ch <= '9'))
				outString.append(ch);
			else if ((ch >= 'A') && (ch <= 'Z'))
				outString.append(ch);
			else if ((ch >= 'a') && (ch <= 'z'))
				outString.append(ch);
			else
				outString.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString(ch));
		}
		return new String(outString);
	}
}
