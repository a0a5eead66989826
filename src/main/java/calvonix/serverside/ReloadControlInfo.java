/*
 * Holds the mask, instance name and session number for a ReloadControl. The control registers
 * under instanceName when mask is non-null, and its reload message names both the mask instance
 * and instanceName in the VALUE tag.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * ReloadControlInfo
 * 
 */
public final class ReloadControlInfo 
{

	public PDMaskEquivalent	mask = null;

	public String 				instanceName = null;

	public int 					sessionID = 0;

	/**
	 * ReloadControlInfo Constructor.
	 */
	public ReloadControlInfo(
					PDMaskEquivalent mask,
					String instanceName,
					int sessionID )
	{
		this.mask			= mask;
		this.instanceName	= instanceName;
		this.sessionID		= sessionID;
	}
	
}
