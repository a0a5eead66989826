/*
 * Holds the mask, instance name and session number that a DefaultDialogFrameControl is constructed
 * from.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public final class DefaultDialogFrameControlInfo 
{
	public PDMaskEquivalent mask;
	public int sessionID;
	public String instanceName;

	public DefaultDialogFrameControlInfo(PDMaskEquivalent mask, String instanceName, int sessionID) 
	{
		super();
		this.mask = mask;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
	}
}
