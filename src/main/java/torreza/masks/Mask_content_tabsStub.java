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
 * Abstract base for the tab content mask. It extends PDMaskControlEquivalent rather than
 * PDMaskEquivalent and has no list datasources. It holds two tab labels, four numbered groups of
 * one info label plus five buttons, and one HTML viewer.
 */
public abstract class Mask_content_tabsStub extends PDMaskControlEquivalent {

    /**
     * All protected element fields are assigned exactly once, in the constructor.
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
     * The only HTML element. Its output passes through result_processOutput before it is inserted.
     */
    protected PDAppServerXMLHTMLViewer html_result;

    /**
     * Constructor of class Mask_content_tabsStub.
     * @param session
     * @param instance
     * @throws PDAppServerException
     */
    public Mask_content_tabsStub(Session session, String instance) throws PDAppServerException {
        // Requires a FileManager stored in the session under "fileManager". A value of another
        // type fails the cast before any element is created.
        super(instance, (FileManager)session.getParam("fileManager"));

        /* initializing Elements */
        this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
            // Labels are anonymous subclasses that route processOutput to a per-element protected
            // method. Overriding that method changes only the matching label.
            public String processOutput(String output) {
                return TCLabel1_processOutput(output);
            }
        };

        this.label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)) {
            public String processOutput(String output) {
                return TCLabel2_processOutput(output);
            }
        };

        this.label_infoLbl4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl4", "", session.realSessionID)) {
            public String processOutput(String output) {
                return infoLbl4_processOutput(output);
            }
        };

        // The five buttons of each group share one handler per kind, and the handlers receive only
        // session, params and xmlContainer. Telling group 1 from group 4 has to rely on what
        // arrives in params or the session.
        this.button_printBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn4",session.realSessionID));
        this.button_snapshotBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn4",session.realSessionID));
        this.button_saveBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn4",session.realSessionID));
        this.button_zoomBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn4",session.realSessionID));
        this.button_closeBtn4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn4",session.realSessionID));

        this.label_infoLbl3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl3", "", session.realSessionID)) {
            public String processOutput(String output) {
                return infoLbl3_processOutput(output);
            }
        };

        this.button_printBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn3",session.realSessionID));
        this.button_snapshotBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn3",session.realSessionID));
        this.button_saveBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn3",session.realSessionID));
        this.button_zoomBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn3",session.realSessionID));
        this.button_closeBtn3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn3",session.realSessionID));

        this.label_infoLbl2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl2", "", session.realSessionID)) {
            public String processOutput(String output) {
                return infoLbl2_processOutput(output);
            }
        };

        this.button_printBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn2",session.realSessionID));
        this.button_snapshotBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn2",session.realSessionID));
        this.button_saveBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn2",session.realSessionID));
        this.button_zoomBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn2",session.realSessionID));
        this.button_closeBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn2",session.realSessionID));

        this.label_infoLbl1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl1", "", session.realSessionID)) {
            public String processOutput(String output) {
                return infoLbl1_processOutput(output);
            }
        };

        this.button_printBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn1",session.realSessionID));
        this.button_snapshotBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn1",session.realSessionID));
        this.button_saveBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn1",session.realSessionID));
        this.button_zoomBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn1",session.realSessionID));
        this.button_closeBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn1",session.realSessionID));
        // The viewer id is "result", while the field is html_result. The hook is named after the
        // id, not the field.
        this.html_result = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "result", "",session.realSessionID)) {
            public String processOutput(String output) {
                return result_processOutput(output);
            }
        };

    }

    /*  Event handlers, implemented by the subclass  */

	/**
	 * Shows the mask.
	 *  
	 * @see AppServer.display_logic.PDMaskControlEquivalent
	 */
	@Override
	abstract public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a click on a print button.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a click on a snapshot button.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a click on a save button.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a change of the selected tab.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onTabChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles the selection of a result.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onResultSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a click on a zoom button.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /**
     * Handles a click on a close button.
     *
     * @see AppServer.display_logic.PDMaskControlEquivalent
     */
    abstract public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    /* (non-Javadoc)
     * @see AppServer.display_logic.PDMaskControlEquivalent#getMaskName()
     */
    public String getMaskName() {
        // Fixed mask name, different from "content_menu" in the menu stub.
        return "content_tabs";
    }

    /* (non-Javadoc)
     * @see AppServer.display_logic.PDMaskControlEquivalent#valueupdate(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Sets only the draw mode. Element values are not changed here.
        xmlContainer.setDrawMode("valueupdate");
    }


    /**
     * This function is called before the contents of element "TCLabel1" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String TCLabel1_processOutput(String inString){
        // Identity default: the label text is inserted unchanged, and a null input stays null.
        return inString;
    }

    /**
     * This function is called before the contents of element "TCLabel2" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String TCLabel2_processOutput(String inString){
        return inString;
    }

    /**
     * This function is called before the contents of element "infoLbl4" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String infoLbl4_processOutput(String inString){
        return inString;
    }

    /**
     * This function is called before the contents of element "infoLbl3" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String infoLbl3_processOutput(String inString){
        return inString;
    }

    /**
     * This function is called before the contents of element "infoLbl2" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String infoLbl2_processOutput(String inString){
        return inString;
    }

    /**
     * This function is called before the contents of element "infoLbl1" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String infoLbl1_processOutput(String inString){
        return inString;
    }

    /**
     * This function is called before the contents of element "result" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String result_processOutput(String inString){
        // Identity default for the HTML result. Any rewriting of the markup before insertion
        // belongs in an override of this method.
        return inString;
    }

}
