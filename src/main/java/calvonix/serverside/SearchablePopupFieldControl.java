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

import searchable_components.Suggestion;

/**
 * A text field that offers search suggestions in a popup
 * 
 */
public class SearchablePopupFieldControl extends PDAppServerControlObject {

	/**
	 * SearchablePopupFieldControlInfo
	 */
	private SearchablePopupFieldControlInfo	searchableFieldInfo;
	
	private String					backgroundcolor = "";
	
	private SearchablePopupFieldCallback callback;

	/** SearchablePopupFieldControl
	 */
	public SearchablePopupFieldControl(
			SearchablePopupFieldControlInfo searchableFieldInfo, SearchablePopupFieldCallback callback ) {

		if ( searchableFieldInfo.container != null ) {
			searchableFieldInfo.container.registerControl(this, searchableFieldInfo.fieldName);
		}

		this.searchableFieldInfo = searchableFieldInfo;

		searchableFieldInfo.mask.registerBusinessComponent(
				searchableFieldInfo.instanceName, this);
		
		this.callback = callback;
	}

	public void setBackGroundColor(String color) throws PDAppServerException
	{
		this.backgroundcolor = color;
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

		outString += "<VISIBLE_STATUS status=\"" + this.visibleState + "\" />";

		if(backgroundcolor != null) {
			outString += "<BACKGROUND color=\"" + backgroundcolor + "\"/>";
		}
		
		if(hasFocus) {
			outString += "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}

		if ( cleared ) {
			this.value = "";
		}
		
		outString += "<DATE long=\"" +
		convertToXMLString( 
				processOutput( this.value ) ) +
		"\" />";
		cleared = false;
		
		return outString;
	}

	/**
	 * show
	 */
	public String show( Hashtable paramHash ) throws PDAppServerException {

		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ searchableFieldInfo.mask.getInstance() + "\" control=\""
				+ searchableFieldInfo.instanceName + "\">";

		outString += generateValue();

		// end value tag
		outString += "</VALUE>";

		return (outString);
	}

	/**
	 * setText
	 * 
	 */
	public String setText(String text) {
		return setText(text, false);
	}
	
	public String setText(String text, boolean automaticOpen) {
		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ searchableFieldInfo.mask.getInstance() + "\" control=\""
				+ searchableFieldInfo.instanceName + "\">";

		outString += "<TEXT value=\"" + convertToXMLString(text) + "\" automatic_open=\"" + automaticOpen + "\" />";

		// end value tag
		outString += "</VALUE>";

		return (outString);
	}

	/**
	 * showSuggestions
	 * 
	 */
	public String showSuggestions(Suggestion[] items, String text) {
		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ searchableFieldInfo.mask.getInstance() + "\" control=\""
				+ searchableFieldInfo.instanceName + "\">";

		outString += "<ITEMS>";
		for(Suggestion item : items) {
	        outString += "<ITEM text=\"" + serializeObject(item) + "\"/>";
		}
		outString += "</ITEMS>";
		outString += "<DISPLAY_ITEMS value=\"" + convertToXMLString(text) + "\" />";

		
		// end value tag
		outString += "</VALUE>";

		return (outString);
	}
		
	/**
	 * setSuggestions
	 */
	public String setSuggestions(Suggestion[] items) {
		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ searchableFieldInfo.mask.getInstance() + "\" control=\""
				+ searchableFieldInfo.instanceName + "\">";

		outString += "<ITEMS>";
		for(Suggestion item : items) {
	        outString += "<ITEM text=\"" + serializeObject(item) + "\"/>";
		}
		outString += "</ITEMS>";

		// end value tag
		outString += "</VALUE>";

		return (outString);
	}
		
	/**
	 * getInstanceName
	 */
	public String getInstanceName() {
		return (searchableFieldInfo.instanceName);
	}
	
	private String search_additional = null;
	private Suggestion suggestion = null;
	
	/**
	 * setValue Deserializes the client data: function 1 sets the search text,
	 * function 2 sets the selected suggestion and its additional search text.
	 * Data that cannot be deserialized is taken as the plain value.
	 */
	@Override
	public void setValue(String value) throws PDAppServerException {
	    try {
            Object[] result = (Object[])deSerializeObject(value);
            int function = ((Integer)result[0]).intValue();
            
            if(function == 1) {
                this.value = (String)result[1];
            } else if (function == 2) {
                this.suggestion = (Suggestion)result[1];
                this.search_additional = (String)result[2];
            }
        } catch (Exception e) {
            this.value = value;
        }
	}

    
	/**
	 * searchPattern
	 * Callback for the search function of the control.
	 * 
	 * @param session
	 * @param paramHash
	 * @param xmlContainer
	 * @throws PDAppServerException
	 */
    public void FUNCTION_searchPattern(Session session, Hashtable paramHash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Suggestion[] items = new Suggestion[0];
        if (callback != null) {
			items = callback.searchPattern(this.value, session, paramHash, xmlContainer);
		}
        
		xmlContainer.insertValue(setSuggestions(items)); 
		
		xmlContainer.setDrawMode("valueupdate");
			
        }
    
    /**
     * setValue
     * Callback if a entry with all information was selected.
     * 
     * @param session
     * @param paramHash
     * @param xmlContainer
     * @throws PDAppServerException
     */
    public void FUNCTION_setValue(Session session, Hashtable paramHash, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (callback != null) {
            callback.setSelectedSuggestion(this.suggestion, this.search_additional, session, paramHash, xmlContainer);
        }
    }

    @Override
    public Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException {
        // The client's value is a function call of Integers, Strings and suggestions alone;
        // any other class is refused
        ObjectInputStream in = new ObjectInputStream(source);
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.String;searchable_components.Suggestion;!*"));
        return in.readObject();
    }
}
