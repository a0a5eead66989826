/*
 * Drives a screen where the logged-in user keeps a list of mechanics: show draws the list filtered
 * to the session's user, and the handlers switch between a browsing state and an editing state.
 * While browsing, save, cancel and the name field are hidden; onnew and onedit disable new, edit
 * and delete, reveal save and cancel, and open the name field. The editRecord flag, set by onnew
 * or onedit, tells onsave whether to insert a row or update the selected one. Only show inserts
 * the whole mask layout; the other handlers, except onclose, send the controls they changed in
 * valueupdate draw mode.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_mechanicsadministrationmaskImpl
extends Mask_mechanicsadministrationmaskStub {

	/**
	 * Set to true by onedit and to false by onnew and onsave; onsave reads it to choose between
	 * editRecord and newRecord. Save is only made visible by onnew or onedit, so when onsave runs
	 * the flag reflects whichever of those two ran last.
	 */
	private boolean editRecord=false;

	public Mask_mechanicsadministrationmaskImpl(
		Session session,
		String instance) throws PDAppServerException {
		super(session, instance);
	}

	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The filter is reset before the USER_ID condition is set, so the list holds only rows
		// whose USER_ID equals the session's user id, passed as text.
		WOW_MechanicsList.clearFilter();
		WOW_MechanicsList.setFilter( "USER_ID", PDAppServerList.FILTER_EQUAL, new String[]{session.userID + ""} );
		button_newBtn.setVisibleState("enabled");
		// Edit and delete start disabled because nothing is selected yet; onselect is what enables
		// them.
		button_editBtn.setVisibleState("disabled");
		button_deleteBtn.setVisibleState("disabled");
		button_saveBtn.setVisibleState("hidden");
		button_cancelBtn.setVisibleState("hidden");
		button_newBtn.requestFocus();
		edit_mechanicEdit.setVisibleState("hidden");
		// The states set above reach the client only through these show calls; the full mask
		// layout is inserted after all of them.
		xmlContainer.insertValue(button_newBtn.show(params));
		xmlContainer.insertValue(button_editBtn.show(params));
		xmlContainer.insertValue(button_deleteBtn.show(params));
		xmlContainer.insertValue(button_saveBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(edit_mechanicEdit.show(params));
		xmlContainer.insertValue(WOW_MechanicsList.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	public void onnew(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// Clearing the flag makes the following onsave call newRecord instead of updating the
		// selected row.
		editRecord=false;
        button_newBtn.setVisibleState("disabled");
        button_editBtn.setVisibleState("disabled");
        button_deleteBtn.setVisibleState("disabled");
        button_saveBtn.setVisibleState("enabled");
        button_cancelBtn.setVisibleState("enabled");
        // The field is emptied so a name loaded by onedit or typed earlier does not carry over
        // into the new mechanic.
        edit_mechanicEdit.setValue("");
        edit_mechanicEdit.setVisibleState("enabled");
		edit_mechanicEdit.requestFocus();
		xmlContainer.insertValue(button_newBtn.show(params));
		xmlContainer.insertValue(button_editBtn.show(params));
		xmlContainer.insertValue(button_deleteBtn.show(params));
		xmlContainer.insertValue(button_saveBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(edit_mechanicEdit.show(params));
        // Only the controls inserted above are sent, in valueupdate mode, without the mask layout
        // that show inserts.
        xmlContainer.setDrawMode("valueupdate");
	}

	public void ondelete(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
        // The list's current value is parsed with getInt and used as the id of the record to
        // delete; the list is rendered again below so the removed row disappears.
        int listrow = getInt(list_mechanics.getValue());
        WOW_MechanicsRecord.deleteRecord(listrow);
        // Edit and delete go back to disabled, giving the same button states that show sets up.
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
        xmlContainer.insertValue(WOW_MechanicsList.show(params));
        xmlContainer.setDrawMode("valueupdate");
	}

	public void onclose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The application object is taken from the session under "torreza", and closing is
		// handed to it with this mask. Exceptions from that call are not passed on.
		WuerthAutoApplication myApp = (WuerthAutoApplication)session.getParam("torreza");
		try{
			myApp.closeQuestionMaskDialog(this, session, params, xmlContainer);
		}catch(Exception e){}
	}

	public void onselect(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// Selecting a row enables edit and delete; save, cancel and the name field are hidden
		// without writing anything to the record datasource.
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
	}

	public void onsave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(editRecord){
			// Update path: the selected list value identifies the row, and USER_ID and
			// MECHANIC_NAME are written, with names and values paired by array position.
			WOW_MechanicsRecord.editRecord(getInt(list_mechanics.getValue()), new String[]{"USER_ID", "MECHANIC_NAME"}, new String[]{session.userID + "", edit_mechanicEdit.getValue()});
		}else{
			// Insert path: the same two name and value pairs go to newRecord, so a new mechanic is
			// stored under the current user's id.
			WOW_MechanicsRecord.newRecord(new String[]{"USER_ID", "MECHANIC_NAME"}, new String[]{session.userID + "", edit_mechanicEdit.getValue()}, 0);
		}
		editRecord=false;
        button_newBtn.setVisibleState("enabled");
        // Edit and delete stay enabled only if the list still reports a value; an empty value
        // disables both, for example after adding a mechanic with nothing selected.
        button_editBtn.setVisibleState(list_mechanics.getValue().length()>0 ? "enabled" : "disabled");
        button_deleteBtn.setVisibleState(list_mechanics.getValue().length()>0 ? "enabled" : "disabled");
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
		// The list is rendered again so the inserted or renamed mechanic appears.
		xmlContainer.insertValue(WOW_MechanicsList.show(params));
        xmlContainer.setDrawMode("valueupdate");
	}

	public void onedit(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
        button_newBtn.setVisibleState("disabled");
        button_editBtn.setVisibleState("disabled");
        button_deleteBtn.setVisibleState("disabled");
        button_saveBtn.setVisibleState("enabled");
        button_cancelBtn.setVisibleState("enabled");
		// mechs is the selected list value; when it is empty no row is loaded and the field is
		// opened with whatever content it already has.
		String mechs=list_mechanics.getValue();
        if(mechs.length()>0){
			// getSavedRow is asked only for MECHANIC_NAME, so row_data[0] is that name.
			PDAppServerListRow dbrow=WOW_MechanicsList.getSavedRow(getInt(mechs), new String[]{"MECHANIC_NAME"});
			edit_mechanicEdit.setValue(dbrow.row_data[0]);
		}
        edit_mechanicEdit.setVisibleState("enabled");
        edit_mechanicEdit.requestFocus();
        xmlContainer.insertValue(button_newBtn.show(params));
		xmlContainer.insertValue(button_editBtn.show(params));
		xmlContainer.insertValue(button_deleteBtn.show(params));
		xmlContainer.insertValue(button_saveBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(edit_mechanicEdit.show(params));
        xmlContainer.setDrawMode("valueupdate");
		// The flag is set only after the response has been assembled, so an exception thrown above
		// leaves the previous mode in place.
		editRecord=true;
	}

	public void oncancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
        // Cancel discards the typed name without touching the record datasource and restores the
        // browsing states, with edit and delete depending on the selection as in onsave.
        button_newBtn.setVisibleState("enabled");
        button_editBtn.setVisibleState(list_mechanics.getValue().length()>0 ? "enabled" : "disabled");
        button_deleteBtn.setVisibleState(list_mechanics.getValue().length()>0 ? "enabled" : "disabled");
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
	}
}
