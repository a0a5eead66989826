/*
 * Collects the document entries for one system and concatenates their HTML in insertion order
 * under that system's name.
 */
package torreza.masks;

import AppServer.basic.Session;

import java.util.Vector;

/**
 * Struct class containing HTML for all search result HTML cards.
 */
public class SearchResultHTML
{
  private String systemName = "";
  private Vector<HTMLDocumentInformation> htmlDocInfos = new Vector<HTMLDocumentInformation>();
  
  public SearchResultHTML()
  {
  }
  
  public String getSystemName()
  {
    return systemName;
  }
  
  public void setSystemName(String systemName)
  {
    this.systemName = systemName;
  }
  
  public void addHtmlDocInformation(HTMLDocumentInformation htmlDocInfo)
  {
    htmlDocInfos.add(htmlDocInfo);
  }
  
  /**
   * Builds the HTML of all search result engines.
   */
  public StringBuffer getHtml(boolean displayBorder, Session session)
  {
    StringBuffer buffer = new StringBuffer();

    for (HTMLDocumentInformation info : htmlDocInfos)
    {
      // The system-name heading is written before every entry whose icon is hidden, so two such
      // entries produce the heading twice, and entries with a visible icon get no heading.
      if (!info.isDocumentIconVisible())
      {
        buffer.append("<h2 class=\"content\">" + systemName + "</h2>");
      }
      
      buffer.append(info.getHtml(session));
    }
    
    return buffer;
  }
}
