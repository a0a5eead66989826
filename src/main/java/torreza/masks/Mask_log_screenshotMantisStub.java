package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Mask Template for abstract Mask_log_screenshotMantis mask
 *
 */
public abstract class Mask_log_screenshotMantisStub extends PDMaskEquivalent{

	/**
	 * The only control declared here. It is registered as "startBtn" and has no output hook.
	 */
	protected	PDAppServerXMLButton button_startBtn;


	/**
	 * Constructor for MF mask class template
	 *
	 * @param pdSession session context
     * @param pdMaskName name of mask
     * @throws PDAppServerException server exception
	 */
	public Mask_log_screenshotMantisStub(Session pdSession, String pdMaskName)	throws PDAppServerException {
		// The session must hold a FileManager under "fileManager". Any other type fails the cast
		// with a ClassCastException.
		super(pdMaskName, (FileManager)pdSession.getParam("fileManager"));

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
		return "log_screenshotMantis";
	}

	/**
	 * This only switches the draw mode to "valueupdate". No values are inserted here.
	 */
	public void valueupdate(Session pdSession, Hashtable params, XMLDisplayPluginContainer displayContainer) throws PDAppServerException{
		//	set correct draw mode
		displayContainer.setDrawMode("valueupdate");
	}


       
}
