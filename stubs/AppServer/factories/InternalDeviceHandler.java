// Stand-in for the application-server framework's device handler: the devices of the installed modules, held and released through the program's device handler mask.
package AppServer.factories;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DeviceAvailability;
import AppServer.interface_logic.InternalDeviceHandlerInterface;
import AppServer.interface_logic.InternalDeviceProviderInterface;

public class InternalDeviceHandler {
    /** State of a device that is not connected (2 is free, 3 is held by a mask). */
    private static final int NOT_CONNECTED = 1;

    private final Application application;

    public InternalDeviceHandler(Application application) {
        this.application = application;
    }
    /** The program's device handler mask (instance "device_handler"); null while none is open. */
    private InternalDeviceHandlerInterface handler() throws PDAppServerException {
        return (InternalDeviceHandlerInterface) application.getMask("device_handler");
    }
    /** A device of an installed module as the program's device handler sees it; any other is not connected. */
    public DeviceAvailability getDeviceAvailability(int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        for (InternalDeviceProviderInterface device : new InternalDeviceProviderManager(application).getDeviceProviderInterfaces(session, params, xmlContainer))
            if (device.getDeviceID(session, params, xmlContainer) == deviceID && handler() != null)
                return handler().getDeviceAvailability(deviceID, session, params, xmlContainer);
        return new DeviceAvailability(NOT_CONNECTED, deviceID, "", null);
    }
    /** Holds the device for the mask; false when it is held already or no device handler is open. */
    public boolean blockDevice(int deviceID, String blockingCode, String blockingMaskInstanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return handler() != null && handler().blockDevice(deviceID, blockingCode, blockingMaskInstanceName, session, params, xmlContainer);
    }
    /** Releases the device held with that code. */
    public boolean unBlockDevice(int deviceID, String blockingCode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return handler() != null && handler().unBlockDevice(deviceID, blockingCode, session, params, xmlContainer);
    }
    public static InternalDeviceHandler getInstance(Application application) throws PDAppServerException {
        return new InternalDeviceHandler(application);
    }
}
