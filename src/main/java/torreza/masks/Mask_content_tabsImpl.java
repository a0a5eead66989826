/*
 * Hosts one result tab and four document tabs, where each document tab owns its own frame, toolbar
 * buttons, info label, content menu and detail-info menu. A request to open a document goes
 * through setDataMask. It reuses a tab that already holds the same DOCUMENT object, checks the
 * devices the new mask needs, then tries a tab with the same system and document type, then the
 * active tab, then a free tab, and finally lets the user pick a tab in a selection mask. The
 * active_* fields alias the per-tab fields of the current tab, so setActiveTab or setDataMaskOnTab
 * must run before buttons, menus or back act on them. Menu requests from hosted masks pass through
 * here to content_menuInterface_Callback and into the active content menu. The result tab shows
 * HTML built by Content_Tabs_Adapter, and onResultSelected dispatches the links in that HTML.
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
import AppServer.business_logic.Application.PROPERTY;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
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
 * Plays both sides of the navigation-menu protocol. As InternalNavigationMenuInterface it receives
 * clicks from its own eight toolbar menus. As the callback handed to hosted masks it receives
 * their addMenuItem_*, update and remove calls and mirrors each one upstream and into the active
 * content menu.
 */
public class Mask_content_tabsImpl extends Mask_content_tabsStub implements InternalNavigationMenuInterface, InternalNavigationMenuCallbackInterface, InternalBackFunctionCallbackInterface, InternalWindowManagementClientCallbackInterface, SearchablePopupFieldCallback, InternalOnlineUpdateQuickCheckCallbackInterface, InternalZoomCallBackInterface
{
	/**
	 * One frame per document tab. setEmptyMask and setDataMaskOnTab push replace() on the frame of
	 * the tab they fill, and then insert a new 300x300 frame layout named after that tab's data
	 * frame.
	 */
	protected PDAppServerXMLMaskFrame dataMaskFrame1,
									  dataMaskFrame2,
									  dataMaskFrame3,
									  dataMaskFrame4;
	
	// freie Masken
	protected PDMaskEquivalent dataMask1,
							   dataMask2,
							   dataMask3,
							   dataMask4;
	
	/**
	 * Search popup whose two callbacks, searchPattern and setSelectedSuggestion, are handed
	 * straight to main_screen_mask.
	 */
	protected SearchablePopupFieldControl searchableField;
	/**
	 * Each content menu holds a single root item, menu_contentN, and the hosted mask's items hang
	 * below it. active_contentMenu is the menu of the current tab and is null while the result tab
	 * is current.
	 */
	private ToolbarMenuControl contentMenu1, contentMenu2, contentMenu3, contentMenu4, active_contentMenu;
	/**
	 * Detail-info menus list documents related to the tab's document. fillMenuInfo rebuilds only
	 * the active one, and every menu item click lands in menuItemPressed.
	 */
	private ToolbarMenuControl detailInfoMenu1, detailInfoMenu2, detailInfoMenu3, detailInfoMenu4, active_detailInfoMenu;
	
	/**
	 * active_data_frame is the frame name given to createFrame, and active_tab is "result_tab" or
	 * a tab name. active_data_mask is the hosted mask's instance name, or "" when the tab is
	 * empty, and it is the value setDataMask returns.
	 */
	private String active_data_frame, active_tab, active_data_mask;
	
	// wird benötigt um das aktuelle "tab"-panel als ganzen neu zu aufzubauen
	protected PDAppServerXMLMaskFrame active_dataMaskFrame;
	/**
	 * Null on the result tab and after the public setEmptyMask(). Every capability check on it
	 * uses instanceof, which is false for null, so an empty tab gets no print, save, menu or back
	 * hooks.
	 */
	protected PDMaskEquivalent active_dataMask;
	/**
	 * Aliases of the current tab's buttons and label. setActiveTab sets them to null for the
	 * result tab, so back and the private setEmptyMask expect a document tab to be active.
	 */
	private PDAppServerXMLButton active_printBtn, active_saveBtn, active_snapshotBtn, active_zoomBtn, active_closeBtn;
	private PDAppServerXMLLabel active_infoLbl;
	
	/**
	 * The hosted mask, when it implements InternalNavigationMenuInterface. menuItemPressed
	 * forwards to it any click that is neither the close item nor a detail-info document.
	 */
	protected InternalNavigationMenuInterface active_content_menuInterface;
	/**
	 * Taken from active_dataMask on every tab switch or placement. onPrint, onSave and onSnapshot
	 * do nothing while these are null.
	 */
	protected InternalPrintFunctionInterface printInterface;
	protected InternalSaveFunctionInterface saveInterface;
	/**
	 * Obtained in show(). The online-update link in onResultSelected calls it, and startQuickCheck
	 * also calls it but checks for null first.
	 */
	private InternalOnlineUpdateQuickCheckInterface onlineUpdateQuickCheckInterface;
	
	/**
	 * Upstream menu receiver stored by setInternalNavigationMenuCallbackInterface. setActiveTab
	 * and fillMenuInfo call it without a null check, so it needs a value before any tab is
	 * activated or a document is placed.
	 */
	protected InternalNavigationMenuCallbackInterface content_menuInterface_Callback;
	
	/**
	 * Close item with id 100000. menuItemPressed checks this id before anything else and runs
	 * back() for it.
	 */
	private MenuPunkt menu_close;
	private MenuPunkt menu_content1, menu_content2, menu_content3, menu_content4, active_menu_content;
	private MenuPunkt menu_detailInfo;
	
	// wenn die Maske in tab1-4 nicht vergrößert ist, haben wir die "normale" Ansicht
	// siehe onZoom
	private String empty_text = "empty";
	/**
	 * Either "normal" or "full_screen". onZoom flips it, onZoomIn and onZoomOut act only from one
	 * state each, and back() and the liter link return it to "normal".
	 */
	private String zoom_state = "normal";
	private String selected_pattern = "";
	
	// für toolbar menu Verwaltung
	private boolean has_menuitems1, has_menuitems2, has_menuitems3, has_menuitems4;
	
	/**
	 * Index 0..3 stands for tab1..tab4, and true means the slot is free. getNextFreeTab clears a
	 * flag when it hands out a slot, and the close paths set it back to true.
	 */
	private boolean[] empty_status = { true, true, true, true };
	/**
	 * Last value reported through setOnlineUpdateAvailable. It is passed to the adapter whenever
	 * the program-information HTML is built.
	 */
	private boolean onlineUpdateAvailable = false;
	
	/**
	 * Not assigned anywhere in this class. Search, back, result rendering and fillMenuInfo read
	 * main_screen_mask and main_screen_adapter without null checks, so they must be set before
	 * those run.
	 */
	protected Mask_main_screenImpl main_screen_mask;
	protected Main_Screen_Adapter main_screen_adapter;
	/**
	 * Created in show(). Every method that fills html_result uses it, so show() has to run first.
	 */
	protected Content_Tabs_Adapter content_tabs_adapter;
	
	// die Maske, die prüft in welchem Bereich das Dokument geöffnet werden
	// soll, wenn es mehr als eine Möglichkeit gibt
	private Mask_content_tabs_selectionImpl cts_mask = null;
	
	// Wird benötigt, um den jeweiligen MenuPunkt den eigentlich zu öffnenden
	// Masken/Dokumenten zuordnen zu können
	private Hashtable<Integer, Object> menu_info_document_hash = new Hashtable<Integer, Object>();
	
	// Wird benötigt, um die Parameter die an den PopupDialog weitergegeben werden, zwischenzuspeichern
	private Hashtable<String, Object> takeDeviceDialogParameterhash = new Hashtable<String, Object>();
	
	/**
	 * Documents of the four tabs, kept in step with dataMask1..4. getTABForLoadedDocument compares
	 * them by reference, and active_document null makes fillMenuInfo stop after clearing the
	 * menus.
	 */
	private Application.DOCUMENT document1, document2, document3, document4, active_document;
	
