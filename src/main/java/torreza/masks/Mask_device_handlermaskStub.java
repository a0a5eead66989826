/*
 * Abstract base for the "device_handlermask" mask with no controls: the constructor only hands the
 * instance id and the session's FileManager to the base class, and show is left abstract.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_device_handlermaskStub extends PDMaskEquivalent{

    public Mask_device_handlermaskStub(Session session,String session_instance_id)throws PDAppServerException{
        super(session_instance_id,(FileManager)session.getParam("fileManager"));


    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public String getMaskName(){
        return"device_handlermask";}

    /**
     * The update path inserts nothing and only sets the draw mode.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException{
        pluginContainer.setDrawMode("valueupdate");
    }

    


}
