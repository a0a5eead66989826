/*
 * Declares the widget fields and fixed behaviour shared by implementations of one mask in the
 * app-server display layer. The constructor takes the FileManager from the session parameters, so
 * the session must already carry a "fileManager" entry, as the dispatcher sets up, before any
 * instance is built. Every widget is created with this mask as owner and with the session's
 * realSessionID, which ties a mask instance to one session. Implementations render in show and
 * react in the next handlers, while valueupdate only switches the container's draw mode.
 */
package nortenia.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.PDAppServerXMLToolbarItemInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

/**
 * Base for the allanexMainFunction mask. It builds the logo image, the two buttons and the six
 * toolbar items, and subclasses supply show and both next handlers.
 */
public abstract class Mask_allanexMainFunctionStub extends PDMaskEquivalent {

  protected AppServer.basic.PDAppServerXMLImage image_Wow_Logo_Img;
  protected AppServer.basic.PDAppServerXMLButton button_next;
  protected AppServer.basic.PDAppServerXMLButton button_TCButton1;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_logout_button;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_messurement_button;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_configuration_button;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_online_update_button;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_storage_button;
  protected AppServer.basic.PDAppServerXMLToolbarItem toolbaritem_help_button;

  public Mask_allanexMainFunctionStub(Session session, String instance) throws PDAppServerException {
    // The superclass call must come first, so the FileManager lookup and cast happen inline in its
    // argument list.
    super(instance, (FileManager)session.getParam("fileManager"));
    // The logo image info also gets null and an empty string besides its name; the buttons and
    // toolbar items take only a name.
    image_Wow_Logo_Img = new PDAppServerXMLImage
      (new PDAppServerXMLImageInfo(this, null, "Wow_Logo_Img",
                 "", session.realSessionID));
    button_next = new PDAppServerXMLButton
        (new PDAppServerXMLButtonInfo(this, "next", session.realSessionID));
    button_TCButton1 = new PDAppServerXMLButton
        (new PDAppServerXMLButtonInfo(this, "TCButton1", session.realSessionID));
    toolbaritem_logout_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "logout_button",
                        session.realSessionID));
    toolbaritem_messurement_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "messurement_button",
                        session.realSessionID));
    toolbaritem_configuration_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "configuration_button",
                        session.realSessionID));
    toolbaritem_online_update_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "online_update_button",
                        session.realSessionID));
    toolbaritem_storage_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "storage_button",
                        session.realSessionID));
    toolbaritem_help_button = new PDAppServerXMLToolbarItem
      (new PDAppServerXMLToolbarItemInfo(this, "help_button",
                        session.realSessionID));
  }

  /**
   * Redeclaring show as abstract makes each concrete subclass implement it, even though
   * PDMaskEquivalent declares it.
   */
  @Override
  public abstract void show(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * Both next handlers take the same session, params and container as show, so a subclass can draw
   * from them in the same way.
   */
  public abstract void onNextQuickScan(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  public abstract void onNextNormalMode(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

  /**
   * The name is fixed, whatever instance string the constructor received.
   */
  public String getMaskName() {
    return "allanexMainFunction";
  }

  /**
   * Adds no widgets or values to the container; it only sets the draw mode to valueupdate.
   */
  public void valueupdate(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    xmlContainer.setDrawMode("valueupdate");
  }

}
