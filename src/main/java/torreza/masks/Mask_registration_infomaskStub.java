package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract base for the "registration_infomask" mask. The constructor builds the record data
 * source and the components; subclasses supply show, onYes and onNo.
 */
public abstract class Mask_registration_infomaskStub extends PDMaskEquivalent
{
	
	// attributes
	protected PDAppServerRecord TCRecordDataSource1;
	/**
	 * The anonymous subclass routes processOutput to info_html_processOutput, so a subclass can
	 * filter the viewer output by overriding that hook.
	 */
	protected PDAppServerXMLHTMLViewer html_info_html;
	protected PDAppServerXMLButton button_noBtn;
	protected PDAppServerXMLButton button_yesBtn;
	
	// methods
	public Mask_registration_infomaskStub(Session session, String instance) throws PDAppServerException
	{
		// get file manager
		super(instance, (FileManager)session.getParam("fileManager"));
		
		// define components
		// record data sources
		TCRecordDataSource1 = getRecordDatasource(session, "TCRecordDataSource1");
		
		// others
		html_info_html = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "info_html", "", session.realSessionID)) { public String processOutput(String inString) { return info_html_processOutput(inString); } };
		// The ids "noBtn" and "yesBtn" are the object names that the onNo and onYes handler docs
		// refer to.
		button_noBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "noBtn", session.realSessionID));
		button_yesBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "yesBtn", session.realSessionID));
	}
	
	// mask event handlers
	
	/**
	 * Show values in form
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onYes" for object name "yesBtn"
	 */
	public abstract void onYes(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onNo" for object name "noBtn"
	 */
	public abstract void onNo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * This is the mask name as used outside Java, which may differ from the class name.
	 */
	public String getMaskName()
	{
		// get name which is not necessarily converted to internal java name
		return("registration_infomask");
	}
	
	/**
	 * process internal preference changes
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only the draw mode is set here; no component values are re-rendered.
		xmlContainer.setDrawMode("valueupdate");
	}
	
	// output filters
	protected String info_html_processOutput(String inString) { return(inString); }
}
