// Stand-in for the application-server framework's control info: what a memo field is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLMemoInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLMemoInfo(PDMaskEquivalent mask, Object datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
