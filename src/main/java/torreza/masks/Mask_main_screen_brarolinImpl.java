/*
 * Drives the main vehicle screen. The user picks a vehicle from manufacturer, year and model lists
 * or by free-text search, and the main menu is rebuilt from that vehicle's documents. show must
 * run first: it creates the adapter, the content tabs mask, the four menus and their items, starts
 * the thread that prepares the line parser, and fills the selection lists. onManufacturer always
 * continues into onYear, which refills the models. Picking a model, or mapping a parsed search
 * onto the lists in setSelectedSuggestion, ends in makeSelection, which collects documents through
 * the adapter and fills the menu hashes and the liter list. When content_tabs_mask.tryCloseAll
 * returns true, a list change is held back in preselected_manufacturer or preselected_model and
 * later replayed by continueWithNewSelection.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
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

import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.FzgDataProvider_Application;
import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Main screen of the brarolin view: vehicle selection by comboboxes or free-text search, a tool
 * menu (reset), the main menu built from the selected vehicle's documents, a system menu and the
 * content menu of the open document. The menu callbacks are the classes $1 to $8, which reach
 * the private state through the static accessors below.
 */
public class Mask_main_screen_brarolinImpl extends Mask_main_screen_brarolinStub implements InternalStorageControlCallbackInterface, InternalCarSuggestionCallbackInterface
{
	// sub masks
	private Mask_content_tabs_brarolinImpl content_tabs_mask;

	// menus
	public NavigationMenuControl contentMenu;
	private ToolbarMenuControl functionMenu;
	private NavigationMenuControl mainMenu;
	private NavigationMenuControl systemMenu;

	// menu references
	private MenuPunkt toolbar_reset;
	/**
	 * In show, the last MenuPunkt arguments run from 5 to 2000, all below the 10000 that
	 * makeSelection passes to setMenu_cnt on each rebuild.
	 */
	private MenuPunkt menu_configuration;
	private MenuPunkt menu_update;
	private MenuPunkt menu_help;
	private MenuPunkt menu_report_bug;
	private MenuPunkt menu_report_bug_start;
	private MenuPunkt menu_report_bug_comment;
	private MenuPunkt menu_report_bug_screenshot;
	private MenuPunkt menu_report_bug_stop;
	private MenuPunkt menu_exit;
	private MenuPunkt menu_scan;
	private MenuPunkt menu_systems;
	/**
	 * Holds seven entries where index i belongs to system group i+1. Entries 0 and 6 are the same
	 * engine object, so show and clearMainMenu only walk indices 0 to 5.
	 */
	private MenuPunkt[] menu_system_groups;
	private MenuPunkt menu_functions;

	/**
	 * Content-menu interface of the open document; $1, $2 and $4 clear it before opening another.
	 */
	private Object content_menuInterface;

	// search fields
	private PDAppServerRAMList WOW_Manufacturers;
	private PDAppServerRAMList WOW_Models;
	private PDAppServerRAMList WOW_Years;
	protected PDAppServerRAMList WOW_Liters;

	/**
	 * Menu item id to document (main and tool menu) and to FUNCTION array; cleared by makeSelection.
	 */
	private Hashtable<Integer, Object> menu_document_hash = new Hashtable<Integer, Object>();
	private Hashtable<Integer, Object> menu_function_hash = new Hashtable<Integer, Object>();
	/**
	 * System menu id to help document; survives makeSelection.
	 */
	private Hashtable<Integer, Object> menu_system_document_hash = new Hashtable<Integer, Object>();

	// search components, filled by the parser thread $5
	private FzgDataProvider_Application data;
	/**
	 * The thread started in show runs while request handlers read lp. volatile makes a value
	 * written by that thread visible to those reads. setSelectedSuggestion polls this field every
	 * 50 ms until it is set.
	 */
	private volatile LineParser lp = null;
	private Thread parserThread;
	/**
	 * Written only through setLineParserReady, and passed unchanged to the adapter's searchPattern
	 * on each search.
	 */
	private boolean lineParserReady = false;
	/**
	 * Set by setSelectedSuggestion for every search, and by onModel for a model picked from the
	 * list; read back through lastSuggestionOf.
	 */
	private Suggestion lastSuggestion = null;

