// Stand-in for the application-server framework's control info: what a combobox bound to a list is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLComboboxListInfo {
    final PDMaskEquivalent mask;
    final PDAppServerList list;
    final String name;
    final String showField;

    public PDAppServerXMLComboboxListInfo(PDMaskEquivalent mask, PDAppServerList list, String name, String keyField, String showField, int sessionID) {
        this.mask = mask;
        this.list = list;
        this.name = name;
        this.showField = showField;
    }
}
