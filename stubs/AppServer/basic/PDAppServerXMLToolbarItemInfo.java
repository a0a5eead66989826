// Stand-in for the application-server framework's control info: what a toolbar item is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLToolbarItemInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLToolbarItemInfo(PDMaskEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
