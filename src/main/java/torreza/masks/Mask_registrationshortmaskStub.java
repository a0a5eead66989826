/*
 * Declares the widgets of the short registration mask and binds each one to this mask and to the
 * session's realSessionID. The widgets are two labels, next and cancel buttons, and the
 * regcodeshort and freecodeshort edits. Labels and edits forward processOutput to protected filter
 * methods at the end of the class, which return their input unchanged until a subclass overrides
 * them. show, onNext, onCancel and onChange are abstract; Mask_registrationshortmaskImpl fills
 * regcodeshort in show and toggles nextBtn from freecodeshort in onChange. The session must hold a
 * FileManager under fileManager, or the constructor's cast throws ClassCastException.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_registrationshortmaskStub extends PDMaskEquivalent
{
	
	// attributes
	protected PDAppServerXMLLabel label_TCLabel14;
	protected PDAppServerXMLLabel label_TCLabel15;
	/**
	 * The Impl's onChange enables this button when the trimmed free code has exactly 8 characters
	 * or mask param disable_short_freecode is true; for example, the input "ABCD1234 " trims to 8
	 * characters and enables it.
	 */
	protected PDAppServerXMLButton button_nextBtn;
	protected PDAppServerXMLButton button_cancelBtn;
	/**
	 * The Impl fills this edit with substring(4,15) of mask param registrationCode, which is 11
	 * characters, so that code needs at least 15 characters or show throws
	 * StringIndexOutOfBoundsException.
	 */
	protected PDAppServerXMLEdit edit_regcodeshort;
	/**
	 * The Impl's onChange reads this edit to gate nextBtn, and onNext stores its value as session
	 * param short_freecode.
	 */
	protected PDAppServerXMLEdit edit_freecodeshort;
	
	// methods
	public Mask_registrationshortmaskStub(Session session, String instance) throws PDAppServerException
	{
		// get file manager
		super(instance, (FileManager)session.getParam("fileManager"));
		
		// define components
		// labels
		label_TCLabel14 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel14", "", session.realSessionID)) { public String processOutput(String inString) { return TCLabel14_processOutput(inString); } };
		label_TCLabel15 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel15", "", session.realSessionID)) { public String processOutput(String inString) { return TCLabel15_processOutput(inString); } };
		
		// others
		button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "nextBtn", session.realSessionID));
		button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", session.realSessionID));
		edit_regcodeshort = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "regcodeshort", "", session.realSessionID)) { public String processOutput(String inString) { return regcodeshort_processOutput(inString); } };
		edit_freecodeshort = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "freecodeshort", "", session.realSessionID)) { public String processOutput(String inString) { return freecodeshort_processOutput(inString); } };
	}
	
	// mask event handlers
	
	/**
	 * Show values in form
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onNext" for object name "nextBtn"
	 */
	public abstract void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onCancel" for object name "cancelBtn"
	 */
	public abstract void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onChange" for object name "freecodeshort"
	 */
	public abstract void onChange(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Returns a fixed literal, so renaming the class does not change the mask name.
	 */
	public String getMaskName()
	{
		// get name which is not necessarily converted to internal java name
		return("registrationshortmask");
	}
	
	/**
	 * process internal preference changes
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The Impl's onChange ends in the same draw mode after inserting only the button.
		xmlContainer.setDrawMode("valueupdate");
	}
	
	// output filters
	protected String TCLabel14_processOutput(String inString) { return(inString); }
	protected String TCLabel15_processOutput(String inString) { return(inString); }
	protected String regcodeshort_processOutput(String inString) { return(inString); }
	/**
	 * Identity filter; override it to alter the rendered free code text.
	 */
	protected String freecodeshort_processOutput(String inString) { return(inString); }
}
