/*
 * Server side of a toolbar menu whose output is XML for the client. The constructor registers the
 * control with its container, if any, and always with its mask. show emits visible status,
 * background colour, one-shot focus and the value, while each menu-editing method returns its own
 * VALUE element wrapping a UTIL function call with serialized menu items. Input runs in two steps:
 * setValue decodes the client's serialized call and stores the selected item, and
 * FUNCTION_menuItemSelected later hands that item to the callback.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import navigationmenu.MenuPunkt;

public class ToolbarMenuControl extends PDAppServerControlObject
{
	private ToolbarMenuControlInfo menuInfo;
	private String backgroundcolor="";
	private NavigationMenuCallback callback;
	
	
	/**
	 * Code matched against the first element of the array the client sends to setValue.
	 */
	public final static int FUNCTION_menuItemSelected = 1;
	
	/**
	 * Item from the last decoded menuItemSelected call; it stays null until one arrives and is not
	 * cleared after the callback runs.
	 */
	private MenuPunkt menuPunkt;
	
	public ToolbarMenuControl(ToolbarMenuControlInfo menuInfo,NavigationMenuCallback callback)
	{
		if (menuInfo.container!=null)
		{
			menuInfo.container.registerControl(this,menuInfo.fieldName);
		}

		this.menuInfo = menuInfo;
		menuInfo.mask.registerBusinessComponent(menuInfo.instanceName, this);
		this.callback=callback;
	}
	
	public void setBackGroundColor(String color) throws PDAppServerException
	{
		backgroundcolor=color;
	}
	public String generateValue() throws PDAppServerException
	{
		String outString = "";

		// When update is false, exactly one call returns nothing and re-arms update, so the next
		// call produces full output.
		if (!update) {
			update = true;
			return "";
		}

		outString += "<VISIBLE_STATUS" + " status=\"" + visibleState + "\" />";
		
		// The field starts as "", so a BACKGROUND tag with an empty colour goes out unless the
		// colour was set to null.
		if(backgroundcolor!=null)
		{
			outString += "<BACKGROUND" + " color=\"" + backgroundcolor + "\"/>";
		}

		// Focus is one-shot: the tag is sent once and the flag is dropped.
		if (hasFocus) {
			outString += "<HAS_FOCUS" + " status=\"yes\" />";
			hasFocus = false;
		}

		// A cleared control sends an empty DATE value; cleared is reset below after the tag is
		// built.
		if (cleared) {
			value = "";
		}

		outString += "<DATE" + " long=\"" + convertToXMLString(processOutput(value)) + "\" />";
		cleared = false;
		return outString;

	}
	
	public String show(Hashtable params) throws PDAppServerException 
	{
		String outString="";
		
		outString+="<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
        
		
		outString+=generateValue();

		outString+="</VALUE>";
		return outString;
	}
	
	public String getInstanceName()
	{
		return menuInfo.instanceName;
	}
	
	/**
	 * Like the other menu-editing methods, this only returns markup and sends nothing; the caller
	 * must deliver the string.
	 */
	public String addSubMenuItem(MenuPunkt parent,MenuPunkt child,int order)
	{
		String outString = "";
		
		outString += "<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
		outString+= "<OBJECT name=\"UTIL\">";
		outString+= "<FUNCTION name=\"addSubMenuItem\">";
		outString+= "<PARAM name=\"parent\" value=\""+serializeObject(parent)+"\" />";	
		outString += "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />";
		outString += "<PARAM name=\"order\" value=\"" + order + "\" />";
		outString += "</FUNCTION>";
		outString += "</OBJECT>";
		outString += "</VALUE>";
		return outString;
	}
	
	public String updateMenuItem(MenuPunkt child) 
	{ 
		String outString = "";
		
		outString += "<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
		outString+= "<OBJECT name=\"UTIL\">";
		outString+= "<FUNCTION name=\"updateMenuItem\">";
		outString += "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />";
		outString += "</FUNCTION>";
		outString += "</OBJECT>";
		outString += "</VALUE>";
		return outString;
	}
	
	public String requestFocus(MenuPunkt child)
	{
		String outString = "";
		
		outString += "<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
		outString+= "<OBJECT name=\"UTIL\">";
		outString+= "<FUNCTION name=\"requestFocus\">";
		outString += "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />";
		outString += "</FUNCTION>";
		outString += "</OBJECT>";
		outString += "</VALUE>";
		return outString;
	}
	
	public String removeMenuItem(MenuPunkt child)
	{
		String outString = "";
		
		outString += "<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
		outString+= "<OBJECT name=\"UTIL\">";
		outString+= "<FUNCTION name=\"removeMenuItem\">";
		outString += "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\" />";
		outString += "</FUNCTION>";
		outString += "</OBJECT>";
		outString += "</VALUE>";
		return outString;
	}
	
	public String setButtonHeight(int pixel)
	{
		String outString = "";
		
		outString += "<VALUE"+
	               " mask_instance=\""+menuInfo.mask.getInstance()+"\""+
	               " control=\""+menuInfo.instanceName+"\""+
	               ">";
		outString+= "<OBJECT name=\"UTIL\">";
		outString+= "<FUNCTION name=\"setButtonHeight\">";
		outString += "<PARAM name=\"pixel\" value=\"" + pixel + "\" />";
		outString += "</FUNCTION>";
		outString += "</OBJECT>";
		outString += "</VALUE>";
		return outString;
	}

	/**
	 * The passed item is changed in place before it is serialized, so the caller's object keeps
	 * the new status too.
	 */
	public String enableMenuItem(MenuPunkt child)
	{
		child.setStatus(2);
		return updateMenuItem(child);
	}
	
	public String disableMenuItem(MenuPunkt child)
	{
		child.setStatus(1);
		return updateMenuItem(child);
	}
	
	public String hideMenuItem(MenuPunkt child)
	{
		child.setStatus(0);
		return updateMenuItem(child);
	}

	@Override
	public void setValue(String value) throws PDAppServerException
	{
		// The client sends a serialized function call; anything else is kept as the plain value
		try
		{
			// A value that does not deserialize, or is not an Object[] starting with an Integer,
			// throws here and is caught below. For example, plain text such as "abc" ends up
			// stored as the value.
			Object[] functionData=(Object[]) deSerializeObject(value);
			int fuction=((Integer) functionData[0]).intValue();

			if(fuction==FUNCTION_menuItemSelected)
			{
				// The second element is itself a serialized string, decoded in a second step; any
				// other function code leaves both menuPunkt and value unchanged.
				menuPunkt=(MenuPunkt) deSerializeObject((String) functionData[1]);
			}
		
		} catch (Exception e)
		{
			this.value = value;
		}
	}
	
	public void FUNCTION_menuItemSelected(Session session, Hashtable params, XMLDisplayPluginContainer container) throws PDAppServerException
	{
		// Without a callback the selection is dropped.
		if(callback!=null)
			callback.menuItemSelected(menuPunkt,session,params,container);
		
		
	}

	@Override
	public Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException
	{
		// The client's value is a function call of Integers, Strings and menu items alone;
		// any other class is refused
		ObjectInputStream in = new ObjectInputStream(source);
		// For arrays the filter checks the component type, so Object[] passes through
		// java.lang.Object. Number is listed because an Integer's stream also carries its
		// superclass descriptor.
		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.String;navigationmenu.MenuPunkt;!*"));
		return in.readObject();
	}
}
