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

public class PDAppServerXMLTree {
    public PDAppServerXMLTree() { }
    public PDAppServerXMLTree(PDAppServerXMLTreeInfo p0) { }
    public String[] convertVirtualFieldnames(String[] p0) { return null; }
    public PDAppServerTreeNode convertVirtualTreeNode(PDAppServerTreeNode p0) { return null; }
    public String getValue() throws PDAppServerException { return null; }
    public String processOutput(String p0) { return null; }
    public void requestFocus() throws PDAppServerException {  }
}