	/**
	 * Builds the search field, the four frames and the eight toolbar menus. The active aliases
	 * start on tab1's widgets while active_tab says "result_tab", and active_dataMask stays null
	 * until a document is placed.
	 */
	public Mask_content_tabsImpl(Session session, String instance)
			throws PDAppServerException
	{
		super(session, instance);

		// The mask passes itself as the popup's callback, so searches arrive in searchPattern and
		// setSelectedSuggestion.
		searchableField = new SearchablePopupFieldControl(new SearchablePopupFieldControlInfo(this, null, "search", null, session.realSessionID), this);
		
		// Masken Rahmen
		dataMaskFrame1 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrame1", session.realSessionID));
		dataMaskFrame2 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrame2", session.realSessionID));
		dataMaskFrame3 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrame3", session.realSessionID));
		dataMaskFrame4 = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrame4", session.realSessionID));
		
		// initial wird nur Tab 1 benötigt
		active_data_frame = "data_frame1";
		// The button and label aliases set below point at tab1 even though the result tab is named
		// active. show() then selects the result tab in the header.
		active_tab = "result_tab";
		active_data_mask = "";
		active_dataMaskFrame = dataMaskFrame1;
		active_printBtn = button_printBtn1;
		active_saveBtn 	= button_saveBtn1;
		active_snapshotBtn = button_snapshotBtn1;
		active_zoomBtn 	= button_zoomBtn1;
		active_closeBtn 	= button_closeBtn1;
		active_infoLbl 	= label_infoLbl1;
		
		// All eight anonymous callbacks only call menuItemPressed, so one dispatcher serves every
		// menu and tells the items apart by id alone.
		contentMenu1 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "contentMenu1", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		contentMenu2 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "contentMenu2", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		contentMenu3 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "contentMenu3", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		contentMenu4 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "contentMenu4", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		
		// Items in the detail-info menus resolve to DOCUMENT objects through
		// menu_info_document_hash, which fillMenuInfo passes to structureDocumentsInMenu.
		detailInfoMenu1 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu1", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		
		detailInfoMenu2 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu2", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		
		detailInfoMenu3 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu3", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
		
		detailInfoMenu4 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu4", null, session.realSessionID),new NavigationMenuCallback()
		{
			public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
			{
				menuItemPressed(menuPunkt, session, params, xmlContainer);
			}
		});
	}// Mask_content_tabsImpl constructor
	
	// begin *** InternalNavigationMenuInterface *** 

	public void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface navigation_menu_callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Stored without a null check. Passing null here would break the methods that call it
		// unguarded.
		content_menuInterface_Callback = navigation_menu_callback;
	}
	
	/**
	 * Handles clicks in a fixed order: the close item runs back(), an id found in
	 * menu_info_document_hash opens that document with open_new_context true so it prefers a free
	 * tab, and anything else goes to the hosted mask's menu handler. A click that matches none of
	 * these is ignored.
	 */
	public void menuItemPressed(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			// The id is boxed to an Integer key. Ids that structureDocumentsInMenu never
			// registered give null, which fails the instanceof test below.
			Object obj = menu_info_document_hash.get(menuItem.getId());
			if(menuItem.getId() == menu_close.getId())
				back(session, params, xmlContainer);
			else if(obj instanceof DOCUMENT)
				setDataMask((DOCUMENT)obj, null, true, session, params, xmlContainer);
			else if(active_content_menuInterface != null)
				active_content_menuInterface.menuItemPressed(menuItem, session, params, xmlContainer);
		}
		catch(PDAppServerExceptionUserInformation ex)
		{
			// User-information exceptions become a modal dialog with a single OK button and no
			// callback method, and the click counts as handled.
			application.showMaskDialog(getInstance(), true, true, ex.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}// catch
		catch(Exception e)
		{
			// PDAppServerException subtypes are rethrown unchanged.
			if(e instanceof PDAppServerException) throw (PDAppServerException)e;
			throw (RuntimeException)e;
		}
	}// menuItemPressed

	/**
	 * fillMenuInfo runs first because it also clears the upstream menu. The hosted mask's own
	 * items are added only after that, so the clear does not wipe them.
	 */
	@Override
	public void intializeMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		fillMenuInfo(session, params, xmlContainer);
		
		if(active_dataMask != null && active_dataMask instanceof InternalNavigationMenuInterface)
			((InternalNavigationMenuInterface)active_dataMask).intializeMenu(session, params, xmlContainer);
	}// intializeMenu
	
	// end *** InternalNavigationMenuInterface ***
		
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The adapter must exist before showProgramInformations below. The online-update
		// registration comes before it so that later availability reports reach
		// setOnlineUpdateAvailable.
		content_tabs_adapter = new Content_Tabs_Adapter(application); 
		
		// Casts application to the concrete application class to reach its quick-check service,
		// then registers this mask as that service's callback.
		onlineUpdateQuickCheckInterface = ((WuerthAutoApplication)application).getOnlineUpdateQuickCheckInterface(session, params, xmlContainer);
		onlineUpdateQuickCheckInterface.addOnlineUpdateQuickCheckCallbackInterface(this, session, params, xmlContainer);
		
		// Runs before empty_text is loaded, so the captions it writes use the initial "empty"
		// value. The setTabPageCaption call further down replaces them with the localized label.
		setEmptyMask(session, params, xmlContainer);
		showProgramInformations(session, params, xmlContainer);
		// Overwrites the value showProgramInformations set just above. The image directory gets
		// the "_small" suffix only when the template style is ".wwws_small".
		html_result.setValue(new StringBuilder("<HTML><BODY bgcolor='ffffff'><CENTER><IMG src='%image_base%/buttons").append(".wwws_small".equals(session.templateStyle)?"_small":"").append("/wow_logo.png'></CENTER></BODY></HTML>").toString());
		
		empty_text = application.getLabel("#empty#");
		
		// Schließen Button
		menu_close = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/EXIT.png", application.getLabel("#CLOSE#"), 0, 100000);
		
		// The four root items carry ids 100001 to 100004, which differ from the close item's
		// 100000. This keeps menuItemPressed from mistaking a root for the close item.
		menu_content1 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/MENU.png", "", 0, 100001);
		menu_content2 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/MENU.png", "", 0, 100002);
		menu_content3 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/MENU.png", "", 0, 100003);
		menu_content4 = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/MENU.png", "", 0, 100004);
		
		// Root of the detail-info menus, id 1007. fillMenuInfo changes its status and adds it to
		// the active detail menu only when related documents exist.
		menu_detailInfo = new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/GENERAL_INFORMATION_SMALL.png", "", 0, 1007);
		
		active_menu_content = menu_content1;
		active_contentMenu = contentMenu1;
		active_detailInfoMenu = detailInfoMenu1;
		
		// With the ".brarolin" template style the tab headers are hidden.
		if(".brarolin".equals(session.templateStyle)) xmlContainer.insertValue(setTabHeaderVisibility(false));
		
		// Each content menu receives its root item here once. setDataMaskOnTab adds the root again
		// to the active menu each time it places a document.
		xmlContainer.insertValue(contentMenu1.addSubMenuItem(null, menu_content1, 1));
		xmlContainer.insertValue(contentMenu2.addSubMenuItem(null, menu_content2, 1));
		xmlContainer.insertValue(contentMenu3.addSubMenuItem(null, menu_content3, 1));
		xmlContainer.insertValue(contentMenu4.addSubMenuItem(null, menu_content4, 1));
		
		// erstes Tab vorbereiten
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "tab1", "tab2", "tab3", "tab4", "add" }, new String[] { "enabled", "enabled", "enabled", "enabled", "hidden" }));
		xmlContainer.insertValue(setTabPageCaption(new String[] { "tab1",
																  "tab2",
																  "tab3",
																  "tab4"  }, new String[] { "  - " + empty_text + " -  ",
																								"  - " + empty_text + " -  ",
																								" -  " + empty_text + "  - ",
																								" -  " + empty_text + "  - " }));
		
		// replaceAll with these literal patterns renames every tag that starts with "<HTML". For
		// example, "<HTML a='1'>x</HTML>" becomes "<HTML_IE a='1'>x</HTML_IE>".
		String mask_layout = getMaskLayout();
		mask_layout = mask_layout.replaceAll("<HTML", "<HTML_IE");
		mask_layout = mask_layout.replaceAll("</HTML>", "</HTML_IE>");
			
		xmlContainer.insertMask(mask_layout);
	}// show
	
	public Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Search is answered entirely by the main screen mask, and this tab mask only relays the
		// call.
		return main_screen_mask.searchPattern(pattern, session, params, xmlContainer);
	}// searchPattern
	
	public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		main_screen_mask.setSelectedSuggestion(suggestion, search_additional, session, params, xmlContainer);
	}// setSelectedSuggestion
	
	// zeigt die letzten 10 Suchvorgänge im Ergebnis-Tab an
	public void showLastTen(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLastTenHtml(session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// showLastTen
	
	// zeigt die letzten Auswahlen im Ergebnis-Tab an
	public void showLastSelections(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The text update is kept in a private helper so that setOnlineUpdateAvailable can refresh
		// the result HTML without selecting the result tab.
		updateLastSelectionsText(session, params, xmlContainer);
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// showLastSelections
	
	public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		updateProgramInformationsText(session, params, xmlContainer);
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// showProgramInformations
	
	private void updateLastSelectionsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLastSelectionsTextHtml(session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
	}// updateLastSelectionsText
	
	private void updateProgramInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Passes onlineUpdateAvailable so the program-information HTML reflects the last state
		// reported by the quick check.
		html_result.setValue(content_tabs_adapter.getProgramInformationsTextHtml(onlineUpdateAvailable, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
	}// updateProgramInformationsText
	
	/**
	 * getValue() holds the tab the client has just selected. Selecting the tab that is already
	 * active changes nothing.
	 */
	public void onTabChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(!this.getValue().equals(active_tab))
			setActiveTab(getValue(), session, params, xmlContainer);
	}// onTabChanged
	
	/**
	 * Points every active_* alias at the named tab's widgets, or at null for "result_tab". It then
	 * refreshes the print, save and menu hooks. Names are matched against the
	 * Content_Tabs_Adapter.TAB_NAME constants, while callers in this class pass literals such as
	 * "tab4". An unmatched name leaves the aliases as they were but still rebuilds the menus. This
	 * method neither redraws the frame nor selects the tab header, so callers do that themselves.
	 */
	private void setActiveTab(String active_tab_name, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(Content_Tabs_Adapter.TAB_NAME_1.equals(active_tab_name))
		{
			active_data_frame = "data_frame1";
			active_tab = Content_Tabs_Adapter.TAB_NAME_1;
			// An empty tab gives "", which getTextFromDocumentForInstance resolves to an empty
			// text.
			active_data_mask = dataMask1 != null?dataMask1.getInstance():"";
			active_dataMaskFrame = dataMaskFrame1;
			active_dataMask 	= dataMask1;
			active_printBtn  = button_printBtn1;
			active_saveBtn   = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn   = button_zoomBtn1;
			active_closeBtn  = button_closeBtn1;
			active_infoLbl   = label_infoLbl1;
			active_contentMenu = contentMenu1;
			active_menu_content = menu_content1;
			active_document = document1;
			active_detailInfoMenu = detailInfoMenu1;
		}// if
		else if(Content_Tabs_Adapter.TAB_NAME_2.equals(active_tab_name))
		{
			active_data_frame = "data_frame2";
			active_tab = Content_Tabs_Adapter.TAB_NAME_2;
			active_data_mask = dataMask2 != null?dataMask2.getInstance():"";
			active_dataMaskFrame = dataMaskFrame2;
			active_dataMask 	= dataMask2;
			active_printBtn  = button_printBtn2;
			active_saveBtn   = button_saveBtn2;
			active_snapshotBtn = button_snapshotBtn2;
			active_zoomBtn   = button_zoomBtn2;
			active_closeBtn  = button_closeBtn2;
			active_infoLbl   = label_infoLbl2;
			active_contentMenu = contentMenu2;
			active_menu_content = menu_content2;
			active_document = document2;
			active_detailInfoMenu = detailInfoMenu2;
		}// else if
		else if(Content_Tabs_Adapter.TAB_NAME_3.equals(active_tab_name))
		{
			active_data_frame = "data_frame3";
			active_tab = Content_Tabs_Adapter.TAB_NAME_3;
			active_data_mask = dataMask3 != null?dataMask3.getInstance():"";
			active_dataMaskFrame = dataMaskFrame3;
			active_dataMask 	= dataMask3;
			active_printBtn  = button_printBtn3;
			active_saveBtn   = button_saveBtn3;
			active_snapshotBtn = button_snapshotBtn3;
			active_zoomBtn   = button_zoomBtn3;
			active_closeBtn  = button_closeBtn3;
			active_infoLbl   = label_infoLbl3;
			active_contentMenu = contentMenu3;
			active_menu_content = menu_content3;
			active_document = document3;
			active_detailInfoMenu = detailInfoMenu3;
		}// else if
		else if(Content_Tabs_Adapter.TAB_NAME_4.equals(active_tab_name))
		{
			active_data_frame = "data_frame4";
			active_tab = Content_Tabs_Adapter.TAB_NAME_4;
			active_data_mask = dataMask4 != null?dataMask4.getInstance():"";
			active_dataMaskFrame = dataMaskFrame4;
			active_dataMask 	= dataMask4;
			active_printBtn  = button_printBtn4;
			active_saveBtn   = button_saveBtn4;
			active_snapshotBtn = button_snapshotBtn4;
			active_zoomBtn   = button_zoomBtn4;
			active_closeBtn  = button_closeBtn4;
			active_infoLbl   = label_infoLbl4;
			active_contentMenu = contentMenu4;
			active_menu_content = menu_content4;
			active_document = document4;
			active_detailInfoMenu = detailInfoMenu4;
		}// else if
		else if("result_tab".equals(active_tab_name))
		{
			active_data_frame = "";
			active_tab = "result_tab";
			active_data_mask = "";
			active_dataMaskFrame = null;
			active_dataMask 	= null;
			active_printBtn  = null;
			active_saveBtn   = null;
			active_snapshotBtn = null;
			active_zoomBtn   = null;
			active_closeBtn  = null;
			active_infoLbl   = null;
		    active_contentMenu = null;
		    active_menu_content = null;
		    active_document = null;
		    active_detailInfoMenu = null;
		}// else
		
		// Menu ausblendern, alte Maske weg
		content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		
		// wenn kein Inhalt, zB bei letzten angeguckten Dokumenten sind die Variablen null
		if(active_dataMask != null)
		{
		}// if
		
		// instanceof is false for null, so switching to the result tab or to an empty tab clears
		// both interfaces.
		if(active_dataMask instanceof InternalPrintFunctionInterface)
			printInterface = (InternalPrintFunctionInterface)active_dataMask;
		else printInterface = null;
			
		if(active_dataMask instanceof InternalSaveFunctionInterface)
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
		else 
			saveInterface = null;
		
		// Must come before intializeMenu, because fillMenuInfo clears the upstream menu again.
		fillMenuInfo(session, params, xmlContainer);
		
		if(active_dataMask instanceof InternalNavigationMenuInterface)
		{
			active_content_menuInterface = (InternalNavigationMenuInterface)active_dataMask;
			active_content_menuInterface.intializeMenu(session, params, xmlContainer);
		}// if
		else
			active_content_menuInterface = null;
		
		xmlContainer.setDrawMode("valueupdate");
	}// setActiveTab
	
	/**
	 * Resets one tab to the empty mask and frees its slot. It does not ask the hosted mask for a
	 * veto and does not touch the active_* aliases. Any name other than "tab1".."tab4" only sets
	 * the draw mode.
	 */
	public void closeTab(String tab_name, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("tab1".equals(tab_name))
		{
			setEmptyMask("data_frame1",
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
							session,
							params,
							xmlContainer);
			// Cleared after drawing. Setting empty_status back to true lets getNextFreeTab hand
			// this slot out again.
			dataMask1 = null;
			document1 = null;
			empty_status[0] = true;
		}// if
		else if("tab2".equals(tab_name))
		{
			setEmptyMask("data_frame2",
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
							session,
							params,
							xmlContainer);
			dataMask2 = null;
			document2 = null;
			empty_status[1] = true;
		}// else if
		else if("tab3".equals(tab_name))
		{
			setEmptyMask("data_frame3",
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
							session,
							params,
							xmlContainer);
			dataMask3 = null;
			document3 = null;
			empty_status[2] = true;
		}// else if
		else if("tab4".equals(tab_name))
		{
			setEmptyMask("data_frame4",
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
							session,
							params,
							xmlContainer);
			dataMask4 = null;
			document4 = null;
			empty_status[3] = true;
		}// else if
		
		xmlContainer.setDrawMode("valueupdate");
	}// closeTab
	
	/**
	 * Resets all four tabs to the empty mask, for example from show(). The null check on the
	 * callback lets it run before any upstream menu receiver has been set. Only active_dataMask is
	 * cleared, and active_tab and the button aliases keep their values.
	 */
	public void setEmptyMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setEmptyMask("data_frame1",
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
					 session,
					 params,
					 xmlContainer);
		setEmptyMask("data_frame2",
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
				 	 session,
				 	 params,
				 	 xmlContainer);
		setEmptyMask("data_frame3",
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
				 	 session,
				 	 params,
				 	 xmlContainer);
		setEmptyMask("data_frame4",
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
				 	 session,
				 	 params,
				 	 xmlContainer);
		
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
		
		active_dataMask = null;
		
		if(content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		
		xmlContainer.setDrawMode("valueupdate");
	}// setEmptyMask
	
	// Fügt in unser html-result Control ein aus Dokumenten resultierendes Ergebnis an
	public void setDocumentResult(String header_text, Application.DOCUMENT[] document_result, String search_result_description, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Documents listed here are later looked up through getDocumentFromSavedDocuments when the
		// user clicks one of the links in onResultSelected.
		html_result.setValue(content_tabs_adapter.getDocumentResult(header_text, document_result, main_screen_adapter, search_result_description, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// setDocumentResult
	
	// Fügt in unser html-result Control ein aus Funktionen resultierendes Ergebnis an
	public void setFunctionResult(Application.FUNCTION[] function_result, String search_result_description, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// A null filter name is passed on to the adapter unchanged.
		setFunctionResult(function_result, search_result_description, null, session, params, xmlContainer);
	}// setFunctionResult
	
	public void setFunctionResult(Application.FUNCTION[] function_result, String search_result_description, String filtered_system_type_name, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getFunctionResult(function_result, main_screen_adapter, search_result_description, filtered_system_type_name, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// setFunctionResult
	
	public void setSearchResult(Application.CLASSIFIED_MANUFACTURER selected_manufacturer,
							    Application.CLASSIFIED_MODEL 		selected_model,
							    Application.YEAR 			        selected_year,
								LineParserResult					parserLine_result,
								Application.EngineInformation       selected_engine_information,
								Session 							session,
								Hashtable 							params,
								XMLDisplayPluginContainer 			xmlContainer)
		throws PDAppServerException
	{
		// Besides the user's selection, the adapter receives the saved rows of the main screen's
		// WOW_Liters control.
		html_result.setValue(content_tabs_adapter.getSearchResult(selected_manufacturer,
																  selected_model,
																  selected_year,
																  parserLine_result, 
																  main_screen_adapter,
																  main_screen_mask.WOW_Liters.getSavedRows(),
																  selected_engine_information,
																  session,
																  params,
																  xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// setSearchResult
	
	/**
	 * Builds the liter view from the main screen's current selectedLiter and selectedModel.
	 * onResultSelected calls it after a liter link is handled.
	 */
	private void updateLiterInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		html_result.setValue(content_tabs_adapter.getLiterInformationsText(main_screen_mask.selectedLiter, main_screen_mask.WOW_Liters.getSavedRows(), main_screen_adapter, main_screen_mask.selectedModel, session, params, xmlContainer));
		xmlContainer.insertValue(html_result.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[] { "result_tab" }, new String[] { "selected" }));
		xmlContainer.setDrawMode("valueupdate");
	}// updateLiterInformationsText
	
	/**
	 * The parameters shadow the active_* fields of the same names, so this method touches only the
	 * widgets it is given. That is how the public setEmptyMask() can reset all four tabs without
	 * changing the active aliases. The steps are: clear the menus, put a fresh empty mask into a
	 * new frame, hide the five buttons, push the widgets, then reset the caption and icon.
	 */
	private void setEmptyMask(String active_data_frame,
							  String active_tab_name,
							  PDAppServerXMLMaskFrame	active_dataMaskFrame,
							  PDMaskEquivalent             	active_dataMask,
							  PDAppServerXMLButton	active_printBtn,
							  PDAppServerXMLButton	active_saveBtn,
							  PDAppServerXMLButton	active_snapshotBtn,
							  PDAppServerXMLButton	active_zoomBtn,
							  PDAppServerXMLButton	active_closeBtn,
							  PDAppServerXMLLabel 	active_infoLbl,
							  ToolbarMenuControl 	active_detailInfoMenu,
							  Session session,
							  Hashtable params,
							  XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}// menueinterface != null fängt, wenn menü für dataMask existiert
		
		// Only the four TAB_NAME constants reset a content menu and its has_menuitems flag. Other
		// names skip this step.
		if(Content_Tabs_Adapter.TAB_NAME_1.equals(active_tab_name))
		{
			xmlContainer.insertValue(contentMenu1.removeMenuItem(null));
			has_menuitems1 = false;
		}// if
		else if(Content_Tabs_Adapter.TAB_NAME_2.equals(active_tab_name))
		{
			xmlContainer.insertValue(contentMenu2.removeMenuItem(null));
			has_menuitems2 = false;
		}// else if
		else if(Content_Tabs_Adapter.TAB_NAME_3.equals(active_tab_name))
		{
			xmlContainer.insertValue(contentMenu3.removeMenuItem(null));
			has_menuitems3 = false;
		}// else if
		else if(Content_Tabs_Adapter.TAB_NAME_4.equals(active_tab_name))
		{
			xmlContainer.insertValue(contentMenu4.removeMenuItem(null));
			has_menuitems4 = false;
		}// else if
		
		if(active_detailInfoMenu != null) xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
		
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, active_data_frame);
        // The placeholder mask is requested by class and instance name and placed in the frame's
        // "data_container" slot, the same slot setDataMaskOnTab uses for documents.
        PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_screen_emptyImpl", "main_screen_empty");
        frame.insertMask(empty_mask, "data_container", session, params, xmlContainer);
        
        empty_mask.show(session, params, xmlContainer);
        
        // The info label is set to a single space rather than cleared.
        active_infoLbl.setValue(" ");
		
        // The visible states are set before the show() calls below, so the client receives all
        // five buttons as hidden.
        active_saveBtn.setVisibleState("hidden");
        active_snapshotBtn.setVisibleState("hidden");
        active_printBtn.setVisibleState("hidden");
        active_closeBtn.setVisibleState("hidden");
        active_zoomBtn.setVisibleState("hidden");
        
        // The old frame is replaced before the new frame layout is inserted at the end of this
        // group.
        xmlContainer.insertValue(active_dataMaskFrame.replace());
        xmlContainer.insertValue(active_infoLbl.show(params));
        xmlContainer.insertValue(active_printBtn.show(params));
        xmlContainer.insertValue(active_saveBtn.show(params));
        xmlContainer.insertValue(active_snapshotBtn.show(params));
        xmlContainer.insertValue(active_closeBtn.show(params));
        xmlContainer.insertValue(active_zoomBtn.show(params));
        xmlContainer.insertFrame(frame.getFrameLayout());
		
		xmlContainer.insertValue(setTabPageCaption(new String[] { active_tab_name }, new String[] { " -  " + empty_text + "  - " }));
		xmlContainer.insertValue(setTabPageIcon(new String[] { active_tab_name }, new String[] { "" }));
        
        xmlContainer.insertValue(empty_mask.setTransparent(true));
	}// setEmptyMask
	
	/**
	 * Both public overloads pass open_new_context false, so a veto-free active tab has its content
	 * replaced instead of a free tab being used.
	 */
	public void setDataMask(DOCUMENT loaded_document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDataMask(loaded_document, null, session, params, xmlContainer);
	}// setDataMask
	
	public void setDataMask(DOCUMENT loaded_document, InternalMaskAutomationCallbackInterface automation_callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setDataMask(loaded_document, automation_callback, false, session, params, xmlContainer);
	}// setDataMask
	
	/**
	 * Suffix for content mask instance names ("data_mask1", "data_mask2", ...). It is incremented
	 * every time a new content mask is requested and never reset. It is not incremented when the
	 * document is already open in a tab.
	 */
	int instanceCounter = 1; 
	
	/**
	 * Either reactivates the tab holding this exact DOCUMENT, or creates its content mask and
	 * sends it through the device check or the system-and-type check. When a dialog or the tab
	 * selection mask defers placement, the returned name is still that of the tab that was active
	 * before.
	 */
	private String setDataMask(DOCUMENT loaded_document, InternalMaskAutomationCallbackInterface automation_callback, boolean open_new_context, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// falls das die Maske geöffnet ist und ein Dokument bei dem es mehrere mögliche Tabs
		// gibt geöffnet werden soll
		if(cts_mask!=null) cts_mask.onCancel(session, params, xmlContainer);
		
		// Comparison is by identity. An equal but distinct DOCUMENT object counts as new and gets
		// a fresh content mask.
		String tabName = getTABForLoadedDocument(loaded_document);
		
		if(tabName!=null)
		{
			setActiveTab(tabName, session, params, xmlContainer);
			// setActiveTab does not select the header itself, so the tab is marked selected here.
			xmlContainer.insertValue(setTabPageStatus(new String[] { tabName }, new String[] { "selected" }));
		}// if
		else 
		{
			// The DOCUMENT's content mask gives a new instance named with the next counter value.
			PDMaskEquivalent docMask = loaded_document.getContentMask(session, params, xmlContainer).getMaskInstance("data_mask"+instanceCounter++, session, params, xmlContainer);
			
			// Masken, die Geräte benötigen, zuerst auf belegte Geräte prüfen
			if(docMask instanceof InternalDeviceUsageInterface)
			{
				checkWhetherRequiredDevicesInUse(loaded_document, docMask, automation_callback, open_new_context, session, params, xmlContainer);
			}// if
			else
			{
				checkSysAndDocType(loaded_document, docMask, automation_callback, open_new_context, session, params, xmlContainer);
			}// else
		}// else
		
		return active_data_mask;
	}// setDataMask
	
	/**
	 * Returns the first tab whose stored document is the same object as loaded_document, or null
	 * when there is none.
	 */
	private String getTABForLoadedDocument(DOCUMENT loaded_document)
	{
		String tabName=null;
		
		if(loaded_document==document1) 		tabName = "tab1";
		else if(loaded_document==document2) tabName = "tab2";
		else if(loaded_document==document3) tabName = "tab3";
		else if(loaded_document==document4) tabName = "tab4";
		
		return tabName;
	}// getTABForLoadedDocument
	
	/**
	 * Collects the devices reported as held by another mask and asks each holder whether it can
	 * let go. If none refuses, a Yes/No dialog is shown and the request is parked in
	 * takeDeviceDialogParameterhash. If any holder refuses, an error lists only the refusing
	 * holders. Example: two blocked devices, the first holder answers isDeviceNotInUse true and
	 * the second false; veto becomes true and only the second device is listed. With no blocked
	 * devices, placement continues at once.
	 */
	private void checkWhetherRequiredDevicesInUse(DOCUMENT loaded_document, PDMaskEquivalent docMask, InternalMaskAutomationCallbackInterface automation_callback, boolean open_new_context, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		int[] deviceIDs = ((InternalDeviceUsageInterface)docMask).getRequiredDevices(session, params, xmlContainer);
		
		DeviceAvailability da;
		Vector<DeviceAvailability> blockedDevices = new Vector<DeviceAvailability>(); 
			
		for(int deviceID : deviceIDs)
		{
			// A null availability counts as not blocked.
			da = InternalDeviceHandler.getInstance(application).getDeviceAvailability(deviceID, session, params, xmlContainer);
			
			// 3: Gerät ist durch eine andere Maske belegt
			if(da!=null && da.getAvailabilityState()==3)
			{
				blockedDevices.add(da);
			}// if
		}// for
		
		if(blockedDevices.size() > 0)
		{
			boolean veto=false;
			// vetoFromDevice[i] belongs to blockedDevices.get(i). The error branch uses it to list
			// only the refusing holders.
			boolean[] vetoFromDevice = new boolean[blockedDevices.size()];
			
			for(int i=0; i<blockedDevices.size(); i++)
			{
				vetoFromDevice[i]=false;
				
				// A holder that does not implement InternalDeviceUsageInterface cannot veto. Its
				// entry stays false, and takeDeviceDialogResult later skips its shutdown as well.
				PDMaskEquivalent mask = application.getMask(blockedDevices.get(i).getBlockingMaskInstanceName());
				
				if(mask instanceof InternalDeviceUsageInterface)
				{
					vetoFromDevice[i]=  !((InternalDeviceUsageInterface)mask).isDeviceNotInUse(blockedDevices.get(i).getDeviceID(), session, params, xmlContainer);
					
					veto |= vetoFromDevice[i];
				}// if
			}// for
			
			if(!veto)
			{			
				// The dialog answer arrives in a later request at takeDeviceDialogResult, so
				// everything needed to finish the placement is parked here. The automation
				// callback is stored only when it is non-null, so reading it back gives null
				// again. The flag is stored as the string "true" or "false".
				takeDeviceDialogParameterhash.put("tmp_document", loaded_document);
				takeDeviceDialogParameterhash.put("tmp_mask", docMask);
				
				if(automation_callback != null)
					takeDeviceDialogParameterhash.put("tmp_automation_callback", automation_callback);
				
				takeDeviceDialogParameterhash.put("tmp_displayInNewWindow", ""+open_new_context);
				takeDeviceDialogParameterhash.put("tmp_blockedDevices", blockedDevices);
				
				// Message texts come from application.getMessage with the given id and fallback
				// text. Each blocked device gets a table row with its name and a description of
				// the holding tab's document.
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
					buffer.append(getTextFromDocumentForInstance(((DeviceAvailability)blockedDevices.get(i)).getBlockingMaskInstanceName(), true, true));
					buffer.append("</td></tr>");
				}// for
				
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11620, "Wenn Sie den Vorgang fortsetzen werden alle aktiven Funktionsbereiche beendet, sodass auf die Geräte zugegriffen werden kann."));
				buffer.append("<br>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11621, "Möchten Sie den Vorgang fortsetzen?"));
				buffer.append("</body></html>");
				
				// No and Yes buttons, with the answer sent to this instance's
				// takeDeviceDialogResult method.
				application.showMaskDialog(getInstance(), true, true, buffer.toString(), null, null, null, new Button(application.getLabel("#NO#")), new Button(application.getLabel("#YES#")), getInstance()+".takeDeviceDialogResult", session, params, xmlContainer);
			}// if
			else
			{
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
				
				// unabgebrochene Geräte einblenden
				for(int i=0; i<vetoFromDevice.length; i++)
				{
					if(vetoFromDevice[i])
					{
						buffer.append("<tr><td>");
						buffer.append(blockedDevices.get(i).getDeviceName());
						buffer.append("</td><td>");
						buffer.append(getTextFromDocumentForInstance(((DeviceAvailability)blockedDevices.get(i)).getBlockingMaskInstanceName(), true, true));
						buffer.append("</td></tr>");
					}// if
				}// for
				
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11622, "Bitte schließen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
				buffer.append("</body></html>");
				
				// The refusal path only informs the user. Nothing is stored, so no later callback
				// continues the placement.
				displayErrorMessage(buffer.toString(), session, params, xmlContainer);
			}// else
		}// if
		else
			checkSysAndDocType(loaded_document, docMask, automation_callback, open_new_context, session, params, xmlContainer);
	}// checkWhetherRequiredDevicesInUse
	
	/**
	 * Maps a mask instance name to the document of the tab hosting it and formats it as
	 * "systemType - docType - name", dropping each prefix whose flag is false. For example, with
	 * both flags true and matching tab2, the result is document2's system type name, " - ", its
	 * type name, " - ", and its name. An instance that no tab hosts gives an empty buffer.
	 */
	private StringBuffer getTextFromDocumentForInstance(String docMaskInstance, boolean getSysType, boolean getDocType)
	{
		DOCUMENT tmpDoc=null;
		
		if (dataMask1 != null && dataMask1.getInstance().equals(docMaskInstance )){
			tmpDoc = document1;
		}else if (dataMask2 != null && dataMask2.getInstance().equals(docMaskInstance)){
			tmpDoc = document2;
		}else if (dataMask3 != null && dataMask3.getInstance().equals(docMaskInstance)){
			tmpDoc = document3;
		}else if (dataMask4 != null && dataMask4.getInstance().equals(docMaskInstance)){
			tmpDoc = document4;
		}
		
		StringBuffer buffer = new StringBuffer();
		
		if(tmpDoc != null)		
		{
			if(getSysType)
			{
				buffer.append(tmpDoc.getSystem().getTypeName());
				buffer.append(" - ");
			}// if
			
			if(getDocType)
			{
				buffer.append(tmpDoc.getTypeName());
				buffer.append(" - ");
			}// if
			
			buffer.append((tmpDoc.getName()));
		}// if
		
		return buffer;
	}// getTextFromDocumentForInstance
	
	/**
	 * Runs after the device dialog. On Yes, it shuts down and disposes each holder that implements
	 * InternalDeviceUsageInterface, frees the holder's tab unless it is the active one, and places
	 * the parked document through displayDocumentInNewWindow, skipping the system-and-type check.
	 * The parking hash is cleared in every case, so a No answer drops the request.
	 */
	public void takeDeviceDialogResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		InputResult result = application.getDialogInputResult();
		
		// 4: "Ja" wurde gewählt
		if(result.input==4)
		{
			// The Vector parked by checkWhetherRequiredDevicesInUse. The generic cast is
			// unchecked.
			Vector<DeviceAvailability> blockedDevices = (Vector<DeviceAvailability>)takeDeviceDialogParameterhash.get("tmp_blockedDevices");
			PDMaskEquivalent mask;
			
			for(DeviceAvailability da : blockedDevices)
			{
				mask = application.getMask(da.getBlockingMaskInstanceName());
				
				if(mask instanceof InternalDeviceUsageInterface)
				{
					((InternalDeviceUsageInterface)mask).shutDown(da.getDeviceID(), session, params, xmlContainer);
					mask.dispose(session, params, xmlContainer);
				}// if
				
				// The active tab is not closed here. displayDocumentInNewWindow decides next
				// whether its slot is reused or a free tab is taken.
				if(dataMask1!=null && dataMask1.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab1".equals(active_tab))
				{
					closeTab("tab1", session, params, xmlContainer);
				}// if
				else if(dataMask2!=null && dataMask2.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab2".equals(active_tab))
				{
					closeTab("tab2", session, params, xmlContainer);
				}// else if
				else if(dataMask3!=null && dataMask3.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab3".equals(active_tab))
				{
					closeTab("tab3", session, params, xmlContainer);
				}// else if
				else if(dataMask4!=null && dataMask4.getInstance().equals(da.getBlockingMaskInstanceName()) && !"tab4".equals(active_tab))
				{
					closeTab("tab4", session, params, xmlContainer);
				}// else if
			}// for
			
			// getBool turns the parked "true" or "false" string back into the open_new_context
			// flag.
			displayDocumentInNewWindow((DOCUMENT)takeDeviceDialogParameterhash.get("tmp_document"), (PDMaskEquivalent)takeDeviceDialogParameterhash.get("tmp_mask"), (InternalMaskAutomationCallbackInterface)takeDeviceDialogParameterhash.get("tmp_automation_callback"), getBool((String)takeDeviceDialogParameterhash.get("tmp_displayInNewWindow")), session, params, xmlContainer);
		}// if
		
		takeDeviceDialogParameterhash.clear();
	}// takeDeviceDialogResult
	
	/**
	 * Prefers a tab that already shows a document of the same system type and document type. That
	 * tab is activated, and its mask is asked via back() to give way. If it refuses, an error is
	 * shown; otherwise the document replaces it. Example: tab2 holds a document of the same system
	 * and type, so tab2 is reused even when another tab is active. Without such a tab,
	 * displayDocumentInNewWindow decides.
	 */
	private void checkSysAndDocType(DOCUMENT loaded_document, PDMaskEquivalent mask, InternalMaskAutomationCallbackInterface automation_callback, boolean open_new_context, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String freeTab_freeMask = identifyOpenDocumentMask(loaded_document, session, params, xmlContainer);
		if(freeTab_freeMask!=null)
		{
			setActiveTab(freeTab_freeMask, session, params, xmlContainer);
			
			// hasMaskVeto calls back() on the hosted mask, so a mask that agrees has already run
			// its back handling before it is replaced.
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
				// Both flags are false, so the table shows only the document name.
				buffer.append(getTextFromDocumentForInstance(active_data_mask, false, false));
				buffer.append("</td></tr>");
				buffer.append("</table>");
				buffer.append("<br>");
				buffer.append(application.getMessage(11622, "Bitte schließen Sie alle aufgelisteten Funktionsbereiche und wiederholen Sie den Vorgang."));
				buffer.append("</body></html>");
				
				displayErrorMessage(buffer.toString(), session, params, xmlContainer);
			}// if
			else setDataMaskOnTab(freeTab_freeMask, loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// if
		else
		{
			displayDocumentInNewWindow(loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// else
	}// checkSysAndDocType
	
	/**
	 * With open_new_context true, or when the active mask refuses to back out, the document goes
	 * to a free tab. Otherwise it replaces the active tab's content. If the active tab is
	 * "result_tab", setDataMaskOnTab puts the document into tab1.
	 */
	private void displayDocumentInNewWindow(DOCUMENT loaded_document, PDMaskEquivalent mask, InternalMaskAutomationCallbackInterface automation_callback, boolean open_new_context, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(open_new_context)
		{
			loadDocumentInFreeTab(loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// if
		else if(hasMaskVeto(active_dataMask, session, params, xmlContainer))
		{
			loadDocumentInFreeTab(loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// else if
		else
		{
			setDataMaskOnTab(active_tab, loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// else
	}// displayDocumentInNewWindow
	
	/**
	 * A mask vetoes by returning false from back(). A null mask, or one without
	 * InternalBackFunctionInterface2, never vetoes.
	 */
	private boolean hasMaskVeto(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(mask != null && mask instanceof InternalBackFunctionInterface2)
		{
			return !((InternalBackFunctionInterface2)mask).back(session, params, xmlContainer);
		}// if
		
		return false;
	}// hasMaskVeto
	
	/**
	 * Returns the first tab, in order 1 to 4, whose document has the same system type and document
	 * type, compared with ==. It reads documentN whenever dataMaskN is set, relying on the
	 * placement and reset paths always setting or clearing the two together.
	 */
	private String identifyOpenDocumentMask(DOCUMENT loaded_document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(dataMask1!= null && document1.getSystem().getType() == loaded_document.getSystem().getType() && document1.getType() == loaded_document.getType())
			return "tab1";
		else if(dataMask2!= null && document2.getSystem().getType() == loaded_document.getSystem().getType() && document2.getType() == loaded_document.getType())
			return "tab2";
		else if(dataMask3!= null && document3.getSystem().getType() == loaded_document.getSystem().getType() && document3.getType() == loaded_document.getType())
			return "tab3";
		else if(dataMask4!= null && document4.getSystem().getType() == loaded_document.getSystem().getType() && document4.getType() == loaded_document.getType())
			return "tab4";
		else return null;
	}// identifyOpenDocumentMask
	
	/**
	 * Shows a modal dialog with a single OK button and no callback method, so closing it ends the
	 * operation.
	 */
	private void displayErrorMessage(String html_error_text, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		application.showMaskDialog(getInstance(), true, true, html_error_text, null, null, null, null, new Button(application.getLabel("#OK#")), "", session, params, xmlContainer);
	}// displayErrorMessage
	
	/**
	 * Uses getNextFreeTab when it finds a slot. Otherwise it opens the selection mask with each
	 * tab's document and veto state, and places the document when that mask closes.
	 */
	private void loadDocumentInFreeTab(final DOCUMENT  loaded_document,
									   final PDMaskEquivalent mask,
									   final InternalMaskAutomationCallbackInterface automation_callback,
									   final boolean open_new_context,
									   Session session,
									   Hashtable params,
									   XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String freeTab = getNextFreeTab();
		
		if(freeTab != null)
		{
			setDataMaskOnTab(freeTab, loaded_document, mask, automation_callback, open_new_context, session, params, xmlContainer);
		}// if
		else
		{
			// Kept in a field so onClose below can read the choice and a later setDataMask can
			// cancel the pending selection.
			cts_mask = (Mask_content_tabs_selectionImpl)application.getMask(session, "torreza.masks.Mask_content_tabs_selectionImpl", "content_tabs_selection");
			final DOCUMENT  _document			 = loaded_document;
			final PDMaskEquivalent _mask			 = mask;
			final InternalMaskAutomationCallbackInterface _automation_callback = automation_callback;
			final boolean _displayInNewWindow = open_new_context;
			
			// Each hasMaskVeto call runs back() on that tab's mask, so filling the selection mask
			// already asks every occupied tab to give way.
			cts_mask.setTabInfo1(document1, hasMaskVeto(dataMask1, session, params, xmlContainer), session, params, xmlContainer);
			cts_mask.setTabInfo2(document2, hasMaskVeto(dataMask2, session, params, xmlContainer), session, params, xmlContainer);
			cts_mask.setTabInfo3(document3, hasMaskVeto(dataMask3, session, params, xmlContainer), session, params, xmlContainer);
			cts_mask.setTabInfo4(document4, hasMaskVeto(dataMask4, session, params, xmlContainer), session, params, xmlContainer);
			
			cts_mask.setInternalMaskCallBackInterface(new InternalMaskCallBackInterface()
			{
				public void onShow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
				{
				}// onShow

				public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
				{
					// Only the four TAB_NAME constants lead to a placement. Any other value places
					// nothing, and the window is closed either way.
					String tabName = cts_mask.getSelectedFunctionValue(session, params, xmlContainer);
					
					if(Content_Tabs_Adapter.TAB_NAME_1.equals(tabName))
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					if(Content_Tabs_Adapter.TAB_NAME_2.equals(tabName))
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					if(Content_Tabs_Adapter.TAB_NAME_3.equals(tabName))
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					if(Content_Tabs_Adapter.TAB_NAME_4.equals(tabName))
						setDataMaskOnTab(tabName, _document, _mask, _automation_callback, _displayInNewWindow, session, params, xmlContainer);
					
					cts_mask.closeInternalMaskWindow(session, params, xmlContainer);
				}// onClose
			}, session, params, xmlContainer);
			
			// Opens at position -1, -1 with size 530 x 280.
			cts_mask.showInternalMaskWindow(getInstance(), -1, -1, 530, 280, session, params, xmlContainer);
		}// else
	}// loadDocumentInFreeTab
	
	/**
	 * Searches from the active tab forward and wraps around, and flags the slot it returns as
	 * taken. Example: active tab3, empty_status {true,false,false,true}; slot 2 is taken and slot
	 * 3 is free, so "tab4" is returned and slot 3 becomes false. When active_tab is "result_tab",
	 * no branch matches and null is returned, which sends the caller to the selection mask.
	 */
	private String getNextFreeTab()
	{
		if("tab1".equals(active_tab))
		{
			if(empty_status[0])
			{
				empty_status[0] = false;
				return "tab1";
			}// if
			else if(empty_status[1]) 
			{
				empty_status[1] = false;
				return "tab2";
			}// else if
			else if(empty_status[2]) 
			{
				empty_status[2] = false;
				return "tab3";
			}// else if
			else if(empty_status[3]) 
			{
				empty_status[3] = false;
				return "tab4";
			}// else if
		}// if
		else if("tab2".equals(active_tab))
		{
			if(empty_status[1])
			{
				empty_status[1] = false;
				return "tab2";
			}// if
			else if(empty_status[2]) 
			{
				empty_status[2] = false;
				return "tab3";
			}// else if
			else if(empty_status[3]) 
			{
				empty_status[3] = false;
				return "tab4";
			}// else if
			else if(empty_status[0]) 
			{
				empty_status[0] = false;
				return "tab1";
			}// else if
		}// else if
		else if("tab3".equals(active_tab))
		{
			if(empty_status[2])
			{
				empty_status[2] = false;
				return "tab3";
			}// if
			else if(empty_status[3]) 
			{
				empty_status[3] = false;
				return "tab4";
			}// else if
			else if(empty_status[0]) 
			{
				empty_status[0] = false;
				return "tab1";
			}// else if
			else if(empty_status[1]) 
			{
				empty_status[1] = false;
				return "tab2";
			}// else if
		}// else if
		else if("tab4".equals(active_tab))
		{
			if(empty_status[3])
			{
				empty_status[3] = false;
				return "tab4";
			}// if
			else if(empty_status[0]) 
			{
				empty_status[0] = false;
				return "tab1";
			}// else if
			else if(empty_status[1]) 
			{
				empty_status[1] = false;
				return "tab2";
			}// else if
			else if(empty_status[2]) 
			{
				empty_status[2] = false;
				return "tab3";
			}// else if
		}// else if
		
		return null;
	}// getNextFreeTab
	
	/**
	 * Installs documentMask in the named tab and makes that tab active. It then wires every
	 * optional interface of the mask to this tab's widgets and redraws the tab. A null document
	 * returns before anything changes.
	 */
	private void setDataMaskOnTab(String tab_name,
								  DOCUMENT      loaded_document,
								  PDMaskEquivalent documentMask,
								  InternalMaskAutomationCallbackInterface automation_callback,
								  boolean open_new_context,
								  Session session,
								  Hashtable params,
								  XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(loaded_document == null) return;
		
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		}// menueinterface != null fängt, wenn menü für dataMask existiert
		
		// "result_tab" is turned into "tab1" here, and the block below then stores the mask in
		// slot 1. The active_document set here is replaced there.
		if("result_tab".equals(tab_name))
		{ // Default
			active_tab = "tab1";
			tab_name = "tab1";
			active_data_frame = "data_frame1";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame1;
			active_printBtn  = button_printBtn1;
			active_saveBtn   = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn   = button_zoomBtn1;
			active_closeBtn  = button_closeBtn1;
			active_infoLbl   = label_infoLbl1;
		    active_contentMenu = contentMenu1;
		    active_menu_content = menu_content1;
		    active_document = document1;
		    active_detailInfoMenu = detailInfoMenu1;
			
			active_dataMask = documentMask;
			empty_status[0] = false;
		}// if
		
		if("tab1".equals(tab_name))
		{
			active_data_frame = "data_frame1";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame1;
			active_printBtn  = button_printBtn1;
			active_saveBtn   = button_saveBtn1;
			active_snapshotBtn = button_snapshotBtn1;
			active_zoomBtn   = button_zoomBtn1;
			active_closeBtn  = button_closeBtn1;
			active_infoLbl   = label_infoLbl1;
		    active_contentMenu = contentMenu1;
		    active_menu_content = menu_content1;
		    active_detailInfoMenu = detailInfoMenu1;
			
			active_dataMask = documentMask;
		    active_document = loaded_document;
		    
		    // The slot takes the new mask and document, replacing whatever the slot held.
		    // has_menuitems starts false because the new mask has not added items yet.
		    dataMask1 = active_dataMask;
		    document1 = active_document;
		    has_menuitems1=false;
		    empty_status[0] = false;
	    }// if
		else if("tab2".equals(tab_name))
		{
			active_data_frame = "data_frame2";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame2;
			active_printBtn  = button_printBtn2;
			active_saveBtn   = button_saveBtn2;
			active_snapshotBtn = button_snapshotBtn2;
			active_zoomBtn   = button_zoomBtn2;
			active_closeBtn  = button_closeBtn2;
			active_infoLbl   = label_infoLbl2;
		    active_contentMenu = contentMenu2;
		    active_menu_content = menu_content2;
		    active_detailInfoMenu = detailInfoMenu2;
			
			active_dataMask = documentMask;
		    active_document = loaded_document;
		    
			dataMask2 = active_dataMask;
			document2 = active_document;
			has_menuitems2=false;
			empty_status[1] = false;
		}// else if
		else if("tab3".equals(tab_name))
		{
			active_data_frame = "data_frame3";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame3;
			active_printBtn  = button_printBtn3;
			active_saveBtn   = button_saveBtn3;
			active_snapshotBtn = button_snapshotBtn3;
			active_zoomBtn   = button_zoomBtn3;
			active_closeBtn  = button_closeBtn3;
			active_infoLbl   = label_infoLbl3;
		    active_contentMenu = contentMenu3;
		    active_menu_content = menu_content3;
		    active_detailInfoMenu = detailInfoMenu3;
			
			active_dataMask = documentMask;
		    active_document = loaded_document;
		    
		    dataMask3 = active_dataMask;
		    document3 = active_document;
		    has_menuitems3=false;
		    empty_status[2] = false;
	    }// else if
		else if("tab4".equals(tab_name))
		{
			active_data_frame = "data_frame4";
			active_data_mask = documentMask.getInstance();
			active_dataMaskFrame = dataMaskFrame4;
			active_printBtn  = button_printBtn4;
			active_saveBtn   = button_saveBtn4;
			active_snapshotBtn = button_snapshotBtn4;
			active_zoomBtn   = button_zoomBtn4;
			active_closeBtn  = button_closeBtn4;
			active_infoLbl   = label_infoLbl4;
		    active_contentMenu = contentMenu4;
		    active_menu_content = menu_content4;
		    active_detailInfoMenu = detailInfoMenu4;
			
			active_dataMask = documentMask;
		    active_document = loaded_document;
		    
			dataMask4 = active_dataMask;
			document4 = active_document;
			has_menuitems4=false;
			empty_status[3] = false;
		}// else if
		
		// Set last, so that a "result_tab" request ends up with active_tab "tab1".
		active_tab = tab_name;
		
		// On Demand Maskzoom
		if(active_dataMask instanceof InternalZoomInterface)
		{
			((InternalZoomInterface)active_dataMask).setInternalZoomCallbackInterface(this, session, params, xmlContainer);
		}// if
		
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, active_data_frame);
		
		// The mask is shown before its title, button and menu hooks below are attached.
		frame.insertMask(active_dataMask, "data_container", session, params, xmlContainer);
        active_dataMask.show(session, params, xmlContainer);
        
        if(active_dataMask instanceof InternalTitleInterface)
		{
        	InternalTitleInterface titleInterface = ((InternalTitleInterface)active_dataMask);
        	// Title and subtitle write into the same info label. Later in this method the label is
        	// set to the document name.
        	titleInterface.setTitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session, params, xmlContainer);
        	titleInterface.setSubtitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session, params, xmlContainer);
		}// if
        else
        {
        	InternalTitleInterface titleInterface=null;
        }
        
        if(active_dataMask instanceof InternalPrintFunctionInterface)
		{
			printInterface = ((InternalPrintFunctionInterface)active_dataMask);
			active_printBtn.setVisibleState("enabled");
			printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(active_printBtn), session, params, xmlContainer);
		}// if
        else
        {
        	printInterface = null;
        	active_printBtn.setVisibleState("hidden");
        }
		
		if(active_dataMask instanceof InternalSaveFunctionInterface)
		{
			saveInterface = (InternalSaveFunctionInterface)active_dataMask;
			// Save starts disabled and snapshot enabled. The mask receives adapters for both
			// buttons so it can change their states.
			active_saveBtn.setVisibleState("disabled");
			saveInterface.setSaveButtonInterface(new InternalGUIComponentAdapter(active_saveBtn), session, params, xmlContainer);
			active_snapshotBtn.setVisibleState("enabled");
			saveInterface.setSnapshotButtonInterface(new InternalGUIComponentAdapter(active_snapshotBtn), session, params, xmlContainer);
		}// if
		else
		{
			active_saveBtn.setVisibleState("hidden");
			active_snapshotBtn.setVisibleState("hidden");
			saveInterface = null;
		}
		
		// Must come before the mask's intializeMenu, because fillMenuInfo clears the upstream
		// menu.
		fillMenuInfo(session, params, xmlContainer);
		
		// Puts the tab's root item back into the active content menu. addMenuItem_* hangs child
		// items under it.
		xmlContainer.insertValue(active_contentMenu.addSubMenuItem(null, this.active_menu_content, 1));
		
		if(active_dataMask instanceof InternalNavigationMenuInterface)
		{
			active_content_menuInterface = (InternalNavigationMenuInterface)active_dataMask;
			// Registering this mask as the callback routes the hosted mask's menu calls through
			// addMenuItem_* and the related methods here.
			active_content_menuInterface.setInternalNavigationMenuCallbackInterface(this, session, params, xmlContainer);
			active_content_menuInterface.intializeMenu(session, params, xmlContainer);
		}// if
		else active_content_menuInterface = null;
		
		if(active_dataMask instanceof InternalBackFunctionInterface2)
		{
			((InternalBackFunctionInterface2)active_dataMask).setInternalBackFunctionCallbackInterface(this, session, params, xmlContainer);
			((InternalBackFunctionInterface2)active_dataMask).setBackButtonInterface(new InternalGUIComponentAdapter(active_closeBtn), session, params, xmlContainer);
		}// if
		
		if(active_dataMask instanceof InternalWindowManagementClientInterface)
		{
			((InternalWindowManagementClientInterface)active_dataMask).setInternalWindowManagementClientCallbackInterface(this, session, params, xmlContainer);
		}// if
		
		// zoom_state is forced to "normal" first, so onZoom always ends in "full_screen". Example:
		// if the view was already full screen, the state is set to "normal", and onZoom takes its
		// else branch and sends the full-screen zoom again.
		if(active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
		{
			((InternalMaskAutomationInterface)active_dataMask).setInternalMaskAutomationCallbackInterface(automation_callback, session, params, xmlContainer);
			
			// fuer automationprogramme wird der ZOOM automatisch gestartet
			zoom_state="normal";
			onZoom(session, params, xmlContainer);
		}// if
		
		// Automation runs hide all five buttons. Otherwise zoom and close are enabled, and the
		// print, save and snapshot states set above remain.
		if(active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
		{
			// ausblenden, da automationprogramme
			active_zoomBtn.setVisibleStateHidden();
			active_closeBtn.setVisibleStateHidden();
			active_printBtn.setVisibleStateHidden();
			active_snapshotBtn.setVisibleStateHidden();
			active_saveBtn.setVisibleStateHidden();
		}// if
		else
		{
			active_zoomBtn.setVisibleState("enabled");
			active_closeBtn.setVisibleState("enabled");
		}// else
		
		// The car-suggestion link is made only when the main screen mask also implements the
		// callback side.
		if(active_dataMask instanceof InternalCarSuggestionInterface)
		{
			if(main_screen_mask instanceof InternalCarSuggestionCallbackInterface)
			{
				((InternalCarSuggestionInterface)active_dataMask).setInternalCarSuggestionCallbackInterface((InternalCarSuggestionCallbackInterface)main_screen_mask, session, params, xmlContainer);
			}// if
		}// if
		
		// The caption comes from main_screen_adapter.getTabName and is passed through
		// convertToXMLString before it goes into the tab header.
		xmlContainer.insertValue(setTabPageCaption(new String[] { active_tab }, new String[] { convertToXMLString(main_screen_adapter.getTabName(loaded_document)) }));
		xmlContainer.insertValue(setTabPageStatus(new String[] { active_tab }, new String[] { "selected" }));
		
		String documentIcon = Main_Screen_Adapter.getDocumentIcon(loaded_document.getType(), session);
		
		// A document type without an icon gets "".
		xmlContainer.insertValue(setTabPageIcon(new String[] { active_tab }, new String[] { documentIcon != null ? documentIcon : "" } ));
		
		xmlContainer.insertValue(active_dataMaskFrame.replace());
        xmlContainer.insertValue(active_printBtn.show(params));
        xmlContainer.insertValue(active_saveBtn.show(params));
        xmlContainer.insertValue(active_snapshotBtn.show(params));
        xmlContainer.insertValue(active_zoomBtn.show(params));
        xmlContainer.insertValue(active_closeBtn.show(params));
        
        xmlContainer.insertValue(active_dataMask.setTransparent(true));
        xmlContainer.setDrawMode("valueupdate");
        
        // The info label shows the document name, replacing whatever the title hooks above wrote.
        active_infoLbl.setValue(loaded_document.getName());
        xmlContainer.insertValue(active_infoLbl.show(params));
        
        // The new frame layout is inserted last, after the old frame is replaced and all widget
        // values are pushed.
        xmlContainer.insertFrame(frame.getFrameLayout());
	}// setDataMaskOnTab
	
	private void showTabSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Sends a fixed English text to this mask's instance.
		application.sendMessage(instance, "Please close one tab first before new data can be loaded!", session, params, xmlContainer);
	}// showTabSelection
	
	/**
	 * Print, save and snapshot do nothing when the active mask lacks the matching interface.
	 */
	public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(printInterface != null)
			printInterface.print(session, params, xmlContainer);
	}// onPrint
	
	public void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(saveInterface != null)
			saveInterface.save(session, params, xmlContainer);
	}// onSave
	
	public void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(saveInterface != null)
			saveInterface.snapshot(session, params, xmlContainer);
	}// onSnapshot
	
	/**
	 * The hosted mask's back() decides first. Only when it returns true is the tab icon cleared
	 * and the tab reset through this class's back().
	 */
	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		boolean veto = false;
		
		if(active_dataMask instanceof InternalBackFunctionInterface2)
		{
			veto = !((InternalBackFunctionInterface2)active_dataMask).back(session, params, xmlContainer);
		}// if
		
		if(!veto)
		{
			xmlContainer.insertValue(setTabPageIcon(new String[] { active_tab }, new String[] { "" })); 
			back(session, params, xmlContainer);
		}// if
	}// onClose
	
	/**
	 * Asks only the active mask. It returns true on a veto and clears all four tab icons
	 * otherwise, but it does not reset any tab itself.
	 */
	public boolean tryCloseAll(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		boolean veto = false;
		
		if(active_dataMask instanceof InternalBackFunctionInterface2)
		{
			veto = !((InternalBackFunctionInterface2)active_dataMask).back(session, params, xmlContainer);
		}// if
		
		if(!veto)
			xmlContainer.insertValue(setTabPageIcon(new String[] { "tab1", "tab2", "tab3", "tab4" }, new String[] { "", "", "", "" })); 
		
		return veto;
	}// tryCloseAll
	
	/**
	 * onZoomIn acts only from "normal" and onZoomOut only from "full_screen", so repeated calls
	 * change nothing.
	 */
	public void onZoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("normal".equals(zoom_state))
			onZoom(session, params, xmlContainer);
	}// onZoomIn
	
	public void onZoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("full_screen".equals(zoom_state))
			onZoom(session, params, xmlContainer);
	}// onZoomOut
	
	/**
	 * Toggles between the two zoom states and updates all four zoom buttons, whichever tab is
	 * active. Returning to normal hides every content root. Going full screen shows each tab's
	 * root only when has_menuitems says its mask added items, so content menus are visible only in
	 * full screen.
	 */
	public void onZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if("full_screen".equals(zoom_state))
		{
			xmlContainer.insertValue(zoom("normal"));
			zoom_state="normal";
			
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
		}// if
		else
		{			
			xmlContainer.insertValue(zoom("full_screen"));
			zoom_state="full_screen";
			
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
			
			// Menupunkte wieder hinzufügen
			if(has_menuitems1) 	xmlContainer.insertValue(contentMenu1.enableMenuItem(menu_content1));
			else 				xmlContainer.insertValue(contentMenu1.hideMenuItem(menu_content1));
			if(has_menuitems2) 	xmlContainer.insertValue(contentMenu2.enableMenuItem(menu_content2));
			else 				xmlContainer.insertValue(contentMenu2.hideMenuItem(menu_content2));
			if(has_menuitems3) 	xmlContainer.insertValue(contentMenu3.enableMenuItem(menu_content3));
			else 				xmlContainer.insertValue(contentMenu3.hideMenuItem(menu_content3));
			if(has_menuitems4) 	xmlContainer.insertValue(contentMenu4.enableMenuItem(menu_content4));
			else 				xmlContainer.insertValue(contentMenu4.hideMenuItem(menu_content4));
		}// else
		
		xmlContainer.setDrawMode("valueupdate");
	}// onZoom
	
	/**
	 * Forwarded upstream with its position meaning intact. Locally the child goes under the
	 * parent, or under the tab's root item when the parent is null, with the same addSubMenuItem
	 * call the other three adders use. The active tab's has_menuitems flag is set so onZoom can
	 * later show the root.
	 */
	public void addMenuItem_start(MenuPunkt parent_item, MenuPunkt child_item, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.addMenuItem_start(parent_item, child_item, session, params, xmlContainer);
		}// if
		
		if(parent_item == null)
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child_item, 1));
		}// if
		else
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent_item, child_item, 1));
		}// else
		
		if("tab1".equals(active_tab)) has_menuitems1 = true;
		else if("tab2".equals(active_tab)) has_menuitems2 = true;
		else if("tab3".equals(active_tab)) has_menuitems3 = true;
		else if("tab4".equals(active_tab)) has_menuitems4 = true;
		
		// In full screen the root is shown at once. In normal view it stays hidden until the next
		// zoom.
		if("full_screen".equals(zoom_state))
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
	}// addMenuItem_start

	/**
	 * Same local handling as addMenuItem_start. Only the upstream receiver sees the end position.
	 */
	public void addMenuItem_end(MenuPunkt parent_item, MenuPunkt child_item, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.addMenuItem_end(parent_item, child_item, session, params, xmlContainer);
		}// if
		
		if(parent_item == null)
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child_item, 1));
		}// if
		else
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent_item, child_item, 1));
		}// else
		
		if("tab1".equals(active_tab)) has_menuitems1 = true;
		else if("tab2".equals(active_tab)) has_menuitems2 = true;
		else if("tab3".equals(active_tab)) has_menuitems3 = true;
		else if("tab4".equals(active_tab)) has_menuitems4 = true;
		
		if("full_screen".equals(zoom_state))
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
	}// addMenuItem_end

	/**
	 * existing_child_item is only passed upstream. Locally the child is appended like every other
	 * added item.
	 */
	public void addMenuItem_before(MenuPunkt parent_item, MenuPunkt child_item, MenuPunkt existing_child_item, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.addMenuItem_before(parent_item, child_item, existing_child_item, session, params, xmlContainer);
		}// if
		
		if(parent_item == null)
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child_item, 1));
		}// if
		else
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent_item, child_item, 1));
		}// else
		
		if("tab1".equals(active_tab)) has_menuitems1 = true;
		else if("tab2".equals(active_tab)) has_menuitems2 = true;
		else if("tab3".equals(active_tab)) has_menuitems3 = true;
		else if("tab4".equals(active_tab)) has_menuitems4 = true;
		
		if("full_screen".equals(zoom_state))
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
	}// addMenuItem_before

	/**
	 * Same as addMenuItem_before, but the after position is honoured only upstream.
	 */
	public void addMenuItem_after(MenuPunkt parent_item, MenuPunkt child_item, MenuPunkt existing_child_item, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.addMenuItem_after(parent_item, child_item, existing_child_item, session, params, xmlContainer);
		}// if
		
		if(parent_item == null)
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(active_menu_content, child_item, 1));
		}// if
		else
		{
			xmlContainer.insertValue(active_contentMenu.addSubMenuItem(parent_item, child_item, 1));
		}// else
		
		if("tab1".equals(active_tab)) has_menuitems1 = true;
		else if("tab2".equals(active_tab)) has_menuitems2 = true;
		else if("tab3".equals(active_tab)) has_menuitems3 = true;
		else if("tab4".equals(active_tab)) has_menuitems4 = true;
		
		if("full_screen".equals(zoom_state))
			xmlContainer.insertValue(active_contentMenu.enableMenuItem(active_menu_content));
	}// addMenuItem_after

	/**
	 * Updates the item both upstream and in the active content menu.
	 */
	public void updateMenuItem(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.updateMenuItem(menuItem, session, params, xmlContainer);
		}// if
		
		xmlContainer.insertValue(active_contentMenu.updateMenuItem(menuItem));
	}// updateMenuItem

	/**
	 * A null item is what this class passes elsewhere to clear a whole menu. Here it is mirrored
	 * both upstream and into the active content menu.
	 */
	public void removeMenuItem(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(content_menuInterface_Callback!=null)
		{
			content_menuInterface_Callback.removeMenuItem(menuItem, session, params, xmlContainer);
		}// if
		
		xmlContainer.insertValue(active_contentMenu.removeMenuItem(menuItem));
	}// removeMenuItem
	
	/**
	 * Menu status goes only upstream, and the local toolbar menus are left as they are.
	 */
	public void setMenuStatus(int status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if(content_menuInterface_Callback!=null) content_menuInterface_Callback.setMenuStatus(status, session, params, xmlContainer);
	}

	/**
	 * Resets the active tab's widgets to the empty mask and leaves full screen. It then frees the
	 * slot of the tab getValue() reports as selected and activates a neighbour, choosing the
	 * nearest lower tab and wrapping around before falling back to the result tab. Example:
	 * closing tab2 with tab1 empty and tab4 occupied activates tab4. The widgets come from the
	 * active_* aliases and the slot from getValue(), which agree once onTabChanged has run.
	 */
	public void back(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		setEmptyMask(active_data_frame,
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
					 session,
					 params,
					 xmlContainer);
		
		// The content roots are hidden again, in step with the normal view.
		if("full_screen".equals(zoom_state))
			onZoom(session, params, xmlContainer);
		
		if("tab1".equals(this.getValue()))
		{
			dataMask1 = null;
			document1 = null;
			empty_status[0] = true;
			
			if(!empty_status[3])
				setActiveTab("tab4", session, params, xmlContainer);
			else if(!empty_status[2])
				setActiveTab("tab3", session, params, xmlContainer);
			else if(!empty_status[1])
				setActiveTab("tab2", session, params, xmlContainer);
			else setActiveTab("result_tab", session, params, xmlContainer);
		}// if
		else if("tab2".equals(this.getValue()))
		{
			dataMask2 = null;
			document2 = null;
			empty_status[1] = true;
			
			if(!empty_status[0])
				setActiveTab("tab1", session, params, xmlContainer);
			else if(!empty_status[3])
				setActiveTab("tab4", session, params, xmlContainer);
			else if(!empty_status[2])
				setActiveTab("tab3", session, params, xmlContainer);
			else setActiveTab("result_tab", session, params, xmlContainer);
		}// else if
		else if("tab3".equals(this.getValue()))
		{
			dataMask3 = null;
			document3 = null;
			empty_status[2] = true;
			
			if(!empty_status[1])
				setActiveTab("tab2", session, params, xmlContainer);
			else if(!empty_status[0])
				setActiveTab("tab1", session, params, xmlContainer);
			else if(!empty_status[3])
				setActiveTab("tab4", session, params, xmlContainer);
			else setActiveTab("result_tab", session, params, xmlContainer);
		}// else if
		else if("tab4".equals(this.getValue()))
		{
			dataMask4 = null;
			document4 = null;
			empty_status[3] = true;
			
			if(!empty_status[2])
				setActiveTab("tab3", session, params, xmlContainer);
			else if(!empty_status[1])
				setActiveTab("tab2", session, params, xmlContainer);
			else if(!empty_status[0])
				setActiveTab("tab1", session, params, xmlContainer);
			else setActiveTab("result_tab", session, params, xmlContainer);
		}// else if;
		
		xmlContainer.insertValue(setTabPageStatus(new String[] { active_tab }, new String[] { "selected" }));
		// Lets the main screen continue after the tab was closed.
		main_screen_mask.continueWithNewSelection(session, params, xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}// back
	
	/**
	 * html_result's value holds the clicked link, split on ":". The first part picks the link
	 * type, compared ignoring case with the adapter's constants, and the rest forms the lookup
	 * key. Example: a document link "type:a:b" looks up "a:b", and function links use three key
	 * parts. User-information exceptions become an OK dialog, and other exceptions propagate.
	 */
	public void onResultSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			String[] link = getStringArray(html_result.getValue(), ":");
			
			if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT))
			{
				DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1] + ":" + link[2]);
				FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1] + ":" + link[2]);
				
				if(document != null)
				{
					// The saved function is attached to the document before it opens, so the
					// content mask can start on it.
					if(function!=null)
						document.setSelectedFunction(function);
					
					setDataMask(document, session, params, xmlContainer);
				}// if
			}// if
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_FUNCTION))
			{
				DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1] + ":" + link[2] + ":" + link[3]);
				FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1] + ":" + link[2] + ":" + link[3]);
				
				if(document != null)
				{
					if(function!=null)
						document.setSelectedFunction(function);
					
					setDataMask(document, session, params, xmlContainer);
				}// if
			}// else if
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_TEN))
			{
				// Only writes a console message, and no document is opened for this link type.
				String[] tmp = getStringArray(link[1], "|");
				
				tmp[0].substring(2);
				tmp[1].substring(2);
				tmp[2].substring(2);
				tmp[3].substring(2);
				
				System.out.println("\r\n ERROR : LAST_TEN wird noch benötigt!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! "+this.getClass().getSimpleName()+" - onResultSelected");
			}// else if
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_SELECTION))
			{
				// The first '|'-separated part is the key into the adapter's lastSelectionsHash.
				String[] tmp = getStringArray(link[1], "|");
				
				// Hier wird nur ein einziger Suggestion erzeugt.
				Suggestion suggestion = Suggestion.fromSuggestionString(content_tabs_adapter.lastSelectionsHash.get(tmp[0]));
				
				// The stored suggestion string is turned back into a Suggestion and handed to the
				// main screen as if it had been picked in the search field.
				main_screen_mask.setSelectedSuggestion(suggestion, "", session, params, xmlContainer);
			}// else if
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_ONLINE_UPDATE))
			{
				// Starts the online update through the service obtained in show().
				onlineUpdateQuickCheckInterface.startOnlineUpdate(session, params, xmlContainer);
			}// else if
			else if(link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION))
			{
				// Clears the selected model and takes the engine information saved under link[1].
				// If nothing is found, selectedLiter becomes null and full screen is left. The
				// main screen then rebuilds its selection, and the liter text is drawn again.
				main_screen_mask.selectedModel.resetModel();
				EngineInformation engine_information = content_tabs_adapter.getEngineInformationFromSavedEngineInformations(link[1]);
				main_screen_mask.selectedLiter = engine_information;
				
				if(engine_information == null && "full_screen".equals(zoom_state))
					onZoom(session, params, xmlContainer);
				
				main_screen_mask.makeSelection(session, params, xmlContainer);
				
				updateLiterInformationsText(session, params, xmlContainer);
			}// else if
		}// try
		catch(PDAppServerExceptionUserInformation ex)
		{
			application.showMaskDialog(instance, true, true, ex.getHTML(), null, null, null, null, new 
					 wow.basic.dialog.Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
		}// catch
	}// onResultSelected
	
	// öffnet das Dokument bevorzugt in einem freien Tab
	public String openMaskInNewContext(DOCUMENT loaded_document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Passes open_new_context true, so the document goes to a free tab instead of replacing
		// the active one. Returns the instance name of the mask active afterwards.
		return setDataMask(loaded_document, null, true, session, params, xmlContainer);
	}// openMaskInNewContext
	
	/**
	 * Called by the quick-check service. An available update shows program information, and
	 * otherwise the last selections are shown. The result tab is not selected here.
	 */
	public void setOnlineUpdateAvailable(boolean available, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		onlineUpdateAvailable = available;
		
		if(onlineUpdateAvailable)
			updateProgramInformationsText(session, params, xmlContainer);
		else updateLastSelectionsText(session, params, xmlContainer);
		
		xmlContainer.setDrawModeValueupdate();
	}// setOnlineUpdateAvailable
	
	/**
	 * Starts a quick check only after show() has fetched the service.
	 */
	public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if(onlineUpdateQuickCheckInterface != null)
			onlineUpdateQuickCheckInterface.startQuickCheck(session, params, xmlContainer);
	}// startQuickCheck

	/**
	 * Entry points used by hosted masks through the zoom callback. They map onto the state-checked
	 * onZoomIn and onZoomOut.
	 */
	public void zoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		onZoomIn(session, params, xmlContainer);
	}// zoomIn

	public void zoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		onZoomOut(session, params, xmlContainer);
	}// zoomOut

	/**
	 * Clears the upstream and active detail-info menus, then lists documents from the main screen
	 * that share the active document's system. It skips those of the same or a grouped type and
	 * keeps documents whose FUEL_TYPE and LITER fit. A document with no such properties always
	 * fits. Matching is by substring on "|"-joined values. Example: active fuel values D and B
	 * give "D|B|", so a document with B fits, one with P does not, and one with DE would too.
	 */
	private void fillMenuInfo(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { 

		content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
		
		// Status is reset to 0 on every call and becomes 2 below only when related documents are
		// found.
		menu_detailInfo.setStatus(0);
		
		if(active_detailInfoMenu != null) xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
		if(active_document == null) return;
		
		// Systemtyp 45 bekommt keine weiteren Detailinformationen
		if(active_document.getSystem().getType() != 45) { // documents
			// Set when some related document's LITER value matches the active one. It then drops
			// the LITER column from the menu grouping below.
			boolean a_liter_is_already_given_to_selected_document = false;
			
			// Candidate documents come from the main screen's current document list, filtered to
			// the active document's system type by main_screen_adapter.
			DOCUMENT[] sameSysDocuments = main_screen_adapter.getDocumentsBySystem(main_screen_mask.documents.toArray(new DOCUMENT[0]), active_document.getSystem().getType(),session);
			PROPERTY[] property_fuel = active_document.getProperties("FUEL_TYPE");
			
			String withPF = "";
			for (PROPERTY pr:property_fuel)
			{
				withPF+=pr.getValue()+"|";
			}// for pr
			PROPERTY[] property_liter = active_document.getProperties("LITER");
			String withLiter = "";
			for (PROPERTY pr:property_liter)
			{
				withLiter+=pr.getValue()+"|";
			}// for pr
			
			Vector<DOCUMENT> docsToAdd = new Vector<DOCUMENT>();

			for(DOCUMENT doc: sameSysDocuments) {
				
				// Dokumente mit dem gleichen Typ wie das aktive Dokument werden nicht angezeigt
				if(active_document.getType() == doc.getType()) continue;

				// Dokumente der Typen 1, 4, 7 und 43 werden untereinander nicht angezeigt
				if((active_document.getType() == 1 || active_document.getType() == 4 || active_document.getType() == 7 || active_document.getType() == 43)
						&& (doc.getType() == 1 || doc.getType() == 4 || doc.getType() == 7 || doc.getType() == 43)) continue;
			
				// erstmal auf fuel beschränken....
				boolean dataFits = true;
				PROPERTY[] pfs = doc.getProperties("FUEL_TYPE");
				if(!"".equals(withPF)) { // wenn kein fueltype angegeben, passen alle Dokumente
					for (PROPERTY pf:pfs)
					{
						// One matching value is enough: the loop breaks on the first hit and
						// otherwise leaves dataFits false.
						if(withPF.indexOf(pf.getValue())!=-1) 
						{
							dataFits = true;					
							break;
						}// if
						else dataFits = false;
					}// for pf
				}// if
				if(!dataFits) continue;

				// und liter nun auch noch richtig
				PROPERTY[] ls = doc.getProperties("LITER");
				dataFits = true;
				if(!"".equals(withLiter)) { // wenn kein liter angegeben, passen alle Dokumente
					for (PROPERTY l:ls)
					{
						if(withLiter.indexOf(l.getValue())!=-1)
						{ 
							dataFits = true;
							a_liter_is_already_given_to_selected_document=true;
							break;
						}// if
						else dataFits = false;
					}// for l
				}// if
				if(!dataFits) continue; 

				docsToAdd.add(doc);
					
			}// for doc
			

			// The detail root is added only when at least one document fits, so an empty
			// detail-info menu never appears.
			if(docsToAdd.size() > 0) {
				menu_detailInfo.setStatus(2);
				xmlContainer.insertValue(active_detailInfoMenu.addSubMenuItem(null, menu_detailInfo, 1));
				// structureDocumentsInMenu receives menu_info_document_hash, which menuItemPressed
				// reads to turn a clicked id back into a DOCUMENT. The first grouping key is
				// "$PROPERTY(LITER)$" only when no liter is selected on the main screen and no
				// related document matched the active liter; otherwise it is "".
				main_screen_adapter.structureDocumentsInMenu(active_detailInfoMenu,menu_detailInfo, docsToAdd.toArray(new DOCUMENT[0]),
												new String[] {(main_screen_mask.selectedLiter == null && !a_liter_is_already_given_to_selected_document) ? "$PROPERTY(LITER)$" : "" ,"$DOCUMENT_TYPE$","$PROVIDER$"},
												new String[] { }, application,
												1, menu_info_document_hash,session,params,xmlContainer);
			}
		}
		
	}// fillMenuInfo

	/**
	 * Returns "result_tab" or one of the four document tab names. The value changes on tab
	 * switches, document placement and back().
	 */
	public String getActiveTab()
	{
		return this.active_tab;
	}// getActiveTab
}// Mask_content_tabsImpl
