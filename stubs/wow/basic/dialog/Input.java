package wow.basic.dialog;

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

public class Input {
    public Input() { }
    public int defaultIndex;
    public int interval;
    public int max;
    public int min;
    public int onMax;
    public int step;
    public int type;
    public int value;
    public String[] values;
}
