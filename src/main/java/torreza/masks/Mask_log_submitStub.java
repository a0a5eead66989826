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
 * Mask Template for abstract Mask_log_submit mask
 *
 */
public abstract class Mask_log_submitStub extends PDMaskEquivalent{

	/**
	 * Both labels start with "" as their text. Their output passes through the matching
	 * processOutput hooks.
	 */
	protected	PDAppServerXMLLabel label_TCLabel6;
	protected	PDAppServerXMLLabel label_TCLabel1;
	/**
	 * The Impl sets the visible state of these four buttons on every show. The email button is
	 * kept hidden.
	 */
	protected	PDAppServerXMLButton button_cancel;
	protected	PDAppServerXMLButton button_online;
	protected	PDAppServerXMLButton button_email;
	protected	PDAppServerXMLButton button_disk;


	/**
	 * Constructor for MF mask class template
	 *
	 * @param pdSession session context
     * @param pdMaskName name of mask
     * @throws PDAppServerException server exception
	 */
	public Mask_log_submitStub(Session pdSession, String pdMaskName)	throws PDAppServerException {
		// The session must hold a FileManager under "fileManager". Any other type fails the cast
		// with a ClassCastException.
		super(pdMaskName, (FileManager)pdSession.getParam("fileManager"));

		// Each label is an anonymous subclass that forwards processOutput to a protected hook. A
		// subclass can then change the displayed text by overriding the hook instead of replacing
		// the label.
		label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", pdSession.realSessionID) )  {
			public String processOutput(String inString) {
				return TCLabel6_processOutput(inString);
			}
		};
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", pdSession.realSessionID) )  {
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};
		// The buttons are registered as "cancel", "online", "email" and "disk" and have no output
		// hook.
		button_cancel = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancel", pdSession.realSessionID) );
		button_online = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "online", pdSession.realSessionID) );
		button_email = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "email", pdSession.realSessionID) );
		button_disk = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "disk", pdSession.realSessionID) );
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
     * This method is the callback method for the online button. 
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */
    public abstract void onSubmitOnline(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    /**
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method for the cancel button.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */
    public abstract void onCancel(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    /**
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method for the email button.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */
    public abstract void onSubmitEmail(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    /**
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method for the disk button.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */ 
    public abstract void onSubmitDisk(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    
    /**
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method after a file has been saved.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */ 
    public abstract void onFileSaved(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
    
    /**
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method after saving a file has been cancelled.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */ 
    public abstract void onFileSaveCancel(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
	/**
	 * Returns the name of the mask class
	 * 
	 * @return mask name
	 */
	public String getMaskName() {
		// This name is fixed and does not depend on the pdMaskName passed to the constructor.
		return "log_submit";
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
	protected String TCLabel6_processOutput(String inString) {
		// The default passes the text through unchanged. An override changes only what this label
		// displays.
		return inString;
	}

	/**
	 * Output hook of the label; returns the string unchanged. Can be
	 * overridden in the MaskImpl instance in order to perform any action
	 *
	 * @param inString string to be displayed
	 * @return output string
	 */
	protected String TCLabel1_processOutput(String inString) {
		// The default passes the text through unchanged. An override changes only what this label
		// displays.
		return inString;
	}



       
}
