package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalStorageDataProviderFactory;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalStorageControlCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.FzgDataProvider_Application;
import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.ResultPart;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Main screen of the brarolin view: vehicle selection by comboboxes or free-text search, a tool
 * menu (reset), the main menu built from the selected vehicle's documents, a system menu and the
 * content menu of the open document. The menu callbacks are the classes $1 to $8, which reach
 * the private state through the _access$N methods.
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
	private LineParser lp = null;
	private boolean lineParserReady = false;
	private Suggestion lastSuggestion = null;

	// current vehicle
	private Application.CLASSIFIED_MANUFACTURER selectedManufacturer;
	public Application.CLASSIFIED_MODEL selectedModel;
	private Application.SYSTEM selectedSystem;
	private Application.YEAR selectedYear;
	private Application.IDENTIFICATION selectedIdentifications[];
	public Application.EngineInformation selectedLiter;

	public Vector<Application.DOCUMENT> documents = new Vector<Application.DOCUMENT>();

	// last and deferred combobox values (-1: none)
	private int last_manufacturer = -1;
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
	static Hashtable _access$0(Mask_main_screen_brarolinImpl o) { return o.menu_document_hash; }
	static Hashtable _access$1(Mask_main_screen_brarolinImpl o) { return o.menu_function_hash; }
	static MenuPunkt _access$2(Mask_main_screen_brarolinImpl o) { return o.toolbar_reset; }
	static Mask_content_tabs_brarolinImpl _access$3(Mask_main_screen_brarolinImpl o) { return o.content_tabs_mask; }
	static Application.YEAR _access$4(Mask_main_screen_brarolinImpl o) { return o.selectedYear; }
	static Suggestion _access$5(Mask_main_screen_brarolinImpl o) { return o.lastSuggestion; }
	static Object _access$6(Mask_main_screen_brarolinImpl o) { return o.content_menuInterface; }
	static void _access$7(Mask_main_screen_brarolinImpl o, Object value) { o.content_menuInterface = value; }
	static Application _access$8(Mask_main_screen_brarolinImpl o) { return o.application; }
	static Hashtable _access$9(Mask_main_screen_brarolinImpl o) { return o.menu_system_document_hash; }
	static MenuPunkt _access$10(Mask_main_screen_brarolinImpl o) { return o.menu_configuration; }
	static MenuPunkt _access$11(Mask_main_screen_brarolinImpl o) { return o.menu_update; }
	static MenuPunkt _access$12(Mask_main_screen_brarolinImpl o) { return o.menu_help; }
	static MenuPunkt _access$13(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_start; }
	static MenuPunkt _access$14(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_comment; }
	static MenuPunkt _access$15(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_screenshot; }
	static MenuPunkt _access$16(Mask_main_screen_brarolinImpl o) { return o.menu_report_bug_stop; }
	static MenuPunkt _access$17(Mask_main_screen_brarolinImpl o) { return o.menu_exit; }
	static NavigationMenuControl _access$18(Mask_main_screen_brarolinImpl o) { return o.systemMenu; }
	static void _access$19(Mask_main_screen_brarolinImpl o, FzgDataProvider_Application value) { o.data = value; }
	static void _access$20(Mask_main_screen_brarolinImpl o, LineParser value) { o.lp = value; }
	static LineParser _access$21(Mask_main_screen_brarolinImpl o) { return o.lp; }
	static void _access$22(Mask_main_screen_brarolinImpl o, boolean value) { o.lineParserReady = value; }
	static FzgDataProvider_Application _access$23(Mask_main_screen_brarolinImpl o) { return o.data; }

	/**
	 * Builds the screen: content tabs, the four menus with their callbacks, the selection lists and
	 * the background parser.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		mainScreenAdapter = new Main_Screen_Adapter(getInstance(), application);

		application.initVehicleData(session);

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
		WOW_Models = (PDAppServerRAMList)super.WOW_Models;
		WOW_Years = (PDAppServerRAMList)super.WOW_Years2;
		WOW_Liters = (PDAppServerRAMList)super.WOW_Liters;

		// initialize the line parser in the background
		new Mask_main_screen_brarolinImpl$5(this, session).start();

		// menu items
		String icons = Main_Screen_Adapter.getIconPath(session);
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
		WOW_Manufacturers.clearListRows();
		WOW_Manufacturers.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#manufacturer#")+" -"}, new String[]{"NAME"}));
		int manCounter=1;
		for(Application.MANUFACTURER man: application.getManufacturers(session))
		{
			for(Application.CLASSIFIED_MANUFACTURER cm: man.getClassifiedManufacturers(session))
			{
				WOW_Manufacturers.insertListRow(new PDAppServerListRow(manCounter++, new String[]{" "+cm.getName()}, new String[]{"NAME"}, cm));
			}
		}
		WOW_Models.clearListRows();
		WOW_Models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" -"}, new String[]{"NAME"}));
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" -"}, new String[]{"LITER"}));
		WOW_Years.clearListRows();
		WOW_Years.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#year_short#")+" -"}, new String[]{"YEAR"}));

		// tool menu
		xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_reset, 1000));

		// system menu
		String tab = content_tabs_mask.getActiveTab();
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_configuration));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_update));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_help));

		// help documents of types -32 and -34 under the help item
		Application.FUNCTION_DOCUMENT[] helpDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -32, session, params, xmlContainer);
		Application.FUNCTION_DOCUMENT[] remoteDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -34, session, params, xmlContainer);
		if (remoteDocs.length + helpDocs.length>0)
		{
			int tmpcnt = mainScreenAdapter.getMenu_cnt();
			mainScreenAdapter.setMenu_cnt(6000);
			mainScreenAdapter.structureDocumentsInMenu(systemMenu, menu_help, helpDocs, new String[]{"$PROPERTY(VARIATION)$"}, new String[]{}, application, 1, menu_system_document_hash, session, params, xmlContainer);
			mainScreenAdapter.structureDocumentsInMenu(systemMenu, menu_help, remoteDocs, new String[]{}, new String[]{}, application, 1, menu_system_document_hash, session, params, xmlContainer);
			mainScreenAdapter.setMenu_cnt(tmpcnt);
		}

		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_help, menu_report_bug));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_start));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_comment));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_screenshot));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, menu_report_bug, menu_report_bug_stop));
		xmlContainer.insertValue(systemMenu.addSubMenuItem_end(tab, null, menu_exit));

		// application menu: only the fixed skeleton; makeSelection fills it
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_scan));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_systems));
		for (int i=0;i<6;i++)
		{
			xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, menu_systems, menu_system_groups[i]));
		}
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(tab, null, menu_functions));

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
		InputResult result = application.getDialogInputResult();

		if (result.input==2)
		{
			((WuerthAutoApplication)application).exitApplication(session, params, xmlContainer);
		}
	}

	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		content_tabs_mask.setDataMask(document, session, params, xmlContainer);
	}

	public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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
		try
		{
			if ("$$init$$".equals(pattern))
			{
				if (!lineParserReady)
				{
					return new Suggestion[]{new Suggestion("", 0, 0, application.getLabel("#INITIALIZING#")+"...", "", "$$init$$", true)};
				}
				return new Suggestion[]{new Suggestion("", 0, 0, "", "", "$$init_done$$", true)};
			}
			if (selectedModel!=null)
			{
				pattern = selectedManufacturer.getName() + " " + selectedModel.getName() + " " + pattern;
			}
			LineParserResult r = lp.parseLine(null, pattern, session, params, xmlContainer);
			Vector<Suggestion> items = new Vector<Suggestion>();
			for (Suggestion sug: r.suggestions)
			{
				if (sug.isVisible && sug.type!=604 && sug.type!=601)
				{
					items.add(sug);
				}
			}
			return (items.size()<200)?items.toArray(new Suggestion[0]):new Suggestion[0];
		}
		catch(Exception e)
		{
			return new Suggestion[0];
		}
	}

	/**
	 * Vehicle search: parses the suggestion and selects manufacturer, model, identifications, year
	 * and system from it; with a model already chosen, only the result list is refreshed.
	 */
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			boolean modelSelected = selectedModel!=null;

			while(lp==null) Thread.sleep(50);

			lastSuggestion = suggestion;
			LineParserResult r = lp.parseLineComplete(suggestion, search_additional, session, params, xmlContainer);

			Vector<Integer> manufacturerIDs = new Vector<Integer>();
			Vector<Integer> modelIDs = new Vector<Integer>();
			int identificationType=0;
			String identificationValue="";
			int system=0;
			int year=0;
			String fuelTypeText="";
			String volume=null;

			for (ResultPart part: r.items)
			{
				if (part.category==100) manufacturerIDs.add(part.id);
				else if (part.category==200) modelIDs.add(part.id);
				else if (part.category==300) system = part.id;
				else if (part.category==250)
				{
					identificationType = part.type;
					identificationValue = part.text;
				}
				else if (part.category==600 && part.type==602) year = getInt(part.text);
				else if (part.category==600 && part.type==605) fuelTypeText = part.text;
				else if (part.category==600 && part.type==600) volume = part.text;
			}

			if (!modelSelected && manufacturerIDs.size()>0)
			{
				selectedIdentifications = null;
				// the manufacturer row whose FUEL_TYPE equals the parsed one wins, else the first match
				int manRow = findRow(WOW_Manufacturers, manufacturerIDs, fuelTypeText);
				if (manRow>0)
				{
					combobox_manufacturer.setValue(""+manRow);
					onManufacturer(session, params, xmlContainer);
					xmlContainer.insertValue(WOW_Manufacturers.show(params));

					int modRow = findRow(WOW_Models, modelIDs, fuelTypeText);
					if (modRow>0)
					{
						selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(modRow).object;
						combobox_model.setValue(""+modRow);
						xmlContainer.insertValue(WOW_Models.show(params));

						if (identificationType==252)
						{
							selectedIdentifications = selectedModel.getIdentifications(2, identificationValue);
						}
						else if (identificationType==251)
						{
							selectedIdentifications = selectedModel.getIdentifications(1, identificationValue);
						}
						else if (identificationType==254 && suggestion!=null)
						{
							if (volume!=null)
							{
								selectedLiter = application.new EngineInformation(volume, "", "", "", 0, 20000, "", "");
							}
							selectedIdentifications = selectedModel.getIdentifications(4, suggestion.value);
						}
					}
					selectedYear = (year!=0)?new Application.YEAR(year):null;
					selectedSystem = (system!=0 && selectedModel!=null)?application.getSystemById(selectedModel, system, session):null;

					makeSelection(session, params, xmlContainer);
				}
			}
			if (modelSelected || manufacturerIDs.size()>0)
			{
				content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, (year!=0)?new Application.YEAR(year):null, r, selectedLiter, session, params, xmlContainer);
			}
			xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		button_focusBtn.requestFocus();
		xmlContainer.insertValue(button_focusBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Row id of the first row whose object id is one of ids, preferring a row whose FUEL_TYPE
	 * equals fuelType; 0 when none.
	 */
	private int findRow(PDAppServerRAMList list, Vector<Integer> ids, String fuelType) throws PDAppServerException
	{
		int found=0;
		for(PDAppServerListRow row: list.getSavedRows())
		{
			if (row.object instanceof Application.CLASSIFIED_MANUFACTURER)
			{
				Application.CLASSIFIED_MANUFACTURER man = (Application.CLASSIFIED_MANUFACTURER)row.object;
				if (ids.contains(man.getId()))
				{
					if (man.getSelectedProperty("FUEL_TYPE", "").equals(fuelType)) return row.row_id;
					if (found==0) found = row.row_id;
				}
			}
			else if (row.object instanceof Application.CLASSIFIED_MODEL)
			{
				Application.CLASSIFIED_MODEL mod = (Application.CLASSIFIED_MODEL)row.object;
				if (ids.contains(mod.getId()))
				{
					if (mod.getSelectedProperty("FUEL_TYPE", "").equals(fuelType)) return row.row_id;
					if (found==0) found = row.row_id;
				}
			}
		}
		return found;
	}

	/**
	 * Selects the vehicle of a last-ten link by manufacturer and model name.
	 */
	public void selectedVehicle(String man, String mod, String year, String liter, String kw, String horsepower, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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
					selectedLiter = (liter!=null && !"".equals(liter))?application.new EngineInformation(liter.replace(',','.'), kw, horsepower, "", model.getStartYear(), model.getEndYear(), "", ""):null;
					selectedYear = (year!=null && !"".equals(year))?new Application.YEAR(getInt(year)):null;
					makeSelection(session, params, xmlContainer);
					return;
				}
			}
		}
	}

	public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer = getInt(combobox_manufacturer.getValue());
			preselected_model = -1;
			combobox_manufacturer.setValue(""+last_manufacturer);
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		last_manufacturer = getInt(combobox_manufacturer.getValue());
		preselected_manufacturer = -1;
		preselected_model = -1;

		selectedModel = null;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;

		WOW_Years.clearListRows();
		if (last_manufacturer!=0)
		{
			selectedManufacturer = (Application.CLASSIFIED_MANUFACTURER)WOW_Manufacturers.getSavedRow(last_manufacturer).object;
			selectedYear = Application.YEAR.ALL_YEARS;

			// years from each classified model's start year to its end year, at most this year
			int today_year = getInt(convertLongToDateString(System.currentTimeMillis(), "yyyy"));
			Vector<Integer> model_years = new Vector<Integer>();
			for(Application.MODEL model: application.getModels(selectedManufacturer, session))
			{
				for(Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
				{
					for(int k=clasMod.getStartYear();k<=Math.min(clasMod.getEndYear(),today_year);k++)
					{
						if (!model_years.contains(k)) model_years.add(k);
					}
				}
			}
			Integer[] _model_years = model_years.toArray(new Integer[0]);
			Arrays.sort(_model_years);

			WOW_Years.clearFieldOrder();
			WOW_Years.setFieldOrder("YEAR", PDAppServerList.ORDER_DESC);
			WOW_Years.insertListRow(new PDAppServerListRow(0, new String[]{" "+application.getLabel("#ALL#")}, new String[]{"YEAR"}));
			for(Integer model_year: _model_years)
			{
				WOW_Years.insertListRow(new PDAppServerListRow(model_year, new String[]{" "+model_year}, new String[]{"YEAR"}));
			}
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
		int year = getInt(combobox_year.getValue());
		selectedYear = (year!=0 && year!=-1)?new Application.YEAR(year):Application.YEAR.ALL_YEARS;

		selectedModel = null;
		selectedLiter = null;
		selectedIdentifications = null;
		selectedSystem = null;

		WOW_Models.clearListRows();
		WOW_Models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" - "}, new String[]{"NAME"}));
		if (selectedManufacturer!=null)
		{
			String cMan_fuel = selectedManufacturer.getSelectedProperty("FUEL_TYPE", "");
			for(Application.MODEL model: application.getModels(selectedYear, selectedManufacturer, session))
			{
				for (Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
				{
					// only classified models of the manufacturer entry's fuel type are listed
					if (clasMod.getSelectedProperty("FUEL_TYPE", "").equals(cMan_fuel))
					{
						WOW_Models.insertListRow(new PDAppServerListRow(clasMod.getId(), new String[]{" "+clasMod.getName()}, new String[]{"NAME"}, clasMod));
					}
				}
			}
		}
		combobox_model.setValue("0");
		resetMenu(session, params, xmlContainer);

		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));

		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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

		if (last_model!=0)
		{
			if (selectedModel!=null)
			{
				selectedModel.resetModel();
			}
			selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(last_model).object;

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
		content_tabs_mask.setSearchResult(selectedManufacturer, selectedModel, selectedYear, null, selectedLiter, session, params, xmlContainer);

		clearMainMenu(xmlContainer);
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
	}

	private void clearMainMenu(XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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
		menu_document_hash.clear();
		menu_function_hash.clear();
		documents.clear();
		mainScreenAdapter.setMenu_cnt(10000);

		String tab = content_tabs_mask.getActiveTab();
		clearMainMenu(xmlContainer);

		if (selectedModel!=null)
		{
			for(Application.DOCUMENT document: application.getDocuments(selectedModel, session))
			{
				Application.SYSTEM sys = document.getSystem();
				if (selectedSystem!=null && sys.getType()==selectedSystem.getType() && sys.getId()!=selectedSystem.getId()) continue;

				// documents of type-1 systems only for identified systems
				boolean isIn = true;
				if (selectedIdentifications!=null && sys.getType()==1)
				{
					isIn = false;
					for(Application.IDENTIFICATION ident: selectedIdentifications)
					{
						if (ident.getSystem()==sys.getId()) isIn = true;
					}
				}
				// with a specific year a document is kept only if one of its years equals it
				if (isIn && selectedYear!=null && !selectedYear.equals(Application.YEAR.ALL_YEARS) && document.getYears().length>0)
				{
					isIn = Arrays.asList(document.getYears()).contains(selectedYear);
				}
				if (isIn && !documents.contains(document))
				{
					documents.add(document);
				}
			}
		}

		Hashtable<String, Vector<Application.EngineInformation>> document_liters = new Hashtable<String, Vector<Application.EngineInformation>>();
		documents = mainScreenAdapter.getFilteredDocumentsOnLiter(documents, document_liters, selectedLiter, session, params, xmlContainer);

		for(Application.DOCUMENT document: application.getFunctionDocuments(documents.toArray(new Application.DOCUMENT[0]), session, params, xmlContainer))
		{
			if (!documents.contains(document)) documents.add(document);
		}
		Vector<Application.DOCUMENT> validDocs = new Vector<Application.DOCUMENT>();
		for(Application.DOCUMENT document: documents)
		{
			if (document.isValid()) validDocs.add(document);
		}
		documents = validDocs;

		// system groups
		Hashtable<Integer, Vector<Application.DOCUMENT>> groups = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
		Vector<Application.DOCUMENT> scanDocs = new Vector<Application.DOCUMENT>();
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
		String[] literFilter = new String[]{"$SYSTEM_TYPE$", (selectedLiter==null)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"", "$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		for(Integer group: groups.keySet())
		{
			MenuPunkt item = menu_system_groups[group-1];
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, menu_systems));
			xmlContainer.insertValue(mainMenu.enableMenuItem(tab, item));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, item, groups.get(group).toArray(new Application.DOCUMENT[0]), (group==1 || group==7)?literFilter:defaultFilter, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}

		// functions with a document of the selected year
		Vector<Application.FUNCTION> functions = new Vector<Application.FUNCTION>();
		for(Application.FUNCTION function: application.getFunctions(documents.toArray(new Application.DOCUMENT[0]), session))
		{
			for(Application.DOCUMENT document: function.getDocuments())
			{
				if (document.getYears().length>0 && (selectedYear==null || selectedYear.equals(Application.YEAR.ALL_YEARS) || Arrays.asList(document.getYears()).contains(selectedYear)))
				{
					functions.add(function);
					break;
				}
			}
		}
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
		String[] _document_liters = document_liters.keySet().toArray(new String[0]);
		Arrays.sort(_document_liters);
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		int literCounter=1;
		for (String liter: _document_liters)
		{
			for(Application.EngineInformation ei: document_liters.get(liter))
			{
				WOW_Liters.insertListRow(new PDAppServerListRow(literCounter++, new String[]{ei.toString()}, new String[]{"LITER"}, ei));
			}
		}

		// the brarolin view prints the chosen vehicle
		System.out.println("[SELECTED CAR] "+((selectedManufacturer!=null)?selectedManufacturer.getName()+" - ":"")+((selectedModel!=null)?selectedModel.getName()+" - ":"")
				+((selectedYear!=null)?"year: "+selectedYear.getYear()+" - ":"")+((selectedLiter!=null)?"volume: "+selectedLiter.toString():""));

		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Shows the storage control mask as a document ($7).
	 */
	public void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		InternalStorageDataProviderFactory storage_factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
		PDMaskInformation storageMask = storage_factory.getInternalStorageInterface(session, params, xmlContainer).getStorageControlMask(this, session, params, xmlContainer);
		try
		{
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
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);

		Variation error_cases[] = new Variation[]{
				new FaultVariation(application.getMessage(11370), "(001) no communication possible"),
				new FaultVariation(application.getMessage(11371), "(002) communication lost"),
				new FaultVariation(application.getMessage(11372), "(003) wrong value"),
				new FaultVariation(application.getMessage(11373), "(004) wrong unit"),
				new FaultVariation(application.getMessage(11374), "(005) wrong description/translation"),
				new FaultVariation(application.getMessage(11375), "(006) no fault code display"),
				new FaultVariation(application.getMessage(11376), "(007)"),
				new FaultVariation(application.getMessage(11377), "(008)")
		};
		if ("1".equals(System.getProperty("development_mode")))
		{
			error_cases = new Variation[]{
					new FaultVariation(application.getMessage(11377), "(008)"),
					new FaultVariation("--> Mantis <--", "(009)")
			};
		}
		((WuerthAutoApplication)application).showVariation(instance, error_cases, new Mask_main_screen_brarolinImpl$8(this, filename), session, params, xmlContainer);
	}

	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDMaskEquivalent mask = application.getMask("log_comment");
		String comment = mask.getMaskStringParam("comment");
		mask.closeMaskWindow(session, params, xmlContainer);
		((WuerthAutoApplication)application).comment_log("(007) "+comment, session, params, xmlContainer);
		((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
	}

	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDMaskEquivalent mask = application.getMask("log_screenshot");
		mask.closeMaskWindow(session, params, xmlContainer);
		String file_name = ((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);

		if (file_name!=null && "1".equals(System.getProperty("development_mode")))
		{
			mask = application.getMask(session, "torreza.masks.Mask_log_submitImpl", "log_submit");
			mask.addMaskParam("log_submit_file_name", file_name);
			mask.showMaskWindow(-1, -1, 530, 280, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
		}
	}

	public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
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
