package AppServer.business_logic;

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

public class ArrayPos {
    public ArrayPos() { }
    public static ArrayPos AC_AND_TRUCK_DIAGNOSIS_MODULE;
    public static ArrayPos AD_TD_MODULE;
    public static ArrayPos AIRCON_TARGET_DATA;
    public static ArrayPos EOBD_CODES2;
    public static ArrayPos EOBD_MODULE;
    public static ArrayPos FAKTURA_MODULE;
    public static ArrayPos KAMM_AW_MODULE;
    public static ArrayPos SELF_DIAGNOSIS;
    public static ArrayPos SERVICE_MODULE;
    public static ArrayPos SERVICE_RECEPTION_DATA;
    public static ArrayPos SERVICE_RECEPTION_DATA_KAMM;
    public static ArrayPos SERVICE_RECEPTION_MODULE;
    public static ArrayPos WERBAS_CONNECT_MODULE;
    public static ArrayPos WOW_COOLIUS2700PC_MODULE;
    public int getArray() { return 0; }
    public static ArrayPos[] getArrayPos(int p0, int p1) { return null; }
    public static ArrayPos[] getArrayPos(int p0, int p1, int p2) { return null; }
    public static ArrayPos[] getArrayPos(int p0, int p1, int p2, int p3) { return null; }
    public static ArrayPos[] getArrayPos(int p0, int p1, int p2, int p3, int p4) { return null; }
    public ArrayPos[] getModules() { return null; }
    public int getPos() { return 0; }
}
