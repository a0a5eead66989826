// Stand-in for the application-server framework's interface InternalOnlineUpdateQuickCheckCallbackInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalOnlineUpdateQuickCheckCallbackInterface {
    void setOnlineUpdateAvailable(boolean available, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
