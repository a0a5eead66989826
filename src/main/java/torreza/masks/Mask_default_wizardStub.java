/*
 * Abstract base for the "default_wizard" mask: the constructor passes the instance id and the
 * session's FileManager to the base class, and subclasses must implement show and the click
 * handler onClick.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_default_wizardStub extends PDMaskEquivalent{

    public Mask_default_wizardStub(Session session,String session_instance_id) throws PDAppServerException{
        super(session_instance_id,(FileManager)session.getParam("fileManager"));


    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public abstract void onClick(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public String getMaskName(){
        return"default_wizard";}

    /**
     * This only sets the draw mode and inserts no values.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException{
        pluginContainer.setDrawMode("valueupdate");
    }

    


}
