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

public class ComponentLoader {
    public ComponentLoader() { }
    public static Class loadClass(String p0) throws PDAppServerException { return null; }
    public static PDMaskEquivalent loadMask(Session p0, String p1, String p2, Application p3) throws PDAppServerException { return null; }
}
