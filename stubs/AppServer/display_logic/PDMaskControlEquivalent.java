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

public class PDMaskControlEquivalent extends AppServer.display_logic.PDMaskEquivalent {
    public PDMaskControlEquivalent() { }
    public PDMaskControlEquivalent(String p0, FileManager p1) { }
    public long getLong(String p0) throws PDAppServerException { return 0; }
    public String getValue() throws PDAppServerException { return null; }
    public String setTabHeaderVisibility(boolean p0) throws PDAppServerException { return null; }
    public String setTabPageCaption(String[] p0, String[] p1) throws PDAppServerException { return null; }
    public String setTabPageIcon(String[] p0, String[] p1) throws PDAppServerException { return null; }
    public String setTabPageStatus(String[] p0, String[] p1) throws PDAppServerException { return null; }
    public String zoom(String p0) throws PDAppServerException { return null; }
}
