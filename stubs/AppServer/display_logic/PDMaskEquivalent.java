package AppServer.display_logic;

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

public class PDMaskEquivalent extends AppServer.basic.PDBasicObject {
    public PDMaskEquivalent() { }
    public PDMaskEquivalent(String p0, FileManager p1) { }
    public int PERMISSION_ACCESS_DENIED;
    public int PERMISSION_DEMO;
    public String SHOW_EXTERNAL;
    public String SHOW_INTERNAL;
    public String VISIBLE_STATE_DISABLED;
    public String VISIBLE_STATE_ENABLED;
    public Application application;
    public String instance;
    public Hashtable objectHash;
    public boolean showWindowBreak;
    public void addMaskBoolParam(String p0, boolean p1) throws PDAppServerException {  }
    public void addMaskParam(String p0, String p1) throws PDAppServerException {  }
    public void callbackFunction(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void closeInternalMaskWindow(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void closeMaskWindow(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public long convertDateToLong(String p0, String p1) throws PDAppServerException { return 0; }
    public Object deSerializeObject(String p0) throws PDAppServerException { return null; }
    public void dispose(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) {  }
    public double getDouble(String p0) throws PDAppServerException { return 0; }
    public String getInstance() { return null; }
    public String getInternalMaskWindowContext() throws PDAppServerException { return null; }
    public static PDAppServerList getListDatasource(Session p0, String p1) throws PDAppServerException { return null; }
    public long getLong(String p0, int p1) throws PDAppServerException { return 0; }
    public boolean getMaskBoolParam(String p0) throws PDAppServerException { return false; }
    public int getMaskIntParam(String p0) throws PDAppServerException { return 0; }
    public String getMaskLayout() throws PDAppServerException { return null; }
    public String getMaskName() { return null; }
    public Object getMaskParam(String p0) throws PDAppServerException { return null; }
    public String getMaskStringParam(String p0) throws PDAppServerException { return null; }
    public static PDAppServerRecord getRecordDatasource(Session p0, String p1) throws PDAppServerException { return null; }
    public static PDAppServerSelect getSelectDatasource(Session p0, String p1) throws PDAppServerException { return null; }
    public static PDAppServerTree getTreeDatasource(Session p0, String p1) throws PDAppServerException { return null; }
    public void registerBusinessComponent(String p0, PDAppServerControlObject p1) {  }
    public void sendMessage(XMLDisplayPluginContainer p0, String p1) throws PDAppServerException {  }
    public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void setInternalMaskWindowContext(String p0) throws PDAppServerException {  }
    public String setTransparent(boolean p0) throws PDAppServerException { return null; }
    public void show(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void showInternalMaskWindow(String p0, int p1, int p2, int p3, int p4, Session p5, Hashtable p6, XMLDisplayPluginContainer p7) throws PDAppServerException {  }
    public void showMaskWindow(int p0, int p1, int p2, int p3, boolean p4, boolean p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException {  }
    public void showMaskWindow(int p0, int p1, int p2, int p3, boolean p4, boolean p5, boolean p6, Session p7, Hashtable p8, XMLDisplayPluginContainer p9) throws PDAppServerException {  }
    public void showMaskWindow(int p0, int p1, int p2, int p3, boolean p4, boolean p5, boolean p6, boolean p7, boolean p8, boolean p9, boolean p10, int p11, Session p12, Hashtable p13, XMLDisplayPluginContainer p14) throws PDAppServerException {  }
    public void valueupdate(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
}
