package wow_group.logging;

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

public class WOWGroupLogger {
    public WOWGroupLogger() { }
    public WOWGroupLogger(ModuleEnum p0, Class p1) { }
    public void data(LogLevel p0, String p1, String p2, String p3, Application.DOCUMENT p4) throws PDAppServerException {  }
    public void debug(LogLevel p0, String p1, String p2) {  }
    public void debug(LogLevel p0, String p1, String p2, Application.DOCUMENT p3) throws PDAppServerException {  }
    public void error(String p0, String p1) throws PDAppServerException {  }
    public void error(String p0, String p1, Exception p2, boolean p3) {  }
    public void info(LogLevel p0, String p1, String p2) throws PDAppServerException {  }
    public static void logWarning(LogLevel p0, ModuleEnum p1, Class p2, String p3, String p4) throws PDAppServerException {  }
    public void meta(LogLevel p0, String p1, String p2) {  }
}
