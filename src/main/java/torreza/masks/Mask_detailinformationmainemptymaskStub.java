/*
 * Abstract base for the "detailinformationmainemptymask" mask. It builds a single image control
 * named "TCImage1" bound to this mask and the session's real ID. Subclasses implement show, and
 * valueupdate only sets the "valueupdate" draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_detailinformationmainemptymaskStub extends PDMaskEquivalent{
    protected PDAppServerXMLImage image_TCImage1;

    public Mask_detailinformationmainemptymaskStub(Session session,String session_instance_id)throws PDAppServerException{
        super(session_instance_id,(FileManager)session.getParam("fileManager"));
        // The image is created in the constructor, so it exists before any show or valueupdate
        // call on the mask.
        this.image_TCImage1 = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "TCImage1", "",session.realSessionID));
    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public String getMaskName(){
        return"detailinformationmainemptymask";}

    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException{
        pluginContainer.setDrawMode("valueupdate");
    }

    


}
