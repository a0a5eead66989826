// Stand-in for the application-server framework's control info: what a mask frame is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLMaskFrameInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLMaskFrameInfo(PDMaskEquivalent mask, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
