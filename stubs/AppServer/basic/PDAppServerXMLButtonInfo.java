// Stand-in for the application-server framework's control info: what a button is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLButtonInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLButtonInfo(PDMaskEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
