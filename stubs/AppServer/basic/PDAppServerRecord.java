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

public class PDAppServerRecord {
    public PDAppServerRecord() { }
    public void deleteRecord(int p0) throws PDAppServerException {  }
    public int deleteRecord_(int p0) throws PDAppServerException { return 0; }
    public void editRecord(int p0, String[] p1, String[] p2) throws PDAppServerException {  }
    public int editRecord_(int p0, String[] p1, String[] p2) throws PDAppServerException { return 0; }
    public String[] getFieldsByRecordID(String[] p0, int p1) throws PDAppServerException { return null; }
    public PDAppServerListRow getListRowByRecordID(int p0) throws PDAppServerException { return null; }
    public int newRecord(String[] p0, String[] p1, int p2) throws PDAppServerException { return 0; }
    public int newRecordWithID(int p0, String[] p1, String[] p2, int p3) throws PDAppServerException { return 0; }
    public void setMasterRecordID(int p0) throws PDAppServerException {  }
}
