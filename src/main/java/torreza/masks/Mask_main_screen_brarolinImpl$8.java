/*
 * Reacts to a variation whose data string selects a log follow-up. "(007)" opens the log comment
 * mask in a 640 by 480 window. "(008)" and "(009)" open two screenshot masks in 800 by 600
 * windows, each given the stored filename as its screenshot path, and every mask gets a callback
 * that names a handler on the owner's instance. Any other string is written as a log comment
 * through the application, after which the log is stopped.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

class Mask_main_screen_brarolinImpl$8 implements InternalVariationCallbackInterface {
	final Mask_main_screen_brarolinImpl owner;
	private final String filename;

	Mask_main_screen_brarolinImpl$8(Mask_main_screen_brarolinImpl owner, String filename) {
		this.owner = owner;
		this.filename = filename;
	}

	public void onVariation(Variation variation, Session session, 
			Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// equals on the literal returns false for null, so a null data value reaches the final
		// branch.
		if ("(007)".equals((String) variation.data)) {
			PDMaskEquivalent commentMask = Mask_main_screen_brarolinImpl.applicationOf(this.owner).getMask(session,
					"torreza.masks.Mask_log_commentImpl", "log_comment");
			// The comment mask receives the owner's instance name plus .onComment_done as its
			// comment_callback parameter.
			commentMask.addMaskParam("comment_callback",
					this.owner.getInstance() + ".onComment_done");
			commentMask.showMaskWindow(-1, -1, 640, 480, false, false, false, false, false, true, false, 0, session, params,
					xmlContainer);
		} else if ("(008)".equals((String) variation.data)) {
			PDMaskEquivalent screenshotMask = Mask_main_screen_brarolinImpl.applicationOf(this.owner).getMask(session,
					"torreza.masks.Mask_log_screenshotImpl", "log_screenshot");
			// Both screenshot masks get the filename captured when this callback was created, not
			// one read at selection time.
			screenshotMask.addMaskParam("screenshot_filepath", this.filename);
			screenshotMask.addMaskParam("screenshot_callback",
					this.owner.getInstance() + ".onScreenshotComment_done");
			screenshotMask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params,
					xmlContainer);
		} else if ("(009)".equals((String) variation.data)) {
			PDMaskEquivalent mantisMask = Mask_main_screen_brarolinImpl.applicationOf(this.owner).getMask(session,
					"torreza.masks.Mask_log_screenshotMantisImpl", "log_screenshot");
			mantisMask.addMaskParam("screenshot_filepath", this.filename);
			mantisMask.addMaskParam("screenshot_callback",
					this.owner.getInstance() + ".onScreenshotComment_done");
			mantisMask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params,
					xmlContainer);
		} else {
			((WuerthAutoApplication) Mask_main_screen_brarolinImpl.applicationOf(this.owner))
					.comment_log((String) variation.data, session, params, xmlContainer);
			((WuerthAutoApplication) Mask_main_screen_brarolinImpl.applicationOf(this.owner)).stop_log(session, params, xmlContainer);
		}
	}
}
