package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Holder of the mask, instance name and session id handed to AnalogGaugeControl.
 */
public final class AnalogGaugeControlInfo {
	public AnalogGaugeControlInfo(PDMaskEquivalent _mask,
			String _instanceName, int _sessionID) {
		mask = _mask;
		instanceName = _instanceName;
		sessionID = _sessionID;
	}

	public PDMaskEquivalent mask;

	/**
	 * Hold the name by which this will be referenced in a client command.
	 * 
	 */
	public String instanceName;
	public int sessionID;
}
