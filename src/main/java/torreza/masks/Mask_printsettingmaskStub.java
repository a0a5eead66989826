/*
 * Abstract base for the "printsettingmask" mask. Its constructor resolves one record data source
 * by name and builds a label with an overridable output hook, an image, a save button, a test
 * report, a test-print button and a checkbox. A concrete subclass must implement show, onSave,
 * onPrint and onChange, and works on these protected controls directly. valueupdate only switches
 * the container to value-update drawing.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLCheckbox;
import AppServer.basic.PDAppServerXMLCheckboxInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLReport;
import AppServer.basic.PDAppServerXMLReportInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_printsettingmaskStub extends PDMaskEquivalent
{
	
	//Variable initialization
	protected PDAppServerRecord TCRecordDataSource1;
	/**
	 * The only control here with an output hook, routed to TCLabel9_processOutput.
	 */
	protected PDAppServerXMLLabel label_TCLabel9;
	protected PDAppServerXMLImage image_TCImage1;
	
	protected PDAppServerXMLButton button_saveBtn;
	
	/**
	 * Elements are added by the subclass before show is called on the report.
	 */
	protected PDAppServerXMLReport report_testreport;
	/**
	 * Its visible state is switched between enabled and disabled by the subclass's handlers.
	 */
	protected PDAppServerXMLButton button_printTest;
	
	/**
	 * The subclass treats the value "0" as off and any other value as on.
	 */
	protected PDAppServerXMLCheckbox checkbox_change;
	
	//Constructor
	public Mask_printsettingmaskStub( Session session, String masklayout ) throws PDAppServerException
	{
		// The session's "fileManager" parameter is cast and passed to the superclass with the
		// layout.
		super( masklayout , (FileManager)session.getParam("fileManager") );
		 
		// Looked up by name and cast to a record, so a source of another type stops construction
		// with ClassCastException.
		TCRecordDataSource1 = (PDAppServerRecord)getRecordDatasource( session,"TCRecordDataSource1" );
	
		// processOutput is sent to TCLabel9_processOutput so a subclass can change the label text
		// by overriding that method.
		label_TCLabel9 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel9", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel9_processOutput( inString ); }
	    } ;
	    // The image has no output hook and renders as configured.
	    image_TCImage1 = new PDAppServerXMLImage( new PDAppServerXMLImageInfo(this, null, "TCImage1", "", session.realSessionID)) ;
	    
	    // The buttons take only the mask, their id and the session id, without a default value.
	    button_saveBtn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo(this, "saveBtn", session.realSessionID)) ;
		// The report id "testreport" ties it to the report in the layout.
		report_testreport = new PDAppServerXMLReport( new PDAppServerXMLReportInfo(this, null, "testreport", session.realSessionID)) ;
		button_printTest = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo(this, "printTest", session.realSessionID)) ;
		// The checkbox starts with an empty default value until show sets "1" or "0".
		checkbox_change = new PDAppServerXMLCheckbox( new PDAppServerXMLCheckboxInfo(this, null, "change", "", session.realSessionID)) ;
	}
	
	//Methods
	public abstract void show( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onSave( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onPrint( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onChange( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public String getMaskName(){ return "printsettingmask"; }
	
	
	/**
	 * Only sets the draw mode and inserts no values.
	 */
	public void valueupdate( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException
	{
		xml_container.setDrawMode("valueupdate");
	
	}
	/**
	 * Default hook returns the text unchanged.
	 */
	protected String TCLabel9_processOutput( String in )
	{
		return in;
	}
	
}
