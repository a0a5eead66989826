/*
 * Abstract base of the main function mask that owns its visible elements: one image, two buttons
 * and seven toolbar items. The constructor creates each element with this mask as owner, a name
 * and the session's `realSessionID`. `show` and the two next-mode handlers are left to the
 * subclass, which changes these protected fields before output. `getMaskName` gives the fixed name
 * "allanexMainFunction", and `valueupdate` only switches the display container to value-update
 * drawing.
 */
package allanex.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_allanexMainFunctionStub extends PDMaskEquivalent
{
	/**
	 * Protected so the subclass can set element states before output, as its `show` does with the
	 * online update item.
	 */
	protected PDAppServerXMLImage image_Wow_Logo_Img;
	protected PDAppServerXMLButton button_next;
	protected PDAppServerXMLButton button_TCButton1;
	protected PDAppServerXMLToolbarItem toolbaritem_logout_button;
	protected PDAppServerXMLToolbarItem toolbaritem_messurement_button;
	protected PDAppServerXMLToolbarItem toolbaritem_configuration_button;
	protected PDAppServerXMLToolbarItem toolbaritem_online_update_button;
	protected PDAppServerXMLToolbarItem toolbaritem_storage_button;
	protected PDAppServerXMLToolbarItem toolbaritem_help_button;

	public Mask_allanexMainFunctionStub(Session session, String elementName) throws PDAppServerException
	{
		// The session must hold a `FileManager` under "fileManager"; a value of another type makes
		// this cast throw `ClassCastException` before any element is built.
		super(elementName, (FileManager)session.getParam("fileManager"));

		// The image info takes null as its second argument and an empty string as its fourth,
		// unlike the buttons and toolbar items, which take only owner, name and session ID.
		image_Wow_Logo_Img = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(
				this,
				null,
				"Wow_Logo_Img",
				"",
				session.realSessionID
		));
		
		button_next = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(
				this,
				"next",
				session.realSessionID
		));
		
		button_TCButton1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(
				this,
				"TCButton1",
				session.realSessionID
		));
		toolbaritem_logout_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"logout_button",
				session.realSessionID
		));
		
		toolbaritem_messurement_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"messurement_button",
				session.realSessionID
		));
		
		toolbaritem_configuration_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"configuration_button",
				session.realSessionID
		));
		
		toolbaritem_online_update_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"online_update_button",
				session.realSessionID
		));
		
		toolbaritem_storage_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"storage_button",
				session.realSessionID
		));
		
		toolbaritem_help_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(
				this,
				"help_button",
				session.realSessionID
		));
		
	}
	
	/**
	 * Each concrete main mask must supply `show` and both next handlers; these three are the only
	 * members the subclass has to write.
	 */
	public abstract void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

	public abstract void onNextQuickScan(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;

	public abstract void onNextNormalMode(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException;


	public String getMaskName()
	{
		return "allanexMainFunction";
	}
	
	/**
	 * Only the draw mode is set; no value or layout is inserted here.
	 */
	public void valueupdate(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		xmlDisplayPluginContainer.setDrawMode("valueupdate");
	}



}
