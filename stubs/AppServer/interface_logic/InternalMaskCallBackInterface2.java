// Stand-in for the application-server framework's interface InternalMaskCallBackInterface2: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalMaskCallBackInterface2 {
    void onClose(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
