/*
 * Screenshot mask driven entirely by mask params. show loads the image from "screenshot_filepath",
 * and onOk calls the function named in "screenshot_callback". Neither has a setter or a fallback,
 * so the opener has to supply both params.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import calvonix.serverside.ScreenshotControlInfo;
import calvonix.serverside.ScreenshotMantisControl;

public class Mask_log_screenshotMantisImpl extends Mask_log_screenshotMantisStub{
	private ScreenshotMantisControl screenshot;
	public Mask_log_screenshotMantisImpl(Session pdSession, String pdMaskName)throws PDAppServerException {
		super(pdSession, pdMaskName);
		screenshot = new ScreenshotMantisControl(new ScreenshotControlInfo(this, null, "screenshot", null, pdSession.realSessionID));
	}

	public void show(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		screenshot.loadImage(	getMaskStringParam("screenshot_filepath"));
		pdDisplayContainer.insertMask(getMaskLayout());
		pdDisplayContainer.insertValue(screenshot.show(params));
	}

	public void onOk(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// Unlike Mask_log_screenshotImpl, OK does nothing here but call the named function.
		callbackFunction(getMaskStringParam("screenshot_callback"), pdSession, params, pdDisplayContainer);
	}
}
