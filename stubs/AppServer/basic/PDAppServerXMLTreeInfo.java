// Stand-in for the application-server framework's control info: what a tree bound to a tree datasource is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLTreeInfo {
    final PDMaskEquivalent mask;
    final PDAppServerTree tree;
    final String name;
    final String[] showFields;

    public PDAppServerXMLTreeInfo(PDMaskEquivalent mask, PDAppServerTree tree, String name, String keyField, String[] showFields, int sessionID) {
        this.mask = mask;
        this.tree = tree;
        this.name = name;
        this.showFields = showFields;
    }
}
