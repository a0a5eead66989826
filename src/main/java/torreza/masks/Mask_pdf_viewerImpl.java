/*
 * Shows one PDF page in a mask with a title label and a back toolbar button. Callers set the
 * title, page, toolbar flag and optionally an ok callback before show runs. show loads the page
 * into the viewer control, enables the back button only when a callback is present, then inserts
 * the button, the title, the viewer and finally the layout. onBack hands control to that callback
 * and does nothing without one.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.basic.XMLContainer;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalOkCallbackInterface;

import java.util.Hashtable;

import calvonix.serverside.PDFViewerControl;
import calvonix.serverside.PDFViewerControlInfo;

public class Mask_pdf_viewerImpl extends Mask_pdf_viewerStub { 	
	private PDFViewerControl pdf_viewer;
	
	private String title;
	private String page;
	private boolean toolbar;
	
	/**
	 * Null until setInternalOkCallbackInterface is called; both the back button's state in show
	 * and the action in onBack depend on it.
	 */
	private InternalOkCallbackInterface callback;
	
	public Mask_pdf_viewerImpl(Session sess, String masklayout) throws PDAppServerException { 
		super(sess, masklayout);
		
		// The viewer control is created here and not in the stub, under the id "pdf_viewer".
		pdf_viewer = new PDFViewerControl(new PDFViewerControlInfo(this, null, "pdf_viewer", null, sess.realSessionID));
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setToolbar(boolean toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void show(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException { 
		// Reads the fields from the setters; if they were never called, page is null and toolbar
		// is false, the Java defaults.
		pdf_viewer.loadPage(page, toolbar);
		
		label_title.setValue(title);
	
		// Without a callback the button is hidden, because onBack would have nothing to call.
		if (callback != null) {
			toolbaritem_back_button.setVisibleState("enabled");
		}
		else {
			toolbaritem_back_button.setVisibleState("hidden");
		}
		
		xml_container.insertValue(toolbaritem_back_button.show(caller_params));
		xml_container.insertValue(label_title.show(caller_params));
		xml_container.insertValue(pdf_viewer.show(caller_params));

		// The layout goes in after all control values.
		xml_container.insertMask(getMaskLayout());
	}
	
	public void onBack(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException {
		if (callback != null)
			callback.onOk(sess, caller_params, xml_container);
	}	
	
	/**
	 * Only cb is kept; it takes effect at the next show and on any later onBack.
	 */
	public void setInternalOkCallbackInterface(InternalOkCallbackInterface cb, Session sess, Hashtable caller_params, XMLContainer xml_container) throws PDAppServerException{
		this.callback = cb;
	}
	
}
