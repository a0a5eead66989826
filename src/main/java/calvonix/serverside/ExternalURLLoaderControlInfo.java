/*
 * Holds the mask, control instance name and session ID for ExternalURLLoaderControl; the
 * constructor sets these public fields, and the control reads them directly.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
* Contains compile time information of the control 
* ExternalURLLoaderControl.
 */

public final class ExternalURLLoaderControlInfo
{
    public PDMaskEquivalent mask;
    public String instanceName;
    public int sessionID;
    public ExternalURLLoaderControlInfo(PDMaskEquivalent maskEquivalent, 
        String controlInstanceName, int sessionID) {	 	
        this.mask = maskEquivalent;
        this.instanceName = controlInstanceName;
        this.sessionID = sessionID;
    }
    
}
