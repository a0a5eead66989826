/*
 * Sends an image location to the client as XML. loadImage stores an escaped LOAD_IMAGE tag, and
 * show wraps generateValue's output in a VALUE tag naming the mask instance and this control.
 * generateValue reads the inherited update and cleared flags: a skipped cycle yields an empty
 * string, a cleared cycle yields only the visibility status, and any other cycle adds the stored
 * image tag.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;

import java.util.Hashtable;

/**
 * ScreenshotControl	Zeigt ein Bild an, das per loadImage() gesetzt wird.
 * 						
 */

public class ScreenshotControl extends PDAppServerControlObject {

	/**
	 * ScreenshotControlInfo
	 */
	private ScreenshotControlInfo	screenshotInfo;
	
	/**
	 * Image location
	 */
	private String					filepath	= "";

	/** ScreenshotControl
	 */
	public ScreenshotControl( ScreenshotControlInfo screenshotInfo )
			throws PDAppServerException {

		// Container registration is optional, but the mask registration below is not, so a null
		// mask ends in a NullPointerException.
		if ( screenshotInfo.container != null ) {
			screenshotInfo.container.registerControl(this,
					screenshotInfo.fieldName);
		}

		this.screenshotInfo = screenshotInfo;

		screenshotInfo.mask.registerBusinessComponent(
				screenshotInfo.instanceName, this);
	}

	/**
	 * generate
	 */
	public String generateValue() throws PDAppServerException {

		String outString = "";

		// With update false the call emits nothing and sets the flag again, so the following call
		// produces output.
		if (!update) {
			update = true;

			return "";
		}

		outString += "<VISIBLE_STATUS status=\"" + this.visibleState + "\" />";

		// After a clear the image tag is left out once; resetting cleared makes the next cycle
		// send it again.
		if (cleared) {
			cleared = false;

			outString = outString;
			
			return outString;
		} else {
			if (filepath != null) {
				outString += filepath;
			}
		}

		return outString;
	}

	/**
	 * show
	 */
	public String show( Hashtable paramHash ) throws PDAppServerException {

		String outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ screenshotInfo.mask.getInstance() + "\" control=\""
				+ screenshotInfo.instanceName + "\">";

		outString += generateValue();

		// end value tag
		outString += "</VALUE>";

		return (outString);
	}

	/**
	 * getInstanceName
	 */
	public String getInstanceName() {
		return (screenshotInfo.instanceName);
	}
	
	/**
	 * 
	 * @param screenshotPath
	 */
	public void loadImage(String screenshotPath) {
		
		// The tag stays until replaced, so it is resent on every generated cycle that is neither
		// skipped nor cleared.
		filepath = "<LOAD_IMAGE filepath=\"" + PDBasicObject.convertToXMLString(screenshotPath) + "\" />";
	}
	
}
