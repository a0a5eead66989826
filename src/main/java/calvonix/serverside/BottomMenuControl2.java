/*
 * Produces the XML for a bottom menu that registers with its mask and optional container like the
 * soft key menu, but sends the menu text in a status attribute. show wraps generateValue in a
 * VALUE element addressed by mask instance and control name. replaceMenuString builds a standalone
 * VALUE message carrying a position to remove and the new items.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;

import java.util.Hashtable;

/**
 * Like BottomMenuControl without button sizes; the value element carries the menu status.
 */
public class BottomMenuControl2 extends PDAppServerControlObject {

	private BottomMenuControlInfo bottomMenuInfo;

	private String backgroundcolor = "";

	public BottomMenuControl2(BottomMenuControlInfo info) {
		if (info.container != null) {
			info.container.registerControl(this, info.fieldName);
		}
		bottomMenuInfo = info;
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	public void setBackGroundColor(String color) throws PDAppServerException {
		backgroundcolor = color;
	}

	public String generateValue() throws PDAppServerException {
		String outString = "";
		// While update is clear, the call returns nothing and sets the flag, so only the following
		// call emits the elements.
		if (!update) {
			update = true;
			return "";
		}
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

		if (backgroundcolor != null) {
			outString += "<BACKGROUND color=\"" + backgroundcolor + "\"/>";
		}

		// Focus is sent once, because the flag is reset as soon as the element is written.
		if (hasFocus) {
			outString += "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}

		if (cleared) {
			value = "";
		}
		outString += "<MENU_ITEMS status=\"" + PDBasicObject.convertToXMLString(processOutput(value)) + "\" />";
		cleared = false;
		return outString;
	}
	
	/**
	 * This message bypasses generateValue, so update, cleared and the stored value are left as
	 * they were.
	 */
	public String replaceMenuString(String sMenuPosition, String sMenuString)
			throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ bottomMenuInfo.mask.getInstance() + "\" " + "control=\""
				+ bottomMenuInfo.instanceName + "\">";
		outString += "<REMOVE_MENU_POS status=\""
				+ convertToXMLString(sMenuPosition) + "\" />";
		outString += "<MENU_ITEMS status=\"" + convertToXMLString(sMenuString)
				+ "\" />";
		outString += "</VALUE>";
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ bottomMenuInfo.mask.getInstance() + "\" " + "control=\""
				+ bottomMenuInfo.instanceName + "\">";
		outString += generateValue();
		outString += "</VALUE>";
		return outString;
	}
	
	public String getInstanceName() {
		return bottomMenuInfo.instanceName;
	}
}
