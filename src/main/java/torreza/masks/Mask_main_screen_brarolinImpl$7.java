/*
 * Defines a document whose content mask is the fixed mask given at construction. getContentMask
 * ignores the session, params and container and returns that same object on every call, while the
 * title and type name are labels looked up through the owner's application each time.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_brarolinImpl$7 extends Application.DOCUMENT {
	final Mask_main_screen_brarolinImpl owner;
	private final PDMaskInformation storageMask;

	Mask_main_screen_brarolinImpl$7(Mask_main_screen_brarolinImpl owner, Application application,
			Application.SYSTEM system, String[] values, PDMaskInformation storageMask) {
		// The document is created as an inner instance of the given application, with its system
		// and values passed to the DOCUMENT constructor.
		application.super(system, values);
		this.owner = owner;
		this.storageMask = storageMask;
	}

	@Override
	public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		return this.storageMask;
	}

	@Override
	public String getTitle() {
		return Mask_main_screen_brarolinImpl.applicationOf(this.owner).getLabel("#ADMINISTRATION_OF_SAVED_CAR_INFORMATION#");
	}

	@Override
	public String getTypeName() {
		return Mask_main_screen_brarolinImpl.applicationOf(this.owner).getLabel("#storage_module#");
	}
}
