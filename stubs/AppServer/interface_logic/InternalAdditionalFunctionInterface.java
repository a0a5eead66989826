// Stand-in for the application-server framework's interface InternalAdditionalFunctionInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalAdditionalFunctionInterface {
    void function1(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void function2(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void function3(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    int getFunctionCount(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void setFunction1ButtonInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setFunction2ButtonInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setFunction3ButtonInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
