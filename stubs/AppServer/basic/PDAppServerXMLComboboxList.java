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

public class PDAppServerXMLComboboxList {
    public PDAppServerXMLComboboxList() { }
    public PDAppServerXMLComboboxList(PDAppServerXMLComboboxListInfo p0) { }
    public String[] convertVirtualFieldnames(String[] p0) { return null; }
    public PDAppServerListRow convertVirtualListRow(PDAppServerListRow p0) { return null; }
    public String getValue() { return null; }
    public String processOutput(String p0) { return null; }
    public void requestFocus() throws PDAppServerException {  }
    public void setValue(String p0) throws PDAppServerException {  }
    public void setVisibleState(String p0) throws PDAppServerException {  }
    public void setVisibleStateEnabled() throws PDAppServerException {  }
    public void setVisibleStateHidden() throws PDAppServerException {  }
}
