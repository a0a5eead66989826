// Stand-in for the application-server framework's detail variation: a variation that can bring its own detail mask.
package AppServer.interface_logic;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class DetailVariation extends Variation {
    /** The detail mask; none by default, so the caller shows its empty detail mask. */
    public PDMaskInformation getDetailMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return null; }
}
