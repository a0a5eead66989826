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

public class PDAppServerXMLMaskFrame {
    public PDAppServerXMLMaskFrame() { }
    public PDAppServerXMLMaskFrame(PDAppServerXMLMaskFrameInfo p0) { }
    public String getInstanceName() throws PDAppServerException { return null; }
    public String replace() throws PDAppServerException { return null; }
    public String replace(PDFrameEquivalent p0) throws PDAppServerException { return null; }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
