// Stand-in for the application-server framework's control info: what a label is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLLabelInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLLabelInfo(PDMaskEquivalent mask, Object datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
