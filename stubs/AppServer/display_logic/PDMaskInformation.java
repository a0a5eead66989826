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

public class PDMaskInformation {
    public PDMaskInformation() { }
    public PDMaskInformation(Application p0, String p1, String p2, int p3, int p4) { }
    public String displayName;
    public int height;
    public int witdh;
    public String getClassName(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public PDMaskEquivalent getMaskInstance(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public void setInternalMaskWindowContext(String p0) throws PDAppServerException {  }
}