	// current vehicle
	private Application.CLASSIFIED_MANUFACTURER selectedManufacturer;
	/**
	 * onManufacturer and onYear set model, liter, identifications and system to null, and onModel
	 * clears liter, identifications and system. makeSelection then reads all of these fields to
	 * filter the documents.
	 */
	public Application.CLASSIFIED_MODEL selectedModel;
	private Application.SYSTEM selectedSystem;
	private Application.YEAR selectedYear;
	private Application.IDENTIFICATION selectedIdentifications[];
	public Application.EngineInformation selectedLiter;

	/**
	 * Each makeSelection clears this vector and then replaces it with the vector returned by the
	 * adapter's getSelectedDocuments.
	 */
	public Vector<Application.DOCUMENT> documents = new Vector<Application.DOCUMENT>();

	// last and deferred combobox values (-1: none)
	private int last_manufacturer = -1;
	/**
	 * last_* hold the row currently accepted in each combobox. preselected_* hold a row picked
	 * while tryCloseAll returned true. At most one of the two preselected fields is not -1,
	 * because every path that sets one resets the other. Since last_* start at -1, a deferred
	 * first pick puts the combobox back to "-1".
	 */
	private int last_model = -1;
	private int preselected_manufacturer = -1;
	private int preselected_model = -1;

	// adapter
	public Main_Screen_Adapter mainScreenAdapter;

