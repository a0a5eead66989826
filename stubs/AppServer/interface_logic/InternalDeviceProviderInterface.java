// Stand-in for the application-server framework's interface InternalDeviceProviderInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalDeviceProviderInterface {
    PDMaskInformation getContentMaskInformation(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    int getDeviceID(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    String getDeviceName(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    PDMaskInformation getServiceMaskInformation(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
