/*
 * Storage module document that always returns the mask information given at construction as its
 * content mask, whatever the session or parameters. Its name and type name are labels looked up
 * through the owning main screen's application.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class StorageDocument extends Application.DOCUMENT {
    final Mask_main_screenImpl owner;
	private final PDMaskInformation storageMask;

    StorageDocument(Mask_main_screenImpl owner, Application aplication, Application.SYSTEM sys, String[] parameters, PDMaskInformation storageMask) {
        // Application.DOCUMENT is an inner class of Application, so its superclass constructor
        // must be called on the enclosing Application instance passed in.
        aplication.super(sys, parameters);
        this.owner = owner;
		this.storageMask = storageMask;
    }

    @Override
    public PDMaskInformation getContentMask(Session ses, Hashtable params, XMLDisplayPluginContainer xmlRootElement) throws PDAppServerException {
        return storageMask;
    }

	@Override
    public String getName() {
        return owner.application.getLabel("#ADMINISTRATION_OF_SAVED_CAR_INFORMATION#");
    }

	@Override
    public String getTypeName() {
        return owner.application.getLabel("#storage_module#");
    }
}
