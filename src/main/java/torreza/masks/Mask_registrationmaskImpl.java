/*
 * Drives a three-tab registration dialog: a status tab listing activated and requested
 * registrations, a form tab for customer data, and an article tab where products are collected for
 * a printed registration request. Every handler writes widget updates into the XML container and
 * usually ends in value-update draw mode. The mask reads and writes registration records, and
 * record 1 carries the customer master data. Article picks build up in the articles table and the
 * article RAM list until callback_reg_print turns them into records and a report. Entered free
 * codes are checked, resolved to a period and expiry date, stored, and followed by a prompt to run
 * an online update.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerXMLFontTag;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.content.InternalContentFunctionInterface;

import JavaStarter.StarterRun;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

/**
 * Also acts as a print target. When an external print component is registered through
 * setPrintButtonInterface, print requests arrive through print and are routed by the active tab.
 */
public class Mask_registrationmaskImpl extends Mask_registrationmaskStub implements InternalPrintFunctionInterface{
	
	/**
	 * Typed views of the generated list fields. The constructor binds them, and every later show
	 * call renders these in-memory lists.
	 */
	PDAppServerRAMList registrationRAMList;
	PDAppServerRAMList profilRAMList;
	PDAppServerRAMList timeRAMList;
	PDAppServerRAMList articleRAMList;
	
	/**
	 * Record id of the first requested (not yet activated) registration. fillRegistrationRAMList
	 * resets it to 0 and sets it again, and reg_info uses it to pick the initial grid row and the
	 * print/delete button states.
	 */
	int selected_id = 0;
	/**
	 * Set once a free code has been stored by reg_addfreecode and reset each time show runs.
	 */
	private boolean new_registration_code_inserted;
	
	/**
	 * Guards the online-update prompt in reg_addfreecode so it is shown once. Only
	 * callBackForRestart clears it, and only on input 4.
	 */
	private boolean dialogShowed = false;
	
	/**
	 * The generated fields are cast through Object because their declared types differ from
	 * PDAppServerRAMList.
	 */
	public Mask_registrationmaskImpl(Session session, String instance)  throws PDAppServerException{
		super(session, instance);
		this.registrationRAMList = (PDAppServerRAMList)(Object)WOW_RegistrationRAMList;
		this.profilRAMList = (PDAppServerRAMList)(Object)WOW_ProfilRAMList;
		this.timeRAMList = (PDAppServerRAMList)(Object)WOW_TimeRAMList;
		this.articleRAMList = (PDAppServerRAMList)(Object)WOW_ArticleRAMList;
	}
	
	/**
	 * Die Procedure dient als Einsprung in die Maske
	 * (z. B.: von der Menue-Struktur aus)
	 * 
	 */
	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// Each handler passes its own numeric content id (9 to 13) to the content interface, and
		// only when the application implements it.
		if(application instanceof InternalContentFunctionInterface){
			((InternalContentFunctionInterface)application).showContentData(getInstance(), null, 9, "torreza", null, session, params, xmlContainer);
		}
	
