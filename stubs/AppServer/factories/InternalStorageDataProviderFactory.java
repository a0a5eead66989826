// Stand-in for the application-server framework's storage factory: no storage module (client and vehicle storage) exists here.
package AppServer.factories;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalStorageInterface;

public class InternalStorageDataProviderFactory {
    public InternalStorageDataProviderFactory(Application application, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { }
    public boolean existInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return false;
    }
    public InternalStorageInterface getInternalStorageInterface(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        throw new PDAppServerException("no storage module is installed");
    }
    public void showClientDetailInformationMask(String parentMask, PDMaskEquivalent callbackMask, Object client, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        throw new PDAppServerException("no storage module is installed");
    }
    public void showClientSearchMask(String parentMask, PDMaskEquivalent callbackMask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        throw new PDAppServerException("no storage module is installed");
    }
}
