/*
 * Declares the abstract "content_tabs_selection" mask and creates its controls once in the
 * constructor: seven labels and five buttons, each bound to this mask and the session's real
 * session ID. Each label is an anonymous subclass whose processOutput forwards to a protected
 * per-label hook. Each hook returns its input unchanged, so a subclass can rewrite one label's
 * text by overriding one method. show and the five button handlers are abstract. valueupdate only
 * sets the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_content_tabs_selectionStub extends PDMaskEquivalent
{
  /**
   * Assigned in the constructor. Mask_content_tabs_selectionImpl writes tabValue1 to tabValue4,
   * memo and tabButton1 to tabButton4 when it fills slots and shows the notice.
   */
  protected PDAppServerXMLLabel label_TCLabel11;
  protected PDAppServerXMLLabel label_tabValue1;
  protected PDAppServerXMLLabel label_TCLabel2;
  protected PDAppServerXMLLabel label_tabValue2;
  protected PDAppServerXMLLabel label_tabValue3;
  protected PDAppServerXMLLabel label_tabValue4;
  /**
   * Carries the HTML notice that the subclass's show sets before inserting it.
   */
  protected PDAppServerXMLLabel label_memo;
  protected PDAppServerXMLButton button_tabButton1;
  protected PDAppServerXMLButton button_tabButton2;
  protected PDAppServerXMLButton button_tabButton3;
  protected PDAppServerXMLButton button_tabButton4;
  /**
   * The one button whose control name has no number. Its handler is onCancel.
   */
  protected PDAppServerXMLButton button_cancel;

  public Mask_content_tabs_selectionStub(Session session, String instance)
    throws PDAppServerException
  {
    // The session parameter "fileManager" is cast before any control exists. A value of another
    // type throws ClassCastException and stops construction.
    super(instance, (FileManager)session.getParam("fileManager"));
    // Mask_content_tabs_selectionStub.this is the enclosing mask, so an override of
    // TCLabel11_processOutput in a subclass is the method reached here.
    this.label_TCLabel11 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel11", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.TCLabel11_processOutput(inString);
      }
    };
    this.label_tabValue1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "tabValue1", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.tabValue1_processOutput(inString);
      }
    };
    this.label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.TCLabel2_processOutput(inString);
      }
    };
    this.label_tabValue2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "tabValue2", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.tabValue2_processOutput(inString);
      }
    };
    this.label_tabValue3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "tabValue3", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.tabValue3_processOutput(inString);
      }
    };
    this.label_tabValue4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "tabValue4", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.tabValue4_processOutput(inString);
      }
    };
    // The memo label follows the same pattern, routing its text through memo_processOutput.
    this.label_memo = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "memo", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_content_tabs_selectionStub.this.memo_processOutput(inString);
      }
    };
    // Buttons get no output hook. Each has only a control name and the real session ID.
    this.button_tabButton1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "tabButton1", session.realSessionID));
    this.button_tabButton2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "tabButton2", session.realSessionID));
    this.button_tabButton3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "tabButton3", session.realSessionID));
    this.button_tabButton4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "tabButton4", session.realSessionID));
    this.button_cancel = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancel", session.realSessionID));
  }

  /**
   * A concrete subclass must implement show and all five button handlers. Each one receives the
   * session, the request parameters and the output container.
   */
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onTabButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onTabButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onTabButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onTabButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  public abstract void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException;

  /**
   * A fixed name, independent of the instance string given to the constructor.
   */
  public String getMaskName()
  {
    return "content_tabs_selection";
  }

  /**
   * Only switches the draw mode to "valueupdate". No control value is inserted here.
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    xmlContainer.setDrawMode("valueupdate");
  }

  /**
   * Identity hook: the text is rendered as given, and null is returned as null. The six hooks
   * below follow the same rule for their labels.
   */
  protected String TCLabel11_processOutput(String inString)
  {
    return inString;
  }

  protected String tabValue1_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel2_processOutput(String inString)
  {
    return inString;
  }

  protected String tabValue2_processOutput(String inString)
  {
    return inString;
  }

  protected String tabValue3_processOutput(String inString)
  {
    return inString;
  }

  protected String tabValue4_processOutput(String inString)
  {
    return inString;
  }

  protected String memo_processOutput(String inString)
  {
    return inString;
  }
}
