// Stand-in for the application-server framework's interface InternalOrderManagementInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalOrderManagementInterface {
    void setOrderManagmentButtonInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void synchronize(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
}
