package searchable_components;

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

public class Suggestion {
    public Suggestion() { }
    public Suggestion(String p0, int p1, int p2, String p3, boolean p4) { }
    public Suggestion(String p0, int p1, int p2, String p3, String p4, String p5, boolean p6) { }
    public boolean isVisible;
    public String replace;
    public int type;
    public String value;
    public static Suggestion fromSuggestionString(String p0) throws PDAppServerException { return null; }
    public static String getIdentificationItemIdent(Application.CLASSIFIED_MODEL p0) throws PDAppServerException { return null; }
    public static String getModelItemIdent(Application.CLASSIFIED_MODEL p0) throws PDAppServerException { return null; }
}
