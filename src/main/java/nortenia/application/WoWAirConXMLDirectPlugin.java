/*
 * Connects the display plugin to the car dispatcher: afterLoad builds the dispatcher from
 * valsaza.root_dir, and writeToPlugin passes each incoming XML string through generateValue and
 * writes the result to the redirector.
 */
package nortenia.application;

import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

public class WoWAirConXMLDirectPlugin extends ValsaZaXMLPlugin {

  private WoWAirConDispatcher_Car dispatcher = null;

  public WoWAirConXMLDirectPlugin(ValsaZaRootPane rootPane) {
    super(rootPane);
  }

  public int getObjectID(){
    return 8;
  }

  public String getXMLPluginName() {
    return "XMLDirectPlugin";
  }


  @Override
  public void afterLoad() {
    super.afterLoad();
    // The root directory comes from valsaza.root_dir, which the dispatcher also sets again.
    dispatcher = new WoWAirConDispatcher_Car(System.getProperty("valsaza.root_dir"));
  }

  /**
   * Calling this before afterLoad fails, since dispatcher is null until then.
   */
  public void writeToPlugin(String xml) {
    writeToRedirector(dispatcher.generateValue(xml));
  }

  @Override
  public void beforeUnload() {
    super.beforeUnload();
  }
  
}
