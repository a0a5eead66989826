/*
 * Shows a help text beside an image, both described by session parameters, and closes the dialog
 * through the application.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_imgHelpMaskImpl extends Mask_imgHelpMaskStub {

	public Mask_imgHelpMaskImpl(Session sess, String pInstance)
			throws PDAppServerException {
		super(sess, pInstance);
	}
	
	@Override
	public void show(Session sess, Hashtable params,
			XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException {
		// Text, image URL and image location all come from session parameters under the "imgHelp."
		// prefix, which must be set before this mask is shown.
		html_helpText.setValue(sess.getStringParam("imgHelp.text"));
		image_helpImg.setUrl(sess.getStringParam("imgHelp.imageUrl"));
		image_helpImg.setLocation(sess.getStringParam("imgHelp.imageLocation"));
		// With scaling off, the image appears at its own size instead of being fitted.
		image_helpImg.setScaling(false);
		
		dispPluContainer.insertValue(html_helpText.show(params));
		dispPluContainer.insertValue(image_helpImg.show(params));
		
		dispPluContainer.insertMask(getMaskLayout());	
	}

	@Override
	public void onClose(Session sess, Hashtable params,
			XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException {
		// Any exception while closing is printed and passed on to the caller.
		try {
			((WuerthAutoApplication)application).closeQuestionMaskDialog(this, sess, params, dispPluContainer);
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof PDAppServerException) {
				throw (PDAppServerException) e;
			}
			// Other exceptions, checked ones included, are wrapped in a RuntimeException because
			// this method may only declare PDAppServerException.
			throw new RuntimeException(e);
		}
	}

}
