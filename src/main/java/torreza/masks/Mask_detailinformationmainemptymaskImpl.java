/*
 * Concrete mask whose show adds nothing to the container, so it produces no layout or values.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_detailinformationmainemptymaskImpl extends Mask_detailinformationmainemptymaskStub{
    public Mask_detailinformationmainemptymaskImpl(Session session, String session_instance_id) throws PDAppServerException{
        super(session, session_instance_id);
    }

    /**
     * The empty body means a show request leaves the container untouched, not even inserting the
     * mask layout.
     */
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
    }
}
