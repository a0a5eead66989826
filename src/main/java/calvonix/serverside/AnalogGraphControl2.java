package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * Same output as AnalogGraphControl, and built from the same AnalogGraphControlInfo type.
 */
public class AnalogGraphControl2 extends PDAppServerControlObject {

	public AnalogGraphControlInfo analogGraphInfo;

	public AnalogGraphControl2(AnalogGraphControlInfo info)
			throws PDAppServerException {
		analogGraphInfo = info;
		// Registration is skipped without a mask, but show still reads the mask instance, so show
		// needs one.
		if (analogGraphInfo.mask != null) {
			analogGraphInfo.mask.registerBusinessComponent(
					analogGraphInfo.instanceName, this);
		}
	}

	public String generateValue() throws PDAppServerException {
		String outString = "";
		outString += "<MESSURED_VALUE value=\"" + convertToXMLString(value)
				+ "\" time=\"" + System.currentTimeMillis() + "\" />";
		return outString;
	}

	/**
	 * This method creates an xml String to instruct the client to show this
	 * control.<br>
	 * 
	 * @param params
	 *            A Map holding Meta information.
	 * @return String The xml String to send to the client to show this control.
	 */

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ analogGraphInfo.mask.getInstance() + "\" " + "control=\""
				+ analogGraphInfo.instanceName + "\">";
		// Visibility is sent on every show, since generateValue here does not check the update
		// flag.
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
		outString += generateValue();
		outString += "</VALUE>";
		return outString;
	}

	/**
	 * getInstanceName returns the instance name of this control.
	 * 
	 */
	public String getInstanceName() {
		return analogGraphInfo.instanceName;
	}

}
