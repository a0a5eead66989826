/*
 * Callback for variation choices made while logging. The variation data string selects the action.
 * Three fixed codes open a comment mask or one of two screenshot masks, and each mask is told
 * which callback on the outer mask to call when done. Any other string is written to the log as a
 * comment, and logging then stops.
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

class Mask_main_screen_old_viewImpl$9 implements InternalVariationCallbackInterface
{

	public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// The comparison starts from the literal, so null data matches no code and goes to the
		// comment branch.
		if("(007)".equals((String)variation.data))
		{
			PDMaskEquivalent mask = outer.getApplication().getMask(session, "torreza.masks.Mask_log_commentImpl", "log_comment");
			// The callback name is the mask instance followed by ".onComment_done", so an instance
			// rendering as "m1" gives "m1.onComment_done".
			mask.addMaskParam("comment_callback", (new StringBuilder()).append(outer.getInstance()).append(".onComment_done").toString());
			mask.showMaskWindow(-1, -1, 640, 480, false, false, false, false, false, true, false, 0, session, params, xmlContainer);
		} else
		if("(008)".equals((String)variation.data))
		{
			PDMaskEquivalent mask = outer.getApplication().getMask(session, "torreza.masks.Mask_log_screenshotImpl", "log_screenshot");
			mask.addMaskParam("screenshot_filepath", filename);
			mask.addMaskParam("screenshot_callback", (new StringBuilder()).append(outer.getInstance()).append(".onScreenshotComment_done").toString());
			mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params, xmlContainer);
		} else
		if("(009)".equals((String)variation.data))
		{
			// The two screenshot variants use the same file path, callback and window arguments
			// and differ only in the mask class loaded.
			PDMaskEquivalent mask = outer.getApplication().getMask(session, "torreza.masks.Mask_log_screenshotMantisImpl", "log_screenshot");
			mask.addMaskParam("screenshot_filepath", filename);
			mask.addMaskParam("screenshot_callback", (new StringBuilder()).append(outer.getInstance()).append(".onScreenshotComment_done").toString());
			mask.showMaskWindow(-1, -1, 800, 600, false, false, true, false, true, true, true, 1, session, params, xmlContainer);
		} else
		{
			((WuerthAutoApplication)outer.getApplication()).comment_log((String)variation.data, session, params, xmlContainer);
			((WuerthAutoApplication)outer.getApplication()).stop_log(session, params, xmlContainer);
		}
	}

	Mask_main_screen_old_viewImpl$9(Mask_main_screen_old_viewImpl mainMask, String filename)
	{
		outer = mainMask;
		this.filename = filename;
	}

	final Mask_main_screen_old_viewImpl outer;
	/**
	 * Screenshot file path given at construction and passed to both screenshot masks.
	 */
	private final String filename;
}
