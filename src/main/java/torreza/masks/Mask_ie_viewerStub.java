package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Mask Template for abstract IEViewer mask
 * 
 */
public abstract class Mask_ie_viewerStub extends PDMaskEquivalent{

/**
 * Toolbar item named "back_button". Subclasses set its visible state before showing it.
 */
protected	PDAppServerXMLToolbarItem toolbaritem_back_button;


	/**
	 * Constructor for MF mask class template
	 *
	 * @param pdSession session context
     * @param pdMaskName name of mask
     * @throws PDAppServerException server exception
	 */
	public Mask_ie_viewerStub(Session pdSession, String pdMaskName)	throws PDAppServerException {
		// The session must hold a FileManager under "fileManager". Any other type fails the cast
		// with a ClassCastException.
		super(pdMaskName, (FileManager)pdSession.getParam("fileManager"));

		toolbaritem_back_button = new PDAppServerXMLToolbarItem(new PDAppServerXMLToolbarItemInfo(this, "back_button", pdSession.realSessionID) );
	}



    /**
     * Normal mask show-method
     * 
     * @param pdSession          session context
     * @param params         mask show parameters
     * @param pdDisplayContainer  display container
     * @throws PDAppServerException server exception
     */
     public abstract void  show(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;
     

     public abstract void  onBack(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException;


	/**
	 * Returns the name of the mask class
	 * 
	 * @return mask name
	 */
	public String getMaskName() {
		// This name is fixed and does not depend on the pdMaskName passed to the constructor.
		return "ie_viewer";
	}

	/**
	 * This only switches the draw mode to "valueupdate". No values are inserted here.
	 */
	public void valueupdate(Session pdSession, Hashtable params, XMLDisplayPluginContainer displayContainer) throws PDAppServerException{
		//	set correct draw mode
		displayContainer.setDrawMode("valueupdate");
	}


       
}
