/*
 * A document with a fixed title and the type name OTD. Opening it returns an OtdInfoMask sized 800
 * by 600 that keeps this document, so the mask can read the screen and the document's data.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class OtdDocument extends Application.DOCUMENT {
	final Mask_main_screen_racImpl screen;
	/**
	 * The inner-class syntax application.super passes the system and data array to the DOCUMENT
	 * constructor of that application instance.
	 */
	OtdDocument(Mask_main_screen_racImpl impl, Application application, Application.SYSTEM system, String[] data) {
		application.super(system,
				data);
		this.screen = impl;
	}

	@Override
	public PDMaskInformation getContentMask(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskInformation maskInfo = new OtdInfoMask(this, this.screen.getApplication(), "", "", 800, 600);
		return maskInfo;
	}

	@Override
	public String getTitle() {
		return "ORIGINALPARTS DIRECT";
	}

	@Override
	public String getTypeName() {
		return "OTD";
	}
}
