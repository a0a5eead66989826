package wow.mobile.db.tools;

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

public class StringElementSplitter {
    public StringElementSplitter() { }
    public StringElementSplitter(String p0) { }
    public int getNextNumber() { return 0; }
    public String getNextString() { return null; }
    public boolean hasMoreElements() { return false; }
}
