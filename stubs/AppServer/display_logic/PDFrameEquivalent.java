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

public class PDFrameEquivalent {
    public PDFrameEquivalent() { }
    public PDFrameEquivalent(String p0, FileManager p1) { }
    public void dispose(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) {  }
    public String getFrameLayout() throws PDAppServerException { return null; }
    public String getFrameName() { return null; }
    public void insertFrame(PDFrameEquivalent p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void insertMask(PDMaskEquivalent p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void setContainerMode(String p0) throws PDAppServerException {  }
    public void setTopFrame(boolean p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public String update() throws PDAppServerException { return null; }
}
