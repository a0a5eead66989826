/*
 * Standalone class that extends no mask base; its constructor and show both ignore their arguments
 * and do nothing.
 */
package nortenia.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_wowaircon_availabledata_main_maskImpl {
  
  public Mask_wowaircon_availabledata_main_maskImpl(Session session, String instance) throws PDAppServerException {
  }

  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
  }
  
}
