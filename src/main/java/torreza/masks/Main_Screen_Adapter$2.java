/*
 * Document type for the main screen's menu entries, with an empty title and its name as the type
 * name. When the provider is general data, its content mask loads an external URL taken from the
 * document link; any other provider uses the inherited content mask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/* Unser Menü wird hier gemappt, indem wir die Methoden überschreiben */
class Main_Screen_Adapter$2 extends Application.DOCUMENT {
final Main_Screen_Adapter adapter;

Main_Screen_Adapter$2(Main_Screen_Adapter adapter, Application application, String name, String text, int number, String link, int value, Application.SYSTEM system) {
  // DOCUMENT is an inner class of Application, so its constructor needs the enclosing instance
  // given by application.super.
  application.super(name, text, number, link, value, system);
  this.adapter = adapter;
}

@Override
public String getTitle() {
  return "";
}

@Override
public String getTypeName() {
  return getName();
}

@Override
public PDMaskInformation getContentMask(Session session, Hashtable functionparam, XMLDisplayPluginContainer xmlcontainer)
  throws PDAppServerException
{
	   if (getProvider() == Application.PROVIDER.GENERAL_DATA) {
	      return new Main_Screen_Adapter$2$1(this, Main_Screen_Adapter.applicationOf(adapter), "", "", 200, 200);
	   }
	   return super.getContentMask(session, functionparam, xmlcontainer);
}
}
