// Stand-in for the application-server framework's interface InternalClientInfoMaskCallbackInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalClientInfoMaskCallbackInterface {
    void onCancelClicked(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void onCloseClicked(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void onNextClicked(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
}
