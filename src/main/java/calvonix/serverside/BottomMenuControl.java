/*
 * Produces the XML for a bottom menu with soft keys, registered with the mask and, when a
 * container is given, with that container under the field name. show wraps generateValue in a
 * VALUE element. generateValue emits nothing on a call made while the update flag is clear.
 * Otherwise it sends visibility, background, focus, the menu items and the button positions and
 * widths. replaceMenuString builds a separate message that removes a menu position and sends new
 * items without touching that state.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;

import java.util.Hashtable;

public class BottomMenuControl extends PDAppServerControlObject {

	/**
	 * Both arrays start empty, which keeps the button elements out of the output until
	 * setButtonSizes accepts a pair.
	 */
	String[] buttonPos = new String[0];
	String[] buttonWidth = new String[0];

	private BottomMenuControlInfo bottomMenuInfo;
	private String backgroundcolor = "";

	public BottomMenuControl(BottomMenuControlInfo info) {
		if (info.container != null) {
			info.container.registerControl(this, info.fieldName);
		}
		bottomMenuInfo = info;
		// The mask is dereferenced without a check, so info.mask must be non-null.
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	public void setBackGroundColor(String color) throws PDAppServerException {
		backgroundcolor = color;
	}
	
	/**
	 * This methods sets the width and position of the soft keys<br>
	 * 
	 * @param pos
	 *            The array of positions, starting with left
	 * @param width
	 *            The array of widths, same length as pos
	 */
	public void setButtonSizes(String[] pos, String[] width) {
		// On a length mismatch the previous arrays stay in place. Accepted arrays are stored by
		// reference, so later changes to them show up in the output.
		if (pos.length != width.length) {
			log(0,
					"calvonix.serverside.BottomMenuControl",
					"setButtonSizes", 4,
					"length not equal for pos and width");
			return;
		}
		buttonPos = pos;
		buttonWidth = width;

	}

	public String generateValue() throws PDAppServerException {
		StringBuffer outString = new StringBuffer();
		if (!update) {
			update = true;
			return "";
		}
		outString.append("<VISIBLE_STATUS status=\"");
		outString.append(visibleState);
		outString.append("\" />");

		// The color defaults to the empty string, so the element is sent with an empty color
		// unless setBackGroundColor was given null.
		if (backgroundcolor != null) {
			outString.append("<BACKGROUND color=\"");
			outString.append(backgroundcolor);
			outString.append("\"/>");
		}

		if (hasFocus) {
			outString.append("<HAS_FOCUS status=\"yes\" />");
			hasFocus = false;
		}

		// A cleared control sends empty menu items once, since cleared is reset after the element
		// is written.
		if (cleared) {
			value = "";
		}
		outString.append("<MENU_ITEMS string=\"");
		outString.append(PDBasicObject.convertToXMLString(processOutput(value)));
		outString.append("\" />");
		cleared = false;

		// The soft key sizes go as "10;50" lists, once setButtonSizes has accepted a pair.
		if (buttonPos.length > 0) {
			outString.append("<BUTTON_POS string=\"");
			outString.append(PDBasicObject.convertToXMLString(String.join(";", buttonPos)));
			outString.append("\" />");
			outString.append("<BUTTON_WIDTH string=\"");
			outString.append(PDBasicObject.convertToXMLString(String.join(";", buttonWidth)));
			outString.append("\" />");
		}

		return outString.toString();
	}

	public String replaceMenuString(String sMenuPosition, String sMenuString)
			throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ bottomMenuInfo.mask.getInstance() + "\" " + "control=\""
				+ bottomMenuInfo.instanceName + "\">";
		outString += "<REMOVE_MENU_POS status=\""
				+ convertToXMLString(sMenuPosition) + "\" />";
		outString += "<MENU_ITEMS string=\"" + convertToXMLString(sMenuString)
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
