/*
 * Holds what an EngineBayComponentPositionIndicator is built from: the mask it registers with, an
 * optional container that registers it under fieldName, the instance name and the session number.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class EngineBayComponentPositionIndicatorInfo 
{
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String fieldName;
	public int sessionID;
	public String instanceName;

	public EngineBayComponentPositionIndicatorInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID) 
	{
		super();
		this.mask = mask;
		this.container = container;
		this.instanceName = instanceName;
		this.sessionID = sessionID;
		this.fieldName = fieldName;
	}
}
