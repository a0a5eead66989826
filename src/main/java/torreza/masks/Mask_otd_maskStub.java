/*
 * Base for the page-viewer mask: it builds the base mask with the session's "fileManager", names
 * the mask "otd_mask" and leaves show abstract.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_otd_maskStub extends PDMaskEquivalent {

  public Mask_otd_maskStub(Session a_realSession, String maskID) throws PDAppServerException
  {
    super(maskID, (FileManager) a_realSession.getParam("fileManager"));
  }


public abstract void show(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException;

public String getMaskName() 
{
  return "otd_mask";
}

/**
 * Only sets value-update drawing; a request routed here redraws just the values other code has
 * inserted.
 */
public void valueupdate(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException
{
	p_XMLMain.setDrawMode("valueupdate");
}


}
