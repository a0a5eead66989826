/*
 * Holds what a CarElectronicComponentPositionIndicator is built from. This is the mask it
 * registers with under instanceName, an optional container that receives it under fieldName when
 * non-null, and the session id.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

public final class CarElectronicComponentPositionIndicatorInfo {
	public PDMaskEquivalent mask;
	public PDAppServerControlContainerInterface container;
	public String instanceName;
	public String fieldName;
	public int sessionID;

	public CarElectronicComponentPositionIndicatorInfo(PDMaskEquivalent _mask,
			PDAppServerControlContainerInterface _container,
			String _instanceName, String _fieldName, int _sessionID) {
		mask = _mask;
		container = _container;
		instanceName = _instanceName;
		sessionID = _sessionID;
		fieldName = _fieldName;
	}
}
