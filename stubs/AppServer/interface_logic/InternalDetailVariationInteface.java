// Stand-in for the application-server framework's interface InternalDetailVariationInteface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalDetailVariationInteface {
    void setVariationCallback(Variation p0, InternalVariationCallbackInterface p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException;
}
