/*
 * Customizes the car application for the RAC module. At start it seeds default configuration once
 * and records the start time. It loads RAC label and message overrides from text files, stores
 * proxy settings, builds the main frame and mask, and starts a thread that zips .log and .prot
 * files every hour and uploads every zip in the upload folder. The rights checks share
 * lastStartTime through checkDate, and uploadFile hands the proxy fields to getConnection.
 * startApplication must run before getLabel and getMessage can return overrides, because it fills
 * both maps.
 */
package rac.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;

import java.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import valsaza.basic.BasicObject;

import wow.win32tools.Win32;

import wow_group.logging.upload.FileNameEndswithFilter;
import wow_group.logging.upload.LogCollector;
import wow_group.logging.upload.LogUploader;

import torreza.application.WuerthAutoApplication_Car;

/**
 * Overrides the labels, messages, rights, documents and configuration screens of the inherited car
 * application; all four rights methods share the same date gate and provider bit test.
 */
public class RACApplication_Car extends WuerthAutoApplication_Car {
	
	/**
	 * Proxy settings copied from the configuration near the end of startApplication; in
	 * getConnection an empty port means no proxy properties are set and an empty user means no
	 * proxy login.
	 */
	private String proxyServer;
	private String proxyPort;
	private String proxyUser;
	private String proxyPassword;
	/**
	 * Milliseconds since the epoch of the latest start; checkDate refuses every right while this
	 * value lies ahead of the current clock.
	 */
	private long lastStartTime;
	
	public RACApplication_Car() {
	}

	public void startApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		lastStartTime = getLong(getConfigurationParameter(session, "last_start_rac", "0"));
		
		// Seeds the distance unit, currency and tax defaults only on the first start; setting
		// SETDEFAULTVALUES to 1 keeps later starts from overwriting values changed since.
		if (getBool(getConfigurationParameter(session, "SETDEFAULTVALUES", "0")) == false) {
			setConfigurationParameter(session, "KM_MILES", "0");
			setConfigurationParameter(session, "CURRENCY", "2");
			setConfigurationParameter(session, "TAXPERCENT", "20");
			setConfigurationParameter(session, "SETDEFAULTVALUES", "1");
		}
		
		// Stored both in the field and in the configuration, so the next start reads it back as
		// last_start_rac.
		lastStartTime = System.currentTimeMillis();
		setConfigurationParameter(session, "last_start_rac", lastStartTime+"");
		
		// Fills the override maps used by getLabel and getMessage; a missing file leaves a map
		// empty, so the inherited texts are used.
		readLabels(session);
		readMessages(session);

		// A configured use_vkb value wins; otherwise the current system property, or 0 if unset,
		// is written back.
		System.setProperty("valsaza.virtual_keyboard", getConfigurationParameter(session, "use_vkb", System.getProperty("valsaza.virtual_keyboard", "0")));
		System.setProperty("report_displayPrintMenu", "1");
		session.templateStyle = ".rac";
		session.templateBaseStyle = ".wow_style2";
		
		// proxy einstellungen nach bedarf
		// (es sei den wir haben einen developer)

		boolean useProxy = getBool(System.getProperty("rac.useProxy", "true"));
		// When rac.useProxy is false all four proxy values are cleared; in development mode they
		// come from system properties with empty defaults; otherwise a built-in host and port are
		// the defaults. Example: useProxy false stores empty pr_serv and pr_port, so getConnection
		// sets no proxy.
		if (!useProxy || BasicObject.DEVELOPMENT_MODE == true) {
			String server = System.getProperty("rac.proxy.server", "");
			String port = System.getProperty("rac.proxy.port", "");
			String user = System.getProperty("rac.proxy.user", "");
			String pwd = System.getProperty("rac.proxy.password", "");
			if (!useProxy) {
				server = "";
				port = "";
				user = "";
				pwd = "";
			}
			setConfigurationParameter(session, "pr_serv", server);
			setConfigurationParameter(session, "pr_port", port);
			setConfigurationParameter(session, "pr_name", user);
			setConfigurationParameter(session, "pr_pass", pwd);
		}
		else {
			String server = System.getProperty("rac.proxy.server", "10.153.1.49");
			String port = System.getProperty("rac.proxy.port", "3128");
			String user = System.getProperty("rac.proxy.user", "");
			String pwd = System.getProperty("rac.proxy.password", "");
			setConfigurationParameter(session, "pr_serv", server);
			setConfigurationParameter(session, "pr_port", port);
			setConfigurationParameter(session, "pr_name", user);
			setConfigurationParameter(session, "pr_pass", pwd);
		}
		// Read back from the configuration rather than from the local variables, so the fields
		// hold exactly what was stored.
		proxyServer = getConfigurationParameter(session, "pr_serv");
		proxyPort = getConfigurationParameter(session, "pr_port");
		proxyUser = getConfigurationParameter(session, "pr_name");
		proxyPassword = getConfigurationParameter(session, "pr_pass");

