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

public class ListConfiguration {
    public ListConfiguration() { }
    public String datasourceType;
    public static ListConfiguration get(String p0) throws PDAppServerException { return null; }
}
