// Stand-in for the application-server framework's interface InternalZoomInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalZoomInterface {
    void setInternalZoomCallbackInterface(InternalZoomCallBackInterface p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
