/*
 * Carries the mask, instance name and session number that a ProgressBarControl takes at
 * construction. The control registers with the mask under instanceName only when mask is non-null.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public final class ProgressBarControlInfo
{

	public PDMaskEquivalent	mask			= null;

	public String				instanceName		= null;

	public int					sessionID			= 0;

	/**
	 * ProgressBarControlInfo Constructor.
	 */
	public ProgressBarControlInfo(
			PDMaskEquivalent mask,
			String instanceName,
			int sessionID)
	{
		this.mask = mask;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
	}

}
