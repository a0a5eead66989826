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

public class FileNameEndswithFilter implements java.io.FileFilter {
    public FileNameEndswithFilter() { }
    public FileNameEndswithFilter(String p0, boolean p1) { }
    public FileNameEndswithFilter(String[] p0, boolean p1) { }
    public boolean accept(java.io.File p0) { return false; }
}
