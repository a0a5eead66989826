/*
 * Gives the empty main mask its render step: show inserts the layout from getMaskLayout into the
 * container and adds no values, while the widget, name and valueupdate come from the stub.
 */
package nortenia.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class Mask_wowairconmainemptymaskImpl extends Mask_wowairconmainemptymaskStub {
  
  public Mask_wowairconmainemptymaskImpl(Session session, String instance) throws PDAppServerException {
    super(session, instance);
  }

  @Override
  public void show(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    xmlContainer.insertMask(getMaskLayout());
  }

}
