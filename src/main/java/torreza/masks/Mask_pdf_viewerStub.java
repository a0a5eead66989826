/*
 * Abstract base for the "pdf_viewer" mask. Its constructor builds a title label whose output goes
 * through an overridable hook, and a back-button toolbar item. A concrete subclass must implement
 * show and onBack, and valueupdate only switches the container to value-update drawing.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_pdf_viewerStub extends PDMaskEquivalent
{
	
	//Variable initialization
	protected PDAppServerXMLLabel label_title;
	protected PDAppServerXMLToolbarItem toolbaritem_back_button;
	
	//Constructor
	public Mask_pdf_viewerStub( Session session, String masklayout ) throws PDAppServerException
	{
		super( masklayout , (FileManager)session.getParam("fileManager") );
		 
	
		// The label, with id "title", sends processOutput to title_processOutput, so a subclass
		// can change the shown title by overriding that method.
		label_title = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "title", "", session.realSessionID)){
	           public String processOutput( String inString ){ return title_processOutput( inString ); }
	    } ;
	    // The toolbar item has no output hook; its visible state is left to the subclass.
	    toolbaritem_back_button = new PDAppServerXMLToolbarItem( new PDAppServerXMLToolbarItemInfo(this, "back_button", session.realSessionID)) ;
	}
	
	//Methods
	public abstract void show( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onBack( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public String getMaskName(){ return "pdf_viewer"; }
	
	
	/**
	 * Only sets the draw mode and inserts no values.
	 */
	public void valueupdate( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException
	{
		xml_container.setDrawMode("valueupdate");
	
	}
	/**
	 * Default hook returns the title unchanged.
	 */
	protected String title_processOutput( String in )
	{
		return in;
	}
	
}
