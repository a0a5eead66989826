/*
 * Server-side navigation menu control that builds XML fragments for a client display plugin and
 * takes menu selections back from that client. The constructor registers the control with its
 * container, if there is one, and with the mask under its instance name. Each menu operation
 * records the tab instance and returns a VALUE envelope holding a UTIL FUNCTION call whose
 * parameters carry serialized menu items. show wraps the status output of generateValue in the
 * same envelope. Incoming values flow through setValue, which stores the selected item, and then
 * FUNCTION_menuItemSelected, which hands that item to the callback, so setValue must run first.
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

public class NavigationMenuControl extends PDAppServerControlObject
{

		/**
		 * Supplies the mask instance and control name written into every VALUE envelope, so it
		 * must be set before any output method runs.
		 */
		private NavigationMenuControlInfo menuInfo;
		/**
		 * Starts empty rather than null, so generateValue writes a BACKGROUND element with an
		 * empty color until a color is set; only a null color drops the element.
		 */
		private String backgroundcolor = new String("");
		private NavigationMenuCallback callback;
		/**
		 * Stays null until a menu method or setInstance runs, and string concatenation then
		 * renders it literally, giving TAB_INSTANCE instance="null".
		 */
		private String tabInstance = null;
		
		/**
		 * Function code that setValue compares against element 0 of the decoded array; the method
		 * of the same name handles that code.
		 */
		public final static int FUNCTION_menuItemSelected=1;
			
		/**
		 * Holds the item decoded by the last setValue with code 1; a later value with another code
		 * or a failed decode leaves the previous item in place.
		 */
		private MenuPunkt menuPunkt;
		
		/**
		 * Constructor
		 * 
		 * @param p_NavigationMenuControlInfo 
		 *            Information about the control
		 * @param callback 
		 * 			  Handler for menu events
		 */
	  public NavigationMenuControl(NavigationMenuControlInfo p_NavigationMenuControlInfo, NavigationMenuCallback callback)
	  {
	    // The container is optional; without one the control is still registered with the mask
	    // below.
	    if(p_NavigationMenuControlInfo.container!=null)
	    	p_NavigationMenuControlInfo.container.registerControl(this,p_NavigationMenuControlInfo.fieldName);
	    
	    this.menuInfo = p_NavigationMenuControlInfo;
	    // Registration with the mask is unconditional, so the info must carry a non-null mask.
	    p_NavigationMenuControlInfo.mask.registerBusinessComponent(p_NavigationMenuControlInfo.instanceName,this);
	    this.callback = callback;
	  }
		
	  public void setBackGroundColor(String color) throws PDAppServerException
	  {
	  	this.backgroundcolor = color;
	  }
		
		public String generateValue() throws PDAppServerException
		{
			String outString="";
			// The inherited update flag gates output: when it is false this call only sets it and
			// returns an empty string, and the following call renders the full status.
			if(!update)
			{
				update=true;
				return "";
			}
			
			outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
			outString += "<TAB_INSTANCE instance=\"" + this.tabInstance + "\" />";
			
			if(backgroundcolor!=null)
	      outString += "<BACKGROUND color=\""+backgroundcolor+"\"/>";
			
			// Focus is sent once: the flag is reset after writing, so the next render omits
			// HAS_FOCUS unless focus is set again.
			if(hasFocus)
			{
				outString += "<HAS_FOCUS status=\"yes\" />";
				hasFocus=false;
			}
			// A cleared control sends an empty value, and the flag is reset after output, so the
			// stored value stays empty until it is set anew.
			if(cleared) value = "";
			outString += "<DATE long=\""+convertToXMLString(processOutput(value))+"\" />";
			cleared=false;
			return outString;
		}
		
	  public String show(Hashtable params) throws PDAppServerException
    {
	    String outString="";  
	    // generateValue may return an empty string, in which case the result is an empty VALUE
	    // element for this mask and control.
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+menuInfo.instanceName+"\">";
	    outString+=generateValue();
	    outString+="</VALUE>";
	    return outString;
    }
	  
	  public String getInstanceName()
		{
			return this.menuInfo.instanceName;
		}
	  
	  /**
	   * Asks the client to add child under parent; the _end, _before and _after variants build the
	   * same envelope with a different function name, and the last two add an existing_child
	   * parameter.
	   */
	  public String addSubMenuItem_start(String instance, MenuPunkt parent, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	  	String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
		  outString+="<FUNCTION name=\"addSubMenuItem_start\">";
		  // Each menu item becomes the attribute text produced by the inherited serializeObject;
		  // setValue reverses this with deSerializeObject on values coming back.
		  outString+="<PARAM name=\"parent\" value=\"" + this.serializeObject(parent) + "\" />";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String addSubMenuItem_end(String instance, MenuPunkt parent, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
		  outString+="<FUNCTION name=\"addSubMenuItem_end\">";
		  outString+="<PARAM name=\"parent\" value=\"" + this.serializeObject(parent) + "\" />";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String addSubMenuItem_before(String instance, MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
		  outString+="<FUNCTION name=\"addSubMenuItem_before\">";
		  outString+="<PARAM name=\"parent\" value=\"" + this.serializeObject(parent) + "\" />";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"existing_child\" value=\"" + this.serializeObject(existing_child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
      outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String addSubMenuItem_after(String instance, MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
		  outString+="<FUNCTION name=\"addSubMenuItem_after\">";
		  outString+="<PARAM name=\"parent\" value=\"" + this.serializeObject(parent) + "\" />";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
	    outString+="<PARAM name=\"existing_child\" value=\"" + this.serializeObject(existing_child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  /**
	   * Sends the child's current state; enableMenuItem, disableMenuItem and hideMenuItem change
	   * the status first and then delegate here.
	   */
	  public String updateMenuItem(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
		  outString+="<FUNCTION name=\"updateMenuItem\">";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String requestFocus(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"requestFocus\">";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
	    outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
	    outString+="</FUNCTION>";
	    outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
		  
	  public String popupUntil(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"popupUntil\">";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String popup(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"popup\">";
		  outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
		  outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
		  outString+="</FUNCTION>";
		  outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String removeMenuItem(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"removeMenuItem\">";
	    outString+="<PARAM name=\"child\" value=\"" + this.serializeObject(child) + "\" />";
	    outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
	    outString+="</FUNCTION>";
	    outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  public String removeSubmenuItems(String instance, MenuPunkt parent)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"removeSubmenuItems\">";
	    outString+="<PARAM name=\"parent\" value=\"" + this.serializeObject(parent) + "\" />";
			outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
			outString+="</FUNCTION>";
			outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }
	  
	  /**
	   * The height goes out as the decimal text of the int, so 24 becomes value="24".
	   */
	  public String setButtonHeight(String instance, int pixel)
	  {
	  	this.tabInstance = instance;
	    String outString="";
	    outString+="<VALUE mask_instance=\""+this.menuInfo.mask.getInstance()+"\" control=\""+this.menuInfo.instanceName+"\">";
	    outString+="<OBJECT name=\"UTIL\">";
	    outString+="<FUNCTION name=\"setButtonHeight\">";
	    outString+="<PARAM name=\"pixel\" value=\"" + pixel + "\" />";
	    outString+="<PARAM name=\"tabInstance\" value=\"" + instance + "\" />";
	    outString+="</FUNCTION>";
	    outString+="</OBJECT>";
	    outString+="</VALUE>";
	    return outString;
	  }

	  /**
	   * Changes only the tab instance reported by the next generateValue, without producing any
	   * client output.
	   */
	  public void setInstance(String instance)
	  {
	  	this.tabInstance  = instance;
	  }
	  
	  public String enableMenuItem(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	  	// Mutates the caller's item, so after this call the passed object keeps status 2; disable
	  	// and hide set 1 and 0 the same way.
	  	child.setStatus(2);
	  	return this.updateMenuItem(instance, child);
	  }
	  
	  public String disableMenuItem(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
		child.setStatus(1);
	  	return this.updateMenuItem(instance, child);
	  }
	  
	  public String hideMenuItem(String instance, MenuPunkt child)
	  {
	  	this.tabInstance = instance;
	  	child.setStatus(0);
	  	return this.updateMenuItem(instance, child);
	  }

    @Override
    public void setValue(String p_S) throws PDAppServerException
    {
      // The client value is expected to decode to an Object array whose element 0 is an Integer
      // function code and, for code 1, whose element 1 is a String that decodes in turn to a
      // MenuPunkt.
      int l_Function=-1;
      try
      {
        Object[] l_Array = (Object[])deSerializeObject(p_S);
        l_Function = (Integer)l_Array[0];
        if(l_Function==FUNCTION_menuItemSelected)        	
        {
        	this.menuPunkt = (MenuPunkt)deSerializeObject((String)l_Array[1]);
        }
      }
      catch(Exception ex)
      {
        // Any failure, such as a string that is not a serialized array, a wrong element type or a
        // class rejected by the stream filter, makes the raw string the plain control value
        // instead.
        this.value=p_S;
      }
    }
    
    /**
     * Uses whatever item the last setValue stored, which is null if no selection has been decoded
     * yet; without a callback the selection is ignored.
     */
    public void FUNCTION_menuItemSelected(Session p_Session, Hashtable p_Parameters, XMLDisplayPluginContainer p_Container) throws PDAppServerException
	{
   		if (this.callback != null)
   			this.callback.menuItemSelected(menuPunkt, p_Session, p_Parameters, p_Container);
	}

    @Override
    public Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException
    {
        // The client's value is a function call of Integers, Strings and menu items alone;
        // any other class is refused
        ObjectInputStream in = new ObjectInputStream(source);
        // For array classes the filter matches the element type, so the Object array is accepted
        // through the java.lang.Object entry; Number is listed because Integer's superclass
        // descriptor is also read.
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.String;navigationmenu.MenuPunkt;!*"));
        return in.readObject();
    }
}
