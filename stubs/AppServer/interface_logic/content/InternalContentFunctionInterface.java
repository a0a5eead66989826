// Stand-in for the application-server framework's interface InternalContentFunctionInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic.content;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.*;
import AppServer.display_logic.*;

public interface InternalContentFunctionInterface {
    void showContentData(String p0, Application.DOCUMENT p1, int p2, String p3, ContentAnchorFilter[] p4, Object p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException;
    void showContentData(String p0, Application.DOCUMENT p1, int p2, String p3, Object p4, Session p5, Hashtable p6, XMLDisplayPluginContainer p7) throws PDAppServerException;
}
