// Stand-in for the application-server framework's interface InternalBackFunctionCallbackInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalBackFunctionCallbackInterface {
    void back(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
}
