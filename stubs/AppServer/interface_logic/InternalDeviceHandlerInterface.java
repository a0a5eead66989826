// Stand-in for the application-server framework's interface InternalDeviceHandlerInterface: the program's device handler, which the framework's device handler asks about devices and their holders.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalDeviceHandlerInterface {
    boolean blockDevice(int deviceID, String blockingCode, String blockingMaskInstanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    DeviceAvailability getDeviceAvailability(int deviceID, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    boolean unBlockDevice(int deviceID, String blockingCode, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
