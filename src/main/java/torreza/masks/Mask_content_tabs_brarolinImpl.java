/*
 * Runs a tabbed content area with one result tab, which shows HTML produced by
 * Content_Tabs_Adapter, and four document tabs, each with its own mask frame, buttons, info label,
 * content menu and detail-info menu. A request to open a document passes through setDataMask, an
 * optional device-availability check, checkSysAndDocType and displayDocumentInNewWindow or
 * loadDocumentInFreeTab, and ends in setDataMaskOnTab. setDataMaskOnTab mounts the mask and wires
 * each optional interface the mask implements. The active_* fields mirror the per-tab fields of
 * the selected tab, while documentN, dataMaskN and empty_status record which tabs hold documents;
 * setActiveTab, setDataMaskOnTab, closeTab and back keep these in step. show must run first
 * because it creates the adapter and menu items, and main_screen_mask, main_screen_adapter and
 * content_menuInterface_Callback must be assigned before the paths that dereference them.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.Application.DOCUMENT;
import AppServer.business_logic.Application.EngineInformation;
import AppServer.business_logic.Application.FUNCTION;
import AppServer.business_logic.Application.FUNCTION_DOCUMENT;
import AppServer.business_logic.Application.PROPERTY;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalContentDataProviderFactory;
import AppServer.factories.InternalDeviceHandler;
import AppServer.interface_logic.DeviceAvailability;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalBackFunctionInterface2;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalCarSuggestionInterface;
import AppServer.interface_logic.InternalDeviceUsageInterface;
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalMaskAutomationCallbackInterface;
import AppServer.interface_logic.InternalMaskAutomationInterface;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;
import AppServer.interface_logic.InternalNavigationMenuInterface;
import AppServer.interface_logic.InternalOnlineUpdateQuickCheckCallbackInterface;
import AppServer.interface_logic.InternalOnlineUpdateQuickCheckInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.InternalTitleInterface;
import AppServer.interface_logic.InternalWindowManagementClientCallbackInterface;
import AppServer.interface_logic.InternalWindowManagementClientInterface;
import AppServer.interface_logic.InternalZoomCallBackInterface;
import AppServer.interface_logic.InternalZoomInterface;
import AppServer.interface_logic.content.ContentAnchorFilter;
import AppServer.interface_logic.content.ContentAnchorFilter_String;

import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import searchable_components.LineParserResult;
import searchable_components.Suggestion;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuCallback;
import calvonix.serverside.SearchablePopupFieldCallback;
import calvonix.serverside.SearchablePopupFieldControl;
import calvonix.serverside.SearchablePopupFieldControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

/**
 * Besides showing masks, the class acts as the callback for its hosted masks: menu changes, back
 * and close requests, window management, the searchable field, online-update checks and zoom all
 * come back through the methods below.
 */
