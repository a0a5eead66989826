/*
 * In both show and onOk, the mask param takes precedence over the instance state. With
 * "screenshot_filepath" set, the path given to setScreenShotFilePath is ignored. With
 * "screenshot_callback" set, the registered log callback is not called at all. show loads the
 * image first, then inserts the layout and then the control's value.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalLogFunctionCallbackInterface;
import AppServer.interface_logic.InternalLogFunctionInterface;

import java.util.Hashtable;

import calvonix.serverside.ScreenshotControl;
import calvonix.serverside.ScreenshotControlInfo;

/**
 * Shows the screenshot at filePath. OK returns through closeScreenShotMask. A bug report gives the
 * path and the OK callback's name in the mask params "screenshot_filepath" and "screenshot_callback".
 */
public class Mask_log_screenshotImpl extends Mask_log_screenshotStub implements InternalLogFunctionInterface{
	/**
	 * Image control named "screenshot", built once in the constructor and reloaded on each show.
	 */
	private ScreenshotControl screenshot;
	/**
	 * Set only by setInternalLogFunctionCallbackInterface. onOk calls closeScreenShotMask on it
	 * whenever "screenshot_callback" is absent, so in that case it has to be registered first.
	 */
	private InternalLogFunctionCallbackInterface callback;
	/**
	 * Fallback path for show, used only when the mask param "screenshot_filepath" is null.
	 */
	private String filePath;
	public Mask_log_screenshotImpl(Session pdSession, String pdMaskName)throws PDAppServerException {
		super(pdSession, pdMaskName);
		screenshot = new ScreenshotControl(new ScreenshotControlInfo(this, null, "screenshot", null, pdSession.realSessionID));
	}

	public void show(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// The image is reloaded on each show, so a new path takes effect the next time.
		screenshot.loadImage(getMaskStringParam("screenshot_filepath") != null ? getMaskStringParam("screenshot_filepath") : this.filePath);
		pdDisplayContainer.insertMask(getMaskLayout());
		pdDisplayContainer.insertValue(screenshot.show(params));
	}

	public void onOk(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// The named function wins, and the return keeps closeScreenShotMask from also running, so
		// exactly one of the two paths handles OK.
		if (getMaskStringParam("screenshot_callback") != null) {
			callbackFunction(getMaskStringParam("screenshot_callback"), pdSession, params, pdDisplayContainer);
			return;
		}
		this.callback.closeScreenShotMask(pdSession, params, pdDisplayContainer);
	}
	
	
	/*********************************************************************************************************/
	/********************                        InternalLogFunctionInterface                   **************/
	/********************                                                                       **************/
	/*********************************************************************************************************/
	public void setScreenShotFilePath(String filePath){
		this.filePath = filePath;
	}

	public void setInternalLogFunctionCallbackInterface(InternalLogFunctionCallbackInterface callback, Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer)throws PDAppServerException {
		// Only the callback is stored; the session, params and container arguments are unused.
		this.callback = callback;
		
	}
}
