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

public class Mask_main_screen_brarolinImpl extends Mask_main_screen_brarolinStub {
    public Mask_main_screen_brarolinImpl(Session p0, String p1) throws PDAppServerException { super(p0, p1); }
    public calvonix.serverside.NavigationMenuControl contentMenu;
    public Vector<Application.DOCUMENT> documents;
    public torreza.masks.Main_Screen_Adapter mainScreenAdapter;
    public Application.EngineInformation selectedLiter;
    public Application.CLASSIFIED_MODEL selectedModel;
    public static Vector _access$0(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static Hashtable _access$1(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$10(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$11(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$12(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$13(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$14(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$15(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$16(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static MenuPunkt _access$17(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static calvonix.serverside.NavigationMenuControl _access$18(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static void _access$19(torreza.masks.Mask_main_screen_brarolinImpl p0, FzgDataProvider_Application p1) throws PDAppServerException {  }
    public static MenuPunkt _access$2(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static void _access$20(torreza.masks.Mask_main_screen_brarolinImpl p0, LineParser p1) throws PDAppServerException {  }
    public static LineParser _access$21(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static void _access$22(torreza.masks.Mask_main_screen_brarolinImpl p0, boolean p1) throws PDAppServerException {  }
    public static FzgDataProvider_Application _access$23(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static torreza.masks.Mask_content_tabs_brarolinImpl _access$3(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static Application.YEAR _access$4(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static Suggestion _access$5(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static Object _access$6(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public static void _access$7(torreza.masks.Mask_main_screen_brarolinImpl p0, Object p1) throws PDAppServerException {  }
    public static Application _access$8(torreza.masks.Mask_main_screen_brarolinImpl p0) { return null; }
    public static Vector _access$9(torreza.masks.Mask_main_screen_brarolinImpl p0) throws PDAppServerException { return null; }
    public void continueWithNewSelection(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void makeSelection(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void onReset(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public Suggestion[] searchPattern(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public void selectedVehicle(String p0, String p1, String p2, String p3, String p4, String p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException {  }
    public void setDataMask(Application.DOCUMENT p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void setSelectedSuggestion(Suggestion p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
}
