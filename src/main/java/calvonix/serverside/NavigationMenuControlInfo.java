/*
 * Carries the mask, optional container, instance name, field name and session ID that
 * NavigationMenuControl reads when constructed and each time it builds an envelope.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class NavigationMenuControlInfo
{

	public PDMaskEquivalent mask;
	/**
	 * May be null, in which case NavigationMenuControl skips container registration.
	 */
	public PDAppServerControlContainerInterface container; 
  public String instanceName;
	public String fieldName;
	public int sessionID;
	
	public NavigationMenuControlInfo(PDMaskEquivalent p_Mask, 
															PDAppServerControlContainerInterface p_Container, 
															String p_InstanceName,
															String p_FieldName, 
															int p_SessionID)
	{
		this.mask        = p_Mask;
		this.container   = p_Container; 
		this.fieldName   = p_FieldName;
		this.sessionID   = p_SessionID;
		this.instanceName= p_InstanceName;
	}
}
