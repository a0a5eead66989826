/*
 * Describes the mask for general-data documents: when asked for a mask instance, it gets an
 * external URL loader mask from the application by class name and url, sets the loader's URL from
 * the parent document's link and returns it.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Main_Screen_Adapter$2$1 extends PDMaskInformation {
final Main_Screen_Adapter$2 parentDocument;

Main_Screen_Adapter$2$1(Main_Screen_Adapter$2 parentDocument, Application application, String title, String name, int width, int height) {
  super(application, title, name, width, height);
  this.parentDocument = parentDocument;
}

@Override
public PDMaskEquivalent getMaskInstance(String url, Session session, Hashtable functionparam, XMLDisplayPluginContainer xmlcontainer)
    throws PDAppServerException
{
  // The cast expects the application to return that class, and if the link splits into fewer than
  // two parts, reading index 1 throws ArrayIndexOutOfBoundsException.
  Mask_external_url_loaderImpl external_url_loader = (Mask_external_url_loaderImpl)Main_Screen_Adapter.applicationOf(parentDocument.adapter).getMask(session, "torreza.masks.Mask_external_url_loaderImpl", url);
  // the external URL is the second "|"-separated part of the document link
  external_url_loader.setExternalURL(Main_Screen_Adapter.getStringArray(parentDocument.getLink(), "|")[1]);
  

  return external_url_loader;
}
}
