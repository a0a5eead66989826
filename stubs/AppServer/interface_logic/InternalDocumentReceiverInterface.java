// Stand-in for the application-server framework's interface InternalDocumentReceiverInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.*;
import AppServer.display_logic.*;

public interface InternalDocumentReceiverInterface {
    void setDocument(Application.DOCUMENT p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
