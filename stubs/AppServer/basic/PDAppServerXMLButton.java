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

public class PDAppServerXMLButton {
    public PDAppServerXMLButton() { }
    public PDAppServerXMLButton(PDAppServerXMLButtonInfo p0) { }
    public void requestFocus() throws PDAppServerException {  }
    public void setButtonImageLocation(String p0) throws PDAppServerException {  }
    public void setButtonImageURL(String p0) throws PDAppServerException {  }
    public void setToolTipText(String p0) throws PDAppServerException {  }
    public void setValue(String p0) throws PDAppServerException {  }
    public void setVisibleState(String p0) throws PDAppServerException {  }
    public void setVisibleStateDisabled() throws PDAppServerException {  }
    public void setVisibleStateEnabled() throws PDAppServerException {  }
    public void setVisibleStateHidden() throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
