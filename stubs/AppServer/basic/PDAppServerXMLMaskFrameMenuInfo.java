// Stand-in for the application-server framework's control info: what a mask frame with a menu is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskControlEquivalent;

public class PDAppServerXMLMaskFrameMenuInfo {
    final PDMaskControlEquivalent mask;
    final String name;

    public PDAppServerXMLMaskFrameMenuInfo(PDMaskControlEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
