/*
 * Supports the main screens of the application in several ways: it builds the system toolbar menu,
 * selects and filters the documents of a chosen vehicle, fills the manufacturer, model and year
 * lists, turns search text into suggestions, remembers recent vehicles and selections in the
 * configuration, and drives the logging and error-report masks. Document menus and variation trees
 * are built by two parallel recursions that share getGroups, each taking one property-path level
 * per step. Every generated menu item id comes from the shared counter menu_cnt, and callers pass
 * in hashtables that are filled with each id's document, caption or functions.
 * initializeSystemMenu must run before the package-level menu accessors return anything but null.
 */
package torreza.masks;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalStorageDataProviderFactory;
import AppServer.interface_logic.InternalLogFunctionCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.ResultPart;
import searchable_components.Suggestion;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Helpers shared by all main screens: icons, document filters, menu structuring by a property
 * path, the last vehicle/selection lists and the logging functions.
 *
 * A property path is a list of levels; each level groups the documents by
 * "$DOCUMENT_TYPE$", "$SYSTEM_TYPE$", "$PROVIDER$", "$PROPERTY(NAME)$" or
 * "$PROPERTY(NAME=#A#|#B#)$" (only the listed values, "#OTHERS#" takes the rest), or is a fixed
 * text. Options in brackets follow, e.g. "[SORTABLE=false]". An empty level or a document without
 * a value for a level is placed one level higher.
 */
public class Main_Screen_Adapter extends AppServer.basic.PDBasicObject implements InternalLogFunctionCallbackInterface
{
	/**
	 * Set once in the constructor; labels, documents, masks and configuration values are all
	 * reached through it, and logging, exit and update calls cast it to the concrete application
	 * class.
	 */
	private Application application;
	/**
	 * Shared id counter for generated menu items: each item takes ++menu_cnt, so the first gets
	 * 10001, and it keeps growing across calls. The fixed system menu ids 101 to 110 stay below
	 * this start.
	 */
	private int menu_cnt = 10000;
	
	// system menu (initializeSystemMenu)
	private ToolbarMenuControl systemMenu;
	/**
	 * These items stay null until initializeSystemMenu runs; the static accessors below return
	 * whatever is current.
	 */
	private MenuPunkt menu_configuration;
	private MenuPunkt menu_update;
	private MenuPunkt menu_storage;
	private MenuPunkt menu_help;
	private MenuPunkt menu_log_start;
	private MenuPunkt menu_log_comment;
	private MenuPunkt menu_log_screenshot;
	private MenuPunkt menu_log_stop;
	private MenuPunkt menu_exit;
	
	/**
	 * Cap on the entries kept by saveLastEntry, counting the new entry; older entries beyond it
	 * are dropped.
	 */
	private static final int MAX_LAST_ENTRIES = 10;
	
	/**
	 * Only the application is kept here; the menu items are created later by initializeSystemMenu.
	 */
	public Main_Screen_Adapter(String mainScreenInstance, Application application)
	{
		this.application = application;
	}
	
	/**
	 * Package-level accessors that let other classes in this package read the menu items, the menu
	 * control and the application; before initializeSystemMenu they return null for the items and
	 * the control.
	 */
	static MenuPunkt menuConfigurationOf(Main_Screen_Adapter adapter) { return adapter.menu_configuration; }
	static MenuPunkt menuUpdateOf(Main_Screen_Adapter adapter) { return adapter.menu_update; }
	static MenuPunkt menuStorageOf(Main_Screen_Adapter adapter) { return adapter.menu_storage; }
	static MenuPunkt menuHelpOf(Main_Screen_Adapter adapter) { return adapter.menu_help; }
	static MenuPunkt menuLogStartOf(Main_Screen_Adapter adapter) { return adapter.menu_log_start; }
	static MenuPunkt menuLogCommentOf(Main_Screen_Adapter adapter) { return adapter.menu_log_comment; }
	static MenuPunkt menuLogScreenshotOf(Main_Screen_Adapter adapter) { return adapter.menu_log_screenshot; }
	static MenuPunkt menuLogStopOf(Main_Screen_Adapter adapter) { return adapter.menu_log_stop; }
	static MenuPunkt menuExitOf(Main_Screen_Adapter adapter) { return adapter.menu_exit; }
	static Application applicationOf(Main_Screen_Adapter adapter) { return adapter.application; }
	static ToolbarMenuControl systemMenuOf(Main_Screen_Adapter adapter) { return adapter.systemMenu; }
	
	/**
	 * Builds the plain system menu (configuration, update, storage, help, logging, exit) on the
	 * given mask; its selections are handled by Main_Screen_Adapter$1.
	 */
	public ToolbarMenuControl initializeSystemMenu(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The control is created first because every addSubMenuItem call below goes through it; it
		// is tied to the mask under the name systemMenu and to the session's real id.
		systemMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(mask, null, "systemMenu", null, session.realSessionID), new Main_Screen_Adapter$1(this, mask));
		
		// Icon items take their image from the session's icon set and a label with a leading
		// space; the last argument is a fixed id from 101 to 110, kept apart from the ids menu_cnt
		// hands out.
		menu_configuration = new MenuPunkt(getIconPath(session) + "/SETTING.png", " "+application.getLabel("#CONFIGURATION#"), 2, 101);
		menu_update = new MenuPunkt(getIconPath(session) + "/ONLINE_UPDATE.png", " "+application.getLabel("#UPDATE#"), 2, 102);
		menu_storage = new MenuPunkt(getIconPath(session) + "/STORAGE.png", " "+application.getLabel("#STORAGE_MODULE#"), 2, 103);
		// The help item shows only its icon: its caption is empty, and the logging submenu hangs
		// under it.
		menu_help = new MenuPunkt(getIconPath(session) + "/FUNCTION_HELP.png", "", 2, 104);
		menu_exit = new MenuPunkt(getIconPath(session) + "/EXIT.png", " "+application.getLabel("#EXIT#"), 2, 105);
		menu_log_start = new MenuPunkt(application.getLabel("#start_logging#"), 2, 107);
		// Comment, screenshot and stop are created with status 1, unlike the status 2 of the other
		// items, which structureDocumentsInMenu's comment calls enabled.
		menu_log_comment = new MenuPunkt(application.getLabel("#add_comment#"), 1, 108);
		menu_log_screenshot = new MenuPunkt(application.getLabel("#add_screenshot#"), 1, 109);
		menu_log_stop = new MenuPunkt(application.getLabel("#stop_logging#"), 1, 110);
		// The logging submenu is a local variable: only its four entries are reachable through the
		// accessors.
		MenuPunkt menu_log = new MenuPunkt(application.getLabel("#logging#"), 2, 106);
		
