// Stand-in for the application-server framework's device handler: no diagnosis device can be connected here, so every device reports "not connected".
package AppServer.factories;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DeviceAvailability;

public class InternalDeviceHandler {
    /** State of a device that is not connected (2 is free, 3 is held by a mask). */
    private static final int NOT_CONNECTED = 1;

    public InternalDeviceHandler() { }
    /** Not connected, held by no mask. */
    public DeviceAvailability getDeviceAvailability(int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return new DeviceAvailability(NOT_CONNECTED, deviceID, "", null);
    }
    public static InternalDeviceHandler getInstance(Application application) throws PDAppServerException {
        return new InternalDeviceHandler();
    }
}