		// Clears the inserted-code flag so onBack starts from a fresh state each time the mask is
		// entered.
		new_registration_code_inserted = false;
		// Fills and renders the status tab first, then forces the tab strip to show only the
		// status tab as selected before the full layout is inserted.
		reg_info(session, params, xmlContainer);
		xmlContainer.insertValue(setTabPageStatus(new String[]{"reg_form","reg_info","articleSelection"},new String[]{"disabled","selected","disabled"}));
		xmlContainer.insertMask(getMaskLayout());
	}
	
	
	/**
	 * Die Prozedur onBack benutzt man für den Zurückbutton in der Maske.
	 * 
	 */	
	@Override
	public void onBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// Both outcomes close the mask window and then restart the application. Any exception from
		// the restart is swallowed, so the close still takes effect.
		if(new_registration_code_inserted){
			closeInternalMaskWindow(session, params, xmlContainer);	
			try{
			((WuerthAutoApplication)application).restartApplication(session, params, xmlContainer);
			}catch(Exception e){}
		}else{
			closeInternalMaskWindow(session, params, xmlContainer);
			try{
			((WuerthAutoApplication)application).restartApplication(session, params, xmlContainer);
			}catch(Exception e){}
		}
	}
	
	
	/**
	 * Rebuilds the registration grid from the stored records and sets the client number field and
	 * button states from it. fillRegistrationRAMList must run before the selected_id check,
	 * because it is the step that assigns selected_id.
	 */
	public void reg_info(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(application instanceof InternalContentFunctionInterface){
			((InternalContentFunctionInterface)application).showContentData(getInstance(), null, 10, "torreza", null, session, params, xmlContainer);
		}
		
		fillRegistrationRAMList(session, params, xmlContainer);
		// Record 1 holds the customer data, so the new client number is read from it whenever the
		// registration list has any row.
		if(WOW_RegistrationList.getRowCount() > 0){
			String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"NEWCLIENTNR"}, 1);
			if(values != null){
				edit_newClientNr.setValue(values[0].trim());
				xmlContainer.insertValue(edit_newClientNr.show(params));
			}
		}
		
		// The print state starts disabled and becomes enabled only when a requested registration
		// is preselected and its FREECODE can be read.
		String visibleState = VISIBLE_STATE_DISABLED;
		if(selected_id != 0){
			// selected_id is the record id of a requested row, and such rows use the record id as
			// grid row id, so it can be written straight into the grid value.
			String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"FREECODE"}, selected_id);
			if(values != null){
				list_reg_grid.setValue(selected_id+"");
				visibleState = VISIBLE_STATE_ENABLED;
				changeButtonStatus("enabled","enabled","enabled","enabled","enabled","hidden","enabled","enabled",session, params, xmlContainer);	
			}else{
				visibleState = VISIBLE_STATE_DISABLED;
				changeButtonStatus("enabled","enabled","enabled","enabled","enabled","hidden","disabled","disabled",session, params, xmlContainer);
			}
		}else{
			visibleState = VISIBLE_STATE_DISABLED;
			changeButtonStatus("enabled","enabled","enabled","enabled","enabled","hidden","disabled","disabled",session, params, xmlContainer);
		}
		
		// With an external print component its visibility follows the selection, while
		// changeButtonStatus hides the mask's own print buttons.
		if(printInterface != null)
			printInterface.setVisibleState(visibleState, session, params, xmlContainer);
		
		// In configuration mode the first back button is hidden after changeButtonStatus has
		// enabled it, so this must come after that call.
		if(getMaskBoolParam("show_in_configuration")){
			button_backBtn1.setVisibleStateHidden();
			xmlContainer.insertValue(button_backBtn1.show(params));
		}
		xmlContainer.insertValue(edit_freeCode_2.show(params));
		xmlContainer.insertValue(registrationRAMList.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"reg_form","reg_info","articleSelection"},new String[]{"disabled","selected","disabled"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Enables print and delete only for rows that hold a requested registration.
	 */
	@Override
	public void selectedRow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		int id = getInt(list_reg_grid.getValue());
		// Header, spacer and activated rows all have ids from 1000000000 upward (activated rows
		// are 1000000000 plus record id plus label index), so only requested rows, whose id is the
		// raw record id, pass this test.
		if(id < 1000000000){
			String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"FREECODE"}, id);
			if(values != null){
				// Free codes entered on the status tab are stored as five parts joined by hyphens.
				// A FREECODE without a hyphen marks a requested row, which may be printed or
				// deleted.
				if(values[0].indexOf("-") == -1){
					if(printInterface != null)
						printInterface.setVisibleState(VISIBLE_STATE_ENABLED, session, params, xmlContainer);
					
					button_printBtn_1.setVisibleState("enabled");
					button_deleteBtn.setVisibleState("enabled");
				}else{
					edit_freeCode_2.setValue("");
					
					if(printInterface != null)
						printInterface.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
				
					button_printBtn_1.setVisibleState("disabled");
					button_deleteBtn.setVisibleState("disabled");
				}
			}
		}else{
			edit_freeCode_2.setValue("");
			
			if(printInterface != null)
				printInterface.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
	
			button_printBtn_1.setVisibleState("disabled");
			button_deleteBtn.setVisibleState("disabled");
		}
		
		xmlContainer.insertValue(edit_freeCode_2.show(params));
		
		// When an external print component exists, the row-level print button stays hidden
		// whatever the selection decided above.
		if(printInterface != null)
			button_printBtn_1.setVisibleStateHidden();
		
		xmlContainer.insertValue(button_printBtn_1.show(params));
		xmlContainer.insertValue(button_deleteBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	
	/**
	 * Opens the print question dialog and passes it the names of the two callback methods on this
	 * instance. Exceptions while opening are swallowed, so a failure leaves the screen unchanged.
	 */
	@Override
	public void printAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		try{
			PDMaskEquivalent dialogMask = application.getMask(session,"torreza.masks.Mask_registrationprintquestionmaskImpl","registrationprintquestionmask");
			dialogMask.addMaskParam("Mask_registrationprintquestionmaskImpl.yes_callbackfunction",getInstance()+".callback_printAskedRegistration");
			dialogMask.addMaskParam("Mask_registrationprintquestionmaskImpl.no_callbackfunction",getInstance()+".cancel_printAskedRegistration");

			// Opens the dialog at 350 by 250, with -1 for both position arguments.
			dialogMask.showMaskWindow(-1, -1, 350, 250, true, false, false, session, params, xmlContainer);
		}catch(Exception e){}
	}
	
	/**
	 * Closes the question dialog. It is looked up by instance name, so it has to be the one opened
	 * by printAskedRegistration or onRegistrationOnline.
	 */
	public void cancel_printAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		try{
			PDMaskEquivalent dialogMask = application.getMask("registrationprintquestionmask");
			dialogMask.closeMaskWindow(session, params, xmlContainer);
		}catch(Exception e){}
	}
	
	/**
	 * Prints the registration request for the selected grid row. Customer data comes from record
	 * 1, registration data from the selected record, and user name and password from the question
	 * dialog. Every field starts as an empty string, so missing records still produce a report
	 * with blanks.
	 */
	public void callback_printAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		String oldclientnr = "";
		String company = "";
		String name = "";
		String address = "";
		String city = "";
		String zip = "";
		String tel = "";
		String fax = "";
		String email = "";
		String username = "";
		String password = "";
		String period = "";
		String regcode = "";
		String profilcode = "";
		String regdate = "";
		
		// User name and password have to be read before the dialog is closed, because they are
		// mask parameters of that dialog.
		try{
			PDMaskEquivalent dialogMask = application.getMask("registrationprintquestionmask");
			username = dialogMask.getMaskStringParam("reg_username");
			password = dialogMask.getMaskStringParam("reg_password");
			dialogMask.closeMaskWindow(session, params, xmlContainer);
		}catch(Exception e){}
		
		
		String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"OLDCLIENTNR", "COMPANY", "NAME", "ADDRESS", "CITY", "ZIP", "TEL", "FAX", "EMAIL"}, 1);
		if(values != null){
			oldclientnr = values[0];
			company = values[1];
			name = values[2];
			address = values[3];
			city = values[4];
			zip = values[5];
			tel = values[6];
			fax = values[7];
			email = values[8];
		}
		
		String id = list_reg_grid.getValue();
		
		// For a requested row the grid value is the record id. The length check keeps the defaults
		// unless all four fields came back.
		String[] data = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"PERIOD", "REGCODE" , "FREECODE", "REGDATE"}, getInt(id));
		if((data != null) && (data.length == 4)){
			period = data[0];
			regcode = data[1];
			profilcode = data[2];
			regdate = data[3];
		}
		
		// The sender block is three lines: company, then address, then zip and city separated by a
		// space.
		String caddress = company + "\n"
							+ address + "\n"
							+ zip + " " + city;
		
		String profil_code = "";
		
		// Removes every punctuation character in the delimiter set, for example "AB-12.CD" becomes
		// "AB12CD", since StringTokenizer drops the delimiters and the tokens are concatenated.
		StringTokenizer token = new StringTokenizer(profilcode,".,!?-'_:+*",false);
		while(token.hasMoreTokens())
			profil_code += token.nextToken();
	
		String[] profil_codes_arr = getStringArray(profil_code,";");
		
		// REGDATE is stored as a long produced by convertDateToLong, so it is parsed back and
		// formatted as dd.MM.yyyy. A non-numeric value makes Long.parseLong throw here.
		report_report.addElementData("date","TEXTBOX", Application.convertLongToDateString(Long.parseLong(regdate),"dd.MM.yyyy"));
		report_report.addElementData("sender","TEXTBOX", caddress);
		report_report.addElementData("regCode","TEXTBOX", regcode);
		report_report.addElementData("firmName","TEXTBOX", company);
		report_report.addElementData("fax","TEXTBOX", fax);
		report_report.addElementData("telefon","TEXTBOX", tel);
		report_report.addElementData("email","TEXTBOX", email);
		report_report.addElementData("contact","TEXTBOX", name);
		report_report.addElementData("contact2","TEXTBOX", name);
		report_report.addElementData("clientNumber","TEXTBOX", oldclientnr);
		report_report.addElementData("zip","TEXTBOX", zip);
		report_report.addElementData("village","TEXTBOX", city);
		report_report.addElementData("adress","TEXTBOX", address);
		report_report.addElementData("username","TEXTBOX", username);
		report_report.addElementData("password","TEXTBOX", password);
		
		// The filter is cleared first because the language list is shared, and the label is added
		// only when exactly one language matches the session language.
		WOW_LanguageList.clearFilter();
		WOW_LanguageList.setFilter("PD_LANGUAGES_ID", PDAppServerList.FILTER_EQUAL, new String[]{session.languageID+""});
		PDAppServerListRow[] rows = WOW_LanguageList.getBlockDataByIndex(0,-1,new String[]{"LANG_BEZ"});
		if((rows != null) && (rows.length == 1)){
			report_report.addElementData("language","TEXTBOX", rows[0].row_data[0]);
		}
		
		// PERIOD holds the id of the article record chosen at request time, so it is used directly
		// as the record id to fetch description, time label key and article number.
		String timesData[] = WOW_NewTimeRecord.getFieldsByRecordID(new String[]{"ART_DESC", "ART_TIME", "ART_NR"},getInt(period));
		
		// A cleaned code shorter than 20 characters replaces the article number in the printed
		// table, and longer codes leave the stored article number in place.
		if(profil_code.length() < 20)
			timesData[2] = profil_code;
		
		PDAppServerListRow[] listRows = new PDAppServerListRow[1];

		// The report table always has one row: position "1.", article number, description joined
		// to the translated time label with "  -  ", and amount "1".
		listRows[0] = new PDAppServerListRow(1,new String[]{"1.",timesData[2],timesData[0]+"  -  "+application.getLabel(timesData[1]),"1"},new String[4]);
	
		
		report_report.addElementData("invoiceTable","TABLE", listRows);
		
		xmlContainer.insertValue(report_report.show(params));
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Deletes the selected requested registration. Record 1 is never deleted, because it also
	 * carries the customer master data.
	 */
	@Override
	public void deleteAskedRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		
		int id = getInt(list_reg_grid.getValue());
		
		// Records other than 1 can be removed outright. Ids of 0 or less, such as an empty
		// selection, delete nothing.
		if(id>1) {
         WOW_RegistrationRecord.deleteRecord(id);
      } else if(id==1) {
         // Reads all registration rows so that the registrations stored after record 1 can be
         // shifted down into it.
         PDAppServerListRow[] rows = WOW_RegistrationList.getBlockDataByIndex(
               0, -1, new String[] { "OLDCLIENTNR", "NEWCLIENTNR","REGCODE",
                     "FREECODE", "COMPANY", "NAME", "CITY", "ZIP", "ADDRESS",
                     "TEL", "FAX", "EMAIL", "PERIOD", "REGDATE", "LASTDATE",
                     "CADDRESS", "WUERTH_COMPANY_ID", "PD_LANGUAGES_ID",
                     "EXPDATE" });

         if(rows!=null) {
            // With several rows, each row takes the registration fields of the row after it, in
            // the order returned, and the last row is deleted. For row ids 1, 5 and 7, record 1
            // gets the fields of 5, record 5 gets those of 7, and record 7 is removed.
            if(rows.length!=1) {
               // Nachfolgende Registrierungen nach oben verschieben, letzten Satz loeschen
               for(int i=1; i<rows.length;i++) {
                  String[] reg=
                        WOW_RegistrationRecord.getFieldsByRecordID(
                              new String[]{"REGCODE","FREECODE","PERIOD",
                                    "REGDATE","EXPDATE"},rows[i].row_id);
                  // Only the five registration fields move, so the customer data in record 1 stays
                  // as it is.
                  WOW_RegistrationRecord.editRecord(rows[i-1].row_id, new String[]{"REGCODE","FREECODE","PERIOD","REGDATE","EXPDATE"}, new String[]{reg[0],reg[1],reg[2],reg[3],reg[4]});
                  if(i+1==rows.length) {
                     WOW_RegistrationRecord.deleteRecord(rows[i].row_id);
                  }
               }
            } else {
               
               // With only record 1 present, its registration fields are blanked, with PERIOD and
               // REGDATE set to "0" so that fillRegistrationRAMList no longer lists it as a
               // requested part.
               WOW_RegistrationRecord.editRecord(1,
                     new String[] { "REGCODE", "FREECODE", "PERIOD", "REGDATE" },
                     new String[] { "", "", "0", "0" });
               registrationRAMList.clearListRow(id);
              
            }
            
         }
      }
		
		xmlContainer.setDrawMode("valueupdate");
		
		// Rebuilds the grid so the deleted or shifted rows show at once.
		reg_info(session, params, xmlContainer);
	}
	
	/**
	 * Opens the short registration dialog. Its callbacks are named after the mask name rather than
	 * the instance, so they resolve only where the two match.
	 */
	@Override
	public void onRegistrationOnline(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		try{
			PDMaskEquivalent dialogMask = application.getMask(session,"torreza.masks.Mask_registrationshortmaskImpl","registrationshortmask");
			dialogMask.addMaskParam("Mask_registrationshortmaskImpl.yes_callbackfunction",getMaskName()+".callback_printAskedRegistration");
			dialogMask.addMaskParam("Mask_registrationshortmaskImpl.no_callbackfunction",getMaskName()+".cancel_printAskedRegistration");
			// Passes the current registration code into the dialog for display.
			dialogMask.addMaskParam("registrationCode", application.getRegistrationCode(session));
			// fillRegistrationRAMList always inserts four fixed rows: the activated header, a
			// spacer, the requested header and a trailer. A count above 4 therefore means at least
			// one real registration row, and in that case the short free-code option is turned
			// off.
			if(registrationRAMList.getRowCount() > 4)
				dialogMask.addMaskBoolParam("disable_short_freecode",true);
							
			dialogMask.showMaskWindow(-1, -1, 350, 250, true, false, false, session, params, xmlContainer);
		}catch(Exception e){}
	}
		
	/**
	 * Switches to the form tab: disables printing, reloads the profile choices, prefills the form
	 * from record 1, and resets the article pickers.
	 */
	@Override
	public void reg_form(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(application instanceof InternalContentFunctionInterface){
			((InternalContentFunctionInterface)application).showContentData(getInstance(), null, 11, "torreza", null, session, params, xmlContainer);
		}
				
		if(printInterface != null)
			printInterface.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
		
		changeButtonStatus("enabled","enabled","enabled","enabled","enabled","hidden","disabled","disabled",session, params, xmlContainer);
		
		// Rebuilds the profile and time lists, so selectProfil and selectProduct later work on
		// fresh rows.
		fillRAMLists(session, params, xmlContainer);
	
		// Without record 1 the registration code is computed from empty client number and name,
		// otherwise from the stored old client number and contact name.
		String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"OLDCLIENTNR", "COMPANY", "NAME", "ADDRESS", "CITY", "ZIP", "TEL", "FAX", "EMAIL"}, 1);
		if(values == null){
			edit_regCode.setValue(application.getRegistrationCode(session,"",""));	
		}else{
			edit_regCode.setValue(application.getRegistrationCode(session,values[0],values[2]));
			edit_oldClientNr.setValue(values[0]);
			edit_company.setValue(values[1]);
			edit_name.setValue(values[2]);
			edit_address.setValue(values[3]);
			edit_city.setValue(values[4]);
			edit_zip.setValue(values[5]);
			edit_tel.setValue(values[6]);
			edit_fax.setValue(values[7]);
			edit_email.setValue(values[8]);
		}
		
		
		edit_oldClientNr.requestFocus();
		
		xmlContainer.insertValue(edit_oldClientNr.show(params));
		xmlContainer.insertValue(edit_company.show(params));
		xmlContainer.insertValue(edit_name.show(params));
		xmlContainer.insertValue(edit_address.show(params));
		xmlContainer.insertValue(edit_city.show(params));
		xmlContainer.insertValue(edit_zip.show(params));
		xmlContainer.insertValue(edit_tel.show(params));
		xmlContainer.insertValue(edit_fax.show(params));
		xmlContainer.insertValue(edit_email.show(params));
		xmlContainer.insertValue(edit_regCode.show(params));
		
		// The value -1 selects no row in either combobox. The article number field and its label
		// stay hidden until a profile with key CUSTOM is chosen.
		combobox_profil.setValue("-1");
		edit_articleNr.setValue("");
		edit_articleNr.setVisibleState("hidden");
		label_articleNrLabel.setVisibleState("hidden");
		combobox_time.setValue("-1");
		combobox_time.setVisibleState("disabled");
		
		xmlContainer.insertValue(profilRAMList.show(params));
		xmlContainer.insertValue(edit_articleNr.show(params));
		xmlContainer.insertValue(label_articleNrLabel.show(params));
		xmlContainer.insertValue(timeRAMList.show(params));
		xmlContainer.insertValue(setTabPageStatus(new String[]{"reg_info","reg_form","articleSelection"},new String[]{"disabled","selected","disabled"}));
		xmlContainer.setDrawMode("valueupdate");		
	}
	
	
	/**
	 * Shows the article tab. The remove button starts disabled until selectArticle runs, and
	 * external printing is enabled only once an article has been added.
	 */
	@Override
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(application instanceof InternalContentFunctionInterface){
			((InternalContentFunctionInterface)application).showContentData(getInstance(), null, 12, "torreza", null, session, params, xmlContainer);
		}
		
		button_removeBtn.setVisibleState("disabled");	
		
		xmlContainer.insertValue(button_removeBtn.show(params));
		xmlContainer.insertValue(articleRAMList.show(params));
		
		if(articleRAMList.getRowCount() > 0){
			if(printInterface != null)
				printInterface.setVisibleState(VISIBLE_STATE_ENABLED, session, params, xmlContainer);
		}
		
		xmlContainer.insertValue(setTabPageStatus(new String[]{"reg_form","reg_info","articleSelection"},new String[]{"disabled","disabled","selected"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	@Override
	public void backToRegStatus(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		reg_info(session, params, xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Set by selectProfil and read by selectProduct, so it reflects the profile selected most
	 * recently.
	 */
	boolean custom = false;
	@Override
	public void selectProfil(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The combobox value is a profile row id built by fillRAMLists. Row 1 is the placeholder,
		// and real profiles start at 2.
		String value = combobox_profil.getValue();
		
		PDAppServerListRow row = profilRAMList.getSavedRow(getInt(value),new String[]{"PROFIL_CODE","APPLICATION","APPLICATION_KEY"});
		if(row != null){
			// Profiles with the application key CUSTOM need a user-typed article number, so the
			// field and label are enabled for them and hidden otherwise.
			if("CUSTOM".equals(row.row_data[2])){
				custom = true;
				edit_articleNr.setVisibleState("enabled");
				label_articleNrLabel.setVisibleState("enabled");
			}else{
				custom = false;
				edit_articleNr.setVisibleState("hidden");
				label_articleNrLabel.setVisibleState("hidden");
			}
			// Skips the placeholder row (id 1). Choosing it neither enables the time combobox nor
			// reloads it.
			if(row.row_id > 1){
				combobox_time.setVisibleState("enabled");
				fillTimeRAMList(row.row_data[1], session, params, xmlContainer);
			}
		}
		// The article number is cleared on every profile change, so an earlier product's number is
		// never kept.
		edit_articleNr.setValue("");
		xmlContainer.insertValue(edit_articleNr.show(params));
		xmlContainer.insertValue(label_articleNrLabel.show(params));
		xmlContainer.insertValue(timeRAMList.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Fills the article number from the chosen time row. A CUSTOM profile leaves the field empty
	 * for the user, and the placeholder or an unknown row also clears it.
	 */
	@Override
	public void selectProduct(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		PDAppServerListRow tmp = timeRAMList.getSavedRow(getInt(combobox_time.getValue()),new String[]{"ART_NR"});
		if(tmp != null){
			if(custom){
				edit_articleNr.setValue("");
			}else{
				edit_articleNr.setValue(tmp.row_data[0]);
			}
		}else{
			edit_articleNr.setValue("");
		}
		
		edit_articleNr.requestFocus();
		
		xmlContainer.insertValue(edit_articleNr.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * A request can be printed only when at least one article was added. Otherwise a translated
	 * message is shown and nothing is stored.
	 */
	@Override
	public void reg_print(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(application instanceof InternalContentFunctionInterface){
			((InternalContentFunctionInterface)application).showContentData(getInstance(), null, 13, "torreza", null, session, params, xmlContainer);
		}
		
		if(articleRAMList.getRowCount() == 0){
			application.sendMessage(instance,application.getLabel("#CHECK_REGISTRATION#"),session,params,xmlContainer);
			return;
		}
		callback_reg_print(session, params, xmlContainer);
	}
	
	/**
	 * Turns the collected articles into registration records, writes the form data to record 1,
	 * and fills and shows the request report. The order matters: records are written before the
	 * report, and the article state is cleared only after the report has been built.
	 */
	public void callback_reg_print(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		String company = convertToXMLString(edit_company.getValue());
		String name = convertToXMLString(edit_name.getValue().trim());
		String address = convertToXMLString(edit_address.getValue());
		String zip = convertToXMLString(edit_zip.getValue());
		String city = convertToXMLString(edit_city.getValue());
		
		GregorianCalendar gc = new GregorianCalendar();
		
		// The registration code is recomputed from the trimmed old client number and the name, and
		// written back into the form field so the report can read it from there.
		String regcode = application.getRegistrationCode(session,edit_oldClientNr.getValue().trim(),name);
		edit_regCode.setValue(regcode);
		
		String caddress = company + "\n"
							+ address + "\n"
							+ zip + " " + city;
		
		// Maps each stored PERIOD value to the id of its registration record. With duplicate
		// periods the last row returned wins.
		Hashtable periods_hash = new Hashtable();
		PDAppServerListRow[] rows_period = WOW_RegistrationList.getBlockDataByIndex(0,-1,new String[]{"PERIOD"});
		if(rows_period != null){
			for(int v=0;v<rows_period.length;v++)
				periods_hash.put(rows_period[v].row_data[0],rows_period[v].row_id+"");
		}
		
		// This local is declared and never read later in this method.
		String profil_code = "";
		
		// Each entry value is {profil code, article id}, as written by addArticle.
		Enumeration art = articles.elements();
		while(art.hasMoreElements()){
			String[] profil_time_arr = (String[])art.nextElement();
 
			// If a registration for this article id already exists, only its REGCODE is refreshed
			// and no new record is created.
			if(periods_hash.containsKey(profil_time_arr[1])){
				String _tmp_regID = (String)periods_hash.get(profil_time_arr[1]);
				WOW_RegistrationRecord.editRecord(getInt(_tmp_regID), new String[]{"REGCODE"}, new String[]{regcode}); 
				continue;
			}
			
			// The profile code may hold several codes separated by ";". Only the first one is
			// stored, as the existing comment notes.
			String[] profil_codes_arr = getStringArray(profil_time_arr[0],";");
			
			if(profil_codes_arr.length > 0) {
				// Nur der erste Profilcode wird in die Registrierung uebernommen
				int i = 0;
				
				// Decides between creating a record and reusing record 1. Record 1 is reused only
				// when it is the sole registration row and its REGCODE is empty (or cannot be
				// read), so the first request fills the customer record instead of adding a second
				// row.
				boolean new_v = true;
				//schauen ob in der Registrierung schon vorhanden
				PDAppServerListRow[] rows_ = WOW_RegistrationList.getBlockDataByIndex(0, -1, new String[] {"REGCODE"});
				if(rows_ == null) {
					new_v = true;
				} else {
					if(rows_.length == 1) {
						String[] tmp=WOW_RegistrationRecord.getFieldsByRecordID(new String[] {"REGCODE"}, 1);
						if(tmp != null) {
							if(!"".equals(tmp[0])) {
								new_v = true;
							} else {
								new_v = false;
							}
						} else {
							new_v = false;
						}
					} else {
						new_v = true;
					}
				}
				
				if(new_v) {
					// The request date is stored as the long that convertDateToLong returns for
					// today's yyyyMMdd string, the same form the grid converter formats back.
					WOW_RegistrationRecord.newRecord(new String[]{"PERIOD","REGCODE","FREECODE","REGDATE","PD_LANGUAGES_ID"},
							new String[]{profil_time_arr[1],regcode,profil_codes_arr[i],convertDateToLong(StarterRun.createDateString(new GregorianCalendar()),"yyyyMMdd")+"",session.languageID+""},0);
				} else {
					WOW_RegistrationRecord.editRecord(1,
							new String[] { "PERIOD", "REGCODE", "FREECODE",
									"REGDATE", "PD_LANGUAGES_ID" },
							new String[] {
									profil_time_arr[1],
									regcode,
									profil_codes_arr[i],
									convertDateToLong(StarterRun.createDateString(new GregorianCalendar()),"yyyyMMdd") + "",
									session.languageID + "" });
				}
			}
		}
	
		// Customer data always goes to record 1, together with last date, the combined address,
		// the session company and the language.
		WOW_RegistrationRecord.editRecord(1,new String[]{"OLDCLIENTNR","COMPANY","NAME","ADDRESS","CITY","ZIP","TEL","FAX","EMAIL","LASTDATE","CADDRESS","WUERTH_COMPANY_ID","PD_LANGUAGES_ID"},
				new String[]{edit_oldClientNr.getValue().trim(),company,name,address,city,zip,edit_tel.getValue(),edit_fax.getValue(),edit_email.getValue(),convertDateToLong(StarterRun.createDateString(new GregorianCalendar()),"yyyyMMdd")+"",caddress,session.companyID+"",session.languageID+""});
		
		// This report date is assembled by hand as day.month.year with no zero padding. The month
		// is incremented because GregorianCalendar months start at 0.
		report_report.addElementData("date","TEXTBOX", gc.get(GregorianCalendar.DATE)+"."+(gc.get(GregorianCalendar.MONTH)+1)+"."+gc.get(GregorianCalendar.YEAR));
		report_report.addElementData("sender","TEXTBOX", caddress);
		report_report.addElementData("regCode","TEXTBOX", edit_regCode.getValue());
		report_report.addElementData("firmName","TEXTBOX", company);
		report_report.addElementData("fax","TEXTBOX", edit_fax.getValue());
		report_report.addElementData("telefon","TEXTBOX", edit_tel.getValue());
		report_report.addElementData("email","TEXTBOX", edit_email.getValue());
		report_report.addElementData("contact","TEXTBOX", name);
		report_report.addElementData("contact2","TEXTBOX", name);
		report_report.addElementData("clientNumber","TEXTBOX", edit_oldClientNr.getValue());
		report_report.addElementData("zip","TEXTBOX", zip);
		report_report.addElementData("village","TEXTBOX", city);
		report_report.addElementData("adress","TEXTBOX", address);		
		report_report.addElementData("username","TEXTBOX", edit_username.getValue());
		report_report.addElementData("password","TEXTBOX", edit_password.getValue());
		// The version comes from the system property installed_program_version and is null when
		// that property is unset.
		report_report.addElementData("version","TEXTBOX", System.getProperty("installed_program_version"));
		
		WOW_LanguageList.clearFilter();
		WOW_LanguageList.setFilter("PD_LANGUAGES_ID", PDAppServerList.FILTER_EQUAL, new String[]{session.languageID+""});
		PDAppServerListRow[] rows = WOW_LanguageList.getBlockDataByIndex(0,-1,new String[]{"LANG_BEZ"});
		if((rows != null) && (rows.length == 1))
			report_report.addElementData("language","TEXTBOX", rows[0].row_data[0]);
		
		// The article grid rows go into the report table directly, in their displayed positions.
		report_report.addElementData("invoiceTable","TABLE", articleRAMList.getBlockDataByIndex(0,-1,new String[]{"POSITION","ART_NR","ART_DESC","AMOUNT"}));
		
		xmlContainer.insertValue(report_report.show(params));
		
		// Clears both the article table and the grid so the next request starts empty. It has to
		// follow the report step, which reads the grid.
		articles.clear();
		articleRAMList.clearListRows();
		xmlContainer.insertValue(articleRAMList.show(params));
	
		// Rebuilds the status tab, so the new requested rows appear there.
		reg_info(session, params, xmlContainer);
	}

	/**
	 * Returns to the form tab and disables external printing, since print has no effect on the
	 * form tab.
	 */
	@Override
	public void backToRegForm(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		if(printInterface != null)
			printInterface.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
		
		xmlContainer.insertValue(setTabPageStatus(new String[]{"reg_form","reg_info","articleSelection"},new String[]{"selected","disabled","disabled"}));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Keyed by article number, so the same article cannot be added twice. Each value is {profil
	 * code, article id}, and the table is cleared after printing.
	 */
	Hashtable articles = new Hashtable();
	
	/**
	 * Adds the chosen product to the article grid. It needs a non-blank article number that is not
	 * already in the articles table.
	 */
	@Override
	public void addArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// The time combobox value is the id of a time-list row, and fillTimeRAMList gives each
		// such row the id of its article record, so the value can be used as a record id.
		String timesData[] = WOW_NewTimeRecord.getFieldsByRecordID(new String[]{"ART_DESC", "ART_TIME", "ART_NR","PROFIL_CODE","ART_ID"},getInt(combobox_time.getValue()));
		String article_nr = edit_articleNr.getValue();
		
		if("".equals(article_nr.trim()))
			return;
		
		if(articles.containsKey(article_nr))
			return;
	
		// Articles without a stored profile code use the typed article number as their code, so
		// callback_reg_print still has something to store.
		if("".equals(timesData[3]))
			timesData[3] = article_nr;
			
		articles.put(article_nr,new String[]{timesData[3],timesData[4]});
		
		// Positions are 1-based and follow the current row count. With two rows present, the new
		// row gets id 3 and the label "3.".
		int pos = articleRAMList.getRowCount()+1;
		articleRAMList.insertListRow(new PDAppServerListRow(pos,new String[]{pos+".",article_nr,timesData[0]+"  -  "+application.getLabel(timesData[1]),"1"},new String[]{"POSITION","ART_NR","ART_DESC","AMOUNT"}));

		xmlContainer.insertValue(articleRAMList.show(params));
		// Resets both pickers and hides the article number field, so the next article starts from
		// the placeholder selections.
		combobox_profil.setValue("-1");
		combobox_time.setValue("-1");
		combobox_time.setVisibleState("disabled");
		xmlContainer.insertValue(profilRAMList.show(params));
		xmlContainer.insertValue(timeRAMList.show(params));
		edit_articleNr.setVisibleState("hidden");
		edit_articleNr.setValue("");
		label_articleNrLabel.setVisibleState("hidden");
		xmlContainer.insertValue(edit_articleNr.show(params));
		xmlContainer.insertValue(label_articleNrLabel.show(params));
		
		if(printInterface != null)
			printInterface.setVisibleState(VISIBLE_STATE_ENABLED, session, params, xmlContainer);
		
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Removes the selected article by rebuilding the grid without it and renumbering the rest.
	 */
	@Override
	public void removeArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		int selected_article = getInt(list_article_grid.getValue());
		int pos = 1;
		
		// The rows are read before the list is cleared, and the remaining rows are reinserted with
		// consecutive positions. Removing row 2 from rows 1, 2 and 3 makes the old row 3 become
		// row 2 with label "2.".
		PDAppServerListRow[] rows = articleRAMList.getBlockDataByIndex(0, -1, new String[]{"POSITION","ART_NR","ART_DESC","AMOUNT"});
		if(rows != null){
			articleRAMList.clearListRows();
			for(int i = 0;i<rows.length;i++){
				if(rows[i].row_id == selected_article){
					// The article number is also dropped from the articles table, so it can be
					// added again and is not registered when printing.
					articles.remove(rows[i].row_data[1]);
				}else{
					articleRAMList.insertListRow(new PDAppServerListRow(pos,new String[]{pos+".",rows[i].row_data[1],rows[i].row_data[2],rows[i].row_data[3]},new String[]{"POSITION","ART_NR","ART_DESC","AMOUNT"}));
					pos++;
				}
			}
		}
		
		list_article_grid.setValue("");
		xmlContainer.insertValue(articleRAMList.show(params));
		button_removeBtn.setVisibleState("disabled");
		xmlContainer.insertValue(button_removeBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void selectArticle(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		button_removeBtn.setVisibleState("enabled");
		xmlContainer.insertValue(button_removeBtn.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	private String splitCodewithDot(String code) {
	
		int len = code.length();
		if(len%4!=0)
			return code;
		
		if(len<24)
			return code;
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < len; i+=4) {
			if(i!=0)
				buffer.append(".");
			buffer.append(code.substring(i,i+4));
		}
		
		return buffer.toString();
	}
	
	/**
	 * Validates the five free-code input parts, resolves the period and expiry, and stores the
	 * code as a registration record, then offers an online update. Every rejection shows a message
	 * and returns before anything is written.
	 */
	@Override
	public void reg_addfreecode(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		String freeCode1 = edit_freeCode_1.getValue();
		String freeCode2 = "";
		String freeCode3 = edit_freeCode_3.getValue();
		
		// Punctuation is stripped from the second part before any checks, so "AB.CD" and "ABCD"
		// are treated the same there.
		StringTokenizer token = new StringTokenizer(edit_freeCode_2.getValue(),".,!?-'_:+*",false);
		while(token.hasMoreTokens())
			freeCode2 += token.nextToken(); 
		
		// A first part containing this digit run is only logged, together with record 1, and
		// processing continues.
		if(freeCode1.indexOf("0000000") != -1){
			PDAppServerListRow listRow = WOW_RegistrationRecord.getListRowByRecordID(1);
   		log(session.realSessionID,"Mask_registrationmaskImpl","reg_addfreecode",2,"Insert Code with 0000000  UserListRow = "+(listRow != null ? listRow.toString() : "is null"));
		}
		// A second part containing this fixed letter run, or a third part containing the fixed
		// digit run checked below, is logged and rejected with message 10526.
		if(freeCode2.indexOf("xxxxxxxxxxxxxxxxxxxxxxxx") != -1){
			PDAppServerListRow listRow = WOW_RegistrationRecord.getListRowByRecordID(1);
   		log(session.realSessionID,"Mask_registrationmaskImpl","reg_addfreecode",2,"Insert Code with xxxxxxxxxxxxxxxxxxxxxxxx  UserListRow = "+(listRow != null ? listRow.toString() : "is null"));
			application.sendMessage(instance, application.getMessage(10526), session, params, xmlContainer);
			return;
	        }
		if(freeCode3.indexOf("20991231") != -1){
			PDAppServerListRow listRow = WOW_RegistrationRecord.getListRowByRecordID(1);
   		log(session.realSessionID,"Mask_registrationmaskImpl","reg_addfreecode",2,"Insert Code with 20991231  UserListRow = "+(listRow != null ? listRow.toString() : "is null"));
			application.sendMessage(instance, application.getMessage(10526), session, params, xmlContainer);
			return;
		}

		// The stored code is all five parts joined with "-", using the unstripped first and third
		// parts and the stripped second part.
		String code = freeCode1+"-";
		code += freeCode2+"-";
		code += freeCode3+"-";
		code += edit_freeCode_4.getValue()+"-";
		code += edit_freeCode_5.getValue();

		// An empty piece after splitting on "-" means a blank input part, which is rejected before
		// any lookup.
		String[] codeParts = getStringArray(code,"-");
		for(int i = 0;i<codeParts.length;i++){
			if("".equals(codeParts[i])){
				application.sendMessage(instance, application.getMessage(10526), session, params, xmlContainer);
				return;	
			}
		}
		
		// A second part longer than 24 characters is padded with twelve "2" characters and cut to
		// 36. A 30-character part grows to 42 and is cut back to 36. The padded value is used only
		// for the profile lookups, and the stored code keeps the unpadded part.
		if(freeCode2.length() >24){
			freeCode2 = freeCode2.concat("222222222222");
			freeCode2 = freeCode2.substring(0,36);
		
		}
		int recordID = 0;
		String period = "0";
		String tmp_regCode = "";
		// Code bereits eingetragen?
		WOW_RegistrationList.clearFilter();
		// An identical stored FREECODE means the code was already entered, so it is rejected with
		// message 10558.
		WOW_RegistrationList.setFilter("FREECODE", PDAppServerList.FILTER_EQUAL,
				new String[] { code });
		PDAppServerListRow[] r_shcoldlist =
				WOW_RegistrationList.getBlockDataByIndex(0, -1,
						new String[] {"REGCODE","OLDCLIENTNR", "NAME", "PERIOD"});
		if(r_shcoldlist != null && r_shcoldlist.length !=0 ) {
			application.sendMessage(instance, application.getMessage(10558),
					session, params, xmlContainer);
			return;
		}
		
		// Company filter used throughout: a non-zero session company selects only its articles,
		// and company 0 excludes the comma-separated companies listed in the system property
		// article_for_companys_not_show.
		WOW_NewTimeList.clearFilter();
		if(session.companyID != 0)
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
		else
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
		
		// Finds articles whose profile code matches the second part, to learn which applications
		// the code belongs to.
		WOW_NewTimeList.setFilter("PROFIL_CODE", PDAppServerList.FILTER_LIKE, new String[] {freeCode2});
		PDAppServerListRow[] rows_list = WOW_NewTimeList.getBlockDataByIndex(0, -1, new String[]{"PROFIL_CODE", "APPLICATION"});
		if(rows_list == null) {
			application.sendMessage(instance, application.getMessage(10526),
					session, params, xmlContainer);
			return;
		}
		
		// Collects the distinct APPLICATION values of the matches. The fixed fallback value keeps
		// the next filter from being empty when no application was found.
		Hashtable h = new Hashtable();
		for(int i=0;i<rows_list.length;i++) {
			if(!h.containsKey(rows_list[i].row_data[1])) {
				h.put(rows_list[i].row_data[1],rows_list[i].row_data[1]);
			}
		}
		if(h.size() == 0) {
			h.put("319","319");
		}
		
		
		WOW_NewTimeList.clearFilter();
		if(session.companyID != 0)
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
		else
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
		
		// Lists every profile code of those applications. Only codes longer than 20 characters are
		// kept, and the fixed "222" fallback again keeps the filter non-empty.
		WOW_NewTimeList.setFilter("APPLICATION", PDAppServerList.FILTER_EQUAL, (String[])h.keySet().toArray(new String[0]));
		PDAppServerListRow[] rows_profil = WOW_NewTimeList.getBlockDataByIndex(0, -1, new String[]{"PROFIL_CODE", "APPLICATION"});
		if(rows_profil == null) {
			return;
		}
		
		Vector v = new Vector();
		for(int i=0;i<rows_profil.length;i++ ) {
			String[] profilCodes = getStringArray(rows_profil[i].row_data[0],";");
			for(int j=0;j<profilCodes.length;j++) {
				if(profilCodes[j].length() > 20) {
					v.add(profilCodes[j]);
				}
			}
		}
		
		if(v.size() == 0) {
			v.add("222");
		}
		
		// Looks for an existing registration whose FREECODE equals one of those profile codes.
		// This is how a requested row, which stores a profile code, gets matched to the entered
		// free code.
		WOW_RegistrationList.clearFilter();
		WOW_RegistrationList.setFilter("FREECODE", PDAppServerList.FILTER_EQUAL, (String[])v.toArray(new String[0]));
		PDAppServerListRow[] rows = WOW_RegistrationList.getBlockDataByIndex(0, -1, new String[]{"REGCODE","OLDCLIENTNR", "NAME", "PERIOD"});
		// When several rows match, the last one returned supplies the record id, period and
		// registration code.
		if(rows!=null) {
			for(int i=0; i<rows.length;i++) {
				recordID = rows[i].row_id;
				period = rows[i].row_data[3];
				tmp_regCode = rows[i].row_data[0];
			}
		}
		
		// Record 1 must exist, because the registration code is derived from its old client number
		// and name.
		String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[]{"OLDCLIENTNR","NAME"},1);
		if(values == null) {
			application.sendMessage(instance, application.getMessage(10526),
					session, params, xmlContainer);
			return;
		}
		String regCode = application.getRegistrationCode(session,values[0],values[1]);
		GregorianCalendar actDate = new GregorianCalendar();
		// The expiry date comes from StarterRun, using the registration code, the full code and
		// the stripped second part. A null result means the code is not valid for this
		// installation and leads to message 10527.
		GregorianCalendar expDate = StarterRun.getApplicationExpireDate(regCode,code,codeParts[1]);
		if(expDate != null){	
			String tmp_exp_date = StarterRun.createDateString(expDate);
			String exp_date = convertDateToLong(tmp_exp_date,"yyyyMMdd")+"";
			String reg_date = convertDateToLong(StarterRun.createDateString(actDate),"yyyyMMdd")+"";
			// Ablaufdatum 76190421 wird als unbegrenzte Laufzeit gespeichert
			if("76190421".equals(tmp_exp_date) && !"178274728800000".equals(exp_date)){
				// Replaces the converted expiry with the fixed long that
				// reg_grid_convertVirtualListRow shows as #unlimited#.
				exp_date = "178274728800000";
			}
			
			String freeCode = code;
			String newClientNr = edit_newClientNr.getValue();
			// The new client number typed on the status tab is saved to record 1 together with the
			// code.
			WOW_RegistrationRecord.editRecord(1,new String[]{"NEWCLIENTNR"},new String[]{newClientNr});
			
			// When a requested registration matched, that record is activated in place. Its
			// REGCODE is filled only when it was empty, so an existing code is kept.
			if(recordID > 0) {
			  if("".equals(tmp_regCode))
					WOW_RegistrationRecord.editRecord(recordID, new String[] { "EXPDATE", "REGDATE", "FREECODE","REGCODE"},
              new String[] { exp_date, reg_date, freeCode ,regCode}); 
          else
            WOW_RegistrationRecord.editRecord(recordID, new String[] { "EXPDATE", "REGDATE", "FREECODE"},
              new String[] { exp_date, reg_date, freeCode });
			} else {
					// With no match, a new record is created. Its period is the article id of the
					// first visible article in the session language whose profile code matches, or
					// else the first visible CUSTOM article, and it stays "0" when the lookup
					// returns null.
					WOW_NewTimeList.clearFilter();
					WOW_NewTimeList.setFilter("PD_LANGUAGES_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.languageID+""});
					if(session.companyID != 0)
						WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
					else
						WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
					
					WOW_NewTimeList.setFilter("PROFIL_CODE",PDAppServerList.FILTER_LIKE,new String[]{freeCode2});
					WOW_NewTimeList.setFilter("SHOWFLAG",PDAppServerList.FILTER_EQUAL,new String[]{"1"});
					PDAppServerListRow[] tmp_list = WOW_NewTimeList.getBlockDataByIndex(0,-1,new String[]{"ART_ID"});
					if(tmp_list != null) {
						if(tmp_list.length == 0) {
							WOW_NewTimeList.clearFilter();
							WOW_NewTimeList.setFilter("PD_LANGUAGES_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.languageID+""});
							if(session.companyID != 0)
								WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
							else
								WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
							
							WOW_NewTimeList.setFilter("APPLICATION_KEY",PDAppServerList.FILTER_EQUAL,new String[]{"CUSTOM"});
							WOW_NewTimeList.setFilter("SHOWFLAG",PDAppServerList.FILTER_EQUAL,new String[]{"1"});
							PDAppServerListRow[] tmp_list_ = WOW_NewTimeList.getBlockDataByIndex(0,-1,new String[]{"ART_ID"});
							if(tmp_list_ != null){
								for(int i=0;i<tmp_list_.length;i++){
									period = tmp_list_[i].row_data[0];
									break;
								}
							}
						} else {
							for(int i=0;i<tmp_list.length;i++){
								period = tmp_list[i].row_data[0];
								break;
							}
						}
					}
					// newRecord returns the new record id, and 0 is taken as failure and reported
					// with message 6052.
					int id = WOW_RegistrationRecord.newRecord(new String[]{"EXPDATE","REGDATE","FREECODE","PERIOD","PD_LANGUAGES_ID","REGCODE"},new String[]{exp_date,reg_date,freeCode,period+"",session.languageID+"",regCode},0);
					if(id == 0) {
						application.sendMessage(instance,	application.getMessage(6052),	session, params, xmlContainer);
					}
			}
			// Setting the flag and clearing selected_id let reg_info, run from callBackForRestart,
			// start without a preselected row.
			this.new_registration_code_inserted = true;
			selected_id = 0;
			edit_freeCode_1.setValue("");
			edit_freeCode_2.setValue("");
			edit_freeCode_3.setValue("");
			edit_freeCode_4.setValue("");
			edit_freeCode_5.setValue("");
			
			xmlContainer.insertValue(edit_freeCode_1.show(params));
			xmlContainer.insertValue(edit_freeCode_2.show(params));
			xmlContainer.insertValue(edit_freeCode_3.show(params));
			xmlContainer.insertValue(edit_freeCode_4.show(params));
			xmlContainer.insertValue(edit_freeCode_5.show(params));
			
			// Hinweis: OnlineUpdate jetzt starten oder spaeter
			StringBuffer defaultValue = new StringBuffer();
			// The default HTML warns that an online update is needed before the newly registered
			// data can be used, and asks whether to start it now or later. It is passed to message
			// 11639 as its default text.
			defaultValue.append("<br><H1><font color=red>OnlineUpdate erforderlich!</font></H1><br>");
			defaultValue.append("<font size=5><br>");
			defaultValue.append("F\u00fcr die Nutzung der Daten und Funktionen die durch den neuen Registriercode ab jetzt verf\u00fcgbar sind, muss ein OnlineUpdate durchgef\u00fchrt werden.");
			defaultValue.append("<br><br>");
			defaultValue.append("M\u00f6chten Sie das OnlineUpdate jetzt <b>Starten</b> oder <b>Sp\u00e4ter</b> durchf\u00fchren?");
			defaultValue.append("</font>");
			
			StringBuffer buffer6 = new StringBuffer();
			buffer6.append("<html>");
			buffer6.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
			buffer6.append("<body>");
			buffer6.append(application.getMessage(11639, defaultValue.toString()));
			buffer6.append("</body></html>");
		  // The dialog buttons are Later and Start, and the answer comes back through
		  // callBackForRestart on this instance.
		  if(!dialogShowed) {
        dialogShowed=true;
        application.showMaskDialog(instance,true,true,buffer6.toString(),null,null,null,new Button(application.getLabel("#LATER#")),new Button(application.getLabel("#START#")),instance+".callBackForRestart",session,params,xmlContainer);
		  }
			return;
		}else{
			application.sendMessage(instance, application.getMessage(10527), session, params, xmlContainer);
			return;
		}
	}
	
	/**
	 * Reads the answer of the online-update dialog. Input 4 clears the dialog guard and starts the
	 * online update, and any other answer only refreshes the status tab.
	 */
	public void callBackForRestart(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		InputResult result = application.getDialogInputResult();
		if(result.input == 4) {
			dialogShowed=false;
      ((WuerthAutoApplication)application).startOnlineUpdate(session, params, xmlContainer);
    } else {
      startRegInfo(session, params, xmlContainer);
		}
	}
	
	/**
	 * Rebuilds the status tab and requests a value update, as the non-update answer of the restart
	 * dialog needs.
	 */
	private void startRegInfo(Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		reg_info(session, params, xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Fills the profile combobox with one row per distinct application among the visible articles
	 * (SHOWFLAG 1), for every language. It also resets the time combobox to its placeholder.
	 */
	private void fillRAMLists(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		Hashtable tmp_hash = new Hashtable();
		profilRAMList.clearListRows();
		timeRAMList.clearListRows();
		
		// Placeholder rows get id 1 in both lists. Real profile rows start at 2, which is why
		// selectProfil ignores row 1.
		profilRAMList.insertListRow(new PDAppServerListRow(1,new String[]{"","","0",application.getLabel("#SELECT_PROFIL#"),""},new String[]{"APPLICATION","PROFIL_CODE","ART_ID","ART_DESC","APPLICATION_KEY"}));
		timeRAMList.insertListRow(new PDAppServerListRow(1,new String[]{application.getLabel("#SELECT_TIME#"),"0"},new String[]{"ART_TIME","ART_ID"}));
		
		WOW_NewTimeList.clearFilter();
		// The language filter is switched off so the profile list covers all languages.
		WOW_NewTimeList.disableLanguageFilter();
		if(session.companyID != 0)
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
		else
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
		WOW_NewTimeList.setFilter("SHOWFLAG",PDAppServerList.FILTER_EQUAL,new String[]{"1"});
		
		PDAppServerListRow[] tmp_list = WOW_NewTimeList.getBlockDataByIndex(0,-1,new String[]{"ART_ID","ART_DESC","ART_TIME","ART_NR","APPLICATION","APPLICATION_KEY","PROFIL_CODE"});
		if(tmp_list != null){
			int profil_id = 1;
			for(int i=0;i<tmp_list.length;i++){
				// The first article seen for each APPLICATION value supplies the profile row's
				// code, article id, description and key, and later articles of the same
				// application are skipped.
				if(!tmp_hash.containsKey(tmp_list[i].row_data[4])){
					profil_id++;
					profilRAMList.insertListRow(new PDAppServerListRow(profil_id,
							new String[]{tmp_list[i].row_data[4],tmp_list[i].row_data[6],tmp_list[i].row_data[0],tmp_list[i].row_data[1],tmp_list[i].row_data[5]},
							new String[]{"APPLICATION","PROFIL_CODE","ART_ID","ART_DESC","APPLICATION_KEY"}));
					tmp_hash.put(tmp_list[i].row_data[4],tmp_list[i].row_data[4]);
				}
			}
		}
		
	}

	/**
	 * Loads the time choices for one application: one row per distinct time label among its
	 * articles whose SHOWFLAG is not "0". Articles with SHOWFLAG "2" are offered only while no
	 * stored free code uses one of their profile codes.
	 */
	private void fillTimeRAMList(String application_id , Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		int time=0;
		timeRAMList.clearListRows();
		// The placeholder row uses id 1, the same id setValue("1") selects at the end.
		timeRAMList.insertListRow(new PDAppServerListRow(1,new String[]{application.getLabel("#SELECT_TIME#"),"0",""},new String[]{"ART_TIME","ART_ID","ONLINE_FLAG"}));

		WOW_NewTimeList.clearFilter();
		WOW_NewTimeList.disableLanguageFilter();
		if(session.companyID != 0)
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_EQUAL,new String[]{session.companyID+""});
		else
			WOW_NewTimeList.setFilter("WUERTH_COMPANY_ID",PDAppServerList.FILTER_NOT_EQUAL,getStringArray(System.getProperty("article_for_companys_not_show"),","));
		
		WOW_NewTimeList.setFilter("APPLICATION",PDAppServerList.FILTER_EQUAL,new String[]{application_id});

		WOW_NewTimeList.setFilter("SHOWFLAG",PDAppServerList.FILTER_NOT_EQUAL,new String[]{"0"});
		
		PDAppServerListRow[] tmp_list = WOW_NewTimeList.getBlockDataByIndex(0,-1,new String[]{"ART_ID","ART_DESC","ART_TIME","ART_NR","APPLICATION","APPLICATION_KEY","PROFIL_CODE","ONLINE_FLAG","SHOWFLAG"});
		if(tmp_list != null){
			
			// Profilcodes der Eintraege mit SHOWFLAG 2
			Hashtable show_flag_2=new Hashtable();
			
			// Collects the profile codes of all SHOWFLAG "2" rows first, so each such row can be
			// checked against every stored free code.
			for(int i=0; i<tmp_list.length;i++) {
				if(tmp_list[i].row_data[8].equals("2")) {
					show_flag_2.put(tmp_list[i].row_data[6],tmp_list[i]);
				}
			}
	
			Hashtable tmp_timelist = new Hashtable();
			
			
			for(int i=0;i<tmp_list.length;i++){
				// A SHOWFLAG "2" row is offered only when no stored FREECODE with at least three
				// hyphen parts has a second part equal to any collected profile code. If the
				// registration list returns null, the row is not offered.
				if(tmp_list[i].row_data[8].equals("2")) {
					// Die Freecodes holen und prüfen ob der Code schon vergeben worden ist
					
					WOW_RegistrationList.clearFilter();
					PDAppServerListRow[] rows=WOW_RegistrationList.getBlockDataByIndex(0,-1,new String[]{"FREECODE"});
					if(rows!=null) {
						boolean exists=false;
						for(int j=0;j<rows.length;j++) {
							String[] free_code = getStringArray(rows[j].row_data[0],"-");
							if(free_code.length > 2) {
								if(show_flag_2.containsKey(free_code[1])) {
									exists=true;
									break;
								}
							}
						}
						
						// Rows are deduplicated on the untranslated time key, and the first row
						// for each key wins.
						if((!exists) && (!tmp_timelist.containsKey(tmp_list[i].row_data[2]))) {
							// Each time row keeps the id of its article record, which addArticle
							// later uses as a record id.
							PDAppServerListRow row = new PDAppServerListRow(tmp_list[i].row_id,
									new String[] {application.getLabel(tmp_list[i].row_data[2]),tmp_list[i].row_data[0],tmp_list[i].row_data[7],tmp_list[i].row_data[3]},
									new String[] {"ART_TIME","ART_ID","ONLINE_FLAG","ART_NR"});
							tmp_timelist.put(tmp_list[i].row_data[2],row);
							timeRAMList.insertListRow(row);
							time = tmp_list[i].row_id; 
						}
					}
				} else {
					if(!tmp_timelist.containsKey(tmp_list[i].row_data[2])) {
						PDAppServerListRow row = new PDAppServerListRow(tmp_list[i].row_id,
								new String[] {application.getLabel(tmp_list[i].row_data[2]),tmp_list[i].row_data[0],tmp_list[i].row_data[7],tmp_list[i].row_data[3]},
								new String[] {"ART_TIME","ART_ID","ONLINE_FLAG","ART_NR"});
						tmp_timelist.put(tmp_list[i].row_data[2],row);
						timeRAMList.insertListRow(row);
						time = tmp_list[i].row_id; 
					}
				}
			}
		}
		
		// Leaves the placeholder selected, so selectProduct has to run before an article number is
		// filled in.
		combobox_time.setValue("1");
	}
	
	/**
	 * Labels of parts whose free code yielded no expiry date. fillRegistrationRAMList fills it,
	 * and reg_grid_convertVirtualListRow marks these rows in red with a leading " * ". The table
	 * is a field and keeps its entries across rebuilds.
	 */
	Hashtable not_activated_parts = new Hashtable();
	
	/**
	 * Sorts every registration record into activated parts (an entered five-part free code) or
	 * requested parts (a PERIOD other than "0"), then rebuilds the grid: a header, the activated
	 * rows sorted by label, a spacer, a header, the requested rows sorted by description, and a
	 * trailer.
	 */
	private void fillRegistrationRAMList(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		selected_id = 0;
		Hashtable activated_parts = new Hashtable();
		Hashtable asked_parts = new Hashtable();
		WOW_RegistrationList.clearFilter();
		String hardwareDescriptor = "";
		// Each row has these 20 fields, and the grid rows built below add ART_DESC as a 21st.
		PDAppServerListRow[] rows = WOW_RegistrationList.getBlockDataByIndex(0, -1, new String[]{"OLDCLIENTNR","NEWCLIENTNR","REGCODE","FREECODE","COMPANY","NAME","CITY","ZIP","ADDRESS","TEL","FAX","EMAIL","PERIOD","REGDATE","LASTDATE","CADDRESS","WADDRESS","EXPDATE","WUERTH_COMPANY_ID","PD_LANGUAGES_ID"});
		if(rows != null){
			String oldClientNr ="";
		  	String contactName = "";			
			if(rows.length >= 1) {
			  	oldClientNr = rows[0].row_data[0];
			  	contactName = rows[0].row_data[5];
      }
			// One registration code is derived from the first row's old client number and contact
			// name, and it is used for the expiry check of every activated code.
			hardwareDescriptor = ((WuerthAutoApplication)application).getRegistrationCode(session, oldClientNr, contactName);		 	
			for(int i = 0;i < rows.length;i++){
				// Codes entered on the status tab split into five hyphen parts. More than two
				// parts means an activated code, whose second part is the profile code.
				String[] row_arr = getStringArray(rows[i].row_data[3],"-");
				if(row_arr.length > 2){
					// replaceKey turns a few fixed keys into full profile codes, and
					// getTextsForProfilCode then yields the labels of every part that code
					// unlocks.
					String t[] = getTextsForProfilCode(replaceKey(row_arr[1],session),session);
					GregorianCalendar expired = StarterRun.getApplicationExpireDate(hardwareDescriptor,rows[i].row_data[3],row_arr[1]);
					for(int l=0;l<t.length;l++){
						if(!activated_parts.containsKey(t[l])){
							// One grid row per label. The id is offset by 1000000000, so record 12
							// with its second label (l equals 1) gets id 1000000013, and
							// selectedRow treats such rows as not printable.
							activated_parts.put(t[l],new PDAppServerListRow(
									1000000000+rows[i].row_id+l,
									new String[]{rows[i].row_data[0],rows[i].row_data[1],rows[i].row_data[2],rows[i].row_data[3],rows[i].row_data[4],rows[i].row_data[5],rows[i].row_data[6],rows[i].row_data[7],rows[i].row_data[8],rows[i].row_data[9],rows[i].row_data[10],rows[i].row_data[11],rows[i].row_data[12],rows[i].row_data[13],rows[i].row_data[14],rows[i].row_data[15],rows[i].row_data[16],rows[i].row_data[17],rows[i].row_data[18],rows[i].row_data[19],t[l]},
									new String[]{"OLDCLIENTNR", "NEWCLIENTNR", "REGCODE","FREECODE","COMPANY","NAME","CITY","ZIP","ADDRESS","TEL","FAX","EMAIL","PERIOD","REGDATE","LASTDATE","CADDRESS","WADDRESS","EXPDATE","WUERTH_COMPANY_ID","PD_LANGUAGES_ID","ART_DESC"}));
							
							if(expired == null){
								not_activated_parts.put(t[l],"");
							}
						}else{
							// A label seen again merges into its first row: the earliest REGDATE
							// and the latest EXPDATE are kept, and an EXPDATE equal to the fixed
							// date that the grid shows as #blocked# always replaces the kept one.
							PDAppServerListRow row = (PDAppServerListRow)activated_parts.get(t[l]);
							if(row != null){
								if(getLong(rows[i].row_data[13]) < getLong(row.row_data[13]))
									row.row_data[13] = rows[i].row_data[13];
								
								if((getLong(rows[i].row_data[17]) > getLong(row.row_data[17])) || (getLong(rows[i].row_data[17]) == convertDateToLong("19120825","yyyyMMdd")))
									row.row_data[17] = rows[i].row_data[17];
							}
							activated_parts.put(t[l],row);
							
							// The most recently processed code for a label decides its marking: a
							// null expiry marks it as not activated, and any expiry clears the
							// mark.
							if(expired == null){
								not_activated_parts.put(t[l],"");
							}else{
								not_activated_parts.remove(t[l]);
							}
						}
					}					
				}else{
					// Requested rows look up their article record by PERIOD id and are keyed by
					// its description, so two requests for the same article collapse into the last
					// one.
					if(!"0".equals(rows[i].row_data[12])){
						String[] art = WOW_NewTimeRecord.getFieldsByRecordID(new String[]{"ART_DESC","PROFIL_CODE"},getInt(rows[i].row_data[12]));
						asked_parts.put(art[0],new PDAppServerListRow(rows[i].row_id,new String[]{rows[i].row_data[0],rows[i].row_data[1],rows[i].row_data[2],rows[i].row_data[3],rows[i].row_data[4],rows[i].row_data[5],rows[i].row_data[6],rows[i].row_data[7],rows[i].row_data[8],rows[i].row_data[9],rows[i].row_data[10],rows[i].row_data[11],rows[i].row_data[12],rows[i].row_data[13],rows[i].row_data[14],rows[i].row_data[15],rows[i].row_data[16],rows[i].row_data[17],rows[i].row_data[18],rows[i].row_data[19],art[0]},new String[]{"OLDCLIENTNR", "NEWCLIENTNR", "REGCODE","FREECODE","COMPANY","NAME","CITY","ZIP","ADDRESS","TEL","FAX","EMAIL","PERIOD","REGDATE","LASTDATE","CADDRESS","WADDRESS","EXPDATE","WUERTH_COMPANY_ID","PD_LANGUAGES_ID","ART_DESC"}));
					}
				}
			}
		}
		
		// The whole grid is rebuilt each time. Header, spacer and trailer rows use fixed ids from
		// 1000000001 up, which selectedRow excludes.
		registrationRAMList.clearListRows();
		
		if(activated_parts.size() != 0){
			Object[] obj = activated_parts.keySet().toArray();
			Arrays.sort(obj);
			// The header row always appears with the translated #ACTIVATED_REGISTRATION# label,
			// grey background and bold black font, even when no part is activated.
			registrationRAMList.insertListRow(new PDAppServerListRow(1000000001,new String[]{application.getLabel("#ACTIVATED_REGISTRATION#"),"","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"},new String[]{"C0C0C0","C0C0C0","C0C0C0","C0C0C0"},new PDAppServerXMLFontTag[]{new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD)}));
			for(int i = 0;i<obj.length;i++){
				PDAppServerListRow row = (PDAppServerListRow)activated_parts.get(obj[i]);
				registrationRAMList.insertListRow(row);
			}
		}else{
			registrationRAMList.insertListRow(new PDAppServerListRow(1000000001,new String[]{application.getLabel("#ACTIVATED_REGISTRATION#"),"","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"},new String[]{"C0C0C0","C0C0C0","C0C0C0","C0C0C0"},new PDAppServerXMLFontTag[]{new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD)}));
		}
		
		if(asked_parts.size() != 0){
			Object[] obj = asked_parts.keySet().toArray();
			Arrays.sort(obj);
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000002,new String[]{"","","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"}));
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000003,new String[]{application.getLabel("#ASKED_REGISTRATION#"),"","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"},new String[]{"C0C0C0","C0C0C0","C0C0C0","C0C0C0"},new PDAppServerXMLFontTag[]{new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD)}));
			for(int i = 0;i<obj.length;i++){
				PDAppServerListRow row = (PDAppServerListRow)asked_parts.get(obj[i]);
				// The first requested row in sorted order becomes selected_id, which reg_info uses
				// as the default selection.
				if(this.selected_id == 0)
					this.selected_id = row.row_id;
				registrationRAMList.insertListRow(row);
			}
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000004,new String[]{"","","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"}));
		}else{
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000002,new String[]{"","","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"}));
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000003,new String[]{application.getLabel("#ASKED_REGISTRATION#"),"","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"},new String[]{"C0C0C0","C0C0C0","C0C0C0","C0C0C0"},new PDAppServerXMLFontTag[]{new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("000000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD)}));
			registrationRAMList.insertListRow(new PDAppServerListRow(2000000004,new String[]{"","","",""},new String[]{"ART_DESC","REGDATE","EXPDATE", "WADDRESS"}));
		}
		
		
	}
	
	/**
	 * Applies a visibility state to seven of the buttons and renders them. An external print
	 * component forces both of the mask's print buttons to hidden, whatever states were passed.
	 */
	private void changeButtonStatus(String backBtn1, String backBtn2, String registerBtn, String freeBtn, String printBtn, String onlineBtn, String printBtn_1, String deleteBtn, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		button_backBtn1.setVisibleState(backBtn1);
		button_backBtn2.setVisibleState(backBtn2);
		button_registerBtn.setVisibleState(registerBtn);
		button_freeBtn.setVisibleState(freeBtn);
		button_printBtn.setVisibleState(printBtn);
		button_printBtn_1.setVisibleState(printBtn_1);		
		button_deleteBtn.setVisibleState(deleteBtn);
		
		if(printInterface != null){
			button_printBtn.setVisibleStateHidden();
			button_printBtn_1.setVisibleStateHidden();
		}
		
		xmlContainer.insertValue(button_backBtn1.show(params));
		xmlContainer.insertValue(button_backBtn2.show(params));
		xmlContainer.insertValue(button_registerBtn.show(params));
		xmlContainer.insertValue(button_freeBtn.show(params));
		xmlContainer.insertValue(button_printBtn.show(params));
		xmlContainer.insertValue(button_printBtn_1.show(params));
		xmlContainer.insertValue(button_deleteBtn.show(params));
	}
	
	/**
	 * Formats each grid row for display. Columns 0 to 3 are the description, registration date,
	 * expiry and the extra address-derived value, in the order of the header rows. Each step has
	 * its own try block, so a header row with empty values stays as it is.
	 */
	@Override
	protected PDAppServerListRow reg_grid_convertVirtualListRow(PDAppServerListRow listRow)
	{
		if(listRow == null)
			return null;
		try{
			// Descriptions listed in not_activated_parts get a " * " prefix and red bold fonts in
			// all four columns.
			if(not_activated_parts.containsKey(listRow.row_data[0])){
				listRow.row_data[0] = " * "+listRow.row_data[0];
				listRow.fonts = new PDAppServerXMLFontTag[]{new PDAppServerXMLFontTag("FF0000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("FF0000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("FF0000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD),new PDAppServerXMLFontTag("FF0000",PDAppServerXMLFontTag.ftARIAL,13,PDAppServerXMLFontTag.fsBOLD)};
			}
		}catch(Exception e){}
		
		try{
			// Registration dates are stored as longs and shown as dd.MM.yyyy. An empty value
			// throws and is left unchanged.
			listRow.row_data[1] = convertLongToDateString(new Long(listRow.row_data[1]).longValue(),"dd.MM.yyyy");
		}catch(Exception e){}
		
		try{
			// The fixed long written by reg_addfreecode shows as #unlimited#, the fixed blocked
			// date shows as #blocked#, and any other value as dd.MM.yyyy.
			if("178274728800000".equals(listRow.row_data[2])){
				listRow.row_data[2] = application.getLabel("#unlimited#");
			}else if("19120825".equals(convertLongToDateString(Long.parseLong(listRow.row_data[2]),"yyyyMMdd")))
				listRow.row_data[2] = application.getLabel("#blocked#");
			else
				listRow.row_data[2] = convertLongToDateString(new Long(listRow.row_data[2]).longValue(),"dd.MM.yyyy");
		}catch(Exception e){}
		
		try{
			String tmp_eud = "";
	   	// Looks for an "eud" marker and reads the yyyyMMdd text between it and the next "|". For
	   	// "...eudYYYYMMDD|..." the result is the #until# label followed by that month and year as
	   	// MM.yyyy.
	   	int pos_eud = listRow.row_data[3].indexOf("eud");
	   	long eud = 0;
	   	if(pos_eud != -1){
	   		tmp_eud = listRow.row_data[3].substring(pos_eud+3,listRow.row_data[3].indexOf("|",pos_eud));
	   		eud = convertDateToLong(tmp_eud,"yyyyMMdd");
	   	}
	   	
	   	// Without a marker, a row that has an expiry shows " - ". The two fixed marker values show
	   	// as #unlimited# and #blocked#, and any other parsed date as the until text.
	   	if("".equals(tmp_eud) && !"".equals(listRow.row_data[2])){
	   		listRow.row_data[3] = " - ";
	   	}else if("20991231".equals(tmp_eud)){
		 		listRow.row_data[3] = application.getLabel("#unlimited#");	
		 	}else if("19120825".equals(tmp_eud)){
				listRow.row_data[3] = application.getLabel("#blocked#");
			}else if(eud != 0){
		 		listRow.row_data[3] = application.getLabel("#until#")+": "+convertLongToDateString(eud,"MM.yyyy");
		 	}
	   }catch(Exception e){}
		 	
		return listRow;
	}
	
	private String checkStringLength(String inString, int fixedlength){
		if(inString.length() > fixedlength)
			return inString.substring(0,fixedlength-1);
		else
			return inString;
	}
	
	private String convertNewClientNr(String inString){
		char[] b = inString.toCharArray();
		
		for(int i = 0;i<b.length;i++)
		{
			if(b[i] != '0')
				return inString.substring(i);
		}
		return "";
	}
	
	/**
	 * Cache of translated fragment description to fragment code. It is loaded on first use and
	 * then kept for the life of this mask instance.
	 */
	Hashtable tmp_fragments = null;
	
	/**
	 * Returns, sorted, the translated names of all fragments covered by the profile code. A
	 * fragment counts on exact equality, or, for every template style except one, when all its
	 * bits are set in the code.
	 */
	private String[] getTextsForProfilCode(String profilcode,Session session) throws PDAppServerException{
		if(tmp_fragments == null){
			tmp_fragments = new Hashtable();
			WOW_ProfilCodeFragmentsList.clearFilter();
			PDAppServerListRow[] rows = WOW_ProfilCodeFragmentsList.getBlockDataByIndex(0,-1,new String[]{"WP_PROFIL_FRAGMENT_DESC","WP_PROFIL_FRAGMENT"});
			if(rows != null){
				for(int i = 0;i < rows.length;i++){
					// Keys are translated labels, so two fragments with the same label keep only
					// the last one loaded.
					tmp_fragments.put(application.getLabel(rows[i].row_data[0]),rows[i].row_data[1]);
				}
			}
		}
	
		Vector v = new Vector();
		Enumeration elements = tmp_fragments.keys();
		while(elements.hasMoreElements()){
			String key = (String)elements.nextElement();
			String fragment = (String)tmp_fragments.get(key);
			if(fragment.equals(profilcode)){
				v.add(key);	
			}else if(isFragmentInProfilCode(fragment,profilcode) && (!".brarolin".equals(session.templateStyle))){
				v.add(key);
			}
		}
		
		String[] tmp = (String[])v.toArray(new String[0]);
		Arrays.sort(tmp);
		
		return tmp;
	}
	
	/**
	 * True when both codes have the same length and every bit set in the fragment is also set in
	 * the profile code, block by block. A fragment with no bits set always passes.
	 */
	private boolean isFragmentInProfilCode(String fragment, String profilcode){
		if(fragment.length()  != profilcode.length())
			return false;
		long[] frag = convertStringToPermissionCode(fragment);
		long[] prof = convertStringToPermissionCode(profilcode);
		
		boolean include = true;
		for(int i =0;i<frag.length;i++){
			// Each 12-character block packs into 60 bits (12 times 5), so only bits 0 to 59 are
			// tested.
			for(int j =0;j<60;j++){
				if((frag[i]&(1L<<j)) != 0){
					if((frag[i]&(1L<<j)) == (prof[i]&(1L<<j)))
						include = include & true;
					else
						include = include & false;
				}
			}
		}
		
		if(include)
			return true;
		else
			return false;
	}
	
	/**
	 * Packs a code into longs, 12 characters per long, at 5 bits per character, after
	 * upper-casing. A 13-character string gives two longs, the second holding one character. An
	 * empty string gives one zero. Characters outside both ranges are skipped without shifting.
	 * For example "2A" packs to (0 << 5) | 8, which is 8.
	 */
	private long[] convertStringToPermissionCode(String inString){
    long pcode;
    char ch[];
    int len;
    
    inString = inString.toUpperCase();
    
    len = inString.length()/12;
    if(len*12 < inString.length())
    	len++;
    
    long[] permissionCodes;
    if(len == 0)
    	permissionCodes = new long[1];
    else
    	permissionCodes = new long[len];

    for(int h = 0;h<len;h++)
    {
    	if((h+1)*12 > inString.length())
    		ch = inString.substring(h*12,inString.length()).toCharArray();
    	else
    		ch = inString.substring(h*12,(h+1)*12).toCharArray();
    	        
    	pcode = 0;                               
    	for (int i=0;i<ch.length;i++){
    		// '2'-'9' -> 0-7, 'A'-'X' -> 8-31, je 5 Bit
    		if ((ch[i]>='2')&&(ch[i]<='9'))
    			pcode = (pcode << 5)|(ch[i]-50);
    		else if ((ch[i]>='A')&&(ch[i]<='X'))
    			pcode = (pcode << 5)|(ch[i]-57);
    	}
    	permissionCodes[h] = pcode;
    }
      
		return permissionCodes;
	}
	
	/**
	 * Expands a few fixed product keys into profile-code strings whose characters depend on the
	 * session language and on three configuration flags. Any other key, or any exception, returns
	 * the key unchanged.
	 */
	private String replaceKey(String key,Session session){
   	try{
		String kamm_aw = application.getConfigurationParameter(session,"kamm_aw");
		String saxon = application.getConfigurationParameter(session,"saxon");
		String carsoft = application.getConfigurationParameter(session,"carsoft");
		// The descriptor is the first 15 characters of the registration code. A flag equal to it
		// counts as enabled, and "no" or any other value counts as disabled.
		String descriptor = application.getRegistrationCode(session).substring(0,15);
		// If any of the three flags is unset, they are taken from a properties file in the root
		// directory. Each module key present sets its flag to the descriptor and an absent key
		// sets it to "no". The file is then deleted and the flags are stored, so this runs once.
		if("".equals(kamm_aw) || "".equals(saxon) || "".equals(carsoft)){
		try{
			File f = new File(session.getStringParam("root_dir")+"/torreza.modules.old");
			FileInputStream fis = new FileInputStream(f);
			Properties config = new Properties();
			config.load(fis);
			fis.close();
			if(config.containsKey("kamm_aw_module"))
				kamm_aw = descriptor;
			else
				kamm_aw = "no";
			if(config.containsKey("saxon_au_module"))	
      	saxon = descriptor;
      else
				saxon = "no";
        
			if(config.containsKey("carsoft_module"))
				carsoft = descriptor;
			else
				carsoft = "no";
        		
        		config = null;
				f.delete();
							
				application.setConfigurationParameter(session,"kamm_aw",kamm_aw);
				application.setConfigurationParameter(session,"saxon",saxon);
				application.setConfigurationParameter(session,"carsoft",carsoft);
			}catch(Exception ex_){
				// If reading the file fails, only the first flag is decided, by language: language
				// 1 enables it and every other language sets it to "no".
				if(session.languageID == 1)
					kamm_aw = descriptor;
				else
					kamm_aw = "no";
			}
		}
			String kba_selection = "";
			// The selection characters are chosen by session language and flag state, and then
			// spliced into the fixed templates below.
			if(session.languageID == 1)
				kba_selection = "q";
			else
				kba_selection = "i";				

			String pkk_data = "";
			if((session.languageID == 4) || (session.languageID == 5) || (session.languageID == 10))
				pkk_data = "x";
			else
				pkk_data = "w";

			String kamm_aw_selection = "";
			if(descriptor.equals(kamm_aw))
				kamm_aw_selection = "w";
			else
				kamm_aw_selection = "u";

			String saxon_au_selection = "";
			if(descriptor.equals(saxon))
				saxon_au_selection = "d";
			else
				saxon_au_selection = "9";
			String carsoft_selection = ""; 	
				if(descriptor.equals(carsoft))
					carsoft_selection = "x";
				else
					carsoft_selection = "r";
			
				if("WOWEASY".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i232"+saxon_au_selection+"x"+kamm_aw_selection+"i2222229";
				else if("WOWCD01".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i232"+saxon_au_selection+"x"+kamm_aw_selection+carsoft_selection+"hpxxwx9";
				else if("WOWBASIC".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i222"+saxon_au_selection+"x"+kamm_aw_selection+"22222229";
				else if("WOWBMW".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i2329xwvhpxxwx9";
				else if("WOWMB".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i2329xwthpxxwx9";
				else if("WOWMBBMW".equals(key))
					return "v"+pkk_data+"ptxwph"+kba_selection+"i2329xwxhpxxwx9";
				else
					return key;
				
			}catch (Exception e){
				return key;
			}
		}

	/**
	 * The value of the tab strip as last reported by onTabPageChanged. It starts empty, so print
	 * does nothing until a tab change arrives.
	 */
	private String activeTab = "";
	private InternalGUIComponentInterface printInterface;

	@Override
	public void onTabPageChanged(Session plugin, Hashtable poQueryHash, XMLDisplayPluginContainer container) throws PDAppServerException{
		activeTab = getValue();
	}
	
	/**
	 * Routes an external print request by active tab: the status tab prints the selected request,
	 * the article tab prints the new request, and the form tab prints nothing.
	 */
	@Override
	public void print(Session plugin, Hashtable poQueryHash, XMLDisplayPluginContainer container) throws PDAppServerException{
		if(!"reg_form".equals(activeTab))
		{
			if("reg_info".equals(activeTab))
				printAskedRegistration(plugin,poQueryHash,container);
			else if("articleSelection".equals(activeTab))
				reg_print(plugin,poQueryHash,container);
		}
	}

	/**
	 * Registers the external print component and hides both of the mask's own print buttons at
	 * once. From then on, the handlers switch that component instead.
	 */
	@Override
	public void setPrintButtonInterface(InternalGUIComponentInterface guiComponentInterface, Session session, Hashtable querys, XMLDisplayPluginContainer container) throws PDAppServerException{
		this.printInterface = guiComponentInterface;
		this.button_printBtn.setVisibleStateHidden();
		this.button_printBtn_1.setVisibleStateHidden();
		container.insertValue(button_printBtn.show(querys));
		container.insertValue(button_printBtn_1.show(querys));
		container.setDrawModeValueupdate();
	}
}
