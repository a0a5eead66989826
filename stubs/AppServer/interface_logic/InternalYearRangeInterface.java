// Stand-in for the application-server framework's interface InternalYearRangeInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;

public interface InternalYearRangeInterface {
    int getEndYear(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    int getStartYear(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
}
