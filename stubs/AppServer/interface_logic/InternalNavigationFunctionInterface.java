// Stand-in for the application-server framework's interface InternalNavigationFunctionInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalNavigationFunctionInterface {
    void previousStep(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void setInternalNavigationFunctionCallbackInterface(PDMaskControlEquivalent p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setPreviousButtonInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
