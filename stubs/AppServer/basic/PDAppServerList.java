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

public class PDAppServerList {
    public PDAppServerList() { }
    public static int FILTER_EQUAL;
    public static int FILTER_GREATER_EQUAL;
    public static int FILTER_LES_EQUAL;
    public static int FILTER_LIKE;
    public static int FILTER_NOT_EQUAL;
    public static int ORDER_ASC;
    public static int ORDER_DESC;
    public void clearFieldOrder() throws PDAppServerException {  }
    public void clearFilter() throws PDAppServerException {  }
    public void disableLanguageFilter() throws PDAppServerException {  }
    public PDAppServerListRow[] getBlockDataByIndex(int p0, int p1, String[] p2) throws PDAppServerException { return null; }
    public int getRowCount() throws PDAppServerException { return 0; }
    public PDAppServerListRow getSavedRow(int p0) throws PDAppServerException { return null; }
    public PDAppServerListRow getSavedRow(int p0, String[] p1) throws PDAppServerException { return null; }
    public PDAppServerListRow[] getSavedRows() throws PDAppServerException { return null; }
    public String getValue() throws PDAppServerException { return null; }
    public void setFieldOrder(String p0, int p1) throws PDAppServerException {  }
    public void setFilter(String p0, int p1, String[] p2) throws PDAppServerException {  }
    public void setFilter(String[] p0, int p1, String[] p2) throws PDAppServerException {  }
    public void setMasterRecordID(int p0) throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
