// Stand-in for the application-server framework's tree node: node id, parent id, child flag and its field values.
package AppServer.basic;

public class PDAppServerTreeNode implements java.io.Serializable {
    int node_id;
    public int parent_id;
    int level;
    int position;
    public boolean node_hasChildren;
    public boolean node_isExpanded;
    public String[] node_data;
    String[] field_names;

    public PDAppServerTreeNode(int id, int parentId, int level, int position, boolean hasChildren, String[] data, String[] fieldNames) {
        node_id = id;
        parent_id = parentId;
        this.level = level;
        this.position = position;
        node_hasChildren = hasChildren;
        node_data = data;
        field_names = fieldNames;
    }

    /** Value of the named field ("ID" is the node id unless a field has that name); null if there is none. */
    public String getData(String field) throws PDAppServerException {
        for (int i = 0; field_names != null && i < field_names.length && i < node_data.length; i++) {
            if (field.equalsIgnoreCase(field_names[i])) return node_data[i];
        }
        return "ID".equalsIgnoreCase(field) ? String.valueOf(node_id) : null;
    }

    /** A copy holding only the given fields, in that order; all fields when fields is null. */
    PDAppServerTreeNode select(String[] fields) throws PDAppServerException {
        String[] data = fields == null ? node_data.clone() : new String[fields.length];
        for (int i = 0; fields != null && i < fields.length; i++) data[i] = getData(fields[i]);
        PDAppServerTreeNode copy = new PDAppServerTreeNode(node_id, parent_id, level, position, node_hasChildren,
                data, fields == null ? (field_names == null ? null : field_names.clone()) : fields.clone());
        copy.node_isExpanded = node_isExpanded;
        return copy;
    }
}
