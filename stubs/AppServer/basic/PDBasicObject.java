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

public class PDBasicObject {
    public PDBasicObject() { }
    public static boolean DEVELOPMENT_MODE;
    public static String convertLongToDateString(long p0, String p1) { return null; }
    public static String convertToXMLString(String p0) { return null; }
    public static boolean getBool(String p0) { return false; }
    public static int getInt(String p0) { return 0; }
    public static int getInt(String p0, int p1) { return 0; }
    public static String[] getStringArray(String p0, String p1) { return null; }
    public static String getXMLAttribute(String p0, String p1, String p2) { return null; }
    public static Hashtable getXMLParameterList(String p0, String p1, String p2) throws PDAppServerException { return null; }
    public static void log(int p0, String p1, String p2, int p3, String p4) {  }
    public static void setError(int p0, String p1, String p2, int p3, String p4) throws PDAppServerException {  }
    public static void setLogLevel(int p0) {  }
}
