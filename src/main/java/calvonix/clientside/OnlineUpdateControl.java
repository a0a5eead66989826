/*
 * Embeds an online-update panel built by StartUpdate into a display-plugin mask and connects it to
 * the mask's XML configuration, buttons and actions. addChild reads the control's PROPERTIES
 * (labels, URL, size, position) and EVENTS (action names), builds and configures StartUpdate
 * through initOnlineUpdate, then applies the mask's VALUE data through processValues before
 * pushing URL, mode, proxy and start settings and drawing the panel. StartUpdate reports events as
 * "updateEvents" property changes, and these are mapped onto the configured actions of the parent
 * mask. The neighbouring start, cancel, close and try-again buttons get click and key intercepts
 * that drive the update. The value reported back is built by getPermissions from the permission
 * codes or registration rows StartUpdate holds, and the stream methods at the end limit
 * deserialization to three library classes.
 */
package calvonix.clientside;

import AppServer.basic.PDAppServerListRow;
import AppServer.interface_logic.InternalObjectSerializationInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.ButtonObject;
import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

import version_update.StartUpdate;

/**
 * Holds the parsed configuration in plain fields and owns one StartUpdate instance from addChild
 * until removeChild; the label and action strings are written by the XML readers and read when
 * StartUpdate is built or an event fires.
 */
