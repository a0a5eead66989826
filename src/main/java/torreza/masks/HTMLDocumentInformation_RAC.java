package torreza.masks;

import AppServer.business_logic.Application;

public class HTMLDocumentInformation_RAC extends HTMLDocumentInformation {

  /**
   * Erzeugt eine Instanz dieser Klasse
   * @param docTypeName String
   * @param application Application
   */
  public HTMLDocumentInformation_RAC(Application.DOCUMENT document, String docTypeName, Application application) {
    super(docTypeName, application);
    setDocument(document);
    // Both hotspot background colours get the same value, and the document is bound immediately at
    // construction.
    bg_color_1 = "626061";
    bg_color_2 = "626061";
  }

  /**
   * Erzeugt eine Instanz dieser Klasse
   * @param documentIcon String
   * @param docTypeName String
   * @param application Application
   */
  public HTMLDocumentInformation_RAC(Application.DOCUMENT document, String documentIcon, String docTypeName, Application application) {
    super(documentIcon, docTypeName, application);
    setDocument(document);
    bg_color_1 = "626061";
    bg_color_2 = "626061";
  }
}
