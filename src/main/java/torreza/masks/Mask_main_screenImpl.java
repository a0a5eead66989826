/*
 * Runs the main vehicle-selection screen. Manufacturer, year, model and liter combo boxes and a
 * free-text search narrow down a vehicle, and the matching documents are arranged into a main
 * navigation menu, a function toolbar and a system menu. show builds the sub masks, the menu
 * controls with their click callbacks, the fixed menu items and the combo contents. It also starts
 * a background thread that builds the line parser used by searchPattern and setSelectedSuggestion.
 * The selection handlers update the selected* fields and call makeSelection, which filters
 * documents, rebuilds menus and the liter list, and calls reorganizeToolbar; menu clicks resolve
 * item ids through shared hashtables and open documents through setDataMask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalStorageDataProviderFactory;
import AppServer.interface_logic.InternalAdditionalFunctionInterface;
import AppServer.interface_logic.InternalBugFunctionInterface;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalDocumentProviderInterface;
import AppServer.interface_logic.InternalMaskAutomationCallbackInterface;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;
import AppServer.interface_logic.InternalNavigationMenuInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.InternalStorageControlCallbackInterface;
import AppServer.interface_logic.InternalSystemReferenceInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.FzgDataProvider;
import searchable_components.FzgDataProvider_Application;
import searchable_components.IdentificationProvider;
import searchable_components.LineParser;
import searchable_components.LineParserResult;
import searchable_components.ResultPart;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;
import torreza.application.WuerthAutoApplication_Car;

import calvonix.serverside.NavigationMenuCallback;
import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.ReloadControl;
import calvonix.serverside.ReloadControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Besides being a mask, each instance serves as a callback object: onStorage passes this to the
 * storage control mask, and onVariation, searchPattern and setSelectedSuggestion all work on the
 * shared selection state held in the fields below. Most fields are filled in show, so every method
 * other than the constructor assumes show has run for this instance.
 */
public class Mask_main_screenImpl extends Mask_main_screenStub implements InternalVariationCallbackInterface, InternalStorageControlCallbackInterface, InternalCarSuggestionCallbackInterface
{
	// controls
	private ReloadControl reloader;
	// mask frames
	protected PDAppServerXMLMaskFrame dataMaskFrame;
	protected PDAppServerXMLMaskFrame menuMaskFrame;
		
	// internal callbacks	
	protected InternalPrintFunctionInterface printInterface;
	protected InternalSaveFunctionInterface saveInterface;
	/**
	 * When set, onBug calls markBug on it after the log has been started and the screenshot taken;
	 * a null value skips that step.
	 */
	protected InternalBugFunctionInterface bugInterface;
	protected InternalAdditionalFunctionInterface functionInterface;
	/**
	 * onVariation sets this to true and firstVariationSelection to false before it asks the
	 * variation for its data mask.
	 */
	protected boolean skipEmptyMask=false;
	
	protected boolean firstVariationSelection=true;
		
	// sub masks	
	private Mask_content_tabsImpl content_tabs_mask;
	protected PDAppServerXMLMaskFrame deviceHandlerMaskFrame;
	/**
	 * Obtained in show from the application's mask registry and placed in its own fit-mode frame
	 * before the content tabs frame is built.
	 */
	private Mask_device_handlermaskImpl device_handler_mask;
	
	// menus
	protected NavigationMenuControl contentMenu;
	/**
	 * Function toolbar. reorganizeToolbar clears it and re-adds its items on every call, so after
	 * each call it reflects the login flag and the current document set.
	 */
	private ToolbarMenuControl functionMenu;
	/**
	 * Main navigation menu with the scan, systems (six sub-items), functions and vehicle-data
	 * entries. The entries are added once in show, while makeSelection strips and rebuilds the
	 * submenus below them for every vehicle selection.
	 */
	private NavigationMenuControl mainMenu;
	/**
	 * Toolbar-style system menu with configuration, update, storage, help (holding the help
	 * documents and the logging submenu) and exit. Its document entries are resolved through
	 * menu_system_document_hash, not menu_document_hash.
	 */
	private ToolbarMenuControl systemMenu;

	// menu references
	private MenuPunkt toolbar_login;
	private MenuPunkt toolbar_reset;
	private MenuPunkt toolbar_lastten;
	private MenuPunkt toolbar_aircon;
	private MenuPunkt toolbar_eobd;
	private MenuPunkt toolbar_servicereception;
	private MenuPunkt toolbar_emission;
	private MenuPunkt toolbar_toolbox;
	private MenuPunkt toolbar_interfaces;
	/**
	 * Parent of the four logging entries below; the system menu callback switches their statuses
	 * through updateLogFunctionMenuItems when logging starts or stops.
	 */
	private MenuPunkt menu_report_bug;
	private MenuPunkt menu_report_bug_start;
	private MenuPunkt menu_report_bug_comment;
	private MenuPunkt menu_report_bug_screenshot;
	private MenuPunkt menu_report_bug_stop;
	private MenuPunkt menu_configuration;
	private MenuPunkt menu_update;
	private MenuPunkt menu_storage;
	private MenuPunkt menu_help;
	private MenuPunkt menu_exit;
	private MenuPunkt menu_scan;
	/**
	 * The six menu_systems_* sub-items are enabled in makeSelection according to the system groups
	 * of the selected documents; groups 1 and 7 both map onto menu_systems_engine.
	 */
	private MenuPunkt menu_systems;
	private MenuPunkt menu_systems_engine;
	private MenuPunkt menu_systems_suspension;
	private MenuPunkt menu_systems_chassis;
	private MenuPunkt menu_systems_safety;
	private MenuPunkt menu_systems_service;
	private MenuPunkt menu_systems_electric;
	private MenuPunkt menu_functions;
	private MenuPunkt menu_data;
		
	/**
	 * Every document-opening path checks this field; when it is non-null the content menu items
	 * are removed and the field is reset to null before the new document is shown.
	 */
	private InternalNavigationMenuInterface content_menuInterface;
	// search fields
	private PDAppServerRAMList WOW_Manufacturers;
	private PDAppServerRAMList WOW_Models;
	private PDAppServerRAMList WOW_Years;
	/**
	 * Liter list for the current vehicle. makeSelection refills it with one row per
	 * EngineInformation, numbered from 1, with row 0 as the placeholder.
	 */
	protected PDAppServerRAMList WOW_Liters;
	
	// auto selection
	private MenuPunkt lastSystemMenuItem=null;
	/**
	 * Remembered sub-items under the systems, data and functions entries. When the top-level entry
	 * is clicked again, mainMenu pops up the remembered item; makeSelection resets all three to
	 * null.
	 */
	private MenuPunkt lastDataMenuItem=null;
	private MenuPunkt lastFunctionMenuItem=null;
	
	/**
	 * The top-level main menu entry (systems, functions, data or scan) clicked most recently, or
	 * the very first item clicked. It decides which of the three remembered items a later submenu
	 * click updates.
	 */
	private MenuPunkt lastSelectedMainMenuItem=null;
	/**
	 * Once a submenu click under the matching top-level entry hits an id whose menu_document_hash
	 * value is a String, the flag freezes the remembered item so later clicks no longer move it.
	 * makeSelection clears all three flags.
	 */
	private boolean systemFound=false;

	private boolean functionFound=false;
	private boolean dataFound=false;
	
	/**
	 * Maps a menu item id to what the item opens: a DOCUMENT (possibly a FUNCTION_DOCUMENT) or a
	 * String. The table is handed to the adapter's structure* calls for the main menu, toolbar and
	 * help menu, and it is cleared at the start of makeSelection.
	 */
	private Hashtable<Integer, Object> menu_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Copy of the help-menu entries taken in show. makeSelection clears only menu_document_hash,
	 * so these entries keep working after a vehicle is selected.
	 */
	private Hashtable<Integer, Object> menu_system_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Maps a menu item id to the functions grouped under that item; mainMenu reads the value as an
	 * Application.FUNCTION[]. The table is passed to structureFunctionsInMenu and cleared in
	 * makeSelection.
	 */
	private Hashtable<Integer, Object> menu_function_hash = new Hashtable<Integer, Object>();
	
	// search components
	private FzgDataProvider data;
	/**
	 * Built on the background thread started by show and declared volatile so request threads see
	 * the assignment. It stays null if construction throws.
	 */
	private volatile LineParser lp=null;
	/**
	 * True only after lp was built without error. searchPattern uses it to answer the
	 * initialization probe, while setSelectedSuggestion waits on lineParserDone instead.
	 */
	private volatile boolean lineParserReady=false;
	/**
	 * Set by the background thread when it has finished, whether or not lp was created.
	 */
	private volatile boolean lineParserDone=false;
	/**
	 * The suggestion behind the current vehicle. It is saved through
	 * mainScreenAdapter.saveLastSelection whenever a menu opens a document, and it is replaced by
	 * setSelectedSuggestion, onModel and selectedVehicle.
	 */
	private Suggestion lastSuggestion = null;

	// current vehicle
	private Application.CLASSIFIED_MANUFACTURER selectedManufacturer;
	/**
	 * Null means no model is chosen. Search prefixing, the toolbar document lookups and saving the
	 * last vehicle all test this field rather than a separate flag.
	 */
	protected Application.CLASSIFIED_MODEL selectedModel;
	private Application.SYSTEM selectedSystem;
	private Application.YEAR selectedYear;
	private Application.IDENTIFICATION selectedIdentifications[];
	protected Application.EngineInformation selectedLiter;
	/**
	 * Snapshot taken in makeSelection after the liter filter but before function documents are
	 * added and invalid ones dropped; reorganizeToolbar searches this array for its toolbar
	 * groups.
	 */
	private Application.DOCUMENT selectedDocuments[];

	// selected documents
	protected Vector<Application.DOCUMENT> documents = new Vector<Application.DOCUMENT>();
	
	/**
	 * Combo values last applied. When tryCloseAll defers a change, the combo is set back to these
	 * values.
	 */
	private int last_manufacturer=-1;
	private int last_model=-1;
	
	/**
	 * Combo values chosen while a change was deferred, or -1 when nothing is pending. At most one
	 * of the two is set at a time, and continueWithNewSelection checks the manufacturer before the
	 * model.
	 */
	private int preselected_manufacturer=-1;
	private int preselected_model=-1;
	
	// adapter
	public Main_Screen_Adapter mainScreenAdapter;
	
	/**
	 * Only the reload control is created here. Frames, menus and lists, which need the
	 * application, are created in show.
	 */
	public Mask_main_screenImpl(Session session, String instance)throws PDAppServerException
	{
		super(session, instance);
		
		reloader = new ReloadControl(new ReloadControlInfo(this, "reloader", session.realSessionID));
	}

