/*
 * Builds an application environment from a root directory and then answers XML requests through
 * it. The constructor loads car.properties into the system properties and fills one shared Session
 * with the root directory, company and language IDs, a FileManager and the RACApplication_Car. It
 * then sets the log level. generateValue reads that application back from the session, so it
 * relies on the constructor having run, and every request shares the same session.
 * convertToXMLString is a separate static helper that percent-escapes text.
 */
package rac.application;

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

		// read config file
		try
		{
			FileInputStream propFile = new FileInputStream(root_dir + "/car.properties");
    	// The current system properties serve as defaults, so once setProperties runs, file values
    	// override them and unset keys keep their old values.
    	Properties p  = new Properties(System.getProperties());
    	try
    	{
    		p.load(propFile);
    	}
    	finally
    	{
    		propFile.close();
    	}
    	System.setProperties(p);
    }
    catch(Exception ex)
    {
    	// If the file is missing or unreadable, the trace is printed and setup continues with the
    	// existing system properties.
    	ex.printStackTrace();
    }

		this.session = new Session();

		File tmp_file = new File(root_dir);
		String _root_dir = tmp_file.getAbsolutePath();
		// getAbsolutePath of "." ends in "/.", for example "/home/x/." becomes "/home/x/", which
		// removes the trailing dot.
		if(_root_dir.endsWith("."))
		{
			_root_dir = _root_dir.substring(0, tmp_file.getAbsolutePath().length() - 1);
		}

		this.session.addParam("root_dir", _root_dir);

		System.setProperty("root_dir", _root_dir);
		System.setProperty("valsaza.root_dir", _root_dir);

		System.setProperty("system", "pc");

    // init ModuleManager
    new ModuleManager(root_dir, "torreza.modules");

    // init SQLConnectionManager
    new SQLConnectionManager("torreza");

    // A result of 0 means torreza.company_id gave no usable value, so the plain "company" property
    // is tried next.
    this.session.companyID = PDBasicObject.getInt(System.getProperty("torreza.company_id"));
    if(this.session.companyID == 0)
    {
		  this.session.companyID = PDBasicObject.getInt(System.getProperty("company"));
    }

    this.session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language"));
    if(this.session.languageID == 0)
    {
      // The plain "language" property is read with 2 passed as the fallback.
      this.session.languageID = PDBasicObject.getInt(System.getProperty("language"), 2);
    }

		// Session Variablen
		this.session.addParam
		(
			"fileManager",
      new FileManager
      (
        this.session,
        0,
        ModuleManager.getTemplatePaths
        (
					new String[]
					{
						System.getProperty("base.template_base"),
						System.getProperty("car.template_base")
					}
        )
      )
		);

    // Application init
    RACApplication_Car torreza = new RACApplication_Car();

    // Applications aus Modulen laden
    torreza.registerModuleApplications
    (
      ModuleManager.getApplicationClassNames(),
      ModuleManager.getModuleNames()
    );

    this.session.addParam("torreza", torreza);

		// Development Mode
    if(PDBasicObject.getBool(System.getProperty("development_mode")))
    {
      // Development mode logs at level 4; otherwise the level is 2, and log.level is set to match
      // either way.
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

    String requestNr = PDBasicObject.getXMLAttribute(xml, "APPLICATION", "requestnr");
    // The request number overwrites the previous one in the shared session on each call.
    this.session.addParam("requestnr", requestNr);

    // get application
    try
    {
			RACApplication_Car torreza = (RACApplication_Car)this.session.getParam("torreza");

    	outString += torreza.generateResult(this.session, xml);
		}
		catch(PDAppServerException ex)
		{
			outString += ex.getXMLResult();
    }
    catch(Exception ex)
    {
    	// Any other failure is only printed, so the caller gets an empty string.
    	ex.printStackTrace();
    }

		return outString;
	}

	/**
	 * Keeps ASCII letters and digits, writes CR and LF as "%0D" and "%0A", and hex-escapes every
	 * other char. Null gives null, and "ä" gives "%e4".
	 */
	public static String convertToXMLString(String inString)
	{
		if(inString == null)
		{
			return null;
		}

	  StringBuffer outString = new StringBuffer();

   	for(int i = 0; i < inString.length(); i++)
   	{
      char ch = inString.charAt(i);

      if(ch == '\r')
      {
			  outString.append("%0D");
			}
			else if(ch == '\n')
			{
			  outString.append("%0A");
			}
    	else if(ch >= '0' && ch <= '9')
    	{
      	outString.append(ch);
    	}
    	else if(ch >= 'A' && ch <= 'Z')
    	{
      	outString.append(ch);
    	}
    	else if(ch >= 'a' && ch <= 'z')
    	{
      	outString.append(ch);
    	}
    	else
    	{
      	// Hex is lowercase and two digits: space gives "%20", tab gives "%09".
      	outString.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString((int)ch));
    	}
		}

		return new String(outString);
	}
}
