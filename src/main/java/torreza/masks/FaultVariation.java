/*
 * A variation that can never be preselected and supplies no data mask: getDataMask ignores its
 * arguments and returns null, so callers must cope with a missing mask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

class FaultVariation extends Variation {
    public FaultVariation(String name, String description) {
    super(name,description);
    preselectable=false;
    }
    public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException {
        return (null);
    }
}
