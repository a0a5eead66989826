/*
 * Carries the construction arguments for IEViewerControl: the mask it registers with, an optional
 * container with its field name, the instance name and the session id.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class IEViewerControlInfo {
    // static
   public PDMaskEquivalent mask;
    public PDAppServerControlContainerInterface container;
    public String instanceName;
    public String fieldName;

    // dynamic
    public int sessionID;

    /**
     * Both strings share a type, so calls must keep instanceName before fieldName.
     */
    public IEViewerControlInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID) {
        this.mask = mask;
        this.container = container;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
        this.fieldName = fieldName;
    }
}
