/*
 * Builds the datasources and screen controls for the mechanics administration mask and leaves
 * every event handler abstract for the subclass. The constructor gives the base class the
 * FileManager stored in the session under "fileManager", fetches the list and record datasources
 * by name, and creates each control tied to this mask and the session's realSessionID. Controls
 * that format output or rows are anonymous subclasses forwarding to protected hook methods, which
 * return their input unchanged unless a subclass overrides them. valueupdate only switches the
 * container to the valueupdate draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_mechanicsadministrationmaskStub
	extends PDMaskEquivalent {

	/**
	 * List datasource shared by the mechanics list control and used by the subclass directly to
	 * filter, render and read a saved row.
	 */
	protected PDAppServerList WOW_MechanicsList;

	/**
	 * Record datasource through which the subclass inserts, updates and deletes mechanic rows.
	 */
	protected PDAppServerRecord WOW_MechanicsRecord;

	protected PDAppServerXMLLabel label_TCLabel1;

	/**
	 * Bound to the list datasource; its value is the selection that the subclass parses with
	 * getInt as a record id.
	 */
	protected PDAppServerXMLList list_mechanics;

	/**
	 * Name field built with no datasource, so its value is copied in and out by the subclass.
	 */
	protected PDAppServerXMLEdit edit_mechanicEdit;

	protected PDAppServerXMLButton button_newBtn;

	protected PDAppServerXMLButton button_editBtn;

	protected PDAppServerXMLButton button_deleteBtn;

	protected PDAppServerXMLButton button_saveBtn;

	protected PDAppServerXMLButton button_cancelBtn;

	public Mask_mechanicsadministrationmaskStub(
		Session session,
		String instance) throws PDAppServerException {
		super(instance, (FileManager)session.getParam("fileManager"));
		// Both datasources are fetched before the list control is built, because the list is given
		// WOW_MechanicsList.
		WOW_MechanicsList = getListDatasource(session, "WOW_MechanicsList");
		WOW_MechanicsRecord =
			getRecordDatasource(session, "WOW_MechanicsRecord");
		label_TCLabel1 =
			new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(
					this,
					null,
					"TCLabel1",
					"",
					session.realSessionID)) {

				public String processOutput(String inString) {
					return TCLabel1_processOutput(inString);
				}
			};
		// The list reads WOW_MechanicsList with the MECHANIC_ID field and the MECHANIC_NAME
		// column; its three overrides route output, field names and rows through the hooks below.
		list_mechanics =
			new PDAppServerXMLList(
				new PDAppServerXMLListInfo(
					this,
					WOW_MechanicsList,
					"mechanics",
					"MECHANIC_ID",
					new String[] { "MECHANIC_NAME" },
					40,
					session.realSessionID)) {

				public String processOutput(String inString) {
					return mechanics_processOutput(inString);
				}

				public String[] convertVirtualFieldnames(String[] fieldnames) {
					return mechanics_convertVirtualFieldnames(fieldnames);
				}

				public PDAppServerListRow convertVirtualListRow(
					PDAppServerListRow listRow) {
					return mechanics_convertVirtualListRow(listRow);
				}

			};

		edit_mechanicEdit =
			new PDAppServerXMLEdit(
				new PDAppServerXMLEditInfo(
					this,
					null,
					"mechanicEdit",
					"",
					session.realSessionID)) {

				public String processOutput(String inString) {
					return mechanicEdit_processOutput(inString);
				}
			};
		button_newBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"newBtn",
					session.realSessionID));
		button_editBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"editBtn",
					session.realSessionID));
		button_deleteBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"deleteBtn",
					session.realSessionID));
		button_saveBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"saveBtn",
					session.realSessionID));
		button_cancelBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"cancelBtn",
					session.realSessionID));
	}

	/**
	 * Each abstract handler receives the session, the request params and the container that
	 * collects the output it produces.
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onsave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void oncancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onedit(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void ondelete(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onnew(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onclose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onselect(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public String getMaskName() {
		return "mechanicsadministrationmask";
	}

	/**
	 * Sets the draw mode without inserting any control values.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Identity hooks: each returns its argument unchanged, so the controls behave as plain
	 * controls until a subclass overrides one.
	 */
	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}

	protected String mechanics_processOutput(String inString) {
		return inString;
	}

	protected String[] mechanics_convertVirtualFieldnames(String[] fieldnames) {
		return fieldnames;
	}

	/**
	 * Returning the same row keeps list rows exactly as the datasource delivers them.
	 */
	protected PDAppServerListRow mechanics_convertVirtualListRow(PDAppServerListRow listRow) {
		return listRow;
	}

	protected String mechanicEdit_processOutput(String inString) {
		return inString;
	}

}
