/*
 * Builds the XML update for a background panel control that registers with its mask under its
 * instance name. show wraps generateValue in a VALUE element addressed by mask instance and
 * control name. generateValue emits the stepping, interval and value fragments, then the visible
 * status, but only when the inherited update flag is already set.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class BackgroundPanelControl extends PDAppServerControlObject {

	private BackgroundPanelControlInfo backgroundPanelControlInfo = null;
	private String value = "";
	private String interval = "";
	private String stepping = "";

	public BackgroundPanelControl(BackgroundPanelControlInfo info)
			throws PDAppServerException {
		backgroundPanelControlInfo = info;
		if (backgroundPanelControlInfo.mask != null) {
			backgroundPanelControlInfo.mask.registerBusinessComponent(
					backgroundPanelControlInfo.instanceName, this);
		}
	}

	public String generateValue() throws PDAppServerException {
		String outString = "";
		// While update is clear, the call emits nothing and sets the flag, so only the next call
		// produces content. A show in that state yields an empty VALUE element.
		if (!update) {
			update = true;
			return "";
		}
		outString += stepping;
		outString += interval;
		outString += value;
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
		return outString;
	}

	public String getInstanceName() {
		return backgroundPanelControlInfo.instanceName;
	}

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\""
				+ backgroundPanelControlInfo.mask.getInstance() + "\" "
				+ "control=\"" + backgroundPanelControlInfo.instanceName
				+ "\">";
		outString += generateValue();
		outString += "</VALUE>";
		return outString;
	}
}
