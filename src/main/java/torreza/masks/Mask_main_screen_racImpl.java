/*
 * Drives a server-side vehicle selection screen: the manufacturer, year, model and liter
 * comboboxes, the free-text search and the plate lookup all narrow the selected vehicle. Each path
 * ends in makeSelection, which rebuilds the button menu and the tables that map item ids to
 * documents and functions for the menu callbacks. The combobox handlers cascade in a fixed order:
 * onManufacturer refills the years and calls onYear, which refills the models and calls
 * makeSelection. A background thread builds the search parser, and a second thread runs the plate
 * lookup; runnable_vrm_done stores its answer, and onVRMResult joins that thread before using it.
 * show must run first, because it creates the adapter, the menus and the list references that
 * every other handler uses.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalStorageControlCallbackInterface;
import AppServer.interface_logic.Variation;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import navigationmenu.MenuPunkt;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import searchable_components.FzgDataProvider_Application;
import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;

import wow_group.logging.LogLevel;
import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Main screen of the RAC program: vehicle selection by comboboxes, free-text search or registration
 * plate (VRM), a button menu of system groups and functions whose results show as HTML in the
 * content tabs, a document menu (refresh, battery, parts shop, connector location, report error)
 * and a settings menu (demo, expert mode, show years, configuration, update, window state, exit).
 * The menu callbacks and documents are the package classes MenuCallbackMain, MenuCallbackDocuments,
 * MenuCallbackSettings, MenuItemPressedCallback, ContentMenuListener, VariationCallback,
 * FzgDataLoader, VrmLookupTask, OtdDocument, BatteryDocument and ConnectorDocument.
 */
public class Mask_main_screen_racImpl extends Mask_main_screen_racStub implements InternalStorageControlCallbackInterface, InternalCarSuggestionCallbackInterface
{
	/**
	 * Logger for the BasicSystem module; the plate lookup writes its outcome and the parsed plate
	 * result here.
	 */
	public WOWGroupLogger LOG = new WOWGroupLogger(ModuleEnum.BasicSystem, getClass());

	// sub masks
	public Mask_content_tabs_racImpl infoScreenControl;

	// menus
	public NavigationMenuControl buttonMenu;
	/**
	 * Gets MenuItemPressedCallback, while the button menu gets MenuCallbackMain; the menu objects
	 * are only created in show.
	 */
	public NavigationMenuControl contentMenu;
	/**
	 * Holds refresh, battery, parts shop, connector location and report error at positions 1 to 5.
	 */
	private ToolbarMenuControl documentMenu;
	public ToolbarMenuControl menu_settings;

	// menu references
	public MenuPunkt menu_buttons;
	/**
	 * Set by selectSystem and set back to null whenever makeSelection rebuilds the buttons.
	 */
	public MenuPunkt highlighted_button_item;
	public Object highlighted_menu_item;
	public MenuPunkt menu_dev_refresh;
	public MenuPunkt menu_dev_report_error;
	public MenuPunkt menu_dev_settings;
	public MenuPunkt menu_dev_demo;
	public MenuPunkt menu_dev_expertmode;
	public MenuPunkt menu_dev_showyears;
	public MenuPunkt menu_dev_iconify;
	public MenuPunkt menu_dev_maximize;
	public MenuPunkt menu_dev_exit;
	public MenuPunkt menu_settings_update;
	public MenuPunkt menu_settings_config;
	/**
	 * Private because putDocumentItems alone maps these three items and sets their status from the
	 * selected model.
	 */
	private MenuPunkt menu_battery;
	private MenuPunkt menu_otd;
	private MenuPunkt menu_connector;

	/**
	 * The buttons under menu_buttons of the current selection, sorted by name.
	 */
	private Vector<MenuButtonInfo> buttons = new Vector<MenuButtonInfo>();

	/**
	 * Menu item id to document (or system), to FUNCTION array and to the DOCUMENT array of a
	 * button; cleared by makeSelection.
	 */
	public Hashtable<Integer, Object> mmenu_documents = new Hashtable<Integer, Object>();
	/**
	 * Keys are ids of generated button items, starting at 1100; the values are FUNCTION arrays
	 * from makeSelection.
	 */
	public Hashtable<Integer, Object> mmenu_functions = new Hashtable<Integer, Object>();
	/**
	 * Group and function-type buttons map here to DOCUMENT arrays, keyed by their item ids.
	 */
	public Hashtable<Integer, Object> mmenu_systems = new Hashtable<Integer, Object>();

	// texts of the settings items
	public String demoWord;
	/**
	 * The on-word comes from the #BASIC_MODE# label and the off-word from #EXPERT_MODE#; show
	 * picks one of them from the rac_em setting.
	 */
	public String expertModeOnWord;
	public String expertModeOffWord;
	public String showYearsWord;

	/**
	 * Shown again by MenuCallbackSettings after the manufacturer is reset.
	 */
	public PDAppServerList panel_manufacturer;

	// search fields
	private PDAppServerRAMList manufacturers;
	/**
	 * Typed views of the stub's list fields, bound in show; the saved rows hold the objects behind
	 * each combobox entry, such as a manufacturer or an engine.
	 */
	private PDAppServerRAMList models;
	/**
	 * Cleared by onManufacturer and refilled by the adapter; a row id of 0 or -1 counts as all
	 * years in onYear.
	 */
	private PDAppServerRAMList years;
	/**
	 * Row 0 is always the placeholder row written by clearLiters; rows above it carry
	 * EngineInformation objects.
	 */
	private PDAppServerRAMList liters;

	// search components, filled by FzgDataLoader
	public FzgDataProvider_Application fzgProvider;
	/**
	 * Volatile, so that setSelectedSuggestion, polling from a request thread, sees the parser once
	 * the loader thread assigns it.
	 */
	public volatile LineParser fzg_dp;
	/**
	 * setSelectedSuggestion waits on this thread only while it is still alive and the parser is
	 * still null.
	 */
	private Thread fzgLoader;
	/**
	 * Passed through to the adapter's searchPattern, together with the parser.
	 */
	public boolean is_fzg_ident_available = false;
	/**
	 * The last suggestion given to setSelectedSuggestion; onModel and selectedVehicle also build
	 * one from a model.
	 */
	public Suggestion selectedSuggestion;

