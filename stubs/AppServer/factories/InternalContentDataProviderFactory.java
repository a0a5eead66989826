package AppServer.factories;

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

public class InternalContentDataProviderFactory {
    public InternalContentDataProviderFactory() { }
    public InternalContentDataProviderFactory(Application p0) { }
    public Application.FUNCTION_DOCUMENT[] getContentDocuments(Application.DOCUMENT p0, int p1, String p2, ContentAnchorFilter[] p3, Session p4, Hashtable p5, XMLDisplayPluginContainer p6) throws PDAppServerException { return null; }
}
