/*
 * Shows a one-button message dialog whose text and follow-up call come from session parameters,
 * and on confirmation runs that call and closes itself. show must run before onYes, because it
 * stores the function name that onYes reads.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_ok_dialogmaskImpl extends Mask_ok_dialogmaskStub{

	private String message, yes_function;
	
	public Mask_ok_dialogmaskImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
	}

	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		message=session.getStringParam("ok_dialog_message");
		yes_function=session.getStringParam("ok_dialog_successfunction");
		memo_messagesmemo.setValue(message);
		xmlContainer.insertValue(memo_messagesmemo.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	public void onYes(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The stored name is split on "."; for example "mask.func" passes "mask" and "func" to
		// callFunction, "func" passes null and "func", and any other number of parts calls
		// nothing.
		String[] functionParts=PDBasicObject.getStringArray(yes_function, ".");
		if(functionParts.length==1)
			super.application.callFunction(null, functionParts[0], session, params, xmlContainer);
		else if(functionParts.length==2)
			super.application.callFunction(functionParts[0], functionParts[1], session, params, xmlContainer);
		
		// Each close step has its own try block, so the second one still runs when the first
		// throws.
		try{
			this.closeMaskWindow(session, params, xmlContainer);
		}catch(Exception e){}
		try{
			((WuerthAutoApplication)this.application).closeOkDialog(session, params, xmlContainer);
		}catch(Exception e){}
	}
}