	// current vehicle; selectFunction is the selected year, stored with the last vehicle
	private Application.CLASSIFIED_MANUFACTURER selectedManufacturer;
	/**
	 * Null means no model is chosen; onManufacturer, onYear and onModel (row 0) all reset it.
	 */
	public Application.CLASSIFIED_MODEL selectedModel;
	private Application.SYSTEM selectedSystem;
	/**
	 * Holds a YEAR, YEAR.ALL_YEARS (set by onYear) or null (a search without a year).
	 */
	public Application.YEAR selectFunction;
	/**
	 * Null after every combobox change; only a search that yields an identification type fills it,
	 * from the model's getIdentifications.
	 */
	private Application.IDENTIFICATION selectedIdentifications[];
	public Application.EngineInformation selectedLiter;
	/**
	 * Copies selectedLiter in onLiter and in selectedVehicle, but setSelectedSuggestion changes
	 * only selectedLiter.
	 */
	public Application.EngineInformation selectedLiterValue;

	/**
	 * Replaced by the vector that getSelectedDocuments returns, each time makeSelection runs.
	 */
	public Vector<Application.DOCUMENT> documents = new Vector<Application.DOCUMENT>();
	public Application.FUNCTION[] functions;

	// registration plate lookup (VrmLookupTask)
	public volatile boolean connectToVRMWebServiceRunning = false;
	/**
	 * Set by onVRMKey; once runnable_vrm_done sees it, the answer is thrown away.
	 */
	public volatile boolean connectToVRMWebServiceInterrupted = false;
	/**
	 * Joined by onVRMResult, which then sets it back to null.
	 */
	private Thread vrmThread;
	private String vrmPlate;
	/**
	 * Eight strings (make, model, year, liter, kW, horsepower, fuel, registration) that
	 * runnable_vrm_done builds; null means no usable answer.
	 */
	private String[] vrmVehicle;
	/**
	 * Kept after the lookup so that onReportError can write it into a new log; onReportError_reset
	 * drops it.
	 */
	private RACVRMResult vrmResult;

	// adapter
	public Main_Screen_Adapter mainScreenAdapter;

