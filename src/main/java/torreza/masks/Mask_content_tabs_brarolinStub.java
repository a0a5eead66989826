/*
 * Builds the fixed set of display controls for the content_tabs_brarolin mask: two TC labels, four
 * info labels each paired with five buttons (print, snapshot, save, zoom, close), and one HTML
 * viewer named result. Each label and the viewer is an anonymous subclass whose processOutput
 * forwards to a protected hook on this mask. The hooks return their input unchanged, so a subclass
 * changes displayed text by overriding a hook rather than the control. The event handlers are
 * abstract, and valueupdate only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskControlEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract base for the "content_tabs_brarolin" mask. It creates every label, button and HTML
 * viewer once per instance and leaves all event handling, including show, to subclasses.
 */
abstract public class Mask_content_tabs_brarolinStub extends PDMaskControlEquivalent {




	/**
	 * Every control field is assigned exactly once, in the constructor, and is protected so that
	 * subclass handlers can reach it. Groups are declared and created from 4 down to 1, and each
	 * trailing digit is shared by one info label and five buttons.
	 */
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLLabel label_infoLbl4;

	protected PDAppServerXMLButton button_printBtn4;
	protected PDAppServerXMLButton button_snapshotBtn4;
	protected PDAppServerXMLButton button_saveBtn4;
	protected PDAppServerXMLButton button_zoomBtn4;
	protected PDAppServerXMLButton button_closeBtn4;
	protected PDAppServerXMLLabel label_infoLbl3;

	protected PDAppServerXMLButton button_printBtn3;
	protected PDAppServerXMLButton button_snapshotBtn3;
	protected PDAppServerXMLButton button_saveBtn3;
	protected PDAppServerXMLButton button_zoomBtn3;
	protected PDAppServerXMLButton button_closeBtn3;
	protected PDAppServerXMLLabel label_infoLbl2;

	protected PDAppServerXMLButton button_printBtn2;
	protected PDAppServerXMLButton button_snapshotBtn2;
	protected PDAppServerXMLButton button_saveBtn2;
	protected PDAppServerXMLButton button_zoomBtn2;
	protected PDAppServerXMLButton button_closeBtn2;
	protected PDAppServerXMLLabel label_infoLbl1;

	protected PDAppServerXMLButton button_printBtn1;
	protected PDAppServerXMLButton button_snapshotBtn1;
	protected PDAppServerXMLButton button_saveBtn1;
	protected PDAppServerXMLButton button_zoomBtn1;
	protected PDAppServerXMLButton button_closeBtn1;
	/**
	 * The only HTML viewer on the mask; its output passes through result_processOutput.
	 */
	protected PDAppServerXMLHTMLViewer html_result;

	/**
	 * Reads the session parameter "fileManager" and casts it for the superclass; a value of
	 * another type throws ClassCastException before any control is built. Every control info
	 * object receives the same session.realSessionID.
	 */
	public Mask_content_tabs_brarolinStub(Session session, String maskName) throws PDAppServerException {
		super(maskName, (FileManager)session.getParam("fileManager") );


		// The anonymous subclass overrides processOutput to call TCLabel1_processOutput on this
		// mask. That is a virtual call, so a subclass override of the hook takes effect. This body
		// runs before any subclass constructor body, so subclass fields are still unset while
		// these controls are created.
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID) ) { public String processOutput(String in) { return TCLabel1_processOutput(in); } };
		label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID) ) { public String processOutput(String in) { return TCLabel2_processOutput(in); } };
		label_infoLbl4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl4", "", session.realSessionID) ) { public String processOutput(String in) { return infoLbl4_processOutput(in); } };

		// Buttons get no processOutput override; their info object takes only the mask, the
		// control name and the session ID.
		button_printBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn4", session.realSessionID));
		button_snapshotBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn4", session.realSessionID));
		button_saveBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn4", session.realSessionID));
		button_zoomBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn4", session.realSessionID));
		button_closeBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn4", session.realSessionID));
		label_infoLbl3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl3", "", session.realSessionID) ) { public String processOutput(String in) { return infoLbl3_processOutput(in); } };

		button_printBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn3", session.realSessionID));
		button_snapshotBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn3", session.realSessionID));
		button_saveBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn3", session.realSessionID));
		button_zoomBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn3", session.realSessionID));
		button_closeBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn3", session.realSessionID));
		label_infoLbl2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl2", "", session.realSessionID) ) { public String processOutput(String in) { return infoLbl2_processOutput(in); } };

		button_printBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn2", session.realSessionID));
		button_snapshotBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn2", session.realSessionID));
		button_saveBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn2", session.realSessionID));
		button_zoomBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn2", session.realSessionID));
		button_closeBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn2", session.realSessionID));
		label_infoLbl1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl1", "", session.realSessionID) ) { public String processOutput(String in) { return infoLbl1_processOutput(in); } };

		button_printBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn1", session.realSessionID));
		button_snapshotBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn1", session.realSessionID));
		button_saveBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn1", session.realSessionID));
		button_zoomBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn1", session.realSessionID));
		button_closeBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn1", session.realSessionID));
		// Follows the same pattern as the labels, but uses the HTML viewer info type.
		html_result = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "result", "", session.realSessionID) ) { public String processOutput(String in) { return result_processOutput(in); } };

	}
	/**
	 * All eight handlers take the same session, request table and container, and nothing in this
	 * class calls them.
	 */
	abstract public void show(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onPrint(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onSnapshot(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onSave(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onTabChanged(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onResultSelected(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onZoom(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onClose(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	/**
	 * Returns a constant, whatever maskName was passed to the constructor.
	 */
	public String getMaskName() {
		return "content_tabs_brarolin";
	}

	/**
	 * Only sets the container's draw mode to "valueupdate" and adds no control output. It is not
	 * abstract, so subclasses keep this behaviour unless they override it.
	 */
	public void valueupdate(Session session, Hashtable actionRequest, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException{
		xmlContainer.setDrawMode("valueupdate");
	}







	/**
	 * Identity hook that returns in as is, including null. Overriding it changes TCLabel1's output
	 * without touching the anonymous label.
	 */
	protected String TCLabel1_processOutput(String in) {
		return in;
	}

	protected String TCLabel2_processOutput(String in) {
		return in;
	}

	/**
	 * This hook and the three info label hooks after it share one default: each passes its
	 * argument through until a subclass overrides it.
	 */
	protected String infoLbl4_processOutput(String in) {
		return in;
	}

	protected String infoLbl3_processOutput(String in) {
		return in;
	}

	protected String infoLbl2_processOutput(String in) {
		return in;
	}

	protected String infoLbl1_processOutput(String in) {
		return in;
	}

	/**
	 * Returns the viewer's content unchanged, so whatever string reaches processOutput is shown as
	 * given unless a subclass overrides this hook.
	 */
	protected String result_processOutput(String in) {
		return in;
	}

}
