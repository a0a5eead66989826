package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/**
 * implements the short form mask to enter the registration data. The short form needs the free code.
 *
 */
public class Mask_registrationshortmaskImpl extends Mask_registrationshortmaskStub
{

	//	constructor
	public Mask_registrationshortmaskImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}

	//	mask event handlers

	/**
	 *	Show values in form
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// the short regcode is taken from the regcode String, characters 4 to 15
		String large_string = getMaskStringParam("registrationCode");
		// The end index is exclusive, so this takes 11 characters, at indices 4 to 14. For
		// example, "0123456789ABCDEFGH" gives "456789ABCDE". The registration code must have at
		// least 15 characters, or substring throws StringIndexOutOfBoundsException.
		this.edit_regcodeshort.setValue(large_string.substring(4,15));

		// either disable the free code edit or wait for a valid free code
		if (getMaskBoolParam("disable_short_freecode"))
		{
			// disable free code for short regcode
			edit_freecodeshort.setVisibleState("disabled");

			// enable next button
			button_nextBtn.setVisibleState("enabled");
		}
		else
		{
			// set the state to disabled, default
			button_nextBtn.setVisibleState("disabled");
		}

		// render edits and button
		xmlContainer.insertValue(edit_regcodeshort.show(params));
		// The free code edit is always rendered. It is shown disabled only when
		// disable_short_freecode is set.
		xmlContainer.insertValue(edit_freecodeshort.show(params));
		// The button is rendered after its state is chosen so the state takes effect. Next starts
		// disabled unless disable_short_freecode is set. onChange enables it once the trimmed free
		// code has exactly 8 characters.
		xmlContainer.insertValue(button_nextBtn.show(params));

		//	insert mask
		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 *	Event handler "onNext" for object name "nextBtn"
	 */
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// close the mask
		closeMaskWindow(session, params, xmlContainer);

		// store the short code in the session
		session.addParam("short_freecode", edit_freecodeshort.getValue());

		// show the online update for the regs download
		((WuerthAutoApplication)application).showOnlineUpdate("REGS_DOWNLOAD", session, params, xmlContainer);
	}

	/**
	 *	Event handler "onCancel" for object name "cancelBtn"
	 */
	public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// close the mask
		closeMaskWindow(session, params, xmlContainer);
	}

	/**
	 * Event handler "onChange" for object name "freecodeshort"
	 *
	 */
	public void onChange(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// check whether the length of string entered is the same like short registration code
		String freecode = edit_freecodeshort.getValue();

		// check
		if ((freecode.trim().length() == 8) || getMaskBoolParam("disable_short_freecode"))
		{
			// enable button
			button_nextBtn.setVisibleState("enabled");
		}
		else
		{
			// set status to disabled
			button_nextBtn.setVisibleState("disabled");
		}

		// insert result
		xmlContainer.insertValue(button_nextBtn.show(params));

        // default update mode
		// we use valueupdate here to set the button update mode
		xmlContainer.setDrawMode("valueupdate");
	}
}
