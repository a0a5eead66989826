/*
 * Holds the mask, instance name and session number that a DirectoryChooserControl is built from
 * and later reads back.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public final class DirectoryChooserControlInfo 
{
	public PDMaskEquivalent mask;
	public int sessionID;
	public String instanceName;

	public DirectoryChooserControlInfo(PDMaskEquivalent mask, String instanceName, int sessionID) 
	{
		super();
		this.mask = mask;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
        
	}
}
