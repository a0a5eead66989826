/*
 * Abstract base for the "proxyconfigurationmask" mask. Its constructor builds five labels, an
 * image, four edit fields for proxy server, port, username and password, and a save button. Every
 * label and edit field sends its processOutput to its own protected hook, and each hook returns
 * its input unchanged until a subclass overrides it. A concrete subclass must implement show and
 * configurationSave, and valueupdate only switches the container to value-update drawing.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_proxyconfigurationmaskStub extends PDMaskEquivalent
{
	
	//Variable initialization
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel5;
	/**
	 * The image has no output hook.
	 */
	protected PDAppServerXMLImage image_TCImage1;
	
	/**
	 * The four edits are the only controls the subclass reads and writes.
	 */
	protected PDAppServerXMLEdit edit_proxy_server;
	
	protected PDAppServerXMLEdit edit_proxy_port;
	
	protected PDAppServerXMLEdit edit_proxy_username;
	
	/**
	 * Its output hook passes the value through like the others.
	 */
	protected PDAppServerXMLEdit edit_proxy_password;
	
	/**
	 * Created here but not referenced by the subclass.
	 */
	protected PDAppServerXMLButton button_saveBtn;
	
	
	//Constructor
	public Mask_proxyconfigurationmaskStub( Session session, String masklayout ) throws PDAppServerException
	{
		// The session's "fileManager" parameter is cast and passed to the superclass with the
		// layout.
		super( masklayout , (FileManager)session.getParam("fileManager") );
		 
	
		// Each label sends its processOutput to a matching TCLabelN_processOutput method, so a
		// subclass changes one label by overriding one method.
		label_TCLabel1 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel1_processOutput( inString ); }
	    } ;
	    label_TCLabel2 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel2_processOutput( inString ); }
	    } ;
	    label_TCLabel3 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel3_processOutput( inString ); }
	    } ;
	    label_TCLabel4 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel4_processOutput( inString ); }
	    } ;
	    label_TCLabel5 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", session.realSessionID)){
	           public String processOutput( String inString ){ return TCLabel5_processOutput( inString ); }
	    } ;
	    // The image has no output hook and renders as configured.
	    image_TCImage1 = new PDAppServerXMLImage( new PDAppServerXMLImageInfo(this, null, "TCImage1", "", session.realSessionID)) ;
	    
	    // The edits use the same pattern, each calling its own proxy_*_processOutput hook when
	    // rendered.
	    edit_proxy_server = new PDAppServerXMLEdit( new PDAppServerXMLEditInfo(this, null, "proxy_server", "", session.realSessionID)){
	           public String processOutput( String inString ){ return proxy_server_processOutput( inString ); }
	    } ;
	    edit_proxy_port = new PDAppServerXMLEdit( new PDAppServerXMLEditInfo(this, null, "proxy_port", "", session.realSessionID)){
	           public String processOutput( String inString ){ return proxy_port_processOutput( inString ); }
	    } ;
	    edit_proxy_username = new PDAppServerXMLEdit( new PDAppServerXMLEditInfo(this, null, "proxy_username", "", session.realSessionID)){
	           public String processOutput( String inString ){ return proxy_username_processOutput( inString ); }
	    } ;
	    edit_proxy_password = new PDAppServerXMLEdit( new PDAppServerXMLEditInfo(this, null, "proxy_password", "", session.realSessionID)){
	           public String processOutput( String inString ){ return proxy_password_processOutput( inString ); }
	    } ;
	    
	    // The button takes only the mask, its id and the session id.
	    button_saveBtn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo(this, "saveBtn", session.realSessionID)) ;
	}
	
	//Methods
	public abstract void show( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	/**
	 * Left to the subclass, which stores the edit values.
	 */
	public abstract void configurationSave( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException;	
	public String getMaskName(){ return "proxyconfigurationmask"; }
	
	
	/**
	 * Only sets the draw mode and inserts no values.
	 */
	public void valueupdate( Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container ) throws PDAppServerException
	{
		xml_container.setDrawMode("valueupdate");
	
	}
	/**
	 * The label hooks from here down each return their input unchanged.
	 */
	protected String TCLabel1_processOutput( String in )
	{
		return in;
	}
	protected String TCLabel2_processOutput( String in )
	{
		return in;
	}
	protected String TCLabel3_processOutput( String in )
	{
		return in;
	}
	protected String TCLabel4_processOutput( String in )
	{
		return in;
	}
	protected String TCLabel5_processOutput( String in )
	{
		return in;
	}
	/**
	 * The four edit hooks follow the same pattern, one per field.
	 */
	protected String proxy_server_processOutput( String in )
	{
		return in;
	}
	protected String proxy_port_processOutput( String in )
	{
		return in;
	}
	protected String proxy_username_processOutput( String in )
	{
		return in;
	}
	/**
	 * Returns the password value unchanged, like the other hooks.
	 */
	protected String proxy_password_processOutput( String in )
	{
		return in;
	}
	
}