	/**
	 * Builds the whole screen for a session and queues its layout into xmlContainer. The menu
	 * callbacks declared here read the menu item fields only when clicked, so those items can be
	 * created further down. The content tabs mask is fetched first because nearly every menu
	 * output is addressed to its active tab.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The adapter has to exist before the menus and help documents below, which use it for
		// menu structuring and the menu counter.
		mainScreenAdapter = new Main_Screen_Adapter(getInstance(), application);
		
		application.initVehicleData(session);
		
		// sub masks
		dataMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrame", session.realSessionID));
		menuMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "menuMaskFrame", session.realSessionID));
		deviceHandlerMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "deviceHandlerMaskFrame", session.realSessionID));
		
		// The content tabs mask gets back-references to this screen and to the adapter so it can
		// call into both.
		content_tabs_mask = (Mask_content_tabsImpl)application.getMask(session, Mask_content_tabsImpl.class.getName(), "content_tabs");
		content_tabs_mask.main_screen_mask = this;
		content_tabs_mask.main_screen_adapter = mainScreenAdapter;
		
		// menus
		functionMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "functionMenu", null, session.realSessionID), new NavigationMenuCallback()
		{
			// Toolbar click handler. Fixed items are matched by id first, and each of the five
			// counted items increments a counter stored as configuration parameter TB_<id>AT,
			// which reorganizeToolbar reads back. Any other id opens a document if
			// menu_document_hash maps it to one.
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				Object object_document = menu_document_hash.get(menuPunkt.getId());
				Object object_function = menu_function_hash.get(menuPunkt.getId());
				
				if (menuPunkt.getId()==toolbar_login.getId())
				{
					((WuerthAutoApplication_Car)application).showLoginMask(getInstance(), session, params, xmlContainer);	
				}
				else if (menuPunkt.getId()==toolbar_reset.getId())
				{
					onReset(session, params, xmlContainer);											
				}
				else if (menuPunkt.getId()==toolbar_lastten.getId())
				{
					// Last-ten first resets the selection to no manufacturer, then lets the
					// content tabs show the recent selections.
					onReset(session, params, xmlContainer);
					content_tabs_mask.showLastSelections(session, params, xmlContainer);
				}
				else if (menuPunkt.getId()==toolbar_aircon.getId())
				{
					// Example: with no stored value the default "0" parses to 0, so the counter
					// becomes 1 and is stored as the string "1"; the next click stores "2".
					int count = getInt(application.getConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", "0"))+1;					
					application.setConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", ""+count);
				}
				else if (menuPunkt.getId()==toolbar_servicereception.getId())
				{
					int count = getInt(application.getConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", "0"))+1;					
					application.setConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", ""+count);
				}
				else if (menuPunkt.getId()==toolbar_eobd.getId())
				{
					int count = getInt(application.getConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", "0"))+1;					
					application.setConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", ""+count);
				}
				else if (menuPunkt.getId()==toolbar_toolbox.getId())
				{
					int count = getInt(application.getConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", "0"))+1;					
					application.setConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", ""+count);
				}
				else if (menuPunkt.getId()==toolbar_interfaces.getId())
				{
					int count = getInt(application.getConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", "0"))+1;					
					application.setConfigurationParameter(session, "TB_" + menuPunkt.getId() + "AT", ""+count);
				}
				// document selected explicitly
				else if (object_document instanceof Application.DOCUMENT)
				{					
					// The vehicle and the last suggestion are saved only when a model is selected;
					// toolbar documents can also be opened without one.
					if (Mask_main_screenImpl.this.selectedModel!=null)
					{
						mainScreenAdapter.saveLastVehicle(Mask_main_screenImpl.this.selectedModel, Mask_main_screenImpl.this.selectedLiter, Mask_main_screenImpl.this.selectedYear, session, params, xmlContainer);
						mainScreenAdapter.saveLastSelection(lastSuggestion, session, params, xmlContainer);
					}
					
					Application.DOCUMENT document =(Application.DOCUMENT)object_document;
					
					if (Mask_main_screenImpl.this.content_menuInterface!=null)
					{
						xmlContainer.insertValue(Mask_main_screenImpl.this.contentMenu.removeMenuItem(Mask_main_screenImpl.this.content_tabs_mask.getActiveTab(), null));
						Mask_main_screenImpl.this.content_menuInterface=null;
					}
					// Any function mapped to the same item id is attached to the document before
					// the content mask receives it.
					document.setSelectedFunction((Application.FUNCTION)object_function);
					
					// A user-information exception is shown as an OK dialog over the content tabs
					// mask. Any other exception is printed and shown in the same dialog, and the
					// current content stays.
					try
					{
						setDataMask(document, session, params, xmlContainer);
					}
					catch(PDAppServerExceptionUserInformation e)
					{
						application.showMaskDialog(content_tabs_mask.getInstance(), true, true,
								e.getHTML(),
								null,
								null,
								null,
								null,
								new Button(application.getLabel("#ok#")),
								"",
								session, 
								params, 
								xmlContainer);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(ex), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
					}
				}
			}
		});
		
		// Main menu click handler. It first records which top-level entry was used, then handles,
		// in this order: a top-level entry with a remembered sub-item, a function group, a
		// document, and otherwise records the clicked sub-item as the one to pop up next time.
		mainMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "mainMenu", null, session.realSessionID), new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				Object object_document = menu_document_hash.get(menuPunkt.getId());
				Object object_function = menu_function_hash.get(menuPunkt.getId());
								
				// On the very first click any item becomes the reference; after that only the four
				// top-level entries replace it, so a submenu click keeps its parent as the
				// reference.
				if (lastSelectedMainMenuItem==null)
				{
					lastSelectedMainMenuItem = menuPunkt;
				}
				else if (menuPunkt.getId()==menu_systems.getId() ||
						menuPunkt.getId()==menu_functions.getId() ||
						menuPunkt.getId()==menu_data.getId() ||
						menuPunkt.getId()==menu_scan.getId())
				{
					lastSelectedMainMenuItem = menuPunkt;
				}
				
				// system selected
				if (menuPunkt.getId()==menu_systems.getId() && lastSystemMenuItem!=null)
				{
					// popup reopens the remembered submenu item on the active tab, and the draw
					// mode is switched to valueupdate.
					xmlContainer.insertValue(mainMenu.popup(content_tabs_mask.getActiveTab(), lastSystemMenuItem));
					xmlContainer.setDrawMode("valueupdate");
				}
				// function selected
				else if (menuPunkt.getId()==menu_functions.getId() && lastFunctionMenuItem!=null)
				{
					xmlContainer.insertValue(mainMenu.popup(content_tabs_mask.getActiveTab(), lastFunctionMenuItem));
					xmlContainer.setDrawMode("valueupdate");
				}
				// vehicle data selected
				else if (menuPunkt.getId()==menu_data.getId() && lastDataMenuItem!=null)
				{
					xmlContainer.insertValue(mainMenu.popup(content_tabs_mask.getActiveTab(), lastDataMenuItem));
					xmlContainer.setDrawMode("valueupdate");
				}
				else if (menu_function_hash.containsKey(menuPunkt.getId()))
				{
					// The stored array groups the functions of one entry. The header text comes
					// from the first element, so an empty array shows nothing.
					Application.FUNCTION [] functions = (Application.FUNCTION [])menu_function_hash.get(menuPunkt.getId());
					if (functions.length>0)
					{
						content_tabs_mask.setFunctionResult(
								functions,
								mainScreenAdapter.getSearchResultHeaderText(selectedModel, functions[0].getTypeName()),
								session,
								params,
								xmlContainer);
					}
				}
				// document selected explicitly
				else if (object_document instanceof Application.DOCUMENT)
				{					
					// function document grouping several documents
					if (object_document instanceof Application.FUNCTION_DOCUMENT && 
							((Application.FUNCTION_DOCUMENT)object_document).getType()==-50)
					{
						// A function document of type -50 stands for a group. Its contained
						// documents are listed as a search result instead of being opened, and the
						// return also skips saving the vehicle. An empty group falls through and
						// is opened like a normal document.
						Application.DOCUMENT[] docs = ((Application.FUNCTION_DOCUMENT)object_document).getDocuments();
						if (docs.length>0)
						{
							content_tabs_mask.setDocumentResult(
									"",
									docs,
									mainScreenAdapter.getSearchResultHeaderText(selectedModel, docs[0].getSystem().getTypeName()),
									session,
									params,
									xmlContainer);
							return;
						}
					}
					
					// Unlike the toolbar and system menu paths, this one saves the vehicle and the
					// last suggestion without checking selectedModel first.
					mainScreenAdapter.saveLastVehicle(Mask_main_screenImpl.this.selectedModel, Mask_main_screenImpl.this.selectedLiter, Mask_main_screenImpl.this.selectedYear, session, params, xmlContainer);
					mainScreenAdapter.saveLastSelection(lastSuggestion, session, params, xmlContainer);
					
					Application.DOCUMENT document =(Application.DOCUMENT)object_document;
					
					if (Mask_main_screenImpl.this.content_menuInterface!=null)
					{
						xmlContainer.insertValue(Mask_main_screenImpl.this.contentMenu.removeMenuItem(Mask_main_screenImpl.this.content_tabs_mask.getActiveTab(), null));
						Mask_main_screenImpl.this.content_menuInterface=null;						
					}
					// This branch runs only after the containsKey test on menu_function_hash has
					// failed, so object_function is null here and setSelectedFunction receives
					// null.
					document.setSelectedFunction((Application.FUNCTION)object_function);
					
					try
					{
						setDataMask(document, session, params, xmlContainer);
					}
					catch(PDAppServerExceptionUserInformation e)
					{	
						application.showMaskDialog(content_tabs_mask.getInstance(), true, true,
								e.getHTML(),
								null,
								null,
								null,
								null,
								new Button(application.getLabel("#ok#")),
								"",
								session, 
								params, 
								xmlContainer);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(ex), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
					}
				}
				// no matching menu item selected
				else
				{
					// Reached for sub-items that are neither function groups nor documents, and
					// for top-level entries without a remembered item. lastSelectedMainMenuItem is
					// non-null here because the first statement of this method sets it when it is
					// null.
					if (lastSelectedMainMenuItem.getId()==menu_systems.getId())
					{
						if (object_document instanceof String)
						{
							// A String value marks the end point for this top-level entry. The
							// flag is set before the check below, so the String item itself is not
							// remembered and the remembered item stays at the last non-String
							// click.
							systemFound=true;
						}
						
						if (!systemFound)
						{
							lastSystemMenuItem = menuPunkt;
						}
					}
					else if (lastSelectedMainMenuItem.getId()==menu_functions.getId())
					{
						if (object_document instanceof String)
						{
							functionFound=true;
						}
						
						if (!functionFound)
						{
							lastFunctionMenuItem = menuPunkt;
						}
					}
					else if (lastSelectedMainMenuItem.getId()==menu_data.getId())
					{
						if (object_document instanceof String)
						{
							dataFound=true;
						}
						if (!dataFound)
						{
							lastDataMenuItem = menuPunkt;
						}
					}
				}
			}
		});
		
		// Content menu clicks are forwarded unchanged to the content tabs mask, if it exists.
		contentMenu = new NavigationMenuControl(new NavigationMenuControlInfo(this, null, "contentMenu", null, session.realSessionID), new NavigationMenuCallback()
		{	
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				if (content_tabs_mask!=null)
				{
					content_tabs_mask.menuItemPressed(menuPunkt, session, params, xmlContainer);
				}
			}
		});
		
		systemMenu = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "systemMenu", null, session.realSessionID), new NavigationMenuCallback()
		{	
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				// Only help documents were copied into this table in show; vehicle menu documents
				// are not in it.
				Object object_document = menu_system_document_hash.get(menuPunkt.getId());
								
				if (menuPunkt.getId()==menu_configuration.getId())
				{
					onConfiguration(session, params, xmlContainer);
				}
				else if (menuPunkt.getId()==menu_update.getId())
				{
					onOnlineUpdate(session, params, xmlContainer);
				}
				else if (menuPunkt.getId()==menu_storage.getId())
				{
					onStorage(session, params, xmlContainer);
				}
				else if (!(menuPunkt.getId()==menu_help.getId()))
				{
					// Help itself only opens its submenu, so it is excluded above. Everything else
					// is matched by id, with documents as the last case.
					if (menuPunkt.getId()==menu_report_bug_start.getId())
					{
						// While logging runs, start gets status 1 and comment, screenshot and stop
						// get 2. The stop entry sets start back to 2 and the other three to 1.
						this.updateLogFunctionMenuItems(
									1,
									2,
									2,
									2,
									session, params, xmlContainer);
						mainScreenAdapter.onStartLog(session, params, xmlContainer);
					}
					else if (menuPunkt.getId()==menu_report_bug_comment.getId())
					{
						mainScreenAdapter.onShowComment(session, params, xmlContainer);
					}
					else if (menuPunkt.getId()==menu_report_bug_screenshot.getId())
					{
						mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
					}
					else if (menuPunkt.getId()==menu_report_bug_stop.getId())
					{
						this.updateLogFunctionMenuItems(
								2,
								1,
								1,
								1,
								session, params, xmlContainer);
						
						mainScreenAdapter.onStopLog(session, params, xmlContainer);
					}	
					else if (menuPunkt.getId()==menu_exit.getId())
					{
						// The exit prompt is HTML built around application message 80, centred in
						// a large font.
						String html = "<HTML><BODY><p></p><p></p><H1 style=\"text-align:center;vertical-align:text-bottom;\"><font face=\"arial\" size=\"7\">"+application.getMessage(80)+"</H1></center></BODY></HTML>";
						
						// Yes/No dialog on this mask. The answer comes back through the callback
						// name built from this instance's name, which resolves to
						// closeApplication.
						application.showMaskDialog(getInstance(), 
							true,
							true,
							html,
							null,
							null,
							new Button(application.getLabel("#YES#")),
							new Button(application.getLabel("#NO#")),
							null,
							getInstance()+".closeApplication",
							session, 
							params, 
							xmlContainer);						
					}
					else if (object_document instanceof Application.DOCUMENT)
					{					
						if (selectedModel!=null)
						{
							mainScreenAdapter.saveLastVehicle(selectedModel, selectedLiter, Mask_main_screenImpl.this.selectedYear, session, params, xmlContainer);
							mainScreenAdapter.saveLastSelection(lastSuggestion, session, params, xmlContainer);
						}
						
						Application.DOCUMENT document = (Application.DOCUMENT)object_document;
						
						if (content_menuInterface!=null)
						{
							// Unlike the other two document paths, removeMenuItem is called here
							// with a null tab.
							xmlContainer.insertValue(contentMenu.removeMenuItem(null, null));
							content_menuInterface=null;						
						}
						
						try
						{
							setDataMask(document, session, params, xmlContainer);
						}
						catch(PDAppServerExceptionUserInformation e)
						{	
							application.showMaskDialog(content_tabs_mask.getInstance(), true, true,
									e.getHTML(),
									null,
									null,
									null,
									null,
									new Button(application.getLabel("#ok#")),
									"",
									session, 
									params, 
									xmlContainer);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(ex), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
						}
					}
				}
			}
			
			// Applies the four statuses, queues one update per logging item and switches to
			// valueupdate drawing.
			private void updateLogFunctionMenuItems(
					int start_status, int comment_status, int screenshot_status, int stop_status
			,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				menu_report_bug_start.setStatus(start_status);
				menu_report_bug_comment.setStatus(comment_status);
				menu_report_bug_screenshot.setStatus(screenshot_status);
				menu_report_bug_stop.setStatus(stop_status);
				
				xmlContainer.insertValue(systemMenu.updateMenuItem(menu_report_bug_start));
				xmlContainer.insertValue(systemMenu.updateMenuItem(menu_report_bug_comment));
				xmlContainer.insertValue(systemMenu.updateMenuItem(menu_report_bug_screenshot));
				xmlContainer.insertValue(systemMenu.updateMenuItem(menu_report_bug_stop));				
				xmlContainer.setDrawModeValueupdate();
			}
		});
					
		// selection lists								
		WOW_Manufacturers = (PDAppServerRAMList)super.WOW_Manufacturers;
		// The stub exposes these lists under a more general type; they are cast to RAM lists so
		// rows can be cleared and inserted. The year list comes from the stub field WOW_Years2.
		WOW_Models = (PDAppServerRAMList)super.WOW_Models;
		WOW_Years = (PDAppServerRAMList)super.WOW_Years2;
		WOW_Liters = (PDAppServerRAMList)super.WOW_Liters;
				
		// initialize the line parser in the background
		Thread t = new Thread()
		{
			// Looks up all registered identification providers and builds the data provider and
			// LineParser from them. lineParserDone is set in finally, so the wait loop in
			// setSelectedSuggestion ends even when construction throws, which leaves lp null and
			// lineParserReady false.
			public void run()
			{				
				IdentificationProvider[] ident_interfaces = (IdentificationProvider[])application.getRegisteredModuleApplications(new Class[]{IdentificationProvider.class}).toArray(new IdentificationProvider[0]);
				
				try
				{
					data = new FzgDataProvider_Application(application, session);
					lp = new LineParser(data, ident_interfaces);
					lineParserReady=true;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					lineParserDone=true;
				}
			}
		};
		// show does not wait for this thread; until it finishes, searchPattern answers the
		// $$init$$ probe with an initializing suggestion.
		t.start();
		
		// buttons
		if (".wwws_small".equals(session.templateStyle))
		{
			// For one template style the main and content menu buttons get a height of 35.
			xmlContainer.insertValue(mainMenu.setButtonHeight(content_tabs_mask.getActiveTab(), 35));
			xmlContainer.insertValue(contentMenu.setButtonHeight(content_tabs_mask.getActiveTab(), 35));
		}

		//-----------------------------------------------------------------------------------------	
		// menu items
		toolbar_login = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_LOGIN.png","", 2, 4);
		toolbar_reset = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_RESET.png", "", 2, 5);
		toolbar_lastten = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_LASTTEN.png", "", 2, 10);
		toolbar_aircon = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_AIRCON.png","", 2, 20);
		toolbar_eobd = new MenuPunkt(Main_Screen_Adapter.getDocumentIcon(43, session), "", 2, 30);
		toolbar_servicereception = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_SERVICERECEPTION.png","", 2, 40);
		toolbar_emission = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_EMISSION.png","Emission", 2, 50);
		toolbar_toolbox = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_TOOLBOX.png","", 2, 60);
		toolbar_interfaces = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_INTERFACE.png","", 2, 70);
		menu_report_bug = new MenuPunkt(application.getLabel("#logging#"), 2, 106);
		menu_report_bug_start = new MenuPunkt(application.getLabel("#start_logging#"), 2, 107);
		menu_report_bug_comment = new MenuPunkt(application.getLabel("#add_comment#"), 1, 108);
		menu_report_bug_screenshot = new MenuPunkt(application.getLabel("#add_screenshot#"), 1, 109);
		menu_report_bug_stop = new MenuPunkt(application.getLabel("#stop_logging#"), 1, 110);
		menu_configuration = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SETTING.png", " "+application.getLabel("#CONFIGURATION#"), 2, 101);
		menu_update = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/ONLINE_UPDATE.png", " "+application.getLabel("#UPDATE#"), 2, 102);
		menu_storage = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/STORAGE.png", " "+application.getLabel("#STORAGE_MODULE#"), 2, 103);
		menu_help = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTION_HELP.png", "", 2, 104);
		menu_exit = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/EXIT.png", " "+application.getLabel("#EXIT#"), 2, 105);
		menu_scan = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SCAN.png", " "+application.getLabel("#SCAN#"), 1, 500);
		menu_systems = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS.png", " "+application.getLabel("#SYSTEMS#"), 1, 1000);
		menu_systems_engine = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS_POWERTRAIN.png", " "+application.getLabel("#SYSTEMS_POWERTRAIN#"), 1, 1001);
		menu_systems_suspension = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS_SUSPENSION.png", " "+application.getLabel("#SYSTEMS_SUSPENSION#"), 1, 1002);
		menu_systems_chassis = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS_CHASSIS2.png", " "+application.getLabel("#SYSTEMS_CHASSIS#"), 1, 1003);
		menu_systems_safety = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS_SEGURITY1.png", " "+application.getLabel("#SYSTEMS_SAFETY#"), 1, 1004);
		menu_systems_service = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SERVICE.png", " "+application.getLabel("#SYSTEMS_SERVICE#"), 1, 1005);
		menu_systems_electric = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/SYSTEMS_COMFORT1.png", " "+application.getLabel("#SYSTEMS_KOMFORT#"), 1, 1006);
		menu_functions = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/FUNCTIONS.png", " "+application.getLabel("#FUNCTIONS#"), 1, 2000);
		menu_data = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/VEHICLE_DATA2.png", " "+application.getLabel("#VEHICLE_DATA#"), 1, 4000);

		// device-handler-mask
		PDFrameEquivalent deviceHandlerFrame = application.createFrame(0, 0, 770, 470, "deviceHandler_frame");		
		device_handler_mask = (Mask_device_handlermaskImpl)application.getMask(session, Mask_device_handlermaskImpl.class.getName(), "device_handler");
		deviceHandlerFrame.setContainerMode("fit");
		deviceHandlerFrame.insertMask(device_handler_mask, "deviceHandler_container", session, params, xmlContainer);
		device_handler_mask.show(session, params, xmlContainer);
		xmlContainer.insertFrame(deviceHandlerFrame.getFrameLayout());
		
		// data-mask
		PDFrameEquivalent frame = application.createFrame(0, 0, 770, 470, "data_frame");
		// Lets the content tabs mask edit contentMenu without holding it: each method forwards to
		// the matching contentMenu call on the active tab, queues the result and switches to
		// valueupdate drawing. It is installed before content_tabs_mask.show runs below.
		content_tabs_mask.setInternalNavigationMenuCallbackInterface(new InternalNavigationMenuCallbackInterface()
		{
			public void addMenuItem_start(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.addSubMenuItem_start(content_tabs_mask.getActiveTab(), parent, child));
				xmlContainer.setDrawMode("valueupdate");
			}

			public void addMenuItem_end(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), parent, child));
				xmlContainer.setDrawMode("valueupdate");
			}

			public void addMenuItem_before(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.addSubMenuItem_before(content_tabs_mask.getActiveTab(), parent, child, existing_child));
				xmlContainer.setDrawMode("valueupdate");
			}

			public void addMenuItem_after(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.addSubMenuItem_after(content_tabs_mask.getActiveTab(), parent, child, existing_child));
				xmlContainer.setDrawMode("valueupdate");
			}

			public void updateMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.updateMenuItem(content_tabs_mask.getActiveTab(), child));
				xmlContainer.setDrawMode("valueupdate");
			}

			public void removeMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				xmlContainer.insertValue(contentMenu.removeMenuItem(content_tabs_mask.getActiveTab(), child));
				xmlContainer.setDrawMode("valueupdate");
			}

			// Status 0 hides, 1 disables and 2 enables the whole content menu; any other value
			// changes nothing but still switches the draw mode.
			public void setMenuStatus(int status
									  ,Session session
									  ,Hashtable params
									  ,XMLDisplayPluginContainer xmlContainer
									  )throws PDAppServerException
			{
				if (contentMenu!=null)
				{
					switch (status)
					{
						case 0: contentMenu.setVisibleStateHidden(); break;
						case 1: contentMenu.setVisibleStateDisabled(); break;
						case 2: contentMenu.setVisibleStateEnabled(); break;
					}
					xmlContainer.setDrawModeValueupdate();
				}
			}
		}, session, params, xmlContainer);
		
		frame.setContainerMode("fit");
		frame.insertMask(content_tabs_mask, "data_container", session, params, xmlContainer);
		content_tabs_mask.show(session, params, xmlContainer);
		xmlContainer.insertFrame(frame.getFrameLayout());	

		// combobox-entries
		WOW_Manufacturers.clearListRows();
		// Row 0 is the placeholder and real manufacturers start at row id 1, which is why the
		// search code treats a positive row id as a match.
		WOW_Manufacturers.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#manufacturer#")+" -"}, new String[]{"NAME"}));
		Application.MANUFACTURER[] manArray = application.getManufacturers(session);
		int manCounter=1;
		for(int i=0;i<manArray.length;i++)
		{
			Application.CLASSIFIED_MANUFACTURER[] classifiedManufacturers = manArray[i].getClassifiedManufacturers(session);
			for(int j=0;j<classifiedManufacturers.length;j++)
			{
				Application.CLASSIFIED_MANUFACTURER cm = classifiedManufacturers[j];				
				// Each classified manufacturer gets its own row, with the object attached so
				// lookups by row id return it. A manufacturer with two classified variants
				// therefore yields two consecutive rows.
				WOW_Manufacturers.insertListRow(new PDAppServerListRow(manCounter++, new String[]{" "+cm.getName()}, new String[]{"NAME"},cm));
			}			
		}

		WOW_Models.clearListRows();
		// Models, liters and years hold only their placeholder row until a manufacturer is chosen.
		WOW_Models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" -"}, new String[]{"NAME"}));
		
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" -"}, new String[]{"LITER"}));
		
		WOW_Years.clearListRows();
		WOW_Years.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#year_short#")+" -"}, new String[]{"YEAR"}));
		
		// software version
		label_version.setValue("v."+System.getProperty("installed_program_version", ""));
				
		// menu items
		reorganizeToolbar(session, params, xmlContainer);
				
		// The version label reads the system property installed_program_version and shows only
		// "v." when it is missing.
		xmlContainer.insertValue(label_version.show(params));
		
		// system menu
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_configuration,1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_update,2));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_storage,3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_help,4));		

		// get help documents
		Application.FUNCTION_DOCUMENT[] helpDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -32, session, params, xmlContainer);
		Application.FUNCTION_DOCUMENT[] remoteDocs = application.getFunctionDocumentsByType(new Application.DOCUMENT[0], -34, session, params, xmlContainer);
		
		if (remoteDocs.length + helpDocs.length>0)
		{
			// add help documents to menu
			int tmpcnt = mainScreenAdapter.getMenu_cnt();
			// Help entries are numbered from 6000, and the previous counter is restored
			// afterwards; makeSelection later sets the counter to 10000 for vehicle menus.
			mainScreenAdapter.setMenu_cnt(6000);
			mainScreenAdapter.structureDocumentsInMenu(systemMenu, menu_help, helpDocs, new String[]{"$PROPERTY(VARIATION)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
			mainScreenAdapter.structureDocumentsInMenu(systemMenu, menu_help, remoteDocs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
			menu_system_document_hash.putAll(menu_document_hash);
			mainScreenAdapter.setMenu_cnt(tmpcnt);
		}
		
		// send debug info		
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_help, menu_report_bug,6));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_start,1));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_comment,2));				
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_screenshot,3));
		xmlContainer.insertValue(systemMenu.addSubMenuItem(menu_report_bug, menu_report_bug_stop,4));
		
		xmlContainer.insertValue(systemMenu.addSubMenuItem(null, menu_exit,5));
		
		// application menu
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), null, menu_scan));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), null, menu_systems));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_engine));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_suspension));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_chassis));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_safety));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_service));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), menu_systems, menu_systems_electric));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), null, menu_functions));
		xmlContainer.insertValue(mainMenu.addSubMenuItem_end(content_tabs_mask.getActiveTab(), null, menu_data));
				
		xmlContainer.insertValue(WOW_Manufacturers.show(params));
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));
				
		// The reload control output is queued last, just before the mask layout itself.
		xmlContainer.insertValue(reloader.reload());
		
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * Refreshes only the toolbar, which depends on the login flag, the stored click counters and
	 * selectedDocuments.
	 */
	public void updateMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		reorganizeToolbar(session, params, xmlContainer);
	}

	/**
	 * Callback of the exit dialog. The application exits only when the dialog's input result is 2;
	 * any other answer leaves the screen unchanged.
	 */
	public void closeApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		InputResult result = application.getDialogInputResult();
		
		if (result.input==2)
		{
			((WuerthAutoApplication)application).exitApplication(session, params, xmlContainer);
		}
	}
		
	/**
	 * Rebuilds the function toolbar from scratch. Without a login only the login item is shown.
	 * With a login it adds last-ten, then walks six groups; each group asks the application for
	 * function documents of given types, taken from the current documents when a model is
	 * selected, and appears only if something is found.
	 */
	private void reorganizeToolbar(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{				
		// Removing with a null item clears the toolbar before it is refilled, so repeated calls do
		// not stack entries.
		xmlContainer.insertValue(functionMenu.removeMenuItem(null));
			
		// login necessary?
		if (session.getBoolParam("logged_in"))
		{
			xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_lastten,1003));
			
			Vector<String> access_dates = new Vector<String>();
			
			// Each entry joins the stored click counter and the item id with an underscore, such
			// as a counter of 3 followed by "_" and the id. The loop below parses only the id,
			// from the part after the first underscore.
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_emission.getId() + "AT", "0") + "_" + toolbar_emission.getId());
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_aircon.getId() + "AT", "0") + "_" + toolbar_aircon.getId());
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_eobd.getId() + "AT", "0") + "_" + toolbar_eobd.getId());
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_toolbox.getId() + "AT", "0") + "_" + toolbar_toolbox.getId());
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_interfaces.getId() + "AT", "0") + "_" + toolbar_interfaces.getId());
			access_dates.add(application.getConfigurationParameter(session, "TB_" + toolbar_servicereception.getId() + "AT", "0") + "_" + toolbar_servicereception.getId());
			
			String []_access_dates = access_dates.toArray(new String[0]);
			
			// order starts at 1000 and drops by one per group added, so the first group gets 1000
			// and the next 999; last-ten (1003) and login (1001) use fixed values above that.
			int order=1000;
			for (String access_date: _access_dates)
			{
				int id = Integer.parseInt(access_date.substring(access_date.indexOf('_')+1));
				
				// Aircon group: system documents of type 9 narrowed to the listed document types,
				// plus the documents of an empty type 45 system. The item appears only if test,
				// diagnosis or service function documents exist, and then all five sets are
				// structured under it by document type.
				if (id==toolbar_aircon.getId())
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
					Application.DOCUMENT[] vehicle_docs = new Application.DOCUMENT[]{};
					
					// Without a model both arrays stay empty, and the function document lookups
					// run on no documents.
					if (selectedModel!=null)
					{
						system_docs = mainScreenAdapter.getDocumentsByType(selectedDocuments, 9, new int[]{41, 8, 1, 2, 11, 2, 12, 9}, session);
						
						Application.SYSTEM air_system = application.new EMPTY_SYSTEM(9, "Aircon", mainScreenAdapter.getDocumentsByType(selectedDocuments, 45, new int[]{41, 39}, session), session);  
						vehicle_docs = air_system.getDocuments();						
					}
					Application.FUNCTION_DOCUMENT[] test_docs = application.getFunctionDocumentsByType(system_docs, -10, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] diagnosis_docs = application.getFunctionDocumentsByType(system_docs, -11, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] service_docs = application.getFunctionDocumentsByType(system_docs, -12, session, params, xmlContainer);
					
					if (test_docs.length + diagnosis_docs.length + service_docs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_aircon,order--));
						
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_aircon, test_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_aircon, diagnosis_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);				
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_aircon, service_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_aircon, system_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_aircon, vehicle_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
					}
				}
				else if (id==toolbar_servicereception.getId()) 
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
								
					Vector<Application.DOCUMENT> docs = new Vector<Application.DOCUMENT>();
					
					// Service reception uses all selected documents. Only the -30 function
					// documents decide whether the item appears, but scan_docs and aircon_docs are
					// structured under it as well.
					if (selectedModel!=null)
					{
						for (Application.DOCUMENT doc: selectedDocuments) {
							docs.add(doc);
						}
						
						system_docs = docs.toArray(new Application.DOCUMENT[0]);	
					}

					Application.FUNCTION_DOCUMENT[] sr_docs = application.getFunctionDocumentsByType(system_docs, -30, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] scan_docs = application.getFunctionDocumentsByType(system_docs, -24, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] aircon_docs = application.getFunctionDocumentsByType(system_docs, -11, session, params, xmlContainer);
					
					if (sr_docs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_servicereception,order--));
						
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, sr_docs, new String[]{"[SORTABLE=false]"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, scan_docs, new String[]{"$DOCUMENT_TYPE$[SORTABLE=false]","$PROPERTY(MOTOR_CODE)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);				
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_servicereception, aircon_docs, new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						
					}
				}
				else if (id==toolbar_emission.getId())
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
									
					if (selectedModel!=null)
					{
						// Emission group: system type 1 documents narrowed to the listed document
						// types. Its submenus group by document type and then by the FUEL_TYPE
						// property.
						system_docs = mainScreenAdapter.getDocumentsByType(selectedDocuments, 1, new int[]{41, 8, 1, 2, 11, 2, 12, 9, 23}, session);
					}
					
					Application.FUNCTION_DOCUMENT[] test_docs = application.getFunctionDocumentsByType(system_docs, -1, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] diagnosis_docs = application.getFunctionDocumentsByType(system_docs, -2, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] service_docs = application.getFunctionDocumentsByType(system_docs, -3, session, params, xmlContainer);
					
					if (test_docs.length + diagnosis_docs.length + service_docs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_emission,order--));
						
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_emission, test_docs, new String[]{"$DOCUMENT_TYPE$","$PROPERTY(FUEL_TYPE=#DIESEL#|#PETROL#)$","$PROPERTY(NAME)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_emission, diagnosis_docs, new String[]{"$DOCUMENT_TYPE$","$PROPERTY(FUEL_TYPE=#DIESEL#|#PETROL#)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);				
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_emission, service_docs, new String[]{"$DOCUMENT_TYPE$","$PROPERTY(FUEL_TYPE=#DIESEL#|#PETROL#|#OTHERS#)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);				
					}
				}
				else if (id==toolbar_eobd.getId())
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
						
					if (selectedModel!=null)
					{
						// toolbar_eobd group: both lookups run on the same system type 1 documents
						// of type 43, and the second set is grouped by its NAME property.
						system_docs = mainScreenAdapter.getDocumentsByType(selectedDocuments, 1, new int[]{43}, session);
					}
					
					Application.FUNCTION_DOCUMENT[] eobdDiagDocs = application.getFunctionDocumentsByType(system_docs, 43, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] eobdCodesDocs = application.getFunctionDocumentsByType(system_docs, 14, session, params, xmlContainer);
					
					if (eobdDiagDocs.length + eobdCodesDocs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_eobd,order--));

						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_eobd, eobdDiagDocs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_eobd, eobdCodesDocs, new String[]{"$PROPERTY(NAME)$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);					
					}
				}
				else if (id==toolbar_toolbox.getId())
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
						
					if (selectedModel!=null)
					{
						// Toolbox group: the lookups use type 52 documents of type -21 when a
						// model is selected, and an empty array otherwise.
						system_docs = mainScreenAdapter.getDocumentsByType(selectedDocuments, 52, new int[]{-21}, session);
					}
					
					Application.FUNCTION_DOCUMENT[] docs = application.getFunctionDocumentsByType(system_docs, -21, session, params, xmlContainer);
					Application.FUNCTION_DOCUMENT[] toolboxDocs = application.getFunctionDocumentsByType(system_docs, -33, session, params, xmlContainer);
					
					if (docs.length + toolboxDocs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_toolbox,order--));

						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_toolbox, docs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_toolbox, toolboxDocs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);	
					}
				}
				else if (id==toolbar_interfaces.getId())
				{
					Application.DOCUMENT[] system_docs = new Application.DOCUMENT[]{};
					
					// The interfaces group does not depend on the vehicle: the function lookup
					// gets an empty array, and the second set comes from the adapter.
					Application.FUNCTION_DOCUMENT[] docs = application.getFunctionDocumentsByType(system_docs, -31, session, params, xmlContainer);
					Application.DOCUMENT[] wuekoDocs = mainScreenAdapter.getWuekoLink(session, params, xmlContainer);

					if (docs.length + wuekoDocs.length>0)
					{
						xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_interfaces,order--));

						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_interfaces, docs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
						mainScreenAdapter.structureDocumentsInMenu(functionMenu, toolbar_interfaces, wuekoDocs, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);					
					}
				}
			}	
		}
		else
		{
			// Not logged in: the toolbar holds only the login item, at position 1001.
			xmlContainer.insertValue(functionMenu.addSubMenuItem(null, toolbar_login,1001));
		}
	}
	
	private void setEmptyMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		content_tabs_mask.setEmptyMask(session, params, xmlContainer);
	}

	/**
	 * Always passes null as the parse result and the current selectedLiter; used by resetMenu to
	 * refresh the result list.
	 */
	private void setSearchResult(
			Application.CLASSIFIED_MANUFACTURER man, 
			Application.CLASSIFIED_MODEL mod, 
			Application.YEAR y, 
			Session session, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		content_tabs_mask.setSearchResult(man, mod, y, null, selectedLiter, session, params, xmlContainer);
	}

	/**
	 * Both overloads delegate to the content tabs mask. The menu handlers catch what it throws and
	 * show it in a dialog.
	 */
	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{			
		content_tabs_mask.setDataMask(document, session, params, xmlContainer);
	}
	
	public void setDataMask(Application.DOCUMENT document, InternalMaskAutomationCallbackInterface automation_callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{			
		content_tabs_mask.setDataMask(document, automation_callback, session, params, xmlContainer);
	}
	
	/**
	 * Opens a chosen variation: the content menu is removed if present, the variation flags are
	 * set, and the variation builds its own data mask. It is the target of the AC: and SD:
	 * prefixes in setSelectedSuggestion.
	 */
	public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		if (this.content_menuInterface!=null)
		{
			xmlContainer.insertValue(this.contentMenu.removeMenuItem(this.content_tabs_mask.getActiveTab(), null));
			this.content_menuInterface=null;						
		}
		
		firstVariationSelection=false;
		skipEmptyMask=true;
		try
		{
			variation.getDataMask(session, params, xmlContainer);
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true,
					e.getHTML(),
					null,
					null,
					null,
					null,
					new Button(application.getLabel("#ok#")),
					"",
					session, 
					params, 
					xmlContainer);
		}
		catch(Exception ex)
		{
			// Other failures are only printed; unlike the menu handlers, no dialog is shown and
			// the current content stays.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Ends the whole JVM with exit status 1; nothing after this call runs.
	 */
	public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{	
		System.exit(1);
	}

	/**
	 * The configuration mask receives this mask's instance and a callback name ending in .onModel,
	 * so it can call back into onModel.
	 */
	public void onConfiguration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication_Car)application).showConfiguration(instance, this.getInstance() + ".onModel", session, params, xmlContainer);
	}

	public void onHelp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		
	}

	public void onInterfaceSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		
	}

	public void onOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication_Car)application).showOnlineUpdate(session, params, xmlContainer);
	}
		
	/**
	 * Returns search suggestions for typed text. synchronized, so concurrent calls on one screen
	 * are parsed one at a time.
	 */
	public synchronized Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		try
		{
			// $$init$$ is a probe. The answer is a single suggestion whose value is $$init$$ while
			// the parser is still being built and $$init_done$$ once lineParserReady is true.
			if ("$$init$$".equals(pattern))
			{
				if (!lineParserReady)
				{
					return new Suggestion[]{new Suggestion("", 0, 0, application.getLabel("#INITIALIZING#")+"...", "", "$$init$$", true)};
				}
				else
				{
					return new Suggestion[]{new Suggestion("", 0, 0, "", "", "$$init_done$$", true)};
				}
			}
			else
			{
				// With a model chosen, the manufacturer and model names go in front, so typing
				// "2.0" is parsed as the manufacturer name, the model name and then "2.0".
				if (selectedModel!=null)
				{
					pattern = selectedManufacturer.getName() + " " + selectedModel.getName() + " " + pattern;
				}
				
				// If the background thread has not finished or failed, lp is null here, and the
				// exception is caught below, giving an empty answer.
				LineParserResult r = lp.parseLine(null, pattern, session, params, xmlContainer);
						
				Vector<Suggestion> items = new Vector<Suggestion>();
										
				for (Suggestion sug: r.suggestions)
				{
					// Invisible suggestions and those of type 604 and 601 are dropped before the
					// count is checked.
					if (!sug.isVisible || sug.type==604 || sug.type==601)
					{
						continue;
					}
					
					items.add(sug);
				}
												
				// Example: 150 remaining suggestions are returned; 200 or more give an empty
				// array, so a very broad pattern shows no list at all.
				if (items.size()<200)
				{
					return items.toArray(new Suggestion[0]);
				}
				else
				{
					return new Suggestion[0];
				}					
			}
		}
		catch(Exception e)
		{
			// Any failure is reported as no suggestions rather than as an exception.
			return new Suggestion[0];
		}
	}

	/**
	 * Applies a chosen suggestion plus extra text. The prefixes AC: and SD: open the first serial
	 * diagnosis variation of a referenced system from the module with the matching module string,
	 * and DOC: opens one document from a document provider. Any other input goes through the line
	 * parser to pick manufacturer, model, identifications, year and system, then rebuilds the
	 * menus and shows the search result.
	 */
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The prefix tests use suggestion.replace followed by a space and the extra text; with a
		// null suggestion only the extra text is tested.
		String pattern = (suggestion!=null)?suggestion.replace+" "+search_additional:search_additional;
		
		if (pattern.toUpperCase().startsWith("AC:"))
		{
			for(Object obj: application.getRegisteredModuleApplications(new Class[]{InternalSystemReferenceInterface.class}))
			{
				ModuleApplication app = (ModuleApplication)obj;
				
				if ("ac_diagnosis_module".equals(app.getModuleAppString()))
				{
					// The trimmed text after the three-character prefix names the referenced
					// system. The first variation of the first returned system is opened; an
					// empty result opens nothing.
					CommunicationInterfaceApplication.SYSTEM_INFO[] infos = ((InternalSystemReferenceInterface)obj).getReferencedSystems(new String[]{pattern.substring(3).trim()}, session);
					if (infos.length>0)
					{
						onVariation(infos[0].getSerialDiagnosisVariations(true, session, params, xmlContainer)[0], session, params, xmlContainer);
					}
				}
			}
		}
		else if (pattern.toUpperCase().startsWith("SD:"))
		{
			// Same steps as the AC: branch, for the other module string.
			for(Object obj: application.getRegisteredModuleApplications(new Class[]{InternalSystemReferenceInterface.class}))
			{
				ModuleApplication app = (ModuleApplication)obj;
				
				if ("wwws_wabco_diagnosis_module".equals(app.getModuleAppString()))
				{
					CommunicationInterfaceApplication.SYSTEM_INFO[] infos = ((InternalSystemReferenceInterface)obj).getReferencedSystems(new String[]{pattern.substring(3).trim()}, session);
					if (infos.length>0)
					{
						onVariation(infos[0].getSerialDiagnosisVariations(true, session, params, xmlContainer)[0], session, params, xmlContainer);
					}
				}
			}
		}
		else if (pattern.toUpperCase().startsWith("DOC:")) 
		{
			// Format is DOC:<provider>:<link>, optionally followed by :<fuel>. Example:
			// DOC:7:abc:D gives provider 7, link abc and fuel D. The provider needs a following
			// colon; without it indexOf returns -1 and substring throws, leaving this method,
			// because this branch is outside the try.
			int provider = getInt(pattern.substring(4,pattern.indexOf(':', 4)));
			String link = pattern.substring(pattern.indexOf(':',4)+1);
			
			String fueltype = "";
			int pos = link.indexOf(":");
			if (pos!=-1)
			{
				fueltype = link.substring(pos+1);
				link = link.substring(0, pos);
			}
			
			for(Object obj: application.getRegisteredModuleApplications(new Class[]{InternalDocumentProviderInterface.class}))
			{
				InternalDocumentProviderInterface app = (InternalDocumentProviderInterface)obj;
				
				if (app.getDocumentProviderIdentifier()==provider)
				{								
					// The document is built with name test, type 8, the link and the provider
					// under an empty type 45 system. P or D in any case adds a FUEL_TYPE property;
					// any other fuel text adds none.
					Application.DOCUMENT doc = application.new DOCUMENT("test", 8, link, provider, application.new EMPTY_SYSTEM(45, session));
					
					if ("P".equals(fueltype.toUpperCase()))
					{
						doc.addProperty(1, "FUEL_TYPE", "#PETROL#");
					}
					else if ("D".equals(fueltype.toUpperCase()))
					{
						doc.addProperty(1, "FUEL_TYPE", "#DIESEL#");
					}
					
					// The provider's mask information only serves as a check: the document opens
					// only when it is non-null. Every provider with the matching identifier opens
					// it, so duplicate identifiers open it more than once.
					PDMaskInformation mask_info = app.getContentMaskInformation(doc, session, params, xmlContainer);
					
					if (mask_info!=null)
					{
						setDataMask(doc, session, params, xmlContainer);
					}
				}
			}
		}
		else
		{
			try
			{
				// Captured before parsing: with a model already chosen, the parse result only
				// refreshes the search result; without one it drives the full manufacturer and
				// model selection below.
				boolean modelSelected = selectedModel!=null;
				
				if (modelSelected)
				{
					String manmod = selectedManufacturer.getName() + " " + selectedModel.getName();
					
					if (!pattern.startsWith(manmod))
					{
						pattern = manmod + " " + pattern;
					}
				}
				
				// wait for the line parser
				while(!lineParserDone) Thread.sleep(50);
				
				// lastSuggestion is replaced before parsing, so it changes even if parsing then
				// fails.
				lastSuggestion = suggestion;
				LineParserResult r = lp.parseLineComplete(suggestion, search_additional, session, params, xmlContainer);
							
				Vector<Integer> manufacturerIDs = new Vector<Integer>();
				Vector<Integer> modelIDs = new Vector<Integer>();						
				int identificationType=0;
				String identificationValue="";
				int system = 0;
				int year = 0;
				String fuelTypeText="";
				String volume = null;
				
				// Each result part is sorted by category: 100 adds a manufacturer id, 200 a model
				// id, 300 sets the system, 250 the identification type and text, and category 600
				// carries year (602), fuel type text (605) or volume (600). Anything else is
				// logged at level 4, and for single-value kinds a later part overwrites an earlier
				// one.
				for (Object item: r.items)
				{
					ResultPart part = (ResultPart)item;
					
					if (part.category==100)
					{
						manufacturerIDs.add(part.id);
					}
					else if (part.category==200)
					{
						modelIDs.add(part.id);
					}
					else if (part.category==300)
					{
						system = part.id;
					}
					else if (part.category==250)
					{
						identificationType=part.type;
						identificationValue = part.text;
					}
					else if (part.category==600 && part.type==602)
					{
						year = getInt(part.text);
					}
					else if (part.category==600 && part.type==605)
					{
						fuelTypeText = part.text;
					}
					else if (part.category==600 && part.type==600)
					{
						volume = part.text;
					}
					else
					{
						log(session.realSessionID, this.getClass().getSimpleName(), "setSelectedSuggestion", 4, "[UNKNOWN] " + part.id);
					}
				}
				
				if (!modelSelected)
				{
					if (manufacturerIDs.size()>0)
					{
						// The previous selection is cleared before candidates are tried;
						// selectedYear and selectedLiter are set later, not here.
						selectedManufacturer = null;
						selectedModel = null;
						selectedSystem = null;
						selectedIdentifications = null;
						
						Application.IDENTIFICATION [] tmpIdentifications = null;
						
						int classifiedManufacturerID = 0;
						
						Hashtable<Integer, Application.CLASSIFIED_MANUFACTURER> selectedClassifiedManufacturer = new Hashtable<Integer, Application.CLASSIFIED_MANUFACTURER>();
						
						// Candidate rows are all rows whose object id is among the parsed ids. A
						// row whose FUEL_TYPE equals the parsed fuel text wins outright: the table
						// is reduced to that row and the scan stops. Example: two rows share an
						// id, one with a diesel and one with a petrol property; a parsed fuel text
						// matching the petrol one leaves only that row.
						for(PDAppServerListRow row: WOW_Manufacturers.getSavedRows())
						{
							Application.CLASSIFIED_MANUFACTURER man = (Application.CLASSIFIED_MANUFACTURER)row.object;

							if (man!=null)
							{
								for(Integer id: manufacturerIDs)
								{
									if (man.getId()==id)
									{
										selectedClassifiedManufacturer.put(row.row_id, man);
										
										if (man.getSelectedProperty("FUEL_TYPE", "").equals(fuelTypeText))
										{
											selectedClassifiedManufacturer.clear();
											selectedClassifiedManufacturer.put(row.row_id, man);
											classifiedManufacturerID = row.row_id;
											break;
										}
									}
								}

								// Row ids start at 1, so a positive value means the fuel match
								// above was found.
								if (classifiedManufacturerID>0)
								{
									break;
								}
							}
						}
						
						// Candidates are tried one after another until identifications are found.
						// Hashtable enumeration does not follow the row order, so with several
						// candidates and no fuel match the order of tries does not depend on the
						// list order.
						Enumeration<Integer> keys = selectedClassifiedManufacturer.keys();
						while(keys.hasMoreElements())
						{
							int key = keys.nextElement();
							selectedManufacturer = selectedClassifiedManufacturer.get(key);
							classifiedManufacturerID = key;
							
							combobox_manufacturer.setValue(""+classifiedManufacturerID);
							onManufacturer(session, params, xmlContainer);
							// If onManufacturer deferred the change, the rest of the selection is
							// dropped; continueWithNewSelection replays only the manufacturer.
							if (preselected_manufacturer!=-1) return;
							xmlContainer.insertValue(WOW_Manufacturers.show(params));

							if (modelIDs.size()>0)
							{
								int classifiedModelID = 0;
								
								Hashtable<Integer, Application.CLASSIFIED_MODEL> selectedClassifiedModels = new Hashtable<Integer, Application.CLASSIFIED_MODEL>();
								
								// Models are matched the same way, on the rows that onManufacturer
								// just refilled through onYear, whose row ids are the classified
								// model ids.
								for(PDAppServerListRow row: WOW_Models.getSavedRows())
								{
									Application.CLASSIFIED_MODEL mod = (Application.CLASSIFIED_MODEL)row.object;

									if (mod!=null)
									{
										for(Integer id: modelIDs)
										{
											if (mod.getId()==id)
											{
												selectedClassifiedModels.put(row.row_id, mod);
												
												if (mod.getSelectedProperty("FUEL_TYPE", "").equals(fuelTypeText))
												{
													selectedClassifiedModels.clear();
													selectedClassifiedModels.put(row.row_id, mod);
													classifiedModelID = row.row_id;
													break;
												}
											}
										}

										if (classifiedModelID>0)
										{
											break;
										}
									}
								}

								Enumeration<Integer> modelKeys = selectedClassifiedModels.keys();
								while(modelKeys.hasMoreElements())
								{
									int modelKey = modelKeys.nextElement();
									selectedModel = selectedClassifiedModels.get(modelKey);
									classifiedModelID = modelKey;
									
									combobox_model.setValue(""+ classifiedModelID);
									
									xmlContainer.insertValue(WOW_Models.show(params));

									// Type 252: first look for a system of type 1 whose name
									// starts with the identification text, ignoring case. Failing
									// that, look for a type 6 document under a type 45 system
									// whose only MOTOR_CODE starts with it. In both cases the
									// kind-2 identifications for that text are taken from the
									// model.
									if (identificationType==252)
									{
										Application.SYSTEM[] systems = application.getSystemsByType(selectedModel, 1, session);
										
										for(Application.SYSTEM _system: systems)
										{
											if (_system.getName().toLowerCase().startsWith(identificationValue.toLowerCase()))
											{
												tmpIdentifications = selectedModel.getIdentifications(2, identificationValue);
											}
										}

										// identification is engine code
										if (tmpIdentifications==null)
										{
											systems = application.getSystemsByType(selectedModel, 45, session);
											
											for(Application.SYSTEM _system: systems)
											{
												for(Application.DOCUMENT _doc: _system.getDocuments())
												{
													if (_doc.getType()==6)
													{
														Application.PROPERTY[] engineCodes = _doc.getProperties("MOTOR_CODE");
														
														// Documents with zero or several MOTOR_CODE
														// properties never match here.
														if (engineCodes.length==1 && engineCodes[0].getValue().toLowerCase().startsWith(identificationValue.toLowerCase()))
														{
															tmpIdentifications = selectedModel.getIdentifications(2, identificationValue);
														}
													}
												}
											}
										}
										
										if (tmpIdentifications!=null)
										{
											// A found identification ends the model loop;
											// otherwise the next candidate model is tried.
											break;
										}
									}									
									else if (identificationType==251)
									{
										// Type 251: the kind-1 identifications are kept if at
										// least one of them refers to a system the application can
										// resolve for this model.
										Application.IDENTIFICATION [] _tmpIdentifications = selectedModel.getIdentifications(1, identificationValue);
										
										for(Application.IDENTIFICATION ident: _tmpIdentifications)
										{
											Application.SYSTEM sys = application.getSystemById(selectedModel, ident.getSystem(), session);
											if (sys!=null)
											{
												tmpIdentifications = _tmpIdentifications;
											}
										}
										
										if (tmpIdentifications!=null)
										{
											break;
										}	
									}
									else if (identificationType==254)
									{
										// Type 254: a parsed volume becomes the selected liter,
										// and kind-4 identifications are looked up by the
										// suggestion's value, so this path needs a non-null
										// suggestion. No break follows, so later candidate models
										// overwrite the result.
										if (volume!=null) 
										{
											selectedLiter = application.new EngineInformation(volume, "", "", "", 0, 20000, "","");
										}
										
										tmpIdentifications = selectedModel.getIdentifications(4, suggestion.value);
									}
								}
							}

							if (tmpIdentifications!=null)
							{
								break;
							}
						}	
						
						// The last candidate tried stays selected, even when no identification was
						// found.
						selectedIdentifications = tmpIdentifications;
						
						// A year of 0, meaning none was parsed, clears the year; the system is
						// resolved against the final model.
						if (year!=0)
						{
							selectedYear = new Application.YEAR(year);
						}
						else
						{
							selectedYear = null;
						}
						
						if (system!=0)
						{
							selectedSystem = application.getSystemById(selectedModel, system, session);
						}
						else
						{
							selectedSystem = null;
						}
						
						// makeSelection runs before the search result is shown, so the menus and
						// selectedDocuments already match the new vehicle.
						makeSelection(session, params, xmlContainer);						
						
						content_tabs_mask.setSearchResult(
								selectedManufacturer, 
								selectedModel, 
							    (year!=0)?new Application.YEAR(year):null,
							     r, 
							     selectedLiter,
							    session, 
							    params, 
							    xmlContainer);
					}
				}
				else
				{					
					// With a model already chosen the selection is kept, and only the result list
					// changes.
					content_tabs_mask.setSearchResult(
							selectedManufacturer, 
							selectedModel,
							(year!=0)?new Application.YEAR(year):null,
							r, 
							selectedLiter,
							session, 
							params, 
							xmlContainer);
					
				}
				
				// The search field is cleared only on success; a failure is shown in a dialog and
				// leaves the text in place.
				xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				application.showMaskDialog(content_tabs_mask.getInstance(), true, true, String.valueOf(e), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
			}			
		}
		
		// Every branch, including the prefixed ones, ends by moving focus to the focus button.
		button_focusBtn.requestFocus();
		xmlContainer.insertValue(button_focusBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Selects a vehicle by names, compared ignoring case with the base manufacturers and models.
	 * It returns true after makeSelection, and false when no name matches, when onManufacturer
	 * deferred the change, or when no model row carries the model id.
	 */
	public boolean selectedVehicle(String man, String mod, String year, String liter, String kw, String horsepower, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		for(Application.MANUFACTURER manufacturer: application.getManufacturers(session))
		{
			if (manufacturer.getName().equalsIgnoreCase(man))
			{
				for(Application.MODEL model: application.getModels(manufacturer, session))
				{
					if (model.getName().equalsIgnoreCase(mod))
					{
						// The combo needs the row id of the first classified manufacturer whose id
						// equals the base manufacturer's id.
						for(PDAppServerListRow row: WOW_Manufacturers.getSavedRows())
						{
							if (row.object!=null && ((Application.CLASSIFIED_MANUFACTURER)row.object).getId()==manufacturer.getId())
							{
								combobox_manufacturer.setValue(""+row.row_id);
								break;
							}
						}
						onManufacturer(session, params, xmlContainer);
						if (preselected_manufacturer!=-1) return false;
						xmlContainer.insertValue(WOW_Manufacturers.show(params));
						
						for(PDAppServerListRow row: WOW_Models.getSavedRows())
						{
							if (row.object!=null && ((Application.CLASSIFIED_MODEL)row.object).getId()==model.getId())
							{
								combobox_model.setValue(""+row.row_id);
								selectedModel = (Application.CLASSIFIED_MODEL)row.object;
								break;
							}
						}
						xmlContainer.insertValue(WOW_Models.show(params));
						
						// onManufacturer cleared selectedModel through onYear, so null here means
						// the loop above found no matching row.
						if (selectedModel==null)
						{
							return false;
						}
						
						if (liter!=null && !"".equals(liter))
						{
							// A decimal comma is normalized, so "1,6" is stored as "1.6"; the
							// model's start and end years are put into the engine information.
							liter = liter.replace(',','.');
							selectedLiter =  application.new EngineInformation(liter, kw, horsepower, "", model.getStartYear(), model.getEndYear(),"","");						
						}
						else
						{
							selectedLiter = null;
						}
						
						// An empty or missing year gives null, not ALL_YEARS.
						selectedYear = (year!=null && !"".equals(year))?new Application.YEAR(getInt(year)):null;
						
						makeSelection(session, params, xmlContainer);
						
						return true;
					}	
				}
			}
		}
		
		return false;
	}
	

	/**
	 * Resets the selection, then looks for the classified model equal to mod in id, type and name,
	 * with a non-empty fuel type equal to mod's. The first such model drives
	 * setSelectedSuggestion: an engine-code suggestion when MOTOR_CODE is set, otherwise a
	 * manufacturer-and-model suggestion.
	 */
	public boolean selectedVehicle(Application.CLASSIFIED_MODEL mod, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		onReset(session, params, xmlContainer);
		for(Application.CLASSIFIED_MODEL classMod: mod.getClassifiedModels(session))
		{
			if (classMod.getId()==mod.getId() && classMod.getType()==mod.getType() && classMod.getName().equals(mod.getName()))
			{
				// check fuel type
				String classMod_fuelType = classMod.getSelectedProperty("FUEL_TYPE", "");
				String mod_fuelType = mod.getSelectedProperty("FUEL_TYPE", "");
				
				// A classified model without FUEL_TYPE never matches, even when mod has none
				// either.
				if (!"".equals(classMod_fuelType) && classMod_fuelType.equals(mod_fuelType))
				{
					String engineCode = classMod.getSelectedProperty("MOTOR_CODE", "");
					
					String liter = classMod.getSelectedProperty("LITER", "");
					String kw = classMod.getSelectedProperty("KW", "");
					String horsepower = classMod.getSelectedProperty("PS", "");
					
					if (liter!=null && !"".equals(liter))
					{
						liter = liter.replace(',','.');
						selectedLiter =  application.new EngineInformation(liter, kw, horsepower, engineCode, classMod.getStartYear(), classMod.getEndYear(),"","");						
					}
					else
					{
						selectedLiter = null;
					}
					
					if (!"".equals(engineCode))
					{
						 lastSuggestion = new Suggestion(Suggestion.getIdentificationItemIdent(classMod),
								250, 252, engineCode, true);
					}
					else
					{
						lastSuggestion = new Suggestion(Suggestion.getModelItemIdent(classMod),
								200, 200, classMod.getManufacturerName()+" "+classMod.getName(), true);
					}
					
					setSelectedSuggestion(lastSuggestion, "", session, params, xmlContainer);
					
					return true;
				}
			}
		}
	
		return false;
	}		
	
	/**
	 * Returns to the no-manufacturer state: the model is reset, the combo goes to placeholder 0,
	 * and onManufacturer then clears the selection, menus and toolbar, unless tryCloseAll defers
	 * the change.
	 */
	public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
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
	 * Replays a change deferred by onManufacturer or onModel. The handler runs again with the
	 * stored value, so tryCloseAll is consulted once more.
	 */
	public void continueWithNewSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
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

	/**
	 * Applies the manufacturer combo value. If tryCloseAll returns true, the chosen value goes
	 * into preselected_manufacturer, the combo reverts to last_manufacturer and nothing else
	 * changes. Otherwise 0 clears the whole selection and any other value selects that row's
	 * manufacturer and rebuilds the year list; both then run onYear to refill the models.
	 */
	public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{	
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer = getInt(combobox_manufacturer.getValue());
			preselected_model=-1;
			
			combobox_manufacturer.setValue(""+last_manufacturer);
			
			xmlContainer.insertValue(WOW_Manufacturers.show(params));
			xmlContainer.setDrawMode("valueupdate");
			return;
		}
		else
		{
			last_manufacturer = getInt(combobox_manufacturer.getValue());

			preselected_manufacturer=-1;
			preselected_model=-1;

			lastSystemMenuItem=null;

			if (last_manufacturer!=0)
			{
				PDAppServerListRow row = WOW_Manufacturers.getSavedRow(last_manufacturer);
				selectedManufacturer = (Application.CLASSIFIED_MANUFACTURER)row.object;
				selectedYear = Application.YEAR.ALL_YEARS;
				selectedModel = null;
				selectedLiter = null;
				selectedIdentifications=null;
				selectedSystem=null;
				
				// The current year caps each model's range. A classified model whose end year lies
				// beyond the current year contributes its start year up to the current year; one
				// with a start year after that limit contributes nothing.
				int today_year = getInt(convertLongToDateString(System.currentTimeMillis(), "yyyy"));
				
				Vector<Integer> model_years = new Vector<Integer>();
				
				for(Application.MODEL model: application.getModels(selectedManufacturer, session))
				{
					for(Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
					{						
						for(int k=clasMod.getStartYear();k<=Math.min(clasMod.getEndYear(),today_year);k++)
						{
							if (!model_years.contains(k))
							{
								model_years.add(k);
							}
						}						
					}
				}
				
				Integer[] _model_years = model_years.toArray(new Integer[0]);
				Arrays.sort(_model_years);

				WOW_Years.clearListRows();
				WOW_Years.clearFieldOrder();
				// Years are inserted in ascending order, but the list is ordered by YEAR
				// descending. Row 0 is All, and every other row id is the year itself, which
				// onYear reads back from the combo.
				WOW_Years.setFieldOrder("YEAR", PDAppServerList.ORDER_DESC);
				WOW_Years.insertListRow(new PDAppServerListRow(0, new String[]{" "+application.getLabel("#ALL#")}, new String[]{"YEAR"}));
				for(Integer model_year: _model_years)
				{
					WOW_Years.insertListRow(new PDAppServerListRow(model_year, new String[]{" "+model_year}, new String[]{"YEAR"}));				
				}

				combobox_year.setValue("0");
				xmlContainer.insertValue(WOW_Years.show(params));				
			}
			else
			{
				// With no manufacturer, the model placeholder is added without clearing; onYear
				// below clears and refills the model list anyway.
				WOW_Models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" - "}, new String[]{"NAME"}));
				xmlContainer.insertValue(content_tabs_mask.searchableField.setText(""));

				selectedManufacturer=null;
				selectedModel=null;
				selectedYear=null;
				selectedLiter=null;
				selectedIdentifications=null;
				selectedSystem=null;

				WOW_Years.clearListRows();
				// The placeholder has row id -1 here, against 0 (All) when a manufacturer is set;
				// onYear treats both as no year filter.
				WOW_Years.insertListRow(new PDAppServerListRow(-1, new String[]{" - "+application.getLabel("#YEAR_short#")+" - "}, new String[]{"YEAR"}));

				combobox_year.setValue("-1");
				xmlContainer.insertValue(WOW_Years.show(params));

				// remove system menus
				resetMenu(session, params, xmlContainer);

				// Without a manufacturer, the content tabs show the recent selections and the
				// toolbar is rebuilt, because makeSelection is not called on this path.
				content_tabs_mask.showLastSelections(session, params, xmlContainer);

				reorganizeToolbar(session, params, xmlContainer);
			}

			onYear(session, params, xmlContainer);

			xmlContainer.insertValue(content_tabs_mask.searchableField.show(params));
		}

		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));
		xmlContainer.insertValue(WOW_Years.show(params));
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Refills the model list for the current manufacturer and year, and clears the model, liter,
	 * identifications and system below it.
	 */
	public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{	
		int year = getInt(combobox_year.getValue());

		if (year!=0 && year!=-1)
		{
			selectedYear = new Application.YEAR(year);
		}
		else
		{
			selectedYear = Application.YEAR.ALL_YEARS;
		}
		
		selectedModel=null;
		selectedLiter=null;
		selectedIdentifications=null;
		selectedSystem=null;
		
		WOW_Models.clearListRows();
		WOW_Models.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#model#")+" - "}, new String[]{"NAME"}));
		
		for(Application.MODEL model: application.getModels(selectedYear, selectedManufacturer, session))
		{
			for (Application.CLASSIFIED_MODEL clasMod: model.getClassifiedModels(session))
			{
				// check fuel type
				String cMod_fuel = clasMod.getSelectedProperty("FUEL_TYPE", "");
				String cMan_fuel = selectedManufacturer.getSelectedProperty("FUEL_TYPE", "");
			
				// Only classified models whose FUEL_TYPE equals the manufacturer's are listed.
				// Both default to an empty string, so without fuel properties every model passes.
				if (cMod_fuel.equals(cMan_fuel))
				{
					WOW_Models.insertListRow(new PDAppServerListRow(clasMod.getId(), new String[]{" "+clasMod.getName()}, new String[]{"NAME"}, clasMod));
				}
			}
		}
		
		combobox_model.setValue("0");
		// resetMenu empties the content and strips the vehicle menus, because no model is chosen
		// any more.
		resetMenu(session, params, xmlContainer);

		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		
		xmlContainer.insertValue(WOW_Models.show(params));
		xmlContainer.insertValue(WOW_Liters.show(params));	

		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Applies the model combo value, with the same deferral rule as onManufacturer, using
	 * preselected_model and last_model. A real model is selected, the menus are built, and its
	 * suggestion is applied; placeholder 0 clears everything below the model.
	 */
	public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		if (content_tabs_mask.tryCloseAll(session, params, xmlContainer))
		{
			preselected_manufacturer=-1;
			preselected_model=getInt(combobox_model.getValue());
			
			combobox_model.setValue(""+last_model);
			
			xmlContainer.insertValue(WOW_Models.show(params));
			xmlContainer.setDrawMode("valueupdate");
		}
		else
		{
			last_model = getInt(combobox_model.getValue());
	
			preselected_manufacturer=-1;
			preselected_model=-1;
			
			if (last_model!=0)
			{				
				if (selectedModel!=null)
				{
					selectedModel.resetModel();
				}

				selectedModel = (Application.CLASSIFIED_MODEL)WOW_Models.getSavedRow(last_model).object;
				selectedLiter = null;
				selectedIdentifications = null;
				selectedSystem = null;

				// The suggestion text is the manufacturer name and model name. makeSelection
				// builds the menus first; setSelectedSuggestion then takes the model-selected path
				// and only refreshes the search result.
				lastSuggestion = new Suggestion(Suggestion.getModelItemIdent(selectedModel),
						200, 200, (selectedManufacturer.getName() + " " + selectedModel.getName()), true); 						
				makeSelection(session, params, xmlContainer);
				setSelectedSuggestion(lastSuggestion, "", session, params, xmlContainer);
			}
			else
			{
				// Choosing the placeholder puts the manufacturer's name into the search field when
				// a manufacturer is chosen.
				if (getInt(combobox_manufacturer.getValue())>0)
				{
					xmlContainer.insertValue(content_tabs_mask.searchableField.setText(selectedManufacturer.getName()));
					xmlContainer.setDrawMode("valueupdate");
				}
				
				selectedModel=null;				
				selectedLiter=null;
				selectedIdentifications=null;
				selectedSystem=null;
			}
		}
	}
			
	public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
	}
	
	/**
	 * Clears the client and storage information, empties the content, shows the search result for
	 * the current selection, and strips and disables every vehicle-dependent main menu entry.
	 * Unlike makeSelection, it disables the systems entry and its six sub-items instead of hiding
	 * the sub-items.
	 */
	private void resetMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{		
		application.setClientInformation(null, session, params, xmlContainer);
		application.setStorageInformation(null, session, params, xmlContainer);
				
		setEmptyMask(session, params, xmlContainer);
		setSearchResult(selectedManufacturer, selectedModel, selectedYear, session, params, xmlContainer);
		
		// remove system menus
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_engine));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_suspension));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_chassis));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_safety));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_service));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_electric));

		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_scan));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_functions));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_data));
		
		// disable menus
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_engine));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_suspension));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_chassis));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_safety));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_service));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_electric));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_scan));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_functions));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_data));
	}
	
	/**
	 * Recomputes everything that depends on the selected vehicle. It filters the model's documents
	 * by system, identifications and year, then by liter, adds function documents, drops invalid
	 * ones, and builds the systems, functions and scan submenus from the result. It ends by
	 * refilling the liter list and rebuilding the toolbar.
	 */
	public void makeSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		// The remembered items and id tables belong to the previous menus. The item counter
		// restarts at 10000 below, so stale ids would otherwise point at new items.
		lastSystemMenuItem=null;
		systemFound=false;
		functionFound=false;
		dataFound=false;
		lastDataMenuItem=null;
		lastFunctionMenuItem=null;
		menu_document_hash.clear();
		menu_function_hash.clear();
		
		documents.clear();
		
		mainScreenAdapter.setMenu_cnt(10000);
		
		// remove system menus
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_engine));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_suspension));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_chassis));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_safety));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_service));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_systems_electric));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_scan));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_functions));
		xmlContainer.insertValue(mainMenu.removeSubmenuItems(content_tabs_mask.getActiveTab(), menu_data));
						
		// hide known menu items
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_engine));
		// The system sub-items stay hidden unless a system group below enables them.
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_suspension));
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_chassis));
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_safety));
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_service));
		xmlContainer.insertValue(mainMenu.hideMenuItem(content_tabs_mask.getActiveTab(), menu_systems_electric));
		
		// disable dynamic menu items
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_scan));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_functions));
		xmlContainer.insertValue(mainMenu.disableMenuItem(content_tabs_mask.getActiveTab(), menu_data));
		
		Hashtable<Integer, Vector<Application.IDENTIFICATION>> classified_identifications = new Hashtable<Integer, Vector<Application.IDENTIFICATION>>(); 
		
		// Identifications are grouped by type; only types 1 and 2 are checked below.
		if (this.selectedIdentifications!=null)
		{
			for(Application.IDENTIFICATION identification: this.selectedIdentifications)
			{
				// classify identifications by type
				if (!classified_identifications.containsKey(identification.getType()))
				{
					classified_identifications.put(identification.getType(), new Vector<Application.IDENTIFICATION>());
				}
				
				classified_identifications.get(identification.getType()).add(identification);
			}
		}
		
		Vector<Application.YEAR> document_years = new Vector<Application.YEAR>();
		
		if (selectedModel!=null)
		{
			for(Application.DOCUMENT document: application.getDocuments(selectedModel, session))
			{
				boolean isIn=true;
				
				// select systems
				if (selectedSystem==null || document.getSystem().getType()!=selectedSystem.getType() || selectedSystem.getId()==document.getSystem().getId())
				{
					// A document passes the first test if no system is selected, if its system
					// type differs from the selected one, or if its system is the selected one.
					// Then, for system type 1 with kind-2 identifications, it is kept only if one
					// of them names its system id.
					if (document.getSystem().getType()==1 && classified_identifications.containsKey(2))
					{
						for(Application.IDENTIFICATION ident: classified_identifications.get(2))
						{
							if (ident.getSystem()==document.getSystem().getId())
							{
								isIn=true;
								break;
							}
							else
							{
								isIn=false;
							}
						}
						
						if (!isIn)
						{
							continue;
						}
					}
					// select engine identifications
					else if (document.getSystem().getType()==45 && document.getType()==6 && classified_identifications.containsKey(2))
					{
						// For type 6 documents under system type 45, a MOTOR_CODE equal to any
						// kind-2 identification, ignoring case, keeps the document. A document
						// with no MOTOR_CODE leaves isIn true and stays.
						for(Application.IDENTIFICATION ident: classified_identifications.get(2))
						{
							for(Application.PROPERTY p: document.getProperties("MOTOR_CODE"))
							{
								if (p.getValue().toLowerCase().equals(ident.getValue().toLowerCase()))
								{
									isIn=true;
									break;
								}	
								else
								{
									isIn=false;
								}
							}
							
							if (isIn)
							{
								break;
							}
						}
						
						if (!isIn)
						{
							continue;
						}
						
					}
					// select vehicle identifications
					else if (document.getSystem().getType()==1 && classified_identifications.containsKey(1))
					{
						// Kind-1 identifications are checked only when no kind-2 identifications
						// exist, because the first branch already handles system type 1 in that
						// case.
						for(Application.IDENTIFICATION ident: classified_identifications.get(1))
						{
							if (ident.getSystem()==document.getSystem().getId())
							{
								isIn=true;
								break;
							}
							else
							{
								isIn=false;
							}
						}
						
						if (!isIn)
						{
							continue;
						}						
					}
					
					// With a specific selected year, a document stays only if one of its years
					// equals it. A document without years keeps the isIn value from the tests
					// above.
					for(Application.YEAR year:document.getYears())
					{
						if (!document_years.contains(year))
						{
							document_years.add(year);
						}
							
						if (this.selectedYear!=null && this.selectedYear.getYear()!=Application.YEAR.ALL_YEARS.getYear())
						{
							if (year.equals(this.selectedYear))
							{
								isIn=true;
								break;
							}
							else
							{
								isIn=false;
							}
						}
					}
					
					// A document is added only once, even if getDocuments returns it twice.
					if (isIn && !this.documents.contains(document))
					{
						this.documents.add(document);
					}
				}
			}			
		}
		
		Hashtable<String, Vector<Application.EngineInformation>> document_liters = new Hashtable<String, Vector<Application.EngineInformation>>();
		
		// document_liters starts empty and is read back after this call to build the liter list.
		this.documents = mainScreenAdapter.getFilteredDocumentsOnLiter(
				this.documents,
				document_liters,
				selectedLiter, session, params, xmlContainer);
		
		selectedDocuments = this.documents.toArray(new Application.DOCUMENT[0]);
		
		// automatic add documents
		for(Application.DOCUMENT document: application.getFunctionDocuments(this.documents.toArray(new Application.DOCUMENT[0]), session, params, xmlContainer))
		{
			// Function documents found for the current set are appended unless already present.
			if (!this.documents.contains(document))
			{
				this.documents.add(document);
			}
		}
		
		//remove invalid documents
		Vector<Application.DOCUMENT> newValidDocs = new Vector<Application.DOCUMENT>();
		for(Application.DOCUMENT document: this.documents)
		{
			// Invalid documents are dropped only after selectedDocuments was taken, so the toolbar
			// still sees them.
			if (document.isValid())
			{
				newValidDocs.add(document);
			}
		}
		this.documents=newValidDocs;
		
		// classify documents				
		Vector<Application.DOCUMENT> system_documents = new Vector<Application.DOCUMENT>();
		Vector<Application.DOCUMENT> function_documents = new Vector<Application.DOCUMENT>();
		
		// Type 47 documents feed the scan menu below; type 45 documents go into neither list.
		for(Application.DOCUMENT document: this.documents)
		{
			if (document.getSystem().getType()==45)
			{
				// documents of this system type are not classified
			}
			else if (document.getSystem().getType()==47)
			{
				function_documents.add(document);
			}
			else
			{
				system_documents.add(document);
			}			
		}
				
		Hashtable<Integer, Vector<Application.DOCUMENT>> system_grouping_menus = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
		
		// add systems
		for(Application.DOCUMENT document: this.documents)
		{	
			// Only documents with function type right 1, 15 or 2 reach the systems menu. A
			// document in several system groups is listed under each of them.
			if (document.hasFunctionTypeRight(1)
				|| document.hasFunctionTypeRight(15)
				|| document.hasFunctionTypeRight(2))
			{
				int[] system_groups = Main_Screen_Adapter.getSystemGrouping(document.getSystem().getType(), session);
				
				for(int system_group: system_groups)
				{
					// The first document of a group enables menu_systems and the group's sub-item.
					// Groups outside 1 to 7 still get a table entry but enable nothing.
					if (!system_grouping_menus.containsKey(system_group))
					{
						switch (system_group)
						{
							case 1:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_engine));
								break;
							case 2:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_suspension));
								break;
							case 3:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_chassis));
								break;
							case 4:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_safety));
								break;
							case 5:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_electric));
								break;
							case 6:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_service));
								break;
							case 7:
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems));
								xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_systems_engine));
								break;
						}
						
						system_grouping_menus.put(system_group, new Vector<Application.DOCUMENT>());
					}
					
					system_grouping_menus.get(system_group).add(document);
				}
			}
		}
				
		// Filter strings handed to the adapter. The engine and gearbox filters add a liter level
		// only while no liter is selected, and otherwise put an empty string in its place.
		String[] defaultFilter = new String[]{"$SYSTEM_TYPE$","$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		
		// add subgroups
		String[] filterEngine = new String[]{"$SYSTEM_TYPE$",(selectedLiter==null)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"","$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		String[] filterGearBox = new String[]{"$SYSTEM_TYPE$",(selectedLiter==null)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"","$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]"};
		
		Enumeration<Integer> _enum = system_grouping_menus.keys();
		while(_enum.hasMoreElements())
		{
			int system_group = _enum.nextElement();
			
			Vector<Application.DOCUMENT> _tmp_documents = system_grouping_menus.get(system_group);
			
			// Groups 1 and 7 both go under menu_systems_engine, using filterEngine and
			// filterGearBox; other groups use defaultFilter, and a group number with no sub-item
			// passes a null parent.
			mainScreenAdapter.structureDocumentsInMenu(mainMenu,
					(system_group==1)?menu_systems_engine:(system_group==7)?menu_systems_engine:(system_group==2)?menu_systems_suspension:(system_group==3)?menu_systems_chassis:(system_group==4)?menu_systems_safety:(system_group==6)?menu_systems_service:(system_group==5)?menu_systems_electric:null, 
					_tmp_documents.toArray(new Application.DOCUMENT[0]),
					(system_group==1)?filterEngine:(system_group==7)?filterGearBox:defaultFilter, 
					new String[]{}, 
					application,
					1, 
					menu_document_hash, 
					session, 
					params, 
					xmlContainer);
		}
		
		// add functions
		Vector<Application.FUNCTION> functions = new Vector<Application.FUNCTION>();
		
		// A function is kept if any of its documents has a year equal to the selected one. With no
		// year or all years, one document with at least one year is enough. Each function is added
		// at most once, since the break leaves its document loop.
		for(Application.FUNCTION function: application.getFunctions(this.documents.toArray(new Application.DOCUMENT[0]), session))
		{
			for(Application.DOCUMENT document: function.getDocuments())
			{
				boolean isIn=false;
				for(Application.YEAR year: document.getYears())
				{
					if (selectedYear==null || selectedYear.getYear()==Application.YEAR.ALL_YEARS.getYear())
					{
						functions.add(function);
						isIn=true;
						break;
					}
					else
					{
						if (year.getYear()==selectedYear.getYear())
						{
							functions.add(function);
							isIn=true;
							break;
						}
					}
				}
				
				if (isIn)
				{
					break;
				}
			}			
		}
		
		if (functions.size()!=0)
		{
			xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_functions));
			
			// The same function list is structured three times, with kinds 4, 5 and 6, each under
			// its own label.
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, functions.toArray(new Application.FUNCTION[0]), 4, application.getLabel("#activation#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, functions.toArray(new Application.FUNCTION[0]), 5, application.getLabel("#adjustment#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
			mainScreenAdapter.structureFunctionsInMenu(mainMenu, menu_functions, functions.toArray(new Application.FUNCTION[0]), 6, application.getLabel("#coding#"), 1, menu_document_hash, menu_function_hash, session, params, xmlContainer);
		}
		
		// add scan documents
		Vector<Application.DOCUMENT> scanDocumentsWOW = new Vector<Application.DOCUMENT>();
		// Types -20, -23 and -24 are collected and later added together, grouped by document type.
		// Types -22, -25 to -29 and 43 each get their own entry under scan, which is enabled as
		// soon as one of them appears.
		for(Application.DOCUMENT doc: function_documents)
		{
			if (doc.getType()==-20)
			{
				scanDocumentsWOW.add(doc);				
			}
			else if (doc.getType()==-24 || doc.getType()==-23)
			{
				scanDocumentsWOW.add(doc);
			}
			else if (doc.getType()==-25 || doc.getType()==-26 || doc.getType()==-29 || doc.getType()==-27 || doc.getType()==43)
			{
				xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_scan));
				mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, new Application.DOCUMENT[]{doc}, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);							
			}
			else if (doc.getType()==-28 || doc.getType()==-22)
			{
				xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_scan));
				mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, new Application.DOCUMENT[]{doc}, new String[]{}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);				
			}
		}
			
		if (scanDocumentsWOW.size()>0)
		{
			xmlContainer.insertValue(mainMenu.enableMenuItem(content_tabs_mask.getActiveTab(), menu_scan));
			mainScreenAdapter.structureDocumentsInMenu(mainMenu, menu_scan, scanDocumentsWOW.toArray(new Application.DOCUMENT[0]), new String[]{"$DOCUMENT_TYPE$"}, new String[]{}, application, 1, menu_document_hash, session, params, xmlContainer);
		}
		
		// The content area is emptied once the menus have changed.
		setEmptyMask(session, params, xmlContainer);

		// Liter keys are sorted as strings, so "10" comes before "9". Rows are numbered from 1 in
		// that order, with all EngineInformation entries of one key in sequence.
		String []_document_liters = document_liters.keySet().toArray(new String[0]);
		Arrays.sort(_document_liters);
		
		WOW_Liters.clearListRows();
		WOW_Liters.insertListRow(new PDAppServerListRow(0, new String[]{" - "+application.getLabel("#liter#")+" - "}, new String[]{"LITER"}));
		
		int literCounter=1;
		for (int i=0;i<_document_liters.length;i++)
		{
			Vector<Application.EngineInformation> infos = document_liters.get(_document_liters[i]);			
			for(Application.EngineInformation ei: infos)
			{
				WOW_Liters.insertListRow(new PDAppServerListRow(literCounter++, new String[]{ei.toString()}, new String[]{"LITER"}, ei));
			}
		}
		xmlContainer.insertValue(WOW_Liters.show(params));
		
		// For one template style the chosen vehicle is printed to standard output, each known part
		// followed by a separator.
		if (".brarolin".equals(session.templateStyle))
		{
			String selectedLog = "[SELECTED CAR] ";
			if (selectedManufacturer!=null)
			{
				selectedLog+=selectedManufacturer.getName()+" - ";
			}
			if (selectedModel!=null)
			{
				selectedLog+=selectedModel.getName()+" - ";
			}
			if (selectedYear!=null)
			{
				selectedLog+="year: "+selectedYear.getYear()+" - ";
			}
			if (selectedLiter!=null)
			{
				selectedLog+="volume: "+selectedLiter.toString();
			}
			
			System.out.println(selectedLog);
		}
		
		// The toolbar is rebuilt last because its groups read the selectedDocuments set above.
		reorganizeToolbar(session, params, xmlContainer);
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Opens the storage control mask as a document under an empty type 45 system. The anonymous
	 * subclass passes itself to application.setStorageInformation when
	 * setVehicleDataInformation_END is called on it.
	 */
	public void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		InternalStorageDataProviderFactory storage_factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
		
		PDMaskInformation storageMask = storage_factory.getInternalStorageInterface(session, params, xmlContainer).getStorageControlMask(this, session, params, xmlContainer);
					
		try
		{
			Application.DOCUMENT document = application.new DOCUMENT(application.new EMPTY_SYSTEM(45, session), new String[]{}, storageMask)
			{
				public void setVehicleDataInformation_END(Session session, Hashtable params,	XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
				{
					application.setStorageInformation(this, session, params, xmlContainer);
				}
			};
			
			setDataMask(document, session, params, xmlContainer);		
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			application.showMaskDialog(content_tabs_mask.getInstance(), true, true,
					e.getHTML(),
					null,
					null,
					null,
					null,
					new Button(application.getLabel("#ok#")),
					"",
					session, 
					params, 
					xmlContainer);
		}
	}
	
	/**
	 * Starts logging and takes a screenshot whose file name the choices below pass on. When
	 * bugInterface is set it marks the bug, and then a list of fault choices is shown.
	 */
	public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
		String filename = ((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);
		
		
		if (bugInterface!=null)
		{
			bugInterface.markBug(session, params, xmlContainer);
		}
		
		// Each choice pairs a localized message with a code string. (007) and (008) open the
		// comment and screenshot masks; any other code is written to the log as a comment and ends
		// logging.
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
		
		// With the system property development_mode set to 1, only the (008) screenshot choice and
		// a (009) choice are offered.
		if ("1".equals(System.getProperty("development_mode")))
		{
			error_cases = new Variation[]{
			new FaultVariation(application.getMessage(11377), "(008)"),//screenshot
			new FaultVariation("--> Mantis <--", "(009)")
			};
		}
		
		
				
		((WuerthAutoApplication)application).showVariation(instance, error_cases,
				new InternalVariationCallbackInterface()
		{		
			public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
			{
				// The code string in variation.data selects the follow-up. The comment and
				// screenshot masks call back through onComment_done and onScreenshotComment_done,
				// which stop the log.
				if ("(007)".equals((String)variation.data))
				{
					PDMaskEquivalent mask = application.getMask(session, "torreza.masks.Mask_log_commentImpl", "log_comment");
					mask.addMaskParam("comment_callback", Mask_main_screenImpl.this.getInstance()+".onComment_done");
					mask.showMaskWindow(-1, -1, 640, 480, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
				}
				else if ("(008)".equals((String)variation.data))
				{					
					PDMaskEquivalent mask = application.getMask(session, "torreza.masks.Mask_log_screenshotImpl", "log_screenshot");
					mask.addMaskParam("screenshot_filepath", filename);
					mask.addMaskParam("screenshot_callback", Mask_main_screenImpl.this.getInstance()+".onScreenshotComment_done");
					mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params, xmlContainer);
				}
				else if ("(009)".equals((String)variation.data))
				{					
					PDMaskEquivalent mask = application.getMask(session, "torreza.masks.Mask_log_screenshotMantisImpl", "log_screenshot");
					mask.addMaskParam("screenshot_filepath", filename);
					mask.addMaskParam("screenshot_callback", Mask_main_screenImpl.this.getInstance()+".onScreenshotComment_done");
					mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params, xmlContainer);
				}
				else
				{
					((WuerthAutoApplication)application).comment_log((String)variation.data, session, params, xmlContainer);
					((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
				}
			}
		},
		session,
		params,
		xmlContainer);
	}
	
	/**
	 * Reads the comment from the comment mask, closes it, and logs the comment with the (007)
	 * prefix before stopping the log.
	 */
	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		PDMaskEquivalent mask = application.getMask("log_comment");
		
		String comment = mask.getMaskStringParam("comment");
		
		mask.closeMaskWindow(session, params, xmlContainer);		
		((WuerthAutoApplication)application).comment_log("(007) "+comment, session, params, xmlContainer);
		((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
	}
	
	/**
	 * Closes the screenshot mask and stops logging. Only in development mode, and only when
	 * stop_log returned a file name, a submit mask opens for that file with the adapter as its
	 * callback.
	 */
	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
	{
		PDMaskEquivalent mask = application.getMask("log_screenshot");
			
		mask.closeMaskWindow(session, params, xmlContainer);
		String file_name = ((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
		
		if (file_name!=null && "1".equals(System.getProperty("development_mode")))
		{
			// offer to submit the log
			mask = application.getMask(session, "torreza.masks.Mask_log_submitImpl", "log_submit");
			mask.addMaskParam("log_submit_file_name", file_name);		
			((Mask_log_submitImpl)mask).setInternalLogFunctionCallbackInterface(mainScreenAdapter, session, params, xmlContainer);
			mask.showMaskWindow(-1, -1, 530, 280, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
		}
	}
	
	/**
	 * Disposes the data mask and the data frame if they are registered. Any failure is ignored, so
	 * super.dispose runs in every case.
	 */
	public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
	{				
		try
		{
			PDMaskEquivalent mask = application.getMask("data");
			if (mask!=null)
			{
				mask.dispose(session, params, xmlContainer);
			}
			
			PDFrameEquivalent frame = application.getFrame("data_frame");
			if (frame!=null)
			{
				frame.dispose(session, params, xmlContainer);				
			}
		}
		catch(Exception e)
		{
	
		}
		
		super.dispose(session, params, xmlContainer);
	}
			
	/**
	 * Returns the classified manufacturer, or null when none is selected.
	 */
	public Application.MANUFACTURER getSelectedManufacturer()
	{
		return selectedManufacturer;
	}
	
	public Application.MODEL getSelectedModel()
	{
		return selectedModel;
	}
	
	/**
	 * Returns the array set by makeSelection; null before the first selection.
	 */
	public Application.DOCUMENT[] getSelectedDocuments()
	{
		return selectedDocuments;
	}

	public void onStorageControl_Cancel(Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		
	}

	/**
	 * Forwarded only when the content tabs mask exists.
	 */
	@Override
	public void startQuickCheck(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (this.content_tabs_mask != null )
		{
			this.content_tabs_mask.startQuickCheck(session, params, xmlContainer);
		}
		
	}

	/**
	 * Forwarded without a null check; the content tabs mask is set in show.
	 */
	@Override
	public void showProgramInformations(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		this.content_tabs_mask.showProgramInformations(session, params, xmlContainer);
	}
}
