package torreza.masks;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.*;
import AppServer.display_logic.*;
import AppServer.interface_logic.*;
import AppServer.interface_logic.content.*;
import AppServer.enums.*;
import AppServer.factories.*;
import wow.basic.dialog.*;
import wow_group.logging.*;
import navigationmenu.MenuPunkt;
import searchable_components.*;

public class Mask_main_screen_racImpl extends Mask_main_screen_racStub implements InternalCarSuggestionCallbackInterface {
    public Mask_main_screen_racImpl(Session p0, String p1) throws PDAppServerException { super(p0, p1); }
    public WOWGroupLogger LOG;
    public calvonix.serverside.NavigationMenuControl buttonMenu;
    public boolean connectToVRMWebServiceInterrupted;
    public boolean connectToVRMWebServiceRunning;
    public calvonix.serverside.NavigationMenuControl contentMenu;
    public String demoWord;
    public Vector<Application.DOCUMENT> documents;
    public String expertModeOffWord;
    public String expertModeOnWord;
    public Application.FUNCTION[] functions;
    public FzgDataProvider_Application fzgProvider;
    public LineParser fzg_dp;
    public MenuPunkt highlighted_button_item;
    public MenuPunkt highlighted_menu_item;
    public torreza.masks.Mask_content_tabs_racImpl infoScreenControl;
    public boolean is_fzg_ident_available;
    public torreza.masks.Main_Screen_Adapter mainScreenAdapter;
    public MenuPunkt menu_buttons;
    public MenuPunkt menu_dev_demo;
    public MenuPunkt menu_dev_exit;
    public MenuPunkt menu_dev_expertmode;
    public MenuPunkt menu_dev_iconify;
    public MenuPunkt menu_dev_maximize;
    public MenuPunkt menu_dev_refresh;
    public MenuPunkt menu_dev_report_error;
    public MenuPunkt menu_dev_settings;
    public MenuPunkt menu_dev_showyears;
    public MenuPunkt menu_settings;
    public MenuPunkt menu_settings_config;
    public MenuPunkt menu_settings_update;
    public Hashtable mmenu_documents;
    public Hashtable mmenu_functions;
    public Hashtable mmenu_systems;
    public PDAppServerXMLList panel_manufacturer;
    public Object selectFunction;
    public Application.EngineInformation selectedLiter;
    public Application.EngineInformation selectedLiterValue;
    public Application.CLASSIFIED_MODEL selectedModel;
    public Object selectedSuggestion;
    public String showYearsWord;
    public Application getApplication() { return null; }
    public int getFunctionTypeForMenuItem(MenuPunkt p0) throws PDAppServerException { return 0; }
    public void makeSelection(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onReportError(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onReportError_reset() {  }
    public void onReset(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onVehicleSelectionStart(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void runnable_vrm_done(String p0) throws PDAppServerException {  }
    public Suggestion[] searchPattern(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public void selectSystem(MenuPunkt p0) throws PDAppServerException {  }
    public boolean selectedVehicle(Application.CLASSIFIED_MODEL p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return false; }
    public boolean selectedVehicle(String p0, String p1, String p2, String p3, String p4, String p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException { return false; }
    public void setDataMask(Application.DOCUMENT p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void setSelectedSuggestion(Object p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void updateMask(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
}
