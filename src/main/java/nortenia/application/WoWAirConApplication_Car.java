/*
 * Extends the inherited car application with one action, showavailabledatamask, which loads a mask
 * by its class name and instance prefix and opens it as a question dialog.
 */
package nortenia.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication_Car;

public class WoWAirConApplication_Car extends WuerthAutoApplication_Car {

  public void showavailabledatamask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    PDMaskEquivalent availableDataMask = getMask(session, "nortenia.masks.Mask_wowaircon_availabledata_main_maskImpl", "availabledatamask_");
    // The session, params and container from the request go on to the dialog, so it is drawn into
    // the same response.
    callQuestionMaskDialog(availableDataMask, -1, -1, 750, 560, true, session, params, xmlContainer);
  }

}
