/*
 * Carries the construction arguments for FileSearchInterFaceControl: the required mask, an
 * optional container with its field name, and the instance name and session id.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class FileSearchInterFaceControlInfo {

    // static
    public PDAppServerControlContainerInterface container;

    public PDMaskEquivalent mask;
    
    public String fieldName;
    public String instanceName;
    
    // dynamic
    public int sessionID;

    /**
     * The parameter order is mask, container, instanceName, fieldName; the two strings share a
     * type, so swapping them still compiles.
     */
    public FileSearchInterFaceControlInfo( PDMaskEquivalent mask,
        PDAppServerControlContainerInterface container,
        String instanceName,
        String fieldName,      
        int sessionID)
    {
        this.mask = mask;
        this.container = container;
        this.fieldName = fieldName;
        this.sessionID = sessionID;
        this.instanceName = instanceName;

    }
}
