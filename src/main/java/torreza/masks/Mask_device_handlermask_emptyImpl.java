/*
 * Concrete mask whose show inserts only the mask layout, with no values of its own.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_device_handlermask_emptyImpl extends Mask_device_handlermask_emptyStub{
    public Mask_device_handlermask_emptyImpl(Session session, String session_instance_id) throws PDAppServerException{
        super(session, session_instance_id);
    }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
        // getMaskLayout supplies the layout, and it is the only thing added to the container.
        xmlContainer.insertMask(this.getMaskLayout());
    }
}
