/*
 * Starts the car application inside one process and routes XML requests to it. The constructor
 * loads car.properties over the system properties, sets the root paths, creates the module and SQL
 * connection managers, and fills one Session with company, language, a FileManager and the
 * registered application before setting the log level. generateValue then reuses that Session for
 * every request, storing the request number and handing the XML to the application stored under
 * "torreza". convertToXMLString is a static helper that turns every character except ASCII letters
 * and digits into a percent code.
 */
package nortenia.application;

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
import torreza.application.WuerthAutoApplication_Car;

public class WoWAirConDispatcher_Car extends Dispatcher {
  
  /**
   * Built once in the constructor and shared by every generateValue call, so per-request
   * parameters such as requestnr overwrite each other.
   */
  private Session session;

  public WoWAirConDispatcher_Car(String root_dir) {
    super(root_dir);
    
    // properties einlesen:
    try {
      // If reading fails, the stack trace is printed and startup continues with the existing
      // system properties.
      FileInputStream propFile = new FileInputStream (root_dir + "/car.properties");
      try {
      Properties p =
        new Properties(System.getProperties());
      p.load(propFile);
      System.setProperties(p);
      } finally {
        propFile.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    session = new Session();
    File tmp_file = new File(root_dir);
    String _root_dir = tmp_file.getAbsolutePath();
    // Strips a trailing dot: root_dir "." resolves to something like "/work/." and is stored as
    // "/work/".
    if (_root_dir.endsWith(".")) {
      _root_dir = _root_dir.substring(0, tmp_file.getAbsolutePath().length() - 1);
    }
    session.addParam("root_dir", _root_dir);
    System.setProperty("root_dir", _root_dir);
    System.setProperty("valsaza.root_dir", _root_dir);
    System.setProperty("system", "pc");
    new ModuleManager(root_dir, "torreza.modules");
    new SQLConnectionManager("torreza");

    // A zero from torreza.company_id falls back to the company property; language falls back the
    // same way, with 2 passed as the default.
    session.companyID = PDBasicObject.getInt(System.getProperty("torreza.company_id"));
    if (session.companyID == 0) {
      session.companyID = PDBasicObject.getInt(System.getProperty("company"));
    }
    session.languageID = PDBasicObject.getInt(System.getProperty("torreza.language"));
    if (session.languageID == 0) {
      session.languageID = PDBasicObject.getInt(System.getProperty("language"), 2);
    }
    
    // fileManager einrichten:
    session.addParam("fileManager", new FileManager(session, 0, ModuleManager.getTemplatePaths(
        new String[] {System.getProperty("base.template_base"), System.getProperty("car.template_base")})));
    
    // Applications instanziieren und registrieren:
    WoWAirConApplication_Car application = new WoWAirConApplication_Car();
    application.registerModuleApplications(ModuleManager.getApplicationClassNames(),
                                                ModuleManager.getModuleNames());

    // Applications in den Session-Params hinzufügen:
    session.addParam("torreza", application);

    if (PDBasicObject.getBool(System.getProperty("development_mode"))) {
      PDBasicObject.DEVELOPMENT_MODE = true;
      PDBasicObject.setLogLevel(4);
      System.setProperty("log.level", "4");
    } else {
      PDBasicObject.setLogLevel(2);
      System.setProperty("log.level", "2");
    }
  }

  /**
   * Returns the application's XML, the exception's XML for a PDAppServerException, or an empty
   * string after printing the trace for any other exception.
   */
  public String generateValue(String xml) {
    String outString = "";
    String requestNr = PDBasicObject.getXMLAttribute(xml, "APPLICATION", "requestnr");
    session.addParam("requestnr", requestNr);
    try {
      WuerthAutoApplication_Car torreza = (WuerthAutoApplication_Car)session.getParam("torreza");
      outString += torreza.generateResult(session, xml);
    } catch (PDAppServerException ex) {
      outString += ex.getXMLResult();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return outString;
  }
  
  public static String convertToXMLString(String inString) {
    char ch;
    if (inString == null) return null;
  StringBuffer outString = new StringBuffer();
  for (int i = 0; i < inString.length(); i++) {
    ch = inString.charAt(i);
      if (ch == '\r') {
        outString.append("%0D");
      } else if (ch == '\n') {
        outString.append("%0A");
      } else if ((ch >= '0') && (ch <= '9')){
        outString.append(ch);
      } else if ((ch >= 'A') && (ch <= 'Z')) {
        outString.append(ch);
      } else if ((ch >= 'a') && (ch <= 'z')) {
        outString.append(ch);
      } else {
        // Other characters become % plus lowercase hex, zero-padded below 0x10: a tab gives "%09",
        // a space "%20", and 0x20AC gives "%20ac".
        outString.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString((int)ch));
      }
    }
    return new String(outString);
  }
  
}
