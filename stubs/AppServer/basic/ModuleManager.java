package AppServer.basic;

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

public class ModuleManager {
    public ModuleManager() { }
    public ModuleManager(String p0, String p1) { }
    public static String[] getApplicationClassNames() { return null; }
    public static String[] getModuleNames() { return null; }
    public static String[] getTemplatePaths(String[] p0) { return null; }
    public static String prepareURL(String p0) throws PDAppServerException { return null; }
}
