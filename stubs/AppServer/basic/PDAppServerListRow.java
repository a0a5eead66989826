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

public class PDAppServerListRow {
    public PDAppServerListRow() { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, Application.CLASSIFIED_MANUFACTURER p3) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, Application.CLASSIFIED_MODEL p3) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, Application.EngineInformation p3) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, Variation p3) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, String p3) { }
    public PDAppServerListRow(int p0, String[] p1, String[] p2, String[] p3, PDAppServerXMLFontTag[] p4) { }
    public PDAppServerListRow(Integer p0, String[] p1, String[] p2) { }
    public Object[] fonts;
    public Object object;
    public String[] row_data;
    public int row_id;
    public String getData(String p0) throws PDAppServerException { return null; }
}
