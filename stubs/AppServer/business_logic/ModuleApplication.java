package AppServer.business_logic;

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

public class ModuleApplication {
    public ModuleApplication() { }
    public int checkPermission(Session p0, String p1, String p2) throws PDAppServerException { return 0; }
    public String[][] getAvailabledataMask(Session p0) throws PDAppServerException { return null; }
    public String[][] getCustomInterfaceSelectionMask(Session p0) throws PDAppServerException { return null; }
    public String getModuleAppString() throws PDAppServerException { return null; }
    public boolean isCommunicationInterfaceApplication() throws PDAppServerException { return false; }
}
