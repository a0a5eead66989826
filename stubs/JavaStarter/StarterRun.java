package JavaStarter;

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

public class StarterRun {
    public StarterRun() { }
    public static String createDateString(GregorianCalendar p0) { return null; }
    public static GregorianCalendar getApplicationExpireDate(String p0, String p1, String p2) throws PDAppServerException { return null; }
}
