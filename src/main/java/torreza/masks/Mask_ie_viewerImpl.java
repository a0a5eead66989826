/*
 * Server-side mask that shows a page in an embedded viewer control, with an optional back button
 * and printing. A caller stores the page with setPage and may register an OK callback through
 * setInternalOkCallbackInterface. show then loads that page, enables or hides the back button
 * depending on whether a callback exists, and emits the button, the viewer and the layout. print
 * prints the page and sends only a value update, and onBack forwards to the callback when one is
 * set.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.basic.XMLContainer;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalOkCallbackInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;

import java.util.Hashtable;

import calvonix.serverside.IEViewerControl;
import calvonix.serverside.IEViewerControlInfo;

public class Mask_ie_viewerImpl extends Mask_ie_viewerStub implements InternalPrintFunctionInterface{
	/**
	 * Viewer control named "ie_viewer". It is created once per mask instance in the constructor
	 * and reused by show and print.
	 */
	private IEViewerControl ie_viewer;
	private String title;
	/**
	 * Read by show on every call, so setPage has to run before the first show.
	 */
	private String page;
	/**
	 * Stays null until setInternalOkCallbackInterface runs. While it is null, show hides the back
	 * button and onBack does nothing.
	 */
	private InternalOkCallbackInterface callback;

	public Mask_ie_viewerImpl(Session pdSession, String pdMaskName)	throws PDAppServerException {
		super(pdSession, pdMaskName);
		
		ie_viewer = new IEViewerControl(new IEViewerControlInfo(this, null, "ie_viewer", null, pdSession.realSessionID));
	}

	public void show(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		ie_viewer.loadPage(page);
	
		if(callback != null){
			this.toolbaritem_back_button.setVisibleState("enabled");	
		}else{
			this.toolbaritem_back_button.setVisibleState("hidden");
		}
		
		// The button's visible state is set above, before its output is produced, so the inserted
		// value carries it. The layout is inserted last.
		pdDisplayContainer.insertValue(this.toolbaritem_back_button.show(params));
		pdDisplayContainer.insertValue(this.ie_viewer.show(params));
		
		pdDisplayContainer.insertMask(getMaskLayout());
	}
	
	public void setTitle(String title) {
		this.title = title;
		
	}

	public void setPage(String page) {
		this.page = page;
		
	}
	
	/**
	 * This method is called, whenever the print button is clicked. 
	 */
	public void print(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		//printing without dialog
		ie_viewer.printPage(false,"","");
		// Re-emits the viewer's value after printing, without the layout. The draw mode is the one
		// the stub's valueupdate also sets.
		pdDisplayContainer.insertValue(this.ie_viewer.show(params));
		pdDisplayContainer.setDrawMode("valueupdate");
	}
	
	public void onBack(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		
		// Without a registered callback a back click is ignored.
		if(callback != null){
			callback.onOk(pdSession, params, pdDisplayContainer);
		}
		
	}
	
	/************************************************************************************************************************************************/
	/********************                                              InternalPrintfunctionInterface                                 ***********/
	/********************                                                                                                             ***********/
	/************************************************************************************************************************************************/	
	public void setPrintButtonInterface (InternalGUIComponentInterface guiContolComponent, Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException{
		// A null component is skipped; otherwise the print control is switched to enabled.
		if(guiContolComponent != null){
			guiContolComponent.setVisibleState("enabled",pdSession, params, pdDisplayContainer);
		}
	}

	public void setInternalOkCallbackInterface(InternalOkCallbackInterface callback, Session pdSession, Hashtable params, XMLContainer pdDisplayContainer)throws PDAppServerException {
		// Only the callback is kept; the session, params and container arguments are unused.
		this.callback = callback;
	}
}
