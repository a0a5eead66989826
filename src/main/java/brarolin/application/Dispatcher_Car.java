/*
 * Sets up an in-process application-server environment and answers XML requests through it. The
 * constructor merges car.properties into the system properties and normalises the root directory.
 * It then creates the module and SQL connection managers and a session carrying the company,
 * language and a file manager. It also registers a BrarolinApplication_Car stored in that session
 * under "torreza" and sets the log level. generateValue then hands each request to that
 * application through the one shared session.
 */
package brarolin.application;

import AppServer.basic.FileManager;
import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.SQLConnectionManager;
import AppServer.basic.Session;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import torreza.application.Dispatcher;

public class Dispatcher_Car extends Dispatcher
{
	
    private Session session;

	public Dispatcher_Car(String root_dir)
	{
		super(root_dir);

		// lade spezifisches Properties File
		FileInputStream props = null;
		try
		{
			// Values from the file take precedence, and the previous system properties stay
			// reachable as defaults. If opening or loading fails, setProperties is never reached
			// and the system properties stay as they were.
			props = new FileInputStream(root_dir + "/car.properties");
			Properties p = new Properties(System.getProperties());
			p.load(props);
			System.setProperties(p);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (props != null)
			{
				try
				{
					props.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		// erzeugen der Session und setzen
		session = new Session();
    
        // Pfad root_dir ohne abschliessenden Punkt
        File tmp_file = new File(root_dir);
        // Example: root_dir "." becomes the working directory plus "/.", and cutting the final "."
        // leaves that path with a trailing slash.
        String _root_dir = tmp_file.getAbsolutePath();
        if (_root_dir.endsWith("."))
	      	_root_dir = _root_dir.substring(0, tmp_file.getAbsolutePath().length() - 1);
    
        // Root-Dir der Session Parameter zuweisen
        session.addParam("root_dir", _root_dir);
        // Beim System-Property 
        System.setProperty("root_dir", _root_dir);
        // The same path is published as "root_dir", which startApplication reads, and as
        // "valsaza.root_dir".
        System.setProperty("valsaza.root_dir", _root_dir);
        System.setProperty("system", "pc");

        // instantiate module manager
        new ModuleManager(root_dir, "torreza.modules");
    
        // SQL-ConnectionManager erzeugen 
        new SQLConnectionManager("torreza");
        
        // A company id of 0 from "torreza.company_id" falls back to the "company" property.
        // The language falls back the same way to "language", with 2 passed as the default.
        session.companyID = PDBasicObject.getInt(System.getProperty("torreza.company_id"));
        if (session.companyID == 0)
            session.companyID = PDBasicObject.getInt(System.getProperty("company"));
        
        session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language"));
        if (session.languageID == 0)
            session.languageID = PDBasicObject.getInt(System.getProperty("language"), 2);
        
        // erzeugen FileManager
        session.addParam("fileManager", new FileManager(session, 0, ModuleManager.getTemplatePaths(new String[] { System.getProperty("base.template_base"), System.getProperty("car.template_base") })));
        
        // applikationen starten
        BrarolinApplication_Car torreza = new BrarolinApplication_Car();
        // Registration uses the class and module names of the ModuleManager created above, so that
        // manager must exist before this call.
        torreza.registerModuleApplications(ModuleManager.getApplicationClassNames(), ModuleManager.getModuleNames());
        
        // generateValue reads the application back from the session under this key.
        session.addParam("torreza", torreza);
		
        // Wenn development_mode gesetzt -> hoeherer Log-Level,
        // zusaetzlich Eintragen des Log-Levels in System
        if (PDBasicObject.getBool(System.getProperty("development_mode")))
        {
            // Development mode raises the log level to 4 (otherwise 2), and both branches mirror
            // the level into "log.level".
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

	public String generateValue(String xml)
    {
        String outString = "";
        
        // die RequestNr des Redirectors wird in der Antwort geschickt
        String requestNr = PDBasicObject.getXMLAttribute(xml, "APPLICATION", "requestnr");
        // Each call overwrites the "requestnr" left in the shared session by the previous request.
        session.addParam("requestnr", requestNr);
        
        // holen des Applikations-Objekts und erzeugen der Antwort
        try
        {
        	BrarolinApplication_Car torreza = (BrarolinApplication_Car) session.getParam("torreza");
            outString += torreza.generateResult(session, xml);
        }
        catch (PDAppServerException ex)
        {
            // A PDAppServerException contributes its own XML result. Any other exception is only
            // printed, leaving an empty string as the answer.
            outString += ex.getXMLResult();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        return outString;
    }

	/**
	 * Returns null for null input. ASCII letters and digits pass unchanged, CR and LF become "%0D"
	 * and "%0A", and every other char becomes "%" plus its lowercase hex code, padded to two
	 * digits below 0x10. For example, space gives "%20", tab "%09" and the euro sign (0x20AC)
	 * "%20ac".
	 */
	public static String convertToXMLString(String inString)
	{
		if (inString == null)
			return null;
		
		StringBuffer outString = new StringBuffer();
		char ch;
		
		for (int i = 0; i < inString.length(); i++)
		{
			ch = inString.charAt(i); 
			
			if (ch == '\r')
				outString.append("%0D");
			else if (ch == '\n')
				outString.append("%0A");
			else if (ch >= '0' && ch <= '9')
				outString.append(ch);
			else if (ch >= 'A' && ch <= 'Z')
				outString.append(ch);
			else if (ch >= 'a' && ch <= 'z')
				outString.append(ch);
			else
				outString.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString(ch));
		}

		return new String(outString);
	}

}
