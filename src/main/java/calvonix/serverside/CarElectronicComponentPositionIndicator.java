/*
 * Builds the XML for an image with positioned, clickable items, registered with its mask and
 * optional container. Items and resize requests are kept as ready XML fragments in one list.
 * generateValue writes that list on every emitting call until clearItems empties it, followed by
 * the selected item id. The image element is sent once after each setImage.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;
import java.util.Vector;

public class CarElectronicComponentPositionIndicator extends
		PDAppServerControlObject {

	private CarElectronicComponentPositionIndicatorInfo imageInfo;
	private Vector items = new Vector();
	/**
	 * -1 is sent as the selected id until setSelectedItemID is called.
	 */
	private int selectedItemID = -1;
	
	public static int RESIZE_25 = 25;
	public static int RESIZE_50 = 50;
	public static int RESIZE_75 = 75;
	public static int RESIZE_100 = 100;
	public static int RESIZE_150 = 150;
	public static int RESIZE_200 = 200;
	public static int RESIZE_FIT = -1;

	private int resize = RESIZE_100;

	private String image = "";

	public CarElectronicComponentPositionIndicator(
			CarElectronicComponentPositionIndicatorInfo info)
			throws PDAppServerException {
		if (info.container != null) {
			info.container.registerControl(this, info.fieldName);
		}
		imageInfo = info;
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	public String generateValue() throws PDAppServerException {
		String outString = "";
		if (!update) {
			update = true;
			return "";
		}
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
		// A cleared control sends only its visible status and resets the flag; the stored items
		// and image wait for the next call.
		if (cleared) {
			cleared = false;
			outString += "";
			return outString;
		}
		if (!"".equals(image)) {
			outString += image;
			image = "";
		}
		for (int i = 0; i < items.size(); i++) {
			outString += items.elementAt(i);
		}
		outString += "<SELECTED_ITEM id=\"" + selectedItemID
		+"\" />";
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\"" + imageInfo.mask.getInstance()
				+ "\" " + "control=\"" + imageInfo.instanceName + "\">";
		outString += generateValue();
		outString += "</VALUE>";
		return outString;
	}

	public String getInstanceName() {
		return imageInfo.instanceName;
	}

	public void addItem(int id, String text, String tooltip,
			String activeColor, String inactiveColor, int x, int y,
			String shape, String action) {
		// Text, tooltip and shape are escaped, while colors and action go in as given. For
		// example, id 3 at x 120, y 40 gives id="3" ... x="120" y="40".
		items.add("<ITEM " + "id=\"" + id + "\" " + "text=\""
				+ convertToXMLString(text) + "\" " + "tooltip=\""
				+ convertToXMLString(tooltip) + "\" " + "activecolor=\""
				+ activeColor + "\" " + "inactivecolor=\"" + inactiveColor
				+ "\" " + "action=\"" + action + "\" " + "shape=\""
				+ convertToXMLString(shape) + "\" " + "x=\"" + x + "\" "
				+ "y=\"" + y + "\" " + "/>");
	}

	public void setImage(String location, String url) {
		image = "<IMAGE location=\"" + location + "\" url=\"" + url + "\"/>";
	}


	public void clearItems() {
		items.removeAllElements();
	}
	
	public void setSelectedItemID(int id) {
		selectedItemID = id;
	}
	
	public void resize(int size) {
		// The resize request joins the item list, so it is repeated on each emitting call and
		// removed by clearItems.
		items.add("<RESIZE size=\"" + size + "\"  />");		
	}

}
