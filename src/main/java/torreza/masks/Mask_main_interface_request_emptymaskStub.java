/*
 * Base of the interface request placeholder mask, which holds no widgets: the constructor passes
 * the instance and the session's FileManager to PDMaskEquivalent, and valueupdate only sets the
 * draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_main_interface_request_emptymaskStub extends PDMaskEquivalent
{

    public Mask_main_interface_request_emptymaskStub(Session session, String instance) throws PDAppServerException
    {
        super(instance, (FileManager) session.getParam("fileManager"));

    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        xmlContainer.setDrawMode("valueupdate");
    }

    public String getMaskName()
    {
        // This name equals the last argument Mask_main_interface_request_maskImpl passes to
        // application.getMask when it fetches this placeholder mask.
        return "main_interface_request_emptymask";
    }
}
