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

public class PDAppServerXMLFontTag {
    public PDAppServerXMLFontTag() { }
    public PDAppServerXMLFontTag(String p0, String p1, int p2, int p3) { }
    public static int fsBOLD;
    public static int fsITALIC;
    public static int fsNORMAL;
    public static String ftARIAL;
}
