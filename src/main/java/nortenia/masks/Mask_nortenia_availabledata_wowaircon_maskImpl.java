/*
 * Standalone class: the constructor ignores its session and instance, getMaskTitle returns a fixed
 * string, and both row lookups return null for every row.
 */
package nortenia.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class Mask_nortenia_availabledata_wowaircon_maskImpl {
  
  public Mask_nortenia_availabledata_wowaircon_maskImpl(Session session, String instance) throws PDAppServerException {
  }

  public String getMaskTitle() {
    return "WOW! AirCon";
  }

  public String getLabelText(int row, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Callers get null for any row number, negative ones included.
    return null;
  }
  
  public String getLabelSelectedValue(int row, Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    return null;
  }
  
}
