package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract base for "remotetoolmask" with no components of its own. Subclasses create their own
 * controls and implement show and onRemoteTool.
 */
public abstract class Mask_remotetoolmaskStub extends PDMaskEquivalent
{
	
	// methods
	public Mask_remotetoolmaskStub(Session session, String instance) throws PDAppServerException
	{
		// get file manager
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	// mask event handlers
	
	/**
	 * Show values in form
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * Event handler "onRemoteTool"
	 */
	public abstract void onRemoteTool(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	
	/**
	 * This is the mask name as used outside Java, which may differ from the class name.
	 */
	public String getMaskName()
	{
		// get name which is not necessarily converted to internal java name
		return("remotetoolmask");
	}
	
	/**
	 * process internal preference changes
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only the draw mode is set here; no component values are re-rendered.
		xmlContainer.setDrawMode("valueupdate");
	}
}
