/*
 * Runs a server-side screen on which the user picks a vehicle, either through linked selection
 * lists (manufacturer, then year, then model) or through free-text search that a background line
 * parser resolves, and then turns that vehicle's documents into menus. show must run first: it
 * creates the adapter, the content tab mask, the four menu controls, the typed selection lists and
 * the parser thread that every later handler relies on. The selected* fields hold the current
 * vehicle filter. makeSelection reads them, fills documents, selectedDocuments, menu_document_hash
 * and menu_function_hash, and finishes by rebuilding the toolbar from selectedDocuments. The menu
 * callback objects reach this shared state through the getters at the end of the class. When an
 * open document vetoes a manufacturer or model change, the wanted row is parked in preselected_*
 * and continueWithNewSelection replays it later; every handler writes its screen changes into the
 * passed XMLDisplayPluginContainer.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalStorageControlCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.FzgDataProvider_Application;
import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;

import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

import torreza.application.WuerthAutoApplication;
import torreza.application.WuerthAutoApplication_Car;

import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Main screen in the function view (the default one): vehicle selection by comboboxes or
 * free-text search, a toolbar with login, home, reset, the tool groups and the parts shop, the
 * vehicle menu built from the selected vehicle's documents, and the settings menu. The menu
 * callbacks are Mask_main_screen_old_viewImpl$1 (toolbar), $2 (vehicle menu), $3 (content menu)
 * and $4 (settings menu).
 */
public class Mask_main_screen_old_viewImpl extends Mask_main_screen_old_viewStub implements InternalStorageControlCallbackInterface, InternalCarSuggestionCallbackInterface
{
	// sub masks
	private Mask_content_tabs_old_viewImpl content_tabs_mask;
	
	// menus
	public NavigationMenuControl contentMenu;
	/**
	 * Toolbar control; reorganizeToolbar empties it and rebuilds it on show, on every update and
	 * after every makeSelection.
	 */
	private ToolbarMenuControl functionMenu;
	/**
	 * Vehicle menu control; its items are always addressed under content_tabs_mask.getActiveTab(),
	 * so the content tab mask must exist before it is used.
	 */
	private NavigationMenuControl mainMenu;
	/**
	 * Settings menu control; show fills it once, and getMenuItemUpdater exposes it to the
	 * callbacks.
	 */
	private ToolbarMenuControl systemMenu;
	
	// toolbar items
	private MenuPunkt toolbar_login;
	private MenuPunkt toolbar_start;
	private MenuPunkt toolbar_reset;
	/**
	 * Used only in the logged-out toolbar, while toolbar_reset is used only in the logged-in one.
	 */
	private MenuPunkt toolbar_second_reset;
	private MenuPunkt toolbar_aircon;
	private MenuPunkt toolbar_servicereception;
	private MenuPunkt toolbar_emission;
	private MenuPunkt toolbar_eobd;
	private MenuPunkt toolbar_toolbox;
	private MenuPunkt toolbar_otd;
	private MenuPunkt toolbar_optional=null;
	
	// vehicle menu items
	private MenuPunkt menu_back;
	private MenuPunkt menu_scan;
	private MenuPunkt menu_systems;
	private MenuPunkt menu_systems_engine;
	private MenuPunkt menu_systems_suspension;
	private MenuPunkt menu_systems_chassis;
	private MenuPunkt menu_systems_safety;
	private MenuPunkt menu_systems_service;
	private MenuPunkt menu_systems_electric;
	private MenuPunkt menu_functions;
	private MenuPunkt menu_data;
	
	// settings menu items
	private MenuPunkt menu_configuration;
	private MenuPunkt menu_update;
	private MenuPunkt menu_storage;
	private MenuPunkt menu_ticket;
	private MenuPunkt menu_ticket_vehicle;
	private MenuPunkt menu_ticket_device;
	private MenuPunkt menu_help;
	private MenuPunkt menu_report_bug;
	private MenuPunkt menu_report_bug_start;
	private MenuPunkt menu_report_bug_comment;
	private MenuPunkt menu_report_bug_screenshot;
	private MenuPunkt menu_report_bug_stop;
	private MenuPunkt menu_exit;
	/**
	 * Set by onTicketForm before the ticket document opens and returned by
	 * getSelectedTicketMenuItem; null until the first ticket form.
	 */
	private MenuPunkt selectedTicketMenuItem=null;
	
	/**
	 * Non-null while a document's content menu is on screen; set through setCurrentContentMenuItem
	 * and cleared by showHomeScreen after it removes that menu.
	 */
	private Object content_menuInterface;
	
	// search fields
	private PDAppServerRAMList WOW_Manufacturers;
	private PDAppServerRAMList WOW_Models;
	private PDAppServerRAMList WOW_Years;
	
	/**
	 * Menu item id to document (or group caption) of the toolbar and vehicle menu; cleared by
	 * makeSelection.
	 */
	private Hashtable<Integer, Object> menu_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Menu item id to help document of the settings menu.
	 */
	private Hashtable<Integer, Object> menu_system_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Menu item id to FUNCTION array; cleared by makeSelection.
	 */
	private Hashtable<Integer, Object> menu_function_hash = new Hashtable<Integer, Object>();
	
	// search components
	private FzgDataProvider_Application data;
	/**
	 * volatile because the parser thread assigns it through setLineParser while request handlers
	 * read it; setSelectedSuggestion polls it until it is set.
	 */
	private volatile LineParser lp=null;
	private Thread parserThread;
	/**
	 * Set through setDataLoaded and passed to the adapter on every searchPattern call, so the
	 * adapter sees whether parsing data is loaded.
	 */
	private boolean lineParserReady=false;
	/**
	 * The suggestion last applied, whether it came from search, from a model chosen in the
	 * combobox or from selectedVehicle; getLastSelection returns it.
	 */
	private Suggestion lastSuggestion = null;
	
	// current vehicle
	private Application.CLASSIFIED_MANUFACTURER selectedManufacturer;
	public Application.CLASSIFIED_MODEL selectedModel;
	private Application.SYSTEM selectedSystem;
	private Application.YEAR selectedYear;
	/**
	 * null means makeSelection applies no identification filter; otherwise makeSelection groups
	 * the entries by type and uses types 2 and 1.
	 */
	private Application.IDENTIFICATION selectedIdentifications[];
	public Application.EngineInformation selectedLiter;
	/**
	 * Snapshot taken by makeSelection after the system, identification, year and liter filters,
	 * but before function documents are added and invalid documents removed; reorganizeToolbar
	 * builds the tool groups from it.
	 */
	private Application.DOCUMENT selectedDocuments[];
	
	/**
	 * After makeSelection: the filtered documents plus their function documents, without
	 * duplicates, reduced to those whose isValid returns true.
	 */
	public Vector<Application.DOCUMENT> documents = new Vector<Application.DOCUMENT>();
	public Application.FUNCTION[] functions;
	
	/**
	 * Row ids of the last accepted combobox choices, restored into the comboboxes when tryCloseAll
	 * vetoes a change; -1 until the first choice.
	 */
	private int last_manufacturer=-1;
	private int last_model=-1;
	/**
	 * Row id the user asked for while a change was vetoed; -1 means nothing is pending. Each veto
	 * sets the other field to -1, so at most one of the two is pending.
	 */
	private int preselected_manufacturer=-1;
	private int preselected_model=-1;
	
	private WOWGroupLogger log = new WOWGroupLogger(ModuleEnum.BasicSystem, getClass());
	
	// adapter
	public Main_Screen_Adapter mainScreenAdapter;
	
	/**
	 * Only passes through to the stub; all setup happens in show.
	 */
	public Mask_main_screen_old_viewImpl(Session session, String instance)throws PDAppServerException
	{
		super(session, instance);
	}
	
