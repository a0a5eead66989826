package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Mask Template for abstract Mask_log_comment mask
 *
 */
public abstract class Mask_log_commentStub extends PDMaskEquivalent{

	/**
	 * The labels and the memo start with "" as their text.
	 */
	protected	PDAppServerXMLLabel label_TCLabel6;
	protected	PDAppServerXMLLabel label_TCLabel1;
	/**
	 * The Impl reads this memo's value in onOk.
	 */
	protected	PDAppServerXMLMemo memo_comment;
	protected	PDAppServerXMLButton button_startBtn;
	protected	PDAppServerXMLButton button_TCButton1;


	/**
	 * Constructor for MF mask class template
	 *
	 * @param pdSession session context
     * @param pdMaskName name of mask
     * @throws PDAppServerException server exception
	 */
	public Mask_log_commentStub(Session pdSession, String pdMaskName)	throws PDAppServerException {
		// The session must hold a FileManager under "fileManager", or the cast fails with a
		// ClassCastException.
		super(pdMaskName, (FileManager)pdSession.getParam("fileManager"));

		// Each label and the memo is an anonymous subclass that forwards processOutput to a
		// protected hook. A subclass can then change the displayed text by overriding the hook
		// instead of replacing the control.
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
		// The memo is registered as "comment". Its output passes through comment_processOutput.
		memo_comment = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "comment", "", pdSession.realSessionID) )  {
			public String processOutput(String inString) {
				return comment_processOutput(inString);
			}
		};
		// The buttons have no output hook and are constructed with their plain names only.
		button_startBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "startBtn", pdSession.realSessionID) );
		button_TCButton1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "TCButton1", pdSession.realSessionID) );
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
     * abstract method to be implemented by MaskImpl instance.
	 * This method is the callback method for the onCancel button.
     * 
     * @param pdSession the session context
     * @param params the parameter hashtable
     * @param pdDisplayContainer the view container
     * @throws PDAppServerException
     */
    public abstract void onCancel(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;

	/**
	 * Returns the name of the mask class
	 * 
	 * @return mask name
	 */
	public String getMaskName() {
		// This name is fixed and does not depend on the pdMaskName passed to the constructor.
		return "log_comment";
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
		return inString;
	}

	/**
	 * Output hook of the memo; returns the string unchanged. Can be
	 * overridden in the MaskImpl instance in order to perform any action
	 *
	 * @param inString string to be displayed
	 * @return output string
	 */
	protected String comment_processOutput(String inString) {
		// The default passes the memo text through unchanged. An override changes only what is
		// displayed.
		return inString;
	}



       
}
