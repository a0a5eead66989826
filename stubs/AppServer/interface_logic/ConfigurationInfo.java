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

public class ConfigurationInfo {
    public ConfigurationInfo() { }
    public ConfigurationInfo(int p0, String p1) { }
    public String getCaption() { return null; }
    public String getGroupName() { return null; }
    public PDMaskInformation getMaskInfo(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public int getType() throws PDAppServerException { return 0; }
    public boolean isGroupable() { return false; }
}
