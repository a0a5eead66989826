/*
 * Describes a battery-information document for the main screen. Opening it returns a
 * BatteryInfoMask sized 800 by 600, and that mask keeps a reference to this document so it can
 * reach the screen's entered value.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class BatteryDocument extends Application.DOCUMENT {
	final Mask_main_screen_racImpl screen;
	BatteryDocument(Mask_main_screen_racImpl impl, Application application, Application.SYSTEM system, String[] data) {
		// The inner-class syntax application.super passes the system and data array to the
		// DOCUMENT constructor of that application instance.
		application.super(system,
				data);
		this.screen = impl;
	}

	@Override
	public PDMaskInformation getContentMask(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// A new mask descriptor is built on each call, and empty strings are passed for both the
		// classic and the XP file arguments.
		PDMaskInformation maskInfo = new BatteryInfoMask(this, this.screen.getApplication(), "", "", 800, 600);
		return maskInfo;
	}

	@Override
	public String getTitle() {
		return "Battery Information";
	}

	@Override
	public String getTypeName() {
		return "BATTERY";
	}
}
