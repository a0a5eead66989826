/*
 * Declares the widgets and event methods of the "general_config" mask, leaving the behaviour to a
 * subclass. The constructor fetches the "WOW_MainScreenViewRAMList" datasource and builds each
 * widget, passing the mask, a string identifier and the session's real ID. Labels, edit fields and
 * the combobox are anonymous subclasses whose output methods call protected hooks on this mask.
 * Each hook returns its input unchanged, so a subclass can change what a widget outputs by
 * overriding one hook. The abstract show and on… methods are the event handlers a concrete mask
 * must supply.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLCheckbox;
import AppServer.basic.PDAppServerXMLCheckboxInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLReport;
import AppServer.basic.PDAppServerXMLReportInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_general_configStub extends PDMaskEquivalent {
  /**
   * Assigned in the constructor before the combobox is built, because the combobox info takes this
   * list as its row source.
   */
  protected PDAppServerList WOW_MainScreenViewRAMList;
  /**
   * The nine labels get only an output hook each and no event handler.
   */
  protected PDAppServerXMLLabel label_TCLabel2;
  protected PDAppServerXMLLabel label_TCLabel1;
  protected PDAppServerXMLLabel label_TCLabel4;
  protected PDAppServerXMLLabel label_TCLabel5;
  protected PDAppServerXMLLabel label_TCLabel3;
  protected PDAppServerXMLLabel label_TCLabel6;
  protected PDAppServerXMLLabel label_TCLabel7;
  protected PDAppServerXMLLabel label_TCLabel8;
  protected PDAppServerXMLLabel label_TCLabel9;
  /**
   * The four proxy edit fields: the subclass reads and writes their values, and each routes its
   * output through its own hook.
   */
  protected PDAppServerXMLEdit edit_proxy_server;
  protected PDAppServerXMLEdit edit_proxy_port;
  protected PDAppServerXMLEdit edit_proxy_username;
  protected PDAppServerXMLEdit edit_proxy_password;
  /**
   * The print checkbox, test button, report, keyboard checkbox and the two later checkboxes are
   * plain instances with no hooks.
   */
  protected PDAppServerXMLCheckbox checkbox_print_setting;
  protected PDAppServerXMLButton button_printTest;
  protected PDAppServerXMLReport report_testreport;
  protected PDAppServerXMLCheckbox checkbox_virtual_keyboard;
  /**
   * The only widget bound to a datasource; its rows come from WOW_MainScreenViewRAMList.
   */
  protected PDAppServerXMLComboboxList combobox_mainScreenView;
  protected PDAppServerXMLCheckbox checkbox_print_displayMenu;
  protected PDAppServerXMLCheckbox checkbox_dataLoadInNewTab;

  public Mask_general_configStub(Session sess, String pInstance)
    throws PDAppServerException
  {
    // The file manager is taken from the session's "fileManager" parameter and cast, so that
    // parameter must hold a FileManager when the mask is created.
    super(pInstance, (FileManager)sess.getParam("fileManager"));
    // Must come before the combobox construction below, which reads this field; reordering would
    // pass null as the combobox's list.
    this.WOW_MainScreenViewRAMList = getListDatasource(sess, "WOW_MainScreenViewRAMList");

    // The anonymous class calls the hook through the outer instance, so a subclass override of
    // TCLabel2_processOutput is what runs; the same pattern repeats for every widget with a hook.
    this.label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel2_processOutput(inString);
      }
    };
    this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel1_processOutput(inString);
      }
    };
    this.label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel4_processOutput(inString);
      }
    };
    this.label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel5_processOutput(inString);
      }
    };
    this.label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel3_processOutput(inString);
      }
    };
    this.label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel6_processOutput(inString);
      }
    };
    this.label_TCLabel7 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel7", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel7_processOutput(inString);
      }
    };
    this.label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel8", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel8_processOutput(inString);
      }
    };
    this.label_TCLabel9 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel9", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.TCLabel9_processOutput(inString);
      }
    };
    // The string "proxy_server" and the others passed below identify each widget within the mask.
    this.edit_proxy_server = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "proxy_server", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.proxy_server_processOutput(inString);
      }
    };
    this.edit_proxy_port = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "proxy_port", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.proxy_port_processOutput(inString);
      }
    };
    this.edit_proxy_username = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "proxy_username", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.proxy_username_processOutput(inString);
      }
    };
    this.edit_proxy_password = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "proxy_password", "", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.proxy_password_processOutput(inString);
      }
    };
    // These widgets are created without anonymous subclasses, so their output is not passed
    // through any hook in this class.
    this.checkbox_print_setting = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this, null, "print_setting", "", sess.realSessionID));
    this.button_printTest = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "printTest", sess.realSessionID));
    this.report_testreport = new PDAppServerXMLReport(new PDAppServerXMLReportInfo(this, null, "testreport", sess.realSessionID));
    this.checkbox_virtual_keyboard = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this, null, "virtual_keyboard", "", sess.realSessionID));
    // "ID" and "DESC" name the key and display columns; rows added to the list must use them, as
    // the subclass does with its "DESC" column and the view ID as row ID.
    this.combobox_mainScreenView = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, this.WOW_MainScreenViewRAMList, "mainScreenView", "ID", "DESC", sess.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_general_configStub.this.mainScreenView_processOutput(inString);
      }

      // Field names and list rows are passed to overridable hooks too, each an identity by
      // default.
      public String[] convertVirtualFieldnames(String[] fieldnames)
      {
        return Mask_general_configStub.this.mainScreenView_convertVirtualFieldnames(fieldnames);
      }

      public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
      {
        return Mask_general_configStub.this.mainScreenView_convertVirtualListRow(listRow);
      }
    };
    this.checkbox_print_displayMenu = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this, null, "print_displayMenu", "", sess.realSessionID));
    this.checkbox_dataLoadInNewTab = new PDAppServerXMLCheckbox(new PDAppServerXMLCheckboxInfo(this, null, "dataLoadInNewTab", "", sess.realSessionID));
  }

  /**
   * show renders the mask; the handlers below respond to changes in the widgets, and a concrete
   * subclass must implement all eight.
   */
  public abstract void show(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException;

  public abstract void onProxyChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onKeyboardChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onPrintChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onPrintTest(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onMainScreenViewChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onDisplayPrintMenuChanged(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  public abstract void onDataLoadInNewTab(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException;

  /**
   * The fixed mask name "general_config", returned for every instance.
   */
  public String getMaskName()
  {
    return "general_config";
  }

  /**
   * A generic handler that only switches the container to "valueupdate" draw mode and inserts
   * nothing.
   */
  public void valueupdate(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
    throws PDAppServerException
  {
    dispPluContainer.setDrawMode("valueupdate");
  }

  /**
   * Identity hook: the label text is output unchanged unless a subclass overrides this;
   * Mask_general_configImpl overrides none of the hooks.
   */
  protected String TCLabel2_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel1_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel4_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel5_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel3_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel6_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel7_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel8_processOutput(String inString)
  {
    return inString;
  }

  protected String TCLabel9_processOutput(String inString)
  {
    return inString;
  }

  /**
   * Receives the proxy server text on its way out; returning something else changes only what is
   * displayed, not the value the subclass saves.
   */
  protected String proxy_server_processOutput(String inString)
  {
    return inString;
  }

  protected String proxy_port_processOutput(String inString)
  {
    return inString;
  }

  protected String proxy_username_processOutput(String inString)
  {
    return inString;
  }

  protected String proxy_password_processOutput(String inString)
  {
    return inString;
  }

  protected String mainScreenView_processOutput(String inString)
  {
    return inString;
  }

  /**
   * Returning the array unchanged keeps the combobox's field names as declared.
   */
  protected String[] mainScreenView_convertVirtualFieldnames(String[] fieldnames)
  {
    return fieldnames;
  }

  /**
   * Returning the same row unchanged keeps list rows as they are for display.
   */
  protected PDAppServerListRow mainScreenView_convertVirtualListRow(PDAppServerListRow listRow)
  {
    return listRow;
  }
}
