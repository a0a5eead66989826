/*
 * Holds the construction data for the bottom menu controls. This is the mask they register with,
 * an optional container that also receives the control under fieldName when non-null, the instance
 * name and the session id.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class BottomMenuControlInfo {
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String fieldName;
	public int sessionID;

	public BottomMenuControlInfo(PDMaskEquivalent _mask,
			PDAppServerControlContainerInterface _container,
			String _instanceName, String _fieldName, int _sessionID) {
		mask = _mask;
		container = _container;
		fieldName = _fieldName;
		sessionID = _sessionID;
		instanceName = _instanceName;
	}
}
