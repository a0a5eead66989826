/*
 * Abstract base of a car selection mask that has no elements. The constructor only passes the name
 * and the session's `FileManager` to the base class. `getMaskName` returns
 * "carselectionemptymask", and `valueupdate` only sets the draw mode.
 */
package allanex.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_carselectionemptymaskStub extends PDMaskEquivalent
{

	public Mask_carselectionemptymaskStub(Session session, String elementName) throws PDAppServerException
	{
		super(elementName, (FileManager)session.getParam("fileManager"));
	}
	
	/**
	 * The only member a subclass must implement.
	 */
	public abstract void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;



	
	public String getMaskName()
	{
		return "carselectionemptymask";
	}
	
	public void valueupdate(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		xmlDisplayPluginContainer.setDrawMode("valueupdate");
	}



}
