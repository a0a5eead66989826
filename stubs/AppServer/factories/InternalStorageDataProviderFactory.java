// Stand-in for the application-server framework's storage factory: the storage module (client and vehicle storage) among the installed modules.
package AppServer.factories;

import java.util.Hashtable;
import java.util.Vector;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalStorageInterface;

public class InternalStorageDataProviderFactory {
    private final Application application;

    public InternalStorageDataProviderFactory(Application application, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
        this.application = application;
    }
    public boolean existInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return !application.getRegisteredModuleApplications(new Class[]{InternalStorageInterface.class}).isEmpty();
    }
    /** The first installed module that provides storage. */
    public InternalStorageInterface getInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector storages = application.getRegisteredModuleApplications(new Class[]{InternalStorageInterface.class});
        if (storages.isEmpty())
            throw new PDAppServerException("no storage module is installed");
        return (InternalStorageInterface) storages.get(0);
    }
    public void showClientDetailInformationMask(String parentMask, PDMaskEquivalent callbackMask, Object client, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        throw new PDAppServerException("no storage module is installed");
    }
    public void showClientSearchMask(String parentMask, PDMaskEquivalent callbackMask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        throw new PDAppServerException("no storage module is installed");
    }
}