		setStorageInformation(null, session, params, xmlContainer); 
		setClientInformation(null, session, params, xmlContainer);
		
		closeAllWindows(session, params, xmlContainer);
		doGarbageCollection(session);

        // The outer frame becomes the top frame, the inner frame goes into its frame_container
        // slot and the main screen into the inner frame's mask_container; both layouts reach the
        // container before the mask is shown.
        PDFrameEquivalent mainFrame = createFrame(0, 0, 780, 560, "mainframe");
        PDFrameEquivalent frame = createFrame(0, 0, 772, 570, "frame");
        PDMaskEquivalent main_screen = getMask(session, "torreza.masks.Mask_main_screen_racImpl", "main_screen");
        
        xmlContainer.setDrawMode("new");
        mainFrame.setTopFrame(true, session, params, xmlContainer);
        mainFrame.insertFrame(frame, "frame_container", session, params, xmlContainer);
        frame.insertMask(main_screen, "mask_container", session, params, xmlContainer);
        xmlContainer.insertFrame(mainFrame.getFrameLayout());
        xmlContainer.insertFrame(frame.getFrameLayout());
        
        main_screen.show(session, params, xmlContainer);

        // Each call starts another upload thread, which loops until it is interrupted.
        new DataCollectionThread().start();
   }

	/**
	 * True only while the clock is not behind the recorded start and is still before the fixed
	 * cutoff; each rights method returns false otherwise.
	 */
	private boolean checkDate() {
		long actTime = System.currentTimeMillis();
		if (this.lastStartTime > actTime)
			return false;
		if (actTime < 1401573600000l)// 01.06.2014 00:00 CEST
			return true;
		return false;
	}
	
	/**
	 * Override texts keyed by the text before the first '=' on each line of rac_labels.txt.
	 */
	private Hashtable<String, String> rac_labels = new Hashtable<String, String>();
	/**
	 * Reads name=value lines in which only the first '=' splits, so 'X=a=b' maps X to 'a=b'. A
	 * line without '=' throws inside the loop and is only printed, so later lines still load. A
	 * later duplicate name replaces the earlier one. A read error stops reading but keeps the
	 * lines already loaded.
	 */
	private void readLabels(Session session) {
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(session.getStringParam("root_dir") + "/rac_module/data/rac_labels.txt"));
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

		String line = "";
		while (true) {
			
			try {
				line = reader.readLine();
			}
			catch (Exception e) {
				e.printStackTrace();
				break;
			}
			
			if (line == null)
				break;
			try {
				String name = line.substring(0, line.indexOf('='));
				String data = line.substring(line.indexOf('=') + 1);
				rac_labels.put(name, data);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		try {
			reader.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The inherited result, not labelName itself, is the lookup key, so an override replaces the
	 * resolved text; unmatched labels pass through unchanged.
	 */
	public String getLabel(String labelName) {
		String label = super.getLabel(labelName);
		if (rac_labels.containsKey(label))
			return rac_labels.get(label);
		return label;
	}
	
	/* ************************************************************************** *
	 * 	messages																  *
	 * ************************************************************************** */

	private Hashtable<Integer, String> rac_messages = new Hashtable<Integer, String>();
	/**
	 * Same line format and error handling as readLabels, but the key is converted with getInt, and
	 * a duplicate id keeps the last line.
	 */
	private void readMessages(Session session) {
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(session.getStringParam("root_dir") + "/rac_module/data/rac_messages.txt"));
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

		String line = "";
		while (true) {
			
			try {
				line = reader.readLine();
			}
			catch (Exception e) {
				e.printStackTrace();
				break;
			}
			
			if (line == null)
				break;
			try {
				int id = getInt(line.substring(0, line.indexOf('=')));
				String data = line.substring(line.indexOf('=') + 1);
				rac_messages.put(new Integer(id), data);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			reader.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The int is boxed to an Integer to match the keys from readMessages; only ids absent from the
	 * file fall back to the inherited message.
	 */
	public String getMessage(int recordID) {
		if (rac_messages.containsKey(recordID))
			return rac_messages.get(recordID);
		return super.getMessage(recordID);
	}

	/* ************************************************************************** *
	 * 	rights																	  *
	 * ************************************************************************** */
	public boolean hasVehicleRight(int provider, int vehicleType) {
		// Passes only when checkDate holds, at least one of the five provider flags is set, and
		// vehicleType is 4 or 5.
		if (checkDate() == false)
			return false;
		// provider is a bit set, and any one of the five flags is enough; a value carrying only
		// PROVIDER.RAC passes this test.
		if ((PROVIDER.AC_CAR & provider) == 0 && (PROVIDER.SERVICE_RECEPTION & provider) == 0 && (PROVIDER.AD_TD_CAR & provider) == 0 && (PROVIDER.WOW_CONTENT_DATA & provider) == 0 && (PROVIDER.RAC & provider) == 0)
			return false;
		
		switch (vehicleType) {
			case 4 :
			case 5 :
				return true;
		}
		return false;
	}

	/**
	 * Same gate as hasVehicleRight, but once it passes every vehicle and system type is allowed.
	 */
	public boolean hasSystemRight(int provider, int vehicleType, int systemType) {
		if (checkDate() == false)
			return false;
		if ((PROVIDER.AC_CAR & provider) == 0 && (PROVIDER.SERVICE_RECEPTION & provider) == 0 && (PROVIDER.AD_TD_CAR & provider) == 0 && (PROVIDER.WOW_CONTENT_DATA & provider) == 0 && (PROVIDER.RAC & provider) == 0)
			return false;
		return true;
	}

	/**
	 * After the shared gate only the listed document types are allowed; any other value, such as
	 * 0, 4 or 13, is refused.
	 */
	public boolean hasDocumentRight(int provider, int vehicleType, int systemType, int documentType) {
		if (checkDate() == false)
			return false;
		if ((PROVIDER.AC_CAR & provider) == 0 && (PROVIDER.SERVICE_RECEPTION & provider) == 0 && (PROVIDER.AD_TD_CAR & provider) == 0 && (PROVIDER.WOW_CONTENT_DATA & provider) == 0 && (PROVIDER.RAC & provider) == 0)
			return false;
		
		switch (documentType) {
			case -42 :
			case -35 :
			case -33 :
			case -30 :
			case -28 :
			case -22 :
			case -21 :
			case 1 :
			case 2 :
			case 3 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 :
			case 10 :
			case 11 :
			case 12 :
			case 14 :
			case 15 :
			case 17 :
			case 18 :
			case 19 :
			case 20 :
			case 21 :
			case 22 :
			case 24 :
			case 25 :
			case 27 :
			case 28 :
			case 29 :
			case 30 :
			case 31 :
			case 32 :
			case 33 :
			case 34 :
			case 35 :
			case 36 :
			case 37 :
			case 38 :
			case 39 :
			case 40 :
			case 41 :
			case 42 :
			case 43 :
			case 45 :
			case 46 :
				return true;
		}
		return false;
	}

	/**
	 * Only the date and provider gate applies; the document and function types are not checked.
	 */
	public boolean hasFunctionRight(int provider, int vehicleType, int systemType, int documentType, int functionType) {
		if (checkDate() == false)
			return false;
		if ((PROVIDER.AC_CAR & provider) == 0 && (PROVIDER.SERVICE_RECEPTION & provider) == 0 && (PROVIDER.AD_TD_CAR & provider) == 0 && (PROVIDER.WOW_CONTENT_DATA & provider) == 0 && (PROVIDER.RAC & provider) == 0)
			return false;
		return true;
	}

	/* ************************************************************************** *
	 * 	documents																  *
	 * ************************************************************************** */

	public DOCUMENT[] getManufacturerDocuments(MANUFACTURER manufacturer, Session session) throws PDAppServerException {
		// No manufacturer-level documents are offered.
		return new DOCUMENT[0];
	}

	public DOCUMENT[] getModelDocuments(MODEL model, Session session) throws PDAppServerException {
		// Matches the model name by substring, so any name containing that text gets the single
		// extra document; a null model gets an empty array.
		if (model != null && model.getName().indexOf("A3 [03-]") != -1)
			return new DOCUMENT[] {new DOCUMENT(this, "DPF Regeneration (near to maximum soot loading - 90%)", 32, "PDF|test.pdf", PROVIDER.SIMPLE_DOC_LINK, new EMPTY_SYSTEM(this, 51, session))};
		return new DOCUMENT[0];
	}

	/* ************************************************************************** *
	 * 	uploader																  *
	 * ************************************************************************** */
	
	class DataCollectionThread extends Thread {

		/**
		 * Each pass gathers .log and .prot files from the root directory and its logs folder,
		 * packs them into a zip in log_upload and uploads every zip there, including those left
		 * from earlier passes. Any failure inside a pass is printed and the thread waits for the
		 * next hour; only an interrupt during the wait ends the loop.
		 */
		@Override
		public void run() {
		
			while (true) {
			    
				try {
					// The URL, identification and company are read again on each pass, so property
					// changes apply from the next hour.
					String url = System.getProperty("rac.loggingServiceUrl", "http://logging.vendor.example/LoggingWebservice/services/LoggingService?wsdl");
					String app = "RAC";
					String user = readPatrolIdentification();
					int company = getInt(System.getProperty("company", "0"));
					
					try {
						// logger daten von mehreren ordnern sammeln und als zip packen
						LogCollector collector = new LogCollector();
						
					    //filter Bedingung zum filtern von Logs und Prots
					    File src_folder = new File(System.getProperty("valsaza.root_dir"));
					    // The same filter serves the root folder, passed null as the third
					    // argument, and the logs folder, passed 'logs'.
					    FileFilter filter = new FileNameEndswithFilter(new String[] { ".log", ".prot"}, false);
					    collector.addFiles(src_folder, filter, null, false);
					    
					    //Hinzufuegen aller logs aus dem Logs Verzeichnis
					    File src_folder_logs = new File(System.getProperty("valsaza.root_dir") + "/logs");
					    collector.addFiles(src_folder_logs, filter, "logs", false);
					    
					    File tmpFile= new File(System.getProperty("valsaza.root_dir") + "/log_upload");
						// The upload folder is created when missing, before packFiles writes into
						// it.
						if(!tmpFile.exists())
						    tmpFile.mkdirs();

					    File zipFolder = new File(System.getProperty("valsaza.root_dir") + "/log_upload");
					    collector.packFiles(zipFolder, user, true);
					    

					    // alle zip-files im upload-ordner hochladen (auch die aus frueheren durchlaeufen)
						FileFilter zip_filter = new FileNameEndswithFilter(".zip", false);
						File[] upload_files =  zipFolder.listFiles(zip_filter);
						// A new uploader is built for each zip, and its result is only printed.
						for (File f:upload_files) {
					    	LogUploader uploader = new LogUploader(url, app, user, company);

					    	boolean result = uploader.uploadLogfile(f, true);
					    	System.out.println("Filename:" + f.getPath() + " result=" + result);
					    }
					}
					catch (Throwable t) {
						t.printStackTrace();
					}

					Thread.sleep(60 * 60 * 1000); // 1x pro stunde
				}
				catch (InterruptedException e) {
					break;
				}
			}
		}

		/**
		 * Reads the whole file into a string and wraps the MIME Base64 name and content in a SOAP
		 * uploadLog envelope with the identification. It posts this through getConnection with the
		 * stored proxy fields and returns false if the file is absent or any step throws.
		 */
		@Deprecated
		private boolean uploadFile(File file, String identification) {
			try {
				String filename = file.getName();
				String filedata = "";
				
				if (file.exists() == false) {
					return false;
				}
				
				FileInputStream fis = new FileInputStream(file);
				byte[] b = new byte[1024];
				int len;
				
				// Bytes are turned into text with the platform charset in 1024-byte chunks and
				// turned back into bytes for Base64 below.
				while ((len = fis.read(b)) != -1) {
					filedata += new String(b, 0, len);
				}
				
				fis.close();

				String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\">" + 
				"  <soapenv:Header/>" + 
				"  <soapenv:Body>" + 
				"    <tem:uploadLog>" + 
				"        <!--1 or more repetitions:-->" + 
				"        <tem:Files>" + 
				"           <tem:Filename>" + Base64.getMimeEncoder().encodeToString(filename.getBytes()) + "</tem:Filename>" + 
				"           <tem:Filecontent>" + Base64.getMimeEncoder().encodeToString(filedata.getBytes()) + "</tem:Filecontent>" + 
				"        </tem:Files>" + 
				"        <tem:Identification>" + identification + "</tem:Identification>" + 
				"     </tem:uploadLog>" + 
				"  </soapenv:Body>" + 
				"</soapenv:Envelope>";

		        HttpURLConnection con = getConnection("http://logservice.example/rac_log_service?wsdl", proxyServer, proxyPort, proxyUser, proxyPassword, request.length());

		        OutputStream os = con.getOutputStream();
		        os.write(request.getBytes());

		        InputStream is = con.getInputStream();
		        is.close();

		        // The file is deleted only after the response stream opened without an exception.
		        file.delete();
		        
		        return true;
			}
			catch (Throwable t) {
				t.printStackTrace();
		        return false;
			}
		}
		
		/**
		 * Development mode gives RAC_DEV; otherwise the registry callsign is returned unless it
		 * equals the empty string, and RAC covers that case and any exception.
		 */
		private String readPatrolIdentification() {
			try {
				if (BasicObject.DEVELOPMENT_MODE == true)
					return "RAC_DEV";
				// -2147483643 = HKEY_CURRENT_CONFIG
				String callSign = Win32.readRegistryValueString(-2147483643, "RAC\\MDTMESSAGE", "Callsign");
				if (!"".equals(callSign))
					return callSign;
				return "RAC";
			}
			catch (Exception e) {
				return "RAC";
			}
		}

		/**
		 * Proxy host and port are set as JVM-wide system properties, so they apply to later HTTP
		 * connections in the whole process, and an empty port leaves earlier values in place. A
		 * Basic Proxy-Authorization header is added only for a non-empty proxyUser. The connection
		 * is opened with the SOAP headers and connected; null is returned if any step throws.
		 */
		public HttpURLConnection getConnection(String urlString, String proxyServer, String proxyPort, String proxyUser, String proxyPass, int contentLength) {
			boolean proxyAuth = false;
	        
	        if (!"".equals(proxyPort)) {
	            System.setProperty("http.proxyHost", proxyServer); 
	            System.setProperty("http.proxyPort", proxyPort);
	        }
	        	        
	        if (!"".equals(proxyUser)) {
	        	proxyAuth = true;
	        }
	        
	        try {
	    	    URL url = new URL(urlString);
	
	            // create the connection
	            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

	            // The Basic credentials are sent to the proxy only.
	            if (proxyAuth) {
	                connection.setRequestProperty("Proxy-Authorization", "Basic " + encode(proxyUser, proxyPass));
	            }

				connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
		        connection.setRequestProperty("Content-length", contentLength+"");
				connection.setRequestProperty("SoapAction", "http://tempuri.org/");
	            
	            // set up the connection for input and output
	            connection.setDoInput(true);
	            connection.setDoOutput(true);
	            connection.setAllowUserInteraction(true);
	            connection.connect();
	            	            
	            return connection;
	        }
	        catch (Exception e) {
	        }
	        return null;
	    }

		/**
		 * Indexed by each 6-bit group computed in encode; the order of entries fixes the output
		 * alphabet.
		 */
		private byte cvtTable[] = {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 
			'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 
			'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 
			'w', 'x', 'y', 'z', '0', '1', '2', '3', 
			'4', '5', '6', '7', '8', '9', '+', '/' 
		};

		// Base64 encoding of "name:passwd" for basic authentication
		private String encode(String name, String passwd) {
			// The user and password are joined with ':' and turned into bytes with the platform
			// charset.
			byte[] input = (name + ":" + passwd).getBytes();
			
			// Holds one group more than full groups need, and ridx counts the slots used. Example:
			// 'abc' is 3 bytes, so 8 slots are made, 4 are filled and only those 4 go into the
			// String.
			byte[] output = new byte[((input.length / 3) + 1) * 4];
			int ridx = 0;
			
			int chunk = 0;
			
			for (int i = 0; i < input.length; i += 3) {
				int left = input.length - i;
				
				// Three remaining bytes form a 24-bit chunk, split into four 6-bit indices from
				// the highest bits down.
				if (left > 2) {
					chunk = ((input[i] & 0xff) << 16) | ((input[i + 1] & 0xff) << 8) | (input[i + 2] & 0xff);
					output[ridx++] = cvtTable[(chunk & 0xfc0000) >> 18];
					output[ridx++] = cvtTable[(chunk & 0x03f000) >> 12];
					output[ridx++] = cvtTable[(chunk & 0x000fc0) >> 6];
					output[ridx++] = cvtTable[(chunk & 0x000003f)];
				}
				else if (left == 2) {
					chunk = ((input[i] & 0xff) << 16) | ((input[i + 1] & 0xff) << 8);
					output[ridx++] = cvtTable[(chunk & 0xfc0000) >> 18];
					output[ridx++] = cvtTable[(chunk & 0x03f000) >> 12];
					output[ridx++] = cvtTable[(chunk & 0x000fc0) >> 6];
					output[ridx++] = '=';
				}
				else {
					chunk = (input[i] & 0xff) << 16;
					output[ridx++] = cvtTable[(chunk & 0xfc0000) >> 18];
					output[ridx++] = cvtTable[(chunk & 0x03f000) >> 12];
					output[ridx++] = '=';
					output[ridx++] = '=';
				}
			}
			return new String(output, 0, ridx);
		}
	}

	
	/* ************************************************************************** *
	 * 	configurations															  *
	 * ************************************************************************** */

	public ConfigurationInfo[] getDefaultConfigurationInfos() {
		ConfigurationInfo info0 = new ConfigurationInfo(1, getLabel("#general_configuration#")) {
			public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				PDMaskInformation maskInfo = new PDMaskInformation(RACApplication_Car.this, "", "", 400, 400) {
					public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						PDMaskEquivalent mask = RACApplication_Car.this.getMask(session, "torreza.masks.Mask_general_configImpl", instanceName);
						return mask;
					}
				};
				return maskInfo;
			}
		};

		// Each entry wraps a mask factory: getMask loads the named mask class only when
		// getMaskInstance is called with an instance name.
		ConfigurationInfo info1 = new ConfigurationInfo(1, getLabel("#general_configuration#")) {
			public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				PDMaskInformation maskInfo = new PDMaskInformation(RACApplication_Car.this, "", "", 400, 400) {
					public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						PDMaskEquivalent mask = RACApplication_Car.this.getMask(session, "torreza.masks.Mask_rac_configImpl", instanceName);
						return mask;
					}
				};
				return maskInfo;
			}
		};
		
		ConfigurationInfo info2 = new ConfigurationInfo(1, getLabel("#version_overview#")) {
			public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				PDMaskInformation maskInfo = new PDMaskInformation(RACApplication_Car.this, "", "", 400, 400) {
					public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						PDMaskEquivalent mask = RACApplication_Car.this.getMask(session, "torreza.masks.Mask_version_module_overviewImpl", instanceName);
						return mask;
					}
				};
				return maskInfo;
			}
		};
		// Returns the RAC configuration entry and then the version overview entry.
		return new ConfigurationInfo[] {info1, info2};
	}

	/**
	 * Returns all of versions.dat when versions_newest.dat is absent under root_dir or its check
	 * throws; otherwise the result is cut down to eight named modules with their versions.dat
	 * values.
	 */
	public Properties getAllowedModulesForOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Properties versions = loadVersionsDat();
		
		try {
			File f = new File(System.getProperty("root_dir") + "\\versions_newest.dat");
			if (!f.exists())
				return versions;
		}
		catch (Exception e) {
			return versions;
		}
		Properties allowedModules = new Properties();
		// Each of these modules must be present in versions.dat, because Properties, a Hashtable,
		// rejects a null value with NullPointerException.
		allowedModules.put("ac_diagnosis_module", versions.get("ac_diagnosis_module"));
		allowedModules.put("faktura_module", versions.get("faktura_module"));
		allowedModules.put("rac_module", versions.get("rac_module"));
		allowedModules.put("wow_base_module", versions.get("wow_base_module"));
		allowedModules.put("storage_module", versions.get("storage_module"));
		allowedModules.put("basic_system", versions.get("basic_system"));
		allowedModules.put("updater", versions.get("updater"));
		allowedModules.put("ad_data_module", versions.get("ad_data_module"));
		
		return allowedModules;
	}
}
