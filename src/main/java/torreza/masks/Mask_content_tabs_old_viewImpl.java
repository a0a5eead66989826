/*
 * Runs a server-side tab container with one result page and four document tabs, where each tab has
 * its own frame menu, toolbar detail-info menu, info label and print, save, snapshot, zoom, close
 * and order buttons. Loading a document goes through setDataMask, an optional device-conflict
 * dialog, checkSysAndDocType, then displayDocumentInNewWindow or loadDocumentInFreeTab, and ends
 * in setDataMaskOnTab. setDataMaskOnTab stores the mask and document in a numbered slot and points
 * the shared active_* fields at that tab's controls. Closing goes through back or closeTab into
 * the private setEmptyMask, which puts an empty mask in the tab unless its document carries a true
 * PIN_TAB property. Menu items from the active mask are sent both to an outer callback and to the
 * active tab's frame menu, and the detail-info menu is rebuilt from the main screen's documents
 * whenever the active tab or mask changes.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLMaskFrameMenu;
import AppServer.basic.PDAppServerXMLMaskFrameMenuInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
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
import AppServer.interface_logic.InternalOrderManagementInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.InternalSystemTypeChangedCallbackInterface;
import AppServer.interface_logic.InternalSystemTypeChangedInterface;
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

import wow_group.logging.LogLevel;
import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.NavigationMenuCallback;
import calvonix.serverside.ReloadControl;
import calvonix.serverside.ReloadControlInfo;
import calvonix.serverside.SearchablePopupFieldCallback;
import calvonix.serverside.SearchablePopupFieldControl;
import calvonix.serverside.SearchablePopupFieldControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

public class Mask_content_tabs_old_viewImpl extends Mask_content_tabs_old_viewStub implements InternalNavigationMenuInterface, InternalNavigationMenuCallbackInterface, InternalBackFunctionCallbackInterface, InternalWindowManagementClientCallbackInterface, SearchablePopupFieldCallback, InternalOnlineUpdateQuickCheckCallbackInterface, InternalZoomCallBackInterface, InternalSystemTypeChangedCallbackInterface
{	
	/**
	 * Frame menus for tabs 1 to 4. Each one passes selections to menuItemPressed through the
	 * callback built in the constructor. While its tab is active, it also receives the items that
	 * the active mask's menu callbacks add.
	 */
	protected PDAppServerXMLMaskFrameMenu dataMaskFrame1;
	protected PDAppServerXMLMaskFrameMenu dataMaskFrame2;
	protected PDAppServerXMLMaskFrameMenu dataMaskFrame3;
	protected PDAppServerXMLMaskFrameMenu dataMaskFrame4;
	/**
	 * Masks shown in tabs 1 to 4; a null slot counts as a free tab in getNextFreeTab.
	 * setDataMaskOnTab sets each one together with its documentN. identifyOpenDocumentMask reads
	 * documentN only after checking the mask for null, so clear both fields of a pair together.
	 */
	protected PDMaskEquivalent dataMask1;
	protected PDMaskEquivalent dataMask2;
	protected PDMaskEquivalent dataMask3;
	protected PDMaskEquivalent dataMask4;
	/**
	 * The array is built while dataMask1 to dataMask4 are still null, so it holds four nulls at
	 * first. tryCloseAll copies the current slot fields into it before it loops.
	 */
	protected PDMaskEquivalent[] dataMasks = new PDMaskEquivalent[]{dataMask1, dataMask2, dataMask3, dataMask4};
	/**
	 * Search field whose callbacks, searchPattern and setSelectedSuggestion, are handled by this
	 * class and passed on to the main screen mask.
	 */
	protected SearchablePopupFieldControl searchableField;
	/**
	 * Reload control that onZoom, onZoomIn and onZoomOut queue. The zoom state itself changes only
	 * in onReloadForZoom, apart from the automation reset in setDataMaskOnTab.
	 */
	private ReloadControl reloader;
	/**
	 * Toolbar detail-info menus, one per tab. The active one is cleared and refilled by
	 * fillMenuInfo_ForDocument whenever fillMenuInfo runs.
	 */
	private ToolbarMenuControl detailInfoMenu1;
	private ToolbarMenuControl detailInfoMenu2;
	private ToolbarMenuControl detailInfoMenu3;
	private ToolbarMenuControl detailInfoMenu4;
	
	/**
	 * The active_* fields point at the controls of the tab in front. setActiveTab and
	 * setDataMaskOnTab reassign them as a set, and switching to the result tab sets them to null.
	 * Code that uses them either checks for null or runs only while a document tab is active.
	 */
	private ToolbarMenuControl active_detailInfoMenu;
	private String active_data_frame;
	private String active_tab;
	/**
	 * Instance name of the active mask, or an empty string on the result tab. The private
	 * setDataMask returns this value, and so does openMaskInNewContext.
	 */
	private String active_data_mask;
	protected PDAppServerXMLMaskFrameMenu active_dataMaskFrame;
	protected PDMaskEquivalent active_dataMask;
	private PDAppServerXMLButton active_printBtn;
	private PDAppServerXMLButton active_saveBtn;
	private PDAppServerXMLButton active_snapshotBtn;
	private PDAppServerXMLButton active_zoomBtn;
	private PDAppServerXMLButton active_closeBtn;
	private PDAppServerXMLButton active_orderManagementBtn;
	private PDAppServerXMLLabel active_infoLbl;
	/**
	 * The active mask when it provides its own navigation menu, otherwise null. menuItemPressed
	 * passes it any item that is neither the close item nor a stored detail-info document.
	 */
	protected InternalNavigationMenuInterface active_content_menuInterface;
	/**
	 * Set from the active mask when that mask implements the matching interface, otherwise null.
	 * onPrint, onSave, onSnapshot and onOrderInterface do nothing while their interface is null.
	 */
	protected InternalPrintFunctionInterface printInterface;
	protected InternalSaveFunctionInterface saveInterface;
	protected InternalOrderManagementInterface orderManagementInterface;
	private InternalOnlineUpdateQuickCheckInterface onlineUpdateQuickCheckInterface;
	/**
	 * Outer menu receiver set through setInternalNavigationMenuCallbackInterface. Each menu
	 * callback in this class passes to it first, and tab changes clear it with
	 * removeMenuItem(null).
	 */
	protected InternalNavigationMenuCallbackInterface content_menuInterface_Callback;
	/**
	 * Menu entries created in show, so they are null until show has run. menuItemPressed matches
	 * menu_close by getId, and the detail-info entry is the root that the adapter fills under each
	 * tab's toolbar menu.
	 */
	private MenuPunkt menu_close;
	private MenuPunkt menu_detailInfo;
	private MenuPunkt menu_orderInterface;
	/**
	 * Caption placed on empty tabs. It starts as a plain default and is replaced by the localized
	 * label during show.
	 */
	private String empty_text = "empty";
	/**
	 * Besides the zoom button image, full_screen also decides whether the four frame menus are
	 * shown, based on the has_menuitems flags.
	 */
	private String zoom_state = "normal"; //either "full_screen" or "normal"
	private String selected_pattern = "";
	/**
	 * Marks whether a tab's frame menu has received items. A mask placed on the tab or an emptied
	 * tab resets the flag, the addMenuItem callbacks set it, and full-screen mode reads it to show
	 * or hide each frame.
	 */
	private boolean has_menuitems1, has_menuitems2, has_menuitems3, has_menuitems4;
	/**
	 * Passed to the adapter when the program-information text is built; only
	 * setOnlineUpdateAvailable changes it.
	 */
	private boolean onlineUpdateAvailable = false;
	/**
	 * Main screen mask and adapter. No code in this class assigns them, and the search, result,
	 * back and detail-info paths use them without null checks, so they must be set before those
	 * paths run.
	 */
	protected Mask_main_screen_old_viewImpl main_screen_mask;
	protected Main_Screen_Adapter main_screen_adapter;
	protected Content_Tabs_Adapter content_tabs_adapter;
	/**
	 * Tab selection mask that loadDocumentInFreeTab shows when all four tabs hold masks. While it
	 * is set, setDataMask cancels it before starting the next load.
	 */
	private Mask_content_tabs_selectionImpl cts_mask = null;
	/**
	 * Maps menu item ids to documents. It is handed to the adapter while the detail-info menu is
	 * built, and menuItemPressed looks up clicked item ids here.
	 */
	private Hashtable<Integer, Object> menu_info_document_hash = new Hashtable<Integer, Object>();
	/**
	 * Keeps a pending load while the device dialog is open: the document, the mask, the optional
	 * automation callback, the new-window flag as a string and the blocked devices.
	 * takeDeviceDialogResult reads it and then clears it.
	 */
	private Hashtable<String, Object> takeDeviceDialogParameterhash = new Hashtable<String, Object>();
	/**
	 * Document per tab slot, plus the one in the active tab. getTABForLoadedDocument compares them
	 * by reference, not by content.
	 */
	private Application.DOCUMENT document1, document2, document3, document4, active_document;
	private WOWGroupLogger log = new WOWGroupLogger(ModuleEnum.BasicSystem, getClass());
	
	/**
	 * Creates the search field, four frame menus, the reload control and four toolbar menus, and
	 * routes every menu selection back into menuItemPressed. active_tab starts as the result tab
	 * while the active controls point at tab 1's set; show and setActiveTab rebind them later.
	 */
	public Mask_content_tabs_old_viewImpl(Session session, String instance) throws PDAppServerException 
	{
		super(session, instance);
		searchableField = new SearchablePopupFieldControl(new SearchablePopupFieldControlInfo(this,null,"search",null,session.realSessionID),this);	
		//initialize menues
		dataMaskFrame1 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame1", session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		dataMaskFrame2 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame2", session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		dataMaskFrame3 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame3", session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		dataMaskFrame4 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame4", session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		reloader = new ReloadControl(new ReloadControlInfo(this, "reloader", session.realSessionID));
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
		active_orderManagementBtn = button_orderBtn1;
		detailInfoMenu1 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu1", null, session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		detailInfoMenu2 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu2", null, session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		detailInfoMenu3 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu3", null, session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
		detailInfoMenu4 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu4", null, session.realSessionID), new NavigationMenuCallback() {public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{menuItemPressed(menuPunkt, session, params, xmlContainer);}});
	}
	
	/**
	 * Stores the outer menu receiver; the session, params and container are not used.
	 */
	public void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		content_menuInterface_Callback = callback;
	}
	
	/**
	 * Handles clicks from the frame menus and toolbar menus. The close entry is checked first by
	 * id, then the detail-info map, and any other item goes to the active mask's menu.
	 */
	public void menuItemPressed(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			// The lookup uses the clicked item's id, so items added by the active mask's own menu
			// return null here and fall through to the last branch.
			Object obj = menu_info_document_hash.get(menuItem.getId());
			// Ids are compared with ==. This matches identical ids if getId returns a primitive,
			// but compares object identity if it returns a boxed value.
			if(menuItem.getId() == menu_close.getId())
			{
				back(session, params, xmlContainer);
			}
			else if(obj instanceof Application.FUNCTION_DOCUMENT)
			{
				// Function documents and plain documents load the same way, with
				// displayInNewWindow true. The configuration in setDataMask can force that anyway.
				setDataMask((Application.DOCUMENT)obj, null, true, session, params, xmlContainer);
			}
			else if(obj instanceof Application.DOCUMENT)
			{
				setDataMask((Application.DOCUMENT)obj, null, true, session, params, xmlContainer);
			}				
			else if(active_content_menuInterface != null)
			{
				// Items that are neither the close entry nor a stored detail-info document go to
				// the active mask's own menu handler; nothing happens when no such mask is active.
				active_content_menuInterface.menuItemPressed(menuItem, session, params, xmlContainer);
			}
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			// User-information exceptions become a dialog with a single OK button instead of
			// reaching the caller.
			application.showMaskDialog(getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}
		catch(Exception e)
		{
			// Other server exceptions are rethrown unchanged, and any remaining exception is
			// rethrown as an unchecked exception.
			if(e instanceof PDAppServerException)
			{
				throw (PDAppServerException)e;
			}
			throw (RuntimeException)e;
		}
	}

	/**
	 * Rebuilds the detail-info menu and then lets the active mask refill its own menu when it
	 * supports one.
	 */
	public void intializeMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		fillMenuInfo(session, params, xmlContainer);
		if(active_dataMask != null && active_dataMask instanceof InternalNavigationMenuInterface)
		{
			((InternalNavigationMenuInterface)active_dataMask).intializeMenu(session, params, xmlContainer);
		}
	}
	
	/**
	 * First display of the mask. It registers for online-update notices, empties the unpinned
	 * tabs, creates the menu entries and tab captions, and inserts the mask layout.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		content_tabs_adapter = new Content_Tabs_Adapter(application);
		onlineUpdateQuickCheckInterface = ((WuerthAutoApplication)application).getOnlineUpdateQuickCheckInterface(session, params, xmlContainer);
		onlineUpdateQuickCheckInterface.addOnlineUpdateQuickCheckCallbackInterface(this, session, params, xmlContainer);
		// This runs before empty_text is localized, so the captions it writes use the default
		// text; the caption insert below then overwrites all four tabs.
		setEmptyMask(session, params, xmlContainer);
		empty_text = application.getLabel("#empty#");
		menu_close = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/EXIT.png", application.getLabel("#CLOSE#"), 0, 100000);
		menu_detailInfo = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/GENERAL_INFORMATION_SMALL.png", "", 0, 1007);
		menu_orderInterface = new MenuPunkt(Main_Screen_Adapter.getIconPath(session) + "/GENERAL_INFORMATION_SMALL.png", "", 0, 1008);
		active_dataMaskFrame = dataMaskFrame1;
		active_detailInfoMenu = detailInfoMenu1;
		
		// For one template style the tab header row is hidden; all other styles keep it.
		if(".brarolin".equals(session.templateStyle))
		{
			xmlContainer.insertValue(setTabHeaderVisibility(false));
		}
		// Selects the result page, enables the four document tabs and hides the "add" tab.
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"tab1","tab2","tab3","tab4","add"}, new String[]{"enabled","enabled","enabled","enabled","hidden"}));
		xmlContainer.insertValue(setTabPageCaption(new String[]{"tab1","tab2","tab3","tab4"}, new String[]{"  - " + empty_text + " -  ","  - " + empty_text + " -  "," -  " + empty_text + "  - "," -  " + empty_text + "  - "}));
		xmlContainer.insertValue(setTabPageIcon(new String[]{"tab1","tab2","tab3","tab4"}, new String[]{"","","",""}));
		String maskLayout = getMaskLayout();
		// Renames every opening tag that starts with <HTML and every </HTML> closing tag to the
		// HTML_IE form before the layout is inserted. replaceAll treats the first argument as a
		// pattern, but neither pattern contains special characters.
		maskLayout = maskLayout.replaceAll("<HTML", "<HTML_IE");
		maskLayout = maskLayout.replaceAll("</HTML>", "</HTML_IE>");
		xmlContainer.insertMask(maskLayout);
	}
	
    /**
     * Search requests from the search field are handled by the main screen mask; the suggestions
     * it returns are passed back unchanged.
     */
    public Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
    	return main_screen_mask.searchPattern(pattern, session, params, xmlContainer);
    }
    
    public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	main_screen_mask.setSelectedSuggestion(suggestion, search_additional, session, params, xmlContainer);
    }
	
	/**
	 * Fills the result page with the last-ten list from the adapter and selects the result tab
	 * without redrawing the whole mask.
	 */
	public void showLastTen(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLastTenHtml(session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Like showLastTen, but shows the last-selections text.
	 */
	public void showLastSelections(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		updateLastSelectionsText(session, params, xmlContainer);
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Like showLastTen, but shows the program information, including the current online-update
	 * flag.
	 */
	public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		updateProgramInformationsText(session, params, xmlContainer);
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Renders into html_result only and does not select the result tab; the callers decide about
	 * tab selection and draw mode.
	 */
	private void updateLastSelectionsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLastSelectionsTextHtml(session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));		
	}

	private void updateProgramInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getProgramInformationsTextHtml(onlineUpdateAvailable, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));		
	}

	/**
	 * getValue holds the tab the user selected. Clicking the tab that is already active does
	 * nothing, so the menus are not rebuilt for it.
	 */
	public void onTabChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(!getValue().equals(active_tab))
		{
			setActiveTab(getValue(), session, params, xmlContainer);
			xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
		}
	}
	
	/**
	 * Points every active_* field at the controls, mask and document of the named tab, then
	 * refreshes the outer menu, the order button icon, the function interfaces and the menus. A
	 * name that matches none of the five branches leaves the active_* fields as they were but
	 * still runs the steps after the branches.
	 */
	private void setActiveTab(String tab, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(Content_Tabs_Adapter.TAB_NAME_1.equals(tab))
		{
			active_data_frame = "data_frame1";
			active_tab = Content_Tabs_Adapter.TAB_NAME_1;
			// For an empty slot the mask name becomes an empty string, so active_data_mask never
			// holds null.
			active_data_mask = (dataMask1 != null) ? dataMask1.getInstance() : "";
			active_dataMaskFrame = dataMaskFrame1;
			active_dataMask = dataMask1;
			active_printBtn = button_printBtn1;
			active_saveBtn = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn = button_zoomBtn1;
			active_closeBtn = button_closeBtn1;
			active_orderManagementBtn = button_orderBtn1;
			active_infoLbl = label_infoLbl1;
			active_document = document1;
			active_detailInfoMenu = detailInfoMenu1;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_2.equals(tab))
		{
			active_data_frame = "data_frame2";
			active_tab = Content_Tabs_Adapter.TAB_NAME_2;
			active_data_mask = (dataMask2 != null) ? dataMask2.getInstance() : "";
			active_dataMaskFrame = dataMaskFrame2;
			active_dataMask = dataMask2;
			active_printBtn = button_printBtn2;
			active_saveBtn = button_saveBtn2;
			active_snapshotBtn = button_snapshotBtn2;
			active_zoomBtn = button_zoomBtn2;
			active_closeBtn = button_closeBtn2;
			active_orderManagementBtn = button_orderBtn2;
			active_infoLbl = label_infoLbl2;
			active_document = document2;
			active_detailInfoMenu = detailInfoMenu2;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_3.equals(tab))
		{
			active_data_frame = "data_frame3";
			active_tab = Content_Tabs_Adapter.TAB_NAME_3;
			active_data_mask = (dataMask3 != null) ? dataMask3.getInstance() : "";
			active_dataMaskFrame = dataMaskFrame3;
			active_dataMask = dataMask3;
			active_printBtn = button_printBtn3;
			active_saveBtn = button_saveBtn3;
			active_snapshotBtn = button_snapshotBtn3;
			active_zoomBtn = button_zoomBtn3;
			active_closeBtn = button_closeBtn3;
			active_orderManagementBtn = button_orderBtn3;
			active_infoLbl = label_infoLbl3;
			active_document = document3;
			active_detailInfoMenu = detailInfoMenu3;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_4.equals(tab))
		{
			active_data_frame = "data_frame4";
			active_tab = Content_Tabs_Adapter.TAB_NAME_4;
			active_data_mask = (dataMask4 != null) ? dataMask4.getInstance() : "";
			active_dataMaskFrame = dataMaskFrame4;
			active_dataMask = dataMask4;
			active_printBtn = button_printBtn4;
			active_saveBtn = button_saveBtn4;
			active_snapshotBtn = button_snapshotBtn4;
			active_zoomBtn = button_zoomBtn4;
			active_closeBtn = button_closeBtn4;
			active_orderManagementBtn = button_orderBtn4;
			active_infoLbl = label_infoLbl4;
			active_document = document4;
			active_detailInfoMenu = detailInfoMenu4;
		}
		else if("result_tab".equals(tab))
		{
			// The result tab has no controls, so every active reference becomes null. The
			// instanceof checks below then give false and clear the print, save, order and menu
			// interfaces.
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
			active_orderManagementBtn = null;
			active_infoLbl = null;
			active_document = null;
			active_detailInfoMenu = null;
		}
		// Outer menu items from the previous tab are removed before the new tab's menus are
		// filled.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}
		if(active_dataMask != null)
		{
		}
		// The order button icon is refreshed on each switch, even when the mask does not support
		// order management.
		if(active_orderManagementBtn != null)
		{
			active_orderManagementBtn.setButtonImageLocation("uri");
			active_orderManagementBtn.setButtonImageURL(CommunicationInterfaceApplication.getDisplayMenuIconPathForActualOrderManagement(session, params, xmlContainer));
		}
		// A mask supports print, save and order management only if it implements the matching
		// interface; these fields decide whether the toolbar handlers do anything.
		if(active_dataMask instanceof InternalPrintFunctionInterface)
		{
			printInterface = (InternalPrintFunctionInterface)active_dataMask;
		}
		else
		{
			printInterface = null;
		}
		if(active_dataMask instanceof InternalSaveFunctionInterface)
		{
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
		}
		else
		{
			saveInterface = null;
		}
		if(active_dataMask instanceof InternalOrderManagementInterface)
		{
			orderManagementInterface = (InternalOrderManagementInterface)active_dataMask;
		}
		else
		{
			orderManagementInterface = null;
		}
		//update menu strukture
		fillMenuInfo(session, params, xmlContainer);
		// fillMenuInfo has just cleared the frame and outer menu and rebuilt the detail-info menu.
		// The mask's intializeMenu then adds its items through the callback set in
		// setDataMaskOnTab.
		if(active_dataMask instanceof InternalNavigationMenuInterface)
		{
			active_content_menuInterface = (InternalNavigationMenuInterface)active_dataMask;
			active_content_menuInterface.intializeMenu(session, params, xmlContainer);
		}
		else
		{
			active_content_menuInterface = null;
		}
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Empties the named tab's slot, whichever tab is active. Names are compared with the literals
	 * "tab1" to "tab4", and an unknown name only sets the draw mode. If the document is pinned,
	 * the private setEmptyMask only activates the tab, but the slot fields are still cleared
	 * afterwards.
	 */
	public void closeTab(String tabName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("tab1".equals(tabName))
		{
			setEmptyMask("data_frame1", "tab1", dataMaskFrame1, dataMask1, button_printBtn1, button_saveBtn1, button_snapshotBtn1, button_zoomBtn1, button_closeBtn1, button_orderBtn1, label_infoLbl1, detailInfoMenu1, document1, session, params, xmlContainer);
			dataMask1 = null;
			document1 = null;
		}
		else if("tab2".equals(tabName))
		{
			setEmptyMask("data_frame2", "tab2", dataMaskFrame2, dataMask2, button_printBtn2, button_saveBtn2, button_snapshotBtn2, button_zoomBtn2, button_closeBtn2, button_orderBtn2, label_infoLbl2, detailInfoMenu2, document2, session, params, xmlContainer);
			dataMask2 = null;
			document2 = null;
		}
		else if("tab3".equals(tabName))
		{
			setEmptyMask("data_frame3", "tab3", dataMaskFrame3, dataMask3, button_printBtn3, button_saveBtn3, button_snapshotBtn3, button_zoomBtn3, button_closeBtn3, button_orderBtn3, label_infoLbl3, detailInfoMenu3, document3, session, params, xmlContainer);
			dataMask3 = null;
			document3 = null;
		}
		else if("tab4".equals(tabName))
		{
			setEmptyMask("data_frame4", "tab4", dataMaskFrame4, dataMask4, button_printBtn4, button_saveBtn4, button_snapshotBtn4, button_zoomBtn4, button_closeBtn4, button_orderBtn4, label_infoLbl4, detailInfoMenu4, document4, session, params, xmlContainer);
			dataMask4 = null;
			document4 = null;
		}		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Empties every tab whose document is not pinned and selects a tab. Pinned tabs stay as they
	 * are, and pinnedTab ends as the last pinned tab checked. Example: with tabs 2 and 3 pinned,
	 * tabs 1 and 4 are emptied and tab 3 is selected.
	 */
	public void setEmptyMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String pinnedTab = Content_Tabs_Adapter.TAB_NAME_RESULT;
		// An empty slot has a null document, which counts as unpinned, so it is emptied again.
		// This is how show fills all four tabs with the empty mask.
		if(!isDocumentPinnedOnTab(document1))
		{
			setEmptyMask("data_frame1", Content_Tabs_Adapter.TAB_NAME_1, dataMaskFrame1, dataMask1, button_printBtn1, button_saveBtn1, button_snapshotBtn1, button_zoomBtn1, button_closeBtn1, button_orderBtn1, label_infoLbl1, detailInfoMenu1, document1, session, params, xmlContainer);
			dataMask1 = null;
			document1 = null;
		}
		else
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_1;
		}
		if(!isDocumentPinnedOnTab(document2))
		{
			setEmptyMask("data_frame2", Content_Tabs_Adapter.TAB_NAME_2, dataMaskFrame2, dataMask2, button_printBtn2, button_saveBtn2, button_snapshotBtn2, button_zoomBtn2, button_closeBtn2, button_orderBtn2, label_infoLbl2, detailInfoMenu2, document2, session, params, xmlContainer);
			dataMask2 = null;
			document2 = null;
		}
		else
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_2;
		}
		if(!isDocumentPinnedOnTab(document3))
		{
			setEmptyMask("data_frame3", Content_Tabs_Adapter.TAB_NAME_3, dataMaskFrame3, dataMask3, button_printBtn3, button_saveBtn3, button_snapshotBtn3, button_zoomBtn3, button_closeBtn3, button_orderBtn3, label_infoLbl3, detailInfoMenu3, document3, session, params, xmlContainer);
			dataMask3 = null;
			document3 = null;
		}
		else
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_3;
		}
		if(!isDocumentPinnedOnTab(document4))
		{
			setEmptyMask("data_frame4", Content_Tabs_Adapter.TAB_NAME_4, dataMaskFrame4, dataMask4, button_printBtn4, button_saveBtn4, button_snapshotBtn4, button_zoomBtn4, button_closeBtn4, button_orderBtn4, label_infoLbl4, detailInfoMenu4, document4, session, params, xmlContainer);
			dataMask4 = null;
			document4 = null;
		}
		else
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_4;
		}
		// No pinned tab: the active mask is dropped and the outer menu cleared, and the result tab
		// is selected below.
		if(Content_Tabs_Adapter.TAB_NAME_RESULT.equals(pinnedTab))
		{
			active_dataMask = null;
			if(content_menuInterface_Callback != null)
			{
				content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
			}
			
		}
		xmlContainer.insertValue(setTabPageStatus(new String[]{pinnedTab}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * The result setters share one pattern: the adapter builds HTML, html_result shows it, the
	 * result tab is selected and the draw mode is set to value update.
	 */
	public void setDocumentResult(String title, Application.DOCUMENT[] documents, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getDocumentResult(title, documents, main_screen_adapter, searchDisplayHeaderText, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Same result display without a system-type filter; null is passed through to the adapter.
	 */
	public void setFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setFunctionResult(functions, searchDisplayHeaderText, null, session, params, xmlContainer);
	}
	public void setFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, String filteredSystemTypeName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getFunctionResult(functions, main_screen_adapter, searchDisplayHeaderText, filteredSystemTypeName, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void setSystemFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getSystemFunctionResult(functions, main_screen_adapter, searchDisplayHeaderText, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	@Deprecated
	public void setSystemDocumentResult(Application.DOCUMENT[] documents, String searchDisplayHeaderText, String tableDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getSystemDocumentResult(documents, main_screen_adapter, searchDisplayHeaderText, tableDisplayHeaderText, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));	
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Shows the search result but keeps a pinned document in front. Each later check overwrites
	 * the earlier ones, so with tabs 2 and 4 pinned, tab 4 is selected; with none pinned, the
	 * result tab is.
	 */
	public void setSearchResult(Application.CLASSIFIED_MANUFACTURER manufacturer, Application.CLASSIFIED_MODEL model, Application.YEAR year, LineParserResult result, Application.EngineInformation selectedLiter, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getSearchResult(manufacturer, model, year, result, main_screen_adapter, main_screen_mask.WOW_Liters.getSavedRows(), selectedLiter, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		String pinnedTab = Content_Tabs_Adapter.TAB_NAME_RESULT;
		if(isDocumentPinnedOnTab(document1))
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_1;
		}
		if(isDocumentPinnedOnTab(document2))
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_2;
		}
		if(isDocumentPinnedOnTab(document3))
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_3;
		}
		if(isDocumentPinnedOnTab(document4))
		{
			pinnedTab = Content_Tabs_Adapter.TAB_NAME_4;
		}
		xmlContainer.insertValue(setTabPageStatus(new String[]{pinnedTab}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Rebuilds the liter information from the main screen's current model and liter selection and
	 * selects the result tab.
	 */
	private void updateLiterInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLiterInformationsText(main_screen_mask.selectedLiter, main_screen_mask.WOW_Liters.getSavedRows(), main_screen_adapter, main_screen_mask.selectedModel, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Parameters shadow the active_* fields, so this works on the controls passed in, not on the
	 * current tab. It does not clear dataMaskN, documentN or active_dataMask; callers do that.
	 */
	private void setEmptyMask(String active_data_frame, String active_tab, PDAppServerXMLMaskFrameMenu active_dataMaskFrame, PDMaskEquivalent active_dataMask, PDAppServerXMLButton active_printBtn, PDAppServerXMLButton active_saveBtn, PDAppServerXMLButton active_snapshotBtn, PDAppServerXMLButton active_zoomBtn, PDAppServerXMLButton active_closeBtn, PDAppServerXMLButton active_orderManagementBtn, PDAppServerXMLLabel active_infoLbl, ToolbarMenuControl _active_detailInfoMenu, Application.DOCUMENT _active_document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A pinned document is not emptied; its tab is only made active. back clears
		// active_document first so that the close button can still empty a pinned tab.
		if(_active_document != null && getBool(_active_document.getProperty("PIN_TAB", "false")))
		{
			setActiveTab(active_tab, session, params, xmlContainer);
			return;
		}
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}
		// The frame menu of the tab being emptied loses all items and its flag. Unknown tab names
		// skip this step but still get the empty mask.
		if(Content_Tabs_Adapter.TAB_NAME_1.equals(active_tab))
		{
			xmlContainer.insertValue(dataMaskFrame1.removeMenuItem(null));
			has_menuitems1 = false;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_2.equals(active_tab))
		{
			xmlContainer.insertValue(dataMaskFrame2.removeMenuItem(null));
			has_menuitems2 = false;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_3.equals(active_tab))
		{
			xmlContainer.insertValue(dataMaskFrame3.removeMenuItem(null));
			has_menuitems3 = false;
		}
		else if(Content_Tabs_Adapter.TAB_NAME_4.equals(active_tab))
		{
			xmlContainer.insertValue(dataMaskFrame4.removeMenuItem(null));
			has_menuitems4 = false;
		}
		if(_active_detailInfoMenu != null)
		{
			xmlContainer.insertValue(_active_detailInfoMenu.removeMenuItem(null));
		}
		// A 300 by 300 frame named after the tab's data frame gets the empty mask in its
		// data_container. This replaces whatever mask the frame held before.
		PDFrameEquivalent frame = application.createFrame(0,0,300,300, active_data_frame);
		PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_screen_emptyImpl","main_screen_empty");
		frame.insertMask(empty_mask, "data_container", session, params, xmlContainer);
		empty_mask.show(session, params, xmlContainer);
		// All action buttons of the emptied tab are hidden, because no document is loaded.
		active_infoLbl.setValue(" ");
		active_saveBtn.setVisibleState("hidden");
		active_snapshotBtn.setVisibleState("hidden");
		active_printBtn.setVisibleState("hidden");
		active_closeBtn.setVisibleState("hidden");
		active_zoomBtn.setVisibleState("hidden");
		active_orderManagementBtn.setVisibleState("hidden");
		// The frame menu is rendered first, then the label and buttons, then the frame layout. The
		// mask is made transparent last, after its frame has been inserted.
		xmlContainer.insertValue(active_dataMaskFrame.replace());
		xmlContainer.insertValue(active_infoLbl.show(params));
		xmlContainer.insertValue(active_printBtn.show(params));
		xmlContainer.insertValue(active_saveBtn.show(params));
		xmlContainer.insertValue(active_snapshotBtn.show(params));
		xmlContainer.insertValue(active_closeBtn.show(params));
		xmlContainer.insertValue(active_zoomBtn.show(params));
		xmlContainer.insertValue(active_orderManagementBtn.show(params));
		xmlContainer.insertFrame(frame.getFrameLayout());
		// The caption uses empty_text as it is at call time, so captions written before show has
		// localized it use the default text.
		xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab}, new String[]{" -  " + empty_text + "  - "}));
		xmlContainer.insertValue(setTabPageIcon(new String[]{active_tab}, new String[]{""}));
		xmlContainer.insertValue(empty_mask.setTransparent(true));
	}
	
	/**
	 * The public overloads default to no automation callback and to displayInNewWindow false. The
	 * configuration check in the private version can still force a new tab.
	 */
	public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDataMask(document, null, session, params, xmlContainer);
	}
	
	public void setDataMask(Application.DOCUMENT document, InternalMaskAutomationCallbackInterface automation_callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDataMask(document, automation_callback, false, session, params, xmlContainer);
	}
	
	public void setDataMask(Application.DOCUMENT document, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDataMask(document, null, displayInNewWindow, session, params, xmlContainer);
	}
	/**
	 * Gives each created mask a unique instance name. The first load creates "data_mask1", the
	 * next "data_mask2", and so on; the counter is never reset, and loads that stop at the device
	 * dialog also use up a number.
	 */
	int instanceCounter = 1;
	/**
	 * Starting point for every document load. An already loaded document only switches tabs;
	 * otherwise a new mask instance is created and checked for device conflicts or same-type tabs
	 * before it is placed. Because the device check may stop at a dialog, the returned name is
	 * that of whatever mask is active when the method returns.
	 */
	private String setDataMask(Application.DOCUMENT document, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		log.data(LogLevel.User, "setDataMask", "loading document", "document", document);
		// The configuration parameter defaults to "1", so unless it is set otherwise, documents
		// always open in a free tab instead of replacing the active one.
		if(getBool(application.getConfigurationParameter(session, "data_load_in_new_tab", "1")))
		{
			displayInNewWindow = true;
		}
		// An open tab selection window from an earlier load is cancelled so that its onClose
		// callback does not place the older document later.
		if(cts_mask != null)
		{
			cts_mask.onCancel(session, params, xmlContainer);
		}
		// The document object is compared by reference. Only the same object reuses its tab; an
		// equal document loaded as a new object gets a new mask.
		String tabName = getTABForLoadedDocument(document);
		if(tabName != null)
		{
			setActiveTab(tabName, session, params, xmlContainer);
			xmlContainer.insertValue(setTabPageStatus(new String[]{tabName}, new String[]{"selected"}));
		}
		else
		{
			//create mask
			PDMaskEquivalent docMask = document.getContentMask(session, params, xmlContainer).getMaskInstance("data_mask" + instanceCounter++, session, params, xmlContainer);
			//check whether required devices are in use
			if(docMask instanceof InternalDeviceUsageInterface)
			{
				// Masks that declare required devices go through the device check first. It either
				// shows a dialog and returns, or continues to checkSysAndDocType itself.
				checkWhetherRequiredDevicesInUse(document, docMask, automation_callback, displayInNewWindow, session, params, xmlContainer);
			}
			else
			{
				checkSysAndDocType(document, docMask, automation_callback, displayInNewWindow, session, params, xmlContainer);
			}
		}		
		return active_data_mask;
	}
	
	/**
	 * Finds the tab holding exactly this document object. A null argument matches the first slot
	 * whose document is null.
	 */
	private String getTABForLoadedDocument(Application.DOCUMENT document)
	{
		if(document == document1)
		{
			return "tab1";
		}
		else if(document == document2)
		{
			return "tab2";
		}
		else if(document == document3)
		{
			return "tab3";
		}
		else if(document == document4)
		{
			return "tab4";
		}
		return null;		
	}
	
	/**
	 * Maps slot positions 0 to 3 to the tab names; any other index gives null.
	 */
	private String getTABForIndex(int index)
	{
		switch (index)
		{
		case 0:
			return Content_Tabs_Adapter.TAB_NAME_1;
		case 1:
			return Content_Tabs_Adapter.TAB_NAME_2;
		case 2:
			return Content_Tabs_Adapter.TAB_NAME_3;
		case 3:
			return Content_Tabs_Adapter.TAB_NAME_4;			
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Collects the required devices that report availability state 3 and asks each blocking mask
	 * whether it can let go. If no mask objects, the user is asked to take the devices over. If
	 * any mask objects, an error lists only the objecting devices and the load ends. With no
	 * blocked device, loading continues.
	 */
	private void checkWhetherRequiredDevicesInUse(Application.DOCUMENT document, PDMaskEquivalent docMask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Device ids come from the new mask, not from the active one, so they describe what the
		// document about to open needs.
		int[] deviceIDs = ((InternalDeviceUsageInterface)docMask).getRequiredDevices(session, params, xmlContainer);//device handler
		Vector<DeviceAvailability> blockedDevices = new Vector<DeviceAvailability>();
		for (int deviceID : deviceIDs) 
		{
			DeviceAvailability da = InternalDeviceHandler.getInstance(application).getDeviceAvailability(deviceID, session, params, xmlContainer);
			if(da != null && da.getAvailabilityState() == 3)
			{
				blockedDevices.add(da);
			}
		}
		if(blockedDevices.size() > 0)
		{
			boolean veto = false;
			boolean[] vetoFromDevice = new boolean[blockedDevices.size()];
			for (int i = 0; i < blockedDevices.size(); i++) 
			{
				vetoFromDevice[i] = false;
				// The blocking mask is looked up by instance name. A mask that does not implement
				// the device interface never objects, so its device counts as free to take over.
				PDMaskEquivalent mask = application.getMask(blockedDevices.get(i).getBlockingMaskInstanceName());
				if(mask instanceof InternalDeviceUsageInterface)
				{
					vetoFromDevice[i] = !((InternalDeviceUsageInterface)mask).isDeviceNotInUse(blockedDevices.get(i).getDeviceID(), session, params, xmlContainer);
					veto |= vetoFromDevice[i];
				}
			}
			// All blocking masks agreed, so the pending load is stored and a yes/no dialog is
			// shown; loading continues in takeDeviceDialogResult.
			if(!veto)
			{
				takeDeviceDialogParameterhash.put("tmp_document", document);
				takeDeviceDialogParameterhash.put("tmp_mask", docMask);
				if(automation_callback != null)
				{
					takeDeviceDialogParameterhash.put("tmp_automation_callback", automation_callback);
				}
				// The flag is stored as a string because takeDeviceDialogResult reads it back
				// through getBool.
				takeDeviceDialogParameterhash.put("tmp_displayInNewWindow", displayInNewWindow + "");
				takeDeviceDialogParameterhash.put("tmp_blockedDevices", blockedDevices);
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
					buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
					buffer.append("<body>");
						buffer.append("<H2><font color=red>");
							buffer.append(application.getLabel("#ATTENTION#"));
						buffer.append("</font></H2>");
						buffer.append(application.getMessage(11619, "Der gewählte Funktionsbereich kann nicht gestartet werden, da folgende Geräte bereits in Verwendung sind:"));
						buffer.append("<br>");
						buffer.append("<br>");
						buffer.append("<table border=1 width=100%>");
							buffer.append("<tr><th align=left>");
								buffer.append(application.getLabel("#DEVICE#"));
							buffer.append("</th><th align = left>");
								buffer.append(application.getLabel("#IN_USE_OF#"));
							buffer.append("</th></tr>");
							for(int i=0; i<blockedDevices.size(); i++)
							{
								buffer.append("<tr><td>");
									buffer.append(blockedDevices.get(i).getDeviceName());
								buffer.append("</td><td>");
									buffer.append(getTextFromDocumentForInstance(blockedDevices.get(i).getBlockingMaskInstanceName(), true, true));
								buffer.append("</td></tr>");
							}
						buffer.append("</table>");
						buffer.append("<br>");
						buffer.append(application.getMessage(11620, "Wenn Sie den Vorgang fortsetzen werden alle aktiven Funktionsbereiche beendet, sodass auf die Geräte zugegriffen werden kann."));
						buffer.append("<br>");
						buffer.append("<br>");
						buffer.append(application.getMessage(11621, "Möchten Sie den Vorgang fortsetzen?"));
					buffer.append("</body>");
				buffer.append("</html>");
				// The dialog's result method name is built from this mask's instance name, so the
				// answer comes back to takeDeviceDialogResult on this instance.
				application.showMaskDialog(getInstance(), true, true, buffer.toString(), null, null, null, new Button(application.getLabel("#NO#")), new Button(application.getLabel("#YES#")), getInstance() + ".takeDeviceDialogResult", session, params, xmlContainer);
				return;
			}
			else
			{
				// At least one mask objected, so only the objecting devices are listed, as
				// vetoFromDevice selects them, and the load is dropped.
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
					buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
					buffer.append("<body>");
						buffer.append("<H2><font color=red>");
							buffer.append(application.getLabel("#ATTENTION#"));
						buffer.append("</font></H2>");
						buffer.append(application.getMessage(11619, "Der gewählte Funktionsbereich kann nicht gestartet werden, da folgende Geräte bereits in Verwendung sind:"));
						buffer.append("<br>");
						buffer.append("<br>");
						buffer.append("<table border=1 width=100%>");
							buffer.append("<tr><th align=left>");
								buffer.append(application.getLabel("#DEVICE#"));
							buffer.append("</th><th align = left>");
								buffer.append(application.getLabel("#IN_USE_OF#"));
							buffer.append("</th></tr>");
							for(int i=0; i<vetoFromDevice.length; i++)
							{
								if(vetoFromDevice[i])
								{
									buffer.append("<tr><td>");
										buffer.append(blockedDevices.get(i).getDeviceName());
									buffer.append("</td><td>");
										buffer.append(getTextFromDocumentForInstance(blockedDevices.get(i).getBlockingMaskInstanceName(), true, true));
									buffer.append("</td></tr>");
								}
							}
						buffer.append("</table>");
						buffer.append("<br>");
						buffer.append(application.getMessage(11622, "Bitte schließen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
					buffer.append("</body>");
				buffer.append("</html>");
				displayErrorMessage(buffer.toString(), session, params, xmlContainer);
				return;
			}
		}
		// Reached only when no required device is blocked; dialogs and errors above return early.
		checkSysAndDocType(document, docMask, automation_callback, displayInNewWindow, session, params, xmlContainer);
	}
	
	/**
	 * Builds the label of the tab whose mask has the given instance name. Example: with both flags
	 * set it gives "system type - document type - name"; with both false it gives the name only;
	 * an unknown name gives an empty buffer.
	 */
	private StringBuffer getTextFromDocumentForInstance(String instanceName, boolean displaySysType, boolean displayDocumentType)
	{
		Application.DOCUMENT tmpDoc = null;
		if(dataMask1 != null && dataMask1.getInstance().equals(instanceName))
		{
			tmpDoc  = document1;
		}
		else if(dataMask2 != null && dataMask2.getInstance().equals(instanceName))
		{
			tmpDoc  = document2;
		}
		else if(dataMask3 != null && dataMask3.getInstance().equals(instanceName))
		{
			tmpDoc  = document3;
		}
		else if(dataMask4 != null && dataMask4.getInstance().equals(instanceName))
		{
			tmpDoc  = document4;
		}
		StringBuffer buffer = new StringBuffer();
		if(tmpDoc != null)
		{
			if(displaySysType)
			{
				buffer.append(tmpDoc.getSystem().getTypeName());
				buffer.append(" - ");
			}
			if(displayDocumentType)
			{
				buffer.append(tmpDoc.getTypeName());
				buffer.append(" - ");
			}
			buffer.append(tmpDoc.getName());
		}
		return buffer;
	}
	
	/**
	 * Result of the device takeover dialog. Only when the input equals 4 are the blocking masks
	 * shut down and the stored load resumed. In every case the pending data is cleared at the end.
	 */
	public void takeDeviceDialogResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		InputResult result = application.getDialogInputResult();
		if(result.input == 4)
		{
			//do shutdown all masks using these devices
			Vector<DeviceAvailability> blockedDevices = (Vector<DeviceAvailability>)takeDeviceDialogParameterhash.get("tmp_blockedDevices");
			// Each blocking mask is asked to shut down its device and is disposed. The tab holding
			// it is then cleared, and the loop continues with the next device.
			for (DeviceAvailability da : blockedDevices) 
			{
				PDMaskEquivalent mask = application.getMask(da.getBlockingMaskInstanceName());
				if(mask instanceof InternalDeviceUsageInterface)
				{
					((InternalDeviceUsageInterface)mask).shutDown(da.getDeviceID(), session, params, xmlContainer);
					mask.dispose(session, params, xmlContainer);
				}
				// A blocking mask is cleared from the first slot that holds it. The tab is closed
				// unless getNextFreeTab now picks that same tab, in which case the tab is left in
				// place for the document that is about to load.
				if(dataMask1 != null && dataMask1.getInstance().equals(da.getBlockingMaskInstanceName()))
				{
					dataMask1 = null;
					if(!Content_Tabs_Adapter.TAB_NAME_1.equals(getNextFreeTab()))
					{
						closeTab(Content_Tabs_Adapter.TAB_NAME_1, session, params, xmlContainer);
					}
					continue;
				}
				if(dataMask2 != null && dataMask2.getInstance().equals(da.getBlockingMaskInstanceName()))
				{
					dataMask2 = null;
					if(!Content_Tabs_Adapter.TAB_NAME_2.equals(getNextFreeTab()))
					{
						closeTab(Content_Tabs_Adapter.TAB_NAME_2, session, params, xmlContainer);
					}
					continue;
				}
				if(dataMask3 != null && dataMask3.getInstance().equals(da.getBlockingMaskInstanceName()))
				{
					dataMask3 = null;
					if(!Content_Tabs_Adapter.TAB_NAME_3.equals(getNextFreeTab()))
					{
						closeTab(Content_Tabs_Adapter.TAB_NAME_3, session, params, xmlContainer);
					}
					continue;
				}
				if(dataMask4 != null && dataMask4.getInstance().equals(da.getBlockingMaskInstanceName()))
				{
					dataMask4 = null;
					if(!Content_Tabs_Adapter.TAB_NAME_4.equals(getNextFreeTab()))
					{
						closeTab(Content_Tabs_Adapter.TAB_NAME_4, session, params, xmlContainer);
					}
					continue;
				}
			}
			//continue with loading the document
			displayDocumentInNewWindow((Application.DOCUMENT)takeDeviceDialogParameterhash.get("tmp_document"), (PDMaskEquivalent)takeDeviceDialogParameterhash.get("tmp_mask"), (InternalMaskAutomationCallbackInterface)takeDeviceDialogParameterhash.get("tmp_automation_callback"), getBool((String)takeDeviceDialogParameterhash.get("tmp_displayInNewWindow")), session, params, xmlContainer);
		}
		// The pending load is dropped on either answer. A later dialog therefore never sees stale
		// entries, and the stored load resumes at most once.
		takeDeviceDialogParameterhash.clear();
	}
	
	/**
	 * Looks for a tab that already shows a document of the same system type and document type.
	 * Unless a new tab is required, that tab is reused: it is replaced only if its mask agrees to
	 * close, otherwise an error names it. Without such a tab, the free-tab rules decide.
	 */
	private void checkSysAndDocType(Application.DOCUMENT document, PDMaskEquivalent mask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only the system type and document type are compared. Example: a second document of the
		// same two types replaces the first in its tab instead of opening a new one.
		String tabName = identifyOpenDocumentMask(document, session, params, xmlContainer);
		if(tabName != null && !displayInNewWindow)
		{
			setActiveTab(tabName, session, params, xmlContainer);
			xmlContainer.insertValue(setTabPageStatus(new String[]{tabName}, new String[]{"selected"}));
			// The veto check calls the mask's back method, the same call onClose uses before
			// emptying a tab.
			if(hasMaskVeto(active_dataMask, session, params, xmlContainer))
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html>");
					buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
					buffer.append("<body>");
						buffer.append("<H2><font color=red>");
							buffer.append(application.getLabel("#ATTENTION#"));
						buffer.append("</font></H2>");
						buffer.append(application.getMessage(11623, "Der gewählte Funktionsbereich kann nicht gestartet werden, da folgender Funktionsbereich nicht automatisch geschlossen werden darf:"));
						buffer.append("<br>");
						buffer.append("<br>");
						buffer.append("<table border=1 width=100%>");
							buffer.append("<tr><th align=left>");
								buffer.append(application.getLabel("#FUNCTIONS#"));
							buffer.append("</th></tr>");
							buffer.append("<tr><td>");
								// The active tab was just switched to the matching tab, so
								// active_data_mask names the mask that refused to close.
								buffer.append(getTextFromDocumentForInstance(active_data_mask, false, false));
							buffer.append("</td></tr>");
						buffer.append("</table>");
						buffer.append("<br>");
						buffer.append(application.getMessage(11622, "Bitte schließen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
					buffer.append("</body>");
				buffer.append("</html>");
			
				displayErrorMessage(buffer.toString(), session, params, xmlContainer);
			}
			else
			{
				setDataMaskOnTab(tabName, document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
			}
		}
		else
		{
			displayDocumentInNewWindow(document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
		}
	}
	
	/**
	 * Despite its name, this only chooses a target tab. A free tab is used when a new tab is
	 * required, when the active mask refuses to close, or when the result page is in front;
	 * otherwise the active tab is replaced.
	 */
	private void displayDocumentInNewWindow(Application.DOCUMENT document, PDMaskEquivalent mask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(displayInNewWindow)
		{
			loadDocumentInFreeTab(document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
		}
		else if(hasMaskVeto(active_dataMask, session, params, xmlContainer))
		{
			loadDocumentInFreeTab(document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
		}
		else
		{
			if(Content_Tabs_Adapter.TAB_NAME_RESULT.equals(active_tab))
			{
				loadDocumentInFreeTab(document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);					
			}
			else
			{
				setDataMaskOnTab(active_tab, document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * A mask that implements the back interface vetoes by returning false from back; any other
	 * mask, or null, never vetoes.
	 */
	private boolean hasMaskVeto(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(mask != null && mask instanceof InternalBackFunctionInterface2)
		{
			return !((InternalBackFunctionInterface2)mask).back(session, params, xmlContainer);
		}
		return false;
	}
	
	/**
	 * Returns the first tab, in order 1 to 4, whose document has the same system type and document
	 * type as the given one. Example: if tabs 2 and 3 both match, tab 2 is returned.
	 */
	private String identifyOpenDocumentMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(dataMask1 != null && document1.getSystem().getType() == document.getSystem().getType() && document1.getType() == document.getType())
		{
			return "tab1";
		}
		else if(dataMask2 != null && document2.getSystem().getType() == document.getSystem().getType() && document2.getType() == document.getType())
		{
			return "tab2";
		}
		else if(dataMask3 != null && document3.getSystem().getType() == document.getSystem().getType() && document3.getType() == document.getType())
		{
			return "tab3";
		}
		else if(dataMask4 != null && document4.getSystem().getType() == document.getSystem().getType() && document4.getType() == document.getType())
		{
			return "tab4";
		}
		return null;
	}	
	
	/**
	 * Shows the HTML text in a modal dialog with one OK button and no follow-up method.
	 */
	private void displayErrorMessage(String htmlText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		application.showMaskDialog(getInstance(), true, true, htmlText, null, null, null, null, new Button(application.getLabel("#OK#")), "", session, params, xmlContainer);
	}
	
	/**
	 * Places the document in the next free tab. When all four tabs are full, a selection window
	 * lists the tabs with their veto flags, and the document goes into the tab the user picks
	 * there.
	 */
	private void loadDocumentInFreeTab(Application.DOCUMENT document, PDMaskEquivalent mask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		final String nextFreeTab = getNextFreeTab();
		if(nextFreeTab != null)
		{
			setDataMaskOnTab(nextFreeTab, document, mask, automation_callback, displayInNewWindow, session, params, xmlContainer);
		}
		else
		{
			// cts_mask stays set after this window closes; the next setDataMask cancels it before
			// loading.
			cts_mask = (Mask_content_tabs_selectionImpl)application.getMask(session, "torreza.masks.Mask_content_tabs_selectionImpl", "content_tabs_selection");
			// The final copies let the anonymous callback place this document after the window
			// closes, even though the method has long returned by then.
			final Application.DOCUMENT _document = document;
			final PDMaskEquivalent _mask = mask;
			final InternalMaskAutomationCallbackInterface _automation_callback = automation_callback;
			final boolean _displayInNewWindow = displayInNewWindow;
			// Each tab is listed with its document and whether its mask refuses to close.
			// hasMaskVeto calls back on each of the four masks here.
			cts_mask.setTabInfo1(document1, hasMaskVeto(dataMask1, session, params, xmlContainer),session, params, xmlContainer);
			cts_mask.setTabInfo2(document2, hasMaskVeto(dataMask2, session, params, xmlContainer),session, params, xmlContainer);
			cts_mask.setTabInfo3(document3, hasMaskVeto(dataMask3, session, params, xmlContainer),session, params, xmlContainer);
			cts_mask.setTabInfo4(document4, hasMaskVeto(dataMask4, session, params, xmlContainer),session, params, xmlContainer);
			cts_mask.setInternalMaskCallBackInterface(new InternalMaskCallBackInterface() {
				
				public void onShow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {}
				
				public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
				{
					// The choice is read before the window is closed. Any value other than the
					// four tab names places nothing, so closing without a choice drops the load.
					String tabName = cts_mask.getSelectedFunctionValue(session, params, xmlContainer);
					cts_mask.closeInternalMaskWindow(session, params, xmlContainer);
					if(Content_Tabs_Adapter.TAB_NAME_1.equals(tabName))
					{
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					}
					if(Content_Tabs_Adapter.TAB_NAME_2.equals(tabName))
					{
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					}
					if(Content_Tabs_Adapter.TAB_NAME_3.equals(tabName))
					{
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					}
					if(Content_Tabs_Adapter.TAB_NAME_4.equals(tabName))
					{
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					}
				}
			}, session, params, xmlContainer);
			// The size is fixed at 530 by 280; the -1 arguments are passed for the position.
			cts_mask.showInternalMaskWindow(getInstance(), -1, -1, 530, 280, session, params, xmlContainer);
		}
	}
	
	/**
	 * Prefers the active tab when it is empty, otherwise the lowest empty tab. Example: active tab
	 * 3 with tabs 1 and 3 empty gives tab 3; on the result page with only tab 2 empty it gives tab
	 * 2; with all four full it gives null.
	 */
	private String getNextFreeTab()
	{
		if(dataMask1 == null && Content_Tabs_Adapter.TAB_NAME_1.equals(active_tab))
		{
			return Content_Tabs_Adapter.TAB_NAME_1;
		}
		else if(dataMask2 == null && Content_Tabs_Adapter.TAB_NAME_2.equals(active_tab))
		{
			return Content_Tabs_Adapter.TAB_NAME_2;
		}
		else if(dataMask3 == null && Content_Tabs_Adapter.TAB_NAME_3.equals(active_tab))
		{
			return Content_Tabs_Adapter.TAB_NAME_3;
		}
		else if(dataMask4 == null && Content_Tabs_Adapter.TAB_NAME_4.equals(active_tab))
		{
			return Content_Tabs_Adapter.TAB_NAME_4;
		}
		else if(dataMask1 == null)
		{
			return Content_Tabs_Adapter.TAB_NAME_1;
		}
		else if(dataMask2 == null)
		{
			return Content_Tabs_Adapter.TAB_NAME_2;
		}
		else if(dataMask3 == null)
		{
			return Content_Tabs_Adapter.TAB_NAME_3;
		}		
		else if(dataMask4 == null)
		{
			return Content_Tabs_Adapter.TAB_NAME_4;
		}
		return null;
	}
	
    /**
     * Places a prepared mask in a tab. It stores the mask and document in the tab's slot, binds
     * the active_* fields, connects every interface the mask implements to this container's
     * buttons and callbacks, and renders the tab. A null document returns before anything changes.
     */
    private void setDataMaskOnTab(String tabName, Application.DOCUMENT document, PDMaskEquivalent documentMask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
		if(document == null)
		{
			return;
		}
		// Outer menu items of the previous mask are removed before the new mask can add its own.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}
		// The result page cannot hold a document, so a free tab is chosen instead. When all tabs
		// are full, tab 1 is overwritten.
		if("result_tab".equals(tabName))
		{
			tabName = getNextFreeTab();
			if(tabName == null)
			{
				tabName = Content_Tabs_Adapter.TAB_NAME_1;
			}
		}
		// Tab names are compared with the literals "tab1" to "tab4". For any other name the
		// active_* fields keep their previous tab while the mask is still shown and active_tab
		// takes the unknown name.
		if("tab1".equals(tabName))
		{
			active_data_frame = "data_frame1";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame1;
			active_printBtn = button_printBtn1;
			active_saveBtn = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn = button_zoomBtn1;
			active_closeBtn = button_closeBtn1;
			active_orderManagementBtn = button_orderBtn1;
			active_infoLbl = label_infoLbl1;
			active_detailInfoMenu = detailInfoMenu1;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask1 = active_dataMask;
			document1 = active_document;
			has_menuitems1 = false;
			
		}
		else if("tab2".equals(tabName))
		{
			active_data_frame = "data_frame2";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame2;
			active_printBtn = button_printBtn2;
			active_saveBtn = button_saveBtn2;
			active_snapshotBtn = button_snapshotBtn2;
			active_zoomBtn = button_zoomBtn2;
			active_closeBtn = button_closeBtn2;
			active_orderManagementBtn = button_orderBtn2;
			active_infoLbl = label_infoLbl2;
			active_detailInfoMenu = detailInfoMenu2;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask2 = active_dataMask;
			document2 = active_document;
			has_menuitems2 = false;
		}
		else if("tab3".equals(tabName))
		{
			active_data_frame = "data_frame3";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame3;
			active_printBtn = button_printBtn3;
			active_saveBtn = button_saveBtn3;
			active_snapshotBtn = button_snapshotBtn3;
			active_zoomBtn = button_zoomBtn3;
			active_closeBtn = button_closeBtn3;
			active_orderManagementBtn = button_orderBtn3;
			active_infoLbl = label_infoLbl3;
			active_detailInfoMenu = detailInfoMenu3;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask3 = active_dataMask;
			document3 = active_document;
			has_menuitems3 = false;
		}		
		else if("tab4".equals(tabName))
		{
			active_data_frame = "data_frame4";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame4;
			active_printBtn = button_printBtn4;
			active_saveBtn = button_saveBtn4;
			active_snapshotBtn = button_snapshotBtn4;
			active_zoomBtn = button_zoomBtn4;
			active_closeBtn = button_closeBtn4;
			active_orderManagementBtn = button_orderBtn4;
			active_infoLbl = label_infoLbl4;
			active_detailInfoMenu = detailInfoMenu4;
			active_dataMask = documentMask;
			active_document = document;
			
			dataMask4 = active_dataMask;
			document4 = active_document;
			has_menuitems4 = false;
		}
		// Zoom and close are enabled for each document; the function buttons below follow the
		// mask's interfaces.
		active_tab = tabName;
		active_zoomBtn.setVisibleStateEnabled();
		active_closeBtn.setVisibleStateEnabled();
		if(active_dataMask instanceof InternalZoomInterface)
		{
			((InternalZoomInterface)active_dataMask).setInternalZoomCallbackInterface(this, session, params, xmlContainer);
		}
		// A new 300 by 300 frame replaces the empty-mask frame built by setEmptyMask under the
		// same frame name.
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, active_data_frame);
		frame.insertMask(active_dataMask, "data_container", session, params, xmlContainer);
		active_dataMask.show(session, params, xmlContainer);
		// Masks with their own title interface write into the info label themselves; other masks
		// get the document title once.
		if(active_dataMask instanceof InternalTitleInterface)
		{
			InternalTitleInterface titleInterface= (InternalTitleInterface)active_dataMask;
			titleInterface.setTitleInterface(new InternalGUIComponentAdapter(active_infoLbl),session, params, xmlContainer);
			titleInterface.setSubtitleInterface(new InternalGUIComponentAdapter(active_infoLbl),session, params, xmlContainer);
		}
		else
		{
			InternalTitleInterface titleInterface = null;
			active_infoLbl.setValue(document.getTitle());
		}
		// The print button is shown only for masks that can print, and such a mask also receives
		// the button through an adapter so it can change the button's state itself.
		if(active_dataMask instanceof InternalPrintFunctionInterface)
		{
			printInterface = (InternalPrintFunctionInterface)active_dataMask;
			active_printBtn.setVisibleState("enabled");
			printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(active_printBtn), session, params, xmlContainer);
		}
		else
		{
			printInterface = null;
			active_printBtn.setVisibleState("hidden");
		}
		// The save button starts disabled and the snapshot button enabled; the mask then controls
		// both through the adapters it receives.
		if(active_dataMask instanceof InternalSaveFunctionInterface)
		{
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
			active_saveBtn.setVisibleState("disabled");
			saveInterface.setSaveButtonInterface(new InternalGUIComponentAdapter(active_saveBtn), session, params, xmlContainer);
			active_snapshotBtn.setVisibleState("enabled");
			saveInterface.setSnapshotButtonInterface(new InternalGUIComponentAdapter(active_snapshotBtn), session, params, xmlContainer);
		}
		else
		{
			active_saveBtn.setVisibleState("hidden");
			active_snapshotBtn.setVisibleState("hidden");
			saveInterface = null;
		}
		// The order button gets its current icon from the order-management path before it is shown
		// and handed to the mask.
		if(active_dataMask instanceof InternalOrderManagementInterface)
		{
			orderManagementInterface = (InternalOrderManagementInterface)active_dataMask;
			active_orderManagementBtn.setButtonImageLocation("uri");
			active_orderManagementBtn.setButtonImageURL(CommunicationInterfaceApplication.getDisplayMenuIconPathForActualOrderManagement(session, params, xmlContainer));
			active_orderManagementBtn.setVisibleState("enabled");
			orderManagementInterface.setOrderManagmentButtonInterface(new InternalGUIComponentAdapter(active_orderManagementBtn), session, params, xmlContainer);
		}
		else
		{
			active_orderManagementBtn.setVisibleState("hidden");
			orderManagementInterface = null;
		}
		// Masks that report system-type changes call back into this class, which then rebuilds the
		// detail-info menu for the reported document.
		if(active_dataMask instanceof InternalSystemTypeChangedInterface)
		{
			((InternalSystemTypeChangedInterface)active_dataMask).setSystemTypeChangedInterfaceCallback(this, session, params, xmlContainer);
		}
		//update menu strukture
		fillMenuInfo(session, params, xmlContainer);
		// The mask is connected to this class as its menu callback before intializeMenu. Its items
		// therefore pass through the addMenuItem callbacks into the active frame menu and the
		// outer menu.
		if(active_dataMask instanceof InternalNavigationMenuInterface)
		{
			active_content_menuInterface = (InternalNavigationMenuInterface)active_dataMask;
			active_content_menuInterface.setInternalNavigationMenuCallbackInterface(this, session, params, xmlContainer);
			active_content_menuInterface.intializeMenu(session, params, xmlContainer);
		}
		else
		{
			active_content_menuInterface = null;
		}
		// The close button is handed to masks that support back, so onClose and the veto checks
		// can ask them first.
		if(active_dataMask instanceof InternalBackFunctionInterface2)
        {
			((InternalBackFunctionInterface2)active_dataMask).setInternalBackFunctionCallbackInterface(this, session, params, xmlContainer);
			((InternalBackFunctionInterface2)active_dataMask).setBackButtonInterface(new InternalGUIComponentAdapter(active_closeBtn), session, params, xmlContainer);
        }
		if(active_dataMask instanceof InternalWindowManagementClientInterface)
        {
			((InternalWindowManagementClientInterface)active_dataMask).setInternalWindowManagementClientCallbackInterface(this, session, params, xmlContainer);
        }
		
		
		// Automated masks get their callback, and the zoom state is set to normal before a reload
		// is queued.
		if(active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
		{
			((InternalMaskAutomationInterface)active_dataMask).setInternalMaskAutomationCallbackInterface(automation_callback, session, params, xmlContainer);
			zoom_state = "normal";
			onZoom(session, params, xmlContainer);
		}
		// Under automation all six action buttons are hidden, replacing the states set above; the
		// buttons are rendered hidden further down.
		if(active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
		{
			active_zoomBtn.setVisibleStateHidden();
			active_closeBtn.setVisibleStateHidden();
			active_printBtn.setVisibleStateHidden();
			active_snapshotBtn.setVisibleStateHidden();
			active_saveBtn.setVisibleStateHidden();
			active_orderManagementBtn.setVisibleStateHidden();
		}
		//connect car suggestions to the main screen
		if(active_dataMask instanceof InternalCarSuggestionInterface
				&& main_screen_mask instanceof InternalCarSuggestionCallbackInterface)
		{
			((InternalCarSuggestionInterface)active_dataMask).setInternalCarSuggestionCallbackInterface((InternalCarSuggestionCallbackInterface)main_screen_mask, session, params, xmlContainer);
		}
		
		// In full-screen mode the frame menus follow their has_menuitems flags; the new tab's flag
		// was reset above, so its frame starts hidden.
		if("full_screen".equals(zoom_state))
		{
			xmlContainer.insertValue(dataMaskFrame1.setVisible(has_menuitems1));
			xmlContainer.insertValue(dataMaskFrame2.setVisible(has_menuitems2));
			xmlContainer.insertValue(dataMaskFrame3.setVisible(has_menuitems3));
			xmlContainer.insertValue(dataMaskFrame4.setVisible(has_menuitems4));
		}
		
		
		// The caption is the adapter's tab name for the document, converted for XML before it is
		// inserted.
		xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab},new String[]{ convertToXMLString(main_screen_adapter.getTabName(document))}));
		
		xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
		
		// A missing document icon becomes an empty string so that the tab shows no icon rather
		// than a broken one.
		String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
		xmlContainer.insertValue(setTabPageIcon(new String[]{active_tab}, new String[]{(documentIcon != null)?documentIcon:""}));
        
        // The frame menu and buttons are rendered before the frame layout is inserted.
        xmlContainer.insertValue(active_dataMaskFrame.replace());
        xmlContainer.insertValue(active_printBtn.show(params));
        xmlContainer.insertValue(active_saveBtn.show(params));
        xmlContainer.insertValue(active_snapshotBtn.show(params));
        xmlContainer.insertValue(active_zoomBtn.show(params));
        xmlContainer.insertValue(active_closeBtn.show(params));
        xmlContainer.insertValue(active_orderManagementBtn.show(params));
        xmlContainer.insertValue(active_dataMask.setTransparent(true));
        xmlContainer.setDrawMode("valueupdate");
        xmlContainer.insertValue(active_infoLbl.show(params));
        xmlContainer.insertFrame(frame.getFrameLayout());

    }
	
	/**
	 * Sends a fixed English notice to this mask's instance.
	 */
	private void showTabSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		application.sendMessage(instance, "Please close one tab first before new data can be loaded!", session, params, xmlContainer);
	}
	
	//menu events
	
	public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Toolbar handlers act only while the active mask implements the matching interface. The
		// fields are refreshed on each tab change, so the call goes to the mask in front.
		if(printInterface != null)
		{
			printInterface.print(session, params, xmlContainer);
		}
	}
	
	public void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(saveInterface != null)
		{
			saveInterface.save(session, params, xmlContainer);
		}
	}
	
	public void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(saveInterface != null)
		{
			saveInterface.snapshot(session, params, xmlContainer);
		}
	}
	
	public void onOrderInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(orderManagementInterface != null)
		{
			orderManagementInterface.synchronize(session, params, xmlContainer);
		}
	}
	
	/**
	 * The close button first asks the active mask through back. If it agrees, or has no back
	 * interface, the tab is emptied; if it refuses, the device error is shown.
	 */
	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		boolean veto = false;
    	if(active_dataMask instanceof InternalBackFunctionInterface2)
    	{
    		veto = !((InternalBackFunctionInterface2)active_dataMask).back(session, params, xmlContainer);
    	}
    	if(!veto)
    	{
    		back(session, params, xmlContainer);
    	}
    	else
    	{
    		// The error lists devices only when the mask declares required devices; otherwise
    		// nothing is shown.
    		showDeviceInUseErrorMessage(session, params, xmlContainer);
    	}
	}
	
	/**
	 * Asks each tab's mask in order 1 to 4 to close. At the first refusal that tab is brought to
	 * front and true is returned. Masks before it have already received back by then, and masks
	 * after it are not asked. Masks without the back interface are skipped.
	 */
	public boolean tryCloseAll(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		boolean veto = false;
		// The array fields were null when the class was built, so the current slots are copied in
		// here.
		dataMasks[0] = dataMask1;
		dataMasks[1] = dataMask2;
		dataMasks[2] = dataMask3;
		dataMasks[3] = dataMask4;
		for (int i = 0; i < dataMasks.length; i++) 
		{
			if(dataMasks[i] != null && dataMasks[i] instanceof InternalBackFunctionInterface2)
			{
				veto |= !((InternalBackFunctionInterface2)dataMasks[i]).back(session, params, xmlContainer);
				if(veto)
				{
					setActiveTab(getTABForIndex(i),session, params, xmlContainer);
					xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
					return veto;
				}
			}
		}
		return veto;
	}
	
	/**
	 * Only queues a reload; the state change happens in onReloadForZoom.
	 */
	public void onZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.insertValue(reloader.reload());
		xmlContainer.setDrawModeValueupdate();
	}
	
	/**
	 * Zoom in is ignored while already full screen, and zoom out while already normal, so a
	 * repeated request does not toggle the state back.
	 */
	public void onZoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("normal".equals(zoom_state))
		{
			xmlContainer.insertValue(reloader.reload());
			xmlContainer.setDrawModeValueupdate();			
		}
	}
	
	public void onZoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("full_screen".equals(zoom_state))
		{
			xmlContainer.insertValue(reloader.reload());
			xmlContainer.setDrawModeValueupdate();
		}
	}
	
	/**
	 * Toggles between normal and full screen. All four zoom buttons get the matching image. On the
	 * way back to normal every frame menu is hidden; on the way to full screen only frames that
	 * received items are shown.
	 */
	public void onReloadForZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	if("full_screen".equals(zoom_state))
    	{
    		// The container receives the zoom change before the state field is updated, so
    		// zoom_state and the screen change together within this call.
    		xmlContainer.insertValue(zoom("normal"));
			zoom_state = "normal";
			//change button image and disable other frames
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
			xmlContainer.insertValue(dataMaskFrame1.setVisible(false));
			xmlContainer.insertValue(dataMaskFrame2.setVisible(false));
			xmlContainer.insertValue(dataMaskFrame3.setVisible(false));
			xmlContainer.insertValue(dataMaskFrame4.setVisible(false));
    	}
    	else
    	{    	
    		// Full screen: the zoom images switch, and each frame menu becomes visible only if its
    		// tab has received menu items.
    		xmlContainer.insertValue(zoom("full_screen"));
			zoom_state = "full_screen";
			//change button image and enable other frames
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
			if(has_menuitems1)
			{
				xmlContainer.insertValue(dataMaskFrame1.setVisible(true));
			}
			else
			{
				xmlContainer.insertValue(dataMaskFrame1.setVisible(false));
			}
			if(has_menuitems2)
			{
				xmlContainer.insertValue(dataMaskFrame2.setVisible(true));
			}
			else
			{
				xmlContainer.insertValue(dataMaskFrame2.setVisible(false));
			}
			if(has_menuitems3)
			{
				xmlContainer.insertValue(dataMaskFrame3.setVisible(true));
			}
			else
			{
				xmlContainer.insertValue(dataMaskFrame3.setVisible(false));
			}
			if(has_menuitems4)
			{
				xmlContainer.insertValue(dataMaskFrame4.setVisible(true));
			}
			else
			{
				xmlContainer.insertValue(dataMaskFrame4.setVisible(false));
			}
    	}
    	xmlContainer.setDrawMode("valueupdate");
    }
	
	//menu call backs
	
	public void addMenuItem_start(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The four add callbacks pass the item to the outer menu and add it to the active frame
		// menu at level 1. A null parent adds it at top level. The active tab's has_menuitems flag
		// is then set so that full-screen mode shows that frame.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.addMenuItem_start(parent, child, session, params, xmlContainer);
		}
		// On the result page active_dataMaskFrame is null, so items go to the outer menu only.
		if(active_dataMaskFrame != null)
		{
			if(parent == null)
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
			}
			else
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
			}
		}
		// Only the active tab's flag changes; items added while the result page is in front set no
		// flag.
		if("tab1".equals(active_tab))
		{
			has_menuitems1 = true;
		}
		else if("tab2".equals(active_tab))
		{
			has_menuitems2 = true;
		}
		else if("tab3".equals(active_tab))
		{
			has_menuitems3 = true;
		}
		else if("tab4".equals(active_tab))
		{
			has_menuitems4 = true;
		}
		if("full_screen".equals(zoom_state))
		{
		}
	}
	
	public void addMenuItem_end(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The frame side adds the item the same way as addMenuItem_start; only the outer callback
		// gets the end position.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.addMenuItem_end(parent, child, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			if(parent == null)
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
			}
			else
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
			}
		}
		if("tab1".equals(active_tab))
		{
			has_menuitems1 = true;
		}
		else if("tab2".equals(active_tab))
		{
			has_menuitems2 = true;
		}
		else if("tab3".equals(active_tab))
		{
			has_menuitems3 = true;
		}
		else if("tab4".equals(active_tab))
		{
			has_menuitems4 = true;
		}
		if("full_screen".equals(zoom_state))
		{
		}
	}
	
	public void addMenuItem_before(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// existing_child is passed on only to the outer callback. The frame menu adds the item the
		// same way as the other add callbacks.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.addMenuItem_before(parent, child, existing_child, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			if(parent == null)
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
			}
			else
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
			}
		}
		if("tab1".equals(active_tab))
		{
			has_menuitems1 = true;
		}
		else if("tab2".equals(active_tab))
		{
			has_menuitems2 = true;
		}
		else if("tab3".equals(active_tab))
		{
			has_menuitems3 = true;
		}
		else if("tab4".equals(active_tab))
		{
			has_menuitems4 = true;
		}
		if("full_screen".equals(zoom_state))
		{
		}
	}
	
	public void addMenuItem_after(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// As in addMenuItem_before, only the outer callback uses existing_child for the position.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.addMenuItem_after(parent, child, existing_child, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			if(parent == null)
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
			}
			else
			{
				xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
			}
		}
		if("tab1".equals(active_tab))
		{
			has_menuitems1 = true;
		}
		else if("tab2".equals(active_tab))
		{
			has_menuitems2 = true;
		}
		else if("tab3".equals(active_tab))
		{
			has_menuitems3 = true;
		}
		else if("tab4".equals(active_tab))
		{
			has_menuitems4 = true;
		}
		if("full_screen".equals(zoom_state))
		{
		}
	}
	
	public void updateMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Updates go to the outer menu and the active frame menu but do not change any
		// has_menuitems flag.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.updateMenuItem(child, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			xmlContainer.insertValue(active_dataMaskFrame.updateMenuItem(child));
		}
	}
	
	public void removeMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A null child clears the whole menu on both sides, which is how tab changes reset them.
		// No has_menuitems flag is reset here.
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.removeMenuItem(child, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			xmlContainer.insertValue(active_dataMaskFrame.removeMenuItem(child));
		}
	}	
	
	public void setMenuStatus(int status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The status goes only to the outer menu and is logged; the frame menus are not involved.
		if(content_menuInterface_Callback != null)
		{
			log.debug(LogLevel.Development, "setMenuStatus", "Status: " + status);
			content_menuInterface_Callback.setMenuStatus(status, session, params, xmlContainer);
		}
	}
	
	/**
	 * Empties the active tab and brings a neighbouring tab to the front. A pinned document is
	 * emptied too, because its reference is cleared before the pin check in setEmptyMask. The main
	 * screen then continues with a new selection.
	 */
	public void back(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Clearing active_document makes the pin check in setEmptyMask see null, so the close
		// button overrides PIN_TAB.
		if(active_document != null && getBool(active_document.getProperty("PIN_TAB", "false")))
		{
			active_document = null;
		}
		
		setEmptyMask(active_data_frame, active_tab, active_dataMaskFrame, active_dataMask, active_printBtn, active_saveBtn, active_snapshotBtn, active_zoomBtn, active_closeBtn, active_orderManagementBtn, active_infoLbl, active_detailInfoMenu, active_document, session, params, xmlContainer);
    	// Leaving full screen when a tab closes only queues a reload; onReloadForZoom then
    	// switches back.
    	if("full_screen".equals(zoom_state))
    	{
    		onZoom(session, params, xmlContainer);
    	}
		// The slot to clear follows the tab control's current value, not active_tab. The next tab
		// tried is the one to the left, wrapping around. Example: closing tab 1 tries 4, 3, 2;
		// closing tab 3 tries 2, 1, 4; when all others are empty the result page is shown.
		if(Content_Tabs_Adapter.TAB_NAME_1.equals(getValue()))
		{
			dataMask1 = null;
			document1 = null;
			if(dataMask4 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_4, session, params, xmlContainer);
			}			
			else if(dataMask3 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_3, session, params, xmlContainer);
			}
			else if(dataMask2 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_2, session, params, xmlContainer);
			}
			else
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
			}
		}			
		else if(Content_Tabs_Adapter.TAB_NAME_2.equals(getValue()))
		{
			dataMask2 = null;
			document2 = null;
			if(dataMask1 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_1, session, params, xmlContainer);
			}
			else if(dataMask4 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_4, session, params, xmlContainer);
			}
			else if(dataMask3 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_3, session, params, xmlContainer);
			}
			else
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
			}
		}
		else if(Content_Tabs_Adapter.TAB_NAME_3.equals(getValue()))
		{
			dataMask3 = null;
			document3 = null;
			if(dataMask2 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_2, session, params, xmlContainer);
			}
			else if(dataMask1 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_1, session, params, xmlContainer);
			}
			else if(dataMask4 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_4, session, params, xmlContainer);
			}
			else
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
			}
		}
		else if(Content_Tabs_Adapter.TAB_NAME_4.equals(getValue()))
		{
			dataMask4 = null;
			document4 = null;
			if(dataMask3 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_3, session, params, xmlContainer);
			}
			else if(dataMask2 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_2, session, params, xmlContainer);
			}
			else if(dataMask1 != null)
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_1, session, params, xmlContainer);
			}
			else
			{
				setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
			}
		}
		xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
		// Runs after the tab switch. Any value other than the four tab names skips the slot
		// clearing but still reaches this call.
		main_screen_mask.continueWithNewSelection(session, params, xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Handles a click on a link in the result HTML. html_result then holds the link, split on ":"
	 * into a type in link[0] and its parts. Each type either loads a document, shows another
	 * result list, selects a vehicle, starts an online update or changes the engine selection.
	 */
	public void onResultSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			String[] link = getStringArray(html_result.getValue(),":");
			if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT))
			{
				// Documents and functions are stored under link[1] + ":" + link[2]. Example: the
				// link "T:a:b" looks up "a:b". When the same key also names a function, it becomes
				// the document's selected function before loading.
				Application.DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1] + ":" + link[2]);
				Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1] + ":" + link[2]);
				if(document != null)
				{
					if(function != null)
					{
						document.setSelectedFunction(function);
					}
					setDataMask(document, session, params, xmlContainer);
				}
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_SYSTEM_FUNCTION))
			{
				// The text "null" in link[1] means all of the main screen's functions are shown,
				// with the header taken from the first function's type; with no functions nothing
				// changes.
				if("null".equals(link[1]))
				{
					if(main_screen_mask.functions != null && main_screen_mask.functions.length > 0)
					{
						String tmp = main_screen_adapter.getSearchResultHeaderText(main_screen_mask.selectedModel, main_screen_mask.functions[0].getTypeName());
						setSystemFunctionResult(main_screen_mask.functions, tmp, session, params, xmlContainer);
					}
				}
				else
				{
					// A single function is stored under three parts, and link[2] also becomes the
					// system-type filter of the result.
					Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1] + ":" + link[2] + ":" + link[3]);
					String tmp = main_screen_adapter.getSearchResultHeaderText(main_screen_mask.selectedModel, function.getTypeName());
					setFunctionResult(new Application.FUNCTION[]{function}, tmp, link[2], session, params, xmlContainer);
				}
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_SYSTEM_DOCUMENT))
			{
				// "null" shows all of the main screen's documents; any other value shows an empty
				// document result.
				if("null".equals(link[1]))
				{
					if(main_screen_mask.documents != null && main_screen_mask.documents.size() > 0)
					{
						String tmp = main_screen_adapter.getSearchResultHeaderText(main_screen_mask.selectedModel, main_screen_mask.documents.get(0).getTypeName());
						setSystemDocumentResult(main_screen_mask.documents.toArray(new Application.DOCUMENT[0]), tmp, "", session, params, xmlContainer);
					}
				}
				else
				{
					setDocumentResult("", new Application.DOCUMENT[0], "", session, params, xmlContainer);
				}
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_FUNCTION))
			{
				// Function links use a three-part key for both the document and the function
				// lookup.
				Application.DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1] + ":" + link[2] + ":" + link[3]);
				Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1] + ":" + link[2] + ":" + link[3]);
				if(document != null)
				{
					if(function != null)
					{
						document.setSelectedFunction(function);
					}
					setDataMask(document, session, params, xmlContainer);
				}
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_TEN))
			{
				// A last-ten link carries at least six "|"-separated fields, and each one has its
				// first two characters dropped. Example: the field "ab123" gives "123". The third
				// field is the liter and the fourth the year, but selectedVehicle takes year
				// before liter.
				String[] tmp = getStringArray(link[1],"|");
				String man = tmp[0].substring(2);
				String mod = tmp[1].substring(2);
				String liter = tmp[2].substring(2);
				String year = tmp[3].substring(2);
				String kw = tmp[4].substring(2);
				String horsepower = tmp[5].substring(2);
				main_screen_mask.selectedVehicle(man, mod, year, liter, kw, horsepower, session, params, xmlContainer);
				updateLiterInformationsText(session, params, xmlContainer);
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_SELECTION))
			{
				String[] tmp = getStringArray(link[1],"|");
				// The first field is a key into the adapter's last-selections table, whose string
				// is turned back into a suggestion.
				Suggestion suggestion = Suggestion.fromSuggestionString(content_tabs_adapter.lastSelectionsHash.get(tmp[0]));
				main_screen_mask.setSelectedSuggestion(suggestion, "", session, params, xmlContainer);
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_ONLINE_UPDATE))
			{
				// The online-update link starts the update through the interface obtained in show.
				onlineUpdateQuickCheckInterface.startOnlineUpdate(session, params, xmlContainer);
			}
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION))
			{
				// Changing the engine needs every tab's mask to agree to close. If one refuses,
				// its tab is in front and the device error is shown for it.
				if(tryCloseAll(session, params, xmlContainer))
				{
					showDeviceInUseErrorMessage(session, params, xmlContainer);
				}
				else
				{
					main_screen_mask.selectedModel.resetModel();
					Application.EngineInformation info = content_tabs_adapter.getEngineInformationFromSavedEngineInformations(link[1]);
					main_screen_mask.selectedLiter = info;
					// When the link has no known engine and the screen is full screen, a reload is
					// queued first so that the screen can return to normal.
					if((info == null) && ("full_screen".equals(zoom_state)))
					{
						onZoom(session, params, xmlContainer);
					}
					main_screen_mask.makeSelection(session, params, xmlContainer);
					updateLiterInformationsText(session, params, xmlContainer);
				}
			}
		}
		catch(PDAppServerExceptionUserInformation e)
		{
			// User-information exceptions become an OK dialog; other exceptions are passed to the
			// caller.
			application.showMaskDialog(instance, true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
			return;
		}
	}
	
    /**
     * Loads the document with displayInNewWindow true and returns the instance name of the mask
     * active afterwards, which may be the previous mask if a dialog interrupted the load.
     */
    public String openMaskInNewContext(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        return setDataMask(document, null, true, session, params, xmlContainer);
    }
    
    /**
     * Called when the online-update check reports. An available update replaces the result page
     * with program information; otherwise the last selections are shown.
     */
    public void setOnlineUpdateAvailable(boolean available, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
    	onlineUpdateAvailable = available;
    	if(onlineUpdateAvailable)
    	{
    		updateProgramInformationsText(session, params, xmlContainer);
    	}
    	else
    	{
    		updateLastSelectionsText(session, params, xmlContainer);
    	}
    	xmlContainer.setDrawModeValueupdate();
	}
    
    /**
     * Starts the check only once show has obtained the interface.
     */
    public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	if(onlineUpdateQuickCheckInterface != null)
    	{
    		onlineUpdateQuickCheckInterface.startQuickCheck(session, params, xmlContainer);
    	}
    }
	
	/**
	 * zoomIn and zoomOut are the callback forms of onZoomIn and onZoomOut and keep their guards.
	 */
	public void zoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		onZoomIn(session, params, xmlContainer);
	}

	public void zoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		onZoomOut(session, params, xmlContainer);
	}
	
	/**
	 * Rebuilds the detail-info menu for the reported document. A null argument falls back to the
	 * active tab's document.
	 */
	public void changeDetailInfoForSelectedSystem(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(document != null)
		{
			fillMenuInfo_ForDocument(document, session, params, xmlContainer);
		}
		else
		{
			fillMenuInfo_ForDocument(active_document, session, params, xmlContainer);
		}		
	}

	
	/**
	 * Clears the outer menu and the active frame menu, then rebuilds the detail-info menu. Masks
	 * refill their own items afterwards through intializeMenu.
	 */
	private void fillMenuInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback != null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}
		if(active_dataMaskFrame != null)
		{
			xmlContainer.insertValue(active_dataMaskFrame.removeMenuItem(null));
		}
		fillMenuDetailInfo(session, params, xmlContainer);
	}
	
	/**
	 * The entry status is reset first, and set to 2 again only if documents are found. A mask that
	 * reports system-type changes supplies the document itself; otherwise the active document is
	 * used.
	 */
	private void fillMenuDetailInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		menu_detailInfo.setStatus(0);
		if(active_dataMask instanceof InternalSystemTypeChangedInterface)
		{
			((InternalSystemTypeChangedInterface)active_dataMask).sendActualSystemTypeDocument(session, params, xmlContainer);
		}
		else
		{
			fillMenuInfo_ForDocument(active_document, session, params, xmlContainer);
		}
	}
	
	/**
	 * Rebuilds the toolbar detail-info menu for one document. Depending on system type and
	 * document type it shows scan-related documents, a single detail document, nothing, or the
	 * main screen's documents filtered by fuel type and liter. The menu is always cleared first,
	 * so an early return leaves it empty.
	 */
	private void fillMenuInfo_ForDocument(Application.DOCUMENT menuInfoFordoc, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(active_detailInfoMenu != null)
		{
			xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
		}
		if(menuInfoFordoc == null)
		{
			return;
		}
		// For system type 47 only the listed document types get the scan menu; all other document
		// types of that system end with an empty menu.
		if(menuInfoFordoc.getSystem().getType() == 47)
		{
			//special case try all document for content documents and then load documents for scan anchors
			if(menuInfoFordoc.getType() == -20 || menuInfoFordoc.getType() == -23 || menuInfoFordoc.getType() == -24 || menuInfoFordoc.getType() == -42 || menuInfoFordoc.getType() == -28)
			{
				fillMenuInfo_Scans(session, params, xmlContainer);
			}
			return;
		}
		// For these document types, only type -1 with data can produce a menu; the others end with
		// an empty menu.
		if(menuInfoFordoc.getType() == -1 || menuInfoFordoc.getType() == 23 || menuInfoFordoc.getType() == -3 || menuInfoFordoc.getType() == -2)
		{
			if(menuInfoFordoc.getType() == -1 && menuInfoFordoc.getData() != null)
			{
				//load documents for menu info tab
				Application.DOCUMENT[] docs = ((Application.FUNCTION_DOCUMENT)menuInfoFordoc).getDocuments();
				// Only a function document with exactly one document gets an entry. That document
				// is copied under the detail-info tooltip label with the source's data and
				// properties added.
				if(docs.length == 1)
				{
					Application.DOCUMENT fd = application.new DOCUMENT(application.getLabel("#detailinfotooltip#"), docs[0].getType(), docs[0].getLink(), docs[0].getProvider(), docs[0].getSystem());
					fd.setData(menuInfoFordoc.getData());
					for(Application.PROPERTY p : menuInfoFordoc.getProperties())
					{
						fd.addProperty(p.getType(), p.getName(), p.getValue());
					}
					fillMenuDetailInfo_StructureDocuments(new Application.DOCUMENT[]{fd}, true, session, params, xmlContainer);
				}
			}
			return;
		}
		// Documents of system type 45 get no detail-info menu.
		if(menuInfoFordoc.getSystem().getType() == 45)
		{
			return;
		}
		
		boolean literIsSelected = false;
		// Candidates come from the main screen's documents of the same system type and from
		// content documents anchored to that system.
		Application.DOCUMENT[] systemDocs = main_screen_adapter.getDocumentsBySystem(main_screen_mask.documents.toArray(new Application.DOCUMENT[0]), menuInfoFordoc.getSystem().getType(), session);
		//just data of detailed content information may be shown
		Application.PROPERTY[] fuelTypes = menuInfoFordoc.getProperties("FUEL_TYPE");
		// Fuel types and liters are joined with a trailing "|". Example: the values "A" and "B"
		// give "A|B|", and a source with no such properties gives an empty string, which disables
		// that filter.
		String ftString = "";
		for(Application.PROPERTY ft : fuelTypes)
		{
			ftString += ft.getValue() + "|";
		}
		Application.PROPERTY[] liters = menuInfoFordoc.getProperties("LITER");
		String literString = "";
		for(Application.PROPERTY liter : liters)
		{
			literString += liter.getValue() + "|";
		}
		
		//fill menu		
		
		Vector<Application.DOCUMENT> dataVector = new Vector<Application.DOCUMENT>();
		
		// getContentDocuments searches from active_document, so this part follows the active tab
		// even when another document was passed in.
		dataVector.addAll(getContentDocuments(getContentAnchorFilterArray(new int[]{menuInfoFordoc.getSystem().getType()}), session, params, xmlContainer));
		
		for(Application.DOCUMENT f : systemDocs)
		{
			dataVector.add(f);
		}
		
		Vector<Application.DOCUMENT> filteredDocs = new Vector<Application.DOCUMENT>();
		Application.DOCUMENT[] documents = dataVector.toArray(new Application.DOCUMENT[0]);
		boolean ftOK;
		boolean literOK;
		for(Application.DOCUMENT _doc : documents)
		{
			// Skips the listed document types, documents of the source's own type, and any
			// document when both types fall in the group 1, 4, 7, 43; those cannot appear as
			// detail info.
			if(_doc.getType() == -20
					|| _doc.getType() == -23
					|| _doc.getType() == -24
					|| _doc.getType() == -42
					|| _doc.getType() == -28
					|| menuInfoFordoc.getType() == _doc.getType()
					|| ((menuInfoFordoc.getType() == 1 || menuInfoFordoc.getType() == 4 || menuInfoFordoc.getType() == 7 || menuInfoFordoc.getType() == 43)
							&& (_doc.getType() == 1 || _doc.getType() == 4 || _doc.getType() == 7 || _doc.getType() == 43))
					)
			{
				continue;
			}
			//check liters and filters
			//fueltypes
			ftOK = true;
			// A document passes if any of its fuel values occurs as a substring of ftString, or if
			// it has no fuel values at all. Example: with "A|B|" a document with "B" passes and
			// one with only "C" is skipped.
			Application.PROPERTY[] docFuelTypes = _doc.getProperties("FUEL_TYPE");
			if(!"".equals(ftString))
			{
				for(Application.PROPERTY ft : docFuelTypes)
				{
					if(ftString.indexOf(ft.getValue()) != -1)
					{
						ftOK = true;
						break;
					}
					ftOK = false;
				}
			}
			if(!ftOK)
			{
				continue;
			}
			//liters
			literOK = true;
			// The liter filter works the same way, and any liter match also sets literIsSelected,
			// which changes the menu grouping.
			Application.PROPERTY[] docLiters = _doc.getProperties("LITER");
			if(!"".equals(literString))
			{
				for(Application.PROPERTY liter : docLiters)
				{
					if(literString.indexOf(liter.getValue()) != -1)
					{
						literOK = true;
						literIsSelected = true;
						break;
					}
					literOK = false;
				}
			}
			if(!literOK)
			{
				continue;
			}
			filteredDocs.add(_doc);
		}
		
		// An empty filtered list leaves the detail-info menu cleared and hidden.
		fillMenuDetailInfo_StructureDocuments(filteredDocs.toArray(new Application.DOCUMENT[0]), literIsSelected, session, params, xmlContainer);
	}
	
	/**
	 * Applies the fuel-type and liter substring checks to one document. Empty filter strings or a
	 * document without the property pass, and the result is false as soon as one check fails.
	 */
	private boolean checkLiterAndFuelType(Application.DOCUMENT _doc, String ftString, String literString)
	{
		//check liters and filters
		//fueltypes
		boolean ftOK = true;
		Application.PROPERTY[] docFuelTypes = _doc.getProperties("FUEL_TYPE");
		if(!"".equals(ftString))
		{
			for(Application.PROPERTY ft : docFuelTypes)
			{
				if(ftString.indexOf(ft.getValue()) != -1)
				{
					ftOK = true;
					break;
				}
				ftOK = false;
			}
		}
		if(!ftOK)
		{
			return false;
		}
		//liters
		boolean literOK = true;
		Application.PROPERTY[] docLiters = _doc.getProperties("LITER");
		if(!"".equals(literString))
		{
			for(Application.PROPERTY liter : docLiters)
			{
				if(literString.indexOf(liter.getValue()) != -1)
				{
					literOK = true;
					break;
				}
				literOK = false;
			}
			if(!literOK)
			{
				return false;
			}
		}
		return literOK;
	}
	
	/**
	 * Builds the detail-info menu for scan-type documents from all content documents and fixed
	 * system and document-type pairs of the main screen. The result is filtered by the fuel types
	 * and liters of active_document, so active_document must not be null here.
	 */
	private void fillMenuInfo_Scans(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector<Application.DOCUMENT> dataVector = new Vector<Application.DOCUMENT>();
		//own content documents
		dataVector.addAll(getContentDocuments(null, session, params, xmlContainer));
		// Each call takes documents of one system type and the given document types. Example:
		// system 1 contributes documents of types 46 and 14, and systems 5, 20 and 41 each
		// contribute type 8.
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{1}, new int[]{46, 14}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{23}, new int[]{22}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{28}, new int[]{37}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{5}, new int[]{8}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{20}, new int[]{8}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{41}, new int[]{8}, session, params, xmlContainer));
		dataVector.addAll(getDocumentsForSystemsAndTypes(new int[]{45}, new int[]{32}, session, params, xmlContainer));
		//just data of detailed content information may be shown
		boolean literIsSelected = false;
		Application.DOCUMENT[] funtionDocs = dataVector.toArray(new Application.DOCUMENT[0]);
		// The filters come from active_document, not from the document that led here.
		Application.PROPERTY[] fuelTypes = active_document.getProperties("FUEL_TYPE");
		String ftString = "";
		for(Application.PROPERTY ft : fuelTypes)
			{
			ftString += ft.getValue() + "|";
			}
		Application.PROPERTY[] liters = active_document.getProperties("LITER");
		String literString = "";
		for(Application.PROPERTY liter : liters)
		{
			literString += liter.getValue() + "|";
		}
		//filter documents and fill menu
		Vector<Application.DOCUMENT> filteredDocs = new Vector<Application.DOCUMENT>();
		boolean ftOK;
		boolean literOK;
		for(Application.DOCUMENT _doc : funtionDocs)
		{
			//check liters and filters
			//fueltypes
			ftOK = true;
			Application.PROPERTY[] docFuelTypes = _doc.getProperties("FUEL_TYPE");
			if(!"".equals(ftString))
				{
				for(Application.PROPERTY ft : docFuelTypes)
					{
					if(ftString.indexOf(ft.getValue()) != -1)
						{
							ftOK = true;
							break;
							}
					ftOK = false;
					}
				}
			// Unlike the general path, no document type is excluded here; only the fuel and liter
			// checks apply.
			if(ftOK)
				{
				//liters
				literOK = true;
				Application.PROPERTY[] docLiters = _doc.getProperties("LITER");
				if(!"".equals(literString))
					{
					for(Application.PROPERTY liter : docLiters)
						{
						if(literString.indexOf(liter.getValue()) != -1)
							{
							literOK = true;
							literIsSelected = true;
							break;
							}
						literOK = false;
						}
					}
				if(literOK)
					{
					filteredDocs.add(_doc);
					}
				}
			}
		fillMenuDetailInfo_StructureDocuments(filteredDocs.toArray(new Application.DOCUMENT[0]), literIsSelected, session, params, xmlContainer);
	}
	
	/**
	 * Adds the detail-info root only when documents remain. The adapter groups them under it and
	 * fills menu_info_document_hash, so menu clicks can be mapped back to documents.
	 */
	private void fillMenuDetailInfo_StructureDocuments(Application.DOCUMENT[] filteredDocs, boolean literIsSelected, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(filteredDocs.length > 0)
		{
			menu_detailInfo.setStatus(2);
			xmlContainer.insertValue(active_detailInfoMenu.addSubMenuItem(null, menu_detailInfo, 1));
			// Grouping by liter is used only when neither the main screen nor any filtered
			// document has a liter selected; otherwise that level is an empty string. Grouping by
			// document type and by provider always follows.
			main_screen_adapter.structureDocumentsInMenu(active_detailInfoMenu, menu_detailInfo, filteredDocs, new String[]{((main_screen_mask.selectedLiter == null) && !literIsSelected)?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":"", "$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]", "$PROVIDER$"}, new String[]{}, application, 1, menu_info_document_hash, session, params, xmlContainer);
		}		
	}
	
	/**
	 * For each system id, collects the main screen's documents of the listed document types and
	 * appends them in system order.
	 */
	private Vector<Application.DOCUMENT> getDocumentsForSystemsAndTypes(int[] systemIDs, int[] documentIDs, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		Vector<Application.DOCUMENT> dataVector = new Vector<Application.DOCUMENT>();
		for(int system_id : systemIDs)
		{
			Application.DOCUMENT[] data = main_screen_adapter.getDocumentsByType(main_screen_mask.documents.toArray(new Application.DOCUMENT[0]), system_id, documentIDs, session);
			for(Application.DOCUMENT doc : data)
			{
				dataVector.add(doc);
			}
		}
		return dataVector;
	}
	
	/**
	 * Asks the content factory for content documents of active_document with the fixed arguments
	 * shown. A null filter array places no anchor restriction, as the scan path uses.
	 */
	private Vector<Application.DOCUMENT> getContentDocuments(ContentAnchorFilter[] contentAnchorFilters, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		InternalContentDataProviderFactory contentFactory = new InternalContentDataProviderFactory(application);
		Application.FUNCTION_DOCUMENT[] funcDocs = contentFactory.getContentDocuments(active_document, 20100, "basic_system", contentAnchorFilters, session, params, xmlContainer);
		Vector<Application.DOCUMENT> dataVector = new Vector<Application.DOCUMENT>();
		for(Application.FUNCTION_DOCUMENT f : funcDocs)
		{
			dataVector.add(f);
		}
		return dataVector;
	}
	
	/**
	 * Builds one SYSTEM anchor filter per system type, using the application's string form of each
	 * type; a null array gives an empty filter array.
	 */
	private ContentAnchorFilter[] getContentAnchorFilterArray(int[] _systemTypes)
	{
		Vector<ContentAnchorFilter> v = new Vector<ContentAnchorFilter>();
		if(_systemTypes != null)
		{
			for(int i=0; i < _systemTypes.length; i++)
			{
				v.add(new ContentAnchorFilter_String("SYSTEM", application.getSystemTypeAsString(_systemTypes[i])));
			}
		}
		return v.toArray(new ContentAnchorFilter[0]);
	}
	
	/**
	 * Returns the name of the tab in front, or "result_tab" for the result page.
	 */
	public String getActiveTab()
	{
		return active_tab;
	}
	
	
	/**
	 * Lists every required device of the active mask that reports availability state 3, with the
	 * tab that holds it, in an OK dialog. Masks without required devices get no dialog.
	 */
	public void showDeviceInUseErrorMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(active_dataMask instanceof InternalDeviceUsageInterface)
		{
			int[] deviceIDs = ((InternalDeviceUsageInterface)active_dataMask).getRequiredDevices(session, params, xmlContainer);//device handler
			Vector<DeviceAvailability> blockedDevices = new Vector<DeviceAvailability>();
			for (int deviceID : deviceIDs) 
			{
				DeviceAvailability da = InternalDeviceHandler.getInstance(application).getDeviceAvailability(deviceID, session, params, xmlContainer);
				if(da != null && da.getAvailabilityState() == 3)
				{
					blockedDevices.add(da);
				}
			}			
			StringBuffer buffer = new StringBuffer();
			buffer.append("<html>");
				buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
				buffer.append("<body>");
					buffer.append("<H2><font color=red>");
						buffer.append(application.getLabel("#ATTENTION#"));
					buffer.append("</font></H2>");
					buffer.append(application.getMessage(11619, "Der gewählte Funktionsbereich kann nicht gestartet werden, da folgende Geräte bereits in Verwendung sind:"));
					buffer.append("<br>");
					buffer.append("<br>");
					buffer.append("<table border=1 width=100%>");
						buffer.append("<tr><th align=left>");
							buffer.append(application.getLabel("#DEVICE#"));
						buffer.append("</th><th align = left>");
							buffer.append(application.getLabel("#IN_USE_OF#"));
						buffer.append("</th></tr>");
						for(int i=0; i<blockedDevices.size(); i++)
						{
							buffer.append("<tr><td>");
								buffer.append(blockedDevices.get(i).getDeviceName());
							buffer.append("</td><td>");
								buffer.append(getTextFromDocumentForInstance(blockedDevices.get(i).getBlockingMaskInstanceName(), true, true));
							buffer.append("</td></tr>");
						}
					buffer.append("</table>");
					buffer.append("<br>");
					buffer.append(application.getMessage(11622, "Bitte schließen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
				buffer.append("</body>");
			buffer.append("</html>");
		
			application.showMaskDialog(getInstance(), true, true, buffer.toString(), null, null, null, null, new Button(application.getLabel("#OK#")), "", session, params, xmlContainer);
		}
	}
	
	/**
	 * A null document counts as unpinned; otherwise the PIN_TAB property decides, with "false" as
	 * its default.
	 */
	private boolean isDocumentPinnedOnTab(Application.DOCUMENT document)
	{
		if(document != null)
		{
			return getBool(document.getProperty("PIN_TAB", "false"));
		}
		return false;
	}
}
