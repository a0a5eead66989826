// Stand-in for the application-server framework's control info: what an HTML viewer is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLHTMLViewerInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLHTMLViewerInfo(PDMaskEquivalent mask, Object datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
