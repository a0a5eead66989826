/*
 * Abstract base for the "onlineupdatemaskmini" mask. Its constructor resolves a record data source
 * and a list data source from the session and builds one label whose rendered text passes through
 * an overridable hook. A concrete subclass must supply show, updateReady, onPermissions and
 * onUpdateReady, while valueupdate only switches the container to value-update drawing.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_onlineupdatemaskminiStub extends PDMaskEquivalent
{
	
	//Variable initialization
	protected PDAppServerRecord WOW_RegistrationRecord;
	/**
	 * The list source is fetched by name in the constructor together with the record above, so
	 * both are ready before any handler runs.
	 */
	protected PDAppServerList WOW_RegistrationList;
	protected PDAppServerXMLLabel label_TCLabel1;
	
	//Constructor
	public Mask_onlineupdatemaskminiStub( Session session, String masklayout ) throws PDAppServerException
	{
		// The session's "fileManager" parameter is cast and handed to the superclass with the
		// layout; a value of another type fails here with ClassCastException.
		super( masklayout , (FileManager)session.getParam("fileManager") );
		 
		// Each source is looked up by name through the inherited lookup and cast to its concrete
		// type, so a source of another type stops construction.
		WOW_RegistrationRecord = (PDAppServerRecord)getRecordDatasource( session,"WOW_RegistrationRecord" );
		WOW_RegistrationList = (PDAppServerList)getListDatasource( session,"WOW_RegistrationList" );
	
		// The anonymous subclass sends processOutput to TCLabel1_processOutput, so a subclass
		// changes the label's output by overriding that method instead of replacing the label.
		label_TCLabel1 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel1_processOutput( inString ); }
	    } ;
	 
	}
	
	//Methods
	public abstract void show( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void updateReady( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onPermissions( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public abstract void onUpdateReady( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public String getMaskName(){ return "onlineupdatemaskmini"; }
	
	
	/**
	 * Only sets the draw mode; no control values are inserted into the container.
	 */
	public void valueupdate( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException
	{
		xml_container.setDrawMode("valueupdate");
	
	}
	/**
	 * Default hook returns the text unchanged.
	 */
	protected String TCLabel1_processOutput( String in )
	{
		return in;
	}
	
}
