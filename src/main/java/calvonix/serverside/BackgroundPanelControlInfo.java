/*
 * Holds the mask, instance name and session id a BackgroundPanelControl is built from; the control
 * registers with this mask under this name.
 */
package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

public final class BackgroundPanelControlInfo {
	public PDMaskEquivalent mask;
	public String instanceName;
	public int sessionID;

	public BackgroundPanelControlInfo(PDMaskEquivalent _mask,
			String _instanceName, int _sessionID) {
		mask = _mask;
		instanceName = _instanceName;
		sessionID = _sessionID;
	}
}
