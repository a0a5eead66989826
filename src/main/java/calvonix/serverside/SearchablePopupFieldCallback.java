/*
 * Hooks that SearchablePopupFieldControl calls on the client's search and select requests.
 * searchPattern gets the field's current text and returns the suggestions sent back as ITEMS.
 * setSelectedSuggestion gets the suggestion and additional text last deserialized from the client,
 * which are null until such a value arrives.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import searchable_components.Suggestion;

public interface SearchablePopupFieldCallback {

	public Suggestion[] searchPattern (String pattern, Session session, Hashtable paramHash,
										XMLDisplayPluginContainer container) throws PDAppServerException ;

	public void setSelectedSuggestion (Suggestion sug, String search_additional, Session session, 
			Hashtable paramHash, XMLDisplayPluginContainer container)
								throws PDAppServerException ;

	
}
