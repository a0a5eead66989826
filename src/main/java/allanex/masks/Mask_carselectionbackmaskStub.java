/*
 * Abstract base of the car selection back mask, holding a single toolbar item named "back_button"
 * created in the constructor with the session's `realSessionID`. `show` and `onBack` are left to
 * the subclass, `getMaskName` returns "carselectionbackmask", and `valueupdate` only sets the draw
 * mode.
 */
package allanex.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_carselectionbackmaskStub extends PDMaskEquivalent
{
	protected PDAppServerXMLToolbarItem toolbaritem_back_button;

	public Mask_carselectionbackmaskStub(Session session, String elementName) throws PDAppServerException
	{
		// Needs a `FileManager` stored in the session under "fileManager"; another type fails the
		// cast.
		super(elementName, (FileManager)session.getParam("fileManager"));
		
		toolbaritem_back_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"back_button",
				session.realSessionID
		));
	}
	
	public abstract void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

	public abstract void onBack(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

	
	
	public String getMaskName()
	{
		return "carselectionbackmask";
	}
	
	public void valueupdate(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		xmlDisplayPluginContainer.setDrawMode("valueupdate");
	}



}
