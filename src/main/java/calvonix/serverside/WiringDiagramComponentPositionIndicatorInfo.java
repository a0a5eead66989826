/*
 * Bundles the mask, optional container, instance and field names, and the session ID that a
 * position indicator reads during construction.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;


public final class WiringDiagramComponentPositionIndicatorInfo
{
	public PDMaskEquivalent mask;

	/**
	 * May be null; the indicator then skips container registration but still registers with the
	 * mask.
	 */
	public PDAppServerControlContainerInterface container; 

	public String instanceName;

	public String fieldName;

	public int sessionID;
	

	public WiringDiagramComponentPositionIndicatorInfo(PDMaskEquivalent mask,PDAppServerControlContainerInterface container,String instanceName, String fieldName, int sessionID)
	{
		this.mask=mask;
		this.container = container;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
		this.fieldName = fieldName;
	}
}
