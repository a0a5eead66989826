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

public class PDAppServerXMLImage {
    public PDAppServerXMLImage() { }
    public PDAppServerXMLImage(PDAppServerXMLImageInfo p0) { }
    public void setLocation(String p0) throws PDAppServerException {  }
    public void setScaling(boolean p0) throws PDAppServerException {  }
    public void setUrl(String p0) throws PDAppServerException {  }
    public void setVisibleStateEnabled() throws PDAppServerException {  }
    public void setVisibleStateHidden() throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
