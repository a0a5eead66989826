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

public class Mask_main_screen_old_viewImpl extends Mask_main_screen_old_viewStub {
    public Mask_main_screen_old_viewImpl(Session p0, String p1) throws PDAppServerException { super(p0, p1); }
    public calvonix.serverside.NavigationMenuControl contentMenu;
    public Vector<Application.DOCUMENT> documents;
    public Application.FUNCTION[] functions;
    public torreza.masks.Main_Screen_Adapter mainScreenAdapter;
    public Application.EngineInformation selectedLiter;
    public Application.CLASSIFIED_MODEL selectedModel;
    public void continueWithNewSelection(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public Application getApplication() { return null; }
    public MenuPunkt getBackMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getCloseMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getCommentMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getConfigurationMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getCounterMenuItem1() throws PDAppServerException { return null; }
    public MenuPunkt getCounterMenuItem2() throws PDAppServerException { return null; }
    public MenuPunkt getCounterMenuItem3() throws PDAppServerException { return null; }
    public MenuPunkt getCounterMenuItem4() throws PDAppServerException { return null; }
    public MenuPunkt getCounterMenuItem5() throws PDAppServerException { return null; }
    public Object getCurrentContentMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getDeviceTicketMenuItem() throws PDAppServerException { return null; }
    public Map getDocumentMap() throws PDAppServerException { return null; }
    public Hashtable getFunctionMap() throws PDAppServerException { return null; }
    public FzgDataProvider_Application getFzgDataSource() throws PDAppServerException { return null; }
    public Suggestion getLastSelection() throws PDAppServerException { return null; }
    public Application.YEAR getLastVehicleOptions() throws PDAppServerException { return null; }
    public LineParser getLineParser() throws PDAppServerException { return null; }
    public WOWGroupLogger getLogger() throws PDAppServerException { return null; }
    public MenuPunkt getLoginMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getMenuItemUpdater() throws PDAppServerException { return null; }
    public MenuPunkt getOnlineUpdateMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getOptionalMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getOtdMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getResetMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getScreenShotMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getSecondResetMenuItem() throws PDAppServerException { return null; }
    public Object getSelectedTicketMenuItem() throws PDAppServerException { return null; }
    public Map getSettingsMap() throws PDAppServerException { return null; }
    public MenuPunkt getStartLogMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getStartMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getStopLogMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getStorageMenuItem() throws PDAppServerException { return null; }
    public torreza.masks.Mask_content_tabs_old_viewImpl getTabContainer() throws PDAppServerException { return null; }
    public MenuPunkt getTicketMenuItem() throws PDAppServerException { return null; }
    public MenuPunkt getVehicleTicketMenuItem() throws PDAppServerException { return null; }
    public void makeSelection(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onOTD(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onReset(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onTicketForm(MenuPunkt p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public Suggestion[] searchPattern(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public boolean selectedVehicle(Application.CLASSIFIED_MODEL p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return false; }
    public boolean selectedVehicle(String p0, String p1, String p2, String p3, String p4, String p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException { return false; }
    public void setCurrentContentMenuItem(Object p0) throws PDAppServerException {  }
    public void setDataLoaded(boolean p0) throws PDAppServerException {  }
    public void setDataMask(Application.DOCUMENT p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void setFzgDataProvider(FzgDataProvider_Application p0) throws PDAppServerException {  }
    public void setLineParser(LineParser p0) throws PDAppServerException {  }
    public void setSelectedSuggestion(Suggestion p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void showDefaultScreen(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void showHomeScreen(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void updateMask(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
}
