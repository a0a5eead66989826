// Stand-in for the application-server framework's device provider manager: no device provider modules exist here, so it lists none.
package AppServer.factories;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceProviderInterface;

public class InternalDeviceProviderManager {
    public InternalDeviceProviderManager(Application application) { }
    public InternalDeviceProviderInterface[] getDeviceProviderInterfaces(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return new InternalDeviceProviderInterface[0];
    }
    public InternalDeviceProviderInterface[] getDeviceProviderInterfacesForType(int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return new InternalDeviceProviderInterface[0];
    }
}
