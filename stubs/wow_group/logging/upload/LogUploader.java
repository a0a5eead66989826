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

public class LogUploader {
    public LogUploader() { }
    public LogUploader(String p0, String p1, String p2, int p3) { }
    public boolean uploadLogfile(java.io.File p0, boolean p1) throws PDAppServerException { return false; }
}
