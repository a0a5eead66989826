/*
 * Carries the mask, instance name and session ID that a slider control reads when it is built and
 * registered.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;


public final class TextfieldSliderControlInfo
{
	public PDMaskEquivalent mask; 

	public String instanceName;

	public int sessionID;
	

	public TextfieldSliderControlInfo(PDMaskEquivalent mask,String instanceName, int sessionID)
	{
		this.mask=mask;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
	}
}
