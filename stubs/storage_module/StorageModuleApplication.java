// Stand-in for the outside storage module (stored clients and vehicles), installed through a settings folder's torreza.modules: nothing is stored here.
package storage_module;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalStorageInterface;

public class StorageModuleApplication extends ModuleApplication implements InternalStorageInterface {
    /** The storage control mask, opened in the application of the mask that asks. */
    public PDMaskInformation getStorageControlMask(PDMaskEquivalent mask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return new PDMaskInformation(mask.application, StorageControlMask.class.getName(), mask.application.getLabel("#storage_module#"), 770, 470);
    }

    /** A plain mask: with nothing stored there is nothing to list or recall. */
    public static class StorageControlMask extends PDMaskEquivalent {
        public StorageControlMask(Session session, String instance) {
            super(instance, null);
        }

        public String getMaskName() { return "storage_control"; }
    }
}
