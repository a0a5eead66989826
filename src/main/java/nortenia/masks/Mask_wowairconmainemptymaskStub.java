/*
 * Base for the empty main mask: it takes the FileManager from the session, creates one image bound
 * to this mask and the session's realSessionID, fixes the mask name and leaves show to subclasses.
 */
package nortenia.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

public abstract class Mask_wowairconmainemptymaskStub extends PDMaskEquivalent {

  protected PDAppServerXMLImage image_TCImage2;

  public Mask_wowairconmainemptymaskStub(Session session, String instance) throws PDAppServerException {
    // The session must already hold a fileManager parameter, which the dispatcher adds at startup.
    super(instance, (FileManager)session.getParam("fileManager"));
    image_TCImage2 = new PDAppServerXMLImage
      (new PDAppServerXMLImageInfo(this, null, "TCImage2",
                 "", session.realSessionID));
  }

  @Override
  public abstract void show(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public String getMaskName() {
    return "wowairconmainemptymask";
  }

  /**
   * A valueupdate request only switches the draw mode; unlike show in the subclass, it does not
   * insert the layout.
   */
  public void valueupdate(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    xmlContainer.setDrawMode("valueupdate");
  }

}
