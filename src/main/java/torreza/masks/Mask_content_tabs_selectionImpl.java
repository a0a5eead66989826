/*
 * Lets the user choose one of four document tabs, or cancel, and reports the choice through a
 * registered callback. The caller fills each slot with setTabInfo1 to setTabInfo4, which renders
 * the document as an HTML label and enables or disables that slot's label and button based on the
 * veto flag. A tab button or cancel first stores a value in selectedFuntionValue and then calls
 * onClose, which forwards to the callback when one has been set. The callback can then read the
 * stored value through getSelectedFunctionValue. The value persists on the instance between calls.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskInterface;

import java.util.Hashtable;

public class Mask_content_tabs_selectionImpl extends Mask_content_tabs_selectionStub
  implements InternalMaskInterface
{
  /**
   * Starts as "cancel", so a close before any button press reports cancel. Each button handler
   * overwrites it, and onClose never resets it.
   */
  private String selectedFuntionValue = "cancel";

  /**
   * Stays null until setInternalMaskCallBackInterface is called. While it is null, every close is
   * silently dropped.
   */
  private InternalMaskCallBackInterface callback = null;

  public Mask_content_tabs_selectionImpl(Session session, String instance)
    throws PDAppServerException
  {
    super(session, instance);
  }

  /**
   * The font comes from the system property basic_system.default_font, or Verdana if it is unset.
   * The paragraph text comes from application.getMessage with id 11624 and a German default
   * string. The memo value is inserted into the container before the mask layout.
   */
  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<HTML>");
    buffer.append("<head>");
    buffer.append("<style type=\"text/css\">");
    buffer.append(new StringBuilder().append("body  { font-size:large; font-family : ").append(System.getProperty("basic_system.default_font", System.getProperty("basic_system.default_font", "Verdana"))).append("; background-color:#FFFFFF; }").toString());
    buffer.append("</style>");
    buffer.append("</head>");
    buffer.append("<BODY>");
    buffer.append("<p>");
    buffer.append(this.application.getMessage(11624, "Für die Anzeige der Daten müssen Sie vorher einen Funktionsbereich schliessen."));
    buffer.append("</p><hr>");
    buffer.append("</BODY>");
    buffer.append("</HTML>");
    this.label_memo.setValue(buffer.toString());
    xmlContainer.insertValue(this.label_memo.show(params));
    xmlContainer.insertMask(getMaskLayout());
  }

  /**
   * With a veto, the label and the button are both disabled, and getTextForLabel also gives the
   * table class "veto". Without one, both are enabled again, so a repeat call with the other flag
   * reverses the state. The state is set before show(params) is called for each control.
   */
  public void setTabInfo1(Application.DOCUMENT document, boolean hasVeto, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.label_tabValue1.setValue(getTextForLabel(document, hasVeto, session));
    if (hasVeto)
    {
      this.label_tabValue1.setVisibleStateDisabled();
      this.button_tabButton1.setVisibleStateDisabled();
    }
    else
    {
      this.label_tabValue1.setVisibleStateEnabled();
      this.button_tabButton1.setVisibleStateEnabled();
    }
    xmlContainer.insertValue(this.label_tabValue1.show(params));
    xmlContainer.insertValue(this.button_tabButton1.show(params));
  }

  /**
   * Same steps as setTabInfo1, applied to the slot 2 label and button.
   */
  public void setTabInfo2(Application.DOCUMENT document, boolean hasVeto, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.label_tabValue2.setValue(getTextForLabel(document, hasVeto, session));
    if (hasVeto)
    {
      this.label_tabValue2.setVisibleStateDisabled();
      this.button_tabButton2.setVisibleStateDisabled();
    }
    else
    {
      this.label_tabValue2.setVisibleStateEnabled();
      this.button_tabButton2.setVisibleStateEnabled();
    }
    xmlContainer.insertValue(this.label_tabValue2.show(params));
    xmlContainer.insertValue(this.button_tabButton2.show(params));
  }

  /**
   * Same steps as setTabInfo1, applied to the slot 3 label and button.
   */
  public void setTabInfo3(Application.DOCUMENT document, boolean hasVeto, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.label_tabValue3.setValue(getTextForLabel(document, hasVeto, session));
    if (hasVeto)
    {
      this.label_tabValue3.setVisibleStateDisabled();
      this.button_tabButton3.setVisibleStateDisabled();
    }
    else
    {
      this.label_tabValue3.setVisibleStateEnabled();
      this.button_tabButton3.setVisibleStateEnabled();
    }
    xmlContainer.insertValue(this.label_tabValue3.show(params));
    xmlContainer.insertValue(this.button_tabButton3.show(params));
  }

  /**
   * Same steps as setTabInfo1, applied to the slot 4 label and button.
   */
  public void setTabInfo4(Application.DOCUMENT document, boolean hasVeto, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.label_tabValue4.setValue(getTextForLabel(document, hasVeto, session));
    if (hasVeto)
    {
      this.label_tabValue4.setVisibleStateDisabled();
      this.button_tabButton4.setVisibleStateDisabled();
    }
    else
    {
      this.label_tabValue4.setVisibleStateEnabled();
      this.button_tabButton4.setVisibleStateEnabled();
    }
    xmlContainer.insertValue(this.label_tabValue4.show(params));
    xmlContainer.insertValue(this.button_tabButton4.show(params));
  }

  /**
   * Returns the last stored value: TAB_NAME_1 to TAB_NAME_4 from Content_Tabs_Adapter, or
   * "cancel".
   */
  public String getSelectedFunctionValue(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    return this.selectedFuntionValue;
  }

  /**
   * Only forwards the close. The selection has to be stored before this runs, which is why every
   * button handler assigns first.
   */
  public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    if (this.callback != null)
      this.callback.onClose(session, params, xmlContainer);
  }

  /**
   * The assignment comes before onClose, so a callback that reads the selection during its onClose
   * sees TAB_NAME_1 and not the previous value.
   */
  public void onTabButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.selectedFuntionValue = Content_Tabs_Adapter.TAB_NAME_1;
    onClose(session, params, xmlContainer);
  }

  public void onTabButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.selectedFuntionValue = Content_Tabs_Adapter.TAB_NAME_2;
    onClose(session, params, xmlContainer);
  }

  public void onTabButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.selectedFuntionValue = Content_Tabs_Adapter.TAB_NAME_3;
    onClose(session, params, xmlContainer);
  }

  public void onTabButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.selectedFuntionValue = Content_Tabs_Adapter.TAB_NAME_4;
    onClose(session, params, xmlContainer);
  }

  /**
   * Resets to "cancel", so an earlier tab choice is not reported after a cancel.
   */
  public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.selectedFuntionValue = "cancel";
    onClose(session, params, xmlContainer);
  }

  /**
   * Replaces any earlier callback. Passing null turns forwarding in onClose off.
   */
  public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
  {
    this.callback = callback;
  }

  /**
   * Builds a two-row HTML table. The first row holds the icon cell, a 10-pixel spacer and the type
   * name. The second row holds an empty cell, the spacer and the document name in the small font
   * class.
   */
  private String getTextForLabel(Application.DOCUMENT document, boolean hasVeto, Session session)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<HTML>");
    buffer.append("<head>");
    buffer.append("<style type=\"text/css\">");
    buffer.append(new StringBuilder().append("body  {  font-family : ").append(System.getProperty("basic_system.default_font", System.getProperty("basic_system.default_font", "Verdana"))).append("; background-color:#FFFFFF; }").toString());
    buffer.append("table {  width:100%; }");
    buffer.append(new StringBuilder().append("table.veto { font-family : ").append(System.getProperty("basic_system.default_font", System.getProperty("basic_system.default_font", "Verdana"))).append("; color:#BEBEBE; }").toString());
    buffer.append("td       {  font-size:normal; vertical-align:top; text-align:left; }");
    buffer.append("td.small {  font-size:small; }");
    buffer.append("</style>");
    buffer.append("</head>");
    buffer.append("<BODY>");
    buffer.append("<table");
    // With hasVeto true, the opening tag becomes <table class="veto">, which picks up the
    // table.veto text colour defined above. Otherwise it is plain <table>.
    buffer.append(hasVeto ? " class=\"veto\"" : "");
    buffer.append(">");
    buffer.append("<tr><td>");
    // When getDocumentIcon returns null, the cell gets a non-breaking space in place of an IMG
    // tag.
    String img = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
    if (img != null)
      buffer.append(new StringBuilder().append("<IMG border=0 src=\"").append(img).append("\">").toString());
    else
      buffer.append("&nbsp;");
    buffer.append("</td><td width=10>");
    buffer.append("&nbsp;");
    buffer.append("</td><td>");
    // A system type of 45 shows the document's own type name. Any other system type shows the
    // system's type name.
    if (document.getSystem().getType() == 45)
      buffer.append(document.getTypeName());
    else
      buffer.append(document.getSystem().getTypeName());
    buffer.append("</td></tr>");
    buffer.append("<tr><td>");
    buffer.append("</td><td width=10>");
    buffer.append("&nbsp;");
    buffer.append("</td><td class=\"small\">");
    buffer.append(document.getName());
    buffer.append("</td></tr>");
    buffer.append("</table>");
    buffer.append("</BODY>");
    buffer.append("</HTML>");
    return buffer.toString();
  }
}
