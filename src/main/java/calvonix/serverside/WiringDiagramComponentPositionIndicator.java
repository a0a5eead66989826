/*
 * Queues wiring-diagram markup and flushes it to the client once. setImage, addItem and clearItems
 * buffer tag strings, and generateValue emits them inside show, then discards them together with
 * the current selected item ID. The client reports a selection back through setValue, and getValue
 * returns it. When cleared is set, one call sends only the visible status and keeps the queue for
 * the next call.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;
import java.util.Vector;


public class WiringDiagramComponentPositionIndicator extends PDAppServerControlObject
{
	private WiringDiagramComponentPositionIndicatorInfo imageInfo;

	/**
	 * ITEM or CLEAR_ITEMS tag strings in insertion order, held until the next flush.
	 */
	private Vector items = new Vector();
	
	private String image = "";

	/**
	 * -1 means nothing is selected.
	 */
	private int selectedItemID = -1;




	public WiringDiagramComponentPositionIndicator(WiringDiagramComponentPositionIndicatorInfo imageInfo) throws PDAppServerException
	{

		if (imageInfo.container!=null)
		{
			imageInfo.container.registerControl(this,imageInfo.fieldName);
		}

		this.imageInfo = imageInfo;
		imageInfo.mask.registerBusinessComponent(imageInfo.instanceName,this);
	}
	
	public String generateValue() throws PDAppServerException
	{
		String outString = "";

		if (!update) {
			update = true;
			return "";
		}

		outString += "<VISIBLE_STATUS" + " status=\"" + visibleState + "\" />";

		// Returns after the status alone; the queued image and items are not lost but go out on
		// the next call.
		if (cleared) {
			cleared = false;

			outString = outString;
			return outString;
		}

		// The image tag is sent once and then forgotten.
		if (!"".equals(image)) {
			outString += image;
			image = "";
		}
		
		for (int i = 0; i < items.size(); i++) {
				outString += items.elementAt(i);
		}
		
		// Each queued item is sent once, so items must be added again to be resent.
		items.removeAllElements();
		// The selected ID goes out on every flush, including -1.
		outString += "<SELECTED_ITEM" + " id=\"" + selectedItemID + "\" />";

		return outString;
	}
	
	public String show(Hashtable params) throws PDAppServerException 
	{
		String outString="";
		
		outString+="<VALUE"+
		           " mask_instance=\""+imageInfo.mask.getInstance()+"\""+
		           " control=\""+imageInfo.instanceName+"\""+
		           ">";
				
		outString+=generateValue();
		
		outString+="</VALUE>";
		return outString;
	}
	
	public String getInstanceName()
	{
		return imageInfo.instanceName;
	}

	public void addItem(int id, String text, String tooltip, String activeColor, String inactiveColor, int x, int y, String shape, String action)
	{
		items.add("<ITEM"+
				  " id=\""+id+"\""+
	              " text=\""+convertToXMLString(text)+"\""+
	              " tooltip=\""+convertToXMLString(tooltip)+"\""+
	              " activecolor=\""+activeColor+"\""+
				  " inactivecolor=\""+inactiveColor+"\""+
	              " action=\""+action+"\""+
	              " shape=\""+convertToXMLString(shape)+"\""+
	              " x=\""+x+"\""+
	              " y=\""+y+"\" />");
	}
	
	/**
	 * Same as the first overload plus a fill_shape attribute of "true" or "false"; the first
	 * overload omits the attribute.
	 */
	public void addItem(int id, String text, String tooltip, String activeColor, String inactiveColor, int x, int y, String shape, boolean fillShape, String action)
	{
		items.add("<ITEM"+
				  " id=\""+id+"\""+
	              " text=\""+convertToXMLString(text)+"\""+
	              " tooltip=\""+convertToXMLString(tooltip)+"\""+
	              " activecolor=\""+activeColor+"\""+
				  " inactivecolor=\""+inactiveColor+"\""+
	              " action=\""+action+"\""+
	              " shape=\""+convertToXMLString(shape)+"\""+
	              " x=\""+x+"\""+
	              " y=\""+y+"\""+
	              " fill_shape=\""+(fillShape ? "true" : "false")+"\" />");
	}


	/**
	 * Replaces any image not yet sent; location and url are inserted exactly as given.
	 */
	public void setImage(String location, String url)
	{
		this.image = "<IMAGE" +
			         " location=\"" + location + "\"" +
			         " url=\"" + url + "\"/>";			         
	}


	/**
	 * Drops queued items and queues a CLEAR_ITEMS marker first, so items added afterwards follow
	 * the clear in the output.
	 */
	public void clearItems()
	{
		items.removeAllElements();
		items.add("<CLEAR_ITEMS/>");
	}	

	public void setSelectedItemID(int id) {
		selectedItemID = id;
	}

	@Override
	public void setValue(String value) {
		// The client's text is converted by getInt, an inherited method whose handling of bad
		// input is not shown.
		setSelectedItemID(getInt(value));
	}

	@Override
	public String getValue() {
		// Returns "-1" when nothing is selected.
		return "" + selectedItemID;
	}
}
