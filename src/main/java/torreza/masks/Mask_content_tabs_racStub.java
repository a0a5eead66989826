/*
 * Defines the abstract "content_tabs_rac" mask, which creates its controls once in the
 * constructor: two parallel sets of print, snapshot, save, zoom, close and back buttons, three
 * labels, and an HTML viewer named "result". Each label and the viewer is an anonymous subclass
 * whose processOutput forwards to a protected hook on this class. Each hook returns its input
 * unchanged unless a subclass overrides it. All ten event handlers are abstract, so a concrete
 * subclass supplies the behaviour. valueupdate only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskControlEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_content_tabs_racStub extends PDMaskControlEquivalent
{
  /**
   * Assigned in the constructor. The suffixes 1 and 2 mark two matching sets of the same kind of
   * control.
   */
  protected PDAppServerXMLLabel label_TCLabel1;
  protected PDAppServerXMLLabel label_infoLbl2;
  protected PDAppServerXMLButton button_printBtn2;
  protected PDAppServerXMLButton button_snapshotBtn2;
  protected PDAppServerXMLButton button_saveBtn2;
  protected PDAppServerXMLButton button_zoomBtn2;
  protected PDAppServerXMLButton button_closeBtn2;
  protected PDAppServerXMLButton button_navBackBtn2;
  protected PDAppServerXMLLabel label_infoLbl1;
  protected PDAppServerXMLButton button_printBtn1;
  protected PDAppServerXMLButton button_snapshotBtn1;
  protected PDAppServerXMLButton button_saveBtn1;
  protected PDAppServerXMLButton button_zoomBtn1;
  protected PDAppServerXMLButton button_closeBtn1;
  protected PDAppServerXMLButton button_navBackBtn1;
  /**
   * Registered under the control name "result", not the field name, and its output passes through
   * result_processOutput.
   */
  protected PDAppServerXMLHTMLViewer html_result;

  public Mask_content_tabs_racStub(Session session, String instance)
    throws PDAppServerException
  {
    // The session parameter "fileManager" is cast before any control exists. A value of another
    // type makes the cast throw ClassCastException, and the constructor stops.
    super(instance, (FileManager)session.getParam("fileManager"));
    // Passing this as owner binds the label to this mask. Mask_content_tabs_racStub.this in the
    // override reaches the enclosing instance, so a subclass override of TCLabel1_processOutput
    // takes effect through virtual dispatch.
    this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_racStub.this.TCLabel1_processOutput(inString);
      }
    };
    this.label_infoLbl2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl2", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_racStub.this.infoLbl2_processOutput(inString);
      }
    };
    // Buttons are plain controls with no output hook. Only their name and the session's real
    // session ID tell them apart.
    this.button_printBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn2", session.realSessionID));
    this.button_snapshotBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn2", session.realSessionID));
    this.button_saveBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn2", session.realSessionID));
    this.button_zoomBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn2", session.realSessionID));
    this.button_closeBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn2", session.realSessionID));
    this.button_navBackBtn2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "navBackBtn2", session.realSessionID));
    this.label_infoLbl1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "infoLbl1", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_racStub.this.infoLbl1_processOutput(inString);
      }
    };
    this.button_printBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printBtn1", session.realSessionID));
    this.button_snapshotBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "snapshotBtn1", session.realSessionID));
    this.button_saveBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "saveBtn1", session.realSessionID));
    this.button_zoomBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "zoomBtn1", session.realSessionID));
    this.button_closeBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn1", session.realSessionID));
    this.button_navBackBtn1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "navBackBtn1", session.realSessionID));
    // Built like the labels, but as an HTML viewer, with its text routed through
    // result_processOutput.
    this.html_result = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "result", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_racStub.this.result_processOutput(inString);
      }
    };
  }

  /**
   * Each handler receives the session, the request parameters and the container that output is
   * written into. A concrete subclass must implement all ten.
   */
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onTabChanged(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onResultSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onReloadForZoom(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onPreviousStep(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  /**
   * A fixed name, independent of the instance string passed to the constructor.
   */
  public String getMaskName()
  {
    return "content_tabs_rac";
  }

  /**
   * Only sets the draw mode to "valueupdate". It inserts no values itself, so any changed control
   * values come from elsewhere.
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    xmlContainer.setDrawMode("valueupdate");
  }

  /**
   * Identity hook: the text is rendered as given, and a null input is returned as null. The three
   * hooks below behave the same way for their controls.
   */
  protected String TCLabel1_processOutput(String inString)
  {
    return inString;
  }

  protected String infoLbl2_processOutput(String inString)
  {
    return inString;
  }

  protected String infoLbl1_processOutput(String inString)
  {
    return inString;
  }

  protected String result_processOutput(String inString)
  {
    return inString;
  }
}
