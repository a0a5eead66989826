// Stand-in for the application-server framework's control info: what a report is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLReportInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLReportInfo(PDMaskEquivalent mask, Object datasource, String name, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
