/*
 * Reacts to a variation chosen on the main screen according to its data string. Three fixed codes
 * open a comment or screenshot mask window, each with a callback back to this screen's instance.
 * Any other value is written to the application log as a comment, and logging is then stopped. The
 * screenshot masks receive the file path given at construction.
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

class VariationCallback implements InternalVariationCallbackInterface {
	public VariationCallback(Mask_main_screen_racImpl impl, String filename) {
		this.screen = impl;
		this.filename = filename;
	}

	final Mask_main_screen_racImpl screen;
	private final String filename;
	@Override
	public void onVariation(Variation variation, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
															
		// variation.data must be a String, because every branch casts it before comparing or
		// logging.
		if ("(007)".equals((String)variation.data)) {
			PDMaskEquivalent mask = this.screen.getApplication().getMask(session, Mask_log_commentImpl.class.getName(), "log_comment");
			// The mask reports back by calling onComment_done on this screen's instance.
			mask.addMaskParam("comment_callback", this.screen.getInstance()+".onComment_done");
			
			// The window is 640 by 480, which is the 560 by 400 content size plus 80 on each axis,
			// with -1 passed for both position arguments.
			mask.showMaskWindow(-1, -1, 560+80, 400+80, false, false, false, false, false, true, false, 0, session, params, xmlContainer);							
		} else if ("(008)".equals((String)variation.data)) {
			PDMaskEquivalent mask = this.screen.getApplication().getMask(session, Mask_log_screenshotImpl.class.getName(), "log_screenshot");
			// Codes (008) and (009) differ only in the mask class. Both get the same file path and
			// the same onScreenshotComment_done callback.
			mask.addMaskParam("screenshot_filepath", this.filename);
			mask.addMaskParam("screenshot_callback", this.screen.getInstance()+".onScreenshotComment_done");			
			mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 
					1, session, params, xmlContainer);							
		} else if ("(009)".equals((String)variation.data)) {
			PDMaskEquivalent mask = this.screen.getApplication().getMask(session, Mask_log_screenshotMantisImpl.class.getName(), "log_screenshot");
			mask.addMaskParam("screenshot_filepath", this.filename);
			mask.addMaskParam("screenshot_callback", this.screen.getInstance()+".onScreenshotComment_done");			
			mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 
					1, session, params, xmlContainer);							
		} else {
			
			((WuerthAutoApplication)this.screen.getApplication()).comment_log((String)variation.data, session, params, xmlContainer);
			((WuerthAutoApplication)this.screen.getApplication()).stop_log(session, params, xmlContainer);
		}
	}
}
