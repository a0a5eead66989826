/*
 * Declares the widgets of the registration print-question mask and binds each one to this mask and
 * to the session's realSessionID. The widgets are two labels, a message memo, next and cancel
 * buttons, and username and password edits. A subclass such as
 * Mask_registrationprintquestionmaskImpl supplies show, onNext and onCancel. Labels, the memo and
 * both edits are anonymous subclasses whose processOutput forwards to a protected filter method at
 * the end of the class, so a subclass changes rendered text by overriding that filter. The session
 * must hold a FileManager under fileManager, because a value of another type makes the
 * constructor's cast throw ClassCastException.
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
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Cannot be created directly; a concrete subclass must implement the three abstract handlers
 * before the mask can be instantiated.
 */
public abstract class Mask_registrationprintquestionmaskStub extends PDMaskEquivalent
{
	
	// attributes
	protected PDAppServerXMLLabel label_TCLabel14;
	protected PDAppServerXMLLabel label_TCLabel15;
	/**
	 * Carries the message text; the Impl's show fills it from the #reg_question_info# label before
	 * inserting it.
	 */
	protected PDAppServerXMLMemo memo_messagesmemo;
	protected PDAppServerXMLButton button_nextBtn;
	protected PDAppServerXMLButton button_cancelBtn;
	/**
	 * The Impl requests focus on this edit in show and stores its value as mask param reg_username
	 * in onNext.
	 */
	protected PDAppServerXMLEdit edit_username;
	/**
	 * The Impl's onNext stores this edit's value as mask param reg_password, next to the username.
	 */
	protected PDAppServerXMLEdit edit_password;
	
	// methods
	public Mask_registrationprintquestionmaskStub(Session session, String instance) throws PDAppServerException
	{
		// get file manager
		super(instance, (FileManager)session.getParam("fileManager"));
		
		// define components
		// labels
		label_TCLabel14 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel14", "", session.realSessionID)) { public String processOutput(String inString) { return TCLabel14_processOutput(inString); } };
		label_TCLabel15 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel15", "", session.realSessionID)) { public String processOutput(String inString) { return TCLabel15_processOutput(inString); } };
		
		// memos
		memo_messagesmemo = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "messagesmemo", "", session.realSessionID)) { public String processOutput(String inString) { return messagesmemo_processOutput(inString); } };
		
		// others
		button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "nextBtn", session.realSessionID));
		// Buttons get no processOutput override, so unlike the labels, memo and edits they have no
		// filter hook in this class.
		button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", session.realSessionID));
		edit_username = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "username", "", session.realSessionID)) { public String processOutput(String inString) { return username_processOutput(inString); } };
		edit_password = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "password", "", session.realSessionID)) { public String processOutput(String inString) { return password_processOutput(inString); } };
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
	 * Returns a fixed literal, so renaming the class does not change the mask name.
	 */
	public String getMaskName()
	{
		// get name which is not necessarily converted to internal java name
		return("registrationprintquestionmask");
	}
	
	/**
	 * process internal preference changes
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only switches the draw mode and inserts no widget values itself.
		xmlContainer.setDrawMode("valueupdate");
	}
	
	// output filters
	protected String TCLabel14_processOutput(String inString) { return(inString); }
	/**
	 * Each filter returns its input unchanged, so by default every widget is rendered with exactly
	 * the text it was given.
	 */
	protected String TCLabel15_processOutput(String inString) { return(inString); }
	protected String messagesmemo_processOutput(String inString) { return(inString); }
	protected String username_processOutput(String inString) { return(inString); }
	protected String password_processOutput(String inString) { return(inString); }
}
