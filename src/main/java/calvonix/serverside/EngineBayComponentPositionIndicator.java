/*
 * Server-side control that shows an image with clickable items and one selected item. Callers set
 * the image, add or clear items and set the selection; show wraps the output of generateValue in a
 * VALUE block for the mask instance and control name. Each item is turned into an ITEM XML string
 * when it is added, so generateValue only joins stored strings. The image is sent in the next
 * non-cleared output and then dropped, while items and the selection are sent again every time.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;
import java.util.Vector;

public class EngineBayComponentPositionIndicator extends PDAppServerControlObject
{
	private EngineBayComponentPositionIndicatorInfo imageInfo;
	private Vector items;
	private String image;
	private int selectedItemID;

	public EngineBayComponentPositionIndicator(EngineBayComponentPositionIndicatorInfo info)throws PDAppServerException
	{
		super();

		items=new Vector();
		image="";
		// -1 stays the selection until setSelectedItemID or setValue sets one.
		selectedItemID=-1;

		if (info.container != null)
		{
			info.container.registerControl(this, info.fieldName);
		}
		imageInfo = info;
		// Unlike the container, the mask is used without a null check, so info.mask must be set.
		info.mask.registerBusinessComponent(info.instanceName, this);
	}

	public String generateValue()throws PDAppServerException
	{
		String outString = "";

		// When the update flag is false, the call only sets it back to true and returns an empty
		// string, so that one output is skipped.
		if (update == false)
		{
			update = true;
			return "";
		}

		outString = outString + "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
		if (cleared)
		{
			cleared = false;
			outString = outString;
		}
		else
		{
			if (!"".equals(image))
			{
				outString = outString + image;
				image="";
			}
			for (int i=0;i<items.size();i++)
			{
				outString = outString + (String)items.elementAt(i);
			}
			outString = outString + "<SELECTED_ITEM id=\"" + selectedItemID + "\" />";
		}

		return outString;
	}
	
	//--- Aufruf vom Client für dieses Control ------------------
	public String show(Hashtable hashSettings)throws PDAppServerException
	{
		String outString = "";

		outString = outString + "<VALUE mask_instance=\"" + imageInfo.mask.getInstance() + "\" control=\"" + imageInfo.instanceName + "\">";
		outString = outString + generateValue();
		outString = outString + "</VALUE>";

		return outString;
	}

	public String getInstanceName()
	{
		return this.imageInfo.instanceName;
	}
	
	public void addItem(int id,String text,String tooltip,String activecolor,String inactivecolor,
								int x,int y,String shape,String action)
	{
		items.add("<ITEM id=\""+id+"\" text=\""+convertToXMLString(text)+"\" tooltip=\""+convertToXMLString(tooltip)+
					"\" activecolor=\""+activecolor+"\" inactivecolor=\""+inactivecolor+"\" action=\""+action+
				 			"\" shape=\""+convertToXMLString(shape)+"\" x=\""+x+"\" y=\""+y+"\" />");
	}

	public void setImage(String location,String url)
	{
		image="<IMAGE location=\""+location+"\" url=\""+url+"\"/>";
	}

	public void clearItems()
	{
		items.removeAllElements();
	}

	public void setSelectedItemID(int id)
	{
		selectedItemID=id;
	}

	@Override
	public void setValue(String value)
	{
		setSelectedItemID(getInt(value));
	}

	@Override
	public String getValue()
	{
		return "" + selectedItemID;	
	}

}
