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

public class InternalStorageDataProviderFactory {
    public InternalStorageDataProviderFactory() { }
    public InternalStorageDataProviderFactory(Application p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) { }
    public boolean existInternalStorageInterface(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return false; }
    public InternalStorageInterface getInternalStorageInterface(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public void showClientDetailInformationMask(String p0, PDMaskEquivalent p1, Object p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException {  }
    public void showClientSearchMask(String p0, PDMaskEquivalent p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
}
