/*
 * Customises startup and a few rules of the car application for the brarolin variant.
 * startApplication records the install directory in a properties file under the user's home and
 * resets some configuration values. It then starts the drivers of every registered module
 * application that reports itself as a communication interface, and nests a main frame, a start
 * frame and a main-screen mask chosen by the start mode. It also narrows the inherited document
 * rights, opens the login mask only outside config mode, and builds five configuration-menu
 * entries whose masks are fetched by class name only when requested.
 */
package brarolin.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.enums.MainScreenView;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.DiagnosisSystem;
import AppServer.interface_logic.InternalDiagnosisScanControlCallbackInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Hashtable;
import java.util.Vector;

import torreza.application.WuerthAutoApplication_Car;
import torreza.masks.Mask_main_screenImpl;
import torreza.masks.Mask_main_screen_brarolinImpl;

/**
 * Erbt von der Auto-Basisapplikation, da viele globale Funktionalitaeten abgeleitet werden muessen.
 * In dieser Applikation werden die spezialisierten Funktionalitaeten (Startupcode, Initialcode usw.) implementiert,
 * welche sich von der Basisapplikation unterscheiden.
 */
public class BrarolinApplication_Car extends WuerthAutoApplication_Car implements InternalDiagnosisScanControlCallbackInterface
{

	/** Konstruktor */
	public BrarolinApplication_Car()
	{
	}
	
