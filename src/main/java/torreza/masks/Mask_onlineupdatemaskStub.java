/*
 * Declares the online update mask: a registration record, a registration list and a new-time list
 * fetched by name, five buttons, an update number field and a repair checkbox, all bound to this
 * mask and the session's realSessionID. All behaviour comes from subclasses through twelve
 * abstract handlers, each taking the session, the request params and the output container. The
 * update number field routes its output through a hook that returns it unchanged by default.
 * valueupdate only switches the draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLCheckbox;
import AppServer.basic.PDAppServerXMLCheckboxInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_onlineupdatemaskStub
	extends PDMaskEquivalent {

	/**
	 * Record datasource fetched under the name WOW_RegistrationRecord; nothing in this class reads
	 * or writes it, so its use lies with subclasses.
	 */
	protected PDAppServerRecord WOW_RegistrationRecord;

	protected PDAppServerList WOW_RegistrationList;

	/**
	 * Third datasource, a list like the registration list, fetched in the constructor together
	 * with the other two.
	 */
	protected PDAppServerList WOW_NewTimeList;

	protected PDAppServerXMLButton button_startBtn;

	protected PDAppServerXMLButton button_cancelBtn;

	protected PDAppServerXMLButton button_closeBtn;

	protected PDAppServerXMLButton button_tryagainBtn;

	/**
	 * Text field built with no datasource; its output goes through update_number_processOutput.
	 */
	protected PDAppServerXMLEdit edit_update_number;

	protected PDAppServerXMLButton button_update_button;

	/**
	 * Checkbox built with no datasource and, unlike the field, no processOutput override, so its
	 * output is not routed through any hook.
	 */
	protected PDAppServerXMLCheckbox checkbox_repair;

	public Mask_onlineupdatemaskStub(
		Session session,
		String instance) throws PDAppServerException {
		// The base class receives the FileManager stored in the session under "fileManager", as in
		// the other masks.
		super(instance, (FileManager)session.getParam("fileManager"));
		WOW_RegistrationRecord =
			getRecordDatasource(session, "WOW_RegistrationRecord");
		WOW_RegistrationList =
			getListDatasource(session, "WOW_RegistrationList");
		WOW_NewTimeList = getListDatasource(session, "WOW_NewTimeList");
		button_startBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"startBtn",
					session.realSessionID));
		button_cancelBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"cancelBtn",
					session.realSessionID));
		button_closeBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"closeBtn",
					session.realSessionID));
		button_tryagainBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"tryagainBtn",
					session.realSessionID));
		edit_update_number =
			new PDAppServerXMLEdit(
				new PDAppServerXMLEditInfo(
					this,
					null,
					"update_number",
					"",
					session.realSessionID)) {

				public String processOutput(String inString) {
					return update_number_processOutput(inString);
				}
			};
		button_update_button =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"update_button",
					session.realSessionID));
		checkbox_repair =
			new PDAppServerXMLCheckbox(
				new PDAppServerXMLCheckboxInfo(
					this,
					null,
					"repair",
					"",
					session.realSessionID));
	}

	/**
	 * The subclass implements every one of these; none of them returns a value, so each works only
	 * through the session and the container.
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void updateReady(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPermissions(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUpdateReady(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUpdateCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUpdateStart(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onTryAgain(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUpdateErrorOccurred(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUpdateReadyWithNewWowZip(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * setUpdateNumber has the same handler signature, so any number it sets reaches the client
	 * through the container rather than a return value.
	 */
	public abstract void setUpdateNumber(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onRegistrations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onRepair(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public String getMaskName() {
		return "onlineupdatemask";
	}

	/**
	 * Sets the draw mode only; inserting values is left to subclasses.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Default hook returns the field's output unchanged; a subclass may override it.
	 */
	protected String update_number_processOutput(String inString) {
		return inString;
	}

}
