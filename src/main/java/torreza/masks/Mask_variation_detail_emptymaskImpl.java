/*
 * Concrete version of the variation_detail_emptymask mask that keeps a Variation and a callback
 * and reports the user's choice back through that callback. setVariationCallback only stores the
 * two references, and the next show reads them to enable or disable the buttons. onOk passes the
 * stored variation to the callback and onBack passes null, so the caller can tell the two choices
 * apart.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDetailVariationInteface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

/***********************************************************
 * Implementation of the mask variation_detail_emptymask.<br>
 * 
 *********************************************************************************/

public class Mask_variation_detail_emptymaskImpl  extends Mask_variation_detail_emptymaskStub implements InternalDetailVariationInteface {
	/**
	 * Variation passed on by onOk; set only through setVariationCallback.
	 */
	private Variation variation; 
	/**
	 * Receiver of the result for both buttons; the back button stays disabled while this is null.
	 */
	private InternalVariationCallbackInterface callback; 

	public Mask_variation_detail_emptymaskImpl(Session session, String instance) throws PDAppServerException {
		super(session, instance);
	}

	/**
	 * Inserts the layout first and then the two button values, so those values follow the layout
	 * in the container.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
//		 Show instances
		xmlContainer.insertMask(this.getMaskLayout());
		// OK is enabled only when both references are set; for example, a callback with a null
		// variation still shows OK as disabled.
		if(variation!=null && callback != null) {
			this.button_okBtn.setVisibleState("enabled"); 
		}else {
			this.button_okBtn.setVisibleState("disabled"); 
		}
		if(callback == null) {
			this.button_backBtn.setVisibleState("disabled");
		}else {
			this.button_backBtn.setVisibleState("enabled");
		}

		// Each button renders its own current visible state, so the state must be set before these
		// calls.
		xmlContainer.insertValue(this.button_okBtn.show(params));
		xmlContainer.insertValue(this.button_backBtn.show(params));

	}

	/**
	 * Hands the stored variation to the callback together with the current session and output
	 * container.
	 */
	public void onOk(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		callback.onVariation(variation, session, params, xmlContainer);
	}

	public void onBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Passing null instead of the variation is how the callback learns that back was chosen.
		callback.onVariation(null, session, params, xmlContainer);
	}

	/**
	 * Only stores the two references and draws nothing; the session, params and container passed
	 * in are not read here.
	 */
	public void setVariationCallback(Variation variation, InternalVariationCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		this.callback = callback; 
		this.variation = variation; 
	}
}
