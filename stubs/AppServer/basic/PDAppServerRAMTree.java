// Stand-in for the application-server framework's in-memory tree datasource: nodes kept in insertion order.
package AppServer.basic;

import java.util.*;

public class PDAppServerRAMTree extends AppServer.basic.PDAppServerTree {
    private final List<PDAppServerTreeNode> nodes = new ArrayList<>();

    public PDAppServerRAMTree() { }

    List<PDAppServerTreeNode> nodes() { return nodes; }

    public void insertTreeNode(PDAppServerTreeNode node) { nodes.add(node); }
}