	/**
	 * Builds the whole screen: content tabs, the four menus, the selection lists and the
	 * background parser.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The adapter is created first because the content tab mask receives it a few lines below
		// and nearly every later step calls it.
		mainScreenAdapter = new Main_Screen_Adapter(getInstance(), application);
		
		application.initVehicleData(session);
		
		// The content tab mask is wired back to this mask and the adapter before the menus are
		// built, because menu calls below pass its active tab.
		content_tabs_mask = (Mask_content_tabs_old_viewImpl)application.getMask(session, Mask_content_tabs_old_viewImpl.class.getName(), "content_tabs");
		content_tabs_mask.main_screen_mask = this;
		content_tabs_mask.main_screen_adapter = mainScreenAdapter;
		
		// menus
		functionMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "functionMenu", null, session.realSessionID), new Mask_main_screen_old_viewImpl$1(this));
		// Each menu control gets its own callback object holding this mask; the callbacks read the
		// shared maps and items through the getters at the end of the class.
		mainMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "mainMenu", null, session.realSessionID), new Mask_main_screen_old_viewImpl$2(this));
		contentMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "contentMenu", null, session.realSessionID), new Mask_main_screen_old_viewImpl$3(this));
		systemMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "systemMenu", null, session.realSessionID), new Mask_main_screen_old_viewImpl$4(this));
		
		WOW_Manufacturers = (PDAppServerRAMList)super.WOW_Manufacturers;
		WOW_Models = (PDAppServerRAMList)super.WOW_Models;
		WOW_Years = (PDAppServerRAMList)super.WOW_Years2;
		
		// initialize the line parser in the background
		parserThread = new Mask_main_screen_old_viewImpl$5(this, session);
		// The parser loads concurrently with the rest of show; setSelectedSuggestion waits for it
		// while the thread is alive and lp is still null.
		parserThread.start();
		
		// The small template style gets vehicle and content menu buttons 35 high.
		if (".wwws_small".equals(session.templateStyle))
		{
			xmlContainer.insertValue(mainMenu.setButtonHeight(content_tabs_mask.getActiveTab(), 35));
			xmlContainer.insertValue(contentMenu.setButtonHeight(content_tabs_mask.getActiveTab(), 35));
		}
		
		//-----------------------------------------------------------------------------------------
		// menu items
		String icons = Main_Screen_Adapter.getIconPath(session);
		// Icon paths depend on the session through getIconPath, and every #...# label is resolved
		// with application.getLabel.
		toolbar_login = new MenuPunkt(icons + "/FUNCTION_LOGIN.png", "", 2, 4);
		toolbar_start = new MenuPunkt(icons + "/FUNCTION_HOME.png", "", 2, 3);
		toolbar_reset = new MenuPunkt(icons + "/FUNCTION_RESET.png", "", 2, 5);
		toolbar_second_reset = new MenuPunkt(icons + "/FUNCTION_RESET.png", "", 2, 6);
		toolbar_aircon = new MenuPunkt(icons + "/FUNCTION_AIRCON.png", "", 2, 20);
		// The EOBD icon comes from document type 43, the same type reorganizeToolbar uses to
		// collect the EOBD group's documents.
		toolbar_eobd = new MenuPunkt(Main_Screen_Adapter.getDocumentIcon(43, session), "", 2, 30);
		toolbar_servicereception = new MenuPunkt(icons + "/FUNCTION_SERVICERECEPTION.png", "", 2, 40);
		toolbar_emission = new MenuPunkt(icons + "/FUNCTION_EMISSION.png", "Emission", 2, 50);
		toolbar_toolbox = new MenuPunkt(icons + "/FUNCTION_TOOLBOX.png", "", 2, 60);
		toolbar_otd = new MenuPunkt(icons + "/FUNCTION_OTD.png", "", 2, 80);
		menu_configuration = new MenuPunkt(icons + "/SETTING.png", " "+application.getLabel("#CONFIGURATION#"), 2, 101);
		menu_update = new MenuPunkt(icons + "/ONLINE_UPDATE.png", " "+application.getLabel("#UPDATE#"), 2, 102);
		menu_storage = new MenuPunkt(icons + "/STORAGE.png", " "+application.getLabel("#STORAGE_MODULE#"), 2, 103);
		menu_help = new MenuPunkt(icons + "/FUNCTION_HELP.png", "", 2, 104);
		menu_exit = new MenuPunkt(icons + "/EXIT.png", " "+application.getLabel("#EXIT#"), 2, 105);
		menu_report_bug = new MenuPunkt(application.getLabel("#logging#"), 2, 106);
		menu_report_bug_start = new MenuPunkt(application.getLabel("#start_logging#"), 2, 107);
		menu_report_bug_comment = new MenuPunkt(application.getLabel("#add_comment#"), 1, 108);
		menu_report_bug_screenshot = new MenuPunkt(application.getLabel("#add_screenshot#"), 1, 109);
		menu_report_bug_stop = new MenuPunkt(application.getLabel("#stop_logging#"), 1, 110);
		menu_ticket = new MenuPunkt(" "+application.getLabel("#hotline_ticket#"), 2, 111);
		menu_ticket_vehicle = new MenuPunkt(" "+application.getLabel("#vehicle#"), 2, 112);
		menu_ticket_device = new MenuPunkt(" "+application.getLabel("#device#"), 2, 113);
		menu_back = new MenuPunkt(icons + "/FUNCTION_HOME.png", " "+application.getLabel("#BACK#"), 1, 400);
		menu_scan = new MenuPunkt(icons + "/SCAN.png", " "+application.getLabel("#SCAN#"), 1, 500);
		menu_systems = new MenuPunkt(icons + "/SYSTEMS.png", " "+application.getLabel("#SYSTEMS#"), 1, 1000);
		menu_systems_engine = new MenuPunkt(icons + "/SYSTEMS_POWERTRAIN.png", " "+application.getLabel("#SYSTEMS_POWERTRAIN#"), 1, 1001);
		menu_systems_suspension = new MenuPunkt(icons + "/SYSTEMS_SUSPENSION.png", " "+application.getLabel("#SYSTEMS_SUSPENSION#"), 1, 1002);
		menu_systems_chassis = new MenuPunkt(icons + "/SYSTEMS_CHASSIS2.png", " "+application.getLabel("#SYSTEMS_CHASSIS#"), 1, 1003);
		menu_systems_safety = new MenuPunkt(icons + "/SYSTEMS_SEGURITY1.png", " "+application.getLabel("#SYSTEMS_SAFETY#"), 1, 1004);
		menu_systems_service = new MenuPunkt(icons + "/SERVICE.png", " "+application.getLabel("#SYSTEMS_SERVICE#"), 1, 1005);
		menu_systems_electric = new MenuPunkt(icons + "/SYSTEMS_COMFORT1.png", " "+application.getLabel("#SYSTEMS_KOMFORT#"), 1, 1006);
		menu_functions = new MenuPunkt(icons + "/FUNCTIONS.png", " "+application.getLabel("#FUNCTIONS#"), 1, 2000);
		menu_data = new MenuPunkt(icons + "/VEHICLE_DATA2.png", " "+application.getLabel("#VEHICLE_DATA#"), 1, 4000);
		
		// data-mask
		PDFrameEquivalent frame = application.createFrame(0, 0, 770, 470, "data_frame");
		content_tabs_mask.setInternalNavigationMenuCallbackInterface(new Mask_main_screen_old_viewImpl$6(this), session, params, xmlContainer);
		frame.setContainerMode("fit");
		frame.insertMask(content_tabs_mask, "data_container", session, params, xmlContainer);
		content_tabs_mask.show(session, params, xmlContainer);
		xmlContainer.insertFrame(frame.getFrameLayout());
		
		// combobox-entries
		mainScreenAdapter.fillSelectionLists(WOW_Manufacturers, WOW_Models, WOW_Years, session);
		
		((PDAppServerRAMList)WOW_Liters).clearListRows();
		((PDAppServerRAMList)WOW_Liters).insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" -"}, new String[]{"LITER"}));
		
		// software version
		label_version.setValue("v."+System.getProperty("installed_program_version", ""));
		
		// selectedModel is still null here, so reorganizeToolbar filters an empty document array
		// and shows only groups whose function documents turn up anyway.
		reorganizeToolbar(session, params, xmlContainer);
		
		// settings menu
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_configuration, 1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_update, 2));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_storage, 3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_help, 4));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_help, menu_ticket, 5));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_ticket, menu_ticket_vehicle, 1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_ticket, menu_ticket_device, 2));
		
		// Help documents go under menu_help here, after the ticket submenu and before the logging
		// submenu, and their ids are recorded in menu_system_document_hash.
		mainScreenAdapter.structureHelpDocumentsInMenu(systemMenu, menu_help, menu_system_document_hash, session, params, xmlContainer);
		
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_help, menu_report_bug, 6));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_start, 1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_comment, 2));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_screenshot, 3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_stop, 4));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_exit, 5));
		
		// vehicle menu; makeSelection fills it once a vehicle is chosen
		for (MenuPunkt item: new MenuPunkt[]{menu_back, menu_scan, menu_systems, menu_functions, menu_data})
		{
			xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), null, item));
		}
		for (MenuPunkt item: new MenuPunkt[]{menu_systems_engine, menu_systems_suspension, menu_systems_chassis, menu_systems_safety, menu_systems_service, menu_systems_electric})
		{
			xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, item));
		}
		
		// Values are inserted first and the mask layout last.
		xmlContainer.insertValue(label_TCLabel1.show(params));
		xmlContainer.insertValue(label_version.show(params));
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));
		xmlContainer.insertValue(combobox_manufacturer.show(params));
		xmlContainer.insertValue(combobox_model.show(params));
		xmlContainer.insertValue(combobox_year.show(params));
		
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * On update only the toolbar is rebuilt, reflecting the current logged_in flag and selection.
	 */
	public void updateMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// An update rebuilds only the toolbar; lists and menus keep their state.
		reorganizeToolbar(session, params, xmlContainer);
		// Only values are redrawn, not the whole mask.
		xmlContainer.setDrawModeValueupdate();
	}
	
	/**
	 * Callback of the exit dialog; only input 2 ends the application.
	 */
	public void closeApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		mainScreenAdapter.closeApplication(session, params, xmlContainer);
	}
	
	/**
	 * Rebuilds the toolbar: logged out only login and reset; logged in home, reset, the tool
	 * groups that have documents (most used first, by the TB_&lt;id&gt;AT counters) and the parts
	 * shop.
	 */
	private void reorganizeToolbar(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Removes every toolbar item, so each rebuild starts from an empty toolbar.
		xmlContainer.insertValue(functionMenu.removeMenuItem(null));
		
		// logged_in is a session boolean; while it is false only the login item (order 1001) and
		// the second reset (order 1000) appear.
		if (!session.getBoolParam("logged_in"))
		{
			xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_login, 1001));
			xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_second_reset, 1000));
			return;
		}
		
		// Logged in, home and reset take orders 1004 and 1003, and tool groups count down from
		// 1000.
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_start, 1004));
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_reset, 1003));
		
		// Each entry reads "<counter>_<id>", the counter being configuration parameter TB_<id>AT
		// with default "0"; for a group with id 50 and a counter of 12 the entry is "12_50".
		Vector<String> access_dates = new Vector<String>();
		for (MenuPunkt group: new MenuPunkt[]{toolbar_emission, toolbar_aircon, toolbar_eobd, toolbar_toolbox, toolbar_servicereception})
		{
			access_dates.add(application.getConfigurationParameter(session, "TB_" + group.getId() + "AT", "0") + "_" + group.getId());
		}
		// most used first
		access_dates.sort((a, b) -> getInt(b.substring(0, b.indexOf('_'))) - getInt(a.substring(0, a.indexOf('_'))));
		
		// Without a selected model or a completed makeSelection the groups search an empty array,
		// so only documents that do not depend on the vehicle can appear.
		Application.DOCUMENT[] selected = (selectedModel!=null && selectedDocuments!=null)?selectedDocuments:new Application.DOCUMENT[0];
		// Aircon, emission, EOBD and toolbox consume an order value even when addToolGroup adds
		// nothing, because order-- is evaluated as an argument; service reception consumes one
		// only when shown. With all five groups the orders run from 1000 down to 996 and the last
		// item gets 995.
		int order=1000;
		for (String access_date: access_dates)
		{
			// The id is whatever follows the first '_' in the entry.
			int id = Integer.parseInt(access_date.substring(access_date.indexOf('_')+1));
			
			if (id==toolbar_aircon.getId())
			{
				// Aircon: system documents of type 9 restricted to the listed types, plus vehicle
				// documents of type 45 restricted to 41 and 39. The group appears only if function
				// types -10, -11 or -12 yield documents; the system and vehicle documents are then
				// added as extras, grouped by document type.
				Application.DOCUMENT[] system_docs = mainScreenAdapter.getDocumentsByType(selected, 9, new int[]{41, 8, 1, 2, 11, 2, 12, 9}, session);
				Application.DOCUMENT[] vehicle_docs = mainScreenAdapter.getDocumentsByType(selected, 45, new int[]{41, 39}, session);
				addToolGroup(toolbar_aircon, order--, new Application.DOCUMENT[][]{
						application.getFunctionDocumentsByType(system_docs, -10, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, -11, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, -12, session, params, xmlContainer)},
						new Application.DOCUMENT[][]{system_docs, vehicle_docs}, new String[]{"$DOCUMENT_TYPE$"}, session, params, xmlContainer);
			}
			else if (id==toolbar_servicereception.getId())
			{
				// Service reception appears only if type -30 function documents exist. Those come
				// first unsorted, then type -24 documents grouped by document type and MOTOR_CODE,
				// then type -11 documents grouped by document type.
				Application.FUNCTION_DOCUMENT[] sr_docs = application.getFunctionDocumentsByType(selected, -30, session, params, xmlContainer);
				if (sr_docs.length>0)
				{
					xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_servicereception, order--));
					mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, sr_docs, new String[]{"[SORTABLE=false]"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
					mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, application.getFunctionDocumentsByType(selected, -24, session, params, xmlContainer), new String[]{"$DOCUMENT_TYPE$[SORTABLE=false]","$PROPERTY(MOTOR_CODE)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
					mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, application.getFunctionDocumentsByType(selected, -11, session, params, xmlContainer), new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
				}
			}
			else if (id==toolbar_emission.getId())
			{
				// Emission: type 1 system documents restricted to the listed types; function types
				// -1, -2 and -3 decide visibility, and entries are grouped by document type, then
				// by FUEL_TYPE under the three labelled values.
				Application.DOCUMENT[] system_docs = mainScreenAdapter.getDocumentsByType(selected, 1, new int[]{41, 8, 1, 2, 11, 2, 12, 9, 23}, session);
				addToolGroup(toolbar_emission, order--, new Application.DOCUMENT[][]{
						application.getFunctionDocumentsByType(system_docs, -1, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, -2, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, -3, session, params, xmlContainer)},
						new Application.DOCUMENT[0][], new String[]{"$DOCUMENT_TYPE$","$PROPERTY(FUEL_TYPE=#DIESEL#|#PETROL#|#OTHERS#)$"}, session, params, xmlContainer);
			}
			else if (id==toolbar_eobd.getId())
			{
				// EOBD: type 1 system documents restricted to 43; function types 43 and 14 are
				// grouped by the NAME property.
				Application.DOCUMENT[] system_docs = mainScreenAdapter.getDocumentsByType(selected, 1, new int[]{43}, session);
				addToolGroup(toolbar_eobd, order--, new Application.DOCUMENT[][]{
						application.getFunctionDocumentsByType(system_docs, 43, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, 14, session, params, xmlContainer)},
						new Application.DOCUMENT[0][], new String[]{"$PROPERTY(NAME)$"}, session, params, xmlContainer);
			}
			else if (id==toolbar_toolbox.getId())
			{
				// Toolbox: type 52 system documents restricted to -21; function types -21 and -33
				// come from them, -31 from an empty array, plus the adapter's getWuekoLink result.
				// The empty path adds everything flat.
				Application.DOCUMENT[] system_docs = mainScreenAdapter.getDocumentsByType(selected, 52, new int[]{-21}, session);
				addToolGroup(toolbar_toolbox, order--, new Application.DOCUMENT[][]{
						application.getFunctionDocumentsByType(system_docs, -21, session, params, xmlContainer),
						application.getFunctionDocumentsByType(system_docs, -33, session, params, xmlContainer),
						application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -31, session, params, xmlContainer),
						mainScreenAdapter.getWuekoLink(session, params, xmlContainer)},
						new Application.DOCUMENT[0][], new String[]{}, session, params, xmlContainer);
			}
		}
		
		// The last item is added whenever the user is logged in, with the order value left after
		// the groups.
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_otd, order));
	}
	
	/**
	 * Adds a tool group when its function documents exist, with them and the extra documents
	 * structured by path.
	 */
	private void addToolGroup(MenuPunkt group, int order, Application.DOCUMENT[][] function_docs, Application.DOCUMENT[][] extra_docs, String[] path, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Only the function document lists decide visibility; a group with extra documents alone
		// is never added.
		int count=0;
		for (Application.DOCUMENT[] docs: function_docs)
		{
			count+=docs.length;
		}
		if (count==0)
		{
			return;
		}
		
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, group, order));
		// Function lists go in first, then the extra lists, all under the same path, and their ids
		// are recorded in menu_document_hash.
		for (Application.DOCUMENT[][] lists: new Application.DOCUMENT[][][]{function_docs, extra_docs})
		{
			for (Application.DOCUMENT[] docs: lists)
			{
				mainScreenAdapter.structureDocumentsInMenu(functionMenu, group, docs, path, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Forwards to the content tab mask; a PDAppServerExceptionUserInformation thrown there is
	 * caught by openDocument, and every other exception reaches the caller.
	 */
	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		content_tabs_mask.setDataMask(document, session, params, xmlContainer);
	}
	
	/**
	 * Opens a document built here; a user information is shown as an OK dialog.
	 */
	private void openDocument(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		try
		{
			setDataMask(document, session, params, xmlContainer);
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			// The exception's HTML is shown in a modal dialog with one OK button; any other
			// PDAppServerException propagates.
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}
	}
	
	public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Terminates the JVM with status 1.
		System.exit(1);
	}
	
	/**
	 * The follow-up action passed along is the string made of this mask's instance and ".onModel".
	 */
	public void onConfiguration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication_Car)application).showConfiguration(instance, this.getInstance() + ".onModel", session, params, xmlContainer);
	}
	
	/**
	 * The help button offers the help files: news, abbreviations and the manuals.
	 */
	public void onHelp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The help mask is looked up by class name, and the question dialog is 400 by 300 with -1
		// for both position arguments.
		PDMaskEquivalent help = application.getMask(session, "torreza.masks.Mask_helpfile_variationmaskImpl", "helpfile_variationmask");
		((WuerthAutoApplication)application).callQuestionMaskDialog(help, -1, -1, 400, 300, session, params, xmlContainer);
	}
	
	public void onInterfaceSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
	}
	
	public void onVIN(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
	}
	
	public void onOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication_Car)application).showOnlineUpdate(session, params, xmlContainer);
	}
	
	/**
	 * Opens the parts shop for the selected model.
	 */
	public void onOTD(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The document wraps an empty type 45 system, and its data is selectedModel, which is null
		// when no model is chosen.
		Application.DOCUMENT document = new Mask_main_screen_old_viewImpl$8(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{});
		document.setData(selectedModel);
		openDocument(document, session, params, xmlContainer);
	}
	
	/**
	 * Opens the hotline ticket form; the item tells a vehicle ticket from a device ticket.
	 */
	public void onTicketForm(MenuPunkt item, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The item is stored before opening, so getSelectedTicketMenuItem already returns it while
		// the document opens.
		selectedTicketMenuItem = item;
		openDocument(new Mask_main_screen_old_viewImpl$11(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{}), session, params, xmlContainer);
	}
	
	/**
	 * There is no default screen of its own: it is the home screen.
	 */
	public void showDefaultScreen(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		showHomeScreen(session, params, xmlContainer);
	}
	
	/**
	 * Drops the document's content menu and shows the last selections in the result tab.
	 */
	public void showHomeScreen(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The content menu is removed only while one is recorded, and the field is then reset so
		// the next call skips the removal.
		if (content_menuInterface!=null)
		{
			xmlContainer.insertValue(contentMenu.removeMenuItem(content_tabs_mask.getActiveTab(), null));
			content_menuInterface=null;
		}
		content_tabs_mask.showLastSelections(session, params, xmlContainer);
	}
	
	/**
	 * Synchronized on this mask, so concurrent searches run one at a time; the ready flag and
	 * parser are passed so the adapter can cope with a parser that is not loaded yet.
	 */
	public synchronized Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		return mainScreenAdapter.searchPattern(pattern, lineParserReady, lp, selectedManufacturer, selectedModel, session, params, xmlContainer);
	}
	
	/**
	 * Vehicle search: selects manufacturer, model, identifications, year and system from the
	 * parsed suggestion and builds the menus; with a model already chosen only the result list is
	 * refreshed.
	 */
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		try
		{
			// Read before anything changes: a full vehicle search runs only when no model was
			// chosen; otherwise only the result list is refreshed.
			boolean modelSelected = selectedModel!=null;
			
			while(lp==null && parserThread!=null && parserThread.isAlive()) Thread.sleep(50);
			
			// Recorded even when neither branch below does anything.
			lastSuggestion = suggestion;
			LineParserResult r = lp.parseLineComplete(suggestion, search_additional, session, params, xmlContainer);
			
			// SearchParts splits the parse result into manufacturer and model ids, fuel text,
			// identification type and value, volume, year, system and unrecognised ids.
			Main_Screen_Adapter.SearchParts parts = new Main_Screen_Adapter.SearchParts(r);
			// Unrecognised ids are only logged at level 4.
			for (int id: parts.unknown)
			{
				log(session.realSessionID, this.getClass().getSimpleName(), "setSelectedSuggestion", 4, "[UNKNOWN] " + id);
			}
			
			if (!modelSelected && parts.manufacturerIDs.size()>0)
			{
				selectedManufacturer = null;
				selectedModel = null;
				selectedSystem = null;
				selectedIdentifications = null;
				
				Application.IDENTIFICATION [] tmpIdentifications = null;
				
				Hashtable<Integer, Application.CLASSIFIED_MANUFACTURER> candidates = new Hashtable<Integer, Application.CLASSIFIED_MANUFACTURER>();
				// Every manufacturer row whose id was parsed becomes a candidate, but the first
				// row whose FUEL_TYPE equals the parsed fuel text replaces all candidates and ends
				// the scan. With ids {7}, rows 3 ("") and 5 ("#DIESEL#") and fuel text "#DIESEL#",
				// only row 5 remains.
				for (PDAppServerListRow row: WOW_Manufacturers.getSavedRows())
				{
					Application.CLASSIFIED_MANUFACTURER man = (Application.CLASSIFIED_MANUFACTURER)row.object;
					if (man!=null && parts.manufacturerIDs.contains(man.getId()))
					{
						// an exact fuel match wins outright
						if (man.getSelectedProperty("FUEL_TYPE", "").equals(parts.fuelTypeText))
						{
							candidates.clear();
							candidates.put(row.row_id, man);
							break;
						}
						candidates.put(row.row_id, man);
					}
				}
				
				// Candidates are tried in Hashtable enumeration order. For each one,
				// onManufacturer runs the full manufacturer change, which clears the model and
				// refills the year and model lists.
				Enumeration<Integer> keys = candidates.keys();
				while(keys.hasMoreElements())
				{
					int key = keys.nextElement();
					selectedManufacturer = candidates.get(key);
					
					combobox_manufacturer.setValue(""+key);
					onManufacturer(session, params, xmlContainer);
					// A vetoed onManufacturer sets preselected_manufacturer, which ends the whole
					// search; continueWithNewSelection later replays only the manufacturer.
					if (preselected_manufacturer!=-1) return;
					xmlContainer.insertValue(WOW_Manufacturers.show(params));
					
					Hashtable<Integer, Application.CLASSIFIED_MODEL> models = new Hashtable<Integer, Application.CLASSIFIED_MODEL>();
					// Models follow the same rule: parsed model ids collected from the list
					// onManufacturer just filled, with an exact fuel match winning outright.
					for (PDAppServerListRow row: WOW_Models.getSavedRows())
					{
						Application.CLASSIFIED_MODEL mod = (Application.CLASSIFIED_MODEL)row.object;
						if (mod!=null && parts.modelIDs.contains(mod.getId()))
						{
							if (mod.getSelectedProperty("FUEL_TYPE", "").equals(parts.fuelTypeText))
							{
								models.clear();
								models.put(row.row_id, mod);
								break;
							}
							models.put(row.row_id, mod);
						}
					}
					
					Enumeration<Integer> modelKeys = models.keys();
					while(modelKeys.hasMoreElements())
					{
						int modelKey = modelKeys.nextElement();
						selectedModel = models.get(modelKey);
						combobox_model.setValue(""+modelKey);
						xmlContainer.insertValue(WOW_Models.show(params));
						
						// Type 252: the value is matched case-insensitively as a prefix of a type
						// 1 system's name, for example "ab" against "ABC 2.0", and on a match the
						// model's type 2 identifications for that value are taken.
						if (parts.identificationType==252)
						{
							// engine name of a type-1 system, else engine code of a type-6 document
							for (Application.SYSTEM _system: application.getSystemsByType(selectedModel, 1, session))
							{
								if (_system.getName().toLowerCase().startsWith(parts.identificationValue.toLowerCase()))
								{
									tmpIdentifications = selectedModel.getIdentifications(2, parts.identificationValue);
								}
							}
							// Fallback for 252: a type 6 document in a type 45 system with exactly
							// one MOTOR_CODE that starts with the value.
							if (tmpIdentifications==null)
							{
								for (Application.SYSTEM _system: application.getSystemsByType(selectedModel, 45, session))
								{
									for (Application.DOCUMENT _doc: _system.getDocuments())
									{
										Application.PROPERTY[] engineCodes = _doc.getProperties("MOTOR_CODE");
										if (_doc.getType()==6 && engineCodes.length==1 && engineCodes[0].getValue().toLowerCase().startsWith(parts.identificationValue.toLowerCase()))
										{
											tmpIdentifications = selectedModel.getIdentifications(2, parts.identificationValue);
										}
									}
								}
							}
						}
						else if (parts.identificationType==251)
						{
							// Type 251: the model's type 1 identifications are kept only if at
							// least one refers to a system that exists for the model.
							Application.IDENTIFICATION [] _tmpIdentifications = selectedModel.getIdentifications(1, parts.identificationValue);
							for (Application.IDENTIFICATION ident: _tmpIdentifications)
							{
								if (application.getSystemById(selectedModel, ident.getSystem(), session)!=null)
								{
									tmpIdentifications = _tmpIdentifications;
								}
							}
						}
						else if (parts.identificationType==254)
						{
							// Type 254: a parsed volume becomes selectedLiter over years 0 to
							// 20000, and type 4 identifications are looked up with the whole
							// suggestion value rather than the parsed value.
							if (parts.volume!=null)
							{
								selectedLiter = application.new EngineInformation(parts.volume, "", "", "", 0, 20000, "","");
							}
							tmpIdentifications = selectedModel.getIdentifications(4, suggestion.value);
						}
						
						// The first model that yields identifications stops the loop; otherwise
						// selectedModel stays on the last model tried, with no identifications.
						if (tmpIdentifications!=null)
						{
							break;
						}
					}
					
					// Same for manufacturers: without a hit, the last candidate tried remains
					// selected.
					if (tmpIdentifications!=null)
					{
						break;
					}
				}
				
				selectedIdentifications = tmpIdentifications;
				// A parsed year or system of 0 means no filter; the system is looked up only when
				// a model was found.
				selectedYear = (parts.year!=0)?new Application.YEAR(parts.year):null;
				selectedSystem = (parts.system!=0 && selectedModel!=null)?application.getSystemById(selectedModel, parts.system, session):null;
				
				// Menus are built before the search result is shown, so the result appears over
				// the rebuilt selection.
				makeSelection(session, params, xmlContainer);
				
				content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, (parts.year!=0)?new Application.YEAR(parts.year):null, r, selectedLiter, session, params, xmlContainer);
			}
			else if (modelSelected)
			{
				content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, (parts.year!=0)?new Application.YEAR(parts.year):null, r, selectedLiter, session, params, xmlContainer);
			}
			
			// Cleared on every path that does not throw.
			xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
		}
		catch(Exception e)
		{
			// Any exception, including one from the parser wait above, is printed and shown as its
			// text in an OK dialog.
			e.printStackTrace();
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(e), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}
		
		// Runs after success and failure alike: focus moves to the focus button and only values
		// are redrawn.
		button_focusBtn.requestFocus();
		xmlContainer.insertValue(button_focusBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	public boolean selectedVehicle(String man, String mod, String year, String liter, String kw, String horsepower, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Names are compared case-insensitively, and the first manufacturer with a matching model
		// wins.
		for (PDAppServerListRow manRow: WOW_Manufacturers.getSavedRows())
		{
			Application.CLASSIFIED_MANUFACTURER manufacturer = (Application.CLASSIFIED_MANUFACTURER)manRow.object;
			if (manufacturer==null || !manufacturer.getName().equalsIgnoreCase(man))
			{
				continue;
			}
			
			// onManufacturer also refills the model list that the loop below scans.
			combobox_manufacturer.setValue(""+manRow.row_id);
			onManufacturer(session, params, xmlContainer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			
			for (PDAppServerListRow modRow: WOW_Models.getSavedRows())
			{
				Application.CLASSIFIED_MODEL model = (Application.CLASSIFIED_MODEL)modRow.object;
				if (model!=null && model.getName().equalsIgnoreCase(mod))
				{
					combobox_model.setValue(""+modRow.row_id);
					xmlContainer.insertValue(WOW_Models.show(params));
					selectedModel = model;
					
					if (liter!=null && !"".equals(liter))
					{
						// A comma decimal becomes a dot, so "1,9" is stored as "1.9" together with
						// kw, horsepower and the model's start and end years; an empty liter
						// clears the liter filter.
						selectedLiter = application.new EngineInformation(liter.replace(',','.'), kw, horsepower, "", model.getStartYear(), model.getEndYear(), "", "");
					}
					else
					{
						selectedLiter = null;
					}
					// An empty or null year means no year filter.
					selectedYear = (year!=null && !"".equals(year))?new Application.YEAR(getInt(year)):null;
					// Built like the suggestion onModel creates, so later result refreshes look
					// the same.
					lastSuggestion = new Suggestion(Suggestion.getModelItemIdent(model), 200, 200, manufacturer.getName() + " " + model.getName(), true);
					
					makeSelection(session, params, xmlContainer);
					return true;
				}
			}
		}
		// Reached when no pair matches; a manufacturer whose name matched has already been applied
		// to the lists by then.
		return false;
	}
	
	public boolean selectedVehicle(Application.CLASSIFIED_MODEL mod, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The reset happens first, so even a false return leaves the screen reset.
		onReset(session, params, xmlContainer);
		Application.CLASSIFIED_MODEL classMod = Main_Screen_Adapter.getSameClassifiedModel(mod, session);
		if (classMod==null)
		{
			return false;
		}
		Application.EngineInformation engine = mainScreenAdapter.getEngineInformation(classMod);
		lastSuggestion = Main_Screen_Adapter.getSuggestion(classMod);
		// The reset cleared selectedModel, so this runs the full search branch of
		// setSelectedSuggestion.
		setSelectedSuggestion(lastSuggestion, "", session, params, xmlContainer);
		// The engine is applied after the search, and makeSelection runs again so the liter filter
		// takes effect. true is returned even when the search found no model.
		if (engine!=null && selectedModel!=null)
		{
			selectedLiter = engine;
			makeSelection(session, params, xmlContainer);
		}
		return true;
	}
	
	public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The current model is reset before the comboboxes are cleared.
		if (selectedModel!=null)
		{
			selectedModel.resetModel();
		}
		
		// Row "0" means no manufacturer, so onManufacturer takes its clearing branch, which
		// tryCloseAll can still veto.
		combobox_manufacturer.setValue("0");
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		
		onManufacturer(session, params, xmlContainer);
	}
	
	/**
	 * Replays a change that onManufacturer or onModel deferred because tryCloseAll returned true.
	 */
	public void continueWithNewSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Replaying through the normal handler runs tryCloseAll again, so the change can be vetoed
		// and parked once more.
		if (preselected_manufacturer!=-1)
		{
			combobox_manufacturer.setValue(""+preselected_manufacturer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			onManufacturer(session, params, xmlContainer);
		}
		else if (preselected_model!=-1)
		{
			combobox_model.setValue(""+preselected_model);
			xmlContainer.insertValue(WOW_Models.show(params));
			onModel(session, params, xmlContainer);
		}
	}
	
	public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// A change is deferred while an open document vetoes closing.
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			// The wanted row is parked and the combobox is set back to the last accepted
			// manufacturer.
			preselected_manufacturer = getInt(combobox_manufacturer.getValue());
			preselected_model=-1;
			combobox_manufacturer.setValue(""+last_manufacturer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		
		last_manufacturer = getInt(combobox_manufacturer.getValue());
		preselected_manufacturer=-1;
		preselected_model=-1;
		
		selectedModel = null;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;
		
		// Row 0 means no manufacturer is chosen.
		if (last_manufacturer!=0)
		{
			// All years are selected, the year list is rebuilt for this manufacturer, and its
			// combobox is set to row "0".
			selectedManufacturer = (Application.CLASSIFIED_MANUFACTURER)WOW_Manufacturers.getSavedRow(last_manufacturer).object;
			selectedYear = Application.YEAR.ALL_YEARS;
			
			WOW_Years.clearListRows();
			mainScreenAdapter.fillModelYears(WOW_Years, selectedManufacturer, session);
			combobox_year.setValue("0");
		}
		else
		{
			xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
			
			selectedManufacturer=null;
			selectedYear=null;
			
			// Without a manufacturer the year list holds only placeholder row -1, and menus and
			// toolbar are rebuilt empty.
			WOW_Years.clearListRows();
			WOW_Years.insertListRow(new PDAppServerListRow(-1, new String[]{" - "+application.getLabel("#YEAR_short#")+" - "}, new String[]{"YEAR"}));
			combobox_year.setValue("-1");
			
			resetMenu(session, params, xmlContainer);
			reorganizeToolbar(session, params, xmlContainer);
		}
		xmlContainer.insertValue(WOW_Years.show(params));
		
		// onYear sets selectedYear again: combobox values "0" and "-1" both give ALL_YEARS, so the
		// null set in the clearing branch does not survive. onYear also refills the model list and
		// resets the vehicle menu.
		onYear(session, params, xmlContainer);
		// after onYear's empty search result: without a manufacturer the last selections are shown
		if (selectedManufacturer==null)
		{
			content_tabs_mask.showLastSelections(session, params, xmlContainer);
		}
		
		xmlContainer.insertValue(content_tabs_mask.searchableField.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// getInt turns the combobox value into the row id.
		int year = getInt(combobox_year.getValue());
		
		// 0 ("all") and -1 (placeholder) both select all years
		selectedYear = (year!=0 && year!=-1)?new Application.YEAR(year):Application.YEAR.ALL_YEARS;
		
		selectedModel=null;
		selectedLiter=null;
		selectedIdentifications=null;
		selectedSystem=null;
		
		// Models are refilled for the current manufacturer, which is null when none is chosen.
		mainScreenAdapter.fillModels(WOW_Models, selectedYear, selectedManufacturer, session);
		
		// Row "0" means no model, and the liter list falls back to its placeholder.
		combobox_model.setValue("0");
		resetMenu(session, params, xmlContainer);
		
		((PDAppServerRAMList)WOW_Liters).clearListRows();
		((PDAppServerRAMList)WOW_Liters).insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// A veto parks the wanted model and puts back the last accepted one, as onManufacturer
		// does for manufacturers.
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer=-1;
			preselected_model=getInt(combobox_model.getValue());
			combobox_model.setValue(""+last_model);
			xmlContainer.insertValue(WOW_Models.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		
		last_model = getInt(combobox_model.getValue());
		preselected_manufacturer=-1;
		preselected_model=-1;
		
		// Row 0 means no model is chosen.
		if (last_model!=0)
		{
			if (selectedModel!=null)
			{
				// The previous model is reset before it is replaced.
				selectedModel.resetModel();
			}
			selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(last_model).object;
			selectedLiter = null;
			selectedIdentifications = null;
			selectedSystem = null;
			
			lastSuggestion = new Suggestion(Suggestion.getModelItemIdent(selectedModel), 200, 200, (selectedManufacturer.getName() + " " + selectedModel.getName()), true);
			// makeSelection builds the menus first; because a model is now selected,
			// setSelectedSuggestion only refreshes the result list.
			makeSelection(session, params, xmlContainer);
			// with the model selected this only refreshes the result list
			setSelectedSuggestion(lastSuggestion, "", session, params, xmlContainer);
		}
		else
		{
			if (selectedManufacturer!=null)
			{
				// With a manufacturer but no model, the manufacturer's name is put into the search
				// field.
				xmlContainer.insertValue(content_tabs_mask.searchableField.setText(selectedManufacturer.getName()));
				xmlContainer.setDrawMode("valueupdate");
			}
			selectedModel=null;
			selectedLiter=null;
			selectedIdentifications=null;
			selectedSystem=null;
		}
	}
	
	public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
	}
	
	/**
	 * These nine items have their children removed on every reset and rebuild; menu_back and
	 * menu_systems are handled separately.
	 */
	private MenuPunkt[] getVehicleMenuItems()
	{
		return new MenuPunkt[]{menu_systems_engine, menu_systems_suspension, menu_systems_chassis, menu_systems_safety, menu_systems_service, menu_systems_electric, menu_scan, menu_functions, menu_data};
	}
	
	/**
	 * Clears client and storage information, empties the content, and removes and disables every
	 * vehicle menu group.
	 */
	private void resetMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Client and storage information are cleared, and the search result is shown with a null
		// parse result.
		application.setClientInformation(null, session, params, xmlContainer);
		application.setStorageInformation(null, session, params, xmlContainer);
		
		content_tabs_mask.setEmptyMask(session, params, xmlContainer);
		content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, selectedYear, null, selectedLiter, session, params, xmlContainer);
		
		String tab = content_tabs_mask.getActiveTab();
		for (MenuPunkt item: getVehicleMenuItems())
		{
			xmlContainer.insertValue(mainMenu.removeSubmenuItems(tab, item));
			xmlContainer.insertValue(mainMenu.disableMenuItem(tab, item));
		}
		// menu_systems is not among the nine items, so it is disabled here; menu_back is left
		// untouched.
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_systems));
	}
	
	/**
	 * Filters the selected model's documents by system, identifications, year and liter and
	 * builds the vehicle menu from them: system groups, functions, scan, vehicle data, then the
	 * liter list and the toolbar.
	 */
	public void makeSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		String tab = content_tabs_mask.getActiveTab();
		
		// Both maps are cleared so ids from the previous vehicle no longer resolve. The adapter's
		// menu counter restarts at 10000 on each rebuild.
		menu_document_hash.clear();
		menu_function_hash.clear();
		documents.clear();
		functions = null;
		mainScreenAdapter.setMenu_cnt(10000);
		
		// Every group starts hidden or disabled; each one is enabled below only when documents for
		// it are found. menu_back is always enabled.
		for (MenuPunkt item: getVehicleMenuItems())
		{
			xmlContainer.insertValue(mainMenu.removeSubmenuItems(tab, item));
		}
		for (MenuPunkt item: new MenuPunkt[]{menu_systems_engine, menu_systems_suspension, menu_systems_chassis, menu_systems_safety, menu_systems_service, menu_systems_electric})
		{
			xmlContainer.insertValue(mainMenu.hideMenuItem(tab, item));
		}
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_scan));
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_functions));
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_data));
		xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_back));
		
		// identifications by type; types 2 and 1 filter the documents below
		Hashtable<Integer, Vector<Application.IDENTIFICATION>> classified_identifications = new Hashtable<Integer, Vector<Application.IDENTIFICATION>>();
		// Identifications grouped by type, for example {2: [a, b], 1: [c]}.
		if (selectedIdentifications!=null)
		{
			for (Application.IDENTIFICATION identification: selectedIdentifications)
			{
				if (!classified_identifications.containsKey(identification.getType()))
				{
					classified_identifications.put(identification.getType(), new Vector<Application.IDENTIFICATION>());
				}
				classified_identifications.get(identification.getType()).add(identification);
			}
		}
		
		if (selectedModel!=null)
		{
			// A document is dropped only when a system is selected, the document's system has the
			// same type and its id differs. With system 5 of type 1 selected, a document in system
			// 7 of type 1 is dropped, while one in a type 45 system is kept.
			for (Application.DOCUMENT document: application.getDocuments(selectedModel, session))
			{
				if (!(selectedSystem==null || document.getSystem().getType()!=selectedSystem.getType() || selectedSystem.getId()==document.getSystem().getId()))
				{
					continue;
				}
				
				boolean isIn=true;
				// For type 1 systems, type 2 identifications take precedence over type 1; either
				// way, some identification must name the document's system id.
				if (document.getSystem().getType()==1 && classified_identifications.containsKey(2))
				{
					isIn = hasSystemIdentification(classified_identifications.get(2), document);
				}
				else if (document.getSystem().getType()==45 && document.getType()==6 && classified_identifications.containsKey(2))
				{
					// kept when a MOTOR_CODE equals an identification, or without MOTOR_CODE
					for (Application.IDENTIFICATION ident: classified_identifications.get(2))
					{
						for (Application.PROPERTY p: document.getProperties("MOTOR_CODE"))
						{
							isIn = p.getValue().equalsIgnoreCase(ident.getValue());
							if (isIn) break;
						}
						if (isIn) break;
					}
				}
				else if (document.getSystem().getType()==1 && classified_identifications.containsKey(1))
				{
					isIn = hasSystemIdentification(classified_identifications.get(1), document);
				}
				if (!isIn)
				{
					continue;
				}
				
				// with a specific year, one of the document's years must equal it
				for (Application.YEAR year: document.getYears())
				{
					if (selectedYear!=null && selectedYear!=Application.YEAR.ALL_YEARS && selectedYear.getYear()!=Application.YEAR.ALL_YEARS.getYear())
					{
						isIn = year.equals(selectedYear);
						if (isIn) break;
					}
				}
				
				if (isIn && !documents.contains(document))
				{
					documents.add(document);
				}
			}
		}
		
		Hashtable<String, Vector<Application.EngineInformation>> document_liters = new Hashtable<String, Vector<Application.EngineInformation>>();
		// The liter filter returns a new vector and fills document_liters, which later feeds the
		// liter list.
		documents = mainScreenAdapter.getFilteredDocumentsOnLiter(documents, document_liters, selectedLiter, session, params, xmlContainer);
		
		selectedDocuments = documents.toArray(new Application.DOCUMENT[0]);
		
		// Function documents of the filtered set are appended without duplicates, and then
		// everything is reduced to valid documents.
		for (Application.DOCUMENT document: application.getFunctionDocuments(selectedDocuments, session, params, xmlContainer))
		{
			if (!documents.contains(document))
			{
				documents.add(document);
			}
		}
		
		Vector<Application.DOCUMENT> validDocs = new Vector<Application.DOCUMENT>();
		for (Application.DOCUMENT document: documents)
		{
			if (document.isValid())
			{
				validDocs.add(document);
			}
		}
		documents = validDocs;
		
		// system groups
		MenuPunkt[] group_items = new MenuPunkt[]{null, menu_systems_engine, menu_systems_suspension, menu_systems_chassis, menu_systems_safety, menu_systems_electric, menu_systems_service, menu_systems_engine};
		Hashtable<Integer, Vector<Application.DOCUMENT>> system_grouping_menus = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
		for (Application.DOCUMENT document: documents)
		{
			// Only documents with function type right 1, 15 or 2 are placed in system groups; a
			// document can land in several groups.
			if (document.hasFunctionTypeRight(1) || document.hasFunctionTypeRight(15) || document.hasFunctionTypeRight(2))
			{
				for (int system_group: Main_Screen_Adapter.getSystemGrouping(document.getSystem().getType(), session))
				{
					if (!system_grouping_menus.containsKey(system_group))
					{
						// menu_systems and the group are enabled when the group receives its first
						// document.
						xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_systems));
						xmlContainer.insertValue(mainMenu.enableMenuItem(tab, group_items[system_group]));
						system_grouping_menus.put(system_group, new Vector<Application.DOCUMENT>());
					}
					system_grouping_menus.get(system_group).add(document);
				}
			}
		}
		
		String[] defaultFilter = new String[]{"$SYSTEM_TYPE$","$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		// Groups 1 and 7 use the engine path, which has a LITER level only while no liter is
		// selected; otherwise that entry is an empty string.
		String[] filterEngine = new String[]{"$SYSTEM_TYPE$",(selectedLiter==null)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"","$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		for (Integer system_group: system_grouping_menus.keySet())
		{
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, group_items[system_group], system_grouping_menus.get(system_group).toArray(new Application.DOCUMENT[0]),
					(system_group==1 || system_group==7)?filterEngine:defaultFilter, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}
		
		// functions with a document of the selected year
		Vector<Application.FUNCTION> _functions = new Vector<Application.FUNCTION>();
		// A function is kept only if one of its documents lists at least one year; with a specific
		// year selected, one of those years must equal it.
		for (Application.FUNCTION function: application.getFunctions(documents.toArray(new Application.DOCUMENT[0]), session))
		{
			search:
			for (Application.DOCUMENT document: function.getDocuments())
			{
				for (Application.YEAR year: document.getYears())
				{
					if (selectedYear==null || selectedYear==Application.YEAR.ALL_YEARS || selectedYear.getYear()==Application.YEAR.ALL_YEARS.getYear() || year.getYear()==selectedYear.getYear())
					{
						_functions.add(function);
						break search;
					}
				}
			}
		}
		if (_functions.size()>0)
		{
			Application.FUNCTION[] all = _functions.toArray(new Application.FUNCTION[0]);
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_functions));
			// The same functions are structured three times, with types 4, 5 and 6 under the
			// activation, adjustment and coding labels.
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, all, 4, application.getLabel("#activation#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, all, 5, application.getLabel("#adjustment#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, all, 6, application.getLabel("#coding#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
		}
		
		// scan documents (system type 47)
		Vector<Application.DOCUMENT> scanDocuments = new Vector<Application.DOCUMENT>();
		// Only documents of system type 47 count. Types -20, -23 and -24 are grouped by document
		// type; types -22, -25 to -29 and 43 are added one by one, flat; any other type is
		// ignored.
		for (Application.DOCUMENT doc: documents)
		{
			int type = doc.getType();
			if (doc.getSystem().getType()!=47)
			{
				continue;
			}
			if (type==-20 || type==-23 || type==-24)
			{
				scanDocuments.add(doc);
			}
			else if (type==-22 || type==-25 || type==-26 || type==-27 || type==-28 || type==-29 || type==43)
			{
				xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_scan));
				mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, new Application.DOCUMENT[]{doc}, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
			}
		}
		if (scanDocuments.size()>0)
		{
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_scan));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, scanDocuments.toArray(new Application.DOCUMENT[0]), new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}
		
		// vehicle data: connector location of the selected model
		if (selectedModel!=null)
		{
			// The vehicle data entry is a single document built here, added whenever a model is
			// selected.
			Application.DOCUMENT connector = new Mask_main_screen_old_viewImpl$10(this, application, "CONNECTOR_LOCATION", application.getLabel("#connector_location#"), 0, "", 0, application.new EMPTY_SYSTEM(45, session));
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_data));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_data, new Application.DOCUMENT[]{connector}, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}
		
		// The content area is emptied after every rebuild.
		content_tabs_mask.setEmptyMask(session, params, xmlContainer);
		
		// liter list, rows numbered from 1 in liter order
		PDAppServerRAMList liters = (PDAppServerRAMList)WOW_Liters;
		// Placeholder row 0 comes first; the adapter then adds rows from document_liters.
		liters.clearListRows();
		liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		Main_Screen_Adapter.addLiterRows(liters, document_liters);
		xmlContainer.insertValue(WOW_Liters.show(params));
		
		// The toolbar is rebuilt because selectedDocuments has just changed.
		reorganizeToolbar(session, params, xmlContainer);
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * true as soon as one identification names the document's system id; an empty vector gives
	 * false.
	 */
	private static boolean hasSystemIdentification(Vector<Application.IDENTIFICATION> identifications, Application.DOCUMENT document)throws PDAppServerException
	{
		for (Application.IDENTIFICATION ident: identifications)
		{
			if (ident.getSystem()==document.getSystem().getId())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows the storage control mask as a document.
	 */
	public void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// This mask is passed as the storage callback and the mask is wrapped in a document over
		// an empty type 45 system, so it opens like any other document.
		PDMaskInformation storageMask = mainScreenAdapter.getStorageControlMask(this, session, params, xmlContainer);
		openDocument(new Mask_main_screen_old_viewImpl$7(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{}, storageMask), session, params, xmlContainer);
	}
	
	public void onStorageControl_Cancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
	}
	
	/**
	 * Starts a log with a screenshot and offers the fault categories; see
	 * Mask_main_screen_old_viewImpl$9 for the choice.
	 */
	public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
		// The screenshot's file name is handed to the callback that receives the chosen fault
		// category.
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);
		
		// The system property development_mode set to "1" switches the adapter to its development
		// variations.
		Variation error_cases[] = mainScreenAdapter.getFaultVariations("1".equals(System.getProperty("development_mode")));
		((WuerthAutoApplication)application).showVariation(instance, error_cases, new Mask_main_screen_old_viewImpl$9(this, filename), session, params, xmlContainer);
	}
	
	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		mainScreenAdapter.onComment_done(session, params, xmlContainer);
	}
	
	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		mainScreenAdapter.onScreenshotComment_done("1".equals(System.getProperty("development_mode")), session, params, xmlContainer);
	}
	
	public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// content_tabs_mask exists only after show, hence the null check.
		if (content_tabs_mask!=null)
		{
			content_tabs_mask.startQuickCheck(session, params, xmlContainer);
		}
	}
	
	public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		content_tabs_mask.showProgramInformations(session, params, xmlContainer);
	}
	
	//-----------------------------------------------------------------------------------------
	// members of the menu callbacks and the parser thread
	
	public Application getApplication() { return application; }
	/**
	 * These getters return the fields themselves, so callbacks work on the live maps that
	 * makeSelection clears.
	 */
	public Hashtable<Integer, Object> getDocumentMap() { return menu_document_hash; }
	public Hashtable<Integer, Object> getFunctionMap() { return menu_function_hash; }
	public Hashtable<Integer, Object> getSettingsMap() { return menu_system_document_hash; }
	public MenuPunkt getLoginMenuItem() { return toolbar_login; }
	public MenuPunkt getResetMenuItem() { return toolbar_reset; }
	public MenuPunkt getSecondResetMenuItem() { return toolbar_second_reset; }
	/**
	 * Counter items 1 to 5 are aircon, service reception, emission, EOBD and toolbox, the five
	 * groups reorganizeToolbar sorts.
	 */
	public MenuPunkt getCounterMenuItem1() { return toolbar_aircon; }
	public MenuPunkt getCounterMenuItem2() { return toolbar_servicereception; }
	public MenuPunkt getCounterMenuItem3() { return toolbar_emission; }
	public MenuPunkt getCounterMenuItem4() { return toolbar_eobd; }
	public MenuPunkt getCounterMenuItem5() { return toolbar_toolbox; }
	public MenuPunkt getOtdMenuItem() { return toolbar_otd; }
	public MenuPunkt getOptionalMenuItem() { return toolbar_optional; }
	public MenuPunkt getStartMenuItem() { return toolbar_start; }
	public MenuPunkt getBackMenuItem() { return menu_back; }
	public MenuPunkt getConfigurationMenuItem() { return menu_configuration; }
	public MenuPunkt getOnlineUpdateMenuItem() { return menu_update; }
	public MenuPunkt getStorageMenuItem() { return menu_storage; }
	public MenuPunkt getTicketMenuItem() { return menu_ticket; }
	public MenuPunkt getVehicleTicketMenuItem() { return menu_ticket_vehicle; }
	public MenuPunkt getDeviceTicketMenuItem() { return menu_ticket_device; }
	public MenuPunkt getSelectedTicketMenuItem() { return selectedTicketMenuItem; }
	public MenuPunkt getStartLogMenuItem() { return menu_report_bug_start; }
	public MenuPunkt getCommentMenuItem() { return menu_report_bug_comment; }
	public MenuPunkt getScreenShotMenuItem() { return menu_report_bug_screenshot; }
	public MenuPunkt getStopLogMenuItem() { return menu_report_bug_stop; }
	public MenuPunkt getCloseMenuItem() { return menu_exit; }
	public ToolbarMenuControl getMenuItemUpdater() { return systemMenu; }
	public Object getCurrentContentMenuItem() { return content_menuInterface; }
	public void setCurrentContentMenuItem(Object content_menuInterface) { this.content_menuInterface = content_menuInterface; }
	public Mask_content_tabs_old_viewImpl getTabContainer() { return content_tabs_mask; }
	/**
	 * Returns selectedYear, which is null, ALL_YEARS or a specific year.
	 */
	public Application.YEAR getLastVehicleOptions() { return selectedYear; }
	public Suggestion getLastSelection() { return lastSuggestion; }
	public void setFzgDataProvider(FzgDataProvider_Application data) { this.data = data; }
	public FzgDataProvider_Application getFzgDataSource() { return data; }
	/**
	 * Called from the parser thread; the volatile field lets setSelectedSuggestion's wait loop see
	 * the new value.
	 */
	public void setLineParser(LineParser lp) { this.lp = lp; }
	public LineParser getLineParser() { return lp; }
	public void setDataLoaded(boolean loaded) { lineParserReady = loaded; }
	public WOWGroupLogger getLogger() { return log; }
}
