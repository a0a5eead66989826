/*
 * Holds the mask, instance name and session id handed to FileObjectControl's constructor, in
 * public mutable fields.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public final class FileObjectControlInfo {
    // static
    public PDMaskEquivalent mask;
    public String instanceName;

    // dynamic
    public int sessionID;

    public FileObjectControlInfo(PDMaskEquivalent mask, String instanceName, int sessionID) {
        this.mask = mask;
        this.instanceName = instanceName;
        this.sessionID = sessionID;
    }
}
