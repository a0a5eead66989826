/*
 * A document built from an explicit name, type name, provider, title and sort hint. Opening it
 * returns a ConnectorInfoMask sized 750 by 600, and that mask keeps this document so it can read
 * the main screen's selected model.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class ConnectorDocument extends Application.DOCUMENT {
	final Mask_main_screen_racImpl screen;
	ConnectorDocument(Mask_main_screen_racImpl impl, Application application, String name, String typename,
			int provider, String title, int sort_hint, Application.SYSTEM system) {
		application.super(name, typename,
				provider, title, sort_hint, system);
		this.screen = impl;
	}

	@Override
	public PDMaskInformation getContentMask(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The battery and OTD documents override their title and type name, but this one keeps the
		// values given to the super constructor.
		PDMaskInformation maskInfo = new ConnectorInfoMask(this, this.screen.getApplication(), "", "", 750, 600);
		return maskInfo;
	}
}
