// Stand-in for the application-server framework's interface InternalBackFunctionInterface2: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalBackFunctionInterface2 {
    boolean back(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void setBackButtonInterface(InternalGUIComponentInterface p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setInternalBackFunctionCallbackInterface(InternalBackFunctionCallbackInterface p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