public class Mask_content_tabs_brarolinImpl extends Mask_content_tabs_brarolinStub implements
	InternalNavigationMenuInterface,
	InternalNavigationMenuCallbackInterface,
	InternalBackFunctionCallbackInterface,
	InternalWindowManagementClientCallbackInterface,
	SearchablePopupFieldCallback,
	InternalOnlineUpdateQuickCheckCallbackInterface,
	InternalZoomCallBackInterface
{
	//-----------------------------------------------------------------------------
	// Class and Object initialization                                             
	//-----------------------------------------------------------------------------
	//
	// Some insances which are needed to show up multiple data masks at once
	protected PDAppServerXMLMaskFrame dataMaskFrame1;
	/**
	 * The four frames are fixed per tab and reused; only the mask inside a frame changes when a
	 * tab gets a new document.
	 */
	protected PDAppServerXMLMaskFrame dataMaskFrame2;
	protected PDAppServerXMLMaskFrame dataMaskFrame3;
	protected PDAppServerXMLMaskFrame dataMaskFrame4;

	/**
	 * The hosted mask of each tab, null while the tab is empty; identifyOpenDocumentMask reads
	 * documentN whenever dataMaskN is non-null, so each pair is set and cleared together.
	 */
	protected PDMaskEquivalent dataMask1;
	protected PDMaskEquivalent dataMask2;
	protected PDMaskEquivalent dataMask3;
	protected PDMaskEquivalent dataMask4;
	/**
	 * The initializer copies the values the four fields hold at construction, which are all null,
	 * so tryCloseAll refills the array from the fields before it loops.
	 */
	protected PDMaskEquivalent [] dataMasks = {dataMask1,dataMask2,dataMask3,dataMask4};
	
	// searchable field
	protected SearchablePopupFieldControl searchableField;

	// tab1
	private ToolbarMenuControl contentMenu1				= null;
	
	// tab2
	private ToolbarMenuControl contentMenu2				= null;
	
	// tab3
	private ToolbarMenuControl contentMenu3				= null;
	
	// tab4
	private ToolbarMenuControl contentMenu4				= null;
	
	// active tab
	private ToolbarMenuControl active_contentMenu		= null;
	
	// tab1
	private ToolbarMenuControl detailInfoMenu1			= null;
	
	// tab2
	private ToolbarMenuControl detailInfoMenu2			= null;
	
	// tab3
	private ToolbarMenuControl detailInfoMenu3			= null;
	
	// tab4
	private ToolbarMenuControl detailInfoMenu4			= null;
	
	// active tab
	private ToolbarMenuControl active_detailInfoMenu	= null;
	
	/**
	 * Frame name passed to application.createFrame for the selected tab, for example
	 * "data_frame2"; it is empty while the result tab is selected.
	 */
	private String active_data_frame;
	/**
	 * Name of the selected tab, either one of the four document tabs or "result_tab"; many
	 * branches compare it against literal tab names, so it must hold exactly those strings.
	 */
	private String active_tab;
	/**
	 * Instance name of the mask on the selected tab; setDataMask returns this value, and it is
	 * empty for an empty tab or the result tab.
	 */
	private String active_data_mask;
	/**
	 * The frame and mask of the selected tab, swapped by setActiveTab and setDataMaskOnTab;
	 * active_dataMask is null on an empty tab or the result tab.
	 */
	protected PDAppServerXMLMaskFrame active_dataMaskFrame;
	protected PDMaskEquivalent active_dataMask;
	
	/**
	 * These references point at the buttons of the selected tab, so back and setDataMaskOnTab can
	 * act on whichever tab is in front without branching again.
	 */
	private PDAppServerXMLButton active_printBtn;
	private PDAppServerXMLButton active_saveBtn;
	private PDAppServerXMLButton active_snapshotBtn;
	private PDAppServerXMLButton active_zoomBtn;
	private PDAppServerXMLButton active_closeBtn;
	
	private PDAppServerXMLLabel active_infoLbl;
	
	/**
	 * Set only when the active mask implements InternalNavigationMenuInterface; menuItemPressed
	 * forwards to it any item that is neither the close item nor a detail-info document.
	 */
	protected InternalNavigationMenuInterface active_content_menuInterface;
	
	/**
	 * The active mask cast to its print and save interfaces, or null; onPrint, onSave and
	 * onSnapshot do nothing while these are null.
	 */
	protected InternalPrintFunctionInterface printInterface;
	protected InternalSaveFunctionInterface saveInterface;	
	
	/**
	 * Obtained in show, which also registers this object so that setOnlineUpdateAvailable is
	 * called back; startQuickCheck guards against it being null.
	 */
	private InternalOnlineUpdateQuickCheckInterface onlineUpdateQuickCheckInterface;
		
	/**
	 * Outer menu callback supplied through setInternalNavigationMenuCallbackInterface; every menu
	 * change from a hosted mask is mirrored to it. setActiveTab and fillMenuInfo call it without a
	 * null check, so it must be set before a tab is switched.
	 */
	protected InternalNavigationMenuCallbackInterface content_menuInterface_Callback;

	/**
	 * Menu items are built in show; menuItemPressed recognises the close item by its id, and
	 * menu_detailInfo is the parent node under which fillMenuInfo_StructureDocuments hangs related
	 * documents.
	 */
	private MenuPunkt menu_close;
	private MenuPunkt menu_content1;
	private MenuPunkt menu_content2;
	private MenuPunkt menu_content3;
	private MenuPunkt menu_content4;
	private MenuPunkt active_menu_content;
	private MenuPunkt menu_detailInfo;
	
	/**
	 * Replaced with the localized label in show and used to build the caption of empty tabs.
	 */
	private String empty_text = "empty";
	/**
	 * Either "normal" or "full_screen"; onZoom flips it, and onZoomIn and onZoomOut only act when
	 * it has the matching value.
	 */
	private String zoom_state = "normal";

	private String selected_pattern = "";
	
	/**
	 * Records whether the hosted mask of each tab has added menu items; onZoom uses it on entering
	 * full screen to decide whether that tab's content item is enabled or hidden.
	 */
	private boolean has_menuitems1;
	private boolean has_menuitems2;
	private boolean has_menuitems3;
	private boolean has_menuitems4;	
	
	/**
	 * Index 0 to 3 stands for tab1 to tab4, and true means the tab is free; getNextFreeTab claims
	 * a slot by setting it to false before the mask is mounted.
	 */
	private boolean [] empty_status = {true,true,true,true};
	/**
	 * Last value passed to setOnlineUpdateAvailable, handed to the adapter when program
	 * information is rendered.
	 */
	private boolean onlineUpdateAvailable = false;
	
	protected Mask_main_screen_brarolinImpl				main_screen_mask;	
	protected Main_Screen_Adapter						main_screen_adapter;
	protected Content_Tabs_Adapter						content_tabs_adapter;
	
	/**
	 * Tab-selection mask shown when every tab is taken; the next setDataMask cancels it first so
	 * that a stale choice cannot place a document later.
	 */
	private Mask_content_tabs_selectionImpl cts_mask = null;
	
	/**
	 * Filled by main_screen_adapter.structureDocumentsInMenu with menu item ids mapped to
	 * documents, so menuItemPressed can turn a detail-info click back into a document.
	 */
	private Hashtable<Integer, Object> menu_info_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Holds a pending open request while the device confirmation dialog is shown;
	 * takeDeviceDialogResult reads it and always clears it.
	 */
	private Hashtable<String, Object> takeDeviceDialogParameterhash = new Hashtable<String, Object>();
	
	// Documents
	private DOCUMENT document1;
	/**
	 * Documents shown on each tab; getTABForLoadedDocument compares them by reference, so only the
	 * same document object is recognised as already open.
	 */
	private DOCUMENT document2;
	private DOCUMENT document3;
	private DOCUMENT document4;
	private DOCUMENT active_document;

	//-----------------------------------------------------------------------------
	public Mask_content_tabs_brarolinImpl(Session session_obj, String instance) throws PDAppServerException {
		
		// The stub constructor must run first because it creates the buttons, labels and tab
		// widgets referenced below.
		super(session_obj,instance);
		
		// The searchable field reports back to this object, which passes searchPattern and
		// setSelectedSuggestion on to the main screen mask.
		searchableField = new SearchablePopupFieldControl(new SearchablePopupFieldControlInfo(this, null, "search", null, session_obj.realSessionID), this);
		
		// Some insances which are needed to show up multiple data masks at once
		dataMaskFrame1 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(
				this,
				"dataMaskFrame1",
				session_obj.realSessionID));
		
		// Every frame is bound to this mask and the real session id, just like the first frame
		// above.
		dataMaskFrame2 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(
				this,
				"dataMaskFrame2",
				session_obj.realSessionID));
		
		dataMaskFrame3 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(
				this,
				"dataMaskFrame3",
				session_obj.realSessionID));		
		
		dataMaskFrame4 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(
				this,
				"dataMaskFrame4",
				session_obj.realSessionID));		
		
		// The tab name starts as result_tab while the frame, buttons and label start on tab 1's;
		// setActiveTab or setDataMaskOnTab replaces the whole set once a tab is chosen.
		active_data_frame = "data_frame1";
		active_tab = "result_tab";
		active_data_mask = "";
		
		active_dataMaskFrame = dataMaskFrame1;
		
		active_printBtn = button_printBtn1;
		active_saveBtn = button_saveBtn1;
		active_snapshotBtn = button_snapshotBtn1;
		active_zoomBtn = button_zoomBtn1;
		active_closeBtn = button_closeBtn1;

		active_infoLbl = label_infoLbl1;
		
		//---------------------------------------
		contentMenu1 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"contentMenu1",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					// Every one of the eight toolbar menus routes clicks to menuItemPressed, so
					// the item's id decides the action rather than the menu it came from.
					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						// Same routing for the second content menu; the shared handler works out
						// from the item id whether to close, open a document or forward the click.
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//---------------------------------------
		contentMenu2 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"contentMenu2",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//---------------------------------------
		contentMenu3 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"contentMenu3",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//---------------------------------------
		contentMenu4 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"contentMenu4",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//-----------------------------------------
		detailInfoMenu1 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"detailInfoMenu1",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					// The detail-info menus also feed menuItemPressed; their items are the ones
					// found in menu_info_document_hash.
					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//-----------------------------------------
		detailInfoMenu2 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"detailInfoMenu2",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//-----------------------------------------
		detailInfoMenu3 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"detailInfoMenu3",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		
		//-----------------------------------------
		detailInfoMenu4 = new ToolbarMenuControl(
				new ToolbarMenuControlInfo(
						this,
						null,
						"detailInfoMenu4",
						null,
						session_obj.realSessionID), 
				new NavigationMenuCallback() {

					public void menuItemSelected(
							final MenuPunkt menuPunkt,
							Session session_obj, 
							Hashtable params, 
							XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
						
						menuItemPressed(menuPunkt,session_obj,params,xmlContainer);
					}
				});
		//---------------------------------------
	}

	//-----------------------------------------------------------------------------
	// Override methods of InternalNavigationMenuInterface                 
	//-----------------------------------------------------------------------------
	//
	public void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface callback,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Only stored here; this reference is the target of every forward in the addMenuItem_,
		// updateMenuItem, removeMenuItem and setMenuStatus callbacks.
		content_menuInterface_Callback = callback;
	}

	//-----------------------------------------------------------------------------
	public void menuItemPressed(
			MenuPunkt menuItem,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		

		try
		{
			// The lookup returns null for items that did not come from a detail-info menu; those
			// fall through to the active mask.
			Object obj = menu_info_document_hash.get(menuItem.getId());
			// menu_close is created in show, so this comparison relies on show having run; the
			// close item empties the active tab through back.
			if (menuItem.getId() == menu_close.getId()) 
			{
				back(session_obj,params,xmlContainer);
			} 
			else if (obj instanceof Application.FUNCTION_DOCUMENT) 
			{
				setDataMask((Application.DOCUMENT)obj, null, true, session_obj, params, xmlContainer);
			} 
			else if (obj instanceof Application.DOCUMENT) 
			{
				setDataMask((Application.DOCUMENT)obj, null, true, session_obj, params, xmlContainer);
			} 
			else if (this.active_content_menuInterface != null) 
			{
				// Items that belong to the hosted mask's own menu go back to that mask.
				active_content_menuInterface.menuItemPressed(menuItem, session_obj, params, xmlContainer);
			}

		} 
		catch (PDAppServerExceptionUserInformation e) 
		{
			// A user-information exception becomes an OK dialog instead of propagating, so a
			// refused action leaves the tabs as they were.
			application.showMaskDialog(getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session_obj, params, xmlContainer);
		}
		catch (Exception e) 
		{
			// The method declares only PDAppServerException, so that type is rethrown as is and
			// any other exception is rethrown through a RuntimeException cast.
			if (e instanceof PDAppServerException) throw (PDAppServerException) e;
			throw (RuntimeException) e;
		}
	}

	//-----------------------------------------------------------------------------
	public void intializeMenu(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// The detail-info menu is rebuilt first, and then the active mask may add its own items to
		// the content menu.
		fillMenuInfo(session_obj, params, xmlContainer);
		if (active_dataMask!=null && active_dataMask instanceof InternalNavigationMenuInterface) {
			InternalNavigationMenuInterface mi = (InternalNavigationMenuInterface)active_dataMask;
			mi.intializeMenu(session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	// This methods shows the HTML page on the display.                            
	//-----------------------------------------------------------------------------
	public void show(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException{
		//
		// Construct adapter classes
		content_tabs_adapter = new Content_Tabs_Adapter(application);
		// The application is cast to its concrete class to reach the quick-check interface, and
		// this object subscribes to its results.
		onlineUpdateQuickCheckInterface = ((WuerthAutoApplication)application).getOnlineUpdateQuickCheckInterface(session_obj, params, xmlContainer);
		onlineUpdateQuickCheckInterface.addOnlineUpdateQuickCheckCallbackInterface(this, session_obj, params, xmlContainer);
		
		// All four tabs are cleared before the menu items exist; the captions it draws still use
		// the initial empty_text, which is why the captions are set again further down.
		setEmptyMask(session_obj,params,xmlContainer);
		
		// From here on, empty tab captions use the localized label.
		empty_text = application.getLabel("#empty#");
		
		// Each item gets a distinct id (100000 to 100004 and 1007); menuItemPressed and
		// menu_info_document_hash key on these ids, so new items must not reuse them.
		menu_close = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/EXIT.png", application.getLabel("#CLOSE#"), 0, 100000);
		menu_content1 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/MENU.png", "", 0, 100001);
		menu_content2 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/MENU.png", "", 0, 100002);
		menu_content3 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/MENU.png", "", 0, 100003);
		menu_content4 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/MENU.png", "", 0, 100004);
		menu_detailInfo = new MenuPunkt(Main_Screen_Adapter.getIconPath(session_obj) + "/GENERAL_INFORMATION_SMALL.png", "", 0, 1007);
		
		// The active pointers start on tab 1, matching the references set in the constructor.
		active_menu_content = menu_content1;
		
		active_contentMenu = contentMenu1;
		
		active_detailInfoMenu = detailInfoMenu1;
		
		// Tab headers start hidden; nothing in this class turns them visible again.
		xmlContainer.insertValue(setTabHeaderVisibility(false));
		
		// Each content menu gets its top-level item, the node under which addMenuItem_* hangs
		// items with no parent.
		xmlContainer.insertValue(contentMenu1.addSubMenuItem(null, menu_content1, 1));
		xmlContainer.insertValue(contentMenu2.addSubMenuItem(null, menu_content2, 1));
		xmlContainer.insertValue(contentMenu3.addSubMenuItem(null, menu_content3, 1));
		xmlContainer.insertValue(contentMenu4.addSubMenuItem(null, menu_content4, 1));

		// The result tab is selected first; the next call enables the four document tabs and hides
		// the add tab.
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));		// set result tab as selected tab
		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"tab1","tab2","tab3","tab4","add"}, new String[] {"enabled","enabled","enabled","enabled","hidden"}));		// show all main tabs but hide add button
			
		// Overwrites the captions drawn by setEmptyMask, which ran before empty_text was
		// localized.
		xmlContainer.insertValue(setTabPageCaption(												// show empty texts on tabs
				new String[]{"tab1","tab2","tab3","tab4"},
				new String[]{"  - " + empty_text + " -  ",
							 "  - " + empty_text + " -  ",
							 " -  " + empty_text + "  - ",
							 " -  " + empty_text + "  - "}));
		
		// Empty icon strings clear any document icon left from before.
		xmlContainer.insertValue(setTabPageIcon(												// remove icons on tabs
				new String[]{"tab1","tab2","tab3","tab4"},
				new String[]{"",
							 "",
							 "",
							 ""}));

		String maskLayout = getMaskLayout();
		// replaceAll takes a regular expression, but these patterns contain no special characters,
		// so every "<HTML" and "</HTML>" in the layout is renamed literally before the mask is
		// inserted.
		maskLayout = maskLayout.replaceAll("<HTML", "<HTML_IE");
		maskLayout = maskLayout.replaceAll("</HTML>", "</HTML_IE>");
		xmlContainer.insertMask(maskLayout);
	}

	public Suggestion[] searchPattern(final String pattern, Session session_obj,
			Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Search runs entirely on the main screen mask, which must already be assigned.
		return main_screen_mask.searchPattern(pattern, session_obj,
				params, xmlContainer);
	}

	public void setSelectedSuggestion(final Suggestion suggestion, 
			final String search_additional, Session session_obj, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		main_screen_mask.setSelectedSuggestion(suggestion,search_additional,session_obj,params,xmlContainer);
	}
	
	//-----------------------------------------------------------------------------
	public void showLastTen(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Result-tab content is always HTML from content_tabs_adapter written into html_result;
		// links inside it come back through onResultSelected.
		html_result.setValue(content_tabs_adapter.getLastTenHtml(session_obj,params,xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		
		// Each result view also brings the result tab to the front.
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void showLastSelections(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// The HTML is rendered by the shared helper that setOnlineUpdateAvailable also uses.
		updateLastSelectionsText(session_obj, params, xmlContainer);		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void showProgramInformations(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Same pattern with the program information text.
		updateProgramInformationsText(session_obj, params, xmlContainer);		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Split out so setOnlineUpdateAvailable can refresh the text without reselecting the result
	 * tab.
	 */
	private void updateLastSelectionsText(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		html_result.setValue(content_tabs_adapter.getLastSelectionsTextHtml(session_obj,params,xmlContainer));		
		xmlContainer.insertValue(html_result.show(params));
	}

	private void updateProgramInformationsText(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// The current onlineUpdateAvailable flag is passed along, so the text shows whether an
		// update can be started.
		html_result.setValue(content_tabs_adapter.getProgramInformationsTextHtml(onlineUpdateAvailable,session_obj,params,xmlContainer));		
		xmlContainer.insertValue(html_result.show(params));
	}

	/*****************************************************************
	tab events
	******************************************************************/
	//-----------------------------------------------------------------------------
	public void onTabChanged(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// getValue yields the tab the client now shows; a repeated selection of the same tab is
		// ignored so masks and menus are not rebuilt.
		if (!getValue().equals(active_tab)) {
			setActiveTab(getValue(), session_obj, params, xmlContainer);
			
			// Echoing the selection keeps the client's tab state consistent with active_tab.
			xmlContainer.insertValue(setTabPageStatus(new String[] {active_tab}, new String[] {"selected"}));
		}
	}

	//-----------------------------------------------------------------------------
	private void setActiveTab(
			String tab, 
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Each branch points every active_* field at that tab's resources; a name matching no
		// branch leaves the fields unchanged, but the menu refresh below still runs.
		if (Content_Tabs_Adapter.TAB_NAME_1.equals(tab)) {
			active_data_frame = "data_frame1";
			active_tab = Content_Tabs_Adapter.TAB_NAME_1;
			// An empty tab keeps the instance name empty, and active_dataMask becomes null, which
			// turns off printing, saving and menu forwarding below.
			active_data_mask = dataMask1 !=null ? dataMask1.getInstance() : "";
			active_dataMaskFrame = dataMaskFrame1;
			active_dataMask = dataMask1;
			
			active_printBtn = button_printBtn1;
			active_saveBtn = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn = button_zoomBtn1;
			active_closeBtn = button_closeBtn1;

			active_infoLbl = label_infoLbl1;
			
			active_contentMenu = contentMenu1;
			active_menu_content = menu_content1;
			active_document = document1;
			
			active_detailInfoMenu = detailInfoMenu1;
		}
		else
			if (Content_Tabs_Adapter.TAB_NAME_2.equals(tab)) {
				active_data_frame = "data_frame2";
				active_tab = Content_Tabs_Adapter.TAB_NAME_2;
				active_data_mask = dataMask2 !=null ? dataMask2.getInstance() : "";
				active_dataMaskFrame = dataMaskFrame2;
				active_dataMask = dataMask2;
				
				active_printBtn = button_printBtn2;
				active_saveBtn = button_saveBtn2;
				active_snapshotBtn = button_snapshotBtn2;
				active_zoomBtn = button_zoomBtn2;
				active_closeBtn = button_closeBtn2;

				active_infoLbl = label_infoLbl2;

				active_contentMenu = contentMenu2;
				active_menu_content = menu_content2;
				active_document = document2;
				
				active_detailInfoMenu = detailInfoMenu2;
			}
			else 
				if (Content_Tabs_Adapter.TAB_NAME_3.equals(tab)) {
					active_data_frame = "data_frame3";
					active_tab = Content_Tabs_Adapter.TAB_NAME_3;
					active_data_mask = dataMask3 !=null ? dataMask3.getInstance() : "";
					active_dataMaskFrame = dataMaskFrame3;
					active_dataMask = dataMask3;
					
					active_printBtn = button_printBtn3;
					active_saveBtn = button_saveBtn3;
					active_snapshotBtn = button_snapshotBtn3;
					active_zoomBtn = button_zoomBtn3;
					active_closeBtn = button_closeBtn3;

					active_infoLbl = label_infoLbl3;

					active_contentMenu = contentMenu3;
					active_menu_content = menu_content3;
					active_document = document3;
					
					active_detailInfoMenu = detailInfoMenu3;
				}
				else
					if (Content_Tabs_Adapter.TAB_NAME_4.equals(tab)) {
						active_data_frame = "data_frame4";
						active_tab = Content_Tabs_Adapter.TAB_NAME_4;
						active_data_mask = dataMask4 !=null ? dataMask4.getInstance() : "";						
						active_dataMaskFrame = dataMaskFrame4;
						active_dataMask = dataMask4;
						
						active_printBtn = button_printBtn4;
						active_saveBtn = button_saveBtn4;
						active_snapshotBtn = button_snapshotBtn4;
						active_zoomBtn = button_zoomBtn4;
						active_closeBtn = button_closeBtn4;

						active_infoLbl = label_infoLbl4;

						active_contentMenu = contentMenu4;
						active_menu_content = menu_content4;
						active_document = document4;
						
						active_detailInfoMenu = detailInfoMenu4;
					}
					else 
						if ("result_tab".equals(tab)) {
							// On the result tab every active reference is null, so print, save and
							// snapshot handlers do nothing and fillMenuInfo returns after
							// clearing.
							active_data_frame = "";
							active_tab = "result_tab";
							active_data_mask = "";
							active_dataMaskFrame = null;
							active_dataMask = null;
							
							active_printBtn = null;
							active_saveBtn = null;
							active_snapshotBtn = null;
							active_zoomBtn = null;
							active_closeBtn = null;

							active_infoLbl = null;
							
							active_contentMenu = null;
							active_menu_content = null;
							active_document = null;
							
							active_detailInfoMenu = null;
						}		

		// The outer menu is cleared before the new active mask refills it; this call has no null
		// check, so the callback must already be set.
		content_menuInterface_Callback.removeMenuItem(null, session_obj, params, xmlContainer);
		if (active_dataMask!=null) {
		}

		// Print and save targets follow the active mask and are reset to null when it lacks the
		// interface, so a button never reaches a mask on another tab.
		if (active_dataMask instanceof InternalPrintFunctionInterface) {
			printInterface = (InternalPrintFunctionInterface)active_dataMask;
		}
		else {
			printInterface = null;
		}
		
		if (active_dataMask instanceof InternalSaveFunctionInterface) {
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
		}
		else {
			saveInterface = null;
		}
		
		// Relies on active_document having been switched above; fillMenuInfo builds the
		// detail-info menu from it.
		fillMenuInfo(session_obj, params, xmlContainer);
		
		// The newly selected mask rebuilds its content menu items; masks without the interface get
		// no forwarding.
		if (active_dataMask instanceof InternalNavigationMenuInterface) {
			active_content_menuInterface = (InternalNavigationMenuInterface) active_dataMask;
			active_content_menuInterface.intializeMenu(session_obj, params, xmlContainer);
		}
		else {
			active_content_menuInterface = null;
		}
		
		xmlContainer.setDrawMode("valueupdate");
	}

	//-----------------------------------------------------------------------------
	public void closeTab(
			String tabName,
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {

		// Empties one tab without changing the selection; the tab's own resources are passed so
		// the active_* fields stay untouched.
		if ("tab1".equals(tabName)) {
			setEmptyMask(
					"data_frame1",
					"tab1",
					dataMaskFrame1,
					dataMask1,
					button_printBtn1,
					button_saveBtn1,
					button_snapshotBtn1,
					button_zoomBtn1,
					button_closeBtn1,
					label_infoLbl1,
					detailInfoMenu1,
					session_obj, params, xmlContainer);
			
			// setEmptyMask only redraws, so the slot is cleared here; the mask itself is not
			// disposed by this method.
			dataMask1 = null;			
			document1 = null;
			empty_status[0] = true;
		}
		else
			if ("tab2".equals(tabName)) {
				setEmptyMask(
						"data_frame2",
						"tab2",
						dataMaskFrame2,
						dataMask2,
						button_printBtn2,
						button_saveBtn2,
						button_snapshotBtn2,
						button_zoomBtn2,
						button_closeBtn2,
						label_infoLbl2,
						detailInfoMenu2,
						session_obj, params, xmlContainer);
				
				dataMask2 = null;
				document2 = null;
				empty_status[1] = true;
			}
			else 
				if ("tab3".equals(tabName)) {
					setEmptyMask(
							"data_frame3",
							"tab3",
							dataMaskFrame3,
							dataMask3,
							button_printBtn3,
							button_saveBtn3,
							button_snapshotBtn3,
							button_zoomBtn3,
							button_closeBtn3,
							label_infoLbl3,
							detailInfoMenu3,
							session_obj, params, xmlContainer);
					
					dataMask3 = null;
					document3 = null;
					empty_status[2] = true;
				}
				else
					if ("tab4".equals(tabName)) {
						setEmptyMask(
								"data_frame4",
								"tab4",
								dataMaskFrame4,
								dataMask4,
								button_printBtn4,
								button_saveBtn4,
								button_snapshotBtn4,
								button_zoomBtn4,
								button_closeBtn4,
								label_infoLbl4,
								detailInfoMenu4,
								session_obj, params, xmlContainer);
						
						dataMask4 = null;
						document4 = null;
						empty_status[3] = true;
					}
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//-----------------------------------------------------------------------------
	// Shows the empty mask on all four tabs, forgets their documents and selects  
	// the result tab.                                                             
	//-----------------------------------------------------------------------------
	public void setEmptyMask(
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Each tab is emptied with its own resources; the slot fields are reset only after all
		// four redraws.
		setEmptyMask(
				"data_frame1",
				"tab1",
				dataMaskFrame1,
				dataMask1,
				button_printBtn1,
				button_saveBtn1,
				button_snapshotBtn1,
				button_zoomBtn1,
				button_closeBtn1,
				label_infoLbl1,
				detailInfoMenu1,
				session_obj, params, xmlContainer);
		
		setEmptyMask(
				"data_frame2",
				"tab2",
				dataMaskFrame2,
				dataMask2,
				button_printBtn2,
				button_saveBtn2,
				button_snapshotBtn2,
				button_zoomBtn2,
				button_closeBtn2,
				label_infoLbl2,
				detailInfoMenu2,
				session_obj, params, xmlContainer);
		
		setEmptyMask(
				"data_frame3",
				"tab3",
				dataMaskFrame3,
				dataMask3,
				button_printBtn3,
				button_saveBtn3,
				button_snapshotBtn3,
				button_zoomBtn3,
				button_closeBtn3,
				label_infoLbl3,
				detailInfoMenu3,
				session_obj, params, xmlContainer);
		
		setEmptyMask(
				"data_frame4",
				"tab4",
				dataMaskFrame4,
				dataMask4,
				button_printBtn4,
				button_saveBtn4,
				button_snapshotBtn4,
				button_zoomBtn4,
				button_closeBtn4,
				label_infoLbl4,
				detailInfoMenu4,
				session_obj, params, xmlContainer);
		
		dataMask1 = null;
		dataMask2 = null;
		dataMask3 = null;
		dataMask4 = null;
		document1 = null;
		document2 = null;
		document3 = null;
		document4 = null;
		
		empty_status[0] = true;
		empty_status[1] = true;
		empty_status[2] = true;
		empty_status[3] = true;
		
		// Only the active mask is cleared; the other active_* references still point at the last
		// selected tab.
		active_dataMask = null;
		
		// Unlike setActiveTab, this path tolerates a missing outer callback, since show calls it
		// before one may be set.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.removeMenuItem(null, session_obj, params, xmlContainer);
		}
		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//-----------------------------------------------------------------------------
	public void setDocumentResult(
			String title,
			Application.DOCUMENT documents[],
			String searchDisplayHeaderText,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// The adapter turns the documents into HTML links; onResultSelected later resolves a
		// clicked link back to one of these documents.
		html_result.setValue(content_tabs_adapter.getDocumentResult(title,documents,main_screen_adapter,searchDisplayHeaderText,
				session_obj,params,xmlContainer));
		xmlContainer.insertValue(html_result.show(params));		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	//-----------------------------------------------------------------------------
	public void setFunctionResult(
			Application.FUNCTION functions[],
			String searchDisplayHeaderText,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Convenience overload that uses no system-type filter.
		setFunctionResult(functions,searchDisplayHeaderText,null,session_obj,
				params,xmlContainer);
	}	
	
	//-----------------------------------------------------------------------------
	public void setFunctionResult(
			Application.FUNCTION functions[],
			String searchDisplayHeaderText,
			String filteredSystemTypeName,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		html_result.setValue(content_tabs_adapter.getFunctionResult(functions,main_screen_adapter,
				searchDisplayHeaderText,filteredSystemTypeName,
				session_obj,params,xmlContainer));
		xmlContainer.insertValue(html_result.show(params));		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	

	//-----------------------------------------------------------------------------
	public void setSearchResult(
			Application.CLASSIFIED_MANUFACTURER _selectedManufacturer,
			Application.CLASSIFIED_MODEL _selectedModel,
			Application.YEAR _selectedYear,
			LineParserResult _selectedBodystyle,
			Application.EngineInformation literFromGex,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// The saved liter rows of the main screen mask are read here, so that mask must be
		// assigned before a search result is shown.
		html_result.setValue(content_tabs_adapter.getSearchResult(
				_selectedManufacturer,
				_selectedModel,
				_selectedYear,
			    _selectedBodystyle,
				
			    main_screen_adapter,
			    
			    main_screen_mask.WOW_Liters.getSavedRows(),
			    literFromGex,
			    
			    session_obj,params,xmlContainer));
		
		xmlContainer.insertValue(html_result.show(params));
		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//-----------------------------------------------------------------------------
	private void updateLiterInformationsText(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Reads the currently selected liter and model from the main screen mask, so this must run
		// after those fields have been updated, as onResultSelected does.
		html_result.setValue(content_tabs_adapter.getLiterInformationsText(
				main_screen_mask.selectedLiter,main_screen_mask.WOW_Liters.getSavedRows(),main_screen_adapter,
				main_screen_mask.selectedModel,
				session_obj,params,xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		
		xmlContainer.insertValue(setTabPageStatus(new String[] {"result_tab"}, new String[] {"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//-----------------------------------------------------------------------------
	private void setEmptyMask(
			String active_data_frame,
			String active_tab,
			PDAppServerXMLMaskFrame active_dataMaskFrame,
			PDMaskEquivalent active_dataMask,
			PDAppServerXMLButton active_printBtn,
			PDAppServerXMLButton active_saveBtn,
			PDAppServerXMLButton active_snapshotBtn,
			PDAppServerXMLButton active_zoomBtn,
			PDAppServerXMLButton active_closeBtn,
			PDAppServerXMLLabel active_infoLbl,
			ToolbarMenuControl active_detailInfoMenu,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// The parameters share names with the active_* fields and shadow them, so the body works
		// on the tab passed in, not on the selected one.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.removeMenuItem(null, session_obj, params, xmlContainer);
		}
		
		// The content menu is found from the tab name; removing all items and clearing the
		// has_menuitems flag keeps onZoom from enabling an empty content item.
		if (Content_Tabs_Adapter.TAB_NAME_1.equals(active_tab)) {
			xmlContainer.insertValue(contentMenu1.removeMenuItem(null));
			has_menuitems1 = false;
		} 
		else 
			if (Content_Tabs_Adapter.TAB_NAME_2.equals(active_tab)) {
				xmlContainer.insertValue(contentMenu2.removeMenuItem(null));
				has_menuitems2 = false;
			} 
			else 
				if (Content_Tabs_Adapter.TAB_NAME_3.equals(active_tab)) {
					xmlContainer.insertValue(contentMenu3.removeMenuItem(null));
					has_menuitems3 = false;
				} 
				else
					if (Content_Tabs_Adapter.TAB_NAME_4.equals(active_tab)) {
						xmlContainer.insertValue(contentMenu4.removeMenuItem(null));
						has_menuitems4 = false;
					}
		
		// Only the detail menu is null-guarded; the label and buttons must be non-null, which
		// holds for the per-tab resources but not for the result tab's active references.
		if (active_detailInfoMenu!=null) {
			xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
		}
		
		// A fresh 300 by 300 frame with the tab's frame name carries the empty placeholder mask.
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, active_data_frame);
		
		// The empty mask is looked up by class and instance name and inserted into the frame's
		// data container before it is shown.
		PDMaskEquivalent empty_mask = application.getMask(session_obj, "torreza.masks.Mask_main_screen_emptyImpl", "main_screen_empty");
		frame.insertMask(empty_mask, "data_container", session_obj, params, xmlContainer);
		empty_mask.show(session_obj, params, xmlContainer);
		
		// Button states are set before show so the client receives them already hidden.
		active_infoLbl.setValue(" ");		
		active_saveBtn.setVisibleState("hidden");
		active_snapshotBtn.setVisibleState("hidden");
		active_printBtn.setVisibleState("hidden");		
		active_closeBtn.setVisibleState("hidden");
		active_zoomBtn.setVisibleState("hidden");
		
		// Replacing the mask frame makes the client drop the previous content before the new frame
		// layout arrives below.
		xmlContainer.insertValue(active_dataMaskFrame.replace());
		xmlContainer.insertValue(active_infoLbl.show(params));
		xmlContainer.insertValue(active_printBtn.show(params));
		xmlContainer.insertValue(active_saveBtn.show(params));
		xmlContainer.insertValue(active_snapshotBtn.show(params));
		xmlContainer.insertValue(active_closeBtn.show(params));
		xmlContainer.insertValue(active_zoomBtn.show(params));

		xmlContainer.insertFrame(frame.getFrameLayout());
		// Caption and icon are reset for the named tab only.
		xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab}, new String[]{" -  " + empty_text + "  - "}));
		xmlContainer.insertValue(setTabPageIcon(new String[]{active_tab}, new String[]{""}));
		
		xmlContainer.insertValue(empty_mask.setTransparent(true));
	}
	
	//-----------------------------------------------------------------------------
	public void setDataMask(
			DOCUMENT document,
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Convenience overload without an automation callback.
		setDataMask(document, null, session_obj, params, xmlContainer);
	}
	
	//-----------------------------------------------------------------------------
	public void setDataMask(
			DOCUMENT document, 
			InternalMaskAutomationCallbackInterface automation_callback, 
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// The default is displayInNewWindow false, meaning a document may replace the active tab's
		// content.
		setDataMask(document,automation_callback,false,session_obj,params,xmlContainer);
	}
	
	//-----------------------------------------------------------------------------
	public String setDataMask(
			DOCUMENT document, 
			boolean displayInNewWindow,
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Returns the instance name of the mask that is active after the call.
		return setDataMask(document, null, displayInNewWindow, session_obj, params, xmlContainer);
	}
	
	/**
	 * Counter that makes the names of created masks unique: the first is "data_mask1", the next
	 * "data_mask2", and so on; it is never reset.
	 */
	int instanceCounter = 1;
	
	//-----------------------------------------------------------------------------
	private String setDataMask(
			DOCUMENT document,
			InternalMaskAutomationCallbackInterface automation_callback, 
			boolean displayInNewWindow,
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// A pending tab-selection dialog is cancelled so that its onClose cannot place an older
		// document later.
		if (cts_mask != null) {
			cts_mask.onCancel(session_obj, params, xmlContainer);
		}
		
		// If this exact document object already sits on a tab, that tab is selected and no new
		// mask is created.
		String tabName = getTABForLoadedDocument(document);
		if (tabName != null) {
			setActiveTab(tabName, session_obj, params, xmlContainer);
			xmlContainer.insertValue(setTabPageStatus(new String[] {tabName}, new String[] {"selected"}));
		}
		else {
			// A new mask instance is made for each open request, named with the counter, even if
			// the request later ends in a dialog or a veto.
			PDMaskEquivalent docMask =  document.getContentMask(session_obj, params, xmlContainer).getMaskInstance(
					"data_mask" + (instanceCounter++),
					session_obj,
					params,
					xmlContainer);
			// Masks that need devices go through the device check first; all others go straight to
			// the type check.
			if (docMask instanceof InternalDeviceUsageInterface) {
				checkWhetherRequiredDevicesInUse(document,docMask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
			else {
				checkSysAndDocType(document,docMask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
		}
		
		// When a dialog is pending (device confirmation or tab selection), this is still the
		// previously active mask's name, not the new one.
		return active_data_mask;
	}
	
	//-----------------------------------------------------------------------------
	private String getTABForLoadedDocument(final DOCUMENT document) {
		// Comparison is by reference, so an equal but different document object is not found here;
		// identifyOpenDocumentMask matches by type instead.
		if (document == document1) {
			return "tab1";
		}
		if (document == document2) {
			return "tab2";
		}
		if (document == document3) {
			return "tab3";
		}
		if (document == document4) {
			return "tab4";
		}
		return null;
	}
	
	//-----------------------------------------------------------------------------
	private String getTABForIndex(final int index) {
		// Maps array indexes 0 to 3 to the four tab names, matching the order of dataMasks and
		// empty_status; any other index gives null.
		switch (index) {
		case 0:
			return Content_Tabs_Adapter.TAB_NAME_1;
		case 1:
			return Content_Tabs_Adapter.TAB_NAME_2;
		case 2:
			return Content_Tabs_Adapter.TAB_NAME_3;
		case 3:
			return Content_Tabs_Adapter.TAB_NAME_4;					
		default:
			return null;
		}
	}
	
	//-----------------------------------------------------------------------------
	private void checkWhetherRequiredDevicesInUse(
			final DOCUMENT document,
			final PDMaskEquivalent docMask,
			final InternalMaskAutomationCallbackInterface automation_callback, 
			final boolean displayInNewWindow,
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// The mask lists the devices it needs; each one is checked for availability.
		int [] deviceIDs = ((InternalDeviceUsageInterface)docMask).getRequiredDevices(session_obj, params, xmlContainer);
		
		Vector<DeviceAvailability> blockedDevices = new Vector<DeviceAvailability>();
		
		for (int deviceID : deviceIDs) {
			// Only devices whose availability state equals 3 are collected; a null availability is
			// skipped.
			DeviceAvailability da = InternalDeviceHandler.getInstance(application).getDeviceAvailability(deviceID, session_obj, params, xmlContainer);
			if (da!=null && da.getAvailabilityState() == 3) {
				blockedDevices.add(da);
			}
		}
		
		if (blockedDevices.size() > 0) {
			boolean veto = false;
			// One flag per blocked device: a device vetoes when the mask that holds it answers
			// that the device is still in use. Masks without InternalDeviceUsageInterface never
			// veto. For example, with two blocked devices where only the second holder answers in
			// use, veto becomes true and only the second device is listed below.
			boolean [] vetoFromDevice = new boolean [blockedDevices.size()];
			for (int di = 0; di < blockedDevices.size(); di++) {
				vetoFromDevice[di] = false;
				PDMaskEquivalent mask = application.getMask(blockedDevices.get(di).getBlockingMaskInstanceName());
				if (mask instanceof InternalDeviceUsageInterface) {
					vetoFromDevice[di] = !((InternalDeviceUsageInterface)mask).isDeviceNotInUse(blockedDevices.get(di).getDeviceID(), session_obj, params, xmlContainer);
					veto |= vetoFromDevice[di];
				}
			}
			// Without a veto the user may take the devices over; the request is parked in the hash
			// and the dialog's answer arrives at takeDeviceDialogResult via the callback name
			// instance + ".takeDeviceDialogResult".
			if (!veto) {
				takeDeviceDialogParameterhash.put("tmp_document", document);
				takeDeviceDialogParameterhash.put("tmp_mask", docMask);
				// Hashtable refuses null values, so the automation callback is stored only when
				// present and reads back as null otherwise.
				if (automation_callback!=null) {
					takeDeviceDialogParameterhash.put("tmp_automation_callback", automation_callback);
				}
				// The boolean is stored as a string and read back with getBool.
				takeDeviceDialogParameterhash.put("tmp_displayInNewWindow", ""+displayInNewWindow);
				takeDeviceDialogParameterhash.put("tmp_blockedDevices", blockedDevices);
				
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
				buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
				buffer.append("<body>");
				buffer.append("<H2><font color=red>");
				buffer.append(application.getLabel("#ATTENTION#"));
				buffer.append("</font></H2>");
				// Messages come from the application by number, with the text given here passed as
				// the second argument.
				buffer.append(application.getMessage(11619, "Der gew\u00e4hlte Funktionsbereich kann nicht gestartet werden, da folgende Ger\u00e4te bereits in Verwendung sind:"));
				buffer.append("<br>");
				buffer.append("<br>");
				buffer.append("<table border=1 width=100%>");
				buffer.append("<tr><th align=left>");
				buffer.append(application.getLabel("#DEVICE#"));
				buffer.append("</th><th align = left>");
				buffer.append(application.getLabel("#IN_USE_OF#"));
				buffer.append("</th></tr>");
				for (int j = 0; j < blockedDevices.size(); j++) {
					buffer.append("<tr><td>");
					buffer.append(blockedDevices.get(j).getDeviceName());
					buffer.append("</td><td>");
					// The second column names the document whose mask holds the device, taken from
					// the tab whose mask instance matches.
					buffer.append(getTextFromDocumentForInstance(blockedDevices.get(j).getBlockingMaskInstanceName(),true,true));
					buffer.append("</td></tr>");
				}
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11620, "Wenn Sie den Vorgang fortsetzen werden alle aktiven Funktionsbereiche beendet, sodass auf die Ger\u00e4te zugegriffen werden kann."));
				buffer.append("<br>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11621, "M\u00f6chten Sie den Vorgang fortsetzen?"));
				buffer.append("</body></html>");
				
				application.showMaskDialog(
						getInstance(), 
						true, 
						true, 
						buffer.toString(),
						null, 
						null, 
						null, 
						new Button(application.getLabel("#NO#")), 
						new Button(application.getLabel("#YES#")), 
						getInstance() + ".takeDeviceDialogResult", 
						session_obj, 
						params, 
						xmlContainer);				
			}
			else {
				// With a veto nothing is opened; only the vetoing devices are listed and the user
				// must close those areas first.
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
				buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
				buffer.append("<body>");
				buffer.append("<H2><font color=red>");
				buffer.append(application.getLabel("#ATTENTION#"));
				buffer.append("</font></H2>");
				buffer.append(application.getMessage(11619, "Der gew\u00e4hlte Funktionsbereich kann nicht gestartet werden, da folgende Ger\u00e4te bereits in Verwendung sind:"));
				buffer.append("<br>");
				buffer.append("<br>");
				buffer.append("<table border=1 width=100%>");
				buffer.append("<tr><th align=left>");
				buffer.append(application.getLabel("#DEVICE#"));
				buffer.append("</th><th align = left>");
				buffer.append(application.getLabel("#IN_USE_OF#"));
				buffer.append("</th></tr>");
				for (int j = 0; j < vetoFromDevice.length; j++) {
					if (vetoFromDevice[j]) {
						buffer.append("<tr><td>");
						buffer.append(blockedDevices.get(j).getDeviceName());
						buffer.append("</td><td>");
						buffer.append(getTextFromDocumentForInstance(blockedDevices.get(j).getBlockingMaskInstanceName(),true,true));
						buffer.append("</td></tr>");
					}
				}
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11622, "Bitte schlie\u00dfen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
				buffer.append("</body></html>");
				displayErrorMessage(
						buffer.toString(),
						session_obj, 
						params, 
						xmlContainer);
			}
		}
		else {
			// No device is blocked, so the request continues as if no device check were needed.
			checkSysAndDocType(document,docMask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	private StringBuffer getTextFromDocumentForInstance(final String instanceName, boolean displaySysType, boolean displayDocumentType) {
		
		// Searches the four tabs for a mask with this instance name; tabs whose mask is null are
		// skipped.
		DOCUMENT tmpDoc = null;
		
		if (dataMask1!=null && dataMask1.getInstance().equals(instanceName)) {
			tmpDoc = document1;
		}
		else if (dataMask2!=null && dataMask2.getInstance().equals(instanceName)) {
			tmpDoc = document2;
		}
		else if (dataMask3!=null && dataMask3.getInstance().equals(instanceName)) {
			tmpDoc = document3;
		}
		else if (dataMask4!=null && dataMask4.getInstance().equals(instanceName)) {
			tmpDoc = document4;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		if (tmpDoc!=null) {
			if (displaySysType) {
				buffer.append(tmpDoc.getSystem().getTypeName());
				buffer.append(" - ");
			}
			if (displayDocumentType) {
				buffer.append(tmpDoc.getTypeName());
				buffer.append(" - ");
			}
			buffer.append(tmpDoc.getName());
		}
		
		return buffer;
	}
	
	//-----------------------------------------------------------------------------
	public void takeDeviceDialogResult(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Only a dialog input of 4 continues the request; any other answer just discards the
		// parked parameters.
		InputResult result = application.getDialogInputResult();
		if (result.input == 4) {
			
			// The vector stored by checkWhetherRequiredDevicesInUse is cast back; it holds only
			// the devices found blocked at that time.
			Vector<DeviceAvailability> blockedDevices = (Vector<DeviceAvailability>)takeDeviceDialogParameterhash.get("tmp_blockedDevices");
			
			for (DeviceAvailability da : blockedDevices) {
				// Each holding mask is told to release the device and is then disposed.
				PDMaskEquivalent mask = application.getMask(da.getBlockingMaskInstanceName());
				if (mask instanceof InternalDeviceUsageInterface) {
					((InternalDeviceUsageInterface) mask).shutDown(da.getDeviceID(),session_obj, params, xmlContainer);
					
					mask.dispose(session_obj, params, xmlContainer);
				}
				
				// The tab that held the mask is emptied unless it is the selected tab, which stays
				// in place because the new document may replace it next.
				if (dataMask1!=null && dataMask1.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab1".equals(active_tab)) {
					closeTab("tab1", session_obj, params, xmlContainer);
				}
				else if (dataMask2!=null && dataMask2.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab2".equals(active_tab)) {
					closeTab("tab2", session_obj, params, xmlContainer);
				}
				else if (dataMask3!=null && dataMask3.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab3".equals(active_tab)) {
					closeTab("tab3", session_obj, params, xmlContainer);
				}
				else if (dataMask4!=null && dataMask4.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab4".equals(active_tab)) {
					closeTab("tab4", session_obj, params, xmlContainer);
				}				
			}
			
			// Continues with placement directly, without the same-type check of
			// checkSysAndDocType.
			displayDocumentInNewWindow(
					(DOCUMENT)takeDeviceDialogParameterhash.get("tmp_document"), 
					(PDMaskEquivalent)takeDeviceDialogParameterhash.get("tmp_mask"), 
					(InternalMaskAutomationCallbackInterface)takeDeviceDialogParameterhash.get("tmp_automation_callback"), 
					getBool((String)takeDeviceDialogParameterhash.get("tmp_displayInNewWindow")), 
					session_obj, 
					params, 
					xmlContainer);
		}
		// Cleared on every answer, so a later dialog never sees an old request.
		takeDeviceDialogParameterhash.clear();
	}

	//-----------------------------------------------------------------------------
	private void checkSysAndDocType(
			final DOCUMENT document, 
			final PDMaskEquivalent mask,
			final InternalMaskAutomationCallbackInterface automation_callback,
			final boolean displayInNewWindow, 
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// A tab already showing a document of the same system type and document type is reused
		// unless a new window was asked for.
		String tabName = identifyOpenDocumentMask(document,session_obj,params,xmlContainer);
		if (tabName != null && !displayInNewWindow) {
			setActiveTab(tabName, session_obj, params, xmlContainer);
			xmlContainer.insertValue(setTabPageStatus(new String[] {tabName}, new String[] {"selected"}));
			// hasMaskVeto calls the mask's back method; a false answer means the mask refuses to
			// be replaced and the user gets an error instead.
			if (hasMaskVeto(active_dataMask,session_obj,params,xmlContainer)) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
				buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
				buffer.append("<body>");
				buffer.append("<H2><font color=red>");
				buffer.append(application.getLabel("#ATTENTION#"));
				buffer.append("</font></H2>");
				buffer.append(application.getMessage(11623, "Der gew\u00e4hlte Funktionsbereich kann nicht gestartet werden, da folgender Funktionsbereich nicht automatisch geschlossen werden darf:"));
				buffer.append("<br>");
				buffer.append("<br>");
				buffer.append("<table border=1 width=100%>");
				buffer.append("<tr><th align=left>");
				buffer.append(application.getLabel("#FUNCTIONS#"));
				buffer.append("</th></tr>");
				buffer.append("<tr><td>");				
				// Both flags are false, so only the document name of the selected tab is listed.
				buffer.append(getTextFromDocumentForInstance(active_data_mask,false,false));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11622, "Bitte schlie\u00dfen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
				buffer.append("</body></html>");
				displayErrorMessage(
						buffer.toString(),
						session_obj, 
						params, 
						xmlContainer);
			}
			else {
				// The existing tab is handed the new document and mask in place of the old ones.
				setDataMaskOnTab(tabName,document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
		}
		else {			
			displayDocumentInNewWindow(document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	private void displayDocumentInNewWindow(
			final DOCUMENT document, 
			final PDMaskEquivalent mask,
			final InternalMaskAutomationCallbackInterface automation_callback,
			final boolean displayInNewWindow, 
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// An explicit new-window request always goes to a free tab.
		if (displayInNewWindow) {
			loadDocumentInFreeTab(document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
		}
		else {
			// A refusing active mask or the result tab leads to a free tab; otherwise the active
			// tab's content is replaced.
			if (hasMaskVeto(active_dataMask,session_obj,params,xmlContainer)) {
				loadDocumentInFreeTab(document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
			else if (Content_Tabs_Adapter.TAB_NAME_RESULT.equals(active_tab)) {
				loadDocumentInFreeTab(document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
			else {
				setDataMaskOnTab(active_tab,document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
			}
		}
	}

	//-----------------------------------------------------------------------------
	private boolean hasMaskVeto(
			final PDMaskEquivalent mask, 
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		boolean veto = false;
		// Null masks and masks without InternalBackFunctionInterface2 never veto; for the others
		// the back call doubles as the question.
		if (mask!=null && mask instanceof InternalBackFunctionInterface2) {
			veto = !((InternalBackFunctionInterface2)mask).back(session_obj, params, xmlContainer);
		}
		return veto;
	}
	
	//-----------------------------------------------------------------------------
	private String identifyOpenDocumentMask(final DOCUMENT document, Session session_obj, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {
		
		// First match in tab order wins; documentN is dereferenced whenever dataMaskN is non-null,
		// which relies on the two being set and cleared together.
		if (dataMask1!=null && document1.getSystem().getType() == document.getSystem().getType() && document1.getType() == document.getType()) { return "tab1";}
		if (dataMask2!=null && document2.getSystem().getType() == document.getSystem().getType() && document2.getType() == document.getType()) { return "tab2"; }
		if (dataMask3!=null && document3.getSystem().getType() == document.getSystem().getType() && document3.getType() == document.getType()) { return "tab3"; }
		if (dataMask4!=null && document4.getSystem().getType() == document.getSystem().getType() && document4.getType() == document.getType()) { return "tab4"; }
		
		return null;
	}
	
	//-----------------------------------------------------------------------------
	private void displayErrorMessage(
			final String htmlText,
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// A one-button OK dialog with an empty callback, so closing it triggers nothing further.
		application.showMaskDialog(
				getInstance(), 
				true, 
				true,
				htmlText,
				null,
				null,
				null, 
				null, 
				new Button(application.getLabel("#OK#")), 
				"", 
				session_obj, 
				params, 
				xmlContainer);
	}
	
	//-----------------------------------------------------------------------------
	private void loadDocumentInFreeTab(
			final DOCUMENT document, 
			final PDMaskEquivalent mask,
			final InternalMaskAutomationCallbackInterface automation_callback,
			final boolean displayInNewWindow, 
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// getNextFreeTab already marks the chosen slot as taken.
		final String nextFreeTab = getNextFreeTab();
		if (nextFreeTab != null) {
			setDataMaskOnTab(nextFreeTab,document,mask,automation_callback,displayInNewWindow,session_obj,params,xmlContainer);
		}
		else {
			// no free tab: let the user choose which tab to replace
			cts_mask = (Mask_content_tabs_selectionImpl)application.getMask(session_obj,"torreza.masks.Mask_content_tabs_selectionImpl","content_tabs_selection");
			
			final DOCUMENT _document = document;
			final PDMaskEquivalent _mask = mask;
			final InternalMaskAutomationCallbackInterface _automation_callback = automation_callback;
			final boolean _displayInNewWindow = displayInNewWindow;
			
			cts_mask.setTabInfo1(document1,hasMaskVeto(dataMask1,session_obj,params,xmlContainer),session_obj,params,xmlContainer);
			cts_mask.setTabInfo2(document2,hasMaskVeto(dataMask2,session_obj,params,xmlContainer),session_obj,params,xmlContainer);
			cts_mask.setTabInfo3(document3,hasMaskVeto(dataMask3,session_obj,params,xmlContainer),session_obj,params,xmlContainer);
			cts_mask.setTabInfo4(document4,hasMaskVeto(dataMask4,session_obj,params,xmlContainer),session_obj,params,xmlContainer);
			
			cts_mask.setInternalMaskCallBackInterface(new InternalMaskCallBackInterface() {
				
				public void onShow(
						Session session_obj,
						Hashtable params, 
						XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				}
				
				public void onClose(
						Session session_obj,
						Hashtable params, 
						XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
					
					// The choice is read when the selection window closes; a value that names none
					// of the four tabs places nothing.
					String tabName = cts_mask.getSelectedFunctionValue(session_obj, params, xmlContainer);

					if (Content_Tabs_Adapter.TAB_NAME_1.equals(tabName)) {
						setDataMaskOnTab(tabName,_document,_mask,_automation_callback,_displayInNewWindow,session_obj,params,xmlContainer);						
					}
					if (Content_Tabs_Adapter.TAB_NAME_2.equals(tabName)) {
						setDataMaskOnTab(tabName,_document,_mask,_automation_callback,_displayInNewWindow,session_obj,params,xmlContainer);						
					}
					if (Content_Tabs_Adapter.TAB_NAME_3.equals(tabName)) {
						setDataMaskOnTab(tabName,_document,_mask,_automation_callback,_displayInNewWindow,session_obj,params,xmlContainer);						
					}
					if (Content_Tabs_Adapter.TAB_NAME_4.equals(tabName)) {
						setDataMaskOnTab(tabName,_document,_mask,_automation_callback,_displayInNewWindow,session_obj,params,xmlContainer);						
					}
					
					// The selection window is closed in every case, including when nothing was
					// placed.
					cts_mask.closeInternalMaskWindow(session_obj, params, xmlContainer);
				}
			}, session_obj, params, xmlContainer);
			
			// The selection window is sized 530 by 280 and passed -1 for both coordinates.
			cts_mask.showInternalMaskWindow(getInstance(), -1, -1, 530, 280, session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	private String getNextFreeTab() {
		
		// The search starts at the active tab and wraps through the others. For example, with
		// active_tab "tab2" and empty_status {true,false,false,true}, tab2 and tab3 are taken and
		// tab4 is free, so "tab4" is returned and empty_status[3] becomes false.
		if ("tab1".equals(active_tab)) {
			if (empty_status[0]) {
				empty_status[0] = false;
				return "tab1";
			}
			else if (empty_status[1]) {empty_status[1] = false;return "tab2";}
			else if (empty_status[2]) {empty_status[2] = false;return "tab3";}
			else if (empty_status[3]) {empty_status[3] = false;return "tab4";}
		}
		else if ("tab2".equals(active_tab)) {
			if (empty_status[1]) {
				empty_status[1] = false;
				return "tab2";
			}
			else if (empty_status[2]) {empty_status[2] = false;return "tab3";}
			else if (empty_status[3]) {empty_status[3] = false;return "tab4";}
			else if (empty_status[0]) {empty_status[0] = false;return "tab1";}
		}
		else if ("tab3".equals(active_tab)) {
			if (empty_status[2]) {
				empty_status[2] = false;
				return "tab3";
			}
			else if (empty_status[3]) {empty_status[3] = false;return "tab4";}
			else if (empty_status[0]) {empty_status[0] = false;return "tab1";}
			else if (empty_status[1]) {empty_status[1] = false;return "tab2";}
		}
		else if ("tab4".equals(active_tab)) {
			if (empty_status[3]) {
				empty_status[3] = false;
				return "tab4";
			}
			else if (empty_status[0]) {empty_status[0] = false;return "tab1";}
			else if (empty_status[1]) {empty_status[1] = false;return "tab2";}
			else if (empty_status[2]) {empty_status[2] = false;return "tab3";}
		}
		else if (Content_Tabs_Adapter.TAB_NAME_RESULT.equals(active_tab)) {
			// From the result tab the search runs from tab1 upward and claims the first free slot.
			for (int i = 0; i < empty_status.length; i++) {
				if (empty_status[i]) {
					empty_status[i] = false;
					switch (i) {
					case 0:
						return Content_Tabs_Adapter.TAB_NAME_1;
					case 1:
						return Content_Tabs_Adapter.TAB_NAME_2;
					case 2:
						return Content_Tabs_Adapter.TAB_NAME_3;
					case 3:
						return Content_Tabs_Adapter.TAB_NAME_4;					
					default:
						return null;
					}					
				}
			}
			return null;
		}
		// An active_tab matching no branch, or no free slot at all, gives null.
		return null;
	}

	//-----------------------------------------------------------------------------
	private void setDataMaskOnTab(
			String tabName,
			final DOCUMENT document, 
			final PDMaskEquivalent documentMask,
			final InternalMaskAutomationCallbackInterface automation_callback, 
			final boolean displayInNewWindow, 
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// A null document is ignored before any state changes.
		if (document==null) return;
		
		// The outer menu is cleared now because the new mask will refill it through the callbacks
		// wired below.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.removeMenuItem(null, session_obj, params, xmlContainer);
		}
		
		// A request aimed at the result tab goes to the next free tab, or to tab1 if none is free,
		// which then overwrites tab1's document.
		if ("result_tab".equals(tabName)) {
			tabName = getNextFreeTab();
			if (tabName == null) {
				tabName = Content_Tabs_Adapter.TAB_NAME_1;
			}
		}

		// Each branch points the active_* fields at the target tab and stores the document and
		// mask in that tab's slot; the previous mask of the slot is simply overwritten.
		if ("tab1".equals(tabName)) {
			active_data_frame = "data_frame1";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame1;
			
			active_printBtn = button_printBtn1;
			active_saveBtn = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn = button_zoomBtn1;
			active_closeBtn = button_closeBtn1;

			active_infoLbl = label_infoLbl1;			

			active_contentMenu = contentMenu1;
			active_menu_content = menu_content1;
			active_detailInfoMenu = detailInfoMenu1;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask1 = active_dataMask;
			document1 = active_document;			
			
			has_menuitems1 = false;
			
			empty_status[0] = false;
		} 
		else if ("tab2".equals(tabName)) {
			active_data_frame = "data_frame2";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame2;
			
			active_printBtn = button_printBtn2;
			active_saveBtn = button_saveBtn2;
			active_snapshotBtn = button_snapshotBtn2;
			active_zoomBtn = button_zoomBtn2;
			active_closeBtn = button_closeBtn2;

			active_infoLbl = label_infoLbl2;

			active_contentMenu = contentMenu2;
			active_menu_content = menu_content2;
			active_detailInfoMenu = detailInfoMenu2;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask2 = active_dataMask;
			document2 = active_document;			
			
			has_menuitems2 = false;			
			
			empty_status[1] = false;
		} 
		else if ("tab3".equals(tabName)) {
			active_data_frame = "data_frame3";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame3;
			
			active_printBtn = button_printBtn3;
			active_saveBtn = button_saveBtn3;
			active_snapshotBtn = button_snapshotBtn3;
			active_zoomBtn = button_zoomBtn3;
			active_closeBtn = button_closeBtn3;

			active_infoLbl = label_infoLbl3;
			
			active_contentMenu = contentMenu3;
			active_menu_content = menu_content3;
			active_detailInfoMenu = detailInfoMenu3;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask3 = active_dataMask;
			document3 = active_document;			
			
			has_menuitems3 = false;
			
			empty_status[2] = false;
		} 
		else if ("tab4".equals(tabName)) {
			active_data_frame = "data_frame4";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame4;
			
			active_printBtn = button_printBtn4;
			active_saveBtn = button_saveBtn4;
			active_snapshotBtn = button_snapshotBtn4;
			active_zoomBtn = button_zoomBtn4;
			active_closeBtn = button_closeBtn4;

			active_infoLbl = label_infoLbl4;
			
			active_contentMenu = contentMenu4;
			active_menu_content = menu_content4;
			active_detailInfoMenu = detailInfoMenu4;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask4 = active_dataMask;
			document4 = active_document;			
			
			has_menuitems4 = false;
			
			empty_status[3] = false;
		}
		
		// active_tab is updated only after the slot is filled, so the has_menuitems flags set by
		// addMenuItem_* land on the new tab.
		active_tab = tabName;		
		
		// Zoom and close buttons are always enabled first; automation mode hides them again
		// further down.
		active_zoomBtn.setVisibleStateEnabled();
		active_closeBtn.setVisibleStateEnabled();
		
		// The zoom callback is wired before the mask is shown, so the mask can call zoomIn or
		// zoomOut at any point after that.
		if (active_dataMask instanceof InternalZoomInterface) {
			((InternalZoomInterface)active_dataMask).setInternalZoomCallbackInterface(this, session_obj, params, xmlContainer);
		}
		
		// A new frame named after the tab receives the mask in its data container, and the mask
		// renders its content.
		PDFrameEquivalent frame  = application.createFrame(0, 0, 300, 300, active_data_frame);
		frame.insertMask(active_dataMask, "data_container", session_obj, params, xmlContainer);
		active_dataMask.show(session_obj, params, xmlContainer);		
		
		// Masks with InternalTitleInterface write title and subtitle into the info label through
		// an adapter; other masks get the document title once.
		if (active_dataMask instanceof InternalTitleInterface) {
			InternalTitleInterface titleInterface = (InternalTitleInterface)active_dataMask;
			titleInterface.setTitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session_obj, params, xmlContainer);
			titleInterface.setSubtitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session_obj, params, xmlContainer);
		}		
		else {
			InternalTitleInterface titleInterface = null;
			active_infoLbl.setValue(document.getTitle());
		}
		
		// The print button is enabled and handed to the mask only when the mask can print;
		// otherwise it is hidden and onPrint does nothing.
		if (active_dataMask instanceof InternalPrintFunctionInterface) {
			printInterface = (InternalPrintFunctionInterface)active_dataMask;
			active_printBtn.setVisibleState("enabled");
			printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(active_printBtn), session_obj, params, xmlContainer);
		}
		else {
			printInterface = null;
			active_printBtn.setVisibleState("hidden");
		}
		
		// Save starts disabled and snapshot enabled, and both buttons are handed to the mask so it
		// can change their states itself.
		if (active_dataMask instanceof InternalSaveFunctionInterface) {
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
			active_saveBtn.setVisibleState("disabled");
			saveInterface.setSaveButtonInterface(new InternalGUIComponentAdapter(active_saveBtn),  session_obj, params, xmlContainer);
			
			active_snapshotBtn.setVisibleState("enabled");
			saveInterface.setSnapshotButtonInterface(new InternalGUIComponentAdapter(active_snapshotBtn),  session_obj, params, xmlContainer);
		}
		else {
			active_saveBtn.setVisibleState("hidden");
			active_snapshotBtn.setVisibleState("hidden");
			saveInterface = null;
		}
		
		// Needs active_document to be set above; the detail-info menu lists documents related to
		// it.
		fillMenuInfo(session_obj, params, xmlContainer);
		
		// Re-adds the tab's top-level content item, which setEmptyMask removed with all other
		// items.
		xmlContainer.insertValue(active_contentMenu.addSubMenuItem(null, active_menu_content, 1));
		
		// The callback is set before intializeMenu so the items the mask adds during
		// initialization already reach addMenuItem_* and the content menu.
		if (active_dataMask instanceof InternalNavigationMenuInterface) {
			active_content_menuInterface = (InternalNavigationMenuInterface) active_dataMask;
			active_content_menuInterface.setInternalNavigationMenuCallbackInterface(this, session_obj, params, xmlContainer);
			active_content_menuInterface.intializeMenu(session_obj, params, xmlContainer);
		}
		else {
			active_content_menuInterface = null;
		}
		
		// The mask receives this object as its back callback and the close button, so it can close
		// itself.
		if (active_dataMask instanceof InternalBackFunctionInterface2) {
			((InternalBackFunctionInterface2)active_dataMask).setInternalBackFunctionCallbackInterface(this, session_obj, params, xmlContainer);
			((InternalBackFunctionInterface2)active_dataMask).setBackButtonInterface(new InternalGUIComponentAdapter(active_closeBtn), session_obj, params, xmlContainer);
		}
		
		if (active_dataMask instanceof InternalWindowManagementClientInterface) {
			((InternalWindowManagementClientInterface)active_dataMask).setInternalWindowManagementClientCallbackInterface(this, session_obj, params, xmlContainer);
		}
		
		// In automation mode zoom_state is forced to "normal" so that onZoom always switches to
		// full screen.
		if (active_dataMask instanceof InternalMaskAutomationInterface && automation_callback!=null) {
			((InternalMaskAutomationInterface)active_dataMask).setInternalMaskAutomationCallbackInterface(
					automation_callback, 
					session_obj, 
					params, 
					xmlContainer);
			zoom_state = "normal";
			onZoom(session_obj, params, xmlContainer);
		}
		
		// Automation mode hides all five toolbar buttons, overriding the states set above.
		if (active_dataMask instanceof InternalMaskAutomationInterface && automation_callback!=null) {
			active_zoomBtn.setVisibleStateHidden();
			active_closeBtn.setVisibleStateHidden();
			active_printBtn.setVisibleStateHidden();
			active_snapshotBtn.setVisibleStateHidden();
			active_saveBtn.setVisibleStateHidden();
		}
		
		// The main screen mask is wired only when it implements the car-suggestion callback.
		if (active_dataMask instanceof InternalCarSuggestionInterface && main_screen_mask instanceof InternalCarSuggestionCallbackInterface) {
			((InternalCarSuggestionInterface)active_dataMask).setInternalCarSuggestionCallbackInterface(
					(InternalCarSuggestionCallbackInterface)main_screen_mask,  
					session_obj, 
					params, 
					xmlContainer);
		}
		
		// The caption comes from the adapter and is escaped with convertToXMLString before it is
		// inserted.
		xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab}, new String[]{convertToXMLString(main_screen_adapter.getTabName(document))}));
		xmlContainer.insertValue(setTabPageStatus(new String[] {active_tab}, new String[] {"selected"}));
		// A document type without an icon gets an empty string, which clears the tab icon.
		String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session_obj);
		xmlContainer.insertValue(setTabPageIcon(new String[] {active_tab}, new String[] {documentIcon!=null?documentIcon:""}));

		// The frame is replaced and the buttons are sent after all their states are settled, so
		// the client gets the final states.
		xmlContainer.insertValue(active_dataMaskFrame.replace());
		xmlContainer.insertValue(active_printBtn.show(params));
		xmlContainer.insertValue(active_saveBtn.show(params));
		xmlContainer.insertValue(active_snapshotBtn.show(params));
		xmlContainer.insertValue(active_zoomBtn.show(params));
		xmlContainer.insertValue(active_closeBtn.show(params));		
		
		xmlContainer.insertValue(active_dataMask.setTransparent(true));
		
		xmlContainer.setDrawMode("valueupdate");
		
		xmlContainer.insertValue(active_infoLbl.show(params));		
		xmlContainer.insertFrame(frame.getFrameLayout());
	}
	
	//-----------------------------------------------------------------------------
	private void showTabSelection(
			Session session_obj,
			Hashtable params,			
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Sends a plain message asking the user to close a tab before new data can be loaded.
		application.sendMessage(
				instance, 
				"Please close one tab first before new data can be loaded!", 
				session_obj, 
				params, 
				xmlContainer);
	}	

	/*****************************************************************
	button events
	******************************************************************/
	//-----------------------------------------------------------------------------
	public void onPrint(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Print, save and snapshot act on the interface captured by the last tab switch or mount,
		// not on a fresh lookup.
		if (printInterface!=null) {
			printInterface.print(session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	public void onSave(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		if (saveInterface!=null) {
			saveInterface.save(session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	public void onSnapshot(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		if (saveInterface!=null) {
			saveInterface.snapshot(session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	public void onClose(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// The mask can refuse closing by answering false from back; only without a refusal is the
		// tab emptied.
		boolean veto = false;
		
		if (active_dataMask instanceof InternalBackFunctionInterface2) {
			veto = !((InternalBackFunctionInterface2)active_dataMask).back(session_obj, params, xmlContainer);
		}
		
		if (!veto) {
			back(session_obj,params,xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	public boolean tryCloseAll(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		boolean veto = false;
		
		// Refreshes the array from the current fields, since the array initializer captured only
		// nulls.
		dataMasks[0] = dataMask1;
		dataMasks[1] = dataMask2;
		dataMasks[2] = dataMask3;
		dataMasks[3] = dataMask4;
		
		for (int i = 0; i < dataMasks.length; i++) {
			if (dataMasks[i]!=null && dataMasks[i] instanceof InternalBackFunctionInterface2) {
				
				// Masks are asked in tab order and the first refusal stops the loop, selects that
				// tab and returns true, so later masks are never asked; with no refusal the result
				// is false and no tab is emptied here.
				veto |= !((InternalBackFunctionInterface2)dataMasks[i]).back(session_obj, params, xmlContainer);
				if (veto) {
					setActiveTab(getTABForIndex(i), session_obj, params, xmlContainer);
					xmlContainer.insertValue(setTabPageStatus(new String[] {active_tab}, new String[] {"selected"}));
					return veto;
				}
			}
		}
		
		return veto;
	}
	
	//-----------------------------------------------------------------------------
	public void onZoomIn(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Zoom-in only toggles from normal, and zoom-out only toggles from full screen, so
		// repeated calls from a mask do not flip back and forth.
		if ("normal".equals(zoom_state)) {
			onZoom(session_obj, params, xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	public void onZoomOut(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		if ("full_screen".equals(zoom_state)) {
			onZoom(session_obj, params, xmlContainer);
		}
	}

	//-----------------------------------------------------------------------------
	public void onZoom(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Leaving full screen restores the up-arrow image on all four zoom buttons and hides every
		// content item, whichever tab is active.
		if ("full_screen".equals(zoom_state)) {
			xmlContainer.insertValue(zoom("normal"));
			zoom_state = "normal";
			
			button_zoomBtn1.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
			button_zoomBtn2.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
			button_zoomBtn3.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
			button_zoomBtn4.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
			button_zoomBtn1.setButtonImageLocation("uri");
			button_zoomBtn2.setButtonImageLocation("uri");
			button_zoomBtn3.setButtonImageLocation("uri");
			button_zoomBtn4.setButtonImageLocation("uri");
			
			xmlContainer.insertValue(button_zoomBtn1.show(params));
			xmlContainer.insertValue(button_zoomBtn2.show(params));
			xmlContainer.insertValue(button_zoomBtn3.show(params));
			xmlContainer.insertValue(button_zoomBtn4.show(params));
			
			xmlContainer.insertValue(contentMenu1.hideMenuItem(menu_content1));
			xmlContainer.insertValue(contentMenu2.hideMenuItem(menu_content2));
			xmlContainer.insertValue(contentMenu3.hideMenuItem(menu_content3));
			xmlContainer.insertValue(contentMenu4.hideMenuItem(menu_content4));			
		}
		else {
			// Entering full screen swaps to the down-arrow image and shows each tab's content item
			// only if its mask added menu items; the others stay hidden.
			xmlContainer.insertValue(zoom("full_screen"));
			zoom_state = "full_screen";
			
			button_zoomBtn1.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
			button_zoomBtn2.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
			button_zoomBtn3.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
			button_zoomBtn4.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
			button_zoomBtn1.setButtonImageLocation("uri");
			button_zoomBtn2.setButtonImageLocation("uri");
			button_zoomBtn3.setButtonImageLocation("uri");
			button_zoomBtn4.setButtonImageLocation("uri");
			
			xmlContainer.insertValue(button_zoomBtn1.show(params));			
			xmlContainer.insertValue(button_zoomBtn2.show(params));
			xmlContainer.insertValue(button_zoomBtn3.show(params));
			xmlContainer.insertValue(button_zoomBtn4.show(params));
			
			if (has_menuitems1) {
				xmlContainer.insertValue(contentMenu1.enableMenuItem(menu_content1));
			}
			else {
				xmlContainer.insertValue(contentMenu1.hideMenuItem(menu_content1));
			}

			if (has_menuitems2) {
				xmlContainer.insertValue(contentMenu2.enableMenuItem(menu_content2));
			}
			else {
				xmlContainer.insertValue(contentMenu2.hideMenuItem(menu_content2));
			}
			
			if (has_menuitems3) {
				xmlContainer.insertValue(contentMenu3.enableMenuItem(menu_content3));
			}
			else {
				xmlContainer.insertValue(contentMenu3.hideMenuItem(menu_content3));
			}
			
			if (has_menuitems4) {
				xmlContainer.insertValue(contentMenu4.enableMenuItem(menu_content4));
			}
			else {
				xmlContainer.insertValue(contentMenu4.hideMenuItem(menu_content4));
			}
		}
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//-----------------------------------------------------------------------------
	// Override methods of  InternalNavigationMenuCallbackInterface               
	//-----------------------------------------------------------------------------
	//

	public void addMenuItem_start(
			MenuPunkt parent,
			MenuPunkt child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Every change is mirrored to the outer callback first and then drawn into the active
		// content menu; items without a parent hang under the tab's top-level content item.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.addMenuItem_start(parent, child, session_obj, params, xmlContainer);
		}
		
		if (parent==null) {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child, 1));
		}
		else {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent, child, 1));
		}
		// Marks the tab as having menu items, which onZoom uses when entering full screen.
		if ("tab1".equals(active_tab)) {
			has_menuitems1 = true;
		}
		else if ("tab2".equals(active_tab)) {
			has_menuitems2 = true;
		}
		else if ("tab3".equals(active_tab)) {
			has_menuitems3 = true;
		}
		else if ("tab4".equals(active_tab)) {
			has_menuitems4 = true;
		}
		// In full screen the content item is enabled right away, since onZoom already ran and will
		// not run again for this item.
		if ("full_screen".equals(zoom_state)) {
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
		}
	}

	public void addMenuItem_end(
			MenuPunkt parent,
			MenuPunkt child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Locally this behaves like addMenuItem_start: all four add callbacks append with the same
		// call, and only the forwarded call keeps the requested position.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.addMenuItem_end(parent, child, session_obj, params, xmlContainer);
		}
		
		if (parent==null) {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child, 1));
		}
		else {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent, child, 1));
		}
		if ("tab1".equals(active_tab)) {
			has_menuitems1 = true;
		}
		else if ("tab2".equals(active_tab)) {
			has_menuitems2 = true;
		}
		else if ("tab3".equals(active_tab)) {
			has_menuitems3 = true;
		}
		else if ("tab4".equals(active_tab)) {
			has_menuitems4 = true;
		}
		if ("full_screen".equals(zoom_state)) {
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
		}
	}

	public void addMenuItem_before(
			MenuPunkt parent,
			MenuPunkt child,
			MenuPunkt existing_child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Same local append as the other add callbacks; existing_child is used only in the
		// forwarded call.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.addMenuItem_before(parent, child, existing_child, session_obj, params, xmlContainer);
		}
		
		if (parent==null) {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child, 1));
		}
		else {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent, child, 1));
		}
		if ("tab1".equals(active_tab)) {
			has_menuitems1 = true;
		}
		else if ("tab2".equals(active_tab)) {
			has_menuitems2 = true;
		}
		else if ("tab3".equals(active_tab)) {
			has_menuitems3 = true;
		}
		else if ("tab4".equals(active_tab)) {
			has_menuitems4 = true;
		}
		if ("full_screen".equals(zoom_state)) {
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
		}
	}

	public void addMenuItem_after(
			MenuPunkt parent,
			MenuPunkt child,
			MenuPunkt existing_child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Same local append again; the requested order only reaches the outer callback.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.addMenuItem_after(parent, child, existing_child, session_obj, params, xmlContainer);
		}
		
		if (parent==null) {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child, 1));
		}
		else {
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent, child, 1));
		}
		if ("tab1".equals(active_tab)) {
			has_menuitems1 = true;
		}
		else if ("tab2".equals(active_tab)) {
			has_menuitems2 = true;
		}
		else if ("tab3".equals(active_tab)) {
			has_menuitems3 = true;
		}
		else if ("tab4".equals(active_tab)) {
			has_menuitems4 = true;
		}
		if ("full_screen".equals(zoom_state)) {
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
		}
	}

	public void updateMenuItem(
			MenuPunkt child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Forwarded first, then updated in the active content menu.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.updateMenuItem(child, session_obj, params, xmlContainer);
		}
		
		xmlContainer.insertValue(active_contentMenu.updateMenuItem(child));
	}

	public void removeMenuItem(
			MenuPunkt child,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// A null child is used in this class to clear an entire menu; here it is passed on
		// unchanged.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.removeMenuItem(child, session_obj, params, xmlContainer);
		}
		
		xmlContainer.insertValue(active_contentMenu.removeMenuItem(child));
	}

	public void setMenuStatus(
			int status,
			Session session_obj,
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// The status is only forwarded; the local content menu is not changed.
		if (content_menuInterface_Callback!=null) {
			content_menuInterface_Callback.setMenuStatus(status, session_obj, params, xmlContainer);
		}
	}

	/*****************************************************************
	Helper methods
	******************************************************************/
	//-----------------------------------------------------------------------------
	public void back(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException{
		
		// Empties the selected tab with its own resources, which are the active_* fields.
		setEmptyMask(
				active_data_frame,
				active_tab,
				active_dataMaskFrame,
				active_dataMask,
				active_printBtn,
				active_saveBtn,
				active_snapshotBtn,
				active_zoomBtn,
				active_closeBtn,
				active_infoLbl,
				active_detailInfoMenu,
				session_obj, params, xmlContainer);
		
		// A tab closed in full screen returns the layout to normal.
		if ("full_screen".equals(zoom_state)) {
			onZoom(session_obj, params, xmlContainer);
		}
		
		// The tab to clear is taken from the tab widget's value rather than from active_tab. The
		// next tab to show is the nearest occupied one in a fixed order; for example closing tab1
		// tries tab4, tab3, then tab2, and with all empty the result tab is shown.
		if ("tab1".equals(this.getValue())) {
			dataMask1 = null;
			document1 = null;
			empty_status[0] = true;
			if (!empty_status[3]) {
				setActiveTab("tab4", session_obj, params, xmlContainer);
			}
			else if (!empty_status[2]) {
				setActiveTab("tab3", session_obj, params, xmlContainer);
			}
			else if (!empty_status[1]) {
				setActiveTab("tab2", session_obj, params, xmlContainer);
			}	
			else {
				setActiveTab("result_tab", session_obj, params, xmlContainer);
			}
		} 
		else if ("tab2".equals(this.getValue())) {
			// Closing tab2 tries tab1, tab4, then tab3.
			dataMask2 = null;
			document2 = null;
			empty_status[1] = true;
			if (!empty_status[0]) {
				setActiveTab("tab1", session_obj, params, xmlContainer);
			}
			else if (!empty_status[3]) {
				setActiveTab("tab4", session_obj, params, xmlContainer);
			}
			else if (!empty_status[2]) {
				setActiveTab("tab3", session_obj, params, xmlContainer);
			}	
			else {
				setActiveTab("result_tab", session_obj, params, xmlContainer);
			}
		} 
		else if ("tab3".equals(this.getValue())) {
			// Closing tab3 tries tab2, tab1, then tab4.
			dataMask3 = null;
			document3 = null;
			empty_status[2] = true;
			if (!empty_status[1]) {
				setActiveTab("tab2", session_obj, params, xmlContainer);
			}			
			else if (!empty_status[0]) {
				setActiveTab("tab1", session_obj, params, xmlContainer);
			}
			else if (!empty_status[3]) {
				setActiveTab("tab4", session_obj, params, xmlContainer);
			}
			else {
				setActiveTab("result_tab", session_obj, params, xmlContainer);
			}
		} 
		else if ("tab4".equals(this.getValue())) {
			// Closing tab4 tries tab3, tab2, then tab1.
			dataMask4 = null;
			document4 = null;
			empty_status[3] = true;
			if (!empty_status[2]) {
				setActiveTab("tab3", session_obj, params, xmlContainer);
			}
			else if (!empty_status[1]) {
				setActiveTab("tab2", session_obj, params, xmlContainer);
			}
			else if (!empty_status[0]) {
				setActiveTab("tab1", session_obj, params, xmlContainer);
			}	
			else {
				setActiveTab("result_tab", session_obj, params, xmlContainer);
			}
		}
		
		// Selects whichever tab setActiveTab chose and then lets the main screen continue with a
		// new selection; the closed mask is not disposed here.
		xmlContainer.insertValue(setTabPageStatus(new String[] {active_tab}, new String[] {"selected"}));
		main_screen_mask.continueWithNewSelection(session_obj, params, xmlContainer);
		
		xmlContainer.setDrawMode("valueupdate");
	}	
	
	//-----------------------------------------------------------------------------
	// html result event handler                                                   
	//-----------------------------------------------------------------------------
	//
	public void onResultSelected(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		try {
			// The clicked link arrives as the value of html_result, split on ":"; link[0] is the
			// link type and the remaining parts form the key the adapter used when it rendered the
			// HTML.
			String[] link = getStringArray(html_result.getValue(), ":");
			if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT)) {
				// Document links use two key parts, so "<type>:12:34" looks up "12:34"; a function
				// found under the same key is preselected on the document before it opens.
				DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1]+":"+link[2]);
				FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1]+":"+link[2]);
				if (document != null) {
					if (function!=null) 
						document.setSelectedFunction(function);
					
					setDataMask(document, session_obj, params, xmlContainer);
				}
			}
			else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_FUNCTION)) {
				// Function links carry three key parts, so "<type>:a:b:c" looks up "a:b:c".
				DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1]+":"+link[2]+":"+link[3]);
				FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1]+":"+link[2]+":"+link[3]);
				if (document != null) {
					if (function!=null) 
						document.setSelectedFunction(function);
					
					setDataMask(document, session_obj, params, xmlContainer);
				}
			}
			else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_TEN)) {
				// The second part is split on "|"; each field drops its first two characters, so
				// "ab123" gives "123". Note that selectedVehicle takes year before liter, unlike
				// the field order in the link.
				String [] tmp = getStringArray(link[1],"|");
				String man = tmp[0].substring(2);
				String mod = tmp[1].substring(2);
				String liter = tmp[2].substring(2);
				String year = tmp[3].substring(2);
				String kw = tmp[4].substring(2);
				String horsepower = tmp[5].substring(2);
				
				main_screen_mask.selectedVehicle(
						man,mod,year,liter,kw,horsepower,session_obj, params, xmlContainer);
				updateLiterInformationsText(session_obj, params, xmlContainer);
			}
			else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_SELECTION)) {
				String [] tmp = getStringArray(link[1],"|");
				// The first field is a key into the adapter's saved last selections, and the
				// stored suggestion string is parsed back into a Suggestion.
				Suggestion suggestion = Suggestion.fromSuggestionString(content_tabs_adapter.lastSelectionsHash.get(tmp[0]));
				main_screen_mask.setSelectedSuggestion(suggestion, "", session_obj, params, xmlContainer);
			}
			else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_ONLINE_UPDATE)) {
				onlineUpdateQuickCheckInterface.startOnlineUpdate(session_obj, params, xmlContainer);
			}
			else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION)) {
				// The model is reset before the new engine information is applied; if no engine
				// information is found, full screen is left so the main screen is visible.
				main_screen_mask.selectedModel.resetModel();
				EngineInformation info = content_tabs_adapter.getEngineInformationFromSavedEngineInformations(link[1]);
				main_screen_mask.selectedLiter = info;
				if (info == null) {
					if ("full_screen".equals(zoom_state)) {
						onZoom(session_obj, params, xmlContainer);
					}
				}
				
				main_screen_mask.makeSelection(session_obj, params, xmlContainer);
				updateLiterInformationsText(session_obj, params, xmlContainer);
			}
		} catch (PDAppServerExceptionUserInformation e) {
			// User-information exceptions are shown in an OK dialog; other exceptions propagate to
			// the caller.
			application.showMaskDialog(
					instance, 
					true, 
					true, 
					e.getHTML(),
					null, 
					null, 
					null, 
					null, 
					new Button(application.getLabel("#ok#")), 
					"", 
					session_obj, 
					params, 
					xmlContainer);
		}
	}
	
	//-----------------------------------------------------------------------------
	// Opens the document's mask in a new window (tab).                            
	//-----------------------------------------------------------------------------
	//
	public String openMaskInNewContext(
			DOCUMENT document,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		// Always asks for a new window, so the active tab is never replaced by this call.
		return setDataMask(document, true, session_obj, params, xmlContainer);
	}
	
	public void setOnlineUpdateAvailable(
			boolean available,
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		onlineUpdateAvailable = available;
		
		// With an update available the result tab switches to program information, which contains
		// the update link; otherwise it shows the last selections.
		if (onlineUpdateAvailable) {
			updateProgramInformationsText(session_obj, params, xmlContainer);
		}
		else {
			updateLastSelectionsText(session_obj, params, xmlContainer);
		}
		xmlContainer.setDrawModeValueupdate();
	}
	
	public void startQuickCheck(
			Session session_obj,
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		if (onlineUpdateQuickCheckInterface!=null) {
			onlineUpdateQuickCheckInterface.startQuickCheck(session_obj, params, xmlContainer);
		}
	}

	/**
	 * zoomIn and zoomOut are the zoom-callback entry points for hosted masks and reuse the button
	 * handlers with their state guards.
	 */
	public void zoomIn(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		onZoomIn(session_obj, params, xmlContainer);
	}

	public void zoomOut(
			Session session_obj, 
			Hashtable params, 
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		
		onZoomOut(session_obj, params, xmlContainer);
	}
	
	//---------------------------------------------
	// Section to manage the detail menu items     
	//---------------------------------------------
	//
	private void fillMenuInfo(
			Session session_obj, 
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {
		
		// The outer callback is dereferenced without a null check here, and the detail item's
		// status is reset to 0 before the menu is emptied.
		content_menuInterface_Callback.removeMenuItem(null, session_obj, params, xmlContainer);
		
		menu_detailInfo.setStatus(0);
		if (active_detailInfoMenu!=null) {
			xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
		}
		
		// Without an active document, such as on the result tab, the menus stay empty.
		if (active_document == null) return;
		
		// Documents of system type 47 get a scans menu only for document types -20, -23, -24 and
		// -28; system type 45 gets no detail-info menu; every other system type gets related
		// documents.
		if (active_document.getSystem().getType() == 47) {
			if (
					active_document.getType() == -20 ||
					active_document.getType() == -23 ||
					active_document.getType() == -24 ||
					active_document.getType() == -28
					) {
				fillMenuInfo_Scans(session_obj,params,xmlContainer);
			}
		}
		else if (active_document.getSystem().getType() != 45) {
			boolean literIsSelected = false;
			// Candidates are documents of the same system from the main screen list plus content
			// documents anchored on that system.
			DOCUMENT [] systemDocs = main_screen_adapter.getDocumentsBySystem(
					(DOCUMENT[])main_screen_mask.documents.toArray(new DOCUMENT[0]), 
					active_document.getSystem().getType(),
					session_obj);
			
			// Property values are joined with "|", so fuel types "A" and "B" become "A|B|"; an
			// active document without the property yields an empty string, which turns that filter
			// off.
			PROPERTY [] fuelTypes = active_document.getProperties("FUEL_TYPE");
			String ftString = "";
			for (PROPERTY ft : fuelTypes) {
				ftString += ft.getValue()+"|";
			}
			PROPERTY [] liters = active_document.getProperties("LITER");
			String literString = "";
			for (PROPERTY liter : liters) {
				literString += liter.getValue()+"|";
			}
			
			Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
			dataVector.addAll(getContentDocuments(getContentAnchorFilterArray(new int[] {active_document.getSystem().getType()}),session_obj,params,xmlContainer));
			for(DOCUMENT doc : systemDocs) {
				dataVector.add(doc);
			}

			Vector<DOCUMENT> filteredDocs = new Vector<DOCUMENT>();

			for(DOCUMENT _doc : dataVector) {
				// Document types -20, -23, -24 and -28, the active document's own type, and any
				// pair inside the group 1/4/7/43 are left out.
				if ((	_doc.getType() == -20 ||
						_doc.getType() == -23 ||
						_doc.getType() == -24 ||
						_doc.getType() == -28)
						) {
					
					// skip scan documents
					continue;
				}
				if (active_document.getType() == _doc.getType()) {
					continue;
				}
				// skip documents when both belong to the type group 1/4/7/43
				if ((active_document.getType() == 1  || active_document.getType() == 4  || active_document.getType() == 7  || active_document.getType() == 43 )
					&& (_doc.getType() == 1  || _doc.getType() == 4  || _doc.getType() == 7  || _doc.getType() == 43 )
					) {
					continue;
				}

				// A candidate passes the fuel filter if the filter is off, if it has no fuel
				// properties (the loop never runs), or if any of its values occurs in the joined
				// string. This is a substring test, so "1" also matches inside "10|".
				boolean ftOK = true;
				PROPERTY _ft [] = _doc.getProperties("FUEL_TYPE");
				if (!"".equals(ftString)) {
					for (PROPERTY ft : _ft) {
						if (ftString.indexOf(ft.getValue()) != -1) {
							ftOK = true;
							break;
						}
						else {
							ftOK = false;
						}
					}
				}
				
				if (!ftOK) continue;
				
				// The liter test uses the same rules; any substring match sets literIsSelected,
				// which later drops liter grouping from the menu.
				boolean literOK = true;
				PROPERTY _liter [] = _doc.getProperties("LITER");
				if (!"".equals(literString)) {
					for (PROPERTY liter : _liter) {
						if (literString.indexOf(liter.getValue()) != -1) {
							literOK = true;
							literIsSelected = true;
							break;
						}
						else {
							literOK = false;
						}
					}
				}

				if (!literOK) continue;
				
				filteredDocs.add(_doc);
			}
			
			// Everything that passed both filters is grouped into the detail-info menu.
			fillMenuInfo_StructureDocuments(filteredDocs.toArray(new DOCUMENT[0]),literIsSelected,session_obj,params,xmlContainer);
		}
	}
	
	/**
	 * Applies the same fuel and liter substring rules as fillMenuInfo to a single document,
	 * without touching literIsSelected.
	 */
	private boolean checkLiterAndFuelType(final DOCUMENT _doc, String ftString, String literString) {
		
		boolean ftOK = true;
		PROPERTY _ft [] = _doc.getProperties("FUEL_TYPE");
		if (!"".equals(ftString)) {
			for (PROPERTY ft : _ft) {
				if (ftString.indexOf(ft.getValue()) != -1) {
					ftOK = true;
					break;
				}
				else {
					ftOK = false;
				}
			}
		}
		
		if (!ftOK) return false;
		
		boolean literOK = true;
		PROPERTY _liter [] = _doc.getProperties("LITER");
		if (!"".equals(literString)) {
			for (PROPERTY liter : _liter) {
				if (literString.indexOf(liter.getValue()) != -1) {
					literOK = true;
					break;
				}
				else {
					literOK = false;
				}
			}
		}
		
		return literOK;
	}
	
	private void fillMenuInfo_Scans(
			Session session_obj, 
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {
		
		// Content documents are fetched with no anchor filter, then documents from fixed system
		// and type pairs of the main screen list are added.
		Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
		dataVector.addAll(getContentDocuments(null,session_obj,params,xmlContainer));
		
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {1},new int[] {46,14},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {23},new int[] {22},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {28},new int[] {37},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {5},new int[] {8},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {20},new int[] {8},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {41},new int[] {8},session_obj,params,xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {45},new int[] {32},session_obj,params,xmlContainer));
		
		// The active document's fuel and liter values are filtered in the same way as in
		// fillMenuInfo.
		boolean literIsSelected = false;
		DOCUMENT [] funtionDocs = (DOCUMENT[])dataVector.toArray(new DOCUMENT[0]);
		PROPERTY [] fuelTypes = active_document.getProperties("FUEL_TYPE");
		String ftString = "";
		for (PROPERTY ft : fuelTypes) {
			ftString += ft.getValue()+"|";
		}
		PROPERTY [] liters = active_document.getProperties("LITER");
		String literString = "";
		for (PROPERTY liter : liters) {
			literString += liter.getValue()+"|";
		}
		
		Vector<DOCUMENT> filteredDocs = new Vector<DOCUMENT>();
		for(DOCUMENT _doc : funtionDocs) {
			boolean ftOK = true;
			PROPERTY _ft [] = _doc.getProperties("FUEL_TYPE");
			if (!"".equals(ftString)) {
				for (PROPERTY ft : _ft) {
					if (ftString.indexOf(ft.getValue()) != -1) {
						ftOK = true;
						break;
					}
					else {
						ftOK = false;
					}
				}
			}
			
			if (!ftOK) continue;
			
			boolean literOK = true;
			PROPERTY _liter [] = _doc.getProperties("LITER");
			if (!"".equals(literString)) {
				for (PROPERTY liter : _liter) {
					if (literString.indexOf(liter.getValue()) != -1) {
						literOK = true;
						literIsSelected = true;
						break;
					}
					else {
						literOK = false;
					}
				}
			}

			if (!literOK) continue;
					
			filteredDocs.add(_doc);
		}
		
		fillMenuInfo_StructureDocuments(filteredDocs.toArray(new DOCUMENT[0]),literIsSelected,session_obj,params,xmlContainer);
	}
	
	private void fillMenuInfo_StructureDocuments(
			DOCUMENT [] filteredDocs, 
			boolean literIsSelected, 
			Session session_obj, 
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) 
			throws PDAppServerException {
		
		// The detail item is added and given status 2 only when some document survived filtering;
		// otherwise the menu stays empty, as fillMenuInfo left it.
		if (filteredDocs.length>0) {
			menu_detailInfo.setStatus(2);
			xmlContainer.insertValue(active_detailInfoMenu.addSubMenuItem(null, menu_detailInfo, 1));

			// The adapter builds the submenu from three grouping keys; the liter key is used only
			// when neither the main screen nor a filter match selected a liter. The adapter fills
			// menu_info_document_hash, which menuItemPressed later uses to open a clicked
			// document.
			main_screen_adapter.structureDocumentsInMenu(
					active_detailInfoMenu,// menu
					menu_detailInfo, // parent node
					filteredDocs,// documents
					
					new String[] {
							main_screen_mask.selectedLiter == null && !literIsSelected ? "$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]" : "",
							"$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]",
							"$PROVIDER$"},
					new String[]{
							},
					application,
					1,
					menu_info_document_hash,
					
					session_obj,params,xmlContainer);
		}
	}		

	private Vector<DOCUMENT> getDocumentsForSystemsAndTypes(
			int[] systemIDs, 
			int[] documentIDs, 
			Session session_obj, 
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {
		
		// Results of each system id are appended in order; repeating a system id would add its
		// documents twice.
		Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
		for (int system_id : systemIDs) {
			DOCUMENT[] data = main_screen_adapter.getDocumentsByType(
					(DOCUMENT[])main_screen_mask.documents.toArray(new DOCUMENT[0]), 
					system_id, 
					documentIDs, 
					session_obj);
			for(DOCUMENT doc : data) {
				dataVector.add(doc);
			}
		}
		
		return dataVector;
	}
	
	private Vector<DOCUMENT> getContentDocuments(
			ContentAnchorFilter [] contentAnchorFilters, 
			Session session_obj, 
			Hashtable params,
			XMLDisplayPluginContainer xmlContainer) 
		throws PDAppServerException {
		
		// Content documents are queried for the active document with the fixed arguments 20100 and
		// "basic_system"; the returned FUNCTION_DOCUMENTs are added to a DOCUMENT vector.
		InternalContentDataProviderFactory contentFactory = new InternalContentDataProviderFactory(application);
		FUNCTION_DOCUMENT [] funcDocs = contentFactory.getContentDocuments(
				active_document,
				20100,
				"basic_system",
				contentAnchorFilters,
				session_obj,
				params,
				xmlContainer);
		
		Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
		for(FUNCTION_DOCUMENT funcDoc : funcDocs) {
			dataVector.add(funcDoc);
		}
		
		return dataVector;
	}
	
	private ContentAnchorFilter[] getContentAnchorFilterArray(int [] _systemTypes) {
		// Builds one SYSTEM anchor filter per system type, using the application's string form of
		// the type; a null array gives an empty filter array.
		Vector<ContentAnchorFilter> v = new Vector<ContentAnchorFilter>();

		if (_systemTypes!=null) {
			for (int i = 0; i < _systemTypes.length; i++) {
				v.add(new ContentAnchorFilter_String(
						"SYSTEM",
						application.getSystemTypeAsString(_systemTypes[i])));
			}
		}
		return v.toArray(new ContentAnchorFilter[0]);
	}
	
	/**
	 * Returns the raw tab name, which is "result_tab" or a document tab name.
	 */
	public String getActiveTab() {
		return active_tab;
	}
}
