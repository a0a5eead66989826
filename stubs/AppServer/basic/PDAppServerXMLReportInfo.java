// Stand-in for the application-server framework's control info: what a report is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLReportInfo {
    final PDMaskEquivalent mask;
    final Object datasource;
    final String name;
    final int sessionID;

    public PDAppServerXMLReportInfo(PDMaskEquivalent mask, Object datasource, String name, int sessionID) {
        this.mask = mask;
        this.datasource = datasource;
        this.name = name;
        this.sessionID = sessionID;
    }
}
