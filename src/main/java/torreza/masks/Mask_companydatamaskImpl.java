/*
 * Shows and saves the company registration data. show fills the edits from stored data through
 * setAllFieldsValue, disables the old client number and name, then inserts every edit's output and
 * finally the mask layout. onOK goes the other way: it reads the edits, builds a combined address,
 * copies values into session params, writes ten fields back to record 1 of the
 * "WOW_RegistrationRecord" datasource and stores hotline and ust number as configuration
 * parameters. Loading and saving use the same record ID 1, but their field-name arrays differ in
 * order. Hotline and ust number live in configuration parameters, not in the record.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.File;
import java.util.Hashtable;

public class Mask_companydatamaskImpl extends Mask_companydatamaskStub
{
  public Mask_companydatamaskImpl(Session session, String instance) throws PDAppServerException {
    super(session, instance);
  }

  /**
   * setAllFieldsValue must run first so each show(params) call renders the loaded values; the
   * disabled states are set before those edits are shown for the same reason.
   */
  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    setAllFieldsValue(session, params, xmlContainer);
    edit_oldClientNr.setVisibleState("disabled");
    edit_name.setVisibleState("disabled");
      xmlContainer.insertValue(edit_email.show(params));
        xmlContainer.insertValue(edit_company.show(params));
        xmlContainer.insertValue(edit_address.show(params));
            xmlContainer.insertValue(edit_tel.show(params));
            xmlContainer.insertValue(edit_city.show(params));
            xmlContainer.insertValue(edit_zip.show(params));
            xmlContainer.insertValue(edit_fax.show(params));
            xmlContainer.insertValue(edit_oldClientNr.show(params));
            xmlContainer.insertValue(edit_name.show(params));
            xmlContainer.insertValue(edit_hotline.show(params));
            xmlContainer.insertValue(edit_ust_number.show(params));
    xmlContainer.insertMask(getMaskLayout());
  }

  public void onOK(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Switches to value-update drawing, so this handler only updates values and inserts no mask
    // layout.
    xmlContainer.setDrawMode("valueupdate");
    PDAppServerRecord WOW_RegistrationRecord = (PDAppServerRecord)PDMaskEquivalent.getRecordDatasource(session,"WOW_RegistrationRecord");
    // Combined address on three lines, e.g. company "Acme", address "Main St 1", zip "12345", city
    // "Town" gives "Acme\nMain St 1\n12345 Town".
    String caddress = edit_company.getValue()+"\n"+edit_address.getValue()+"\n"+edit_zip.getValue()+" "+edit_city.getValue();
    String[] fieldnames = new String[] {"OLDCLIENTNR","COMPANY","ADDRESS","ZIP","CITY","NAME","TEL","FAX","EMAIL","CADDRESS"};
    // Each value sits at the same index as its field name, and the session params below read from
    // these indexes (5 NAME, 6 TEL, 9 CADDRESS); reordering one array without the other would save
    // data under the wrong fields.
    String[] values = new String[]{edit_oldClientNr.getValue(),edit_company.getValue(),edit_address.getValue(),edit_zip.getValue(),edit_city.getValue(),edit_name.getValue(),edit_tel.getValue(),edit_fax.getValue(),edit_email.getValue(),caddress};
     session.addParam("r_client_name",values[5]);
     session.addParam("r_client_tel",values[6]);
     session.addParam("r_client_fax",values[7]);
     session.addParam("r_client_city",values[4]);
     session.addParam("r_client_address",values[2]);
     session.addParam("r_client_email",values[8]);
     session.addParam("r_client_company",values[1]);
     session.addParam("r_client_zip",values[3]);
     session.addParam("garage_address",values[9]);
    // Overwrites record 1 with these ten fields; hotline and ust number are not among them and are
    // saved separately below.
    WOW_RegistrationRecord.editRecord(1,fieldnames,values);
    application.setConfigurationParameter(session, "edit_hotline", edit_hotline.getValue());  
    application.setConfigurationParameter(session, "ust_number", edit_ust_number.getValue());
  }

  public void setAllFieldsValue(Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {

    String FRAME_COMPANY = String.valueOf(session.companyID);
    String FRAME_LANGUAGE = String.valueOf(session.languageID);
    String root = session.getStringParam("root_dir");
    // The record is read only when this data file exists under root_dir. Without the file, every
    // field keeps its current value.
    File f_old_data = new File(root+"/data/REGISTRATION_STA_.data");
    // The record is read only when this file exists; without it, every edit keeps its current
    // value, hotline and ust number included.
    if (f_old_data.exists()) {
      PDAppServerRecord WOW_RegistrationRecord = (PDAppServerRecord)PDMaskEquivalent.getRecordDatasource(session,"WOW_RegistrationRecord");
      // This array has a different order from onOK's, so indexes differ: ADDRESS is 6 here but 2
      // in onOK, while COMPANY is 4 here and 1 there.
      String[] fieldnames = new String[] {"OLDCLIENTNR","NEWCLIENTNR","REGCODE","FREECODE","COMPANY","NAME","ADDRESS","CITY","ZIP","TEL","FAX","EMAIL","PERIOD","REGDATE","LASTDATE","CADDRESS","EXPDATE"};
      String values[] = WOW_RegistrationRecord.getFieldsByRecordID(fieldnames,1);
      values =  WOW_RegistrationRecord.getFieldsByRecordID(fieldnames,1);
      // If the lookup returns null, nothing is set; otherwise values is read at indexes up to 11
      // of the 17 requested.
      if ((values!= null)) {
        // the client number "SNOOPER" is shown as empty
        edit_oldClientNr.setValue(!"SNOOPER".equals(values[0]) ? values[0] : "");
        edit_company.setValue(values[4]);
        edit_address.setValue(values[6]);
        edit_zip.setValue(values[8]);
        edit_city.setValue(values[7]);
        edit_name.setValue(values[5]);
        edit_tel.setValue(values[9]);
        edit_fax.setValue(values[10]);
        edit_email.setValue(values[11]);
        edit_hotline.setValue(application.getConfigurationParameter(session, "edit_hotline"));
        edit_ust_number.setValue(application.getConfigurationParameter(session, "ust_number"));
      }
    }
  }
}
