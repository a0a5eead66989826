/*
 * Draws an image with clickable items and tracks which item is selected. The image is sent once
 * per setImage, items accumulate until clearItems, and selectedItemID round-trips through setValue
 * and getValue. Example: after setImage, two addItem calls and setSelectedItemID(2), a generated
 * cycle yields VISIBLE_STATUS, IMAGE, both ITEM tags and SELECTED_ITEM id="2". The next cycle
 * yields the same minus IMAGE.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;
import java.util.Vector;

public class SystemLayoutComponentPositionIndicator extends PDAppServerControlObject {

	/**
	 * SystemLayoutComponentPositionIndicatorInfo
	 */
	private SystemLayoutComponentPositionIndicatorInfo	imageInfo;
	
	/**
	 * Prebuilt ITEM tag strings, emitted in insertion order; duplicate ids are not filtered.
	 */
	private Vector 					items = new Vector();
	
	private String 					image = "";
	
	/**
	 * Minus one until the client or server chooses an item.
	 */
	private int 					selectedItemID = -1;

	/** SystemLayoutComponentPositionIndicator
	 */
	public SystemLayoutComponentPositionIndicator( SystemLayoutComponentPositionIndicatorInfo imageInfo )
			throws PDAppServerException {

		if ( imageInfo.container != null ) {
			imageInfo.container.registerControl(this,
					imageInfo.fieldName);
		}

		this.imageInfo = imageInfo;

		imageInfo.mask.registerBusinessComponent(
				imageInfo.instanceName, this);
	}

	/**
	 * generate
	 */
	public String generateValue() throws PDAppServerException {

		String outString = "";

		if (!update) {
			update = true;

			return "";
		}

		// The inherited update flag gates output: with update false the call returns empty and
		// sets update back to true.
		outString += "<VISIBLE_STATUS status=\"" + this.visibleState + "\" />";

		// A cleared cycle sends only the visibility status; image and items wait for the next
		// cycle.
		if (cleared) {
			cleared = false;

			outString = outString;
			
			return outString;
		} 
		
		// The image tag is consumed here, so it is sent only on the first cycle after setImage.
		if(!"".equals(image))
		{
			outString += this.image;
			image = "";
		}
		
		// Items are not consumed and are resent every cycle.
		for(int i=0; i<items.size(); i++)
		{
			outString += items.elementAt(i);
		}
		
		// Always sent, so the client receives -1 when nothing is selected.
		outString += "<SELECTED_ITEM id=\"" + selectedItemID + "\" />";

		return outString;
	}

	/**
	 * show
	 */
	public String show( Hashtable paramHash ) throws PDAppServerException {

		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ imageInfo.mask.getInstance() + "\" control=\""
				+ imageInfo.instanceName + "\">";

		outString += generateValue();

		// end value tag
		outString += "</VALUE>";

		return (outString);
	}

	/**
	 * getInstanceName
	 */
	public String getInstanceName() {
		return (imageInfo.instanceName);
	}
	
	/**
	 * 
	 * @param id
	 * @param text
	 * @param tooltip
	 * @param activeColor
	 * @param inactiveColor
	 * @param x
	 * @param y
	 * @param shape
	 * @param action
	 */
	public void addItem(int id, String text, String tooltip, String activeColor, String inactiveColor, int x, int y, String shape, String action)
	{
		// Text, tooltip and shape pass through convertToXMLString; id, x and y are written as
		// decimal numbers.
		items.add("<ITEM id=\"" + id + "\" text=\"" + convertToXMLString(text) + "\" tooltip=\"" + convertToXMLString(tooltip) + "\" activecolor=\"" + activeColor + "\" inactivecolor=\"" + inactiveColor + "\" action=\"" + action + "\" shape=\"" + convertToXMLString(shape) + "\" x=\"" + x + "\" y=\"" + y + "\" />");
	}
	
	/**
	 * 
	 * @param location
	 * @param url
	 */
	public void setImage(String location, String url)
	{
		// Replaces any pending image tag; it is dropped after its next emission.
		image = "<IMAGE location=\"" + location + "\" url=\"" + url + "\"/>";
	}
	
	public void clearItems()
	{
		// Removes only the items; the selected id and any pending image remain.
		items.removeAllElements();
	}
	
	/**
	 * 
	 * @param id
	 */
	public void setSelectedItemID(int id)
	{
		selectedItemID = id;
	}
	
	/**
	 * set the field value
	 */
	@Override
	public void setValue( String value ) {
		// The client sends the selected id as text, which getInt turns into the int.
		this.setSelectedItemID(getInt(value));
	}

	/**
	 * get the field value
	 */
	@Override
	public String getValue() {

		// Decimal form of the id, so the initial state reads "-1".
		return( selectedItemID+"");

	}
	
}
