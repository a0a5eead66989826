/*
 * Base for the "dialog" mask. The constructor builds the widgets and binds each to this mask and
 * the session's realSessionID: a title label, an image, a second label, four buttons, a message
 * memo, a text edit, a list-fed combobox and an HTML viewer. Each label, memo, edit, combobox and
 * viewer is an anonymous subclass whose processOutput delegates to a protected hook here that
 * returns its input unchanged, so a subclass changes rendered text by overriding the hook.
 * Subclasses must supply show, the four button handlers and the progress-bar handler.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_dialogStub extends PDMaskEquivalent
{
  /**
   * List data source for inputCombo, obtained through getListDatasource under the key
   * "WOW_Dialog_RamListsource".
   */
  protected PDAppServerList WOW_Dialog_RamListsource;
  protected PDAppServerXMLLabel label_title;
  protected PDAppServerXMLImage image_image;
  protected PDAppServerXMLLabel label_TCLabel1;
  protected PDAppServerXMLButton button_button1;
  protected PDAppServerXMLButton button_button2;
  protected PDAppServerXMLButton button_button3;
  protected PDAppServerXMLButton button_button4;
  protected PDAppServerXMLMemo memo_message;
  protected PDAppServerXMLEdit edit_inputEdit;
  protected PDAppServerXMLComboboxList combobox_inputCombo;
  protected PDAppServerXMLHTMLViewer html_html;
  
  public Mask_dialogStub(Session session, String instance) throws PDAppServerException
  {
    // The FileManager is the session parameter "fileManager", cast directly; a value of another
    // type throws ClassCastException before any widget exists.
    super(instance, (FileManager)session.getParam("fileManager"));
    // Must run before the combobox is built, because the combobox info takes this field as an
    // argument and would otherwise receive null.
    this.WOW_Dialog_RamListsource = getListDatasource(session, "WOW_Dialog_RamListsource");
    // The anonymous override sends this label's rendered text through title_processOutput, so a
    // subclass can rewrite it without replacing the widget.
    this.label_title = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "title", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.title_processOutput(inString);
      }
    };
    // The image gets no processOutput override, so this class offers no output hook for it.
    this.image_image = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "image", "", session.realSessionID));
    this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.TCLabel1_processOutput(inString);
      }
    };
    // Buttons receive only the mask, their name and the session ID, and have no output hook.
    this.button_button1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button1", session.realSessionID));
    this.button_button2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button2", session.realSessionID));
    this.button_button3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button3", session.realSessionID));
    this.button_button4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button4", session.realSessionID));
    this.memo_message = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "message", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.message_processOutput(inString);
      }
    };
    this.edit_inputEdit = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "inputEdit", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.inputEdit_processOutput(inString);
      }
    };
    // The combobox reads WOW_Dialog_RamListsource with the field names "ID" and "VALUE". Besides
    // output, it forwards field-name and row conversion to the inputCombo_ hooks.
    this.combobox_inputCombo = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, this.WOW_Dialog_RamListsource, "inputCombo", "ID", "VALUE", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.inputCombo_processOutput(inString);
      }
      
      public String[] convertVirtualFieldnames(String[] fieldnames)
      {
        return Mask_dialogStub.this.inputCombo_convertVirtualFieldnames(fieldnames);
      }
      
      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
      {
        return Mask_dialogStub.this.inputCombo_convertVirtualListRow(listRow);
      }
    };
    this.html_html = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "html", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_dialogStub.this.html_processOutput(inString);
      }
    };
  }
  
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public abstract void onButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public abstract void onButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public abstract void onButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public abstract void onButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  /**
   * Abstract like the button handlers, so every subclass must implement it, although this class
   * builds no progress bar widget.
   */
  public abstract void onProgressBarMaxReached(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public String getMaskName()
  {
    return "dialog";
  }
  
  /**
   * Sets the container's draw mode to "valueupdate" and inserts no values itself.
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException
  {
    xmlContainer.setDrawMode("valueupdate");
  }
  
  /**
   * Default output hooks return their input untouched; override one to change what that widget
   * renders.
   */
  protected String title_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel1_processOutput(String inString)
  {
    return inString;
  }
  
  protected String message_processOutput(String inString)
  {
    return inString;
  }
  
  protected String inputEdit_processOutput(String inString)
  {
    return inString;
  }
  
  protected String inputCombo_processOutput(String inString)
  {
    return inString;
  }
  
  /**
   * Identity by default, so the combobox gets back the same array and row it passed in; an
   * override that returns a new array or row replaces what the combobox uses.
   */
  protected String[] inputCombo_convertVirtualFieldnames(String[] fieldnames)
  {
    return fieldnames;
  }
  
  protected PDAppServerListRow inputCombo_convertVirtualListRow(PDAppServerListRow listRow)
  {
    return listRow;
  }
  
  protected String html_processOutput(String inString)
  {
    return inString;
  }
}
