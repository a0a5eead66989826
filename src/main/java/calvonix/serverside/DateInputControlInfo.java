/*
 * Bundles the values for a date input control: the mask, a container, the field name, the session
 * number and the instance name. The constructor takes instanceName before fieldName.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class DateInputControlInfo
{
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String fieldName;
	public int sessionID;
	public String instanceName;

	public DateInputControlInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID) 
	{
		super();
		this.mask = mask;
		this.container = container;
		this.fieldName = fieldName;
		this.sessionID = sessionID;
		this.instanceName = instanceName;
	}
}