	public Mask_main_screen_racImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}

	public Application getApplication()
	{
		return application;
	}

	/**
	 * Builds the screen: content tabs, the four menus, the selection lists and the background
	 * parser.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Created first, since the list filling, icon path, searches and error reports all go
		// through this adapter.
		mainScreenAdapter = new Main_Screen_Adapter(getInstance(), application);

		// Vehicle data has to be loaded before fillSelectionLists reads it further down.
		application.initVehicleData(session);

		demoWord = application.getLabel("#DEMO_MODE#");
		expertModeOnWord = application.getLabel("#BASIC_MODE#");
		expertModeOffWord = application.getLabel("#EXPERT_MODE#");
		showYearsWord = application.getLabel("#SHOW_YEARS#");

		// The content tabs mask gets references back to this mask and the adapter so that its
		// handlers can reach the current selection.
		infoScreenControl = (Mask_content_tabs_racImpl)application.getMask(session, Mask_content_tabs_racImpl.class.getName(), "content_tabs");
		infoScreenControl.main_screen_mask = this;
		infoScreenControl.main_screen_adapter = mainScreenAdapter;

		// menus
		buttonMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "buttonMenu", null, session.realSessionID), new MenuCallbackMain(this));
		// Each menu has its own callback object that receives this mask and reads the shared id
		// tables.
		contentMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "contentMenu", null, session.realSessionID), new MenuItemPressedCallback(this));
		documentMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "documentMenu", null, session.realSessionID), new MenuCallbackDocuments(this));
		menu_settings = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "settingsMenu", null, session.realSessionID), new MenuCallbackSettings(this));

		// selection lists
		manufacturers = (PDAppServerRAMList)WOW_Manufacturers;
		models = (PDAppServerRAMList)WOW_Models;
		years = (PDAppServerRAMList)WOW_Years2;
		liters = (PDAppServerRAMList)WOW_Liters2;
		panel_manufacturer = WOW_Manufacturers;

		// initialize the line parser in the background
		fzgLoader = new FzgDataLoader(this, session);
		fzgLoader.start();

		// menu items
		String icons = Main_Screen_Adapter.getIconPath(session);
		// The last argument is the item id: 5 to 9 for the document menu, 100 to 108 for settings,
		// 1000 for the button root, 1100 upward for generated buttons and 10000 upward for the
		// adapter's counter, so the id tables never mix them.
		menu_buttons = new MenuPunkt(icons + "/SYSTEMS.png", " "+application.getLabel("#SYSTEMS#"), 1, 1000);
		menu_dev_refresh = new MenuPunkt(icons + "/FUNCTION_RESET.png", " "+application.getLabel("#REFRESH#"), 2, 5);
		menu_battery = new MenuPunkt(icons + "/BATTERY.png", " "+application.getLabel("#BATTERY#"), 2, 6);
		menu_otd = new MenuPunkt(icons + "/OTD.png", " "+application.getLabel("#PARTS_SHOP#"), 1, 7);
		menu_connector = new MenuPunkt(icons + "/CONNECTOR.png", " "+application.getLabel("#CONNECTOR_LOCATION#"), 1, 8);
		menu_dev_report_error = new MenuPunkt(icons + "/FUNCTION_HELP.png", " "+application.getLabel("#REPORT_ERROR#"), 2, 9);
		menu_dev_settings = new MenuPunkt(icons + "/SETTING.png", " "+application.getLabel("#SETTINGS#"), 2, 100);
		menu_settings_config = new MenuPunkt(" "+application.getLabel("#CONFIGURATION#"), 2, 101);
		menu_settings_update = new MenuPunkt(" "+application.getLabel("#UPDATE#"), 2, 102);
		// the toggle items name the action away from the current state, as MenuCallbackSettings does
		menu_dev_demo = new MenuPunkt("Turn "+demoWord+(getBool(System.getProperty("system_simulation", "false"))?" OFF":" ON"), 2, 103);
		// Unlike the other toggles, the suffix is always " ON"; the rac_em setting only picks
		// which label word goes in front of it.
		menu_dev_expertmode = new MenuPunkt("Turn "+(getBool(application.getConfigurationParameter(session, "rac_em", "1"))?expertModeOnWord:expertModeOffWord)+" ON", 2, 104);
		menu_dev_showyears = new MenuPunkt("Turn "+showYearsWord+(getBool(application.getConfigurationParameter(session, "rac_year", "1"))?" OFF":" ON"), 2, 105);
		menu_dev_iconify = new MenuPunkt(" "+application.getLabel("#MINIMIZE#"), 2, 106);
		menu_dev_maximize = new MenuPunkt(" "+application.getLabel("#MAXIMIZE#"), 2, 107);
		menu_dev_exit = new MenuPunkt(icons + "/EXIT.png", " "+application.getLabel("#EXIT#"), 2, 108);

		// data-mask
		PDFrameEquivalent frame = application.createFrame(0, 0, 770, 470, "data_frame");
		// The content menu listener has to be set before the mask goes into the frame and is
		// shown.
		infoScreenControl.setInternalNavigationMenuCallbackInterface(new ContentMenuListener(this), session, params, xmlContainer);
		frame.setContainerMode("fit");
		frame.insertMask(infoScreenControl, "data_container", session, params, xmlContainer);
		infoScreenControl.show(session, params, xmlContainer);
		xmlContainer.insertFrame(frame.getFrameLayout());

		// combobox-entries
		mainScreenAdapter.fillSelectionLists(manufacturers, models, years, session);
		clearLiters();

		// labels
		label_version.setValue("v."+System.getProperty("installed_program_version", ""));
		label_demo.setValue(demoWord);
		// The demo label appears only in simulation mode, the same test used for the demo item's
		// text.
		if (getBool(System.getProperty("system_simulation", "false")))
		{
			label_demo.setVisibleStateEnabled();
		}
		else
		{
			label_demo.setVisibleStateHidden();
		}
		// Stays hidden until onVRM starts a lookup, and is hidden again by onVRMResult.
		button_vrmResultBtn.setVisibleStateHidden();
		xmlContainer.insertValue(label_version.show(params));
		xmlContainer.insertValue(label_demo.show(params));
		xmlContainer.insertValue(button_vrmResultBtn.show(params));

		// document menu
		xmlContainer.insertValue(documentMenu.addSubMenuItem(null, menu_dev_refresh, 1));
		xmlContainer.insertValue(documentMenu.addSubMenuItem(null, menu_battery, 2));
		xmlContainer.insertValue(documentMenu.addSubMenuItem(null, menu_otd, 3));
		xmlContainer.insertValue(documentMenu.addSubMenuItem(null, menu_connector, 4));
		xmlContainer.insertValue(documentMenu.addSubMenuItem(null, menu_dev_report_error, 5));
		// No model is selected yet, so at this point only the battery item gets a document.
		putDocumentItems(session);

		// settings menu
		xmlContainer.insertValue(menu_settings.addSubMenuItem(null, menu_dev_settings, 1));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_demo, 1));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_expertmode, 2));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_showyears, 3));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_settings_config, 4));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_settings_update, 5));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_iconify, 6));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_maximize, 7));
		xmlContainer.insertValue(menu_settings.addSubMenuItem(menu_dev_settings, menu_dev_exit, 8));

		// button menu: filled by makeSelection
		xmlContainer.insertValue(buttonMenu.addSubMenuItem_end(infoScreenControl.getActiveTab(), null, menu_buttons));

		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Years2.show(params));
		xmlContainer.insertValue(WOW_Liters2.show(params));

		// The mask layout goes in last, after all menus, labels and lists.
		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 * Maps the document menu items to their documents; parts shop and connector location need a
	 * selected model.
	 */
	private void putDocumentItems(Session session) throws PDAppServerException
	{
		// The battery document is mapped whether or not a model is selected.
		mmenu_documents.put(menu_battery.getId(), new BatteryDocument(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{}));
		// Status 2 with a model, 1 without it, for both items; updateMask and makeSelection push
		// the new status to the client.
		menu_otd.setStatus((selectedModel!=null)?2:1);
		menu_connector.setStatus((selectedModel!=null)?2:1);
		// Without a model the otd and connector ids get no entry; makeSelection clears the table
		// before calling this.
		if (selectedModel!=null)
		{
			OtdDocument otd = new OtdDocument(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{});
			otd.setData(selectedModel);
			mmenu_documents.put(menu_otd.getId(), otd);
			mmenu_documents.put(menu_connector.getId(), new ConnectorDocument(this, application, "Connector Location", "CONNECTOR", 0, "Connector Location", 0, application.new EMPTY_SYSTEM(45, session)));
		}
	}

	/**
	 * Sends only the parts shop and connector items, whose status depends on the selected model,
	 * as a value update.
	 */
	public void updateMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.insertValue(documentMenu.updateMenuItem(menu_otd));
		xmlContainer.insertValue(documentMenu.updateMenuItem(menu_connector));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Callback of the exit dialog; only input 2 ends the application.
	 */
	public void closeApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.closeApplication(session, params, xmlContainer);
	}

	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		infoScreenControl.setDataMask(document, session, params, xmlContainer);
	}

	/**
	 * Function type of a button (0: its documents open without a function).
	 */
	public int getFunctionTypeForMenuItem(MenuPunkt item) throws PDAppServerException
	{
		for (MenuButtonInfo info: buttons)
		{
			if (info.getSubMenuPoint().getId()==item.getId())
			{
				return info.getSelectedFunctionType();
			}
		}
		return 0;
	}

	/**
	 * Remembers the system item, which the buttons item pops up again.
	 */
	public void selectSystem(MenuPunkt item) throws PDAppServerException
	{
		highlighted_button_item = item;
	}

	/**
	 * Ends the whole Java process with status 1, not just this session.
	 */
	public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		System.exit(1);
	}

	/**
	 * Hands over this mask's onModel handler name, so the configuration dialog can call back into
	 * onModel.
	 */
	public void onConfiguration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		((WuerthAutoApplication)application).showConfiguration(instance, this.getInstance() + ".onModel", session, params, xmlContainer);
	}

	public void onHelp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}

	public void onInterfaceSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}

	/**
	 * Passes on to the application's online update dialog.
	 */
	public void onOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		((WuerthAutoApplication)application).showOnlineUpdate(session, params, xmlContainer);
	}

	/**
	 * "$$init$$" reports whether the parser is ready; any other pattern is parsed (scoped to the
	 * selected model) and gives up to 199 visible suggestions.
	 */
	public synchronized Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Synchronized, so searches on this mask run one at a time; the current manufacturer and
		// model are passed to the adapter as they stand.
		return mainScreenAdapter.searchPattern(pattern, is_fzg_ident_available, fzg_dp, selectedManufacturer, selectedModel, session, params, xmlContainer);
	}

	/**
	 * Vehicle search: parses the suggestion and selects manufacturer, model, identifications, year
	 * and system from it; with a model already chosen, only the result list is refreshed.
	 */
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			// Read before anything changes, because onManufacturer further down sets selectedModel
			// to null.
			boolean modelSelected = selectedModel!=null;

			while(fzg_dp==null && fzgLoader!=null && fzgLoader.isAlive()) Thread.sleep(50);

			selectedSuggestion = suggestion;
			// The suggestion and the extra text are parsed into manufacturer, model,
			// identification, year and system parts.
			LineParserResult r = fzg_dp.parseLineComplete(suggestion, search_additional, session, params, xmlContainer);

			Main_Screen_Adapter.SearchParts parts = new Main_Screen_Adapter.SearchParts(r);

			// Combobox selection from the parse happens only when no model was chosen before and
			// the parse named at least one manufacturer.
			if (!modelSelected && parts.manufacturerIDs.size()>0)
			{
				selectedIdentifications = null;
				// the row whose FUEL_TYPE equals the parsed one wins, else the first match
				int manRow = Main_Screen_Adapter.findRow(manufacturers, parts.manufacturerIDs, parts.fuelTypeText);
				// findRow gives a row id; a value of 0 or less means no row matched, and nothing
				// is selected.
				if (manRow>0)
				{
					// Sets the combobox and then runs its handler, which clears the model, liter,
					// identifications and system and refills years and models.
					combobox_manufacturer.setValue(""+manRow);
					onManufacturer(session, params, xmlContainer);
					// When onManufacturer returns early because tryCloseAll was true, the selected
					// manufacturer is not the matched row, and the search stops here.
					if (selectedManufacturer!=manufacturers.getSavedRow(manRow).object) return;
					xmlContainer.insertValue(WOW_Manufacturers.show(params));

					int modRow = Main_Screen_Adapter.findRow(models, parts.modelIDs, parts.fuelTypeText);
					if (modRow>0)
					{
						// The model is set directly rather than through onModel, because onModel
						// calls this method and would re-enter it.
						selectedModel = (Application.CLASSIFIED_MODEL)models.getSavedRow(modRow).object;
						combobox_model.setValue(""+modRow);
						xmlContainer.insertValue(WOW_Models.show(params));

						// Each parsed identification type picks a different first argument to
						// getIdentifications; type 254 also uses the suggestion's own value, so it
						// needs a non-null suggestion.
						if (parts.identificationType==252)
						{
							selectedIdentifications = selectedModel.getIdentifications(2, parts.identificationValue);
						}
						else if (parts.identificationType==251)
						{
							selectedIdentifications = selectedModel.getIdentifications(1, parts.identificationValue);
						}
						else if (parts.identificationType==254 && suggestion!=null)
						{
							if (parts.volume!=null)
							{
								// A parsed volume becomes the liter filter, with years 0 to 20000
								// and empty texts.
								selectedLiter = application.new EngineInformation(parts.volume, "", "", "", 0, 20000, "", "");
							}
							selectedIdentifications = selectedModel.getIdentifications(4, suggestion.value);
						}
					}
					// A parsed year of 0 means no year, so selectFunction becomes null here rather
					// than ALL_YEARS.
					selectFunction = (parts.year!=0)?new Application.YEAR(parts.year):null;
					// The system is looked up only when a system id was parsed and a model is set.
					selectedSystem = (parts.system!=0 && selectedModel!=null)?application.getSystemById(selectedModel, parts.system, session):null;

					makeSelection(session, params, xmlContainer);
				}
			}
			// The result tab is refreshed when a model was already chosen or the parse found
			// manufacturers; otherwise only the search field is cleared.
			if (modelSelected || parts.manufacturerIDs.size()>0)
			{
				infoScreenControl.setSearchResult(selectedManufacturer, selectedModel, (parts.year!=0)?new Application.YEAR(parts.year):null, r, selectedLiter, session, params, xmlContainer);
			}
			xmlContainer.insertValue(infoScreenControl.searchableField.setText(""));
		}
		catch(Exception e)
		{
			// Any failure, including an interrupted wait or a null parser, is shown to the user as
			// a dialog with the exception text.
			e.printStackTrace();
			application.showMaskDialog(infoScreenControl.getInstance(), true, true, String.valueOf(e), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}

		// Focus moves to the focus button after every search, success or not.
		button_focusBtn.requestFocus();
		xmlContainer.insertValue(button_focusBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Selects a vehicle by manufacturer and model name (last-ten link, VRM result); false when the
	 * vehicle data has no such model.
	 */
	public boolean selectedVehicle(String man, String mod, String year, String liter, String kw, String horsepower, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Matches the manufacturer name case-insensitively against the saved rows; rows with a
		// null object, such as placeholders, are skipped.
		for(PDAppServerListRow manRow: manufacturers.getSavedRows())
		{
			if (manRow.object==null || !((Application.CLASSIFIED_MANUFACTURER)manRow.object).getName().equalsIgnoreCase(man)) continue;

			combobox_manufacturer.setValue(""+manRow.row_id);
			// Runs the combobox handler first so that the models list holds this manufacturer's
			// models before it is searched.
			onManufacturer(session, params, xmlContainer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));

			for(PDAppServerListRow modRow: models.getSavedRows())
			{
				Application.CLASSIFIED_MODEL model = (Application.CLASSIFIED_MODEL)modRow.object;
				if (model!=null && model.getName().equalsIgnoreCase(mod))
				{
					combobox_model.setValue(""+modRow.row_id);
					xmlContainer.insertValue(WOW_Models.show(params));
					selectedModel = model;
					// A comma in the liter is turned into a point (for example "1,6" becomes
					// "1.6"); the engine gets the model's start and end years.
					selectedLiter = (liter!=null && !"".equals(liter))?application.new EngineInformation(liter.replace(',','.'), kw, horsepower, "", model.getStartYear(), model.getEndYear(), "", ""):null;
					selectedLiterValue = selectedLiter;
					// An empty or null year leaves selectFunction null, so no year filter applies.
					selectFunction = (year!=null && !"".equals(year))?new Application.YEAR(getInt(year)):null;
					makeSelection(session, params, xmlContainer);
					return true;
				}
			}
		}
		// Also reached when the manufacturer matched but no model did; the combobox changes from
		// onManufacturer stay in place.
		return false;
	}

	/**
	 * Selects a classified model of the same id, type, name and fuel type through a suggestion.
	 */
	public boolean selectedVehicle(Application.CLASSIFIED_MODEL mod, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The reset clears the model first, so the setSelectedSuggestion call below takes the full
		// selection branch.
		onReset(session, params, xmlContainer);
		// Finds the classified model with the same id, type, name and fuel type; null ends with
		// false and the screen reset.
		Application.CLASSIFIED_MODEL classMod = Main_Screen_Adapter.getSameClassifiedModel(mod, session);
		if (classMod==null)
		{
			return false;
		}
		Application.EngineInformation engine = mainScreenAdapter.getEngineInformation(classMod);
		selectedSuggestion = Main_Screen_Adapter.getSuggestion(classMod);
		setSelectedSuggestion(selectedSuggestion, "", session, params, xmlContainer);
		// setSelectedSuggestion ran makeSelection without this engine, so the buttons are rebuilt
		// once it is set; true is returned even if no model was selected.
		if (engine!=null && selectedModel!=null)
		{
			selectedLiter = engine;
			makeSelection(session, params, xmlContainer);
			infoScreenControl.setSearchResult(selectedManufacturer, selectedModel, selectFunction, null, selectedLiter, session, params, xmlContainer);
		}
		return true;
	}

	public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The old model is reset before the manufacturer combobox goes to 0, because
		// onManufacturer drops the reference.
		if (selectedModel!=null)
		{
			selectedModel.resetModel();
		}
		combobox_manufacturer.setValue("0");
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		// With the combobox at 0, onManufacturer takes its no-manufacturer branch and shows the
		// last selections.
		onManufacturer(session, params, xmlContainer);
	}

	/**
	 * Starts the vehicle selection over and shows the last selections.
	 */
	public void onVehicleSelectionStart(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		onReset(session, params, xmlContainer);
		infoScreenControl.showLastSelections(session, params, xmlContainer);
	}

	public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// When tryCloseAll returns true, nothing changes and only a value update is sent.
		if (infoScreenControl.tryCloseAll(session, params, xmlContainer))
		{
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		int manRow = getInt(combobox_manufacturer.getValue());

		// Everything below the manufacturer is cleared, because the new manufacturer may have
		// other models.
		selectedModel = null;
		selectedLiter = null;
		selectedLiterValue = null;
		selectedIdentifications = null;
		selectedSystem = null;

		// the year list is hidden while "show years" (configuration rac_year) is off
		boolean showYears = getBool(application.getConfigurationParameter(session, "rac_year", "1"));
		if (showYears)
		{
			combobox_year.setVisibleStateEnabled();
		}
		else
		{
			combobox_year.setVisibleStateHidden();
		}

		// Years are rebuilt each time: the model years for a manufacturer, or a single placeholder
		// row with id -1 without one.
		years.clearListRows();
		if (manRow!=0)
		{
			selectedManufacturer = (Application.CLASSIFIED_MANUFACTURER)manufacturers.getSavedRow(manRow).object;
			mainScreenAdapter.fillModelYears(years, selectedManufacturer, session);
			combobox_year.setValue("0");
		}
		else
		{
			xmlContainer.insertValue(infoScreenControl.searchableField.setText(""));
			selectedManufacturer = null;
			// Row id -1 marks the placeholder; onYear maps -1 and 0 to ALL_YEARS.
			years.insertListRow(new PDAppServerListRow(-1, new String[]{" - "+application.getLabel("#YEAR_short#")+" - "}, new String[]{"YEAR"}));
			combobox_year.setValue("-1");
		}

		// rebuilds the model list and empties the menus
		onYear(session, params, xmlContainer);

		if (manRow==0)
		{
			// Shown after onYear, so the last selections replace the empty mask that makeSelection
			// sets there.
			infoScreenControl.showLastSelections(session, params, xmlContainer);
		}
		xmlContainer.insertValue(WOW_Years2.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Example: a row value of 2008 gives YEAR(2008), while 0 or -1 gives YEAR.ALL_YEARS.
		int year = getInt(combobox_year.getValue());
		selectFunction = (year!=0 && year!=-1)?new Application.YEAR(year):Application.YEAR.ALL_YEARS;

		selectedModel = null;
		selectedLiter = null;
		selectedLiterValue = null;
		selectedIdentifications = null;
		selectedSystem = null;

		// Models are filtered by year and manufacturer; the manufacturer may be null here.
		mainScreenAdapter.fillModels(models, selectFunction, selectedManufacturer, session);
		combobox_model.setValue("0");
		clearLiters();
		// With selectedModel null, this empties the buttons and document mappings.
		makeSelection(session, params, xmlContainer);

		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters2.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The same guard as onManufacturer: if tryCloseAll returns true, the combobox change is
		// ignored.
		if (infoScreenControl.tryCloseAll(session, params, xmlContainer))
		{
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		int modRow = getInt(combobox_model.getValue());
		selectedLiter = null;
		selectedLiterValue = null;
		selectedIdentifications = null;
		selectedSystem = null;
		clearLiters();

		if (modRow!=0)
		{
			// The previous model is reset before it is replaced, as in onReset and onLiter.
			if (selectedModel!=null)
			{
				selectedModel.resetModel();
			}
			selectedModel = (Application.CLASSIFIED_MODEL)models.getSavedRow(modRow).object;

			// The display text is the manufacturer name and model name joined by a space; the
			// suggestion carries the model's item ident and the values 200, 200.
			selectedSuggestion = new Suggestion(Suggestion.getModelItemIdent(selectedModel), 200, 200, selectedManufacturer.getName() + " " + selectedModel.getName(), true);
			// makeSelection runs first; selectedModel is already set, so setSelectedSuggestion
			// only refreshes the result list and does not select again.
			makeSelection(session, params, xmlContainer);
			setSelectedSuggestion(selectedSuggestion, "", session, params, xmlContainer);
		}
		else
		{
			selectedModel = null;
			makeSelection(session, params, xmlContainer);
		}
		xmlContainer.insertValue(WOW_Liters2.show(params));
	}

	/**
	 * The chosen engine filters the documents; the result tab shows the engine information.
	 */
	public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A liter has no effect without a model, because the documents come from the model.
		if (selectedModel==null)
		{
			return;
		}
		int literRow = getInt(combobox_liter.getValue());
		selectedModel.resetModel();
		// Row 0 is the placeholder, so it clears the liter filter.
		selectedLiter = (literRow!=0)?(Application.EngineInformation)liters.getSavedRow(literRow).object:null;
		selectedLiterValue = selectedLiter;
		// With a liter set, makeSelection keeps the liters combobox rows, so the chosen entry
		// stays visible.
		makeSelection(session, params, xmlContainer);
		infoScreenControl.setSearchResult(selectedManufacturer, selectedModel, selectFunction, null, selectedLiter, session, params, xmlContainer);
	}

	private void clearLiters() throws PDAppServerException
	{
		// Row 0 is the placeholder that onLiter reads as no liter.
		liters.clearListRows();
		liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		combobox_liter.setValue("0");
	}

	/**
	 * Collects the selected model's documents (filtered by system, identifications, year and
	 * liter) and builds the buttons: one per system group, one per function type (expert mode) and
	 * one for the function list.
	 */
	public void makeSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The active tab is read once, so the removal and the new buttons go to the same tab.
		String tab = infoScreenControl.getActiveTab();
		// All id tables and the button list are cleared, so no entry from the previous vehicle
		// stays reachable through the callbacks.
		mmenu_documents.clear();
		mmenu_functions.clear();
		mmenu_systems.clear();
		documents.clear();
		functions = null;
		highlighted_button_item = null;
		// Resets the adapter's item counter to 10000, above the ids used for buttons.
		mainScreenAdapter.setMenu_cnt(10000);
		xmlContainer.insertValue(buttonMenu.removeSubmenuItems(tab, menu_buttons));
		buttons.clear();

		// Client and storage information are set to null each time the selection changes.
		application.setClientInformation(null, session, params, xmlContainer);
		application.setStorageInformation(null, session, params, xmlContainer);

		// An output argument: getSelectedDocuments fills it with the liters found per document,
		// for the two liter lists at the end.
		Hashtable<String, Vector<Application.EngineInformation>> document_liters = new Hashtable<String, Vector<Application.EngineInformation>>();
		documents = mainScreenAdapter.getSelectedDocuments(documents, selectedModel, selectedSystem, selectedIdentifications, selectFunction, selectedLiter, document_liters, session, params, xmlContainer);

		// one button per system group 1 to 7 (1 and 7 share the engine button), one for scans
		String[] groupLabels = new String[]{"#SYSTEMS_POWERTRAIN#", "#SYSTEMS_SUSPENSION#", "#SYSTEMS_CHASSIS#", "#SYSTEMS_SAFETY#", "#SYSTEMS_KOMFORT#", "#SYSTEMS_SERVICE#", "#SYSTEMS_POWERTRAIN#", "#SCAN#"};
		// Slot 7 holds type 47 documents; system group g in 2 to 6 goes to slot g-1, and groups 1
		// and 7 both go to slot 0.
		Vector<Application.DOCUMENT>[] groups = new Vector[8];
		for(Application.DOCUMENT document: documents)
		{
			int type = document.getSystem().getType();
			// Type 47 documents go only to the scan slot, whatever function rights they have.
			if (type==47)
			{
				addToGroup(groups, 7, document);
			}
			else if (type!=45 && (document.hasFunctionTypeRight(1) || document.hasFunctionTypeRight(15) || document.hasFunctionTypeRight(2)))
			{
				for(int group: Main_Screen_Adapter.getSystemGrouping(type, session))
				{
					// A document can fall into several groups; groups outside 1 to 7 are dropped.
					if (group>=1 && group<=7) addToGroup(groups, (group==7)?0:group-1, document);
				}
			}
		}
		// Button ids start at 1100 and go up by one for each button, whatever its kind.
		int id = 1100;
		for (int i=0;i<groups.length;i++)
		{
			if (groups[i]!=null)
			{
				MenuPunkt item = new MenuPunkt(" "+application.getLabel(groupLabels[i]), 2, id++);
				// Slot i is stored with group id i+1, and slot 7 with 47; for example slot 0 gets
				// {1}.
				buttons.add(new MenuButtonInfo(menu_buttons, item, new int[]{(i==7)?47:i+1}, new int[0]));
				mmenu_systems.put(item.getId(), groups[i].toArray(new Application.DOCUMENT[0]));
			}
		}

		// function types activation, adjustment and coding in expert mode (configuration rac_em)
		if (getBool(application.getConfigurationParameter(session, "rac_em", "1")))
		{
			String[] typeLabels = new String[]{"#activation#", "#adjustment#", "#coding#"};
			// Types 4, 5 and 6 take the labels at index 0, 1 and 2; a type with no documents gets
			// no button.
			for (int functionType=4;functionType<=6;functionType++)
			{
				Vector<Application.DOCUMENT> docs = new Vector<Application.DOCUMENT>();
				for(Application.DOCUMENT document: documents)
				{
					if (document.hasFunctionTypeRight(functionType)) docs.add(document);
				}
				if (docs.size()>0)
				{
					MenuPunkt item = new MenuPunkt(" "+application.getLabel(typeLabels[functionType-4]), 2, id++);
					MenuButtonInfo info = new MenuButtonInfo(menu_buttons, item, new int[0], new int[0]);
					info.setSelectedFunctionType(functionType);
					buttons.add(info);
					mmenu_systems.put(item.getId(), docs.toArray(new Application.DOCUMENT[0]));
				}
			}
		}

		// functions with a document of the selected year
		Vector<Application.FUNCTION> _functions = mainScreenAdapter.getFunctionsOfYear(documents, selectFunction, session);
		// The function button appears only when some function has a document of the selected year.
		if (_functions.size()>0)
		{
			MenuPunkt item = new MenuPunkt(" "+application.getLabel("#FUNCTIONS#"), 2, id++);
			buttons.add(new MenuButtonInfo(menu_buttons, item, new int[0], new int[0]));
			mmenu_functions.put(item.getId(), _functions.toArray(new Application.FUNCTION[0]));
		}

		// Buttons are sorted before they are sent, so the client gets them in comparator order,
		// not in creation order.
		Collections.sort(buttons, new MenuButtonComparator(this));
		// The root gets status 2 when there are buttons and 1 when there are none; it is updated
		// before the children are added.
		menu_buttons.setStatus((buttons.size()>0)?2:1);
		xmlContainer.insertValue(buttonMenu.updateMenuItem(tab, menu_buttons));
		for (MenuButtonInfo info: buttons)
		{
			xmlContainer.insertValue(buttonMenu.addSubMenuItem_end(tab, info.getMainMenuPoint(), info.getSubMenuPoint()));
		}

		// Must run after the table clear above, so that parts shop and connector are mapped again
		// for the new model.
		putDocumentItems(session);
		xmlContainer.insertValue(documentMenu.updateMenuItem(menu_otd));
		xmlContainer.insertValue(documentMenu.updateMenuItem(menu_connector));

		// The content mask is emptied whenever the selection changes; callers such as
		// onManufacturer draw over it afterwards.
		infoScreenControl.setEmptyMask(session, params, xmlContainer);

		// liter lists: WOW_Liters for the result links, WOW_Liters2 for the combobox
		PDAppServerRAMList resultLiters = (PDAppServerRAMList)WOW_Liters;
		resultLiters.clearListRows();
		Main_Screen_Adapter.addLiterRows(resultLiters, document_liters);
		// When no liter is chosen, the combobox is rebuilt from this selection's liters; when one
		// is chosen, its rows stay unchanged.
		if (selectedLiter==null)
		{
			clearLiters();
			Main_Screen_Adapter.addLiterRows(liters, document_liters);
		}
		xmlContainer.insertValue(WOW_Liters2.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Created on first use; the contains check stops a document from going twice into slot 0 when
	 * it belongs to both groups 1 and 7.
	 */
	private void addToGroup(Vector<Application.DOCUMENT>[] groups, int group, Application.DOCUMENT document)
	{
		if (groups[group]==null) groups[group] = new Vector<Application.DOCUMENT>();
		if (!groups[group].contains(document)) groups[group].add(document);
	}

	//-----------------------------------------------------------------------------------------
	// registration plate (VRM) lookup

	/**
	 * Starts the lookup of the plate in the VRM field in the background (VrmLookupTask); the
	 * result button fetches its answer.
	 */
	public void onVRM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Spaces are removed and letters are upper-cased; for example " ab12 cde" becomes
		// "AB12CDE".
		String plate = (edit_vrm.getValue()==null)?"":edit_vrm.getValue().replace(" ", "").toUpperCase();
		// An empty plate, or a lookup that is still running, leaves everything as it is.
		if ("".equals(plate) || connectToVRMWebServiceRunning)
		{
			return;
		}
		// Plate, answer and flags are reset before the thread starts, so the task and
		// runnable_vrm_done start from a clean state.
		vrmPlate = plate;
		vrmVehicle = null;
		connectToVRMWebServiceInterrupted = false;
		connectToVRMWebServiceRunning = true;
		vrmThread = new Thread(new VrmLookupTask(this, plate));
		vrmThread.start();

		// The result button is shown once the thread has started; pressing it calls onVRMResult.
		button_vrmResultBtn.setVisibleStateEnabled();
		xmlContainer.insertValue(button_vrmResultBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * A key typed into the VRM field stops a running lookup before its next host.
	 */
	public void onVRMKey(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only sets the flag; the running thread keeps going, and runnable_vrm_done then discards
		// its answer.
		if (connectToVRMWebServiceRunning)
		{
			connectToVRMWebServiceInterrupted = true;
		}
	}

	/**
	 * Waits for the lookup, then selects the vehicle it found and shows the plate data, or tells
	 * that the plate was not found.
	 */
	public void onVRMResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			// Blocks this request until the lookup thread has ended; an interruption of the wait
			// is ignored.
			if (vrmThread!=null) vrmThread.join();
		}
		catch(InterruptedException e)
		{
		}
		vrmThread = null;
		button_vrmResultBtn.setVisibleStateHidden();
		xmlContainer.insertValue(button_vrmResultBtn.show(params));

		// vrmVehicle: make, model, year, liter, kw, horsepower, fuel, registration
		String[] v = vrmVehicle;
		// Null covers no answer, an interrupted lookup, an unknown plate and an unreadable answer,
		// all with the same not-found dialog.
		if (v==null)
		{
			infoScreenControl.setVRMResult("", session, params, xmlContainer);
			application.showMaskDialog(getInstance(), true, true, application.getLabel("#VRM_NOT_FOUND#")+" "+((vrmPlate!=null)?vrmPlate:""), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		// Example: plate, make, model, liter and fuel, then the registration in brackets, inside a
		// div with class vrm.
		infoScreenControl.setVRMResult("<div class=\"vrm\"><b>"+vrmPlate+"</b>: "+v[0]+" "+v[1]+" "+v[3]+" "+v[6]+" ("+v[7]+")</div>", session, params, xmlContainer);
		// Make, model, year, liter, kW and horsepower go to the name-based selectedVehicle.
		if (selectedVehicle(v[0], v[1], v[2], v[3], v[4], v[5], session, params, xmlContainer))
		{
			infoScreenControl.setSearchResult(selectedManufacturer, selectedModel, selectFunction, null, selectedLiter, session, params, xmlContainer);
		}
		else
		{
			// When the vehicle data has no such model, the program information is shown instead of
			// a search result.
			infoScreenControl.showProgramInformations(session, params, xmlContainer);
		}
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Answer of the VRM service (null: no host answered). A vehicle is an element with the
	 * child elements vrn, manufacturerName, model, modelRangeName, modelSerie, fuelTypeDescription,
	 * litre, firstRegistered, subModelDescription, vinYearPrefix, trans, brake_hp, engineNumber,
	 * dateOfManufacture and wb_kg; an answer without manufacturerName is an unknown plate.
	 */
	public void runnable_vrm_done(String xml) throws PDAppServerException
	{
		// Cleared first, so every early return below leaves onVRMResult with the not-found case.
		vrmVehicle = null;
		if (xml==null || connectToVRMWebServiceInterrupted)
		{
			LOG.info(LogLevel.User, "runnable_vrm_done", "no answer for "+vrmPlate);
			return;
		}
		try
		{
			// The string is parsed as UTF-8 bytes, and its root element is used.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			// The array is reused in place: each tag name is replaced by the trimmed text of the
			// first element with that name anywhere below the root, or by "" if there is none.
			String[] f = new String[]{"vrn", "manufacturerName", "model", "modelRangeName", "modelSerie", "fuelTypeDescription", "litre", "firstRegistered",
					"subModelDescription", "vinYearPrefix", "trans", "brake_hp", "engineNumber", "dateOfManufacture", "wb_kg"};
			for (int i=0;i<f.length;i++)
			{
				NodeList nodes = root.getElementsByTagName(f[i]);
				f[i] = (nodes.getLength()>0)?nodes.item(0).getTextContent().trim():"";
			}
			// Index 1 is manufacturerName; an empty value means an unknown plate.
			if ("".equals(f[1]))
			{
				LOG.info(LogLevel.User, "runnable_vrm_done", "plate not found: "+vrmPlate);
				return;
			}
			// Kept for later error reports and written to the log as meta data right away.
			vrmResult = new RACVRMResult(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14]);
			StringBuilder sb = new StringBuilder();
			vrmResult.serializeTo(LogLevel.User, sb);
			LOG.meta(LogLevel.User, "rac.vrmresult", sb.toString());

			// year of manufacture, else of first registration; kW from brake horsepower
			String year = (f[13].length()>=4)?f[13].substring(0, 4):(f[7].length()>=4)?f[7].substring(0, 4):"";
			// Brake horsepower times 0.7457, rounded, gives kW; for example 150 becomes 112.
			String kw = ("".equals(f[11]))?"":""+Math.round(getDouble(f[11])*0.7457);
			// The order matches what onVRMResult and selectedVehicle read: make, model, year,
			// litre, kW, brake_hp, fuel, vrn.
			vrmVehicle = new String[]{f[1], f[2], year, f[6], kw, f[11], f[5], f[0]};
		}
		catch(Exception e)
		{
			// A parse error leaves vrmVehicle null, so it counts as a plate that was not found.
			LOG.error("runnable_vrm_done", "invalid answer", e, true);
		}
	}

	//-----------------------------------------------------------------------------------------
	// error report

	/**
	 * Starts the log, adds the last VRM result, takes a screenshot and offers the fault
	 * categories (VariationCallback handles the choice).
	 */
	public void onReportError(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
		// The last plate result is written again into the log that was just started, so the report
		// includes it.
		if (vrmResult!=null)
		{
			StringBuilder sb = new StringBuilder();
			vrmResult.serializeTo(LogLevel.User, sb);
			LOG.meta(LogLevel.User, "rac.vrmresult", sb.toString());
		}
		// The screenshot file name goes to the variation callback that handles the chosen fault
		// category.
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);

		// The offered fault categories depend on DEVELOPMENT_MODE.
		Variation error_cases[] = mainScreenAdapter.getFaultVariations(DEVELOPMENT_MODE);
		((WuerthAutoApplication)application).showVariation(instance, error_cases, new VariationCallback(this, filename), session, params, xmlContainer);
	}

	/**
	 * A new plate lookup starts: the last VRM result no longer belongs to an error report.
	 */
	public void onReportError_reset()
	{
		vrmResult = null;
	}

	public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Same as the report error item.
		onReportError(session, params, xmlContainer);
	}

	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.onComment_done(session, params, xmlContainer);
	}

	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.onScreenshotComment_done(DEVELOPMENT_MODE, session, params, xmlContainer);
	}

	/**
	 * Shows the storage control mask as a document.
	 */
	public void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The adapter builds the storage control mask with this mask as its callback.
		PDMaskInformation storageMask = mainScreenAdapter.getStorageControlMask(this, session, params, xmlContainer);
		try
		{
			// Wrapped in a document with an EMPTY_SYSTEM(45) and no strings, so the content tabs
			// can show it like any other document.
			setDataMask(application.new DOCUMENT(application.new EMPTY_SYSTEM(45, session), new String[]{}, storageMask), session, params, xmlContainer);
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			// A user-information exception is shown as an OK dialog with its HTML text instead of
			// being passed on.
			application.showMaskDialog(infoScreenControl.getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}
	}

	public void onStorageControl_Cancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}

	public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// infoScreenControl is null until show has run, so nothing happens before that.
		if (infoScreenControl!=null)
		{
			infoScreenControl.startQuickCheck(session, params, xmlContainer);
		}
	}

	public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		infoScreenControl.showProgramInformations(session, params, xmlContainer);
	}
}
