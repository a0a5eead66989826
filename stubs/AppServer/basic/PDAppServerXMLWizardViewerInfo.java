// Stand-in for the application-server framework's control info: what a wizard viewer is created with.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLWizardViewerInfo {
    final PDMaskEquivalent mask;
    final String name;

    public PDAppServerXMLWizardViewerInfo(PDMaskEquivalent mask, Object datasource, String name, String field, int sessionID) {
        this.mask = mask;
        this.name = name;
    }
}
