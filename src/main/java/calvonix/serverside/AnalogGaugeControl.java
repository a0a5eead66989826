package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * Gauge control whose reply carries the measured value plus any limit, range, number format and
 * validity elements set beforehand.
 */
public class AnalogGaugeControl extends PDAppServerControlObject {

	public AnalogGaugeControlInfo analogGaugeInfo;
	/**
	 * Each of these four fields holds a finished XML element, or stays empty so nothing is sent
	 * for it.
	 */
	private String limits = "";
	private String ranges = "";
	private String numberFormat = "";
	private String checkValidLimits = "";

	public AnalogGaugeControl(AnalogGaugeControlInfo info)
			throws PDAppServerException {
		analogGaugeInfo = info;
		// A control built without a mask is not registered, and show reads the mask instance, so
		// show needs one.
		if (analogGaugeInfo.mask != null) {
			analogGaugeInfo.mask.registerBusinessComponent(
					analogGaugeInfo.instanceName, this);
		}
	}

	/**
	 * Elements always follow this order: value, limit, range, number format, validity check.
	 */
	public String generateValue() throws PDAppServerException {
		String outString = "";
		outString += "<MESSURED_VALUE value=\"" + convertToXMLString(value)
				+ "\" />";
		outString += limits;
		outString += ranges;
		outString += numberFormat;
		outString += checkValidLimits;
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
				+ analogGaugeInfo.mask.getInstance() + "\" " + "control=\""
				+ analogGaugeInfo.instanceName + "\">";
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
		return analogGaugeInfo.instanceName;
	}

	/**
	 * A later call replaces the earlier limit; the doubles print in Java's default form, e.g. 0.0
	 * and 120.5.
	 */
	public void setLimit(double min, double max) {
		limits = "<LIMIT start=\"" + min + "\" end=\"" + max + "\" />";
	}

	public void setRange(double min, double max) {
		ranges = "<RANGE start=\"" + min + "\" end=\"" + max + "\" />";
	}

	public void setNumberFormat(String number_format) {
		numberFormat = "<NUMBER_FORMAT rule=\"" + number_format + "\" />";
	}

	public void setCheckValidLimits(boolean validity) {
		checkValidLimits = "<CHECK_VALID_LIMITS validity=\"" + validity + "\" />";
	}
}
