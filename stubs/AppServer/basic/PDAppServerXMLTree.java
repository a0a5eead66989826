// Stand-in for the application-server framework's tree control: the nodes of its tree datasource; its value is the selected node id.
package AppServer.basic;

public class PDAppServerXMLTree extends PDAppServerControlObject {
    private final PDAppServerTree tree;
    private final String[] showFields;

    public PDAppServerXMLTree(PDAppServerXMLTreeInfo info) {
        super(info.mask, info.name);
        tree = info.tree;
        showFields = info.showFields;
        if (tree != null) tree.bind(info.mask.getInstance() + "." + info.name, this);
    }

    /** Hook: the field names to read from the nodes; unchanged unless overridden. */
    public String[] convertVirtualFieldnames(String[] fieldnames) { return fieldnames; }

    /** Hook: each node before it is sent; unchanged unless overridden. */
    public PDAppServerTreeNode convertVirtualTreeNode(PDAppServerTreeNode node) { return node; }

    /** Visibility, value and focus, then every node below the tree's root, parents before children. */
    public String generateValue() throws PDAppServerException {
        StringBuilder out = new StringBuilder(super.generateValue());
        if (tree != null) nodes(tree.masterRecordID, convertVirtualFieldnames(showFields.clone()), out, new java.util.HashSet<>());
        return out.toString();
    }

    private void nodes(int parent, String[] fields, StringBuilder out, java.util.Set<Integer> seen) throws PDAppServerException {
        for (PDAppServerTreeNode n : tree.getBlockDataByParentID(parent)) {
            if (!seen.add(n.node_id)) continue;
            n = convertVirtualTreeNode(n.select(fields));
            out.append("<NODE id=\"").append(n.node_id).append("\" parent=\"").append(n.parent_id)
               .append("\" children=\"").append(n.node_hasChildren).append("\" expanded=\"").append(n.node_isExpanded).append("\">");
            for (int i = 0; i < n.node_data.length; i++) {
                out.append("<FIELD name=\"").append(n.field_names != null && i < n.field_names.length ? n.field_names[i] : "").append("\">")
                   .append(n.node_data[i] == null ? "" : text(n.node_data[i])).append("</FIELD>");
            }
            out.append("</NODE>");
            nodes(n.node_id, fields, out, seen);
        }
    }
}
