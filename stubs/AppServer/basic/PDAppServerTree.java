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

public class PDAppServerTree {
    public PDAppServerTree() { }
    public void addFilter(String p0, int p1, String p2) throws PDAppServerException {  }
    public void addOrder(String p0, int p1) throws PDAppServerException {  }
    public PDAppServerTreeNode[] getBlockDataByParentID(int p0) throws PDAppServerException { return null; }
    public PDAppServerTreeNode getParentTreeNode(String[] p0) throws PDAppServerException { return null; }
    public PDAppServerTreeNode getSavedAccessedNode(int p0, String[] p1) throws PDAppServerException { return null; }
    public void setMasterRecordID(int p0) throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
