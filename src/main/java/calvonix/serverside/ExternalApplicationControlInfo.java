/*
 * Holds the mask, control instance name and session ID for ExternalApplicationControl; the
 * constructor sets these public fields, and the control reads them directly.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
* Contains compile time information of the control 
* ExternalApplicationControl.
 */

public final class ExternalApplicationControlInfo
{
    public PDMaskEquivalent mask;
    public String instanceName;
    public int sessionID;
    public ExternalApplicationControlInfo(PDMaskEquivalent maskEquivalent, 
        String controlInstanceName, int sessionID) {	 	
        this.mask = maskEquivalent;
        this.instanceName = controlInstanceName;
        this.sessionID = sessionID;
    }
    
}
