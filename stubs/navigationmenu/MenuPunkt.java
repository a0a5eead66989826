package navigationmenu;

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

public class MenuPunkt {
    public MenuPunkt() { }
    public MenuPunkt(String p0, int p1, int p2) { }
    public MenuPunkt(String p0, String p1, int p2, int p3) { }
    public int getId() throws PDAppServerException { return 0; }
    public String getName() { return null; }
    public void setName(String p0) throws PDAppServerException {  }
    public void setStatus(int p0) {  }
    public String updateMenuItem(MenuPunkt p0) throws PDAppServerException { return null; }
}
