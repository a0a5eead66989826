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

public class PDAppServerSelect {
    public PDAppServerSelect() { }
    public void addFilter(String p0, String p1) throws PDAppServerException {  }
    public String[] getFieldsByRecordID(int p0, String[] p1) throws PDAppServerException { return null; }
    public void setMasterRecordID(int p0) throws PDAppServerException {  }
}
