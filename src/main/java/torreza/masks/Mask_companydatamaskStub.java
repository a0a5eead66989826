/*
 * Base for the company data form. It fetches the registration record datasource and builds the
 * form's labels, edit fields and change button, binding each one to a layout element name and the
 * session's real session ID. Each label and edit is an anonymous subclass whose processOutput
 * forwards to a protected hook of matching name. Every hook returns its text unchanged, so a
 * subclass changes one element's shown text by overriding just that hook. A subclass must supply
 * show and onOK, while getMaskName and valueupdate are fixed here.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRecord;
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

public abstract class Mask_companydatamaskStub extends PDMaskEquivalent{
   /**
    * Looked up by datasource name in the constructor, after the super call and before any widget
    * is created.
    */
   protected PDAppServerRecord WOW_RegistrationRecord;
   /**
    * Static text elements. The string passed to each info object, not the Java field name, is what
    * binds a label to its layout element.
    */
   protected PDAppServerXMLLabel label_TCLabel3;
   protected PDAppServerXMLLabel label_TCLabel4;
   protected PDAppServerXMLLabel label_TCLabel1;
   protected PDAppServerXMLLabel label_TCLabel2;
   protected PDAppServerXMLLabel label_TCLabel6;
   protected PDAppServerXMLLabel label_TCLabel7;
   protected PDAppServerXMLLabel label_TCLabel10;
   protected PDAppServerXMLLabel label_TCLabel8;
   protected PDAppServerXMLLabel label_TCLabel22;
   protected PDAppServerXMLLabel label_TCLabel5;
   protected PDAppServerXMLLabel label_TCLabel11;
   /**
    * Input fields of the form. Each is bound by the string in its constructor call, such as
    * "oldClientNr" or "ust_number", and its output passes through the matching _processOutput
    * hook.
    */
   protected PDAppServerXMLEdit edit_oldClientNr;
   protected PDAppServerXMLEdit edit_company;
   protected PDAppServerXMLEdit edit_address;
   protected PDAppServerXMLEdit edit_zip;
   protected PDAppServerXMLEdit edit_tel;
   protected PDAppServerXMLEdit edit_fax;
   protected PDAppServerXMLEdit edit_city;
   protected PDAppServerXMLEdit edit_email;
   protected PDAppServerXMLEdit edit_name;
   /**
    * This is the only widget without an output hook. It is created from a button info that takes
    * just the owner, the element name and the session ID.
    */
   protected PDAppServerXMLButton button_changeBtn;
   protected PDAppServerXMLEdit edit_hotline;
   protected PDAppServerXMLEdit edit_ust_number;
   /**
    * Runs the super constructor with the instance name and the session's file manager, then
    * creates the datasource and the widgets in declaration order. Any PDAppServerException from
    * these calls aborts construction.
    */
   public Mask_companydatamaskStub (Session session, String aname) throws PDAppServerException{
      // The "fileManager" session parameter is cast to FileManager, so a value of any other type
      // fails here with a ClassCastException before any widget exists.
      super(aname, (FileManager)session.getParam("fileManager"));
      // Fetches the datasource for this session by its name string.
      WOW_RegistrationRecord = this.getRecordDatasource(session, "WOW_RegistrationRecord");
      // The anonymous subclass calls TCLabel3_processOutput on this mask, so an override in a
      // concrete subclass is the one that runs. Every later label and edit follows the same
      // pattern with its own name and hook.
      label_TCLabel3 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel3", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel3_processOutput (text);}
      };
      label_TCLabel4 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel4", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel4_processOutput (text);}
      };
      label_TCLabel1 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel1", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel1_processOutput (text);}
      };
      label_TCLabel2 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel2", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel2_processOutput (text);}
      };
      label_TCLabel6 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel6", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel6_processOutput (text);}
      };
      label_TCLabel7 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel7", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel7_processOutput (text);}
      };
      label_TCLabel10 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel10", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel10_processOutput (text);}
      };
      label_TCLabel8 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel8", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel8_processOutput (text);}
      };
      label_TCLabel22 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel22", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel22_processOutput (text);}
      };
      label_TCLabel5 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel5", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel5_processOutput (text);}
      };
      label_TCLabel11 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel11", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel11_processOutput (text);}
      };
      // Edit infos take the same arguments as label infos: the owner mask, null, the element name,
      // an empty string and the real session ID.
      edit_oldClientNr = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "oldClientNr", "", session.realSessionID)) {
         public String processOutput (String text) {return oldClientNr_processOutput (text);}
      };
      edit_company = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "company", "", session.realSessionID)) {
         public String processOutput (String text) {return company_processOutput (text);}
      };
      edit_address = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "address", "", session.realSessionID)) {
         public String processOutput (String text) {return address_processOutput (text);}
      };
      edit_zip = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "zip", "", session.realSessionID)) {
         public String processOutput (String text) {return zip_processOutput (text);}
      };
      edit_tel = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "tel", "", session.realSessionID)) {
         public String processOutput (String text) {return tel_processOutput (text);}
      };
      edit_fax = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "fax", "", session.realSessionID)) {
         public String processOutput (String text) {return fax_processOutput (text);}
      };
      edit_city = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "city", "", session.realSessionID)) {
         public String processOutput (String text) {return city_processOutput (text);}
      };
      edit_email = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "email", "", session.realSessionID)) {
         public String processOutput (String text) {return email_processOutput (text);}
      };
      edit_name = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "name", "", session.realSessionID)) {
         public String processOutput (String text) {return name_processOutput (text);}
      };
      // Unlike the labels and edits, the button is a plain instance with no anonymous subclass, so
      // its output has no hook to override.
      button_changeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo (this, "changeBtn", session.realSessionID));
      edit_hotline = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "hotline", "", session.realSessionID)) {
         public String processOutput (String text) {return hotline_processOutput (text);}
      };
      edit_ust_number = new PDAppServerXMLEdit (new PDAppServerXMLEditInfo (this, null, "ust_number", "", session.realSessionID)) {
         public String processOutput (String text) {return ust_number_processOutput (text);}
      };
      }
   /**
    * A concrete subclass must build the initial output into xmlContainer here, because there is no
    * default.
    */
   public abstract void show (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   /**
    * This is the form's confirm handler, and it must be implemented by a concrete subclass.
    */
   public abstract void onOK (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   /**
    * Returns a fixed identifier for this mask type, independent of the instance name passed to the
    * constructor.
    */
   public String getMaskName(){
      return "companydatamask";
      }
   /**
    * The default refresh only switches the container to "valueupdate" draw mode and inserts no
    * values, so a subclass that needs new values shown must insert them itself or override this
    * method.
    */
   public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
      xmlContainer.setDrawMode("valueupdate");
      }
   /**
    * These are identity hooks, each returning its argument. With no override, a label given "Name"
    * shows "Name"; override one hook to reformat just that element.
    */
   protected String TCLabel3_processOutput (String text){return text;}
   protected String TCLabel4_processOutput (String text){return text;}
   protected String TCLabel1_processOutput (String text){return text;}
   protected String TCLabel2_processOutput (String text){return text;}
   protected String TCLabel6_processOutput (String text){return text;}
   protected String TCLabel7_processOutput (String text){return text;}
   protected String TCLabel10_processOutput (String text){return text;}
   protected String TCLabel8_processOutput (String text){return text;}
   protected String TCLabel22_processOutput (String text){return text;}
   protected String TCLabel5_processOutput (String text){return text;}
   protected String TCLabel11_processOutput (String text){return text;}
   /**
    * The edit hooks follow the same identity rule, and a null text passes through as null.
    */
   protected String oldClientNr_processOutput (String text){return text;}
   protected String company_processOutput (String text){return text;}
   protected String address_processOutput (String text){return text;}
   protected String zip_processOutput (String text){return text;}
   protected String tel_processOutput (String text){return text;}
   protected String fax_processOutput (String text){return text;}
   protected String city_processOutput (String text){return text;}
   protected String email_processOutput (String text){return text;}
   protected String name_processOutput (String text){return text;}
   protected String hotline_processOutput (String text){return text;}
   protected String ust_number_processOutput (String text){return text;}
   }
