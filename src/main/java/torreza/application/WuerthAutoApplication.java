package torreza.application;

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

public class WuerthAutoApplication extends AppServer.business_logic.Application {
    public WuerthAutoApplication() { }
    public String SHOW_EXTERNAL;
    public String SHOW_INTERNAL;
    public void callQuestionMaskDialog(PDMaskEquivalent p0, int p1, int p2, int p3, int p4, Session p5, Hashtable p6, XMLDisplayPluginContainer p7) throws PDAppServerException {  }
    public void callQuestionMaskDialog(PDMaskEquivalent p0, int p1, int p2, int p3, int p4, boolean p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException {  }
    public void callQuestionMaskDialog(PDMaskEquivalent p0, int p1, int p2, int p3, int p4, boolean p5, boolean p6, String p7, Session p8, Hashtable p9, XMLDisplayPluginContainer p10) throws PDAppServerException {  }
    public void callYesNoDialog(String p0, String p1, String p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException {  }
    public boolean checkPermission(int p0, int p1) { return false; }
    public void closeOkDialog(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void closeQuestionMaskDialog(PDMaskEquivalent p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void comment_log(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public PDWindowEquivalent createWindow(int p0, int p1, int p2, int p3, boolean p4, boolean p5, boolean p6, boolean p7, boolean p8, int p9, String p10, String p11) throws PDAppServerException { return null; }
    public void doGarbageCollection(Session p0) throws PDAppServerException {  }
    public void exitApplication(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public int getConfigurationParameter_Int(Session p0, String p1, int p2) throws PDAppServerException { return 0; }
    public String getDefaultHTMLStyleSheet() throws PDAppServerException { return null; }
    public Object[] getDiagnosisModulesSupportingThisCar(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public PDMaskInformation getHTMLViewerMask(String p0, String p1, InternalOkCallbackInterface p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException { return null; }
    public long getLong(String p0) throws PDAppServerException { return 0; }
    public String getMessage(int p0, String p1, String[][] p2) throws PDAppServerException { return null; }
    public InternalOnlineUpdateQuickCheckInterface getOnlineUpdateQuickCheckInterface(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public void logToFile(Session p0, String p1, int p2, String p3) throws PDAppServerException {  }
    public void loginCancelled(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void loginSuccessFull(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public boolean readPermissions(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException { return false; }
    public void restartApplication(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public String screenshot_log(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public void setContractInfoDate(Session p0) throws PDAppServerException {  }
    public void showConfiguration(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void showOnlineUpdate(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void showOnlineUpdate(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void showRegistrationMask(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void showVariation(String p0, Variation[] p1, InternalVariationCallbackInterface p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException {  }
    public void startHelpFile(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void startOnlineUpdate(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void start_log(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public String stop_log(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public void writeWuerthAutoModulesNew(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
}
