package torreza.masks;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Vector;

/**
 * Diese Klasse fasst zusammmengehörende Anzeige-HTML-Links zu einem Block
 * Besteht eine solche Gruppe aus mehr als einem Link, erfolgt die Anzeige
 * als Liste.
 * 
 */
public class HTMLDocumentInformation {
  /** Link-Typen an denen man immer den Button erkennt ueber den der Link erreicht wird */
  private String htmlLinkType;
  
  /** String-Info für den Doc-Typ generell */
  private String docTypeName;
  
  /** Flag ob Icon oder nicht angezeigt werden soll */
  private boolean documentIconVisible = true;

  /** Flag ob Icon oder nicht angezeigt werden soll, bzw. ob ein Pfeil
   * anstatt des Links angezeigt werden soll */  
  private boolean displayLinkAsArrow = false;
  
  /** Icon-Info für den Doc-Typ generell (inkl. Pfad) */
  private String documentIcon = null;
  
  /** Vector mit zusätzlichen Infos 
   * index 0: htmlLinkType, 
   * index 1: htmlLink, 
   * index 2: displayTextForLink,
   * index 3...: additionalInfo */
  private Vector<String[]> additionalInfos = new Vector<String[]>();
  /**
   * Each entry holds {link type, link, display text, EngineInformation}. If there is at least one
   * entry, getHtml renders only the engine table.
   */
  private Vector<Object[]> engineInfos = new Vector<Object[]>();

  private Application.DOCUMENT document = null;
  
  private Application application;

  /** Hintergrundfarbe der Hotspots */
  public String bg_color_1 = "DEDEDE";
  public String bg_color_2 = "FFFFFF";

  /**
   * Erzeugt eine Instanz dieser Klasse
   * @param documentIcon Dokument-Ikon inkl. Pfad
   * @param docTypeName Doc-Typ Bezeichnung
   * @param application 
   */
  public HTMLDocumentInformation(String documentIcon, String docTypeName, Application application) {
    // This constructor shows the icon; the docTypeName-only constructor hides it.
    this.documentIconVisible = true;
    this.documentIcon = documentIcon;
    this.docTypeName = docTypeName;
    this.application = application;
  }

  /**
   * Erzeugt eine Instanz dieser Klasse
   * @param docTypeName Doc-Typ Bezeichnung
   * @param application 
   */
  public HTMLDocumentInformation(String docTypeName, Application application) {
    this.docTypeName = docTypeName;
    this.application = application;
    this.documentIconVisible = false;
  }

  public void setDocument(Application.DOCUMENT document) {
    this.document = document;
  }
  
  /**
   * Fügt einen weiteren Dokumentenverweis hinzu
   * @param displayTextForLink der angezeigte Name zum Link 
   * @param additionalInfo zusätzliche Anzeige-Infos zum Link
   * @param htmlLinkType ID für Verknüpfung für Kontext-Info und Links
   * @param htmlLink der Eintrag für den Link-Index
   * @param displayLinkAsArrow Flag ob ein Pfeil anstt des Link angezeigt werden soll
   */
  public void addAdditionalInfo(String htmlLinkType, String htmlLink, String displayTextForLink, String additionalInfo, boolean displayLinkAsArrow) {
    // This overload always stores exactly four slots and does not set htmlLinkType, so it never
    // selects the registration layout. The arrow flag is overwritten by each call, so the last
    // call decides it for the whole block.
    this.additionalInfos.add(new String[] {replaceNULLValue(htmlLinkType), replaceNULLValue(htmlLink), replaceNULLValue(displayTextForLink), replaceNULLValue(additionalInfo)});
    this.displayLinkAsArrow = displayLinkAsArrow;
  }

  /**
   * Fügt einen weiteren Dokumentenverweis hinzu
   * @param displayTextForLink der angezeigte Name zum Link 
   * @param additionalInfo zusätzliche Anzeige-Infos zum Link
   * @param htmlLinkType ID für Verknüpfung für Kontext-Info und Links
   * @param htmlLink der Eintrag für den Link-Index
   * @param displayLinkAsArrow Flag ob ein Pfeil anstt des Link angezeigt werden soll
   */
  public void addAdditionalInfo(String htmlLinkType, String htmlLink, String displayTextForLink, String[] additionalInfo, boolean displayLinkAsArrow) {
    // Only this overload records the link type. The last call therefore decides whether getHtml
    // chooses the registration table.
    this.htmlLinkType = htmlLinkType;

    // Three fixed slots plus one per extra value. For example, two values give five slots: type,
    // link, text, value0, value1. additionalInfo must not be null, or reading its length throws.
    String [] tmp = new String[additionalInfo.length+3];
    tmp[0] = replaceNULLValue(htmlLinkType);
    tmp[1] = replaceNULLValue(htmlLink);
    tmp[2] = replaceNULLValue(displayTextForLink);

    for (int i=0; i < additionalInfo.length; i++) {
      tmp[i+3] = replaceNULLValue(additionalInfo[i]);
    }
    this.additionalInfos.add(tmp);
    this.displayLinkAsArrow = displayLinkAsArrow;
  }

