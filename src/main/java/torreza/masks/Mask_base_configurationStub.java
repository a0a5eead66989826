/*
 * Declares the abstract base for the "base_configuration" mask: four sections (Interfaces,
 * Modules, Devices, ProgramData), each with a title label, a second label, a close button and a
 * print button. The constructor builds every widget from the session's file manager and real
 * session id. Each label routes its output through an overridable hook that by default returns the
 * text unchanged. Subclasses supply the show, close and per-section print handlers, while
 * valueupdate only switches the container to value-update drawing.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskControlEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Concrete masks extend this class and implement the six abstract handlers; the protected widget
 * fields are built once per instance in the constructor.
 */
public abstract class Mask_base_configurationStub extends PDMaskControlEquivalent {

	/**
	 * The sixteen widget fields come in groups of four, one group per section, and each is created
	 * exactly once in the constructor, so none is null after construction.
	 */
	protected PDAppServerXMLLabel label_titleInterfaces;

	protected PDAppServerXMLLabel label_TCLabel4;

	protected PDAppServerXMLButton button_closeInterfaces;

	protected PDAppServerXMLButton button_printInterfaces;

	protected PDAppServerXMLLabel label_titleModules;

	protected PDAppServerXMLLabel label_TCLabel3;

	protected PDAppServerXMLButton button_closeModules;

	protected PDAppServerXMLButton button_printModules;

	protected PDAppServerXMLLabel label_titleDevices;

	protected PDAppServerXMLLabel label_TCLabel2;

	protected PDAppServerXMLButton button_closeDevices;

	protected PDAppServerXMLButton button_printDevices;

	protected PDAppServerXMLLabel label_titleProgramData;

	protected PDAppServerXMLLabel label_TCLabel1;

	protected PDAppServerXMLButton button_closeProgramData;

	protected PDAppServerXMLButton button_printProgramData;

	/**
	 * Called to render the mask; the implementation must fill the container itself because the
	 * base adds nothing.
	 */
	public abstract void show(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * A single close handler is declared, although each of the four sections has its own close
	 * button.
	 */
	public abstract void onClose(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Each print handler below matches one section's print button; all four must be implemented by
	 * a concrete subclass.
	 */
	public abstract void onPrintProgramData(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPrintDevices(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPrintModules(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPrintInterfaces(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;


    public Mask_base_configurationStub(final Session session, String instance) throws PDAppServerException {
        // The file manager is read from the session parameter "fileManager" and cast, so
        // construction throws a ClassCastException if that parameter holds another type.
        super(instance, (FileManager) session.getParam("fileManager"));

		// The label's info is built with a null second argument, an empty initial text and the
		// real session id, and the same pattern repeats for all eight labels.
		label_titleInterfaces = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "titleInterfaces", (String)"", session.realSessionID)) {
					// The anonymous subclass routes processOutput to the matching protected hook,
					// so a subclass changes a label's output by overriding the hook rather than
					// the label.
					public String processOutput(String inString) {return titleInterfaces_processOutput(inString);}};
		label_TCLabel4 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "TCLabel4", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return TCLabel4_processOutput(inString);}};
		// Buttons get only their name and the session id and have no output hook, unlike the
		// labels.
		button_closeInterfaces = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "closeInterfaces", session.realSessionID));
		button_printInterfaces = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "printInterfaces", session.realSessionID));
		label_titleModules = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "titleModules", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return titleModules_processOutput(inString);}};
		label_TCLabel3 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "TCLabel3", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return TCLabel3_processOutput(inString);}};
		button_closeModules = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "closeModules", session.realSessionID));
		button_printModules = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "printModules", session.realSessionID));
		label_titleDevices = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "titleDevices", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return titleDevices_processOutput(inString);}};
		label_TCLabel2 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "TCLabel2", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return TCLabel2_processOutput(inString);}};
		button_closeDevices = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "closeDevices", session.realSessionID));
		button_printDevices = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "printDevices", session.realSessionID));
		label_titleProgramData = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "titleProgramData", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return titleProgramData_processOutput(inString);}};
		label_TCLabel1 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "TCLabel1", (String)"", session.realSessionID)) {
					public String processOutput(String inString) {return TCLabel1_processOutput(inString);}};
		button_closeProgramData = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "closeProgramData", session.realSessionID));
		button_printProgramData = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "printProgramData", session.realSessionID));
    }

	/**
	 * Returns the fixed mask name shared by every instance, whatever instance string was passed to
	 * the constructor.
	 */
	public String getMaskName() {
        return "base_configuration";
    }

    /**
     * Refreshes without redrawing the full mask, so the client only updates value boxes;
     * subclasses that change widget values must insert them into the container themselves.
     */
    public void valueupdate(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        /*
         * refresh UI, default nothing to do other than indicating that only value
         * entry boxes should be updated
         */
        xmlContainer.setDrawMode("valueupdate");
    }


    /* processOutput hooks */

    protected String titleInterfaces_processOutput(String inString) {
        return inString;
    }

    /**
     * Like the other seven hooks, it is an identity default that a subclass overrides to rewrite
     * the label's text before output.
     */
    protected String TCLabel4_processOutput(String inString) {
        return inString;
    }

    protected String titleModules_processOutput(String inString) {
        return inString;
    }

    protected String TCLabel3_processOutput(String inString) {
        return inString;
    }

    protected String titleDevices_processOutput(String inString) {
        return inString;
    }

    protected String TCLabel2_processOutput(String inString) {
        return inString;
    }

    protected String titleProgramData_processOutput(String inString) {
        return inString;
    }

    protected String TCLabel1_processOutput(String inString) {
        return inString;
    }

}
