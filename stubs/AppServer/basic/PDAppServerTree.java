// Stand-in for the application-server framework's tree datasource: nodes by parent id and the tree controls bound to them.
package AppServer.basic;

import java.util.*;

public class PDAppServerTree {
    private final List<Object[]> filters = new ArrayList<>();
    private final LinkedHashMap<String, Integer> order = new LinkedHashMap<>();
    private final LinkedHashMap<String, PDAppServerControlObject> controls = new LinkedHashMap<>();
    int masterRecordID;

    public PDAppServerTree() { }

    /** The tree of that name in this session (an in-memory tree). */
    public static PDAppServerTree forName(Session session, String name) {
        return (PDAppServerTree) PDAppServerList.kept(session, "tree:" + name, PDAppServerRAMTree::new);
    }

    List<PDAppServerTreeNode> nodes() { return new ArrayList<>(); }

    void bind(String key, PDAppServerControlObject control) { controls.put(key, control); }

    public void addFilter(String field, int type, String value) throws PDAppServerException {
        filters.add(new Object[] {field, type, new String[] {value}});
    }

    public void addOrder(String field, int direction) throws PDAppServerException {
        order.remove(field);
        order.put(field, direction);
    }

    /** The id of the root: its children are the top nodes. */
    public void setMasterRecordID(int id) throws PDAppServerException { masterRecordID = id; }

    /** The filtered, ordered children of a node. */
    public PDAppServerTreeNode[] getBlockDataByParentID(int parentID) throws PDAppServerException {
        List<PDAppServerTreeNode> out = new ArrayList<>();
        next:
        for (PDAppServerTreeNode n : nodes()) {
            if (n.parent_id != parentID) continue;
            for (Object[] f : filters) {
                if (!PDAppServerList.matches(n.getData((String) f[0]), (Integer) f[1], (String[]) f[2])) continue next;
            }
            out.add(n.select(null));
        }
        List<Map.Entry<String, Integer>> keys = new ArrayList<>(order.entrySet());
        out.sort((a, b) -> {
            try {
                for (Map.Entry<String, Integer> k : keys) {
                    int c = PDAppServerList.compare(a.getData(k.getKey()), b.getData(k.getKey()));
                    if (c != 0) return k.getValue() == PDAppServerList.ORDER_DESC ? -c : c;
                }
            } catch (PDAppServerException e) { }
            return 0;
        });
        return out.toArray(new PDAppServerTreeNode[0]);
    }

    /** The root node (the master record), with the given fields. */
    public PDAppServerTreeNode getParentTreeNode(String[] fields) throws PDAppServerException {
        PDAppServerTreeNode root = getSavedAccessedNode(masterRecordID, fields);
        return root != null ? root : new PDAppServerTreeNode(masterRecordID, 0, 0, 0, true, new String[fields.length], fields);
    }

    public PDAppServerTreeNode getSavedAccessedNode(int id, String[] fields) throws PDAppServerException {
        for (PDAppServerTreeNode n : nodes()) if (n.node_id == id) return n.select(fields);
        return null;
    }

    /** The VALUE fragments of every control bound to this tree. */
    public String show(Hashtable params) throws PDAppServerException {
        StringBuilder out = new StringBuilder();
        for (PDAppServerControlObject c : controls.values()) out.append(c.show(params));
        return out.toString();
    }
}
