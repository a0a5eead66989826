/*
 * Declares the "helpmask" mask: a help list datasource, an HTML viewer whose output passes through
 * an overridable hook, and a button. show and closeHelp are left to a subclass. The constructor
 * fetches the datasource by name before building the widgets, using the FileManager stored in the
 * session.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_helpmaskStub extends PDMaskEquivalent {
  /**
   * Fetched in the constructor under the name "WOW_HelpList"; the shown subclass does not read it.
   */
  protected PDAppServerList WOW_HelpList;
  protected PDAppServerXMLHTMLViewer html_html_info;
  protected PDAppServerXMLButton button_TCButton1;

  public Mask_helpmaskStub(Session sess, String pInstance)
    throws PDAppServerException
  {
    super(pInstance, (FileManager)sess.getParam("fileManager"));
    this.WOW_HelpList = getListDatasource(sess, "WOW_HelpList");
    // Output goes through html_info_processOutput, so a subclass can rewrite the HTML before
    // display.
    this.html_html_info = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "html_info", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_helpmaskStub.this.html_info_processOutput(inString);
      }

    };
    this.button_TCButton1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "TCButton1", sess.realSessionID));
  }

  public abstract void show(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException;

  public abstract void closeHelp(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException;

  public String getMaskName()
  {
    return "helpmask";
  }

  /**
   * Only sets "valueupdate" draw mode and inserts nothing.
   */
  public void valueupdate(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException
  {
    dispPluContainer.setDrawMode("valueupdate");
  }

  /**
   * Identity by default: the viewer outputs its HTML unchanged.
   */
  protected String html_info_processOutput(String inString)
  {
    return inString;
  }
}
