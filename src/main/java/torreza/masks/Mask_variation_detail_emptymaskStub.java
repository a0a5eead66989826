/*
 * Abstract base for the variation_detail_emptymask mask: the constructor creates one label and two
 * buttons named "okBtn" and "backBtn", using the file manager taken from the session. The label's
 * processOutput calls TCLabel1_processOutput, which returns its input unchanged, so subclasses can
 * alter the label text by overriding that one method. Subclasses must implement show, onOk and
 * onBack, and the protected widget fields let them render the buttons.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/***********************************************************
 * Master interface definition for the mask variation_detail_emptymask.<br>
 * 
 *********************************************************************************/


public abstract class Mask_variation_detail_emptymaskStub extends PDMaskEquivalent {

	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLButton button_okBtn;
	protected PDAppServerXMLButton button_backBtn;

	public Mask_variation_detail_emptymaskStub(final Session session, String instance) throws PDAppServerException {
		// The superclass gets the instance name and the session's "fileManager" parameter; a value
		// of any other type there makes the cast throw.
		super(instance, (FileManager) session.getParam("fileManager"));

		// create widget instances
		this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_variation_detail_emptymaskStub.this.TCLabel1_processOutput(inString);
			}
		};
		// Both buttons are created without a data source or overridden hooks; subclasses set their
		// visible state before showing them.
		this.button_okBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "okBtn", session.realSessionID));
		this.button_backBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "backBtn", session.realSessionID));
	}

	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Fixed name that identifies this mask.
	 */
	public String getMaskName() {
		return "variation_detail_emptymask";
	}

	/**
	 * Sets only the draw mode to "valueupdate" and inserts nothing else.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	public abstract void onOk(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Identity default; overriding it changes only the text that TCLabel1 outputs.
	 */
	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}
}
