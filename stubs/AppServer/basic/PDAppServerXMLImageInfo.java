// Stand-in for the application-server framework's control info: what an image is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLImageInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLImageInfo(PDMaskEquivalent mask, Object datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
