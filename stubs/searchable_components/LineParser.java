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

public class LineParser {
    public LineParser() { }
    public LineParser(FzgDataProvider p0, IdentificationProvider[] p1) { }
    public void init(Application p0, IdentificationProvider[] p1, Session p2) throws PDAppServerException {  }
    public LineParserResult parseLine(Object p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException { return null; }
    public LineParserResult parseLineComplete(Suggestion p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException { return null; }
}
