/*
 * Parameter bundle for SearchablePopupFieldControl. The control registers with container under
 * fieldName if container is non-null, and always with mask under instanceName. Mask must be
 * non-null.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class SearchablePopupFieldControlInfo {

	public PDMaskEquivalent	mask				= null;

	/**
	 * Null skips container registration; the field is then reachable only through the mask.
	 */
	public PDAppServerControlContainerInterface container = null;
	
	/**
	 * Also appears as the control attribute in every VALUE tag the control sends.
	 */
	public String            instanceName		= null;
	
	public String                 fieldName			= null;

	public int               sessionID          = 0;


	/**
	 * SearchablePopupFieldControlInfo Constructor.
	 */
	public SearchablePopupFieldControlInfo(
					PDMaskEquivalent mask,
					PDAppServerControlContainerInterface container,
					String instanceName,
					String fieldName,
					int sessionID )
	{
		this.mask         = mask;
		this.container    = container;
		this.fieldName    = fieldName;
		this.sessionID    = sessionID;

		this.instanceName    = instanceName;
	}

}
