package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/**
 * mask class for mask name mechanicsadministration_new
 */
public class Mask_mechanicsadministration_new_maskImpl extends Mask_mechanicsadministrationmaskStub {

	/**
	 * Decides whether onsave edits the selected record or creates a new one. Only onedit sets it
	 * and onnew and onsave clear it; oncancel and show leave it as it is.
	 */
	private boolean editRecord = false;

	/**
	 * constructor for the mask object
	 * 
	 * @param session the current user session
	 * @param instance the instance used for the mask
	 * @throws PDAppServer exception when something went wrong
	 */
	public Mask_mechanicsadministration_new_maskImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
	}


	/**
	 * show plugin
	 * 
	 * It is called as first plugin of the specific mask
	 *
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServer exception when something went wrong while processing this plugin
	 */
	public void show(Session session, Hashtable params,
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Filters are cleared first so earlier filters do not stack. The list then shows only the
		// current user's mechanics.
		WOW_MechanicsList.clearFilter();
		WOW_MechanicsList.setFilter("USER_ID",PDAppServerList.FILTER_EQUAL,new String[] {new StringBuffer().append(session.userID).toString()});


		// Start state: only New is usable, Save and Cancel are hidden, and the editor is hidden.
		button_newBtn.setVisibleState("enabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("hidden");

		button_cancelBtn.setVisibleState("hidden");

		button_newBtn.requestFocus();

		edit_mechanicEdit.setVisibleState("hidden");



		// Each plugin whose state changed must be inserted, or the client keeps its old state.
		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));

		xmlContainer.insertValue(WOW_MechanicsList.show(params));
		// show sends the full mask layout; the event handlers below use valueupdate instead.
		xmlContainer.insertMask(getMaskLayout());
	} /* end show */


	/**
	 * handles the onnew event for plugin new
	 *
	 * This method handles the onnew event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void onnew(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// While entering a record, only Save and Cancel are usable.
		button_newBtn.setVisibleState("disabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("enabled");

		button_cancelBtn.setVisibleState("enabled");

		// Cleared so a new entry does not start with text left from an earlier edit.
		edit_mechanicEdit.setValue("");

		edit_mechanicEdit.setVisibleState("enabled");

		edit_mechanicEdit.requestFocus();



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));


		xmlContainer.setDrawMode("valueupdate");

		// A new entry is saved as a new record.
		editRecord = false;
	} /* end onnew */



	/**
	 * handles the ondelete event for plugin delete
	 *
	 * This method handles the ondelete event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void ondelete(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Deletes the record whose id is the current list value; no confirmation is asked here.
		WOW_MechanicsRecord.deleteRecord(getInt(list_mechanics.getValue()));


		button_newBtn.setVisibleState("enabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("hidden");

		button_cancelBtn.setVisibleState("hidden");

		button_newBtn.requestFocus();



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		// -1 clears the selection, matching Edit and Delete being disabled above. The list is
		// re-sent so the deleted row disappears.
		list_mechanics.setValue("-1");

		xmlContainer.insertValue(WOW_MechanicsList.show(params));

		xmlContainer.setDrawMode("valueupdate");
	} /* end ondelete */



	/**
	 * handles the onclose event for plugin close
	 * 
	 * This method handles the onclose event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void onclose(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// The application is taken from the session parameter "torreza". Any failure while
		// closing is ignored.
		WuerthAutoApplication application = (WuerthAutoApplication)session.getParam("torreza");

		try {application.closeQuestionMaskDialog(this,session,params,xmlContainer);} catch (Exception e) {}
	} /* end onclose */


    /**
	 * handles the onselect event for plugin list_mechanics
	 *
	 * This method handles the onselect event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void onselect(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// A selection enables Edit and Delete. The editor is hidden, but its value is not cleared
		// here.
		button_newBtn.setVisibleState("enabled");

		button_editBtn.setVisibleState("enabled");

		button_deleteBtn.setVisibleState("enabled");

		button_saveBtn.setVisibleState("hidden");

		button_cancelBtn.setVisibleState("hidden");

		button_editBtn.requestFocus();

		edit_mechanicEdit.setVisibleState("hidden");



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));




		xmlContainer.setDrawMode("valueupdate");
	} /* end onselect */





	/**
	 * handles the onsave event for plugin save
	 * 
	 * This method handles the onsave event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void onsave(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {


		// Stays -1 only if neither branch sets it.
		int record_id = -1;

		if (editRecord) {
			// Editing targets the record currently selected in the list.
			record_id = getInt(list_mechanics.getValue());
			// USER_ID is written with the current user, and the name goes through
			// convertToXMLString before storing.
			WOW_MechanicsRecord.editRecord(record_id,new String[] {"USER_ID","MECHANIC_NAME"},new String[] {new StringBuffer().append(session.userID).toString(),convertToXMLString(edit_mechanicEdit.getValue())});
		}
		else {
			// newRecord returns the id of the created record, which is selected in the list below.
			record_id = WOW_MechanicsRecord.newRecord(new String[] {"USER_ID","MECHANIC_NAME"},new String[] {new StringBuffer().append(session.userID).toString(),convertToXMLString(edit_mechanicEdit.getValue())},0);
		}


		button_newBtn.setVisibleState("enabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("hidden");

		button_cancelBtn.setVisibleState("hidden");

		button_newBtn.requestFocus();

		edit_mechanicEdit.setVisibleState("hidden");

		edit_mechanicEdit.setValue("");



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));

		// Selects the saved record in the list, even though Edit and Delete are disabled again.
		list_mechanics.setValue(new StringBuffer().append(record_id).toString());

		xmlContainer.insertValue(WOW_MechanicsList.show(params));

		xmlContainer.setDrawMode("valueupdate");

		// Reset after saving so the next save creates a new record unless onedit runs first.
		editRecord = false;
	} /* end onsave */



	/**
	 * handles the onedit event for plugin edit
	 * 
	 * This method handles the onedit event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void onedit(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		button_newBtn.setVisibleState("disabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("enabled");

		button_cancelBtn.setVisibleState("enabled");

		// Prefills the editor with MECHANIC_NAME of the selected row; row_data[0] is the only
		// field requested.
		edit_mechanicEdit.setValue(WOW_MechanicsList.getSavedRow(getInt(list_mechanics.getValue()),new String[] {"MECHANIC_NAME"}).row_data[0]);

		edit_mechanicEdit.setVisibleState("enabled");

		edit_mechanicEdit.requestFocus();



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));

		xmlContainer.setDrawMode("valueupdate");

		// Makes the following onsave edit the selected record instead of creating one.
		editRecord = true;
	} /* end onedit */



	/**
	 * handles the oncancel event for plugin cancel
	 * 
	 * This method handles the oncancel event of the plugin.
     * It will add created XML code to xmlContainer and return.
	 *
	 * @param session the actual user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer container for the xml output
	 * @throws PDAppServerException when something went wrong while processing this plugin
	 */
	public void oncancel(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Returns to the show state and clears the editor; editRecord is not changed here.
		button_newBtn.setVisibleState("enabled");

		button_editBtn.setVisibleState("disabled");

		button_deleteBtn.setVisibleState("disabled");

		button_saveBtn.setVisibleState("hidden");

		button_cancelBtn.setVisibleState("hidden");

		button_newBtn.requestFocus();

		edit_mechanicEdit.setVisibleState("hidden");

		edit_mechanicEdit.setValue("");



		xmlContainer.insertValue(button_newBtn.show(params));

		xmlContainer.insertValue(button_editBtn.show(params));

		xmlContainer.insertValue(button_deleteBtn.show(params));

		xmlContainer.insertValue(button_saveBtn.show(params));

		xmlContainer.insertValue(button_cancelBtn.show(params));

		xmlContainer.insertValue(edit_mechanicEdit.show(params));

		xmlContainer.setDrawMode("valueupdate");
	} /* end oncancel */
}
