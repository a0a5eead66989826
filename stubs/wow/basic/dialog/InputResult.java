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

public class InputResult {
    public InputResult() { }
    public InputResult(int p0, int p1, int p2) { }
    public InputResult(int p0, int p1, String p2) { }
    public int input;
}
