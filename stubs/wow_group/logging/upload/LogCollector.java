package wow_group.logging.upload;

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

public class LogCollector {
    public LogCollector() { }
    public void addFiles(java.io.File p0, java.io.FileFilter p1, String p2, boolean p3) throws PDAppServerException {  }
    public void packFiles(java.io.File p0, String p1, boolean p2) throws PDAppServerException {  }
}
