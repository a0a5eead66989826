/*
 * Produces the XML for a date input control, registered with its mask and, when present, its
 * container under the field name. show wraps generateValue in a VALUE element. generateValue sends
 * visibility, background, focus once, and the processed value as the long attribute of a DATE
 * element.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class DateInputControl extends PDAppServerControlObject {

	private DateInputControlInfo dateInputInfo;
	private String backgroundcolor = "";

	public DateInputControl(DateInputControlInfo info) {
		if (info.container != null) {
			info.container.registerControl(this, info.fieldName);
		}
		dateInputInfo = info;
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	public void setBackGroundColor(String color) throws PDAppServerException {
		backgroundcolor = color;
	}

	public String generateValue() throws PDAppServerException {
		String outString = "";
		// A call made while update is clear only sets the flag and returns nothing.
		if (!update) {
			update = true;
			return "";
		}
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

		if (backgroundcolor != null) {
			outString += "<BACKGROUND color=\"" + backgroundcolor + "\"/>";
		}

		if (hasFocus) {
			outString += "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}

		// A cleared control sends an empty date once, since cleared is reset after the element is
		// written.
		if (cleared) {
			value = "";
		}
		outString += "<DATE long=\"" + convertToXMLString(processOutput(value))
				+ "\" />";
		cleared = false;
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ dateInputInfo.mask.getInstance() + "\" " + "control=\""
				+ dateInputInfo.instanceName + "\">";
		outString += generateValue();
		outString += "</VALUE>";
		return outString;
	}

	public String getInstanceName() {
		return dateInputInfo.instanceName;
	}
}
