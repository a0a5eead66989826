/*
 * Drives a registration dialog mask through its states. show draws the mask with the ready button
 * hidden and a fixed application message. The message methods later switch it to a finished state
 * by enabling ready, disabling cancel, hiding next and replacing the HTML text. Next, cancel and
 * ready each store a new value under the mask parameter "Mask_onlineregister.open" and then hand
 * control to a callback whose name is read from a mask parameter. The success flag is state shared
 * across these calls: show resets it and some message methods set it.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_onlineregistermaskImpl extends Mask_onlineregistermaskStub {

	/**
	 * Reset to false on every show; only goodregistrationMessage, or onlineregistrationMessage
	 * when the session says "yes", sets it to true, and nothing here clears it again before the
	 * next show.
	 */
	boolean success;
	public Mask_onlineregistermaskImpl(Session a_realSession, String maskID) throws PDAppServerException {
		super(a_realSession, maskID);
	}

	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException {

		success = false;
		// Open-state marker kept as a mask parameter: "1" while shown, "2" after next, "0" after
		// cancel or ready.
		addMaskParam("Mask_onlineregister.open", "1");

		// Ready starts hidden; only the registration message methods enable it.
		button_readyBtn.setVisibleState("hidden");
		p_XMLMain.insertValue(button_readyBtn.show(params));
		
		html_comment_html.setValue(((WuerthAutoApplication)application).getMessage(152));
		p_XMLMain.insertValue(html_comment_html.show(params));
		// The full layout is inserted only here; the later message methods send value updates to
		// the mask already drawn.
		p_XMLMain.insertMask(getMaskLayout());
	}

	@Override 
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		addMaskParam("Mask_onlineregister.open", "2");
		// The marker is stored before the callback runs, and each exit (next, cancel, ready) reads
		// its callback name from a different mask parameter.
		callbackFunction(this.getMaskStringParam("Mask_onlineregistermaskImpl.callbackfunction"), session, params, xmlContainer);
	}

	@Override 
	public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		addMaskParam("Mask_onlineregister.open", "0");
		callbackFunction(this.getMaskStringParam("Mask_onlineregistermaskImpl.callCancelfunction"), session, params, xmlContainer);
	}

	@Override
	public void onReady(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		addMaskParam("Mask_onlineregister.open", "0");
		// Ready records the same "0" as cancel but reads a separate callback parameter.
		callbackFunction(this.getMaskStringParam("Mask_onlineregistermaskImpl.callCancelAndReloadfunction"), session, params, xmlContainer);
	}

	public void onlineregistrationMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException  {
		// Comparing from the literal side means a null value compares false, and any value other
		// than "yes" leaves an earlier true flag in place.
		if("yes".equals(session.getStringParam("success")))
		{
			success = true;
		}
		// Same finished-state buttons as goodregistrationMessage and badregistrationMessage: ready
		// enabled, cancel disabled, next hidden, each re-sent so the client redraws it.
		button_readyBtn.setVisibleState("enabled");
		button_cancelBtn.setVisibleState("disabled");
		button_nextBtn.setVisibleState("hidden");
		xmlContainer.insertValue(button_readyBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(button_nextBtn.show(params));

		// The text shown is the "onlineMessage" session value instead of a fixed application
		// message.
		html_comment_html.setValue(session.getStringParam("onlineMessage"));
		xmlContainer.insertValue(html_comment_html.show(params));
		// Value-update draw mode sends only the inserted controls rather than the whole layout
		// that show inserts.
		xmlContainer.setDrawMode("valueupdate");

	}
	public void noConnectionMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException  {
		// Only the text changes here; the buttons keep whatever state they already had.
		html_comment_html.setValue(((WuerthAutoApplication)application).getMessage(153));
		xmlContainer.insertValue(html_comment_html.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	public void connectionMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException  {

	}
	public void goodregistrationMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Unlike badregistrationMessage, this sets success unconditionally before switching to the
		// finished state.
		success = true;
		button_readyBtn.setVisibleState("enabled");
		button_cancelBtn.setVisibleState("disabled");
		button_nextBtn.setVisibleState("hidden");
		xmlContainer.insertValue(button_readyBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(button_nextBtn.show(params));

		html_comment_html.setValue(((WuerthAutoApplication)application).getMessage(154));
		xmlContainer.insertValue(html_comment_html.show(params));
		xmlContainer.setDrawMode("valueupdate");

	}
	public void badregistrationMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		button_readyBtn.setVisibleState("enabled");
		button_cancelBtn.setVisibleState("disabled");
		button_nextBtn.setVisibleState("hidden");
		xmlContainer.insertValue(button_readyBtn.show(params));
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(button_nextBtn.show(params));

		html_comment_html.setValue(((WuerthAutoApplication)application).getMessage(155));
		xmlContainer.insertValue(html_comment_html.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
}