		// Parents are added before their children (help before logging, logging before its
		// entries). The last argument orders siblings, so exit is placed fifth at top level
		// although it is added after the logging entries.
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_configuration, 1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_update, 2));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_storage, 3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_help, 4));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_help, menu_log, 6));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_log, menu_log_start, 1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_log, menu_log_comment, 2));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_log, menu_log_screenshot, 3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_log, menu_log_stop, 4));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_exit, 5));
		return systemMenu;
	}
	
	//-----------------------------------------------------------------------------------------
	// icons
	
	/**
	 * Base path of the button icons; the small template style has its own set.
	 */
	public static String getIconPath(Session session)
	{
		// Example: style .wwws_small gives .../buttons_small; any other style, null included,
		// gives .../buttons, because equals is called on the constant and not on the session
		// value.
		return "%valsaza.image_base%/buttons" + (".wwws_small".equals(session.templateStyle)?"_small":"");
	}
	
	public static String getDocumentIcon(int documentType, Session session)
	{
		// Example: type 3 gives <icon path>/DOCUMENT_3.png; a negative type such as -31 gives
		// DOCUMENT_-31.png.
		return getIconPath(session) + "/DOCUMENT_" + documentType + ".png";
	}
	
	/**
	 * The variant set holds the small icons of the result lists.
	 */
	public static String getDocumentIcon(int documentType, boolean variant, Session session)
	{
		// With variant false this is exactly the two-argument form.
		return variant ? getIconPath(session) + "/DOCUMENT_SMALL_" + documentType + ".png" : getDocumentIcon(documentType, session);
	}
	
	//-----------------------------------------------------------------------------------------
	// documents
	
	/**
	 * Main menu groups of a system type: engine (1) in group 1 engine, gearbox (2) in group 7
	 * (shown under engine), brakes (3) in 3 chassis, suspension and steering (4) in 2 suspension,
	 * airbag (5) in 4 safety, maintenance (8) in 6 service, the others in 5 comfort and electric.
	 * Vehicle data (45), scan (47) and the tool systems (9 air conditioning, 52 toolbox) have their
	 * own menus.
	 */
	public static int[] getSystemGrouping(int systemType, Session session)
	{
		// Each call returns a new array, so callers may change it; an empty array means the system
		// type is in no main group.
		switch (systemType)
		{
			case 1: return new int[]{1};
			case 2: return new int[]{7};
			case 3: return new int[]{3};
			case 4: return new int[]{2};
			case 5: return new int[]{4};
			case 8: return new int[]{6};
			// These four types fall out of the grouping; any type not listed, negative ones
			// included, lands in group 5.
			case 9: case 45: case 47: case 52: return new int[0];
			default: return new int[]{5};
		}
	}
	
	/**
	 * Keeps, in input order, the documents of systemType whose type is in documentTypes; a null
	 * documents array gives an empty result.
	 */
	public Application.DOCUMENT[] getDocumentsByType(Application.DOCUMENT[] documents, int systemType, int[] documentTypes, Session session)
	{
		Vector<Application.DOCUMENT> result = new Vector<Application.DOCUMENT>();
		for (Application.DOCUMENT document: (documents==null)?new Application.DOCUMENT[0]:documents)
		{
			if (document.getSystem().getType()==systemType)
			{
				for (int type: documentTypes)
				{
					// The break stops after the first match, so a type listed twice in
					// documentTypes does not add the document twice.
					if (document.getType()==type)
					{
						result.add(document);
						break;
					}
				}
			}
		}
		return result.toArray(new Application.DOCUMENT[0]);
	}
	
	/**
	 * Same walk as getDocumentsByType without the type check; a null array gives an empty result.
	 */
	public Application.DOCUMENT[] getDocumentsBySystem(Application.DOCUMENT[] documents, int systemType, Session session)
	{
		Vector<Application.DOCUMENT> result = new Vector<Application.DOCUMENT>();
		for (Application.DOCUMENT document: (documents==null)?new Application.DOCUMENT[0]:documents)
		{
			if (document.getSystem().getType()==systemType)
			{
				result.add(document);
			}
		}
		return result.toArray(new Application.DOCUMENT[0]);
	}
	
	/**
	 * Keeps the documents without a LITER property and those of the selected engine (liter, and
	 * kW/engine code where the selection has them). Every engine found is put into liters under
	 * its liter text, once.
	 */
	public Vector<Application.DOCUMENT> getFilteredDocumentsOnLiter(Vector<Application.DOCUMENT> documents, Hashtable<String, Vector<Application.EngineInformation>> liters, Application.EngineInformation selected, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		Vector<Application.DOCUMENT> result = new Vector<Application.DOCUMENT>();
		// Keys of engines already put into liters during this call only; it does not look at what
		// liters held before the call.
		Vector<String> known = new Vector<String>();
		
		for (Application.DOCUMENT document: documents)
		{
			String liter = document.getProperty("LITER", "");
			// Documents without a LITER value pass whatever engine is selected and add nothing to
			// liters.
			if ("".equals(liter))
			{
				result.add(document);
				continue;
			}
			
			String kw = document.getProperty("KW", "");
			String ps = document.getProperty("PS", "");
			String code = document.getProperty("MOTOR_CODE", "");
			
			// Example key: 1.9|77|105|ABC. Two documents that differ only in PS give two engine
			// entries under the same liter text.
			String key = liter + "|" + kw + "|" + ps + "|" + code;
			if (!known.contains(key))
			{
				known.add(key);
				if (!liters.containsKey(liter))
				{
					liters.put(liter, new Vector<Application.EngineInformation>());
				}
				// Each engine found here gets year bounds 0 and 20000 and empty trailing texts,
				// unlike getEngineInformation, which uses the model's start and end year.
				liters.get(liter).add(application.new EngineInformation(liter, kw, ps, code, 0, 20000, "", ""));
			}
			
			// With no selection every document passes. Otherwise the liter text must be equal,
			// while kW and engine code only count when both sides have one, the code ignoring
			// case. Example: selected 1.9/77/ABC keeps a 1.9 document with kW 77 or none and code
			// abc or none, but drops 2.0 or kW 85.
			if (selected==null
				|| (liter.equals(selected.getLiter())
					&& (isEmpty(selected.getKw()) || isEmpty(kw) || kw.equals(selected.getKw()))
					&& (isEmpty(selected.getEngineCode()) || isEmpty(code) || code.equalsIgnoreCase(selected.getEngineCode()))))
			{
				result.add(document);
			}
		}
		// Engines are collected from every document with a liter, including those the match drops,
		// so liters lists every engine choice and not just the selected one.
		return result;
	}
	
	private static boolean isEmpty(String text)
	{
		// A string of spaces counts as not empty.
		return text==null || "".equals(text);
	}
	
	/**
	 * Link documents of the interfaces group. The link "WUEKO|&lt;url&gt;" comes from the setting
	 * torreza.wueko_url; without it there is none.
	 */
	public Application.DOCUMENT[] getWuekoLink(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Read from the JVM system properties on every call; unset or empty gives an empty array,
		// never null.
		String url = System.getProperty("torreza.wueko_url", "");
		if ("".equals(url))
		{
			return new Application.DOCUMENT[0];
		}
		// The single link document has type -31, the general data provider and an empty system of
		// type 52, a type getSystemGrouping keeps out of the main groups.
		return new Application.DOCUMENT[]{new Main_Screen_Adapter$2(this, application, application.getLabel("#WUEKO#"), "", -31, "WUEKO|" + url, Application.PROVIDER.GENERAL_DATA, application.new EMPTY_SYSTEM(52, session))};
	}
	
	public String getTabName(Application.DOCUMENT document)throws PDAppServerException
	{
		// Falls back to the title when the type name is null or empty; the title itself may be
		// empty.
		String name = document.getTypeName();
		return isEmpty(name) ? document.getTitle() : name;
	}
	
	public String getSearchResultHeaderText(Application.MODEL model, String text)throws PDAppServerException
	{
		// With no model the text comes back unchanged, null included. Example: manufacturer X,
		// model Y and text brakes give "X Y - brakes"; empty or null text gives "X Y".
		if (model==null)
		{
			return text;
		}
		return model.getManufacturerName() + " " + model.getName() + (isEmpty(text) ? "" : " - " + text);
	}
	
	/**
	 * Adds the model's documents to documents: of the selected system only (among the systems of
	 * its type), of type-1 systems only the identified ones, with a specific year only those of
	 * that year. Returns them filtered on the engine (each engine found is put into liters), with
	 * their function documents, the valid ones only.
	 */
	public Vector<Application.DOCUMENT> getSelectedDocuments(Vector<Application.DOCUMENT> documents, Application.CLASSIFIED_MODEL model, Application.SYSTEM system, Application.IDENTIFICATION[] identifications, Application.YEAR year, Application.EngineInformation liter, Hashtable<String, Vector<Application.EngineInformation>> liters, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Without a model nothing is added; the caller's documents are then only filtered and
		// extended.
		if (model!=null)
		{
			for(Application.DOCUMENT document: application.getDocuments(model, session))
			{
				Application.SYSTEM sys = document.getSystem();
				// Another system of the selected system's type is skipped; systems of other types
				// pass this check, and a null system skips nothing.
				if (system!=null && sys.getType()==system.getType() && sys.getId()!=system.getId()) continue;
				
				boolean isIn = true;
				// A null identifications array turns the check off; an empty one excludes every
				// system of type 1.
				if (identifications!=null && sys.getType()==1)
				{
					isIn = false;
					for(Application.IDENTIFICATION ident: identifications)
					{
						if (ident.getSystem()==sys.getId()) isIn = true;
					}
				}
				// Documents without years pass any year, and a null year or ALL_YEARS turns the
				// check off; matching relies on YEAR.equals through List.contains.
				if (isIn && year!=null && !year.equals(Application.YEAR.ALL_YEARS) && document.getYears().length>0)
				{
					isIn = Arrays.asList(document.getYears()).contains(year);
				}
				// documents is the caller's vector and changes in place here; contains keeps a
				// document from being added twice.
				if (isIn && !documents.contains(document))
				{
					documents.add(document);
				}
			}
		}
		
		// From here documents refers to the new vector returned by the filter, so the function
		// documents and the validity check below never touch the caller's vector; liters is filled
		// as a side effect.
		documents = getFilteredDocumentsOnLiter(documents, liters, liter, session, params, xmlContainer);
		
		// Function documents are looked up from the engine-filtered set and appended without
		// duplicates; they do not go through the engine filter.
		for(Application.DOCUMENT document: application.getFunctionDocuments(documents.toArray(new Application.DOCUMENT[0]), session, params, xmlContainer))
		{
			if (!documents.contains(document)) documents.add(document);
		}
		// Validity is checked last, so invalid documents still took part in the function lookup
		// and in filling liters.
		Vector<Application.DOCUMENT> validDocs = new Vector<Application.DOCUMENT>();
		for(Application.DOCUMENT document: documents)
		{
			if (document.isValid()) validDocs.add(document);
		}
		return validDocs;
	}
	
	/**
	 * The functions of the documents that have a document of the year (null or all years: of
	 * any year).
	 */
	public Vector<Application.FUNCTION> getFunctionsOfYear(Vector<Application.DOCUMENT> documents, Application.YEAR year, Session session)throws PDAppServerException
	{
		// One function is kept per qualifying function, in the order getFunctions returns them.
		Vector<Application.FUNCTION> functions = new Vector<Application.FUNCTION>();
		for(Application.FUNCTION function: application.getFunctions(documents.toArray(new Application.DOCUMENT[0]), session))
		{
			for(Application.DOCUMENT document: function.getDocuments())
			{
				// A document without years never qualifies its function, even for a null year or
				// ALL_YEARS; the break adds each function once, on its first qualifying document.
				if (document.getYears().length>0 && (year==null || year.equals(Application.YEAR.ALL_YEARS) || Arrays.asList(document.getYears()).contains(year)))
				{
					functions.add(function);
					break;
				}
			}
		}
		return functions;
	}
	
	/**
	 * Adds a row per engine of liters, numbered from 1 in the order of the liter texts.
	 */
	public static void addLiterRows(PDAppServerRAMList list, Hashtable<String, Vector<Application.EngineInformation>> liters)throws PDAppServerException
	{
		// Liter texts sort as strings, so "10.0" comes before "9.0"; engines of one liter keep
		// their insertion order.
		String[] _document_liters = liters.keySet().toArray(new String[0]);
		Arrays.sort(_document_liters);
		int literCounter=1;
		for (String liter: _document_liters)
		{
			for(Application.EngineInformation ei: liters.get(liter))
			{
				// Row ids run on across liters: two engines under 1.6 and one under 2.0 get ids 1,
				// 2 and 3. Each row shows the engine's toString under LITER and carries the engine
				// as row object.
				list.insertListRow(new PDAppServerListRow(literCounter++, new String[]{ei.toString()}, new String[]{"LITER"}, ei));
			}
		}
	}
	
	/**
	 * The document's property values, comma separated, leaving out the given property names; with
	 * showNames each value is preceded by its property name.
	 */
	public String getDocumentStringFormatted(Application.DOCUMENT document, String[] propertiesNotShown, boolean showNames)throws PDAppServerException
	{
		StringBuilder text = new StringBuilder();
		for (Application.PROPERTY property: document.getProperties())
		{
			// Empty values and excluded names are skipped before the separator is written, so no
			// leading or doubled commas appear.
			if (isEmpty(property.getValue()) || Arrays.asList(propertiesNotShown).contains(property.getName()))
			{
				continue;
			}
			text.append(text.length()>0 ? ", " : "");
			text.append(showNames ? property.getName() + ": " : "");
			// Values pass through replaceLabels, names are written as stored. Example with
			// showNames: "LITER: 1.9, KW: 77".
			text.append(application.replaceLabels(property.getValue()));
		}
		return text.toString();
	}
	
	//-----------------------------------------------------------------------------------------
	// vehicle search
	
	/**
	 * Fills the manufacturer list with every classified manufacturer, and gives the model and
	 * year lists their placeholder rows.
	 */
	public void fillSelectionLists(PDAppServerRAMList manufacturers, PDAppServerRAMList models, PDAppServerRAMList years, Session session)throws PDAppServerException
	{
		manufacturers.clearListRows();
		// Row 0 in each list is the placeholder prompt. Manufacturer rows count on from 1 across
		// all manufacturers, so a row id is a position, not a manufacturer id.
		manufacturers.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#manufacturer#")+" -"}, new String[]{"NAME"}));
		int manCounter=1;
		for(Application.MANUFACTURER man: application.getManufacturers(session))
		{
			for(Application.CLASSIFIED_MANUFACTURER cm: man.getClassifiedManufacturers(session))
			{
				// A manufacturer gives one row per classified entry, so a name can appear more
				// than once; findRow tells such rows apart by FUEL_TYPE.
				manufacturers.insertListRow(new PDAppServerListRow(manCounter++, new String[]{" "+cm.getName()}, new String[]{"NAME"}, cm));
			}
		}
		models.clearListRows();
		models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" -"}, new String[]{"NAME"}));
		years.clearListRows();
		years.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#year_short#")+" -"}, new String[]{"YEAR"}));
	}
	
	/**
	 * Adds "all" and the manufacturer's years, newest first: from each classified model's start
	 * year to its end year, at most this year.
	 */
	public void fillModelYears(PDAppServerRAMList years, Application.CLASSIFIED_MANUFACTURER manufacturer, Session session)throws PDAppServerException
	{
		// The current year from the system clock caps each range, so a model whose end year lies
		// ahead stops at this year.
		int today_year = getInt(convertLongToDateString(System.currentTimeMillis(), "yyyy"));
		Vector<Integer> model_years = new Vector<Integer>();
		for(Application.MODEL model: application.getModels(manufacturer, session))
		{
			for(Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
			{
				// Example: start S and end year after this year Y add S to Y; a start year after
				// the capped end adds nothing. contains keeps each year once.
				for(int k=clasMod.getStartYear();k<=Math.min(clasMod.getEndYear(),today_year);k++)
				{
					if (!model_years.contains(k)) model_years.add(k);
				}
			}
		}
		// Sorted ascending here; the descending field order set below shows them newest first.
		Collections.sort(model_years);
		
		// The list is not cleared, only its field order reset; existing rows, such as the
		// placeholder from fillSelectionLists, stay.
		years.clearFieldOrder();
		years.setFieldOrder("YEAR", PDAppServerList.ORDER_DESC);
		// The ALL row reuses row id 0, the id of the placeholder from fillSelectionLists; each
		// year row uses the year itself as row id.
		years.insertListRow(new PDAppServerListRow(0, new String[]{" "+application.getLabel("#ALL#")}, new String[]{"YEAR"}));
		for(Integer model_year: model_years)
		{
			years.insertListRow(new PDAppServerListRow(model_year, new String[]{" "+model_year}, new String[]{"YEAR"}));
		}
	}
	
	/**
	 * Refills the model list with the manufacturer's classified models of the year that have the
	 * manufacturer entry's fuel type.
	 */
	public void fillModels(PDAppServerRAMList models, Application.YEAR year, Application.CLASSIFIED_MANUFACTURER manufacturer, Session session)throws PDAppServerException
	{
		models.clearListRows();
		models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" - "}, new String[]{"NAME"}));
		// A null manufacturer leaves only the placeholder row.
		if (manufacturer!=null)
		{
			// A missing fuel type reads as empty, so entries without one match models without one.
			String cMan_fuel = manufacturer.getSelectedProperty("FUEL_TYPE", "");
			for(Application.MODEL model: application.getModels(year, manufacturer, session))
			{
				for (Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
				{
					if (clasMod.getSelectedProperty("FUEL_TYPE", "").equals(cMan_fuel))
					{
						// Row ids here are classified model ids, unlike the positional ids of the
						// manufacturer list.
						models.insertListRow(new PDAppServerListRow(clasMod.getId(), new String[]{" "+clasMod.getName()}, new String[]{"NAME"}, clasMod));
					}
				}
			}
		}
	}
	
	/**
	 * "$$init$$" reports whether the parser is ready; any other pattern is parsed (scoped to the
	 * selected model) and gives up to 199 visible suggestions.
	 */
	public Suggestion[] searchPattern(String pattern, boolean parserReady, LineParser parser, Application.CLASSIFIED_MANUFACTURER manufacturer, Application.CLASSIFIED_MODEL model, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
	{
		try
		{
			// The init probe never touches the parser, so it answers before parsing is possible:
			// one suggestion carrying $$init$$ while not ready, $$init_done$$ once ready.
			if ("$$init$$".equals(pattern))
			{
				if (!parserReady)
				{
					return new Suggestion[]{new Suggestion("", 0, 0, application.getLabel("#INITIALIZING#")+"...", "", "$$init$$", true)};
				}
				return new Suggestion[]{new Suggestion("", 0, 0, "", "", "$$init_done$$", true)};
			}
			if (model!=null)
			{
				// With a model selected the text is prefixed, e.g. "X Y brakes", to scope the
				// parse; manufacturer must then be non-null, or the failure lands in the catch and
				// gives no suggestions.
				pattern = manufacturer.getName() + " " + model.getName() + " " + pattern;
			}
			LineParserResult r = parser.parseLine(null, pattern, session, params, xmlContainer);
			Vector<Suggestion> items = new Vector<Suggestion>();
			for (Suggestion sug: r.suggestions)
			{
				// Suggestions of types 601 and 604 are dropped along with invisible ones.
				if (sug.isVisible && sug.type!=604 && sug.type!=601)
				{
					items.add(sug);
				}
			}
			// 200 or more visible suggestions give an empty array, not the first 199.
			return (items.size()<200)?items.toArray(new Suggestion[0]):new Suggestion[0];
		}
		catch(Exception e)
		{
			return new Suggestion[0];
		}
	}
	
	/**
	 * The parts of a parsed vehicle search: manufacturers (category 100), models (200), system
	 * (300), identification (250), year, fuel type and volume (600 of type 602, 605, 600); unknown
	 * holds the ids of the other parts.
	 */
	public static class SearchParts
	{
		public Vector<Integer> manufacturerIDs = new Vector<Integer>();
		public Vector<Integer> modelIDs = new Vector<Integer>();
		public int identificationType=0;
		public String identificationValue="";
		public int system=0;
		public int year=0;
		public String fuelTypeText="";
		public String volume=null;
		public Vector<Integer> unknown = new Vector<Integer>();
		
		/**
		 * Later parts overwrite earlier ones for system, identification, year, fuel type and
		 * volume; only manufacturer, model and unknown ids collect every part. Without such parts
		 * the fields keep 0, "" or null.
		 */
		public SearchParts(LineParserResult r)
		{
			for (ResultPart part: r.items)
			{
				// Checks run in order and the first matching category wins; a category 600 part of
				// any other type goes to unknown.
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
				else unknown.add(part.id);
			}
		}
	}
	
	/**
	 * The classified model of mod with its id, type, name and fuel type; null when there is none.
	 */
	public static Application.CLASSIFIED_MODEL getSameClassifiedModel(Application.CLASSIFIED_MODEL mod, Session session)throws PDAppServerException
	{
		// All four must match, and an empty FUEL_TYPE never matches, so a model without fuel type
		// gives null even against its own entry.
		for(Application.CLASSIFIED_MODEL classMod: mod.getClassifiedModels(session))
		{
			String fuelType = classMod.getSelectedProperty("FUEL_TYPE", "");
			if (classMod.getId()==mod.getId() && classMod.getType()==mod.getType() && classMod.getName().equals(mod.getName())
					&& !"".equals(fuelType) && fuelType.equals(mod.getSelectedProperty("FUEL_TYPE", "")))
			{
				return classMod;
			}
		}
		return null;
	}
	
	/**
	 * The engine of a classified model; null without a LITER property.
	 */
	public Application.EngineInformation getEngineInformation(Application.CLASSIFIED_MODEL classMod)throws PDAppServerException
	{
		String liter = classMod.getSelectedProperty("LITER", "");
		// A comma in the liter becomes a dot, e.g. "1,9" gives "1.9"; kW, PS and engine code are
		// copied as they are, and the years come from the model.
		return (liter!=null && !"".equals(liter))?application.new EngineInformation(liter.replace(',','.'), classMod.getSelectedProperty("KW", ""), classMod.getSelectedProperty("PS", ""), classMod.getSelectedProperty("MOTOR_CODE", ""), classMod.getStartYear(), classMod.getEndYear(), "", ""):null;
	}
	
	/**
	 * The suggestion that selects a classified model: by its engine code, else by its name.
	 */
	public static Suggestion getSuggestion(Application.CLASSIFIED_MODEL classMod)throws PDAppServerException
	{
		String engineCode = classMod.getSelectedProperty("MOTOR_CODE", "");
		// An engine code gives an identification suggestion (category 250, type 252) showing only
		// the code; otherwise a model suggestion (category 200, type 200) showing manufacturer and
		// model name.
		return (!"".equals(engineCode))
				?new Suggestion(Suggestion.getIdentificationItemIdent(classMod), 250, 252, engineCode, true)
				:new Suggestion(Suggestion.getModelItemIdent(classMod), 200, 200, classMod.getManufacturerName()+" "+classMod.getName(), true);
	}
	
	/**
	 * Row id of the first row whose object id is one of ids, preferring a row whose FUEL_TYPE
	 * equals fuelType; 0 when none.
	 */
	public static int findRow(PDAppServerRAMList list, Vector<Integer> ids, String fuelType)throws PDAppServerException
	{
		// found keeps the first id match as fallback, while a fuel match returns at once. Example:
		// rows 3 (diesel) and 4 (petrol) both in ids: petrol gives 4, electric gives 3. Rows
		// without such objects, placeholders included, are skipped, and 0 means no match.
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
	
	//-----------------------------------------------------------------------------------------
	// last vehicles and selections
	
	/**
	 * Puts "id|l=&lt;liter&gt;|y=&lt;year&gt;|k=&lt;kW&gt;|p=&lt;PS&gt;" first into the
	 * configuration list LAST_MODEL (at most ten, no duplicates).
	 */
	public void saveLastVehicle(Application.CLASSIFIED_MODEL model, Application.EngineInformation liter, Object year, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Without a model nothing is saved.
		if (model==null)
		{
			return;
		}
		String y = "";
		// Only a YEAR other than ALL_YEARS is written, and year 0 counts as none; any other
		// object, a string included, leaves the year empty.
		if (year instanceof Application.YEAR && year!=Application.YEAR.ALL_YEARS)
		{
			y = String.valueOf(((Application.YEAR)year).getYear());
			y = "0".equals(y) ? "" : y;
		}
		// Example: model 42, engine 1.9 with 77 kW and 105 PS, year Y gives
		// "42|l=1.9|y=Y|k=77|p=105"; no engine gives "42|l=|y=|k=|p=". The engine code is not
		// stored.
		String entry = model.getId() + "|l=" + ((liter!=null)?liter.getLiter():"") + "|y=" + y
			+ "|k=" + ((liter!=null && liter.getKw()!=null)?liter.getKw():"") + "|p=" + ((liter!=null && liter.getHorsepower()!=null)?liter.getHorsepower():"");
		
		saveLastEntry("LAST_MODEL", entry, session);
	}
	
	/**
	 * Puts the suggestion's text form first into the configuration list LAST_SEL.
	 */
	public void saveLastSelection(Object suggestion, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		if (suggestion!=null)
		{
			// The entry is the suggestion's toString; null saves nothing.
			saveLastEntry("LAST_SEL", suggestion.toString(), session);
		}
	}
	
	private void saveLastEntry(String key, String entry, Session session)throws PDAppServerException
	{
		// The new entry goes first, then the stored ones in order, skipping empties and repeats
		// until ten are held. Example: stored "b,a,c" and new "a" give "a,b,c".
		Vector<String> entries = new Vector<String>();
		entries.add(entry);
		for (String old: getStringArray(application.getConfigurationParameter(session, key, ""), ","))
		{
			if (!"".equals(old) && !entries.contains(old) && entries.size()<MAX_LAST_ENTRIES)
			{
				entries.add(old);
			}
		}
		// The list is written back comma-joined under the same key, replacing the old value.
		application.setConfigurationParameter(session, key, String.join(",", entries));
	}
	
	//-----------------------------------------------------------------------------------------
	// menus
	
	public int getMenu_cnt()
	{
		// Exposes the counter; the next generated item will get this value plus one.
		return menu_cnt;
	}
	
	/**
	 * Setting the counter back lets new items reuse ids; Hashtable.put then replaces the earlier
	 * entry for that id.
	 */
	public void setMenu_cnt(int menu_cnt)
	{
		this.menu_cnt = menu_cnt;
	}
	
	/**
	 * Adds the documents under parent of a ToolbarMenuControl or NavigationMenuControl, grouped by
	 * the property path. Every new item id is put into menuDocumentHash: documents map to their
	 * DOCUMENT, group items to their caption. The items are added enabled (status 2): the callers'
	 * status argument is not the items' status.
	 */
	public void structureDocumentsInMenu(PDAppServerControlObject menu, MenuPunkt parent, Application.DOCUMENT[] documents, String[] propertiesPath, String[] propertiesNotShown, Application application, int status, Hashtable<Integer, Object> menuDocumentHash, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The option is searched in the joined text of the whole path, so "[SORTABLE=false]" on
		// any level turns sorting off for every level.
		boolean sortable = !Arrays.toString(propertiesPath).contains("[SORTABLE=false]");
		// The documents are copied into a new vector, so leaf sorting never reorders the caller's
		// array.
		addDocuments(menu, parent, new Vector<Application.DOCUMENT>(Arrays.asList(documents)), propertiesPath, 0, sortable, 2, menuDocumentHash, session, xmlContainer);
	}
	
	private void addDocuments(PDAppServerControlObject menu, MenuPunkt parent, Vector<Application.DOCUMENT> documents, String[] path, int level, boolean sortable, int status, Hashtable<Integer, Object> menuDocumentHash, Session session, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Once every path level is used the documents become items; an empty path puts them all
		// directly under parent.
		if (level>=path.length)
		{
			if (sortable)
			{
				// Leaf captions sort ignoring case, while group captions below sort
				// case-sensitively.
				documents.sort((a, b) -> getCaption(a).compareToIgnoreCase(getCaption(b)));
			}
			for (Application.DOCUMENT document: documents)
			{
				// Each item takes ++menu_cnt, so each id in the hash stands for exactly one
				// document.
				MenuPunkt item = new MenuPunkt(getDocumentIcon(document.getType(), session), getCaption(document), status, ++menu_cnt);
				addMenuItem(menu, parent, item, xmlContainer);
				menuDocumentHash.put(item.getId(), document);
			}
			return;
		}
		
		// Documents without a value at this level go to rest and are handled below with the next
		// level under the same parent, which places them one level higher than the groups.
		Vector<Application.DOCUMENT> rest = new Vector<Application.DOCUMENT>();
		LinkedHashMap<String, Vector<Application.DOCUMENT>> groups = getGroups(documents, path[level], application, rest);
		String[] names = groups.keySet().toArray(new String[0]);
		if (sortable)
		{
			// Every group caption starts with one space, so the shared prefix does not change the
			// sorted order.
			Arrays.sort(names);
		}
		for (String name: names)
		{
			// Group items have no icon; their id maps to the caption with its leading space.
			MenuPunkt item = new MenuPunkt(name, status, ++menu_cnt);
			addMenuItem(menu, parent, item, xmlContainer);
			menuDocumentHash.put(item.getId(), name);
			// Each group continues with the next level under its own item. Example: path
			// {$DOCUMENT_TYPE$, $PROVIDER$} gives type items, each holding provider items, each
			// holding documents.
			addDocuments(menu, item, groups.get(name), path, level+1, sortable, status, menuDocumentHash, session, xmlContainer);
		}
		// rest is added after all groups of this level; with an empty level every document lands
		// here, so that level adds no items.
		if (rest.size()>0)
		{
			addDocuments(menu, parent, rest, path, level+1, sortable, status, menuDocumentHash, session, xmlContainer);
		}
	}
	
	private void addMenuItem(PDAppServerControlObject menu, MenuPunkt parent, MenuPunkt item, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Toolbar menus take the item id as position; navigation menus append at the end, and any
		// other control fails the cast.
		if (menu instanceof ToolbarMenuControl)
		{
			xmlContainer.insertValue(((ToolbarMenuControl)menu).addSubMenuItem(parent, item, item.getId()));
		}
		else
		{
			xmlContainer.insertValue(((NavigationMenuControl)menu).addSubMenuItem_end(null, parent, item));
		}
	}
	
	private static String getCaption(Application.DOCUMENT document)
	{
		// Falls back to the type name when the title is null, empty or throws; the leading space
		// is part of every caption, and getVariations trims it.
		try
		{
			String title = document.getTitle();
			return " " + (isEmpty(title) ? document.getTypeName() : title);
		}
		catch(PDAppServerException e)
		{
			return " " + document.getTypeName();
		}
	}
	
	/**
	 * Groups the documents by one level of a property path; documents without a value for it go
	 * to rest.
	 */
	private static LinkedHashMap<String, Vector<Application.DOCUMENT>> getGroups(Vector<Application.DOCUMENT> documents, String level, Application application, Vector<Application.DOCUMENT> rest)throws PDAppServerException
	{
		// Options after '[' are cut off first, e.g. "$PROVIDER$[SORTABLE=false]" groups by
		// provider.
		String selector = (level.indexOf('[')!=-1) ? level.substring(0, level.indexOf('[')) : level;
		LinkedHashMap<String, Vector<Application.DOCUMENT>> groups = new LinkedHashMap<String, Vector<Application.DOCUMENT>>();
		
		for (Application.DOCUMENT document: documents)
		{
			String name;
			// An empty level sends every document to rest.
			if ("".equals(selector))
			{
				name = null;
			}
			else if ("$DOCUMENT_TYPE$".equals(selector))
			{
				name = document.getTypeName();
			}
			else if ("$SYSTEM_TYPE$".equals(selector))
			{
				name = document.getSystem().getTypeName();
			}
			else if ("$PROVIDER$".equals(selector))
			{
				// The label key is built from the provider's text form, e.g. #PROVIDER_X# for
				// provider X.
				name = application.getLabel("#PROVIDER_" + document.getProvider() + "#");
			}
			else if (selector.startsWith("$PROPERTY(") && selector.endsWith(")$"))
			{
				// The slice strips "$PROPERTY(" (10 characters) and ")$". Example:
				// "$PROPERTY(FUEL=#A#|#B#|#OTHERS#)$" gives property FUEL and values #A#, #B# and
				// #OTHERS#.
				String property = selector.substring(10, selector.length()-2);
				String[] values = new String[0];
				if (property.indexOf('=')!=-1)
				{
					values = getStringArray(property.substring(property.indexOf('=')+1), "|");
					property = property.substring(0, property.indexOf('='));
				}
				name = document.getProperty(property, "");
				// A value outside the list goes to #OTHERS# if listed, else to rest. A missing
				// property reads as "", so with #OTHERS# listed it is grouped there rather than
				// placed higher.
				if (values.length>0 && !Arrays.asList(values).contains(name))
				{
					name = Arrays.asList(values).contains("#OTHERS#") ? "#OTHERS#" : null;
				}
			}
			else
			{
				// Any other level text is a fixed caption that gathers every document under one
				// group.
				name = selector;
			}
			
			// Null or empty names send the document one level higher through rest.
			if (isEmpty(name))
			{
				rest.add(document);
			}
			else
			{
				// Names go through replaceLabels, are trimmed and get one leading space, so values
				// that differ only in outer spaces share a group.
				name = " " + application.replaceLabels(name).trim();
				if (!groups.containsKey(name))
				{
					// The LinkedHashMap keeps groups in first-seen order, which is the order used
					// when sorting is off and by getVariations.
					groups.put(name, new Vector<Application.DOCUMENT>());
				}
				groups.get(name).add(document);
			}
		}
		return groups;
	}
	
	/**
	 * Adds the help documents (type -32, by variation) and the remote documents (type -34) under
	 * parent, with item ids from 6001.
	 */
	public void structureHelpDocumentsInMenu(PDAppServerControlObject menu, MenuPunkt parent, Hashtable<Integer, Object> menuDocumentHash, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		Application.FUNCTION_DOCUMENT[] helpDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -32, session, params, xmlContainer);
		Application.FUNCTION_DOCUMENT[] remoteDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -34, session, params, xmlContainer);
		// When both lookups are empty nothing is added and menu_cnt is not touched.
		if (remoteDocs.length + helpDocs.length>0)
		{
			// The counter is saved, set to 6000 so the first help item gets 6001, and restored
			// afterwards, so later items go on from the old value.
			int tmpcnt = menu_cnt;
			menu_cnt = 6000;
			// Help documents are grouped by their VARIATION value, those without one sit directly
			// under parent; remote documents follow, ungrouped, directly under parent.
			structureDocumentsInMenu(menu, parent, helpDocs, new String[]{"$PROPERTY(VARIATION)$"}, new String[]{}, application, 1, menuDocumentHash, session, params, xmlContainer);
			structureDocumentsInMenu(menu, parent, remoteDocs, new String[]{}, new String[]{}, application, 1, menuDocumentHash, session, params, xmlContainer);
			menu_cnt = tmpcnt;
		}
	}
	
	/**
	 * Adds an item caption under parent with one item per function name among the functions of
	 * the given type; the id of a function item maps to its FUNCTION[] in menuFunctionHash. The items
	 * are added enabled (status 2), as in structureDocumentsInMenu.
	 */
	public void structureFunctionsInMenu(PDAppServerControlObject menu, MenuPunkt parent, Application.FUNCTION[] functions, int functionType, String caption, int status, Hashtable<Integer, Object> menuDocumentHash, Hashtable<Integer, Object> menuFunctionHash, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		LinkedHashMap<String, Vector<Application.FUNCTION>> byName = new LinkedHashMap<String, Vector<Application.FUNCTION>>();
		for (Application.FUNCTION function: functions)
		{
			// Types are compared by their text forms, so the function type must print as the same
			// number.
			if (String.valueOf(functionType).equals(String.valueOf(function.getType())))
			{
				// Functions with the same name collect into one entry, kept in first-seen order
				// until the sort below.
				if (!byName.containsKey(function.getName()))
				{
					byName.put(function.getName(), new Vector<Application.FUNCTION>());
				}
				byName.get(function.getName()).add(function);
			}
		}
		
		// No matching function: neither the caption item nor any hash entry is added.
		if (byName.size()==0)
		{
			return;
		}
		
		// The caption item's id maps to the caption without the leading space, unlike the group
		// captions of structureDocumentsInMenu.
		MenuPunkt group = new MenuPunkt(" " + caption, 2, ++menu_cnt);
		addMenuItem(menu, parent, group, xmlContainer);
		menuDocumentHash.put(group.getId(), caption);
		
		String[] names = byName.keySet().toArray(new String[0]);
		// Names sort as raw strings before replaceLabels, so the shown order follows the raw
		// names.
		Arrays.sort(names);
		for (String name: names)
		{
			MenuPunkt item = new MenuPunkt(" " + application.replaceLabels(name), 2, ++menu_cnt);
			addMenuItem(menu, group, item, xmlContainer);
			// All functions of one name are kept, so one item can stand for several functions.
			menuFunctionHash.put(item.getId(), byName.get(name).toArray(new Application.FUNCTION[0]));
		}
	}
	
	/**
	 * Puts the documents under header as variations grouped by the property path; choosing a
	 * document variation opens the document.
	 */
	public static void structureDocumentsInVariation(HeaderVariation header, Application.DOCUMENT[] documents, String[] propertiesPath, String[] propertiesNotShown, WuerthAutoApplication application, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Variations are never sorted: groups keep first-seen order and the SORTABLE option is
		// ignored.
		header.children = getVariations(new Vector<Application.DOCUMENT>(Arrays.asList(documents)), propertiesPath, 0, application);
		for (Variation child: header.children)
		{
			child.parent = header;
		}
	}
	
	private static Variation[] getVariations(Vector<Application.DOCUMENT> documents, String[] path, int level, Application application)throws PDAppServerException
	{
		Vector<Variation> variations = new Vector<Variation>();
		if (level>=path.length)
		{
			for (final Application.DOCUMENT document: documents)
			{
				// Each leaf carries its document and overrides getDataMask to return the
				// document's content mask; the caption loses its leading space.
				variations.add(new Variation(new Variation[0], getCaption(document).trim(), document, false)
				{
					public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
					{
						return document.getContentMask(session, params, xmlContainer);
					}
				});
			}
			return variations.toArray(new Variation[0]);
		}
		
		Vector<Application.DOCUMENT> rest = new Vector<Application.DOCUMENT>();
		LinkedHashMap<String, Vector<Application.DOCUMENT>> groups = getGroups(documents, path[level], application, rest);
		for (String name: groups.keySet())
		{
			// Group names are trimmed too; each group becomes a header holding the variations of
			// the next level.
			variations.add(new HeaderVariation(getVariations(groups.get(name), path, level+1, application), name.trim()));
		}
		// Documents without a value at this level follow the groups at the same depth, as in
		// addDocuments.
		variations.addAll(Arrays.asList(getVariations(rest, path, level+1, application)));
		return variations.toArray(new Variation[0]);
	}
	
	//-----------------------------------------------------------------------------------------
	// logging
	
	public void onStartLog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
	}
	
	/**
	 * The mask is looked up by class and name, this adapter is registered for its callbacks before
	 * the 640x480 window opens, and comment_callback is set empty first.
	 */
	public void onShowComment(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		Mask_log_commentImpl mask = (Mask_log_commentImpl)application.getMask(session, "torreza.masks.Mask_log_commentImpl", "log_comment");
		mask.setInternalLogFunctionCallbackInterface(this, session, params, xmlContainer);
		mask.addMaskParam("comment_callback", null);
		mask.showMaskWindow(-1, -1, 640, 480, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
	}
	
	public void onShowScreenShot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The screenshot is taken before the mask opens; its file path goes to the mask, which
		// opens at 800x600.
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);
		Mask_log_screenshotImpl mask = (Mask_log_screenshotImpl)application.getMask(session, "torreza.masks.Mask_log_screenshotImpl", "log_screenshot");
		mask.setScreenShotFilePath(filename);
		mask.addMaskParam("screenshot_filepath", null);
		mask.addMaskParam("screenshot_callback", null);
		mask.setInternalLogFunctionCallbackInterface(this, session, params, xmlContainer);
		mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params, xmlContainer);
	}
	
	/**
	 * Stops the log and offers its file for submission.
	 */
	public void onStopLog(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// A null file name from stop_log leaves no submit mask; otherwise the name is handed over
		// through setFileNameToSave before the window opens.
		String filename = ((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
		if (filename!=null)
		{
			Mask_log_submitImpl mask = (Mask_log_submitImpl)application.getMask(session, "torreza.masks.Mask_log_submitImpl", "log_submit");
			mask.setFileNameToSave(filename);
			mask.addMaskParam("log_submit_file_name", null);
			mask.setInternalLogFunctionCallbackInterface(this, session, params, xmlContainer);
			mask.showMaskWindow(-1, -1, 530, 280, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
		}
	}
	
	/**
	 * The fault categories offered by an error report; in development mode only (008) and the
	 * Mantis entry.
	 */
	public Variation[] getFaultVariations(boolean developmentMode)throws PDAppServerException
	{
		// Each entry pairs a message text looked up by id with a fixed code, (001) to (008).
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
		if (developmentMode)
		{
			// In development mode the list is replaced, not extended: only (008) and (009) remain.
			error_cases = new Variation[]{
					new FaultVariation(application.getMessage(11377), "(008)"),
					new FaultVariation("--> Mantis <--", "(009)")
			};
		}
		return error_cases;
	}
	
	/**
	 * Closes the comment mask of an error report, logs the comment under (007) and stops the log.
	 */
	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The comment is read before the mask closes. After logging it the log is stopped and the
		// returned file is not offered for submission.
		PDMaskEquivalent mask = application.getMask("log_comment");
		String comment = mask.getMaskStringParam("comment");
		mask.closeMaskWindow(session, params, xmlContainer);
		((WuerthAutoApplication)application).comment_log("(007) "+comment, session, params, xmlContainer);
		((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
	}
	
	/**
	 * Closes the screenshot mask of an error report and stops the log; in development mode its
	 * file is offered for submission.
	 */
	public void onScreenshotComment_done(boolean developmentMode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// Unlike onStopLog, the file is offered only in development mode, and it reaches the
		// submit mask as the log_submit_file_name param rather than through setFileNameToSave.
		PDMaskEquivalent mask = application.getMask("log_screenshot");
		mask.closeMaskWindow(session, params, xmlContainer);
		String file_name = ((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
		
		if (file_name!=null && developmentMode)
		{
			mask = application.getMask(session, "torreza.masks.Mask_log_submitImpl", "log_submit");
			mask.addMaskParam("log_submit_file_name", file_name);
			((Mask_log_submitImpl)mask).setInternalLogFunctionCallbackInterface(this, session, params, xmlContainer);
			mask.showMaskWindow(-1, -1, 530, 280, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
		}
	}
	
	/**
	 * Closes the comment mask; only an empty comment skips the logging.
	 */
	public void closeCommentMask(String comment, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		application.getMask("log_comment").closeMaskWindow(session, params, xmlContainer);
		if (!"".equals(comment))
		{
			((WuerthAutoApplication)application).comment_log(comment, session, params, xmlContainer);
		}
	}
	
	public void closeScreenShotMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		application.getMask("log_screenshot").closeMaskWindow(session, params, xmlContainer);
	}
	
	public void closeSubmitMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		application.getMask("log_submit").closeMaskWindow(session, params, xmlContainer);
	}
	
	/**
	 * Callback of the exit dialog; only input 2 ends the application.
	 */
	public void closeApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The answer is read from the application's last dialog result, not from params; any other
		// input leaves the application running.
		if (application.getDialogInputResult().input==2)
		{
			((WuerthAutoApplication)application).exitApplication(session, params, xmlContainer);
		}
	}
	
	/**
	 * The storage control mask, which reports to mask.
	 */
	public PDMaskInformation getStorageControlMask(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// A new factory is built on every call from the current application, session, params and
		// container.
		InternalStorageDataProviderFactory storage_factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
		return storage_factory.getInternalStorageInterface(session, params, xmlContainer).getStorageControlMask(mask, session, params, xmlContainer);
	}
	
	public void startOnlineUpdate(String mode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication)application).showOnlineUpdate(mode, session, params, xmlContainer);
	}
}
