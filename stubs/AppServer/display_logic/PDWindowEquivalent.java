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

public class PDWindowEquivalent {
    public PDWindowEquivalent() { }
    public PDWindowEquivalent(String p0, FileManager p1) { }
    public String dispose(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public String getWindowLayout() throws PDAppServerException { return null; }
    public String getWindowName() { return null; }
    public void insertFrame(PDFrameEquivalent p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public String select() throws PDAppServerException { return null; }
    public void setHidePalette(boolean p0) throws PDAppServerException {  }
    public void setModal(boolean p0) throws PDAppServerException {  }
    public String update() throws PDAppServerException { return null; }
}
