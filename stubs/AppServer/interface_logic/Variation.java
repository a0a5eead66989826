package AppServer.interface_logic;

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

public class Variation {
    public Variation() { }
    public Variation(Variation[] p0, String p1, Object p2, boolean p3) { }
    public Variation(String p0, String p1) { }
    public Variation[] children;
    public Object data;
    public String desc;
    public boolean expired;
    public String info;
    public Variation parent;
    public boolean preselectable;
    public PDMaskInformation getDataMask(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
}
