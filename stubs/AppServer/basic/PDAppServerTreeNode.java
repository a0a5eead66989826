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

public class PDAppServerTreeNode {
    public PDAppServerTreeNode() { }
    public PDAppServerTreeNode(int p0, int p1, int p2, int p3, boolean p4, String[] p5, String[] p6) { }
    public String[] node_data;
    public boolean node_hasChildren;
    public boolean node_isExpanded;
    public int parent_id;
    public String getData(String p0) throws PDAppServerException { return null; }
}
