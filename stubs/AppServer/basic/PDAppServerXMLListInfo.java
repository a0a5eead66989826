// Stand-in for the application-server framework's control info: what a grid bound to a list is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLListInfo {
    final PDMaskEquivalent mask;
    final PDAppServerList list;
    final String name;
    final String keyField;
    final String[] showFields;
    final int width;
    final int sessionID;

    public PDAppServerXMLListInfo(PDMaskEquivalent mask, PDAppServerList list, String name, String keyField, String[] showFields, int width, int sessionID) {
        this.mask = mask;
        this.list = list;
        this.name = name;
        this.keyField = keyField;
        this.showFields = showFields;
        this.width = width;
        this.sessionID = sessionID;
    }
}