public class OnlineUpdateControl
    extends DisplayObject implements InternalObjectSerializationInterface  {

  String value = "";
  /**
   * Server address list handed to StartUpdate.setURL; it starts as one empty entry, is replaced by
   * a one-element array from PROPERTIES/URL, and then by an url_cnt-sized array from the init
   * VALUE function, whichever runs last.
   */
  private String url[] = {""};
  /**
   * Mode passed to StartUpdate at setup, on init and again on every try-again click; the init
   * UPDATE_MODE element overwrites this default.
   */
  private String updateMode = "QUICK_CHECK";
  private String shortFreeCode = "";
  /**
   * Set only from AUTOMATIC_START in the init function; an empty attribute keeps it false.
   */
  private boolean automaticStart = false;
  /**
   * Label texts filled from the LABEL_* property elements; Element.getAttribute returns an empty
   * string when the attribute is absent, so an element without value blanks its label. They reach
   * StartUpdate only once, when initOnlineUpdate builds it, so they must be parsed before that
   * call.
   */
  String start_name = "";
  String cancel_name = "";
  String message_start = "";
  String connecting = "";
  String connecting_false = "";
  String connecting_success = "";
  String connect_success = "";
  String connect_lost = "";
  String error_identification = "";
  String error_receive_updateinfo = "";
  String error_receive_update = "";
  String error_send_logfiles = "";
  String error_close_session = "";
  String error_update = "";
  String error_receive_reg_rows = "";
  String send_custom_identification = "";
  String login_success = "";
  String readandsend_updateinfo = "";
  String receive_updateinfos = "";
  String execute_update = "";
  String send_logfiles = "";
  String send_logfiles_success = "";
  String update_ready = "";
  String update_ready_with_hint = "";
  String aborted_update = "";
  String question_one = "";
  String question_two = "";
  String question_three = "";
  String button_yes = "";
  String button_no = "";
  String button_end = "";
  String disk_space = "";
  String standardmodem = "";
  String isdn = "";
  String dsl = "";
  String minutes = "";
  String system_actuell = "";
  String receiveRegRows = "";
  String root_dir = "";

  /**
   * Proxy settings come only from the PROXY element of the init function, which is read after
   * StartUpdate is constructed; on the first addChild the constructor therefore sees the empty
   * defaults, and addChild resends the final values with setProxySettings.
   */
  String proxyHost = "";
  String proxyPort = "";
  String proxyUsername = "";
  String proxyPassword = "";

  /**
   * Panel size and position in the mask, overridable by WIDTH, HEIGHT, START_X and START_Y; the
   * same width and height feed the panel size, the component size and the layout constraints.
   */
  int width = 700;
  int height = 380;
  int start_x = 30;
  int start_y = 50;

  /**
   * Action names from the EVENTS block, looked up when StartUpdate publishes the matching event;
   * each stays null when the block has no element for it.
   */
  String onPermissions = null;
  String onUpdateReady = null;
  String onUpdateStart = null;
  String onUpdateCancel = null;
  String onTryAgain = null;
  String onUpdateErrorOccurred = null;
  String onUpdateReadyWithNewWowZip = null;
  String onRegistrations = null;

  /**
   * Version data deserialized from the init function's VERSION_INFORMATIONS attribute and passed
   * to StartUpdate after the identification and configuration values.
   */
  Properties versionInfos = null;

  /**
   * Created by initOnlineUpdate and released by removeChild; the other methods call it directly,
   * so they rely on addChild having run first.
   */
  StartUpdate startUpdate = null;

  Thread t = null;
  /**
   * Passes nulls to the superclass; the StartUpdate panel is only created later, when addChild
   * runs.
   */
  public OnlineUpdateControl() {
     super(null,null);
  }

  /**
   * Sets the control up in a fixed order: parse configuration, build StartUpdate, apply values,
   * forward settings, wire events and buttons, then draw. Input that is not an element returns
   * before anything is built.
   */
  public void addChild(Node xmlElement, Node values) {
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
      return;
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        // Only PROPERTIES and EVENTS children are read; other elements are skipped, and a repeated
        // block overwrites the fields set by an earlier one.
        if ("PROPERTIES".equals( ( (Element) childNode).getNodeName())) {
          processProperties(childNode);
        }
        else if ("EVENTS".equals( ( (Element) childNode).getNodeName())) {
          processEvents(childNode);
        }

      }
    }
    // Must follow the parsing loop, because the labels are handed to StartUpdate here, and must
    // precede processValues, which calls methods on startUpdate.
    initOnlineUpdate();
    processValues(values);

    // These setters run after processValues so that values from the init function win over the
    // PROPERTIES defaults. Example: PROPERTIES URL a followed by an init URL with url_cnt 2, url0
    // b and url1 c sends {b, c} to setURL.
    startUpdate.setProxySettings(proxyHost, proxyPort, proxyUsername, proxyPassword);

    startUpdate.setPanelSize(width,height,10,10);
    startUpdate.setURL(url);
    startUpdate.setUpdateMode(updateMode);
    startUpdate.setShortFreeCode(shortFreeCode);
    startUpdate.setAutomaticStart(automaticStart);

    // Translates the event name carried as the new value of an updateEvents change into the
    // matching configured action on the parent mask; names without a branch are ignored. The
    // disableButtons and enableButtons names toggle the cancel button instead of firing an action.
    PropertyChangeListener propertyChangeListener =
        new java.beans.PropertyChangeListener() {
      public void propertyChange(java.beans.PropertyChangeEvent evt) {
        // The cast requires the new value to be a String; any other type would throw
        // ClassCastException here.
        String event = (String) evt.getNewValue();
        if ("onPermissions".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onPermissions);
        }
        else if ("onUpdateReady".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onUpdateReady);
        }
        else if ("onUpdateStart".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onUpdateStart);
        }
        else if ("onTryAgain".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onTryAgain);
        }
        else if ("onUpdateErrorOccurred".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onUpdateErrorOccurred);
        }
        else if ("onUpdateReadyWithNewWowZip".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onUpdateReadyWithNewWowZip);
        }
        else if ("onUpdateCancel".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onUpdateCancel);
        }
        else if ("onRegistrations".equals(event)) {
          ( (MaskObject) parent).throwSilentAction(onRegistrations);
        }
        else if ("disableButtons".equals(event)) {
          disableButtons();
        }
        else if ("enableButtons".equals(event)) {
          enableButtons();
        }
      }
    };
    // The listener is attached before show and before the buttons are wired, so it is in place by
    // the time the update can first be started.
    startUpdate.addPropertyChangeListener("updateEvents", propertyChangeListener);


    startUpdate.show();


    // Each runnable is registered for both click and key events of its button, so keyboard
    // activation takes the same path as a mouse click.
    Runnable r = new Runnable() {
      public void run() {
        startUpdate.startUpdate();
      }
    };
    // Buttons are looked up by fixed names among the mask's children; when one is not found its
    // registration is skipped and that action cannot be triggered from the mask.
    ButtonObject start_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("startBtn");
    if (start_button != null) {
      start_button.registerEventInterceptRequest("ONCLICK", r);
      start_button.registerEventInterceptRequest("ONKEY", r);
    }

    Runnable cancel_r = new Runnable() {
      public void run() {
        startUpdate.stopUpdate();
      }
    };
    // Cancel and close both stop the update through stopUpdate; close does nothing beyond that
    // here.
    ButtonObject cancel_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("cancelBtn");
    if (cancel_button != null) {
      cancel_button.registerEventInterceptRequest("ONCLICK", cancel_r);
      cancel_button.registerEventInterceptRequest("ONKEY", cancel_r);
    }

    Runnable close_r = new Runnable() {
      public void run() {
        startUpdate.stopUpdate();
      }
    };
    ButtonObject close_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("closeBtn");
    if (close_button != null) {
      close_button.registerEventInterceptRequest("ONCLICK", close_r);
      close_button.registerEventInterceptRequest("ONKEY", close_r);
    }

    // Clears the panel text and resets the mode to the current updateMode field, which the last
    // init function may have changed, before retrying.
    Runnable try_again = new Runnable() {
      public void run() {
        startUpdate.clearText();
        startUpdate.setUpdateMode(updateMode);
        startUpdate.tryAgainUpdate();
      }
    };
    ButtonObject tryagain_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("tryagainBtn");
    if (tryagain_button != null) {
      tryagain_button.registerEventInterceptRequest("ONCLICK", try_again);
      tryagain_button.registerEventInterceptRequest("ONKEY", try_again);
    }

    // Size is set as both actual and preferred size, and the panel is then drawn into the parent
    // at start_x and start_y with the same width and height.
    startUpdate.setSize(new Dimension(width,height));
    startUpdate.setPreferredSize(new Dimension(width,height));
    parent.drawChild(startUpdate,
                      new ResizableXYConstraints(start_x,start_y,width,height),startUpdate, -1);
  }

  /**
   * Greys out only the cancel button, on StartUpdate's disableButtons event; the start, close and
   * try-again buttons keep their state.
   */
  private void disableButtons() {
     ButtonObject cancel_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("cancelBtn");
     if (cancel_button != null) {
       cancel_button.set_VisibleState("disabled");
     }
  }

  /**
   * Counterpart of disableButtons, run on the enableButtons event; when no cancel button is found,
   * both methods do nothing.
   */
  private void enableButtons() {
     ButtonObject cancel_button = (ButtonObject) ( (MaskObject) parent).getNeighboreChild("cancelBtn");
     if (cancel_button != null) {
       cancel_button.set_VisibleState("enabled");
     }
  }

  /**
   * Permission codes take precedence: when there is at least one, each is followed by a comma, so
   * {A, B} gives A,B, with a trailing comma. Only when there are none are non-empty registration
   * rows returned in serialized form through serializeObject; otherwise the result is an empty
   * string.
   */
  public String getPermissions() {
    String permCodes[] = startUpdate.getPermissionCodes();
    PDAppServerListRow regRows[] = startUpdate.getRegistrationStaRows();
    if (permCodes.length > 0) {
      String permissions = "";
      for (int i = 0; i < permCodes.length; i++) {
        permissions += permCodes[i] + ",";
      }
      return permissions;
    }
    else if (regRows != null && regRows.length > 0) {
      return serializeObject(regRows);
    }
    else {
      return "";
    }
  }

  /**
   * Copies the value attribute of each known element into its field; unknown elements are ignored,
   * and a later duplicate overwrites an earlier one. WIDTH, HEIGHT, START_X and START_Y are
   * converted with getInt.
   */
  public void processProperties(Node xmlElement) {
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
      return;
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        if ("LABEL_START_NAME".equals( ( (Element) childNode).getNodeName())) {
          start_name = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CANCEL_NAME".equals( ( (Element) childNode).getNodeName())) {
          cancel_name = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_MESSAGE_START".equals( ( (Element) childNode).getNodeName())) {
          message_start = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CONNECTING".equals( ( (Element) childNode).getNodeName())) {
          connecting = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CONNECTING_FALSE".equals( ( (Element) childNode).getNodeName())) {
          connecting_false = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CONNECTING_SUCCESS".equals( ( (Element) childNode).getNodeName())) {
          connecting_success = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CONNECT_SUCCESS".equals( ( (Element) childNode).getNodeName())) {
          connect_success = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_CONNECT_LOST".equals( ( (Element) childNode).getNodeName())) {
          connect_lost = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_IDENTIFICATION".equals( ( (Element) childNode).getNodeName())) {
          error_identification = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_RECEIVEUPDATE".equals( ( (Element) childNode).getNodeName())) {
          error_receive_update = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_RECEIVE_UPDATEINFO".equals( ( (Element) childNode).getNodeName())) {
          error_receive_updateinfo = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_SENDLOGFILES".equals( ( (Element) childNode).getNodeName())) {
          error_send_logfiles = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_CLOSE_SESSION".equals( ( (Element) childNode).getNodeName())) {
          error_close_session = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_SEND_CUSTOM_IDENTIFICATION".equals( ( (Element) childNode).getNodeName())) {
          send_custom_identification = ( ( (Element) childNode).getAttribute("value"));
        }

        else if ("LABEL_LOGIN_SUCCESS".equals( ( (Element) childNode).getNodeName())) {
          login_success = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_READANDSEND_UPDATEINFO".equals( ( (Element) childNode).getNodeName())) {
          readandsend_updateinfo = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_RECEIVE_UPDATEINFOS".equals( ( (Element) childNode).getNodeName())) {
          receive_updateinfos = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_EXECUTE_UPDATE".equals( ( (Element) childNode).getNodeName())) {
          execute_update = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_SEND_LOGFILES".equals( ( (Element) childNode).getNodeName())) {
          send_logfiles = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_SEND_LOGFILES_SUCCESS".equals( ( (Element) childNode).getNodeName())) {
          send_logfiles_success = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_UPDATE_READY".equals( ( (Element) childNode).getNodeName())) {
          update_ready = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_UPDATE_READY_WITH_HINT".equals( ( (Element) childNode).getNodeName())) {
          update_ready_with_hint = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ABORTED_UPDATE".equals( ( (Element) childNode).getNodeName())) {
          aborted_update = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_UPDATE".equals( ( (Element) childNode).getNodeName())) {
          error_update = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ERROR_RECEIVE_REG_ROWS".equals( ( (Element) childNode).getNodeName())) {
          error_receive_reg_rows = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_QUESTION_ONE".equals( ( (Element) childNode).getNodeName())) {
          question_one = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_QUESTION_TWO".equals( ( (Element) childNode).getNodeName())) {
          question_two = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_QUESTION_THREE".equals( ( (Element) childNode).getNodeName())) {
          question_three = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_BUTTON_YES".equals( ( (Element) childNode).getNodeName())) {
          button_yes = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_BUTTON_NO".equals( ( (Element) childNode).getNodeName())) {
          button_no = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_STANDARD_MODEM".equals( ( (Element) childNode).getNodeName())) {
          standardmodem = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_ISDN".equals( ( (Element) childNode).getNodeName())) {
          isdn = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_DSL".equals( ( (Element) childNode).getNodeName())) {
          dsl = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_MIN".equals( ( (Element) childNode).getNodeName())) {
          minutes = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_BUTTON_END".equals( ( (Element) childNode).getNodeName())) {
          button_end = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_DISKSPACE".equals( ( (Element) childNode).getNodeName())) {
          disk_space = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_SYSTEM_ACTUELL".equals( ( (Element) childNode).getNodeName())) {
          system_actuell = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("LABEL_RECEIVE_REG_ROWS".equals( ( (Element) childNode).getNodeName())) {
          receiveRegRows = ( ( (Element) childNode).getAttribute("value"));
        }
        else if ("URL".equals( ( (Element) childNode).getNodeName())) {
          // A URL here always yields a single-entry list; several addresses can only come from the
          // init function.
          url = new String[]{ ( ( (Element) childNode).getAttribute("value"))};
        }
        else if ("WIDTH".equals( ( (Element) childNode).getNodeName())) {
          width = getInt( ( (Element) childNode).getAttribute("value"));
        }
        else if ("HEIGHT".equals( ( (Element) childNode).getNodeName())) {
          height = getInt( ( (Element) childNode).getAttribute("value"));
        }
        else if ("START_X".equals( ( (Element) childNode).getNodeName())) {
          start_x = getInt( ( (Element) childNode).getAttribute("value"));
        }
        else if ("START_Y".equals( ( (Element) childNode).getNodeName())) {
          start_y = getInt( ( (Element) childNode).getAttribute("value"));
        }
      }
    }
  }

  /**
   * Stores the action attribute of each known event element; event names that do not appear here
   * keep a null action.
   */
  public void processEvents(Node xmlElement) {
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
      return;
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        if ("ONPERMISSIONS".equals( ( (Element) childNode).getNodeName())) {
          onPermissions = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONUPDATEREADY".equals( ( (Element) childNode).getNodeName())) {
          onUpdateReady = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONUPDATESTART".equals( ( (Element) childNode).getNodeName())) {
          onUpdateStart = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONUPDATECANCEL".equals( ( (Element) childNode).getNodeName())) {
          onUpdateCancel = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONTRYAGAIN".equals( ( (Element) childNode).getNodeName())) {
          onTryAgain = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONUPDATE_ERROROCCURRED".equals( ( (Element) childNode).getNodeName())) {
          onUpdateErrorOccurred = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONUPDATEREADYWITHNEWWOWZIP".equals( ( (Element) childNode).getNodeName())) {
          onUpdateReadyWithNewWowZip = ( (Element) childNode).getAttribute("action");
        }
        else if ("ONREGISTRATIONS".equals( ( (Element) childNode).getNodeName())) {
          onRegistrations = ( (Element) childNode).getAttribute("action");
        }
      }
    }
  }

  /**
   * Applies runtime values for this control from the values document. It needs startUpdate to
   * exist, because setPermission and init call into it.
   */
  public void processValues(Node values) {
    // walk up to the enclosing mask to find the instance the values belong to
    DisplayObject tempparent = parent;
    // The loop stops at the first MaskObject or MaskControlObject; that object's instanceName and
    // this control's instanceName are the two keys given to getNode.
    while (!(tempparent instanceof MaskObject) &&
           !(tempparent instanceof MaskControlObject)) {
      tempparent = tempparent.parent;
    }
    Node valueNode = getNode(values, "VALUE", "mask_instance",
                             tempparent.instanceName, "control", instanceName);
    // When no VALUE node matches, nothing changes; only FUNCTION children are examined, and other
    // element names are ignored.
    if (valueNode != null) {
      if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
        return;
      }
      NodeList nodes = valueNode.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        Node childNode = nodes.item(i);
        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
          // Fresh collections are made for every FUNCTION element, so registrations and
          // configurations from one init call never carry into the next.
          String function_name = "";
          Hashtable function_params = null;
          Hashtable configurations = null;
          Vector registrations = null;

          if ("FUNCTION".equals( ( (Element) childNode).getNodeName())) {
            function_name = ( ( (Element) childNode).getAttribute("name"));
            function_params = new Hashtable();
            configurations = new Hashtable();
            registrations = new Vector();

            // setPermission acts only on a PARAM named readySetPermission whose value is exactly
            // the string true; any other value, including TRUE, does nothing.
            if ("setPermission".equals(function_name)) {
              NodeList functionNodes = childNode.getChildNodes();
              for (int k = 0; k < functionNodes.getLength(); k++) {
                Node functionNode = functionNodes.item(k);
                if (functionNode.getNodeType() == Node.ELEMENT_NODE) {
                  if ("PARAM".equals( ( (Element) functionNode).getNodeName())) {
                    String param_name = ( ( (Element) functionNode).getAttribute("name"));
                    String param_value = ( ( (Element) functionNode).getAttribute("value"));
                    if ("readySetPermission".equals(param_name)) {
                      if ("true".equals(param_value)) {
                        startUpdate.readySetPermission();
                      }
                    }
                  }
                }
              }
            }
            else if ("init".equals(function_name)) {
              // init gathers PARAMs into function_params and reads its other child elements into
              // fields or the local collections; StartUpdate receives them only after the loop, in
              // the order identification, configuration, then version data.
              NodeList functionNodes = childNode.getChildNodes();
              for (int k = 0; k < functionNodes.getLength(); k++) {
                Node functionNode = functionNodes.item(k);
                if (functionNode.getNodeType() == Node.ELEMENT_NODE) {
                  if ("PARAM".equals( ( (Element) functionNode).getNodeName())) {
                    String param_name = ( ( (Element) functionNode).getAttribute("name"));
                    String param_value = ( ( (Element) functionNode).getAttribute("value"));
                    // A repeated PARAM name keeps its last value, because Hashtable.put replaces
                    // the earlier entry.
                    function_params.put(param_name, param_value);
                  }
                  else if ("URL".equals( ( (Element) functionNode).getNodeName())) {
                    // url_cnt sets the list length and the attributes url0 to url(cnt-1) fill it:
                    // url_cnt 3 reads url0, url1 and url2, and an absent indexed attribute becomes
                    // an empty string.
                    int cnt = getInt( ( (Element) functionNode).getAttribute("url_cnt"));
                    url = new String[cnt];
                    for (int c = 0; c < cnt; c++) {
                      url[c] = ( (Element) functionNode).getAttribute("url" + c);
                    }
                  }
                  else if ("UPDATE_MODE".equals( ( (Element) functionNode).getNodeName())) {
                    // Applied to StartUpdate at once and also kept in updateMode, which addChild
                    // and the try-again handler send again later.
                    updateMode = ( ( (Element) functionNode).getAttribute("value"));
                    startUpdate.setUpdateMode(updateMode);
                  }
                  else if ("SHORT_FREE_CODE".equals( ( (Element) functionNode).getNodeName())) {
                    shortFreeCode = ( ( (Element) functionNode).getAttribute("value"));
                  }
                  else if ("AUTOMATIC_START".equals( ( (Element) functionNode).getNodeName())) {
                    String value = ( ( (Element) functionNode).getAttribute("value"));
                    // An empty or absent attribute means false; any other text goes through
                    // getBool.
                    if ("".equals(value)) {
                      automaticStart = false;
                    } else {
                      automaticStart = getBool(value);
                    }
                  }
                  else if ("PROXY".equals( ( (Element) functionNode).getNodeName())) {
                    proxyHost = ( ( (Element) functionNode).getAttribute("host"));
                    proxyPort = ( ( (Element) functionNode).getAttribute("port"));
                    proxyUsername = ( ( (Element) functionNode).getAttribute("username"));
                    proxyPassword = ( ( (Element) functionNode).getAttribute("password"));
                  }
                  else if ("REGISTRATIONS".equals( ( (Element) functionNode).
                                                  getNodeName())) {
                    NodeList registrationNodes = functionNode.getChildNodes();
                    for (int l = 0; l < registrationNodes.getLength(); l++) {
                      Node registrationNode = registrationNodes.item(l);
                      if (registrationNode.getNodeType() == Node.ELEMENT_NODE) {
                        if ("REGISTRATION".equals( ( (Element) registrationNode).
                            getNodeName())) {
                          String reg_Code = ( ( (Element) registrationNode).
                                             getAttribute("regCode"));
                          String free_Code = ( ( (Element) registrationNode).
                                              getAttribute("freeCode"));
                          // Each registration is stored as a two-element array in the order reg
                          // code, free code.
                          registrations.add(new String[]{reg_Code, free_Code});
                        }
                      }
                    }
                  }
                  else if ("CONFIGURATIONS".equals( ( (Element) functionNode).
                                                   getNodeName())) {
                    NodeList configurationNodes = functionNode.getChildNodes();
                    for (int l = 0; l < configurationNodes.getLength(); l++) {
                      Node configurationNode = configurationNodes.item(l);
                      if (configurationNode.getNodeType() == Node.ELEMENT_NODE) {
                        if ("CONFIGURATION".equals( ( (Element) configurationNode).
                            getNodeName())) {
                          String key = ( ( (Element) configurationNode).
                                             getAttribute("key"));
                          String value = ( ( (Element) configurationNode).
                                              getAttribute("value"));
                          // A repeated key keeps the last value.
                          configurations.put(key,value);
                        }
                      }
                    }
                  }
                  else if ("VERSION_INFORMATIONS".equals( ( (Element) functionNode).
                                                         getNodeName())) {
                    // deSerializeObject turns the attribute text back into an object, which is
                    // then cast to Properties, so any other type fails with ClassCastException.
                    // When no such element appears, versionInfos keeps its previous value, which
                    // may be null.
                    versionInfos = (Properties) deSerializeObject(this,
                        ( (Element) functionNode).getAttribute("values"));
                  }
                }
              }
              // These calls run once per init function after all its children are read, even when
              // it had no PARAM, registration or configuration elements; in that case empty
              // collections are passed.
              startUpdate.setIdentificationValues(function_params, registrations);
              startUpdate.setParamsfromConfiguration(configurations);
              startUpdate.setVersionInfos(versionInfos);

            }



          }
        }
      }
    }
  }

  /**
   * Creates a new StartUpdate from the start and cancel labels, the start message, the current
   * proxy fields and the parent frame of topFrame, then hands over the connecting, error and
   * status texts in three groups.
   */
  public void initOnlineUpdate() {

    try {
      startUpdate = new StartUpdate(start_name,
                                    cancel_name,
                                    message_start,
                                    proxyHost,
                                    proxyPort,
                                    proxyUsername,
                                    proxyPassword,
                                    topFrame.getParentFrame());
      startUpdate.setConnectingMessages(connecting, connecting_false,
                                        connecting_success, connect_success,
                                        connect_lost);
      startUpdate.setErrorMessages(error_identification,
                                   error_receive_updateinfo,
                                   error_receive_update,
                                   error_send_logfiles,
                                   error_close_session,
                                   error_update,
                                   error_receive_reg_rows);
      startUpdate.setStatusMessages(send_custom_identification,
                                    login_success,
                                    readandsend_updateinfo,
                                    receive_updateinfos,
                                    execute_update,
                                    send_logfiles,
                                    send_logfiles_success,
                                    update_ready,
                                    aborted_update,
                                    question_one,
                                    question_two,
                                    question_three,
                                    button_yes,
                                    button_no,
                                    button_end,
                                    disk_space,
                                    standardmodem,
                                    isdn,
                                    dsl,
                                    minutes,
                                    system_actuell,
                                    receiveRegRows,
                                    update_ready_with_hint);
    }
    catch (Exception e) {
      // Any exception raised during construction or by the setters is printed and not rethrown, so
      // addChild carries on with whatever startUpdate then holds.
      e.printStackTrace();
    }

  }

  /**
   * Forwards the scale factors to the panel unchanged.
   */
  public void resize(double x, double y) {
    startUpdate.resize(x,y);
  }

  /**
   * Left empty: addChild draws the StartUpdate panel into the parent, not into this control.
   */
  public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
  }

  /**
   * The control's value is the permission string built by getPermissions.
   */
  public String getValue() {
    return getPermissions();
  }

  /**
   * Ignores its argument. It removes the StartUpdate panel from the parent, removes this control's
   * children, disposes the panel and clears the reference, in that order; afterwards any method
   * that uses startUpdate needs a new addChild first.
   */
  public void removeChild(Component comp) {
    parent.removeChild(startUpdate);
    removeChildren();
    startUpdate.dispose();
    startUpdate = null;
  }

  /**
   * Removes only the children; the StartUpdate panel stays in the parent and is not disposed.
   */
  public void remove() {
    removeChildren();
  }

  /**
   * Reapplies values to the existing StartUpdate. Only what processValues passes on itself reaches
   * the panel; new URL, short free code, automatic start and proxy values are just stored in the
   * fields.
   */
  public void updateValue(Node values) {
    processValues(values);
  }

  /**
   * Reads one object and resolves only Properties, Hashtable and String. A serialized Properties
   * also carries its Hashtable superclass descriptor, so both names are needed for it. Any other
   * class name stops reading with InvalidClassException.
   */
  public Object deSerializeFromStream(InputStream source) throws IOException,
      ClassNotFoundException {
    ObjectInputStream ois = new ObjectInputStream(source) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException,
          ClassNotFoundException {
        String name = desc.getName();
        if (!Properties.class.getName().equals(name)
            && !Hashtable.class.getName().equals(name)
            && !String.class.getName().equals(name)) {
          throw new InvalidClassException(name, "class not permitted");
        }
        return super.resolveClass(desc);
      }
    };
    return ois.readObject();
  }

  public void serializeToStream(Object o, java.io.OutputStream target) throws
      IOException {
    // Writes the stream header and then one object to the target; the stream is neither flushed
    // nor closed here, so the caller keeps ownership of target.
    ObjectOutputStream oos = new ObjectOutputStream(target);
    oos.writeObject(o);
  }

}
