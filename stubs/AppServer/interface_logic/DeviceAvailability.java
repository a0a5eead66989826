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

public class DeviceAvailability {
    public DeviceAvailability() { }
    public DeviceAvailability(int p0, int p1, String p2, String p3) { }
    public int getAvailabilityState() throws PDAppServerException { return 0; }
    public String getBlockingMaskInstanceName() throws PDAppServerException { return null; }
    public int getDeviceID() throws PDAppServerException { return 0; }
    public String getDeviceName() throws PDAppServerException { return null; }
}
