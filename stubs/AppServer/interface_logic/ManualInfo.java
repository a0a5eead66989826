package AppServer.interface_logic;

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

public class ManualInfo {
    public ManualInfo() { }
    public static int MANUAL_TYPE_PDF;
    public String getFilePath() { return null; }
    public int getManualType() { return 0; }
    public String getStructurePath() { return null; }
}
