package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * MASKENINFO
 * The Stub-part of the Mask_connector_location aka connector_location
 *
 *
 */
public abstract class Mask_connector_locationStub extends PDMaskEquivalent {

  /**
   * Standard Konstruktor
   * @param session Der Session, die dieser Mask-Instanz besitzt.
   * @param  instance Der Instanz-String dieser Mask Instanz
   * @exception  PDAppServerException  wenn die Mask nicht unter diesem Instanzstring ablegbar ist.
   */
   public Mask_connector_locationStub(Session session, String instance) throws PDAppServerException {
     // The file manager comes from the session parameter "fileManager". A value of another type
     // throws ClassCastException.
     super(instance, (FileManager) session.getParam("fileManager"));
   }

   /**
    * MASKENINFO
    * Zeige Maske an.
    * @param session der Session die ein show triggert
    * @param params Keys, Values des Aufrufs der Seite
    * @param xmlContainer gemeinsame Daten des Aufrufs der Seite
    * @trkey mask.Mask_connector_location.show
    * @see PDMaskEquivalent#show
    * @exception PDAppServerException
  *
    */
   public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

   public String getMaskName() {
     // Fixed name of this mask.
     return "connector_location";
   }



   /** Triggert ein vollständiges Neuzeichnen der Maske
   * @param session Die Usersession die dies triggert.
   * @param params Keys value des Aufrufs
   @do
   * Valueupdate!<br>
   * Liest den State aus der Maske in der Session und zeichnet die maske vollstaendig neu.<br>
   * @do
   * @exception  PDAppServerException
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      // Only switches the draw mode to "valueupdate"; no content is rebuilt here.
      xmlContainer.setDrawMode("valueupdate");
  }



}