	public Mask_main_screen_brarolinImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}

	// accessors used by the callback classes $1 to $8
	static Hashtable menuDocumentHashOf(Mask_main_screen_brarolinImpl o) { return o.menu_document_hash; }
	static Hashtable menuFunctionHashOf(Mask_main_screen_brarolinImpl o) { return o.menu_function_hash; }
	static MenuPunkt toolbarResetOf(Mask_main_screen_brarolinImpl o) { return o.toolbar_reset; }
	static Mask_content_tabs_brarolinImpl contentTabsMaskOf(Mask_main_screen_brarolinImpl o) { return o.content_tabs_mask; }
	static Application.YEAR selectedYearOf(Mask_main_screen_brarolinImpl o) { return o.selectedYear; }
	static Suggestion lastSuggestionOf(Mask_main_screen_brarolinImpl o) { return o.lastSuggestion; }
	static Object contentMenuInterfaceOf(Mask_main_screen_brarolinImpl o) { return o.content_menuInterface; }
	static void setContentMenuInterface(Mask_main_screen_brarolinImpl o, Object value) { o.content_menuInterface = value; }
	static Application applicationOf(Mask_main_screen_brarolinImpl o) { return o.application; }
	static Hashtable menuSystemDocumentHashOf(Mask_main_screen_brarolinImpl o) { return o.menu_system_document_hash; }
	static MenuPunkt menuConfigurationOf(Mask_main_screen_brarolinImpl o) { return o.menu_configuration; }
	static MenuPunkt menuUpdateOf(Mask_main_screen_brarolinImpl o) { return o.menu_update; }
	static MenuPunkt menuHelpOf(Mask_main_screen_brarolinImpl o) { return o.menu_help; }
	static MenuPunkt menuReportBugStartOf(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_start; }
	static MenuPunkt menuReportBugCommentOf(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_comment; }
	static MenuPunkt menuReportBugScreenshotOf(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_screenshot; }
	static MenuPunkt menuReportBugStopOf(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_stop; }
	static MenuPunkt menuExitOf(Mask_main_screen_brarolinImpl o) { return o.menu_exit; }
	static NavigationMenuControl systemMenuOf(Mask_main_screen_brarolinImpl o) { return o.systemMenu; }
	static void setData(Mask_main_screen_brarolinImpl o, FzgDataProvider_Application value) { o.data = value; }
	static void setLineParser(Mask_main_screen_brarolinImpl o, LineParser value) { o.lp = value; }
	static LineParser lineParserOf(Mask_main_screen_brarolinImpl o) { return o.lp; }
	static void setLineParserReady(Mask_main_screen_brarolinImpl o, boolean value) { o.lineParserReady = value; }
	static FzgDataProvider_Application dataOf(Mask_main_screen_brarolinImpl o) { return o.data; }

	/**
	 * Builds the screen: content tabs, the four menus with their callbacks, the selection lists and
	 * the background parser.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A new adapter is built on every show call, bound to this mask's instance name and the
		// application, and is then shared with the content tabs mask.
		mainScreenAdapter = new Main_Screen_Adapter(getInstance(), application);

		// Vehicle data is initialised before the selection lists are filled further down.
		application.initVehicleData(session);

		// The content tabs mask gets its back-references to this mask and the adapter before it
		// receives callbacks or is shown.
		content_tabs_mask = (Mask_content_tabs_brarolinImpl)application.getMask(session, Mask_content_tabs_brarolinImpl.class.getName(), "content_tabs");
		content_tabs_mask.main_screen_mask = this;
		content_tabs_mask.main_screen_adapter = mainScreenAdapter;

		// menus
		functionMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "functionMenu", null, session.realSessionID), new Mask_main_screen_brarolinImpl$1(this));
		mainMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "mainMenu", null, session.realSessionID), new Mask_main_screen_brarolinImpl$2(this));
		contentMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "contentMenu", null, session.realSessionID), new Mask_main_screen_brarolinImpl$3(this));
		systemMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "systemMenu", null, session.realSessionID), new Mask_main_screen_brarolinImpl$4(this));

		// selection lists
		WOW_Manufacturers = (PDAppServerRAMList)super.WOW_Manufacturers;
		// The stub's list fields are cast to PDAppServerRAMList and stored in this class's fields
		// of the same names, which hide the stub's. The year list is taken from the stub field
		// WOW_Years2.
		WOW_Models = (PDAppServerRAMList)super.WOW_Models;
		WOW_Years = (PDAppServerRAMList)super.WOW_Years2;
		WOW_Liters = (PDAppServerRAMList)super.WOW_Liters;

		// initialize the line parser in the background
		parserThread = new Mask_main_screen_brarolinImpl$5(this, session);
		// The thread runs alongside the rest of show. setSelectedSuggestion waits for lp, while
		// searchPattern passes lineParserReady and lp as they are at call time.
		parserThread.start();

		// menu items
		String icons = Main_Screen_Adapter.getIconPath(session);
		// Each icon file name is prefixed with the adapter's icon path, and every label shown next
		// to an icon starts with a space.
		toolbar_reset = new MenuPunkt(icons + "/FUNCTION_RESET.png", "", 2, 5);
		menu_configuration = new MenuPunkt(icons + "/SETTING.png", " "+application.getLabel("#CONFIGURATION#"), 2, 101);
		menu_update = new MenuPunkt(icons + "/ONLINE_UPDATE.png", " "+application.getLabel("#UPDATE#"), 2, 102);
		menu_help = new MenuPunkt(icons + "/FUNCTION_HELP.png", "", 2, 104);
		menu_exit = new MenuPunkt(icons + "/EXIT.png", " "+application.getLabel("#EXIT#"), 2, 105);
		menu_report_bug = new MenuPunkt(application.getLabel("#logging#"), 2, 106);
		menu_report_bug_start = new MenuPunkt(application.getLabel("#start_logging#"), 2, 107);
		menu_report_bug_comment = new MenuPunkt(application.getLabel("#add_comment#"), 1, 108);
		menu_report_bug_screenshot = new MenuPunkt(application.getLabel("#add_screenshot#"), 1, 109);
		menu_report_bug_stop = new MenuPunkt(application.getLabel("#stop_logging#"), 1, 110);
		menu_scan = new MenuPunkt(icons + "/SCAN.png", " "+application.getLabel("#SCAN#"), 1, 500);
		menu_systems = new MenuPunkt(icons + "/SYSTEMS.png", " "+application.getLabel("#SYSTEMS#"), 1, 1000);
		// system groups 1 to 7 of Main_Screen_Adapter.getSystemGrouping; 1 and 7 share the engine item
		MenuPunkt engine = new MenuPunkt(icons + "/SYSTEMS_POWERTRAIN.png", " "+application.getLabel("#SYSTEMS_POWERTRAIN#"), 1, 1001);
		menu_system_groups = new MenuPunkt[]{
				engine,
				new MenuPunkt(icons + "/SYSTEMS_SUSPENSION.png", " "+application.getLabel("#SYSTEMS_SUSPENSION#"), 1, 1002),
				new MenuPunkt(icons + "/SYSTEMS_CHASSIS2.png", " "+application.getLabel("#SYSTEMS_CHASSIS#"), 1, 1003),
				new MenuPunkt(icons + "/SYSTEMS_SEGURITY1.png", " "+application.getLabel("#SYSTEMS_SAFETY#"), 1, 1004),
				new MenuPunkt(icons + "/SYSTEMS_COMFORT1.png", " "+application.getLabel("#SYSTEMS_KOMFORT#"), 1, 1006),
				new MenuPunkt(icons + "/SERVICE.png", " "+application.getLabel("#SYSTEMS_SERVICE#"), 1, 1005),
				engine};
		menu_functions = new MenuPunkt(icons + "/FUNCTIONS.png", " "+application.getLabel("#FUNCTIONS#"), 1, 2000);

		// data-mask
		PDFrameEquivalent frame = application.createFrame(0, 0, 770, 470, "data_frame");
		content_tabs_mask.setInternalNavigationMenuCallbackInterface(new Mask_main_screen_brarolinImpl$6(this), session, params, xmlContainer);
		frame.setContainerMode("fit");
		frame.insertMask(content_tabs_mask, "data_container", session, params, xmlContainer);
		content_tabs_mask.show(session, params, xmlContainer);
		xmlContainer.insertFrame(frame.getFrameLayout());

		// combobox-entries
		mainScreenAdapter.fillSelectionLists(WOW_Manufacturers, WOW_Models, WOW_Years, session);
		// The liter list starts with only the placeholder row 0; makeSelection later adds the
		// liter rows.
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" -"}, new String[]{"LITER"}));

		// tool menu
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_reset, 1000));

		// system menu
		String tab = content_tabs_mask.getActiveTab();
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_configuration));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_update));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_help));

		// help documents of types -32 and -34 under the help item
		mainScreenAdapter.structureHelpDocumentsInMenu(systemMenu, menu_help, menu_system_document_hash, session, params, xmlContainer);

		// Logging sits under help, after the help documents the adapter added, and its four
		// actions sit under logging; exit stays on the top level.
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_help, menu_report_bug));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_start));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_comment));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_screenshot));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_stop));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_exit));

		// application menu: only the fixed skeleton; makeSelection fills it
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_scan));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_systems));
		// Index 6 is the same object as index 0, so the loop stops after six entries.
		for (int i=0;i<6;i++)
		{
			xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, menu_systems, menu_system_groups[i]));
		}
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_functions));

		// Only the manufacturer, model and year lists are rendered here; the liter list is not.
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));

		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 * Callback of the exit dialog; only input 2 ends the application.
	 */
	public void closeApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.closeApplication(session, params, xmlContainer);
	}

	/**
	 * Delegates to the content tabs mask; onStorage uses this to show the storage mask as a
	 * document.
	 */
	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		content_tabs_mask.setDataMask(document, session, params, xmlContainer);
	}

	public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Ends the whole JVM with status 1, not just this session.
		System.exit(1);
	}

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
		// synchronized on this mask, so searches on the same mask run one at a time. The current
		// parser state, manufacturer and model go to the adapter with each call.
		return mainScreenAdapter.searchPattern(pattern, lineParserReady, lp, selectedManufacturer, selectedModel, session, params, xmlContainer);
	}

	/**
	 * Vehicle search: parses the suggestion and selects manufacturer, model, identifications, year
	 * and system from it; with a model already chosen, only the result list is refreshed.
	 */
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			// Captured before the search, so a model chosen earlier skips the combobox mapping
			// below even though that mapping changes selectedModel.
			boolean modelSelected = selectedModel!=null;

			while(lp==null && parserThread!=null && parserThread.isAlive()) Thread.sleep(50);

			// The loop above waits in 50 ms steps while the parser thread is alive and lp is null.
			// If the thread has ended and lp is still null, the call below throws, and the catch
			// shows the exception text in a dialog.
			lastSuggestion = suggestion;
			LineParserResult r = lp.parseLineComplete(suggestion, search_additional, session, params, xmlContainer);

			Main_Screen_Adapter.SearchParts parts = new Main_Screen_Adapter.SearchParts(r);

			// Only a search without an earlier model and with at least one manufacturer id drives
			// the comboboxes.
			if (!modelSelected && parts.manufacturerIDs.size()>0)
			{
				selectedIdentifications = null;
				// the manufacturer row whose FUEL_TYPE equals the parsed one wins, else the first match
				int manRow = Main_Screen_Adapter.findRow(WOW_Manufacturers, parts.manufacturerIDs, parts.fuelTypeText);
				// Only row ids above 0 are used, because onManufacturer treats row 0 as no
				// manufacturer.
				if (manRow>0)
				{
					combobox_manufacturer.setValue(""+manRow);
					onManufacturer(session, params, xmlContainer);
					// onManufacturer sets preselected_manufacturer when tryCloseAll returns true.
					// The search then stops here, and continueWithNewSelection later replays only
					// the manufacturer, not the model, year or system found by this search.
					if (preselected_manufacturer!=-1)
					{
						return;
					}
					xmlContainer.insertValue(WOW_Manufacturers.show(params));

					// The model list matched here was refilled for the new manufacturer by
					// onManufacturer through onYear.
					int modRow = Main_Screen_Adapter.findRow(WOW_Models, parts.modelIDs, parts.fuelTypeText);
					if (modRow>0)
					{
						selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(modRow).object;
						combobox_model.setValue(""+modRow);
						xmlContainer.insertValue(WOW_Models.show(params));

						// The parsed identification type picks the getIdentifications kind: 252
						// gives 2 and 251 gives 1. 254 gives 4, looked up with the suggestion's
						// own value, and needs a non-null suggestion. Any other type leaves
						// selectedIdentifications null.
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
								// A parsed volume becomes an EngineInformation with empty texts
								// and the numbers 0 and 20000 in its range arguments.
								selectedLiter = application.new EngineInformation(parts.volume, "", "", "", 0, 20000, "", "");
							}
							selectedIdentifications = selectedModel.getIdentifications(4, suggestion.value);
						}
					}
					// A parsed year of 0 means none and gives null. A system is looked up only
					// when its id is nonzero and a model row was matched.
					selectedYear = (parts.year!=0)?new Application.YEAR(parts.year):null;
					selectedSystem = (parts.system!=0 && selectedModel!=null)?application.getSystemById(selectedModel, parts.system, session):null;

					makeSelection(session, params, xmlContainer);
				}
			}
			if (modelSelected || parts.manufacturerIDs.size()>0)
			{
				// The year sent here comes from the parsed text, not from selectedYear. So a model
				// picked earlier with year 2010 still gets a null year when the search text names
				// none.
				content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, (parts.year!=0)?new Application.YEAR(parts.year):null, r, selectedLiter, session, params, xmlContainer);
			}
			// The search field is emptied only when the search neither returned early nor threw.
			xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any exception, including the InterruptedException of the wait, is printed and shown
			// as its string form in an OK dialog on the content tabs mask.
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(e), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}

		// These steps run after the try block, also after an exception. They do not run after the
		// early return, which leaves the draw mode that onManufacturer set.
		button_focusBtn.requestFocus();
		xmlContainer.insertValue(button_focusBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Selects the vehicle of a last-ten link by manufacturer and model name.
	 */
	public void selectedVehicle(String man, String mod, String year, String liter, String kw, String horsepower, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Names match case-insensitively, and rows whose object is null are skipped. The first
		// matching model ends both loops. If a manufacturer has no matching model, the loop goes
		// on to any later manufacturer row with the same name.
		for(PDAppServerListRow manRow: WOW_Manufacturers.getSavedRows())
		{
			if (manRow.object==null || !((Application.CLASSIFIED_MANUFACTURER)manRow.object).getName().equalsIgnoreCase(man)) continue;

			combobox_manufacturer.setValue(""+manRow.row_id);
			onManufacturer(session, params, xmlContainer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));

			for(PDAppServerListRow modRow: WOW_Models.getSavedRows())
			{
				Application.CLASSIFIED_MODEL model = (Application.CLASSIFIED_MODEL)modRow.object;
				if (model!=null && model.getName().equalsIgnoreCase(mod))
				{
					combobox_model.setValue(""+modRow.row_id);
					xmlContainer.insertValue(WOW_Models.show(params));
					selectedModel = model;
					// A decimal comma is turned into a dot, so "1,6" becomes "1.6". An empty or
					// null liter or year leaves that field null, and the year text is converted
					// through getInt.
					selectedLiter = (liter!=null && !"".equals(liter))?application.new EngineInformation(liter.replace(',','.'), kw, horsepower, "", model.getStartYear(), model.getEndYear(), "", ""):null;
					selectedYear = (year!=null && !"".equals(year))?new Application.YEAR(getInt(year)):null;
					// The model is set directly instead of through onModel, so tryCloseAll is not
					// asked again and lastSuggestion keeps its old value.
					makeSelection(session, params, xmlContainer);
					return;
				}
			}
		}
	}

	public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// resetModel runs first, so it happens even when onManufacturer then holds back the switch
		// to row 0.
		if (selectedModel!=null)
		{
			selectedModel.resetModel();
		}
		combobox_manufacturer.setValue("0");
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		onManufacturer(session, params, xmlContainer);
	}

	/**
	 * Replays a change that onManufacturer or onModel deferred because tryCloseAll returned true.
	 */
	public void continueWithNewSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The manufacturer is checked first. The replay goes through the normal handler, which
		// calls tryCloseAll again and may defer once more.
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

	public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// When tryCloseAll returns true, the picked row is stored and the combobox goes back to
		// the last accepted row. For example, picking row 3 while row 1 is active stores 3 and
		// shows 1 again.
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer = getInt(combobox_manufacturer.getValue());
			preselected_model = -1;
			combobox_manufacturer.setValue(""+last_manufacturer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		// last_manufacturer changes only on an accepted change.
		last_manufacturer = getInt(combobox_manufacturer.getValue());
		preselected_manufacturer = -1;
		preselected_model = -1;

		selectedModel = null;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;

		WOW_Years.clearListRows();
		// Any row but 0 loads that manufacturer's years with ALL_YEARS at row 0. Row 0 clears the
		// search field, manufacturer and year, adds a placeholder year row -1 and shows the last
		// selections.
		if (last_manufacturer!=0)
		{
			selectedManufacturer = (Application.CLASSIFIED_MANUFACTURER)WOW_Manufacturers.getSavedRow(last_manufacturer).object;
			selectedYear = Application.YEAR.ALL_YEARS;
			mainScreenAdapter.fillModelYears(WOW_Years, selectedManufacturer, session);
			combobox_year.setValue("0");
		}
		else
		{
			xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
			selectedManufacturer = null;
			selectedYear = null;
			WOW_Years.insertListRow(new PDAppServerListRow(-1, new String[]{" - "+application.getLabel("#YEAR_short#")+" - "}, new String[]{"YEAR"}));
			combobox_year.setValue("-1");
			resetMenu(session, params, xmlContainer);
			content_tabs_mask.showLastSelections(session, params, xmlContainer);
		}
		xmlContainer.insertValue(WOW_Years.show(params));

		// rebuilds the model list for the new manufacturer
		onYear(session, params, xmlContainer);

		xmlContainer.insertValue(content_tabs_mask.searchableField.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Values 0 and -1 both mean all years, and any other combobox value is used as the year
		// itself, so "2012" gives YEAR(2012).
		int year = getInt(combobox_year.getValue());
		selectedYear = (year!=0 && year!=-1)?new Application.YEAR(year):Application.YEAR.ALL_YEARS;

		selectedModel = null;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;

		// The manufacturer passed here is null after row 0. Model row 0 is selected before
		// resetMenu, so the menu reset sees no model.
		mainScreenAdapter.fillModels(WOW_Models, selectedYear, selectedManufacturer, session);
		combobox_model.setValue("0");
		resetMenu(session, params, xmlContainer);

		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));

		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Same deferral as in onManufacturer, but for the model combobox and last_model.
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer = -1;
			preselected_model = getInt(combobox_model.getValue());
			combobox_model.setValue(""+last_model);
			xmlContainer.insertValue(WOW_Models.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		last_model = getInt(combobox_model.getValue());
		preselected_manufacturer = -1;
		preselected_model = -1;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;

		// Row 0 means no model. It builds no menus and only writes the manufacturer name into the
		// search field.
		if (last_model!=0)
		{
			if (selectedModel!=null)
			{
				// The previous model is reset before the new row replaces it.
				selectedModel.resetModel();
			}
			selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(last_model).object;

			// Requires selectedManufacturer to be non-null. The synthesized text is manufacturer
			// name, a space and model name, so "A" and "B" give "A B". makeSelection builds the
			// menus first. Because selectedModel is already set, the following search only
			// refreshes the search result and leaves the lists alone.
			lastSuggestion = new Suggestion(Suggestion.getModelItemIdent(selectedModel), 200, 200, selectedManufacturer.getName() + " " + selectedModel.getName(), true);
			makeSelection(session, params, xmlContainer);
			setSelectedSuggestion(lastSuggestion, "", session, params, xmlContainer);
		}
		else
		{
			if (selectedManufacturer!=null)
			{
				xmlContainer.insertValue(content_tabs_mask.searchableField.setText(selectedManufacturer.getName()));
				xmlContainer.setDrawMode("valueupdate");
			}
			selectedModel = null;
		}
	}

	public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}

	/**
	 * Clears client and storage information, empties the content and disables the main menu groups.
	 */
	private void resetMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		application.setClientInformation(null, session, params, xmlContainer);
		application.setStorageInformation(null, session, params, xmlContainer);

		content_tabs_mask.setEmptyMask(session, params, xmlContainer);
		// The result is passed with a null parse result, so it carries only the current
		// manufacturer, model, year and liter fields.
		content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, selectedYear, null, selectedLiter, session, params, xmlContainer);

		clearMainMenu(xmlContainer);
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
	}

	private void clearMainMenu(XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Submenus are removed and the items disabled for the six distinct group items, scan and
		// functions. menu_systems itself is disabled only in resetMenu.
		String tab = content_tabs_mask.getActiveTab();
		for (int i=0;i<6;i++)
		{
			xmlContainer.insertValue(mainMenu.removeSubmenuItems(tab, menu_system_groups[i]));
			xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_system_groups[i]));
		}
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(tab, menu_scan));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(tab, menu_functions));
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_scan));
		xmlContainer.insertValue(mainMenu.disableMenuItem(tab, menu_functions));
	}

	/**
	 * Collects the selected model's documents (filtered by system, identifications, year and
	 * liter), and builds the main menu's system groups, functions and scan documents from them.
	 */
	public void makeSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The hashes and documents are cleared before the adapter fills them again, and
		// setMenu_cnt gets the same 10000 on every rebuild.
		menu_document_hash.clear();
		menu_function_hash.clear();
		documents.clear();
		mainScreenAdapter.setMenu_cnt(10000);

		String tab = content_tabs_mask.getActiveTab();
		clearMainMenu(xmlContainer);

		// Passed empty to getSelectedDocuments, and afterwards to addLiterRows to build the liter
		// list.
		Hashtable<String, Vector<Application.EngineInformation>> document_liters = new Hashtable<String, Vector<Application.EngineInformation>>();
		documents = mainScreenAdapter.getSelectedDocuments(documents, selectedModel, selectedSystem, selectedIdentifications, selectedYear, selectedLiter, document_liters, session, params, xmlContainer);

		// system groups
		Hashtable<Integer, Vector<Application.DOCUMENT>> groups = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
		Vector<Application.DOCUMENT> scanDocs = new Vector<Application.DOCUMENT>();
		// Type 47 documents go to scan, and type 45 stays out of the groups. Other documents need
		// function type right 1, 15 or 2, and one document may land in several groups. Groups
		// outside 1 to 7 are skipped, so menu_system_groups[group-1] stays in range.
		for(Application.DOCUMENT document: documents)
		{
			if (document.getSystem().getType()==47)
			{
				scanDocs.add(document);
			}
			else if (document.getSystem().getType()!=45 && (document.hasFunctionTypeRight(1) || document.hasFunctionTypeRight(15) || document.hasFunctionTypeRight(2)))
			{
				for(int group: Main_Screen_Adapter.getSystemGrouping(document.getSystem().getType(), session))
				{
					if (group<1 || group>7) continue;
					if (!groups.containsKey(group)) groups.put(group, new Vector<Application.DOCUMENT>());
					groups.get(group).add(document);
				}
			}
		}
		String[] defaultFilter = new String[]{"$SYSTEM_TYPE$", "$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		// The middle literFilter entry is the liter property only while no liter is selected;
		// otherwise it is an empty string. Groups 1 and 7 use this filter.
		String[] literFilter = new String[]{"$SYSTEM_TYPE$", (selectedLiter==null)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"", "$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		for(Integer group: groups.keySet())
		{
			// Groups 1 and 7 both structure their documents into the shared engine item.
			// menu_systems is enabled again for each non-empty group.
			MenuPunkt item = menu_system_groups[group-1];
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_systems));
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, item));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, item, groups.get(group).toArray(new Application.DOCUMENT[0]), (group==1 || group==7)?literFilter:defaultFilter, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}

		// functions with a document of the selected year
		Vector<Application.FUNCTION> functions = mainScreenAdapter.getFunctionsOfYear(documents, selectedYear, session);
		if (functions.size()>0)
		{
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_functions));
			Application.FUNCTION[] _functions = functions.toArray(new Application.FUNCTION[0]);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, _functions, 4, application.getLabel("#activation#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, _functions, 5, application.getLabel("#adjustment#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, _functions, 6, application.getLabel("#coding#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
		}

		// scan documents
		if (scanDocs.size()>0)
		{
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_scan));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, scanDocs.toArray(new Application.DOCUMENT[0]), new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}

		content_tabs_mask.setEmptyMask(session, params, xmlContainer);

		// liter list, sorted by liter text
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		Main_Screen_Adapter.addLiterRows(WOW_Liters, document_liters);

		// the brarolin view prints the chosen vehicle
		System.out.println("[SELECTED CAR] "+((selectedManufacturer!=null)?selectedManufacturer.getName()+" - ":"")+((selectedModel!=null)?selectedModel.getName()+" - ":"")
				+((selectedYear!=null)?"year: "+selectedYear.getYear()+" - ":"")+((selectedLiter!=null)?"volume: "+selectedLiter.toString():""));

		// For manufacturer A and model B with no year or liter, the line printed above reads
		// "[SELECTED CAR] A - B - ".
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Shows the storage control mask as a document ($7).
	 */
	public void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A PDAppServerExceptionUserInformation from setDataMask is shown as its HTML in an OK
		// dialog, and any other PDAppServerException propagates.
		PDMaskInformation storageMask = mainScreenAdapter.getStorageControlMask(this, session, params, xmlContainer);
		try
		{
			// The object handed to setDataMask is built on an EMPTY_SYSTEM of type 45, the type
			// that makeSelection keeps out of the system groups.
			setDataMask(new Mask_main_screen_brarolinImpl$7(this, application, application.new EMPTY_SYSTEM(45, session), new String[]{}, storageMask), session, params, xmlContainer);
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}
	}

	public void onStorageControl_Cancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}

	/**
	 * Starts the log, takes a screenshot and offers the fault categories ($8 handles the choice).
	 */
	public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
		// The returned screenshot file name goes to the object that receives the chosen variation.
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);

		// Only the exact property value "1" selects the development list, and an unset property
		// counts as false.
		Variation error_cases[] = mainScreenAdapter.getFaultVariations("1".equals(System.getProperty("development_mode")));
		((WuerthAutoApplication)application).showVariation(instance, error_cases, new Mask_main_screen_brarolinImpl$8(this, filename), session, params, xmlContainer);
	}

	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.onComment_done(session, params, xmlContainer);
	}

	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter.onScreenshotComment_done("1".equals(System.getProperty("development_mode")), session, params, xmlContainer);
	}

	public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Does nothing when show has not yet created content_tabs_mask.
		if (content_tabs_mask!=null)
		{
			content_tabs_mask.startQuickCheck(session, params, xmlContainer);
		}
	}

	public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		content_tabs_mask.showProgramInformations(session, params, xmlContainer);
	}
}
