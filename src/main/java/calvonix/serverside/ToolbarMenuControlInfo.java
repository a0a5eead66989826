/*
 * Holds what a toolbar menu control needs at construction, namely the mask, an optional container,
 * names and the session ID.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;


public final class ToolbarMenuControlInfo
{
	/**
	 * Must not be null, because the control registers with the mask unconditionally.
	 */
	public PDMaskEquivalent mask;

	/**
	 * May be null, in which case container registration is skipped.
	 */
	public PDAppServerControlContainerInterface container; 

	public String instanceName;

	public String fieldName;

	public int sessionID;

	public ToolbarMenuControlInfo(PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID)
	{
		this.mask = mask;
		this.container = container;
		this.fieldName = fieldName;
		this.sessionID = sessionID;
		this.instanceName = instanceName;
	}
}
