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

public class PDAppServerXMLWizardViewer {
    public PDAppServerXMLWizardViewer() { }
    public PDAppServerXMLWizardViewer(PDAppServerXMLWizardViewerInfo p0) { }
    public String getValue() throws PDAppServerException { return null; }
    public void setWizardPage(String p0, String p1) throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
