package AppServer.enums;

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

public enum MainScreenView {
    MAIN_SCREEN_FUNCTION_VIEW, MAIN_SCREEN_SYSTEM_VIEW, MAIN_SCREEN_BRAROLIN;
    public String getDesc() { return null; }
    public int getID() { return 0; }
    public static MainScreenView getItem(int p0) throws PDAppServerException { return null; }
}
