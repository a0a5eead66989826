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

public class PDAppServerXMLMaskFrameMenu {
    public PDAppServerXMLMaskFrameMenu() { }
    public PDAppServerXMLMaskFrameMenu(PDAppServerXMLMaskFrameMenuInfo p0, Object p1) { }
    public String addSubMenuItem(MenuPunkt p0, MenuPunkt p1, int p2) throws PDAppServerException { return null; }
    public String removeMenuItem(MenuPunkt p0) throws PDAppServerException { return null; }
    public String replace() throws PDAppServerException { return null; }
    public String setVisible(boolean p0) throws PDAppServerException { return null; }
    public String updateMenuItem(MenuPunkt p0) throws PDAppServerException { return null; }
}
