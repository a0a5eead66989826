/*
 * Parameter holder for ScreenshotControl and ScreenshotMantisControl. Both register with container
 * under fieldName when container is non-null, and always register with mask under instanceName, so
 * mask must be set.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * ScreenshotControlInfo
 * 
 */
public final class ScreenshotControlInfo 
{

	public PDMaskEquivalent	mask = null;

	/**
	 * May be null; the control is then registered with the mask alone.
	 */
	public PDAppServerControlContainerInterface container = null;
	
	public String 				instanceName = null;
	
	public String                 fieldName = null;

	public int 					sessionID = 0;

	/**
	 * ScreenshotControlInfo Constructor.
	 */
	public ScreenshotControlInfo(
					PDMaskEquivalent mask,
					PDAppServerControlContainerInterface container,
					String instanceName,
					String fieldName,
					int sessionID )
	{
		this.mask            = mask;
		this.container       = container;
		this.instanceName    = instanceName;
		this.sessionID       = sessionID;
		this.fieldName =       fieldName;
	}
	
}
