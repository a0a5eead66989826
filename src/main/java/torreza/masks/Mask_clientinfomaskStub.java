/*
 * Builds the widgets for the "clientinfomask" screen and leaves its behaviour to subclasses. The
 * constructor creates one XML label, button or edit object per named subcomponent, each bound to
 * this mask and to the session's realSessionID. Every label and edit is an anonymous subclass
 * whose processOutput forwards to a protected per-field hook. Each hook here returns its input
 * unchanged, so a subclass overrides only the fields whose text it must reshape. Subclasses must
 * supply show and the on... handlers. The constructor needs a session param "fileManager" that is
 * a FileManager.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Widget fields are protected so the subclass's show and handler methods can read and set them
 * directly; all are assigned in the constructor, so they are usable once construction returns.
 */
public abstract class Mask_clientinfomaskStub extends PDMaskEquivalent
{
  // label information for subcomponent label
  protected PDAppServerXMLLabel label_TCLabel11, label_noClientSelected, label_TCLabel18,label_TCLabel1, label_clientNumber, label_titleAndName, label_street,label_zipAndCity, label_TCLabel4, label_manufacturer,label_model, label_volume, label_enginecode, label_TCLabel3, label_TCLabel13, label_TCLabel2, label_TCLabel22;
  
  // button information for subcomponent button
  protected PDAppServerXMLButton button_selectClient, button_newClient;
  
  // edit information for subcomponent edit
  protected PDAppServerXMLEdit edit_carnumber, edit_actual_kilometer;
  
  // button information for subcomponent button
  protected PDAppServerXMLButton button_closeBtn, button_cancelBtn, button_nextBtn;
  
  // constructor
  public Mask_clientinfomaskStub(Session session, String instance) throws PDAppServerException {
    // The "fileManager" session param is cast to FileManager before use, so a value of any other
    // type fails here with a ClassCastException and no widget is built.
    super(instance, (FileManager)session.getParam("fileManager"));
    
    // Each label's anonymous subclass sends processOutput to its own hook (here
    // TCLabel11_processOutput), so overriding that hook changes this label's output without
    // touching the constructor; the name string and the hook it calls must be kept in step when
    // adding or renaming a label.
    label_TCLabel11 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel11", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel11_processOutput(inString); }};
    label_noClientSelected = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "noClientSelected", "", session.realSessionID)) { public String processOutput(String inString){ return noClientSelected_processOutput(inString); }};
    label_TCLabel18 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel18", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel18_processOutput(inString); }};
    label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel1_processOutput(inString); }};
    label_clientNumber = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "clientNumber", "", session.realSessionID)) { public String processOutput(String inString){ return clientNumber_processOutput(inString); }};
    label_titleAndName = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "titleAndName", "", session.realSessionID)) { public String processOutput(String inString){ return titleAndName_processOutput(inString); }};
    label_street = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "street", "", session.realSessionID)) { public String processOutput(String inString){ return street_processOutput(inString); }};
    label_zipAndCity = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "zipAndCity", "", session.realSessionID)) { public String processOutput(String inString){ return zipAndCity_processOutput(inString); }};
    label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel4_processOutput(inString); }};
    label_manufacturer = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "manufacturer", "", session.realSessionID)) { public String processOutput(String inString){ return manufacturer_processOutput(inString); }};
    label_model = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "model", "", session.realSessionID)) { public String processOutput(String inString){ return model_processOutput(inString); }};
    label_volume = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "volume", "", session.realSessionID)) { public String processOutput(String inString){ return volume_processOutput(inString); }};
    label_enginecode = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "enginecode", "", session.realSessionID)) { public String processOutput(String inString){ return enginecode_processOutput(inString); }};
    label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel3_processOutput(inString); }};
    label_TCLabel13 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel13", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel13_processOutput(inString); }};
    label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel2_processOutput(inString); }};
    label_TCLabel22 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel22", "", session.realSessionID)) { public String processOutput(String inString){ return TCLabel22_processOutput(inString); }};
    
     // Buttons are created plainly, with no processOutput override, so they have no output hook;
     // their info takes only the mask, the name and the session ID.
     button_selectClient = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "selectClient", session.realSessionID));
     button_newClient = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "newClient", session.realSessionID));
    
     // Edits follow the same forwarding pattern as the labels: carnumber output passes through
     // carnumber_processOutput and actual_kilometer output through actual_kilometer_processOutput.
     edit_carnumber = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "carnumber", "", session.realSessionID)) { public String processOutput(String inString){ return carnumber_processOutput(inString); }};
     edit_actual_kilometer = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "actual_kilometer", "", session.realSessionID)) { public String processOutput(String inString){ return actual_kilometer_processOutput(inString); }};
    
     // This second group of buttons is built the same way as selectClient and newClient.
     button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn", session.realSessionID));
     button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", session.realSessionID));
     button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "nextBtn", session.realSessionID));
  }

  
  /**
   * A subclass must fill the container here; nothing in this class inserts values or a layout.
   */
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  
  /**
   * Handlers share show's signature, so each receives the same session, request parameter table
   * and display container and may throw PDAppServerException.
   */
  public abstract void onNewClient(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onSelectClient(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onCarNumber(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onKilometer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
  public abstract void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;


  /**
   * Fixed identifier of this mask; every instance returns "clientinfomask" whatever instance
   * string it was built with.
   */
  public String getMaskName() { return "clientinfomask"; }
  
  // switch the container to value-update drawing mode
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {    
    // Only the draw mode changes; no widget values are inserted here, so a subclass that wants
    // updated fields must insert them itself.
    xmlContainer.setDrawMode("valueupdate");
  }
          
  /**
   * Default hook: returns the text unchanged, e.g. "abc" stays "abc"; a null input is returned as
   * null.
   */
  protected String TCLabel11_processOutput(String inString){
    return inString;
  }
  
  protected String noClientSelected_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel18_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel1_processOutput(String inString){
    return inString;
  }
  
  /**
   * Identity by default; a subclass can override it to reformat how the client number is shown.
   */
  protected String clientNumber_processOutput(String inString){
    return inString;
  }
  
  protected String titleAndName_processOutput(String inString){
    return inString;
  }
  
  protected String street_processOutput(String inString){
    return inString;
  }
  
  protected String zipAndCity_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel4_processOutput(String inString){
    return inString;
  }
  
  protected String manufacturer_processOutput(String inString){
    return inString;
  }
  
  protected String model_processOutput(String inString){
    return inString;
  }
  
  /**
   * Identity by default, like every other hook in this class.
   */
  protected String volume_processOutput(String inString){
    return inString;
  }
  
  protected String enginecode_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel3_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel13_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel2_processOutput(String inString){
    return inString;
  }
  
  protected String TCLabel22_processOutput(String inString){
    return inString;
  }
  
  /**
   * Identity hook for the carnumber edit, reached through the forwarding subclass built in the
   * constructor.
   */
  protected String carnumber_processOutput(String inString){
    return inString;
  }
  
  /**
   * Last hook, also identity; a new edit or label added to the constructor needs a matching hook
   * like this one.
   */
  protected String actual_kilometer_processOutput(String inString){
    return inString;
  }
}
