/*
 * Runs a tabbed content area with one result tab, which shows HTML lists built by a content-tabs
 * adapter, and two data tabs. Each data tab hosts one document mask in a frame with its own
 * toolbar buttons, info label, menu frame and detail-info menu. The active_* fields mirror the
 * controls of the current tab, and setActiveTab, setDataMaskOnTab and setEmptyMask swap them. A
 * hosted mask is probed with instanceof for optional capabilities, this object registers as their
 * callback, and toolbar events go to the cached interfaces. show must run first, and
 * main_screen_mask and main_screen_adapter are read but never assigned here.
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
import AppServer.business_logic.Application.DOCUMENT;
import AppServer.business_logic.Application.PROPERTY;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalContentDataProviderFactory;
import AppServer.factories.InternalDeviceHandler;
import AppServer.factories.InternalStorageDataProviderFactory;
import AppServer.interface_logic.DeviceAvailability;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalBackFunctionInterface2;
import AppServer.interface_logic.InternalCarSuggestionCallbackInterface;
import AppServer.interface_logic.InternalCarSuggestionInterface;
import AppServer.interface_logic.InternalDeviceUsageInterface;
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalMaskAutomationCallbackInterface;
import AppServer.interface_logic.InternalMaskAutomationInterface;
import AppServer.interface_logic.InternalNavigationFunctionCallbackInterface;
import AppServer.interface_logic.InternalNavigationFunctionInterface;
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

public class Mask_content_tabs_racImpl extends Mask_content_tabs_racStub implements InternalNavigationMenuInterface, InternalNavigationMenuCallbackInterface, InternalBackFunctionCallbackInterface, InternalWindowManagementClientCallbackInterface, SearchablePopupFieldCallback, InternalOnlineUpdateQuickCheckCallbackInterface, InternalZoomCallBackInterface, InternalNavigationFunctionCallbackInterface
{
  private WOWGroupLogger log = new WOWGroupLogger(ModuleEnum.BasicSystem, getClass());
  
  protected PDAppServerXMLMaskFrameMenu dataMaskFrame1;
  protected PDAppServerXMLMaskFrameMenu dataMaskFrame2;
  protected PDMaskEquivalent dataMask1;
  protected PDMaskEquivalent dataMask2;
  
  /**
   * Field initializers run while dataMask1 and dataMask2 are still null, so both slots start out
   * null. tryCloseAll copies the current tab masks into the array before it reads it.
   */
  protected PDMaskEquivalent[] dataMasks = new PDMaskEquivalent[] {
      dataMask1,
      dataMask2,
  };
  
  protected SearchablePopupFieldControl searchableField;
  private ReloadControl reloader;
  
  private ToolbarMenuControl detailInfoMenu1;
  private ToolbarMenuControl detailInfoMenu2;
  private ToolbarMenuControl active_detailInfoMenu;
  
  /**
   * Holds the frame name of the active data tab: "data_frame1", "data_frame2", or "" on the result
   * tab. back passes it to setEmptyMask, which uses it as the name of the new frame.
   */
  private String active_data_frame;
  private String active_tab;
  /**
   * Holds the instance name of the mask on the active tab, or "" when that tab holds none.
   * setDataMask returns it, so openMaskInNewContext reports which mask instance is now showing.
   */
  private String active_data_mask;
  protected PDAppServerXMLMaskFrameMenu active_dataMaskFrame;
  protected PDMaskEquivalent active_dataMask;
  private PDAppServerXMLButton active_printBtn;
  private PDAppServerXMLButton active_saveBtn;
  private PDAppServerXMLButton active_snapshotBtn;
  private PDAppServerXMLButton active_zoomBtn;
  private PDAppServerXMLButton active_closeBtn;
  private PDAppServerXMLButton active_previousBtn;
  private PDAppServerXMLLabel active_infoLbl;
  protected InternalNavigationMenuInterface active_content_menuInterface;
  /**
   * These three are recomputed from active_dataMask by setActiveTab and setDataMaskOnTab. They are
   * null whenever the active mask lacks the capability, which turns onPrint, onSave, onSnapshot
   * and onPreviousStep into no-ops or fallbacks.
   */
  protected InternalPrintFunctionInterface printInterface;
  protected InternalSaveFunctionInterface saveInterface;
  protected InternalNavigationFunctionInterface navigationInterface;
  private InternalOnlineUpdateQuickCheckInterface onlineUpdateQuickCheckInterface;
  /**
   * This is the outer menu listener. Every menu change this class makes or receives is forwarded
   * to it when it is non-null, and a null-child removeMenuItem call on it clears all of its items.
   */
  protected InternalNavigationMenuCallbackInterface content_menuInterface_Callback;
  
  private MenuPunkt menu_close;
  private MenuPunkt menu_detailInfo;
  
  private String empty_text = "empty";
  /**
   * Takes the values "normal" or "full_screen". onReloadForZoom toggles it, and setDataMaskOnTab
   * forces it to "normal" for automated masks; onZoomIn acts only from "normal" and onZoomOut only
   * from "full_screen".
   */
  private String zoom_state = "normal";
  private String selected_pattern = "";
  
  /**
   * Set by any addMenuItem_* call made while the matching tab is active, and reset when a new
   * document is loaded on that tab. In full screen, onReloadForZoom shows a tab's menu frame only
   * when its flag is true.
   */
  private boolean has_menuitems1;
  private boolean has_menuitems2;
  /**
   * True only while the start-scan link handler runs makeSelection; the finally block resets it
   * even when makeSelection throws. While it is true, the public setEmptyMask leaves tab 1's
   * display in place but still nulls dataMask1 and document1.
   */
  private boolean scanStartAutomaticFromHyperLink = false;
  private boolean onlineUpdateAvailable = false;
  
  /**
   * Both main-screen references are never assigned in this class. They must be set before search,
   * result-link, liter or menu-building methods run, because those methods dereference them.
   */
  protected Mask_main_screen_racImpl main_screen_mask;
  protected Main_Screen_Adapter main_screen_adapter;
  protected Content_Tabs_Adapter_RAC content_tabs_adapter;
  private Mask_content_tabs_selectionImpl cts_mask = null;
  
  /**
   * Maps menu item ids to the documents placed in the detail-info menu. structureDocumentsInMenu
   * fills it, and menuItemPressed and the tab-2 menu callback look up pressed ids here, so an id
   * with no document entry opens nothing.
   */
  private Hashtable<Integer,Object> menu_info_document_hash = new Hashtable<Integer,Object>();
  /**
   * Holds a pending document load across the device question dialog under the tmp_* keys.
   * takeDeviceDialogResult reads it and clears it whatever the answer, so one answer consumes one
   * stored request.
   */
  private Hashtable<String,Object> takeDeviceDialogParameterhash = new Hashtable<String,Object>();
  
  private Application.DOCUMENT document1;
  private Application.DOCUMENT document2;
  private Application.DOCUMENT active_document;
  
  private InternalStorageDataProviderFactory storage_factory;
  
  /**
   * Builds the controls that exist independently of show. The constructor leaves active_tab at
   * "result_tab" while the tab-1 button set and frame are pre-selected, and active_dataMask and
   * active_document stay null until a document loads.
   */
  public Mask_content_tabs_racImpl(Session session, String instance) throws PDAppServerException
  {
    super(session, instance);
    
    // The search field takes this object as its callback, so its queries arrive in searchPattern
    // and its picks arrive in setSelectedSuggestion.
    searchableField = new SearchablePopupFieldControl(new SearchablePopupFieldControlInfo(this, null, "search", null, session.realSessionID), this);
    
    // Both tab menu frames send selections to menuItemPressed. That method then decides between
    // closing the tab, loading a detail document, or handing the item to the hosted mask.
    dataMaskFrame1 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame1", session.realSessionID), new NavigationMenuCallback()
    {
      public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
      {
        menuItemPressed(menuPunkt, session, params, xmlContainer);
      }
    });
    dataMaskFrame2 = new PDAppServerXMLMaskFrameMenu(new PDAppServerXMLMaskFrameMenuInfo(this, "dataMaskFrame2", session.realSessionID), new NavigationMenuCallback()
    {
      public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
      {
        menuItemPressed(menuPunkt, session, params, xmlContainer);
      }
    });
    // The zoom methods only insert this control's reload output. The state change itself, which
    // covers the zoom_state flip, the button images and the menu frames, happens in
    // onReloadForZoom.
    reloader = new ReloadControl(new ReloadControlInfo(this, "reloader", session.realSessionID));
    
    active_data_frame = "data_frame1";
    active_tab = "result_tab";
    active_data_mask = "data_mask1";
    active_dataMaskFrame = dataMaskFrame1;
    active_printBtn = button_printBtn1;
    active_saveBtn = button_saveBtn1;
    active_snapshotBtn = button_snapshotBtn1;
    active_zoomBtn = button_zoomBtn1;
    active_closeBtn = button_closeBtn1;
    active_previousBtn = button_navBackBtn1;
    active_infoLbl = label_infoLbl1;
    
    // Tab 1's detail menu goes through menuItemPressed, so a chosen document loads through
    // setDataMask. Tab 2's menu below opens its documents in a popup instead.
    detailInfoMenu1 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu1", null, session.realSessionID), new NavigationMenuCallback()
    {
      public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
      {
        menuItemPressed(menuPunkt, session, params, xmlContainer);
      }
    });
    // Here a chosen document opens in a popup instead of on a tab. Any exception from the lookup
    // or the popup is caught and logged.
    detailInfoMenu2 = new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "detailInfoMenu2", null, session.realSessionID), new NavigationMenuCallback()
    {
      public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
      {
        try
        {
          Object obj = menu_info_document_hash.get(menuPunkt.getId());
          if (obj instanceof Application.DOCUMENT)
          {
            Mask_generic_popupmaskImpl.showPopupInformation(application, getInstance(), ((Application.DOCUMENT)obj).getContentMask(session, params, xmlContainer), null, session, params, xmlContainer);
          }
        }
        catch (Exception e)
        {
          log.error("detailInfoMenu2", "exception", e, true);
        }
      }
    });
  }
  @Override
  public void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Only stores the listener. It takes effect on the next menu call, so items already sent to
    // the hosted mask are not replayed to it.
    content_menuInterface_Callback = callback;
  }
  @Override
  public void menuItemPressed(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    try
    {
      Object obj = menu_info_document_hash.get(menuItem.getId());
      // The close entry is checked before the document lookup. A document entry opens with
      // displayInNewWindow true, and anything else goes to the active mask's menu handler. A
      // user-information exception is shown in a dialog; all others are caught and logged,
      // including one from menu_close still being null before show.
      if (menuItem.getId() == menu_close.getId())
      {
        back(session, params, xmlContainer);
      }
      else if (obj instanceof Application.DOCUMENT)
      {
        setDataMask((Application.DOCUMENT)obj, null, true, session, params, xmlContainer);
      }
      else
      {
        if (active_content_menuInterface != null)
        {
          active_content_menuInterface.menuItemPressed(menuItem, session, params, xmlContainer);
        }
      }
    }
    catch (PDAppServerExceptionUserInformation e)
    {
      // Passes the exception's HTML to a single-button dialog with an empty callback target, so
      // closing the dialog triggers nothing here.
      application.showMaskDialog(getInstance(), true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
    }
    catch (Exception e)
    {
      log.error("menuItemPressed", "exception", e, true);
    }
  }
  /**
   * Initialize the menu.
   */
  @Override
  public void intializeMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Rebuilds the detail-info entries first, because fillMenuInfo clears all menu items. The
    // active mask's own items are added afterwards so they survive that clear.
    fillMenuInfo(session, params, xmlContainer);
    if (active_dataMask != null && active_dataMask instanceof InternalNavigationMenuInterface)
    {
      ((InternalNavigationMenuInterface)active_dataMask).intializeMenu(session, params, xmlContainer);
    }
  }
  @Override
  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The storage factory, adapter and online-update interface are all created here, not in the
    // constructor. Calling result, save-button or quick-check methods before show therefore finds
    // them null.
    storage_factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
    content_tabs_adapter = new Content_Tabs_Adapter_RAC(application);
    onlineUpdateQuickCheckInterface = ((WuerthAutoApplication)application).getOnlineUpdateQuickCheckInterface(session, params, xmlContainer);
    // Registers this object as the update listener, so availability changes arrive later through
    // setOnlineUpdateAvailable.
    onlineUpdateQuickCheckInterface.addOnlineUpdateQuickCheckCallbackInterface(this, session, params, xmlContainer);
    
    // Runs before empty_text is read from the labels, so captions written by this call still use
    // the default "empty". The caption update further down then overwrites them with the localized
    // text.
    setEmptyMask(session, params, xmlContainer);
    // Display logo pic
    html_result
        .setValue(new StringBuilder("<HTML><BODY bgcolor='ffffff'><CENTER><IMG src='%image_base%/buttons").append(".wwws_small".equals(session.templateStyle)?"_small":"").append("/wow_logo.png'></CENTER></BODY></HTML>").toString());
    // Lade Strings
    empty_text = application.getLabel("#empty#");
    
    // Menu für Abbrechen und Details...
    menu_close =  new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/EXIT.png", application.getLabel("#CLOSE#"), 0, 100000);
    // menu_close and menu_detailInfo are only created here. menuItemPressed and fillMenuInfo
    // dereference them, so both depend on show having run.
    menu_detailInfo =  new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/GENERAL_INFORMATION_SMALL.png", "", 0, 1007);
    active_detailInfoMenu = detailInfoMenu1;
    
    // Selects the result tab, enables both data tabs and hides the "add" tab. Each data tab then
    // gets the padded empty caption, e.g. a label "Empty" gives "  - Empty -  ".
    xmlContainer.insertValue(setTabPageStatus(new String[]
    {"result_tab"
    },new String[]
        {"selected"
        }));
    xmlContainer.insertValue(setTabPageStatus(new String[]
    {"tab1",
        "tab2",
        "add",
    },new String[]
        {"enabled",
        "enabled",
        "hidden",
        }));
    xmlContainer.insertValue(setTabPageCaption(new String[]
    {"tab1",
        "tab2",
    },new String[]
        {new StringBuilder("  - ").append(empty_text).append(" -  ").toString(),
        new StringBuilder("  - ").append(empty_text).append(" -  ").toString(),
        }));
    
    // Renames the HTML tags of the layout before insertion, e.g. "<HTML>" becomes "<HTML_IE>" and
    // "</HTML>" becomes "</HTML_IE>". The two replacements do not overlap because "</HTML>" never
    // contains "<HTML".
    String xml = getMaskLayout();
    xml = xml.replaceAll("<HTML", "<HTML_IE");
    xml = xml.replaceAll("</HTML>", "</HTML_IE>");
    xmlContainer.insertMask(xml);
  }
  
  public Suggestion[] searchPattern(String pattern, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Search is delegated wholly to the main-screen mask. This mask only hosts the search field.
    return main_screen_mask.searchPattern(pattern, session, params, xmlContainer);
  }
  
  public void setSelectedSuggestion(Suggestion suggestion, String search_additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // A null pick returns before the main screen is touched.
    if (suggestion == null) return;
    main_screen_mask.setSelectedSuggestion(suggestion, search_additional, session, params, xmlContainer);
  }
  
  public void showLastTen(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Each result view writes its adapter HTML into html_result, re-sends that control, forces the
    // result tab selected and switches to value-update drawing. The data tabs keep their masks
    // meanwhile.
    html_result.setValue(content_tabs_adapter.getLastTenHtml(session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  public void showLastSelections(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    updateLastSelectionsText(session, params, xmlContainer);
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  public void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    updateProgramInformationsText(session, params, xmlContainer);
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  private void updateLastSelectionsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    html_result.setValue(content_tabs_adapter.getLastSelectionsTextHtml(session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
  }
  private void updateProgramInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The adapter builds this text with the flag stored by setOnlineUpdateAvailable, so it
    // reflects the last reported update availability.
    html_result.setValue(content_tabs_adapter.getProgramInformationsTextHtml(onlineUpdateAvailable, session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
  }
  
  @Override
  public void onTabChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // getValue() is the tab control's current selection. A click on the already active tab does
    // nothing, which avoids rebuilding its menus.
    if (!getValue().equals(active_tab))
    {
      setActiveTab(getValue(), session, params, xmlContainer);
      xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
    }
  }
  /**
   * Maps a tab name to its control set. A data tab whose mask is null gets "" as active_data_mask.
   * The result tab nulls every active control, and an unknown name leaves the fields unchanged but
   * still refreshes the interfaces and menus below.
   */
  private void setActiveTab(String tab, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    if (Content_Tabs_Adapter_RAC.TAB_NAME_1.equals(tab))
    {
      active_data_frame = "data_frame1";
      active_tab = Content_Tabs_Adapter_RAC.TAB_NAME_1;
      active_data_mask = dataMask1 != null? dataMask1.getInstance(): "";
      active_dataMaskFrame = dataMaskFrame1;
      active_dataMask = dataMask1;
      active_printBtn = button_printBtn1;
      active_saveBtn = button_saveBtn1;
      active_snapshotBtn = button_snapshotBtn1;
      active_zoomBtn = button_zoomBtn1;
      active_closeBtn = button_closeBtn1;
      active_previousBtn = button_navBackBtn1;
      active_infoLbl = label_infoLbl1;
      active_document = document1;
      active_detailInfoMenu = detailInfoMenu1;
    }
    else if (Content_Tabs_Adapter_RAC.TAB_NAME_2.equals(tab))
    {
      active_data_frame = "data_frame2";
      active_tab = Content_Tabs_Adapter_RAC.TAB_NAME_2;
      active_data_mask = dataMask2 != null? dataMask2.getInstance(): "";
      active_dataMaskFrame = dataMaskFrame2;
      active_dataMask = dataMask2;
      active_printBtn = button_printBtn2;
      active_saveBtn = button_saveBtn2;
      active_snapshotBtn = button_snapshotBtn2;
      active_zoomBtn = button_zoomBtn2;
      active_closeBtn = button_closeBtn2;
      active_previousBtn = button_navBackBtn2;
      active_infoLbl = label_infoLbl2;
      active_document = document2;
      active_detailInfoMenu = detailInfoMenu2;
    }
    else if ("result_tab".equals(tab))
    {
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
      active_previousBtn = null;
      active_infoLbl = null;
      active_document = null;
      active_detailInfoMenu = null;
    }
    // Clears all outer menu items first, since the menus are rebuilt below for the newly active
    // tab.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
    if (active_dataMask != null)
    {
    }
    // For a null active mask, which is the case on the result tab or an empty data tab, instanceof
    // is false, so all three cached interfaces become null.
    if (active_dataMask instanceof InternalPrintFunctionInterface)
    {
      printInterface = (InternalPrintFunctionInterface)active_dataMask;
    }
    else
    {
      printInterface = null;
    }
    if (active_dataMask instanceof InternalNavigationFunctionInterface)
    {
      navigationInterface = (InternalNavigationFunctionInterface)active_dataMask;
    }
    else
    {
      navigationInterface = null;
    }
    if (active_dataMask instanceof InternalSaveFunctionInterface)
    {
      saveInterface = (InternalSaveFunctionInterface)active_dataMask;
    }
    else
    {
      saveInterface = null;
    }
    // Menüs anpassen
    fillMenuInfo(session, params, xmlContainer);
    // Only initializes the mask's menu here without re-registering the menu callback. That
    // registration was done once in setDataMaskOnTab when the mask was loaded.
    if (active_dataMask instanceof InternalNavigationMenuInterface)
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
   * Empties the tab's display and drops its mask and document, without asking the mask whether it
   * may close. The active_* fields are left unchanged; tryCloseAll switches to the result tab
   * itself when the closed tab was the active one.
   */
  public void closeTab(String tabName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    if ("tab1".equals(tabName))
    {
      setEmptyMask("data_frame1", "tab1", dataMaskFrame1, dataMask1, button_printBtn1, button_saveBtn1, button_snapshotBtn1, button_zoomBtn1, button_closeBtn1, button_navBackBtn1, label_infoLbl1, detailInfoMenu1, session, params, xmlContainer);
      dataMask1 = null;
      document1 = null;
    }
    else if ("tab2".equals(tabName))
    {
      setEmptyMask("data_frame2", "tab2", dataMaskFrame2, dataMask2, button_printBtn2, button_saveBtn2, button_snapshotBtn2, button_zoomBtn2, button_closeBtn2, button_navBackBtn2, label_infoLbl2, detailInfoMenu2, session, params, xmlContainer);
      dataMask2 = null;
      document2 = null;
    }
    xmlContainer.setDrawMode("valueupdate");
  }
  
  /**
   * Resets both data tabs and selects the result tab. Among the active fields only active_dataMask
   * is cleared, so active_document and the active controls keep their old values until the next
   * setActiveTab.
   */
  public void setEmptyMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    if (!scanStartAutomaticFromHyperLink)
    {
      setEmptyMask("data_frame1", "tab1", dataMaskFrame1, dataMask1, button_printBtn1, button_saveBtn1, button_snapshotBtn1, button_zoomBtn1, button_closeBtn1, button_navBackBtn1, label_infoLbl1, detailInfoMenu1, session, params, xmlContainer);
    }
    setEmptyMask("data_frame2", "tab2", dataMaskFrame2, dataMask2, button_printBtn2, button_saveBtn2, button_snapshotBtn2, button_zoomBtn2, button_closeBtn2, button_navBackBtn2, label_infoLbl2, detailInfoMenu2, session, params, xmlContainer);
    dataMask1 = null;
    dataMask2 = null;
    document1 = null;
    document2 = null;
    active_dataMask = null;
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
    
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }

  public void setDocumentResult(String title, Application.DOCUMENT[] documents, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.Trace, "setDocumentResult", "show document result");
    // Links clicked in this HTML come back through onResultSelected, which resolves them with the
    // adapter's saved-document and saved-function lookups.
    html_result.setValue(content_tabs_adapter.getDocumentResult(title, documents, main_screen_adapter, searchDisplayHeaderText, session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  public void setFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Uses no system-type filter. onResultSelected passes one through the three-argument overload
    // for single-function links.
    setFunctionResult(functions, searchDisplayHeaderText, null, session, params, xmlContainer);
  }
  
  public void setFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, String filteredSystemTypeName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.Trace, "setSystemfunctionResult", "show function overview");
    html_result.setValue(content_tabs_adapter.getFunctionResult(functions, main_screen_adapter, searchDisplayHeaderText, filteredSystemTypeName, session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  public void setSystemFunctionResult(Application.FUNCTION[] functions, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.Trace, "setSystemfunctionResult", "show function overview");
    html_result.setValue(content_tabs_adapter.getSystemFunctionResult(functions, main_screen_adapter, searchDisplayHeaderText, session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  public void setSearchResult(Application.CLASSIFIED_MANUFACTURER manufacturer, Application.CLASSIFIED_MODEL model, Application.YEAR year, LineParserResult result, Application.EngineInformation selectedLiter, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Besides the given selection, the adapter receives the saved liter rows of the main screen's
    // liter control.
    html_result.setValue(content_tabs_adapter.getSearchResult(manufacturer, model, year, result, main_screen_adapter, main_screen_mask.WOW_Liters.getSavedRows(), selectedLiter, session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  private void updateLiterInformationsText(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.Trace, "updateLiterInformationsText", "update liter information");
    // Takes every input from the main screen's current selection, so the main screen must already
    // be updated, as onResultSelected does before calling this.
    html_result.setValue(content_tabs_adapter.getLiterInformationsText(main_screen_mask.selectedLiter, main_screen_mask.selectedLiterValue, main_screen_mask.WOW_Liters.getSavedRows(), main_screen_adapter, main_screen_mask.selectedModel,  session, params, xmlContainer));
    xmlContainer.insertValue(html_result.show(params));
    xmlContainer.insertValue(setTabPageStatus(new String[]{"result_tab"}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  
  //***********************************************************************************************
  //                            LOW LEVEL MASK FUNCTIONS
  //***********************************************************************************************
  private void setEmptyMask(String active_data_frame, String active_tab, PDAppServerXMLMaskFrameMenu active_dataMaskFrame, PDMaskEquivalent active_dataMask, PDAppServerXMLButton active_printBtn, PDAppServerXMLButton active_saveBtn, PDAppServerXMLButton active_snapshotBtn, PDAppServerXMLButton active_zoomBtn, PDAppServerXMLButton active_closeBtn, PDAppServerXMLButton active_previousBtn, PDAppServerXMLLabel active_infoLbl, ToolbarMenuControl active_detailInfoMenu, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Parameters shadow the fields of the same names and no field is assigned here; only the
    // passed controls change. Each null control is skipped, so back can pass the all-null
    // result-tab set.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
    // remove detail info menu items
    if (active_detailInfoMenu != null) xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
    
    // Builds an 800x600 frame under the given frame name and puts the shared empty-mask instance
    // "main_screen_empty" into its "data_container" slot.
    PDFrameEquivalent frame = application.createFrame(0, 0, 800, 600, active_data_frame);
    PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_screen_emptyImpl", "main_screen_empty");
    frame.insertMask(empty_mask, "data_container", session, params, xmlContainer);
    empty_mask.show(session, params, xmlContainer);
    
    if (active_infoLbl != null)
    {
      active_infoLbl.setValue(" ");
      xmlContainer.insertValue(active_infoLbl.show(params));
    }
    
    if (active_saveBtn != null)
    {
      active_saveBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_saveBtn.show(params));
    }
    if (active_snapshotBtn != null)
    {
      active_snapshotBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_snapshotBtn.show(params));
    }
    if (active_printBtn != null)
    {
      active_printBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_printBtn.show(params));
    }
    if (active_closeBtn != null)
    {
      active_closeBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_closeBtn.show(params));
    }
    if (active_zoomBtn != null)
    {
      active_zoomBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_zoomBtn.show(params));
    }
    if (active_previousBtn != null)
    {
      active_previousBtn.setVisibleStateHidden();
      xmlContainer.insertValue(active_previousBtn.show(params));
    }
    if (active_dataMaskFrame != null)
    {
      xmlContainer.insertValue(active_dataMaskFrame.replace());
    }
    xmlContainer.insertFrame(frame.getFrameLayout());
    // Writes a caption in a differently padded form than show, e.g. " -  Empty  - ". The icon is
    // cleared with "", and the empty mask is sent transparent after the frame layout.
    xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab}, new String[]{ new StringBuilder(" -  ").append(empty_text).append("  - ").toString()}));
    xmlContainer.insertValue(setTabPageIcon(new String[]{active_tab}, new String[]{""}));
    xmlContainer.insertValue(empty_mask.setTransparent(true));
  }
  
  public void setDataMask(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The public overloads default to no automation callback and displayInNewWindow false. Only
    // the private four-argument form returns the mask instance name.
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
   * Numbers fresh document mask instances in load order as "data_mask1", "data_mask2" and so on,
   * and it is never reset. For example, the third document loaded, even on tab 2, gets
   * "data_mask3", so instance and tab numbers differ.
   */
  int instanceCounter = 1;
  private String setDataMask(Application.DOCUMENT document, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.data(LogLevel.User, "setDataMask", "loading document", "document", document);
    String tabName = getTABForLoadedDocument(document);
    if (tabName != null)
    {
      // Tab with that document is already open, show it without reloading
      setActiveTab(tabName, session, params, xmlContainer);
      xmlContainer.insertValue(setTabPageStatus(new String[]{tabName}, new String[]{"selected"}));
    }
    else
    {
      // Display document on a tab not yet loaded
      PDMaskEquivalent docMask = document.getContentMask(session, params, xmlContainer).getMaskInstance("data_mask"+instanceCounter++, session, params, xmlContainer);
      // The document mask already exists at this point. If the device check below refuses the
      // load, that mask is simply dropped, and if the user is asked first, it waits in
      // takeDeviceDialogParameterhash.
      String newTab;
      // Scan functions go on tab 1, all other documents go on tab 2
      if(	   document.getType() == -22
          || document.getType() ==   1
          || document.getType() ==  43
          || document.getType() ==   4
          || document.getType() ==   7
          || document.getType() ==  44
          || document.getType() == -28
          || document.getType() == -42 )
      {
        // Documents of these eight type values load on tab 1. Their masks must implement
        // InternalDeviceUsageInterface, because the next line casts without an instanceof check.
        newTab = Content_Tabs_Adapter.TAB_NAME_1;
        // Check for available devices
        int[] deviceIDs = ((InternalDeviceUsageInterface)docMask).getRequiredDevices(session, params, xmlContainer);
        Vector<DeviceAvailability> blockedDevices = new Vector<DeviceAvailability>();
        for (int deviceID : deviceIDs)
        {
          DeviceAvailability da = InternalDeviceHandler.getInstance(application).getDeviceAvailability(deviceID, session, params, xmlContainer);
          // Only availability state 3 counts as blocking, and a null availability is ignored. When
          // no device qualifies, the code falls through to a direct load on tab 1.
          if (da != null && da.getAvailabilityState() == 3)
            blockedDevices.add(da);
        }
        if (blockedDevices.size() > 0)
        {
          // Asks each blocking mask whether the device is free. Masks without the device interface
          // add no veto, and one busy report vetoes the load. For example, with two blocked
          // devices, free then busy, veto ends true and the error dialog appears.
          boolean veto = false;
          boolean vetoFromDevice[] = new boolean[blockedDevices.size()];
          // If there are necessary scans running, ask user to abort them -> selected mask will only start if all of them could be stopped
          for (int i = 0; i < blockedDevices.size(); i++)
          {
            vetoFromDevice[i] = false;
            PDMaskEquivalent mask = application.getMask(blockedDevices.get(i).getBlockingMaskInstanceName());
            if (mask instanceof InternalDeviceUsageInterface)
            {
              vetoFromDevice[i] = !((InternalDeviceUsageInterface)mask).isDeviceNotInUse(
                  blockedDevices.get(i).getDeviceID(), session, params, xmlContainer);
              veto |= vetoFromDevice[i]; // If one scan has veto, scan wont start
            }
          }
          if (!veto)
          {
            // Stores displayInNewWindow as the string "true" or "false" for getBool to read back.
            // The automation callback is stored only when non-null, since a Hashtable rejects null
            // values.
            takeDeviceDialogParameterhash.put("tmp_document", document);
            takeDeviceDialogParameterhash.put("tmp_mask", docMask);
            if (automation_callback != null) takeDeviceDialogParameterhash.put("tmp_automation_callback", automation_callback);
            takeDeviceDialogParameterhash.put("tmp_displayInNewWindow", ""+displayInNewWindow);
            takeDeviceDialogParameterhash.put("tmp_blockedDevices", blockedDevices);
            
            // BUILD QUESTION DIALOG
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html>");
            // The dialog stylesheet comes from the system property basic_system.dialog_css. If it
            // is unset or empty, the application's default stylesheet is used without a head
            // element.
            String css = System.getProperty("basic_system.dialog_css", "");
            if (!"".equals(css)) { buffer.append("<head>"); buffer.append(css); buffer.append("</head>"); }
            else buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
            buffer.append("<body>");
            buffer.append(new StringBuilder("<h1><font color=red>").append(application.getLabel("#ATTENTION#")).append("</font>").append(
                                           ": Scan/Function in Operation!</h1>").toString());
            buffer.append("<br>");
            buffer.append("<br>");
            buffer.append("Press <font color=red><b>Yes</b></font>\n");
            buffer.append("<ul>");
            buffer.append("<li>To start a new scan/function</li>");
            buffer.append("</ul>");
            buffer.append("<br>");
            buffer.append("Press <font color=red><b>No</b></font>\n");
            buffer.append("<ul>");
            buffer.append("<li>To return to current scan/function</li>");
            buffer.append("</ul>");
            buffer.append("<br>");
            buffer.append("<table border=1 width=100%>");
            buffer.append("<tr><th align=left>");buffer.append(application.getLabel("#DEVICE#"));buffer.append("</th><th align = left>");buffer.append(application.getLabel("#IN_USE_OF#"));buffer.append("</th></tr>");
            for (int i = 0; i < blockedDevices.size(); i ++)
            {
              buffer.append("<tr><td>");buffer.append(blockedDevices.get(i).getDeviceName());buffer.append("</td><td>");
              // Each row pairs a device name with the document of the mask blocking it, in the
              // form "system type - document type - name". The cell stays empty when that instance
              // is on neither data tab.
              buffer.append(getTextFromDocumentForInstance(blockedDevices.get(i).getBlockingMaskInstanceName(), true, true));
              buffer.append("</td></tr>");
            }
            buffer.append("</table>");
            buffer.append("</body>");
            buffer.append("</html>");
            // No and Yes fill the last two button slots. The answer is routed to this instance's
            // takeDeviceDialogResult, and that method performs the deferred load.
            application.showMaskDialog(getInstance(), true, true, buffer.toString(), null, null, null, new Button(application.getLabel("#NO#")), new Button(application.getLabel("#YES#")), getInstance()+".takeDeviceDialogResult", session, params, xmlContainer);
          }
          else
          {
            // BUILD ERROR DIALOG
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html>");
            String css = System.getProperty("basic_system.dialog_css", "");
            if (!"".equals(css)) { buffer.append("<head>"); buffer.append(css); buffer.append("</head>"); }
            else buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
            buffer.append("<body>");
            buffer.append(new StringBuilder("<h1><font color=red>").append(application.getLabel("#ATTENTION#")).append("</font>").append(
                                           ": Scan/Function in Operation!</h1>").toString());
            buffer.append("<br>");
            buffer.append("The function <b>\"").append(document.getTypeName()).append(" - ").append(document.getName()).append("\"</b> cannot be started.<br>Please stop the actual diagnosis-function first and try to start again.");
            buffer.append("<br>");
            buffer.append("</body>");
            buffer.append("</html>");
            displayErrorMessage(buffer.toString(), session, params, xmlContainer);
            // After the error, the tab 1 control set is activated so the user sees the function
            // still running there, and the new mask is not shown.
            setActiveTab(newTab, session,params, xmlContainer);
            xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
          }
          // In the dialog case this returns the instance name of the previously active mask,
          // because the new one is not loaded yet.
          return active_data_mask;
        }
      }
      else
      {
        // All other types load on tab 2 without device checks. setDataMaskOnTab replaces whatever
        // tab 2 held without calling its back method.
        newTab = Content_Tabs_Adapter.TAB_NAME_2;
      }
      setDataMaskOnTab(newTab, document, docMask, automation_callback, displayInNewWindow, session, params, xmlContainer);
    }
    return active_data_mask;
  }
  
  public void takeDeviceDialogResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    InputResult result = application.getDialogInputResult();
    // Only input value 4 proceeds. Every other answer just discards the pending request when the
    // map is cleared below.
    if (result.input == 4)
    {
      Vector<DeviceAvailability> blockedDevices = (Vector<DeviceAvailability>)takeDeviceDialogParameterhash.get("tmp_blockedDevices");
      for (DeviceAvailability da : blockedDevices)
      {
        // Each blocking mask that implements the device interface is told to shut down its device
        // and is then disposed, before the stored mask is put on tab 1.
        PDMaskEquivalent mask = application.getMask(da.getBlockingMaskInstanceName());
        if (mask instanceof InternalDeviceUsageInterface)
        {
          ((InternalDeviceUsageInterface)mask).shutDown(da.getDeviceID(), session, params, xmlContainer);
          mask.dispose(session, params, xmlContainer);
        }
      }
      setDataMaskOnTab(Content_Tabs_Adapter.TAB_NAME_1,
          (Application.DOCUMENT)takeDeviceDialogParameterhash.get("tmp_document"),
          (PDMaskEquivalent)takeDeviceDialogParameterhash.get("tmp_mask"),
          (InternalMaskAutomationCallbackInterface)takeDeviceDialogParameterhash.get("tmp_automation_callback"),
          getBool((String)takeDeviceDialogParameterhash.get("tmp_displayInNewWindow")),
          session, params, xmlContainer);
    }
    takeDeviceDialogParameterhash.clear();
  }
  
  private String getTABForLoadedDocument(Application.DOCUMENT document)
  {
    return null;
  }
  
  /**
   * Maps tab indexes 0 to 3 to the tab-name constants and returns null for anything else.
   * tryCloseAll only asks for 0 and 1.
   */
  private String getTABForIndex(int index)
  {
    switch(index)
    {
      case 0:
        return Content_Tabs_Adapter.TAB_NAME_1;
      case 1:
        return Content_Tabs_Adapter.TAB_NAME_2;
      case 2:
        return Content_Tabs_Adapter.TAB_NAME_3;
      case 3:
        return Content_Tabs_Adapter.TAB_NAME_4;
    }
    return null;
  }
  
  /**
   * Finds the document by comparing the instance name with the two tab masks, tab 1 first. With
   * both flags set the result is "system type name - type name - name", and an unknown instance
   * gives an empty buffer.
   */
  private StringBuffer getTextFromDocumentForInstance(String instanceName, boolean displaySysType, boolean displayDocumentType)
  {
    Application.DOCUMENT tmpDoc = null;
    if (dataMask1 != null && dataMask1.getInstance().equals(instanceName)) tmpDoc = document1;
    else if (dataMask2 != null && dataMask2.getInstance().equals(instanceName)) tmpDoc = document2;
    
    StringBuffer buffer = new StringBuffer();
    if (tmpDoc != null)
    {
      if (displaySysType)
      {
        buffer.append(tmpDoc.getSystem().getTypeName());
        buffer.append(" - ");
      }
      if (displayDocumentType)
      {
        buffer.append(tmpDoc.getTypeName());
        buffer.append(" - ");
      }
      buffer.append(tmpDoc.getName());
    }
    return buffer;
  }
  
  private void setDataMaskOnTab(String tabName, Application.DOCUMENT document, PDMaskEquivalent documentMask, InternalMaskAutomationCallbackInterface automation_callback, boolean displayInNewWindow, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // A null document returns before any menus or controls change.
    if (document == null) return;
    // Remove menu items for navigation
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
    
    if ("result_tab".equals(tabName))
    {
      if (tabName == null) tabName = Content_Tabs_Adapter.TAB_NAME_1;
    }
    
    // Only "tab1" and "tab2" select a control set and store the mask and document for that tab. A
    // new load also resets that tab's has_menuitems flag, since the old mask's items are gone.
    if ("tab1".equals(tabName))
    {
      active_data_frame = "data_frame1";
      active_data_mask = documentMask.getInstance();
      active_dataMaskFrame = dataMaskFrame1;
      active_printBtn = button_printBtn1;
      active_saveBtn = button_saveBtn1;
      active_snapshotBtn = button_snapshotBtn1;
      active_zoomBtn = button_zoomBtn1;
      active_closeBtn = button_closeBtn1;
      active_previousBtn = button_navBackBtn1;
      active_infoLbl = label_infoLbl1;
      active_detailInfoMenu = detailInfoMenu1;
      active_dataMask = documentMask;
      active_document = document;
      dataMask1 = active_dataMask;
      document1 = active_document;
      has_menuitems1 = false;
    }
    else if ("tab2".equals(tabName))
    {
      active_data_frame = "data_frame2";
      active_data_mask = documentMask.getInstance();
      active_dataMaskFrame = dataMaskFrame2;
      active_printBtn = button_printBtn2;
      active_saveBtn = button_saveBtn2;
      active_snapshotBtn = button_snapshotBtn2;
      active_zoomBtn = button_zoomBtn2;
      active_closeBtn = button_closeBtn2;
      active_previousBtn = button_navBackBtn2;
      active_infoLbl = label_infoLbl2;
      active_detailInfoMenu = detailInfoMenu2;
      active_dataMask = documentMask;
      active_document = document;
      dataMask2 = active_dataMask;
      document2 = active_document;
      has_menuitems2 = false;
    }
    active_tab = tabName;
    
    // Enable zoom and close buttons
    active_zoomBtn.setVisibleStateEnabled();
    active_closeBtn.setVisibleStateEnabled();
    
    // The zoom callback is registered before show, so a mask that asks to zoom while showing
    // already reaches zoomIn and zoomOut.
    if (active_dataMask instanceof InternalZoomInterface) ((InternalZoomInterface)active_dataMask).setInternalZoomCallbackInterface(this, session, params, xmlContainer); 
    
    PDFrameEquivalent frame = application.createFrame(0, 0, 800, 600, active_data_frame);
    frame.insertMask(active_dataMask, "data_container", session, params, xmlContainer);
    active_dataMask.show(session, params, xmlContainer);
    // Use title interface
    if (active_dataMask instanceof InternalTitleInterface)
    {
      InternalTitleInterface titleInterface = (InternalTitleInterface)active_dataMask;
      titleInterface.setTitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session, params, xmlContainer);
      titleInterface.setSubtitleInterface(new InternalGUIComponentAdapter(active_infoLbl), session, params, xmlContainer);
    }
    else active_infoLbl.setValue(document.getTitle());
    if (active_dataMask instanceof InternalPrintFunctionInterface)
    {
      printInterface = (InternalPrintFunctionInterface)active_dataMask;
      // The print button is enabled and then handed to the mask in an adapter, so the mask can
      // change its state afterwards.
      active_printBtn.setVisibleState("enabled");
      printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(active_printBtn), session, params, xmlContainer);
    }
    else
    {
      printInterface = null;
      active_printBtn.setVisibleState("hidden");
    }
    if (active_dataMask instanceof InternalNavigationFunctionInterface)
    {
      navigationInterface = (InternalNavigationFunctionInterface)active_dataMask;
      active_previousBtn.setVisibleStateEnabled();
      navigationInterface.setPreviousButtonInterface(new InternalGUIComponentAdapter(active_previousBtn), session, params, xmlContainer);
      navigationInterface.setInternalNavigationFunctionCallbackInterface(this, session, params, xmlContainer);
    }
    else
    {
      navigationInterface = null;
      active_previousBtn.setVisibleStateEnabled();
    }
    
    if (active_dataMask instanceof InternalSaveFunctionInterface)
    {
      saveInterface = (InternalSaveFunctionInterface)active_dataMask;
      // If there is no storage available, hide save button
      if (storage_factory!=null && storage_factory.existInternalStorageInterface(session, params, xmlContainer))
      {
        saveInterface.setSaveButtonInterface(new InternalGUIComponentAdapter(active_saveBtn), session, params, xmlContainer);
      }
      else
      {
        active_saveBtn.setVisibleStateHidden();
      }
      saveInterface.setSnapshotButtonInterface(new InternalGUIComponentAdapter(active_snapshotBtn), session, params, xmlContainer);
    }
    else
    {
      active_saveBtn.setVisibleStateHidden();
      active_snapshotBtn.setVisibleStateHidden();
      saveInterface = null;
    }
    
    // Menüs anpassen
    fillMenuInfo(session, params, xmlContainer);
    
    // Menüs anpassen
    if (active_dataMask instanceof InternalNavigationMenuInterface)
    {
      active_content_menuInterface = (InternalNavigationMenuInterface)active_dataMask;
      active_content_menuInterface.setInternalNavigationMenuCallbackInterface(this, session, params, xmlContainer);
      active_content_menuInterface.intializeMenu(session, params, xmlContainer);
    }
    else
    {
      active_content_menuInterface = null;
    }
    // Masks with the back interface get this object as their back callback and the close button as
    // their back button. onClose later asks them through back() whether closing is allowed.
    if (active_dataMask instanceof InternalBackFunctionInterface2)
    {
      ((InternalBackFunctionInterface2)active_dataMask).setInternalBackFunctionCallbackInterface(this, session, params, xmlContainer);
      ((InternalBackFunctionInterface2)active_dataMask).setBackButtonInterface(new InternalGUIComponentAdapter(active_closeBtn), session, params, xmlContainer);
    }
    if (active_dataMask instanceof InternalWindowManagementClientInterface)
    {
      ((InternalWindowManagementClientInterface)active_dataMask).setInternalWindowManagementClientCallbackInterface(this, session, params, xmlContainer);
    }
    // Use Automation callback
    if (active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
    {
      ((InternalMaskAutomationInterface)active_dataMask).setInternalMaskAutomationCallbackInterface(automation_callback, session, params, xmlContainer);
      zoom_state = "normal";
      onZoom(session, params, xmlContainer);
    }
    
    // Under automation every toolbar button is hidden, which overrides the states set above before
    // the buttons are sent.
    if (active_dataMask instanceof InternalMaskAutomationInterface && automation_callback != null)
    {
      active_zoomBtn.setVisibleStateHidden();
      active_closeBtn.setVisibleStateHidden();
      active_printBtn.setVisibleStateHidden();
      active_snapshotBtn.setVisibleStateHidden();
      active_saveBtn.setVisibleStateHidden();
      active_previousBtn.setVisibleStateHidden();
    }
    // The car-suggestion link is made only when both sides implement their halves of the
    // interface.
    if (active_dataMask instanceof InternalCarSuggestionInterface && main_screen_mask instanceof InternalCarSuggestionCallbackInterface)
    {
      ((InternalCarSuggestionInterface)active_dataMask).setInternalCarSuggestionCallbackInterface(main_screen_mask, session, params, xmlContainer);
    }
    
    // The caption comes from main_screen_adapter.getTabName and is escaped with
    // convertToXMLString. A null document icon is sent as "", which clears the tab icon.
    xmlContainer.insertValue(setTabPageCaption(new String[]{active_tab}, new String[]{convertToXMLString(main_screen_adapter.getTabName(document))}));
    xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
    xmlContainer.insertValue(setTabPageIcon(new String[]{active_tab}, new String[]{documentIcon != null?documentIcon:""}));
    xmlContainer.insertValue(active_dataMaskFrame.replace());
    xmlContainer.insertValue(active_printBtn.show(params));
    xmlContainer.insertValue(active_saveBtn.show(params));
    xmlContainer.insertValue(active_snapshotBtn.show(params));
    xmlContainer.insertValue(active_zoomBtn.show(params));
    xmlContainer.insertValue(active_closeBtn.show(params));
    xmlContainer.insertValue(active_previousBtn.show(params));
    xmlContainer.insertValue(active_dataMask.setTransparent(true));
    xmlContainer.setDrawMode("valueupdate");
    xmlContainer.insertValue(active_infoLbl.show(params));
    // The frame layout is inserted last, after the captions and all controls have been queued.
    xmlContainer.insertFrame(frame.getFrameLayout());
  }
  
  private void showTabSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    application.sendMessage(instance, "Please close one tab first before new data can be loaded!", session, params, xmlContainer);
  }
  
  //***********************************************************************************************
  //                               NAVIGATION INTERFACE METHODS
  //***********************************************************************************************
  @Override
  public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.User, "onPrint", "document", active_document);
    // Each toolbar handler logs the active document and calls the cached interface. If the active
    // mask lacks that capability, nothing happens.
    if (printInterface != null)
    {
      printInterface.print(session, params, xmlContainer);
    }
  }
  @Override
  public void onPreviousStep(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.User, "onPreviousStep", "document", active_document);
    // Masks without step navigation treat the back-step button as a close request, which is
    // subject to the same veto as onClose.
    if (navigationInterface!=null)
      navigationInterface.previousStep(session,params,xmlContainer);
    else onClose(session, params, xmlContainer);
  }
  @Override
  public void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.User, "onSave", "document", active_document);
    if (saveInterface != null)
    {
      saveInterface.save(session, params, xmlContainer);
    }
  }
  @Override
  public void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.User, "onSnapshot", "document", active_document);
    if (saveInterface != null)
    {
      saveInterface.snapshot(session, params, xmlContainer);
    }
  }
  @Override
  public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    log.debug(LogLevel.User, "onClose", "document", active_document);
    // A mask with the back interface vetoes by returning false from back(). Other masks are closed
    // at once through back.
    boolean veto = false;
    if (active_dataMask instanceof InternalBackFunctionInterface2)
    {
      veto = !((InternalBackFunctionInterface2)active_dataMask).back(session, params, xmlContainer);
    }
    if (!veto)
    {
      back(session, params, xmlContainer);
    }
    else
    {
      // BUILD ERROR DIALOG
      StringBuffer buffer = new StringBuffer();
      buffer.append("<html>");
      String css = System.getProperty("basic_system.dialog_css", "");
      if (!"".equals(css)) { buffer.append("<head>"); buffer.append(css); buffer.append("</head>"); }
      else buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
      buffer.append("<body>");
      buffer.append(new StringBuilder("<h1><font color=red>").append(application.getLabel("#ATTENTION#")).append("</font>: Scan/Function in Operation!</h1>").toString());
      buffer.append("The function cannot be closed. Please stop the function first and try to close again.");
      buffer.append("</body></html>");
      // Leaves full screen before showing the error, so the dialog is not shown over a zoomed tab.
      zoomOut(session, params, xmlContainer);
      displayErrorMessage(buffer.toString(), session, params, xmlContainer);
    }
  }
  
  private void displayErrorMessage(String htmlText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Shows a single-button dialog with an empty callback target, so its result is not processed.
    application.showMaskDialog(getInstance(), true, true, htmlText, null, null, null, null, new Button(application.getLabel("#OK#")), "", session, params, xmlContainer);
  }
  
  public boolean tryCloseAll(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    boolean veto = false;
    // Refreshes the array from the current tab fields, since its contents from construction are
    // null.
    dataMasks[0] = dataMask1;
    dataMasks[1] = dataMask2;
    
    // Closes tabs in order and stops at the first veto, returning true at once without zooming
    // out. For example, if tab 1 closes and tab 2 refuses, tab 1 stays empty and the dialog names
    // tab 2's refusal.
    for (int i = 0; i < dataMasks.length; i++)
    {
      if (dataMasks[i] != null)
      {
        
        if (dataMasks[i] instanceof InternalBackFunctionInterface2)
        {
          veto = !((InternalBackFunctionInterface2)dataMasks[i]).back(session, params, xmlContainer);
        }
        if (!veto)
        {
          closeTab(getTABForIndex(i), session, params, xmlContainer);
          // If the closed tab was active, the result tab is activated so the active fields stop
          // pointing at the emptied tab.
          if (getTABForIndex(i).equals(active_tab))
          {
            setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
            xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
          }
        }
        else
        {
          // BUILD ERROR DIALOG
          StringBuffer buffer = new StringBuffer();
          buffer.append("<html>");
          String css = System.getProperty("basic_system.dialog_css", "");
          if (!"".equals(css)) { buffer.append("<head>"); buffer.append(css); buffer.append("</head>"); }
          else buffer.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
          buffer.append("<body>");
          buffer.append(new StringBuilder("<h1><font color=red>").append(application.getLabel("#ATTENTION#")).append("</font>: Scan/Function in Operation!</h1>").toString());
          buffer.append("The function cannot be closed. Please stop the function first and try to close again.");
          buffer.append("</body></html>");
          displayErrorMessage(buffer.toString(), session, params, xmlContainer);
          return true;
        }
      }
    }
    // Reached only when no mask vetoed. The method then leaves full screen and returns false.
    zoomOut(session, params, xmlContainer);
    return veto;
  }
  
  @Override
  public void onZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Requests a reload unconditionally, so each call toggles the zoom through onReloadForZoom.
    xmlContainer.insertValue(reloader.reload());
    xmlContainer.setDrawModeValueupdate();
  }
  
  public void onZoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Acts only from normal, so repeated zoom-in requests do not toggle back out.
    if ("normal".equals(zoom_state))
    {
      xmlContainer.insertValue(reloader.reload());
      xmlContainer.setDrawModeValueupdate();
    }
  }
  public void onZoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    if ("full_screen".equals(zoom_state))
    {
      xmlContainer.insertValue(reloader.reload());
      xmlContainer.setDrawModeValueupdate();
    }
  }
  @Override
  public void onReloadForZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Toggles between the two states. Both tabs' zoom buttons get the matching image whichever tab
    // is active. Going to normal hides both menu frames, and going to full screen shows a tab's
    // menu frame only if that tab has menu items.
    log.debug(LogLevel.User, "onReloadForZoom", "document", active_document);
    if ("full_screen".equals(zoom_state))
    {
      xmlContainer.insertValue(zoom("normal"));
      zoom_state = "normal";
      
      button_zoomBtn1.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
      button_zoomBtn2.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_UP.png");
      button_zoomBtn1.setButtonImageLocation("uri");
      button_zoomBtn2.setButtonImageLocation("uri");
      xmlContainer.insertValue(button_zoomBtn1.show(params));
      xmlContainer.insertValue(button_zoomBtn2.show(params));
      
      xmlContainer.insertValue(dataMaskFrame1.setVisible(false));
      xmlContainer.insertValue(dataMaskFrame2.setVisible(false));
    }
    else
    {
      xmlContainer.insertValue(zoom("full_screen"));
      zoom_state = "full_screen";
      
      button_zoomBtn1.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
      button_zoomBtn2.setButtonImageURL("%valsaza.image_base%/buttons/ZOOM_DOWN.png");
      button_zoomBtn1.setButtonImageLocation("uri");
      button_zoomBtn2.setButtonImageLocation("uri");
      xmlContainer.insertValue(button_zoomBtn1.show(params));
      xmlContainer.insertValue(button_zoomBtn2.show(params));
      
      if (has_menuitems1) xmlContainer.insertValue(dataMaskFrame1.setVisible(true));
      else xmlContainer.insertValue(dataMaskFrame1.setVisible(false));
      if (has_menuitems2) xmlContainer.insertValue(dataMaskFrame2.setVisible(true));
      else xmlContainer.insertValue(dataMaskFrame2.setVisible(false));
    }
    
    xmlContainer.setDrawMode("valueupdate");
  }
  @Override
  public void addMenuItem_start(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  { 
    // The item is forwarded with its position to the outer listener. The local frame only adds the
    // child under parent (null meaning top level) at level 1, and the current data tab is then
    // marked as having menu items.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.addMenuItem_start(parent, child, session, params, xmlContainer);
    if (parent == null)
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
    }
    else
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
    }
    if ("tab1".equals(active_tab)) has_menuitems1 = true;
    else if ("tab2".equals(active_tab)) has_menuitems2 = true;
    if("full_screen".equals(zoom_state))
    {
    }
  }
  @Override
  public void addMenuItem_end(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Behaves like addMenuItem_start. Only the forwarded call keeps the end position.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.addMenuItem_end(parent, child, session, params, xmlContainer);
    if (parent == null)
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));

    }
    else
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
    }
    if ("tab1".equals(active_tab)) has_menuitems1 = true;
    else if ("tab2".equals(active_tab)) has_menuitems2 = true;
    if("full_screen".equals(zoom_state))
    {
    }
  }
  @Override
  public void addMenuItem_before(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Behaves like addMenuItem_start. existing_child is passed on to the outer listener but not
    // used for the local frame.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.addMenuItem_before(parent, child, existing_child, session, params, xmlContainer);
    if (parent == null)
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
    }
    else
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
    }
    if ("tab1".equals(active_tab)) has_menuitems1 = true;
    else if ("tab2".equals(active_tab)) has_menuitems2 = true;
    if("full_screen".equals(zoom_state))
    {
    }
  }
  @Override
  public void addMenuItem_after(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Behaves like addMenuItem_before, with the after position kept only in the forwarded call.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.addMenuItem_after(parent, child, existing_child, session, params, xmlContainer);
    if (parent == null)
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(null, child, 1));
    }
    else
    {
      if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.addSubMenuItem(parent, child, 1));
    }
    if ("tab1".equals(active_tab)) has_menuitems1 = true;
    else if ("tab2".equals(active_tab)) has_menuitems2 = true;
    if("full_screen".equals(zoom_state))
    {
    }
  }
  @Override
  public void updateMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Forwards the update, then mirrors it into the active tab's frame. On the result tab, where
    // the frame is null, only the forward happens.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.updateMenuItem(child, session, params, xmlContainer);
    if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.updateMenuItem(child));
  }
  @Override
  public void removeMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // A null child clears all items, both in the outer listener and in the active frame.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(child, session, params, xmlContainer);
    if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.removeMenuItem(child));
  }
  @Override
  public void setMenuStatus(int status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The status only goes to the outer listener; the local frames are not changed.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.setMenuStatus(status, session, params, xmlContainer);
  }
  
  public void back(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Empties whatever the active fields point at, which is the tab being closed, and leaves full
    // screen before the tab switch.
    setEmptyMask(active_data_frame, active_tab, active_dataMaskFrame, active_dataMask, active_printBtn, active_saveBtn, active_snapshotBtn, active_zoomBtn, active_closeBtn, active_previousBtn, active_infoLbl, active_detailInfoMenu, session, params, xmlContainer);
    if("full_screen".equals(zoom_state))
    {
      onZoom(session, params, xmlContainer);
    }
    
    // The tab to clear is taken from the tab control's value, not from active_tab. Focus then
    // moves to the other data tab if it holds a mask, otherwise to the result tab. For example,
    // closing tab 1 while tab 2 is loaded activates tab 2.
    if (Content_Tabs_Adapter.TAB_NAME_1.equals(getValue()))
    {
      dataMask1 = null;
      document1 = null;
      if (dataMask2 != null) setActiveTab(Content_Tabs_Adapter.TAB_NAME_2, session, params, xmlContainer);
      else setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
    }
    else if (Content_Tabs_Adapter.TAB_NAME_2.equals(getValue()))
    {
      dataMask2 = null;
      document2 = null;
      if (dataMask1 != null) setActiveTab(Content_Tabs_Adapter.TAB_NAME_1, session, params, xmlContainer);
      else setActiveTab(Content_Tabs_Adapter.TAB_NAME_RESULT, session, params, xmlContainer);
    }
    xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
    xmlContainer.setDrawMode("valueupdate");
  }
  
  @Override
  public void onResultSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
  {
    try
    {
      // At this point html_result's value is the clicked link, split on ':'. The first part
      // selects the branch and the rest forms lookup keys. For example, a document link "T:a:b"
      // looks up "a:b".
      String[]link = getStringArray(html_result.getValue(), ":");
      
      if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT))
      {
        Application.DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1]+":"+link[2]);
        Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1]+":"+link[2]);
        if (document != null)
        {
          if (function != null)
          {
            document.setSelectedFunction(function);
          }
          setDataMask(document, session, params, xmlContainer);
        }
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_SYSTEM_FUNCTION))
      {
        // The literal "null" as the second part shows every main-screen function, with the header
        // built from the first function's type name. Any other value shows a single function and
        // uses link[2] as the system-type filter.
        if ("null".equals(link[1]))
        {
          if(main_screen_mask.functions != null && main_screen_mask.functions.length> 0)
          {
            String tmp = main_screen_adapter.getSearchResultHeaderText(main_screen_mask.selectedModel, main_screen_mask.functions[0].getTypeName());
            setSystemFunctionResult(main_screen_mask.functions, tmp, session, params, xmlContainer);
          }
        }
        else
        {
          Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1]+":"+link[2]+":"+link[3]);
          String tmp = main_screen_adapter.getSearchResultHeaderText(main_screen_mask.selectedModel, function.getTypeName());
          setFunctionResult(new Application.FUNCTION[]{function}, tmp, link[2], session, params, xmlContainer);
        }
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_FUNCTION))
      {
        Application.DOCUMENT document = content_tabs_adapter.getDocumentFromSavedDocuments(link[1]+":"+link[2]+":"+link[3]);
        Application.FUNCTION function = content_tabs_adapter.getFunctionFromSavedFunctions(link[1]+":"+link[2]+":"+link[3]);
        if (document != null)
        {
          if (function != null)
          {
            document.setSelectedFunction(function);
          }
          setDataMask(document, session, params, xmlContainer);
        }
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_TEN))
      {
        // The second part is split on '|' into six fields, and each field loses its first two
        // characters, e.g. "ab123" yields "123". The fields are then passed in a different order,
        // with year before liter.
        String tmp[] = getStringArray(link[1], "|");
        String man = tmp[0].substring(2);
        String mod = tmp[1].substring(2);
        String liter = tmp[2].substring(2);
        String year = tmp[3].substring(2);
        String kw = tmp[4].substring(2);
        String horsepower = tmp[5].substring(2);
        main_screen_mask.selectedVehicle(man, mod, year, liter, kw, horsepower, session, params, xmlContainer);
        updateLiterInformationsText(session, params, xmlContainer);
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_SELECTION))
      {
        String tmp[] = getStringArray(link[1], "|");
        // The first field is a key into the adapter's lastSelectionsHash, and the stored string is
        // rebuilt into a Suggestion.
        Suggestion suggestion = Suggestion.fromSuggestionString(content_tabs_adapter.lastSelectionsHash.get(tmp[0]));
        main_screen_mask.setSelectedSuggestion(suggestion, "", session, params, xmlContainer);
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_ONLINE_UPDATE))
      {
        onlineUpdateQuickCheckInterface.startOnlineUpdate(session, params, xmlContainer);
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION))
      {
        // If tab 1 already holds a mask, the link only switches to it. Otherwise the liter is
        // applied to the main screen, full screen is left when no engine information is found, and
        // the liter text is redrawn.
        if (dataMask1 != null)
        {
          setActiveTab(Content_Tabs_Adapter_RAC.TAB_NAME_1, session, params, xmlContainer);
          xmlContainer.insertValue(setTabPageStatus(new String[]{active_tab}, new String[]{"selected"}));
        }
        else
        {
          main_screen_mask.selectedModel.resetModel();
          Application.EngineInformation info = content_tabs_adapter.getEngineInformationFromSavedEngineInformations(link[1]);
          main_screen_mask.selectedLiter = info;
          main_screen_mask.selectedLiterValue = info;
          if (info == null && "full_screen".equals(zoom_state)) onZoom(session, params, xmlContainer);
          main_screen_mask.makeSelection(session, params, xmlContainer);
          updateLiterInformationsText(session, params, xmlContainer);
        }
      }
      else if (link[0].equalsIgnoreCase(Content_Tabs_Adapter.HTML_LINK_TYPE_START_SCAN))
      {
          main_screen_mask.selectedModel.resetModel();
          Application.EngineInformation info = content_tabs_adapter.getEngineInformationFromSavedEngineInformations(link[1]);
          main_screen_mask.selectedLiter = info;
          if (info == null && "full_screen".equals(zoom_state)) onZoom(session, params, xmlContainer);
        
         // Sets the flag only around makeSelection, so tab 1 is not emptied while the selection is
         // made, and clears it in a finally block.
         scanStartAutomaticFromHyperLink = true;
         try
         {
           main_screen_mask.makeSelection(session, params, xmlContainer);
         }
         finally
         {
           scanStartAutomaticFromHyperLink = false;
         }
          
          // automatically start the scan dialog
          boolean scanStarted = false;
          // Loads the first document of system 47 with type -22 whose link is "scan_all_rac". If
          // there is none, the liter information is shown instead.
          for (DOCUMENT scan : main_screen_adapter.getDocumentsByType(main_screen_mask.documents.toArray(new DOCUMENT[0]), 47, new int[] {-22}, session))
          {
        	  if ("scan_all_rac".equals(scan.getLink()))
        	  {
        		  scanStarted = true;
        		  setDataMask(scan, session, params, xmlContainer);
        		  break;
        	  }
          }
          if (!scanStarted)
          {
        	  // Scan start failed...
        	  updateLiterInformationsText(session, params, xmlContainer);
          }
      }
    }
    catch (PDAppServerExceptionUserInformation e)
    {
      // Only user-information exceptions are turned into a dialog here. Other exceptions propagate
      // to the caller.
      application.showMaskDialog(instance, true, true, e.getHTML(), null, null, null, null, new Button(application.getLabel("#ok#")), "", session, params, xmlContainer);
    }
  }
  
  public String openMaskInNewContext(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Loads with displayInNewWindow true and returns the instance name of the mask that ends up
    // active.
    return setDataMask(document, null, true, session, params, xmlContainer);
  }
  
  //***********************************************************************************************
  //                            ONLINE UPDATE CALLBACK
  //***********************************************************************************************
  public void setOnlineUpdateAvailable(boolean available, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The stored flag is read by updateProgramInformationsText. This callback itself redraws the
    // last-selections HTML into html_result.
    onlineUpdateAvailable = available;
    updateLastSelectionsText(session, params, xmlContainer);
    xmlContainer.setDrawModeValueupdate();
  }
  //***********************************************************************************************
  //                            HELPER METHODS
  //***********************************************************************************************
  public void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Does nothing before show has created the update interface.
    if (onlineUpdateQuickCheckInterface!=null) onlineUpdateQuickCheckInterface.startQuickCheck(session, params, xmlContainer);
  }

  private void fillMenuInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Clears the outer menu, the active frame's menu and the detail-info submenu, and resets the
    // detail item's status to 0. A null active document therefore leaves every menu empty.
    if (content_menuInterface_Callback != null) content_menuInterface_Callback.removeMenuItem(null, session, params, xmlContainer);
    if (active_dataMaskFrame != null) xmlContainer.insertValue(active_dataMaskFrame.removeMenuItem(null));
    
    menu_detailInfo.setStatus(0);
    
    // remove old sub items
    if (active_detailInfoMenu != null) xmlContainer.insertValue(active_detailInfoMenu.removeMenuItem(null));
    
    if (active_document == null) return;
    // Documents of system type 47 get the scan menu only for the six listed type values. Documents
    // of system type 45 get no detail menu.
    if (active_document.getSystem().getType() == 47)
    {
      if (   active_document.getType() == -20
          || active_document.getType() == -23
          || active_document.getType() == -24
          || active_document.getType() == -28
          || active_document.getType() == -22
          || active_document.getType() == -42
          )
      {
        fillMenuInfo_Scans(session, params, xmlContainer);  
      }
      return;
    }
    else if (active_document.getSystem().getType() == 45)
    {
      return;
    }
    
    boolean literIsSelected = false;
    // Candidates are the main screen's documents of the same system type as the active document.
    DOCUMENT[] systemDocs = main_screen_adapter.getDocumentsBySystem(main_screen_mask.documents.toArray(new DOCUMENT[0]), active_document.getSystem().getType(), session);
    // Fuel type and liter information are taken from the active document
    PROPERTY[] fuelTypes = active_document.getProperties("FUEL_TYPE");
    // Joins the values with a trailing '|', e.g. values "A" and "B" give "A|B|". The checks below
    // test candidate values as substrings of this string.
    String ftString = "";
    for (PROPERTY ft:fuelTypes)
    {
      ftString += ft.getValue()+"|";
    }
    PROPERTY[] liters = active_document.getProperties("LITER");
    String literString = "";
    for (PROPERTY liter:liters)
    {
      literString += liter.getValue()+"|";
    }
    
    Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
    for (DOCUMENT f:systemDocs)
    {
      dataVector.add(f);
    }
    
    // Documents wollen wir nicht haben
    Vector<DOCUMENT> filteredDocs = new Vector<DOCUMENT>();
    for(DOCUMENT _doc:dataVector)
    {
      // Skips the listed types and any document of the active document's own type.
      if(_doc.getType() == -20
        || _doc.getType() == -23
        || _doc.getType() == -24
        || _doc.getType() == -28
        || _doc.getType() == -22
        || _doc.getType() == 1
        || _doc.getType() == 4
        || _doc.getType() == 7
        || _doc.getType() == 43
        || _doc.getType() == -30
        || active_document.getType() == _doc.getType()
        )
      {
        continue;
      }
      
      // When the active document and the candidate both have a type in the group 1, 4, 7 and 43,
      // the candidate is skipped.
      if((active_document.getType() == 1 || active_document.getType() == 4 || active_document.getType() == 7 || active_document.getType() == 43) &&
          (_doc.getType() == 1 || _doc.getType() == 4 || _doc.getType() == 7 || _doc.getType() == 43))
      {
        continue;
      }
      
      {
        // A candidate passes if any of its fuel values occurs in ftString, or if it has no fuel
        // values, or if the active document has none. For example, with "A|B|" a candidate "B"
        // passes and "C" fails.
        boolean ftOK = true;
        PROPERTY[] _ft = _doc.getProperties("FUEL_TYPE");
        if (!"".equals(ftString))
        {
          for (PROPERTY ft:_ft)
          {
            if (ftString.indexOf(ft.getValue())!=-1)
            {
              ftOK = true;
              break;
            }
            else ftOK = false;
          }
        }
        if (!ftOK) continue;
      }
      
      {
        // Works like the fuel check. A matching candidate also sets literIsSelected, and that flag
        // controls the liter grouping in the structured menu.
        boolean literOK = true;
        PROPERTY[] _liter = _doc.getProperties("LITER");
        if (!"".equals(literString))
        {
          for (PROPERTY liter:_liter)
          {
            if (literString.indexOf(liter.getValue())!=-1)
            {
              literOK = true;
              literIsSelected = true;
              break;
            }
            else literOK = false;
          }
        }
        if (!literOK) continue;
      }
      filteredDocs.add(_doc);
    }
    fillMenuInfo_StructureDocuments(filteredDocs.toArray(new DOCUMENT[0]), literIsSelected, session, params, xmlContainer);
  }
  
  private void fillMenuInfo_Scans(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
    // Collects content documents for the active document plus documents from fixed system and type
    // pairs in the main screen's list. Duplicates are kept, and the type exclusions of
    // fillMenuInfo do not apply here.
    dataVector.addAll(getContentDocuments(null, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {1}, new int[] {46, 14}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {23}, new int[] {22}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {28}, new int[] {37}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {5}, new int[] {8}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {20}, new int[] {8}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {41}, new int[] {8}, session, params, xmlContainer));
    dataVector.addAll(getDocumentsForSystemsAndTypes(new int[] {45}, new int[] {32}, session, params, xmlContainer));
    
    // Fuel type and liter information are taken from the active document
    boolean literIsSelected = false;
    DOCUMENT[] funtionDocs = dataVector.toArray(new DOCUMENT[0]);
    PROPERTY[] fuelTypes = active_document.getProperties("FUEL_TYPE");
    String ftString = "";
    for (PROPERTY ft:fuelTypes)
    {
      ftString += ft.getValue()+"|";
    }
    PROPERTY[] liters = active_document.getProperties("LITER");
    String literString = "";
    for (PROPERTY liter:liters)
    {
      literString += liter.getValue()+"|";
    }
    
    // Documents wollen wir nicht haben
    Vector<DOCUMENT> filteredDocs = new Vector<DOCUMENT>();
    for (DOCUMENT _doc:funtionDocs)
    {
      {
        // Applies the same fuel and liter substring filters as fillMenuInfo, again against the
        // active document's properties.
        boolean ftOK = true;
        PROPERTY[] _ft = _doc.getProperties("FUEL_TYPE");
        if (!"".equals(ftString))
        {
          for (PROPERTY ft:_ft)
          {
            if (ftString.indexOf(ft.getValue())!=-1)
            {
              ftOK = true;
              break;
            }
            else ftOK = false;
          }
        }
        if (!ftOK) continue;
      }
      
      {
        boolean literOK = true;
        PROPERTY[] _liter = _doc.getProperties("LITER");
        if (!"".equals(literString))
        {
          for (PROPERTY liter:_liter)
          {
            if (literString.indexOf(liter.getValue())!=-1)
            {
              literOK = true;
              literIsSelected = true;
              break;
            }
            else literOK = false;
          }
        }
        if (!literOK) continue;
      }
      filteredDocs.add(_doc);
    }


    fillMenuInfo_StructureDocuments(filteredDocs.toArray(new DOCUMENT[0]), literIsSelected, session, params, xmlContainer);
  }
  
  private void fillMenuInfo_StructureDocuments(DOCUMENT[] filteredDocs, boolean literIsSelected, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // With no documents left the detail item stays at status 0 and is not added. Otherwise it gets
    // status 2 and the documents are grouped under it.
    if (filteredDocs.length > 0)
    {
      menu_detailInfo.setStatus(2);
      xmlContainer.insertValue(active_detailInfoMenu.addSubMenuItem(null, menu_detailInfo, 1));
      main_screen_adapter.structureDocumentsInMenu(active_detailInfoMenu,
          menu_detailInfo,
          filteredDocs,
          new String[]{(main_screen_mask.selectedLiter == null && !literIsSelected?"$PROPERTY(LITER)$[AUTOMATIC_OPEN=true]":""),"$DOCUMENT_TYPE$[AUTOMATIC_OPEN=true]","$PROVIDER$"},
          new String[]{},
          application,
          1,
          menu_info_document_hash,
          session,
          params,
          xmlContainer);
    }
  }

  private Vector<DOCUMENT> getDocumentsForSystemsAndTypes(int[] systemIDs, int[] documentIDs, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
    // Filters the main screen's documents once per system id and appends the results, so a
    // document matching two systems appears twice.
    for (int system_id:systemIDs)
    {
      Application.DOCUMENT[] data = main_screen_adapter.getDocumentsByType(main_screen_mask.documents.toArray(new DOCUMENT[0]), system_id, documentIDs, session);
      for (DOCUMENT doc:data)
      {
        dataVector.add(doc);
      }
    }
    return dataVector;
  }
  private Vector<DOCUMENT> getContentDocuments(ContentAnchorFilter[] contentAnchorFilters, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // Creates a new factory on each call and passes 20100 and "basic_system" unchanged. It reads
    // active_document, so the caller must have a document active.
    InternalContentDataProviderFactory contentFactory = new InternalContentDataProviderFactory(application);
    Application.FUNCTION_DOCUMENT[] funcDocs = contentFactory.getContentDocuments(active_document, 20100, "basic_system", contentAnchorFilters, session, params, xmlContainer);
    Vector<DOCUMENT> dataVector = new Vector<DOCUMENT>();
    for (Application.FUNCTION_DOCUMENT f:funcDocs)
    {
      dataVector.add(f);
    }
    return dataVector;
  }

  //***********************************************************************************************
  //                      METHODS INTERNAL ZOOM CALLBACK INTERFACE
  //***********************************************************************************************
  @Override
  public void zoomIn(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // These callbacks come from the hosted mask and use the state-checked zoom methods, so a
    // request for the state already in effect is ignored.
    onZoomIn(session, params, xmlContainer);
  }
  public void zoomOut(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    onZoomOut(session, params, xmlContainer);
  }
  //***********************************************************************************************
  //                   METHODS INTERNAL NAVIGATION FUNCTION CALLBACK INTERFACE
  //***********************************************************************************************
  public void previousStep(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // A step back requested by the mask closes the active tab through onClose, so the mask's own
    // back() veto still applies.
    onClose(session, params, xmlContainer);
  }
  public void nextStep(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
      
  }
  public void setVisibleState(String visibleState, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // On the result tab there is no previous button, so the request is ignored.
    if (active_previousBtn == null) return;
    active_previousBtn.setVisibleState(visibleState);
    xmlContainer.insertValue(active_previousBtn.show(params));
  }
  
  public void setVRMResult(String html, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    // The VRM HTML is only stored in the adapter; nothing is redrawn here.
    content_tabs_adapter.setVRMResult(html);
  }
  public String getVRMResult()
  {
    return content_tabs_adapter.getVRMResult();
  }
  public void setSearchText(String text, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
      // Pushes the text into the search field and redraws in value-update mode.
      xmlContainer.insertValue(searchableField.setText(text, true));
      xmlContainer.setDrawModeValueupdate();
  }
  public String getActiveTab()
  {
      // Returns "result_tab" or the name of the data tab whose controls are active.
      return active_tab;
  }

}
