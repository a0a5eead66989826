/*
 * Base for the "external_url_loader" mask. The constructor only passes the instance name and the
 * session's "fileManager" parameter to the superclass. Subclasses such as
 * Mask_external_url_loaderImpl supply show and the onURLCalled handler.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_external_url_loaderStub extends PDMaskEquivalent
{
  public Mask_external_url_loaderStub(Session session, String instance) throws PDAppServerException
  {
    super(instance, (FileManager)session.getParam("fileManager"));
  }
  
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public abstract void onURLCalled(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public String getMaskName()
  {
    return "external_url_loader";
  }
  
  /**
   * Only switches the draw mode to "valueupdate"; no values are inserted here.
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException
  {
    xmlContainer.setDrawMode("valueupdate");
  }
}
