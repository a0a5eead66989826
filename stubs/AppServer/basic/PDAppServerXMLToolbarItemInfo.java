// Stand-in for the application-server framework's control info: what a toolbar item is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLToolbarItemInfo {
    final PDMaskEquivalent mask;
    final String name;
    final int sessionID;

    public PDAppServerXMLToolbarItemInfo(PDMaskEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
        this.sessionID = sessionID;
    }
}
