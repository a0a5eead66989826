// Stand-in for the application-server framework's interface InternalTitleInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalTitleInterface {
    void setSubtitleInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setTitleInterface(InternalGUIComponentAdapter p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
