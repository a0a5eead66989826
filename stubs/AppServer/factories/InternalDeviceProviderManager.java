// Stand-in for the application-server framework's device provider manager: the devices of the installed modules.
package AppServer.factories;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceProviderInterface;

public class InternalDeviceProviderManager {
    private final Application application;

    public InternalDeviceProviderManager(Application application) {
        this.application = application;
    }
    /** The installed modules that are devices. */
    public InternalDeviceProviderInterface[] getDeviceProviderInterfaces(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return (InternalDeviceProviderInterface[]) application.getRegisteredModuleApplications(new Class[]{InternalDeviceProviderInterface.class}).toArray(new InternalDeviceProviderInterface[0]);
    }
    /** The devices that have a content mask for that device type. */
    public InternalDeviceProviderInterface[] getDeviceProviderInterfacesForType(int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        List<InternalDeviceProviderInterface> found = new ArrayList<InternalDeviceProviderInterface>();
        for (InternalDeviceProviderInterface device : getDeviceProviderInterfaces(session, params, xmlContainer))
            if (device.getContentMaskInformation(type, session, params, xmlContainer) != null)
                found.add(device);
        return found.toArray(new InternalDeviceProviderInterface[0]);
    }
}
