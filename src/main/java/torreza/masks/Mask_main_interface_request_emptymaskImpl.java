/*
 * Placeholder mask that Mask_main_interface_request_maskImpl loads into the
 * interface_request_frame container on its first show and whenever a tree item opens in an
 * external window; its show only adds the mask layout.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_main_interface_request_emptymaskImpl extends Mask_main_interface_request_emptymaskStub
{

    public Mask_main_interface_request_emptymaskImpl(Session session, String instance) throws PDAppServerException
    {
		super(session, instance);
    }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        xmlContainer.insertMask(getMaskLayout());
    }
}
