// Stand-in for the application-server framework's control info: what a grid bound to a list is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLListInfo {
    final PDMaskEquivalent mask;
    final PDAppServerList list;
    final String name;
    final String[] showFields;

    public PDAppServerXMLListInfo(PDMaskEquivalent mask, PDAppServerList list, String name, String keyField, String[] showFields, int width, int sessionID) {
        this.mask = mask;
        this.list = list;
        this.name = name;
        this.showFields = showFields;
    }
}
