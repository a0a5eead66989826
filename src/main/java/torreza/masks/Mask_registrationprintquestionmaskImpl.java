package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Asks for credentials, stores them as mask params and hands control to a callback whose name is
 * itself read from a mask param.
 */
public class Mask_registrationprintquestionmaskImpl extends Mask_registrationprintquestionmaskStub
{

	//	constructor
	public Mask_registrationprintquestionmaskImpl(Session session, String instance) throws PDAppServerException
	{

		super(session, instance);
	}

	//	mask event handlers

	/**
	 *	Show values in form
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		//	fill message memo
		memo_messagesmemo.setValue(application.getLabel("#reg_question_info#"));
		// The memo value is set before show so the rendered output carries the label text.
		xmlContainer.insertValue(memo_messagesmemo.show(params));

		//	request focus for username edit field
		edit_username.requestFocus();
		// Focus is requested before show so the rendered edit carries it.
		xmlContainer.insertValue(edit_username.show(params));

		//	insert mask
		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 *	Event handler "onNext" for object name "nextBtn"
	 */
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		//	store credentials
		addMaskParam("reg_username", edit_username.getValue());
		// Both values are stored before the callback runs, so the callback can read them as
		// "reg_username" and "reg_password".
		addMaskParam("reg_password", edit_password.getValue());

		//	execute callbackfunction specified by Mask_registrationprintquestionmaskImpl.yes_callbackfunction
		callbackFunction(getMaskStringParam("Mask_registrationprintquestionmaskImpl.yes_callbackfunction"), session, params, xmlContainer);
	}

	/**
	 *	Event handler "onCancel" for object name "cancelBtn"
	 */
	public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		//	execute callbackfunction specified by Mask_registrationprintquestionmaskImpl.no_callbackfunction
		callbackFunction(getMaskStringParam("Mask_registrationprintquestionmaskImpl.no_callbackfunction"), session, params, xmlContainer);
	}
}
