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

public class Session {
    public Session() { }
    public int companyID;
    public int languageID;
    public int realSessionID;
    public String templateBaseStyle;
    public String templateStyle;
    public String userID;
    public void addBoolParam(String p0, boolean p1) throws PDAppServerException {  }
    public void addParam(String p0, Object p1) {  }
    public boolean getBoolParam(String p0) throws PDAppServerException { return false; }
    public String getMessage(int p0) throws PDAppServerException { return null; }
    public Object getParam(String p0) { return null; }
    public String getPermissionCode() throws PDAppServerException { return null; }
    public String getStringParam(String p0) { return null; }
    public void rmvParam(String p0) throws PDAppServerException {  }
}