  public void addAdditionalInfo(String htmlLinkType,
				String htmlLink, 
				String displayTextForLink, 
				Application.EngineInformation info) {
    this.engineInfos.add(new Object[] {replaceNULLValue(htmlLinkType),
				     replaceNULLValue(htmlLink), 
				     replaceNULLValue(displayTextForLink), 
				     info});
  }

  /**
   * Nulls become "", so the rendering and emptiness checks below never meet null.
   */
  private String replaceNULLValue(String value) {
    return (value != null ? value : "");
  }

  /**
   * Gibt zurück ob das Ikon des Dokumenttyps sichtbar ist oder nicht
   * @return boolean Ikon des Dokumenttyps sichtbar oder nicht
   */  
  public boolean isDocumentIconVisible() {
    return(this.documentIconVisible);
  }
  
  /**
   * Liefert das Ikon den Dokumenttyps
   */
  public String getDocumentIcon() {
    return (this.documentIcon);
  }

  /**
   * Gibt die HTML-Darstellung zur in der Klasse gespeicherten Dokumentinformation zurück
   * Motorinformationen, Zulassungen und sonstige Zusatzinfos erzeugen jeweils
   * eine eigene Tabelle.
   */
  public StringBuffer getHtml(Session session) {
    // Precedence: engine data first, then registrations, then the generic link list.
    if (this.engineInfos.size() > 0) return(getHtmlForEngineInfo());
    // The comparison is on the link type from the most recent array-style addAdditionalInfo call.
    if (Content_Tabs_Adapter.HTML_LINK_TYPE_REGISTRATION.equals(this.htmlLinkType)) return (getHtmlForRegistrations(session));

    return(getHtmlForAdditionalInfo(session));
  }

  private StringBuffer getHtmlForEngineInfo() {
    Object[] addInfo;
    Application.EngineInformation ei;
    StringBuffer buffer = new StringBuffer();

    buffer.append("<table class=\"content\">");
    buffer.append("    <colgroup>");
    buffer.append("      <col width=\"29%\" />");
    buffer.append("      <col width=\"70%\" />");
    buffer.append("      <col width=\"1%\" />");
    buffer.append("    </colgroup>");
    buffer.append("    <tr>");
    buffer.append("      <th>"+this.application.getLabel("#KW#")+"("+this.application.getLabel("#PS_ONLY#")+")"+"</th>");
    buffer.append("      <th>"+this.application.getLabel("#ENGINECODE#")+"</th>");
    buffer.append("      <th>&nbsp;</th>");
    buffer.append("    </tr>");

    for (int i=0; i < this.engineInfos.size(); i++) {
      addInfo = this.engineInfos.get(i);
      ei = (Application.EngineInformation) addInfo[3];

      buffer.append("    <tr>");
      // Every cell links to "type:link:tab1"; for example, type "E" and link "7" give "E:7:tab1".
      buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\">");
      // An empty value is shown as "-". For example, kW "" and horsepower "75" render as "- (75)".
      buffer.append(!"".equals(ei.getKw())?ei.getKw():"-");
      buffer.append(" (");
      buffer.append(!"".equals(ei.getHorsepower())?ei.getHorsepower():"-");
      buffer.append(")");
      buffer.append("</a></td>");

      buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\">"+ei.getEngineCode());
      // Tuning is appended only if the system property, read through PDBasicObject.getBool with
      // default "true", is on and the tuning text is non-empty.
      if( PDBasicObject.getBool(System.getProperty("basic_system.display_tuning_information","true")) && !"".equals(ei.getTuning())) {
	buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;[ "+ei.getTuning()+" ]");
      }
      buffer.append("</a></td>");

      buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\">"+addInfo[2]+"</a></td>");
      buffer.append("    </tr>");
    }

    buffer.append("  </table>");

    return(buffer);
  }

  private StringBuffer getHtmlForAdditionalInfo(Session session) {
    String addInfo[];
    StringBuffer buffer = new StringBuffer();
    // A heading is written only for a non-empty type name. The icon is added only when the icon
    // constructor supplied a non-empty path.
    if ( (this.docTypeName != null) && (!"".equals(this.docTypeName)) ) {
      if (isDocumentIconVisible() && (getDocumentIcon() != null) && (!"".equals(getDocumentIcon())) ) {
	buffer.append("<h2 class=\"content\">");
	buffer.append("<img src=\""+getDocumentIcon()+"\"> ");
	buffer.append(this.docTypeName);
	buffer.append("</h2>");
      } else {
	buffer.append("<h2 class=\"content\">");
	buffer.append(this.docTypeName);
	buffer.append("</h2>");
      }
    }
    // If any row has non-empty detail text, every row gets the 39%/60% two-column layout;
    // otherwise the label takes 99%.
    boolean addDetails = false;
    for (int i=0; i < this.additionalInfos.size(); i++) {
      addInfo = this.additionalInfos.get(i);
      if ((addInfo[3] != null) && (!"".equals(addInfo[3]))) {
	addDetails = true;
	break;
      }
    }

    buffer.append("<table class=\"content\">");
    buffer.append("    <colgroup>");
    if (addDetails) {
      buffer.append("      <col width=\"39%\" />");
      buffer.append("      <col width=\"60%\" />");
    } else {
      buffer.append("      <col width=\"99%\" />");
    }
    buffer.append("      <col width=\"1%\" />");
    buffer.append("    </colgroup>");
    for (int i=0; i < this.additionalInfos.size(); i++) {
      addInfo = this.additionalInfos.get(i);
      
      buffer.append("    <tr>");
      String field1 = addInfo[2];
      String field3 = "";

      if (addDetails) {
	// Each "<br>" in the detail text is matched case-insensitively. Each match adds a "<br/>" to
	// the label cell, and every match after the first also adds one to the arrow cell. For
	// example, "a<BR>b<br>c" adds two to the label and one to the arrow.
	try {
	  String searchFor = "<br>";
	  String source = addInfo[3].toLowerCase();
	  int posStart = source.indexOf(searchFor);
	  int posEnd = 0;
	  int index = 0;
	  while (posStart >= 0) {
	    posEnd = posStart + searchFor.length();
	    field1 += "<br/>";
	    if (index > 0) field3 += "<br/>";
	    posStart = source.indexOf(searchFor, posEnd);
	    index++;
	  }
	} catch (Exception e) {}
      }

      buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\">"+field1+"</a></td>");
      if (addDetails) buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\">"+addInfo[3]+"</a></td>");
      buffer.append("      <td><a href=\""+addInfo[0]+":"+addInfo[1]+":tab1\"><IMG src=\""+Main_Screen_Adapter.getIconPath(session)+"/ARROW_RIGHT.png"+"\" alt=\"\" />"+field3+"</a></td>");

      buffer.append("    </tr>");
    }

    buffer.append("  </table>");
    
    return(buffer);
  }

  private StringBuffer getHtmlForRegistrations(Session session) {
    String addInfo[];
    StringBuffer buffer = new StringBuffer();

    if ( (this.docTypeName != null) && (!"".equals(this.docTypeName)) ) {
      if (isDocumentIconVisible() && (getDocumentIcon() != null) && (!"".equals(getDocumentIcon())) ) {
	buffer.append("<h2 class=\"content\">");
	buffer.append("<img src=\""+getDocumentIcon()+"\"> ");
	buffer.append(this.docTypeName);
	buffer.append("</h2>");
      } else {
	buffer.append("<h2 class=\"content\">");
	buffer.append(this.docTypeName);
	buffer.append("</h2>");
      }
    }

    buffer.append("<table class=\"content\">");
    buffer.append("    <colgroup>");
    buffer.append("      <col width=\"60%\" />");
    buffer.append("      <col width=\"39%\" />");
    buffer.append("      <col width=\"1%\" />");
    buffer.append("    </colgroup>");
    for (int i=0; i < this.additionalInfos.size(); i++) {
      addInfo = this.additionalInfos.get(i);
      
      buffer.append("<tr>");
      // The first entry becomes the header row and later entries become data rows. Every entry
      // needs at least two additional values, because slot 4 is read.
      if (i == 0) {
	buffer.append("<th>"+addInfo[3]+"</th>");
	buffer.append("<th>&nbsp;</th>");
	buffer.append("<th>"+addInfo[4]+"</th>");
      } else {
	buffer.append("<td>"+addInfo[3]+"<br/><br/></td>");
	buffer.append("<td>&nbsp;</td>");
	buffer.append("<td>"+addInfo[4]+"</td>");
      }
      buffer.append("</tr>");
    }

    buffer.append("</table>");
    
    return(buffer);
  }
}
