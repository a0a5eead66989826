/*
 * Abstract base for the "defaultDialog" mask: the constructor only passes the instance id and the
 * session's FileManager to the base class, and show is left to subclasses.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_defaultDialogStub extends PDMaskEquivalent{

    public Mask_defaultDialogStub(Session session, String session_instance_id) throws PDAppServerException{
        super(session_instance_id,(FileManager)session.getParam("fileManager"));


    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public String getMaskName(){
        return"defaultDialog";}

    /**
     * The update path draws nothing itself; it only sets the "valueupdate" draw mode on the
     * container.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException{
        pluginContainer.setDrawMode("valueupdate");
    }

    


}