	/**
	 * Permissions are read first, but their result is only written to the session as "logged_in"
	 * after the frames are built, right before the main screen is shown.
	 */
	public void startApplication(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
	{
		// Berechtigungen lesen
		boolean permission_check = readPermissions("", "", session, session_key, xml_container);
		// Both styles are set on the session before any frame or mask below is created.
		session.templateStyle = ".brarolin";
		session.templateBaseStyle = ".wow_style2";
		
		// Erstellen des Properties-Files mit dem Installationspfad
		String fileName   = System.getProperty("user.home") + "/adx_install.properties";
		
		// The path comes from the "root_dir" system property, which Dispatcher_Car sets before
		// this application exists; if it is missing, new File throws, and like any other failure
		// here it is only printed while startup continues.
		try
		{
		    // Ermittle den Root-Pfad als absoluter Pfad
		  File tmp_file = new File(System.getProperty("root_dir"));
	      URI  uri      = tmp_file.toURI();

	      // Example: root_dir "/opt/app" gives "install_dir=/opt/app/" when that directory exists,
	      // because File.toURI appends a slash for existing directories.
	      final String NEW_LINE        = "install_dir" + "=" + uri.getPath();
	      
	      // Wert in Properties-File schreiben
		  FileOutputStream out_file = new FileOutputStream(fileName);
		  // The file is overwritten with this single line, without a trailing newline, using the
		  // platform default charset.
		  out_file.write(NEW_LINE.getBytes());
		  out_file.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The current "valsaza.virtual_keyboard" value, or "0" if unset, is passed as the default
		// when reading "use_vkb" from the session configuration, and the result is written back to
		// that system property.
		System.setProperty("valsaza.virtual_keyboard", getConfigurationParameter(session, "use_vkb", System.getProperty("valsaza.virtual_keyboard", "0")));
		// The main screen view is reset to the brarolin view on every start, whatever was
		// configured before.
		setConfigurationParameter(session, "mainscreen_view", MainScreenView.MAIN_SCREEN_BRAROLIN.getID() + "");

		// Treiber der Kommunikationsschnittstellen starten
		Vector applications = getRegisteredModuleApplications();
		// The cast to CommunicationInterfaceApplication is only reached for entries whose
		// isCommunicationInterfaceApplication flag is true; all other module applications are
		// skipped.
		for (int i = 0; i < applications.size(); i++)
		{
			if (((ModuleApplication)applications.elementAt(i)).isCommunicationInterfaceApplication())
			{
				((CommunicationInterfaceApplication)applications.elementAt(i)).startCommunicationInterfaceApplicationDrivers(session, session_key, xml_container);
			}
		}

		// set storage Information, client_information
		setStorageInformation(null, session, session_key, xml_container);
		setClientInformation(null, session, session_key, xml_container);

		// alle bestehenden Fenster schliessen
		closeAllWindows(session, session_key, xml_container);
		// Existing windows are closed and garbage collection is requested before the new frames
		// below are created.
		doGarbageCollection(session);
		
		// Objekte erstellen
		PDFrameEquivalent main_frame   = createFrame(0, 0, 780, 560, "mainframe");
		// The start frame (772x570) is slightly narrower but taller than the main frame (780x560)
		// it is inserted into; both sit at the origin.
		PDFrameEquivalent start_frame  = createFrame(0, 0, 772, 570, "frame");
		
		PDMaskEquivalent main_screen = null;
		
		// Only the exact start mode "config" selects the configuration mask; an unset property
		// counts as "normal".
		if ("config".equals(System.getProperty("myargsstart_mode", "normal")))
		{
			// wenn im config modus -> configuration Maske als Main-Menu (startfenster) verwenden
			main_screen = getMask(session, "torreza.masks.Mask_main_screen_configImpl", "main_screen");
			// If the configuration mask cannot be obtained, the standard main screen is used
			// instead.
			if (main_screen == null)
				main_screen = (Mask_main_screenImpl)getMask(session, "torreza.masks.Mask_main_screenImpl", "main_screen");
		}
		else
		{
			// In every other mode the brarolin main screen is used, matching the mainscreen_view
			// value set above.
			main_screen = (Mask_main_screen_brarolinImpl)getMask(session, "torreza.masks.Mask_main_screen_brarolinImpl", "main_screen");
		}
		// After the draw mode is set, the main frame becomes the top frame, the start frame goes
		// into its "frame_container", and the mask goes into the start frame's "mask_container".
		// Both layouts are then added to the container, parent first.
		xml_container.setDrawMode("new");
		main_frame.setTopFrame(true, session, session_key, xml_container);
		main_frame.insertFrame(start_frame, "frame_container", session, session_key, xml_container);
		start_frame.insertMask(main_screen, "mask_container", session, session_key, xml_container);
		xml_container.insertFrame(main_frame.getFrameLayout());
		xml_container.insertFrame(start_frame.getFrameLayout());

		// Login-Status in der Session vermerken
		if (!permission_check)
		{
			// "logged_in" simply mirrors the permission check made at the start.
			session.addBoolParam("logged_in", false);
		}
		else
			session.addBoolParam("logged_in", true);
			
		// Showing the mask is the last step, after the layouts and the login flag are in place.
		main_screen.show(session, session_key, xml_container);
	}

	/**
	 * wird beim Beenden des DiagnoseTesters aufgerufen; hier ist keine Verarbeitung noetig
	 * 
	 * @param engine_systems enthält alle Motorbezogene Infos
	 * @param gear_systems enthält alle Fahrwerk- und Getriebebezogene Infos
	 * @param security_systems enthält alle Sicherheits- u. Airbagbezogene Infos
	 * @param service_systems enthält alle Wartungsbezogene Infos
	 * @param comfort_systems enthält alle Komfortbezogene Infos
	 */
	public void onDiagnosisScanControl_Exit(DiagnosisSystem[] engine_systems, DiagnosisSystem[] gear_systems, DiagnosisSystem[] security_systems, DiagnosisSystem[] service_systems, DiagnosisSystem[] comfort_systems, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
	{
	}
	
	/**
	 * sperrt bestimmte Dokumenttypen, fuer alle anderen gilt die Berechtigung der Basisklasse
	 * 
	 * @param writer_id
	 * @param data_id
	 * @param schema_id
	 * @param document_type ID des Einsatzzwecks eines Formulars
	 */
	public boolean hasDocumentRight(int writer_id, int data_id, int schema_id, int document_type)
	{
		// The inherited check runs first and is then forced to false for document types -28, -24,
		// -23, -22 and -20. Every other type keeps the base result, so this override can only
		// remove rights. For example, type -22 yields false even if the base class grants it.
		boolean has_document_right = (super.hasDocumentRight(writer_id, data_id, schema_id, document_type));
		switch(document_type)
		{
			case -28: has_document_right = false; break;
			case -24: has_document_right = false; break;
			case -23: has_document_right = false; break;
			case -22: has_document_right = false; break;
			case -20: has_document_right = false; break;
		}
		return has_document_right;
	}
	
	/**
	 * Login Maske aufrufen (nicht im config-Modus)
	 * 		
	 * @param mask_instance - Klasseinstanz der Maske
	 * @param session - die Session
	 * @param session_key - Parameter der Session
	 * @param xml_container - das XML
	 */
	public void showLoginMask(String       mask_instance, 
							  Session      session, 
							  Hashtable    session_key, 
							  XMLDisplayPluginContainer xml_container) 
							  			throws PDAppServerException
	{
		// In config mode nothing is shown; otherwise the login mask opens as a 480x220 internal
		// window under the given mask_instance.
		if (!"config".equals(System.getProperty("myargsstart_mode", "normal")))
		{
			PDMaskEquivalent loginMask = getMask(session, "torreza.masks.Mask_loginMaskImpl", "loginMask");
		    loginMask.showInternalMaskWindow(mask_instance, -1, -1, 480, 220, session, session_key, xml_container);
		}
	}
	
	/**
	 * Liefert alle Objekte, welche im Konfiguration Menu angezeigt werden sollen
	 * 
	 * @return Liste aller Objekte in Configuration Menu
	 */
	public ConfigurationInfo[] getDefaultConfigurationInfos()
	{
		// Every entry passes 1 and a localised label to ConfigurationInfo. Its PDMaskInformation
		// is created only when getMaskInfo is called, and its mask is fetched by class name, under
		// the caller's mask_instance, only when getMaskInstance runs.
		ConfigurationInfo Principal_info = new ConfigurationInfo(1, getLabel("#version_overview#")) // CAR overview-Seiten
	    {
	        public PDMaskInformation getMaskInfo(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
	        {
	            // BrarolinApplication_Car.this is required because plain this inside these
	            // anonymous classes refers to the ConfigurationInfo or PDMaskInformation.
	            return new PDMaskInformation(BrarolinApplication_Car.this, "", "", 400, 400)
	            {
	                public PDMaskEquivalent getMaskInstance(String mask_instance, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
	                {
	                    PDMaskEquivalent mask = BrarolinApplication_Car.this.getMask(session, "torreza.masks.Mask_version_module_overviewImpl", mask_instance);
	                    return mask;
	                } 
	            };
	        }
	    };
		ConfigurationInfo Contract_info = new ConfigurationInfo(1, getLabel("#use_conditions#")) 
		{
		    public PDMaskInformation getMaskInfo(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		    {
		        return new PDMaskInformation(BrarolinApplication_Car.this, "", "", 400, 400)
		        {
		            public PDMaskEquivalent getMaskInstance(String mask_instance, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		            {
		                PDMaskEquivalent mask = BrarolinApplication_Car.this.getMask(session, "torreza.masks.Mask_contractinfomaskImpl", mask_instance);
		                return mask;
		            } 
		        };
		    }
		};
		ConfigurationInfo Individual_info = new ConfigurationInfo(1, getLabel("#registration#"))
		{
		    public PDMaskInformation getMaskInfo(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		    {
		        return new PDMaskInformation(BrarolinApplication_Car.this, "", "", 400, 400)
		        {
		            public PDMaskEquivalent getMaskInstance(String mask_instance, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		            {
		                PDMaskEquivalent mask = BrarolinApplication_Car.this.getMask(session, "torreza.masks.Mask_registrationmaskImpl", mask_instance);
		                // Only the registration mask gets "show_in_configuration" set to true; the
		                // other four entries return their masks unchanged.
		                mask.addMaskBoolParam("show_in_configuration", true);
		                return mask;
		            }
		        };
		    }
		};
		ConfigurationInfo General_info = new ConfigurationInfo(1, getLabel("#general_configuration#"))
		{
		    public PDMaskInformation getMaskInfo(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		    {
		        return new PDMaskInformation(BrarolinApplication_Car.this, "", "", 400, 400)
		        {
		            public PDMaskEquivalent getMaskInstance(String mask_instance, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		            {
		                PDMaskEquivalent mask = BrarolinApplication_Car.this.getMask(session, "torreza.masks.Mask_general_configImpl", mask_instance);
		                return mask;
		            }
		        };
		    }
		};	
		ConfigurationInfo Company_info = new ConfigurationInfo(1, getLabel("#own_company_info#")) 
		{
		    public PDMaskInformation getMaskInfo(Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		    {
		        return new PDMaskInformation(BrarolinApplication_Car.this, "", "", 400, 400)
		        {
		            public PDMaskEquivalent getMaskInstance(String mask_instance, Session session, Hashtable session_key, XMLDisplayPluginContainer xml_container) throws PDAppServerException
		            {
		                PDMaskEquivalent mask = BrarolinApplication_Car.this.getMask(session, "torreza.masks.Mask_companydatamaskImpl", mask_instance);
		                return mask;
	                }
		        };
		    }
		};
		
		// objekte in array
		ConfigurationInfo[] configuration_infos = new ConfigurationInfo[5];
		// The array order differs from the declaration order: general, company, registration,
		// version overview, use conditions.
		configuration_infos[0] = General_info;
		configuration_infos[1] = Company_info;
		configuration_infos[2] = Individual_info;
		configuration_infos[3] = Principal_info;
		configuration_infos[4] = Contract_info;
		
		return configuration_infos;
	}

}
