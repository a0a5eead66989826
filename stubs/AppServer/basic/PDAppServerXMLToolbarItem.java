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

public class PDAppServerXMLToolbarItem {
    public PDAppServerXMLToolbarItem() { }
    public PDAppServerXMLToolbarItem(PDAppServerXMLToolbarItemInfo p0) { }
    public void setVisibleState(String p0) throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
