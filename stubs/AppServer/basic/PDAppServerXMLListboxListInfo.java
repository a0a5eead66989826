// Stand-in for the application-server framework's control info: what a listbox bound to a list is created with (as a combobox).
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLListboxListInfo extends PDAppServerXMLComboboxListInfo {
    public PDAppServerXMLListboxListInfo(PDMaskEquivalent mask, PDAppServerList list, String name, String keyField, String showField, int sessionID) {
        super(mask, list, name, keyField, showField, sessionID);
    }
}
