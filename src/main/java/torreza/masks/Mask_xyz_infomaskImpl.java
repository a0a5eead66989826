/*
 * Shows a mask with fixed content and closes it on request. show inserts only the mask layout, and
 * onClose hands this mask with the request context to the application's closeQuestionMaskDialog.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/**
 * Informationsmaske mit statischem Inhalt.
 */
public class Mask_xyz_infomaskImpl extends Mask_xyz_infomaskStub {


	public Mask_xyz_infomaskImpl(Session session, String maskLayoutID) throws PDAppServerException {
		super(session, maskLayoutID);
	}
	
	
	/**
	 * Zeigt den statischen Inhalt der Maske an.
	 */
	public void show(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertMask( this.getMaskLayout() );
	}

	/**
	 * Schließt die jetzige Maske.
	 */
	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The cast requires this.application to be the concrete application class; a
		// ClassCastException, like any exception from the close call, is caught and dropped here.
		try {
			((WuerthAutoApplication)this.application).closeQuestionMaskDialog(this,	session, params, xmlContainer);
		} catch (Exception e) {}
	}

}
