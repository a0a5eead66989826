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

public class Main_Screen_Adapter extends AppServer.basic.PDBasicObject {
    public Main_Screen_Adapter() { }
    public Main_Screen_Adapter(String p0, Application p1) { }
    public static MenuPunkt _access$0(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$1(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$10(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$2(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$3(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$4(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$5(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$6(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$7(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$8(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static Application _access$9(torreza.masks.Main_Screen_Adapter p0) throws PDAppServerException { return null; }
    public static String getDocumentIcon(int p0, Session p1) { return null; }
    public static String getDocumentIcon(int p0, boolean p1, Session p2) throws PDAppServerException { return null; }
    public String getDocumentStringFormatted(Application.DOCUMENT p0, String[] p1, boolean p2) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getDocumentsBySystem(Application.DOCUMENT[] p0, int p1, Session p2) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getDocumentsByType(Application.DOCUMENT[] p0, int p1, int[] p2, Session p3) throws PDAppServerException { return null; }
    public Vector getFilteredDocumentsOnLiter(Vector p0, Hashtable p1, Application.EngineInformation p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException { return null; }
    public static String getIconPath(Session p0) { return null; }
    public int getMenu_cnt() throws PDAppServerException { return 0; }
    public String getSearchResultHeaderText(Object p0, String p1) throws PDAppServerException { return null; }
    public static int[] getSystemGrouping(int p0, Session p1) throws PDAppServerException { return null; }
    public String getTabName(Application.DOCUMENT p0) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getWuekoLink(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public void onShowComment(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onShowScreenShot(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onStartLog(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onStopLog(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void saveLastSelection(Object p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void saveLastVehicle(Application.CLASSIFIED_MODEL p0, Application.EngineInformation p1, Object p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException {  }
    public void setMenu_cnt(int p0) throws PDAppServerException {  }
    public void structureDocumentsInMenu(PDAppServerControlObject p0, MenuPunkt p1, Application.DOCUMENT[] p2, String[] p3, String[] p4, Application p5, int p6, Hashtable p7, Session p8, Hashtable p9, XMLDisplayPluginContainer p10) throws PDAppServerException {  }
    public void structureDocumentsInMenu(PDAppServerControlObject p0, MenuPunkt p1, Application.FUNCTION_DOCUMENT[] p2, String[] p3, String[] p4, Application p5, int p6, Hashtable p7, Session p8, Hashtable p9, XMLDisplayPluginContainer p10) throws PDAppServerException {  }
    public static void structureDocumentsInVariation(HeaderVariation p0, Application.DOCUMENT[] p1, String[] p2, String[] p3, torreza.application.WuerthAutoApplication p4, Session p5, Hashtable p6, XMLDisplayPluginContainer p7) throws PDAppServerException {  }
    public void structureFunctionsInMenu(PDAppServerControlObject p0, MenuPunkt p1, Application.FUNCTION[] p2, int p3, String p4, int p5, Hashtable p6, Hashtable p7, Session p8, Hashtable p9, XMLDisplayPluginContainer p10) throws PDAppServerException {  }
}
