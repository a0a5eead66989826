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

/**
 * Mask Template for abstract Mask_log_screenshot mask
 *
 */
public abstract class Mask_log_screenshotStub extends PDMaskEquivalent{

	/**
	 * The label starts with "" as its text. Its output passes through TCLabel1_processOutput.
	 */
	protected	PDAppServerXMLLabel label_TCLabel1;
	protected	PDAppServerXMLButton button_startBtn;


	/**
	 * Constructor for MF mask class template
	 *
	 * @param pdSession session context
     * @param pdMaskName name of mask
     * @throws PDAppServerException server exception
	 */
	public Mask_log_screenshotStub(Session pdSession, String pdMaskName)	throws PDAppServerException {
		// The session must hold a FileManager under "fileManager". Any other type fails the cast
		// with a ClassCastException.
		super(pdMaskName, (FileManager)pdSession.getParam("fileManager"));

		// The anonymous subclass forwards processOutput to the protected hook. A subclass can then
		// change the label text by overriding the hook instead of replacing the label.
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", pdSession.realSessionID) )  {
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};
		// The button is registered as "startBtn" and has no output hook.
		button_startBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "startBtn", pdSession.realSessionID) );
	}



    /**
     * Normal mask show-method
     * 
     * @param pdSession          session context
     * @param params         mask show parameters
     * @param pdDisplayContainer  display container
     * @throws PDAppServerException server exception
     */
    public abstract void show(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;

    /**
     * abstract method to be implemented by MaskImpl instance.
     * This method is the callback method for the onOk button. 
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */
    public abstract void onOk(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    

	/**
	 * Returns the name of the mask class
	 * 
	 * @return mask name
	 */
	public String getMaskName() {
		// This name is fixed and does not depend on the pdMaskName passed to the constructor.
		return "log_screenshot";
	}

	/**
	 * This only switches the draw mode to "valueupdate". No values are inserted here.
	 */
	public void valueupdate(Session pdSession, Hashtable params, XMLDisplayPluginContainer displayContainer) throws PDAppServerException{
		//	set correct draw mode
		displayContainer.setDrawMode("valueupdate");
	}


	/**
	 * Output hook of the label; returns the string unchanged. Can be
	 * overridden in the MaskImpl instance in order to perform any action
	 *
	 * @param inString string to be displayed
	 * @return output string
	 */
	protected String TCLabel1_processOutput(String inString) {
		// The default passes the text through unchanged.
		return inString;
	}


}
