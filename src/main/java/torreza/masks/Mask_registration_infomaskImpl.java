/*
 * Shows registration information text in an HTML control with the No button focused. onYes and
 * onNo each take a callback function name from a mask parameter and run it with the same session,
 * parameters and container.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_registration_infomaskImpl extends Mask_registration_infomaskStub { 	

	public Mask_registration_infomaskImpl(Session sess, String masklayout) throws PDAppServerException { 
		super( sess, masklayout );	}
	

	public void show(Session sess, Hashtable caller_params,	XMLDisplayPluginContainer xml_container) throws PDAppServerException {

		// The text comes from the mask parameter "registration_info_text".
		html_info_html.setValue(getMaskStringParam("registration_info_text"));
		
		xml_container.insertValue(html_info_html.show(caller_params));

		// Focus is requested before show so that the button's rendered output includes it.
		button_noBtn.requestFocus();
		
		xml_container.insertValue(button_noBtn.show(caller_params));

		// The layout goes in after the control values.
		xml_container.insertMask(getMaskLayout());
	}
	
	public void onYes(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException { 

		// The callback name is read under this exact key, which uses "Mask_registration_infoImpl".
		callbackFunction(getMaskStringParam("Mask_registration_infoImpl.yes_callbackfunction"), sess, caller_params, xml_container);
	}
	
	
	public void onNo(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException { 

		// Works like onYes, using the "no" key.
		callbackFunction(getMaskStringParam("Mask_registration_infoImpl.no_callbackfunction"), sess, caller_params, xml_container);
	}
	
}
