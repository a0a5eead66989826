/*
 * Runs the online update page and handles the callbacks it raises: show and setUpdateNumber build
 * an OnlineUpdateControl from stored registration rows, system properties and configuration
 * parameters, and render it. The start, error, ready, permissions, registrations and cancel
 * handlers all use that same updateControl field and the existingRegistrationRows snapshot, so one
 * of those two methods must have run first in this mask instance. Button and checkbox states are
 * switched in fixed groups and sent back as value updates. Registration data returned through the
 * control is written into the registration records in a sequence of backup, delete, rewrite,
 * checksum check, then keep or restore.
 */
package torreza.masks;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import JavaStarter.StarterRun;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.OnlineUpdateControl;
import calvonix.serverside.OnlineUpdateControlInfo;

public class Mask_onlineupdatemaskImpl extends Mask_onlineupdatemaskStub
{
  
	/**
	 * Rebuilt on every call to show and setUpdateNumber; every other handler dereferences it
	 * without a null check.
	 */
	OnlineUpdateControl updateControl;
  /**
   * Starts as QUICK_CHECK; the "update_mode" mask parameter or onRepair can replace it, and
   * onUpdateReady branches on it.
   */
  String updateMode = "QUICK_CHECK";
  /**
   * Filled only when the session carries a short_freecode parameter.
   */
  String shortFreeCode = "";
	/**
	 * The position of each name is the index contract for row_data everywhere below, e.g. 0
	 * OLDCLIENTNR, 2 REGCODE, 3 FREECODE, 16 WADDRESS, 17 EXPDATE, 18 company ID, 19
	 * PD_LANGUAGES_ID, 20 REG_ID; reordering it breaks every numeric index in this class. The
	 * trailing comma is legal in a Java array initializer and adds no element.
	 */
	String[] registrationFieldNames = new String[] {"OLDCLIENTNR", "NEWCLIENTNR", "REGCODE", "FREECODE", "COMPANY", "NAME", "CITY", "ZIP", "ADDRESS", "TEL", "FAX", "EMAIL", "PERIOD", "REGDATE",
            																			 "LASTDATE", "CADDRESS", "WADDRESS", "EXPDATE", "WUERTH_COMPANY_ID", "PD_LANGUAGES_ID", "REG_ID",
                                                  };
  /**
   * Columns written for the second and later registrations; its positions 0 to 6 are filled from
   * full-row indices 2, 3, 12, 13, 16, 17 and 20.
   */
  String[] onlyRegFieldNames = new String[] {"REGCODE", "FREECODE", "PERIOD", "REGDATE", "WADDRESS", "EXPDATE", "REG_ID"};
  /**
   * Snapshot taken by show or setUpdateNumber; getClientID reads it and onUpdateRegistrationSta
   * deletes these records by row_id before writing new ones.
   */
  PDAppServerListRow[] existingRegistrationRows = null;
  
  
  public Mask_onlineupdatemaskImpl(Session session, String instance) throws PDAppServerException
  {
    super(session, instance);
  }
  
  
	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
			// Outside development mode the manual client number field and its button are hidden.
			if (!PDBasicObject.DEVELOPMENT_MODE)
      {
				edit_update_number.setVisibleStateHidden();
				button_update_button.setVisibleStateHidden();
			  
				xmlContainer.insertValue(edit_update_number.show(params));
				xmlContainer.insertValue(button_update_button.show(params));
      }
			
			// Binds the control to this mask under the name "versionupdate" and the real session
			// id.
			updateControl = new OnlineUpdateControl(new OnlineUpdateControlInfo(this,"versionupdate",session.realSessionID));

			// Repair mode is preset either for the ".rac" template style or when the system
			// property is "true"; both branches tick the checkbox and call onRepair, which sets
			// updateMode to ONLINE_UPDATE and stores it as the "update_mode" mask parameter read
			// again further down.
			if (".rac".equals(session.templateStyle)) {
			    checkbox_repair.setValue("1");
			    xmlContainer.insertValue(checkbox_repair.show(params));
			    onRepair(session, params, xmlContainer);
			} else if (getBool(System.getProperty("basic_system.mark_repair_in_onlineupdate", "false"))) {
			   checkbox_repair.setValue("1");
			   xmlContainer.insertValue(checkbox_repair.show(params));
			   onRepair(session, params, xmlContainer);
			}
			button_closeBtn.setVisibleStateHidden();
	    xmlContainer.insertValue(button_closeBtn.show(params));
	    button_tryagainBtn.setVisibleStateHidden();
	    xmlContainer.insertValue(button_tryagainBtn.show(params));
	    
			// Clearing the filter first makes the read below cover all registration rows rather
			// than a previously filtered subset.
			WOW_RegistrationList.clearFilter();
			existingRegistrationRows = WOW_RegistrationList.getBlockDataByIndex(0, -1, registrationFieldNames);
			if(existingRegistrationRows != null)
      {
				String[] reg_infos = new String[existingRegistrationRows.length];
				for(int i = 0; i < existingRegistrationRows.length; i++)
				{
					// Each registration contributes "REGCODE,FREECODE"; two rows give a two-entry
					// array such as {"R1,F1", "R2,F2"}.
					reg_infos[i] = (String)existingRegistrationRows[i].row_data[2] + "," + (String)existingRegistrationRows[i].row_data[3]; 
				}
				// With zero rows the control is given no registration list at all.
				if(reg_infos.length != 0)
				   updateControl.setRegistrationInfos(reg_infos);
				
				if( existingRegistrationRows.length > 0 )
				{
					// The system property update.client_nr, when set, replaces the stored
					// OLDCLIENTNR of the first row.
					String update_client_nr = System.getProperty("update.client_nr",existingRegistrationRows[0].row_data[0]);
					// Customer data comes from the first row only, and the argument order differs
					// from the column order: EXPDATE (17) comes before CADDRESS (15), then
					// PD_LANGUAGES_ID (19), the client ID extracted from the WADDRESS of any row,
					// and finally the company ID (18).
					updateControl.setCustomInfo(update_client_nr,
							existingRegistrationRows[0].row_data[1],
							existingRegistrationRows[0].row_data[4],
							existingRegistrationRows[0].row_data[5],
				      existingRegistrationRows[0].row_data[6],
				      existingRegistrationRows[0].row_data[7],
				      existingRegistrationRows[0].row_data[8],
				      existingRegistrationRows[0].row_data[9],
				      existingRegistrationRows[0].row_data[10],
				      existingRegistrationRows[0].row_data[11],
				      existingRegistrationRows[0].row_data[12],
				      existingRegistrationRows[0].row_data[13],
				      existingRegistrationRows[0].row_data[14],
				      existingRegistrationRows[0].row_data[17],
				      existingRegistrationRows[0].row_data[15],
				      existingRegistrationRows[0].row_data[19],
				      this.getClientID(),
				      existingRegistrationRows[0].row_data[18]);
				}
      }
			
			
			// The primary URL property is added unconditionally; the two alternates are appended
			// only when their properties exist, giving one to three entries.
			Vector urls = new Vector();
			urls.addElement(System.getProperty("torreza.onlineUpdateUrl"));
			if(System.getProperty("torreza.onlineUpdateUrl_alt1",null) != null)
				urls.addElement(System.getProperty("torreza.onlineUpdateUrl_alt1"));
			if(System.getProperty("torreza.onlineUpdateUrl_alt2",null) != null)
        urls.addElement(System.getProperty("torreza.onlineUpdateUrl_alt2"));
			
			updateControl.setUrl((String[])urls.toArray(new String[0]));
			
      // A non-empty "update_mode" mask parameter overrides the field, so a mode chosen earlier by
      // onRepair survives a later show.
      if(!"".equals(getMaskStringParam("update_mode")))
      {
      	updateMode = getMaskStringParam("update_mode");
      }
      updateControl.setUpdateMode(updateMode);
      
      // The short free code is consumed once: it is removed from the session after being passed
      // on, so the next show does not repeat it.
      if(!"".equals(session.getStringParam("short_freecode")))
      {
      	shortFreeCode = session.getStringParam("short_freecode");
      	updateControl.setShortFreeCode(shortFreeCode);
      	session.rmvParam("short_freecode");
      }
            
      Vector additionalParamters = (Vector)getMaskParam("additionalParameters");
      if(additionalParamters != null)
      {
        updateControl.setAdditionalParameters(additionalParamters);
      }
      
      // The automatic-start flag is likewise one-shot and removed right after use.
      updateControl.setAutomaticStart(session.getBoolParam("automatic_start_online_update"));
      session.rmvParam("automatic_start_online_update");
      
      updateControl.setProxyAuth(application.getConfigurationParameter(session,"pr_serv"),
                                 application.getConfigurationParameter(session,"pr_port"),
                                 application.getConfigurationParameter(session,"pr_name"),
                                 application.getConfigurationParameter(session,"pr_pass"));
      
      // Three configuration values are handed over in a table keyed by their own parameter names.
      Hashtable configurations = new Hashtable();
      configurations.put("kamm_aw",application.getConfigurationParameter(session,"kamm_aw"));
      configurations.put("saxon",application.getConfigurationParameter(session,"saxon"));
      configurations.put("carsoft",application.getConfigurationParameter(session,"carsoft"));
      
      updateControl.setParamsfromConfiguration(configurations);
      
      updateControl.setVersionInformations(application.getAllowedModulesForOnlineUpdate(session, params, xmlContainer));
      // The control's init markup must be inserted after all setters above, since it is produced
      // from the state they set.
      xmlContainer.insertValue(updateControl.getInit());
      
			// show is the only method here that inserts the full mask layout; the handlers only
			// send value updates.
			xmlContainer.insertMask(getMaskLayout());			
  }
	
	@Override
	public void setUpdateNumber(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
	  // The manually entered client number is read before the control is rebuilt; an empty field
	  // falls back to the stored number below.
	  String update_number = edit_update_number.getValue();
		// Mirrors show, but enables start and cancel, skips repair, short free code and automatic
		// start handling, and redraws only values instead of the layout.
		updateControl = new OnlineUpdateControl(new OnlineUpdateControlInfo(this,"versionupdate",session.realSessionID));
		
			button_startBtn.setVisibleStateEnabled();
		  xmlContainer.insertValue(button_startBtn.show(params));
		  button_cancelBtn.setVisibleStateEnabled();
		  xmlContainer.insertValue(button_cancelBtn.show(params));
		  button_closeBtn.setVisibleStateHidden();
		  xmlContainer.insertValue(button_closeBtn.show(params));
		  button_tryagainBtn.setVisibleStateHidden();
		  xmlContainer.insertValue(button_tryagainBtn.show(params));
		  
		  WOW_RegistrationList.clearFilter();
		  existingRegistrationRows = WOW_RegistrationList.getBlockDataByIndex(0, -1, registrationFieldNames);
		  
			if(existingRegistrationRows != null)
      {
				String[] reg_infos = new String[existingRegistrationRows.length];
				for(int i = 0; i < existingRegistrationRows.length; i++)
				{
				  reg_infos[i] = (String)existingRegistrationRows[i].row_data[2] + "," + (String)existingRegistrationRows[i].row_data[3];
				}
				if(reg_infos.length != 0)
				   updateControl.setRegistrationInfos(reg_infos);

				if( existingRegistrationRows.length > 0 )
        {
          // Example: entering "12345" sends 12345 as client number; leaving the field empty sends
          // the stored OLDCLIENTNR of the first row.
          String update_client_nr = !"".equals(update_number)?update_number:existingRegistrationRows[0].row_data[0];
          // Unlike show, language and company ID come from the session here, not from the stored
          // row.
          updateControl.setCustomInfo(update_client_nr,
              existingRegistrationRows[0].row_data[1],
              existingRegistrationRows[0].row_data[4],
              existingRegistrationRows[0].row_data[5],
              existingRegistrationRows[0].row_data[6],
              existingRegistrationRows[0].row_data[7],
              existingRegistrationRows[0].row_data[8],
              existingRegistrationRows[0].row_data[9],
              existingRegistrationRows[0].row_data[10],
              existingRegistrationRows[0].row_data[11],
              existingRegistrationRows[0].row_data[12],
              existingRegistrationRows[0].row_data[13],
              existingRegistrationRows[0].row_data[14],
              existingRegistrationRows[0].row_data[17],
              existingRegistrationRows[0].row_data[15],
              session.languageID+"",
              this.getClientID(),
              session.companyID+"");
        }
      }
			
			Vector urls = new Vector();
      urls.addElement(System.getProperty("torreza.onlineUpdateUrl"));
      if(System.getProperty("torreza.onlineUpdateUrl_alt1",null) != null)
        urls.addElement(System.getProperty("torreza.onlineUpdateUrl_alt1"));
      if(System.getProperty("torreza.onlineUpdateUrl_alt2",null) != null)
        urls.addElement(System.getProperty("torreza.onlineUpdateUrl_alt2"));
            
			updateControl.setUrl((String [])urls.toArray(new String[0]));

	    if(!"".equals(getMaskStringParam("update_mode")))
      {
        updateMode = getMaskStringParam("update_mode");
      }
      updateControl.setUpdateMode(updateMode);
	    
      Vector additionalParamters = (Vector)getMaskParam("additionalParameters");
      if(additionalParamters != null)
      {
        updateControl.setAdditionalParameters(additionalParamters);
      }
			
      updateControl.setProxyAuth(application.getConfigurationParameter(session,"pr_serv"),
          application.getConfigurationParameter(session,"pr_port"),
          application.getConfigurationParameter(session,"pr_name"),
          application.getConfigurationParameter(session,"pr_pass"));
      
      Hashtable configurations = new Hashtable();
      configurations.put("kamm_aw",application.getConfigurationParameter(session,"kamm_aw"));
      configurations.put("saxon",application.getConfigurationParameter(session,"saxon"));
      configurations.put("carsoft",application.getConfigurationParameter(session,"carsoft"));
      
      updateControl.setParamsfromConfiguration(configurations);
      
      updateControl.setVersionInformations(application.getAllowedModulesForOnlineUpdate(session, params, xmlContainer));
      xmlContainer.insertValue(updateControl.getInit());
			
			xmlContainer.setDrawMode("valueupdate");     
  }
	
	/**
	 * Splits the WADDRESS column of each row on "|" and returns the text after "c_id" from the
	 * first matching part, scanning rows in order; returns "" when no part matches. Example:
	 * "|eud...|c_id4711|" yields "4711".
	 */
	private String getClientID()
	{
		for(int i = 0; i < existingRegistrationRows.length; i++)
		{
			String[] waddress = getStringArray((String)existingRegistrationRows[i].row_data[16],"|");
			for(int j = 0; j < waddress.length; j++)
			{
				// the client ID entry is stored as "c_id" followed by the ID
				int pos_c_id = waddress[j].indexOf("c_id");
        if(pos_c_id != -1)
        {
           return waddress[j].substring("c_id".length());
        }	
			}	
		}
		
		return "";
	}
	
	@Override
	public void onTryAgain(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
		// Same locked state as onUpdateStart, where only cancel can be used, and additionally
		// re-sends the control's own markup.
		button_cancelBtn.setVisibleStateEnabled();
		button_closeBtn.setVisibleStateHidden();
		button_startBtn.setVisibleStateDisabled();
		button_tryagainBtn.setVisibleStateHidden();
		checkbox_repair.setVisibleStateDisabled();
		
		xmlContainer.insertValue(button_cancelBtn.show(params));
		xmlContainer.insertValue(button_closeBtn.show(params));
		xmlContainer.insertValue(button_startBtn.show(params));
		xmlContainer.insertValue(button_tryagainBtn.show(params));
		xmlContainer.insertValue(checkbox_repair.show(params));
	  xmlContainer.insertValue(updateControl.show(params));
	  xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void onUpdateStart(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
		// Puts the page into the running state: cancel enabled, start disabled, close and
		// try-again hidden, repair checkbox disabled.
		button_cancelBtn.setVisibleStateEnabled();
		button_closeBtn.setVisibleStateHidden();
		button_startBtn.setVisibleStateDisabled();
		button_tryagainBtn.setVisibleStateHidden();
		checkbox_repair.setVisibleStateDisabled();
	
    xmlContainer.insertValue(button_cancelBtn.show(params));
	  xmlContainer.insertValue(button_closeBtn.show(params));
	  xmlContainer.insertValue(button_startBtn.show(params));
	  xmlContainer.insertValue(button_tryagainBtn.show(params));
	  xmlContainer.insertValue(checkbox_repair.show(params));
	  xmlContainer.setDrawMode("valueupdate");

	}


	  @Override
	  public void onUpdateErrorOccurred(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
      // An error ends the run the same way success does, leaving close and try-again available.
      ready(session, params, xmlContainer);
    	xmlContainer.setDrawMode("valueupdate");
  }

	public void yes_function(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			if(!new_zip)
			{	
				FileOutputStream fos = new FileOutputStream(session.getStringParam("root_dir") + "/restart.dat");
				fos.write("true".getBytes());
				fos.close();
			}
			((WuerthAutoApplication)application).exitApplication(session, params, xmlContainer);
		}
		catch(Exception e)
		{
		}
	}
	

	/**
	 * Set to true by onUpdateReadyWithNewWowZip and to false on onUpdateReady's automatic path;
	 * yes_function uses it to decide whether to write the restart marker.
	 */
	boolean new_zip = false;

	@Override
	public void onUpdateReadyWithNewWowZip(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		  {
		// Stores the completion time as epoch milliseconds in text form under the key
		// "lastOnlineUpdat".
		application.setConfigurationParameter(session, "lastOnlineUpdat", System.currentTimeMillis()+"");
		((WuerthAutoApplication)application).writeWuerthAutoModulesNew(session, params, xmlContainer);

		ready(session,params,xmlContainer);
		
		// Set before the dialog opens, so answering yes exits without writing the restart marker.
		new_zip = true;
		try
		{
			// Message 10548 has its literal "WoW!" token replaced according to the template style;
			// other styles keep the message unchanged.
			String message=application.getMessage(10548);
	    if (".brarolin".equals(session.templateStyle)) {
        message=message.replaceAll("WoW!", "VHC");
      } else if (".rac".equals(session.templateStyle)) {
        message=message.replaceAll("WoW!", "RAC");
      }
			((WuerthAutoApplication)application).callYesNoDialog(
					message,
				getMaskName()+"."+"yes_function","",session, params, xmlContainer);
		}
		catch(Exception e)
		{
		}
	  // Runs even when building the dialog throws, because that exception is swallowed above.
	  xmlContainer.setDrawMode("valueupdate");
	}
	
	
/**
 * After the module list is written and the page set to ready, only the ONLINE_UPDATE and
 * QUICK_CHECK modes continue. If modules.size exists under root_dir it is deleted and nothing else
 * happens; otherwise the method waits about five seconds in 500 ms sleeps and calls yes_function
 * with new_zip false, which writes the restart marker and exits.
 */
@Override
public void onUpdateReady(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
	  
	    ((WuerthAutoApplication)application).writeWuerthAutoModulesNew(session, params, xmlContainer);
	    
	    ready(session,params,xmlContainer);
	    if("ONLINE_UPDATE".equals(updateMode) || "QUICK_CHECK".equals(updateMode))
			{
	    	application.setConfigurationParameter(session, "lastOnlineUpdat", System.currentTimeMillis()+"");
				File f = new File(session.getStringParam("root_dir") + "/modules.size");
				if(f.exists())
				{
					f.delete();
				}
				else
				{
					new_zip = false;
					try
					{
						long endtime = System.currentTimeMillis()+5000;
						while(System.currentTimeMillis()<endtime)
						Thread.sleep(500);
						yes_function(session,params,xmlContainer);
					}
					catch(Exception e)
					{
					}
				}
				f=null;
			}
	    xmlContainer.setDrawMode("valueupdate");
  }

/**
 * Final state after any run: cancel and start hidden, close and try-again enabled, repair checkbox
 * enabled again.
 */
public void ready(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	  button_cancelBtn.setVisibleStateHidden();
	  button_closeBtn.setVisibleStateEnabled();
	  button_startBtn.setVisibleStateHidden();
	  button_tryagainBtn.setVisibleStateEnabled();
	  checkbox_repair.setVisibleStateEnabled();
	  
	  xmlContainer.insertValue(button_cancelBtn.show(params));
	  xmlContainer.insertValue(button_closeBtn.show(params));
	  xmlContainer.insertValue(button_startBtn.show(params));
	  xmlContainer.insertValue(button_tryagainBtn.show(params));
	  xmlContainer.insertValue(checkbox_repair.show(params));
	}

	@Override
	public void onPermissions(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String period = "0";
		PDAppServerControlObject control = null;
		// Copies every posted parameter whose key names a control of this mask into that control,
		// which is how updateControl.getValue below receives the server's answer.
		Enumeration elementsParams = params.keys();
		while (elementsParams.hasMoreElements())
		{
			Object key = elementsParams.nextElement();
			if (this.objectHash.containsKey(key))
			{
				log(session.realSessionID, getMaskName(), key+"="+params.get(key), 3, "setting parameter");
				control = (PDAppServerControlObject) this.objectHash.get(key);
				control.setValue((String)params.get(key));
			}
		}
		
		// period becomes the ART_ID of the first row matching the session language, application
		// key CUSTOM and SHOWFLAG 1; with no match it stays "0".
		WOW_NewTimeList.clearFilter();
		WOW_NewTimeList.setFilter("PD_LANGUAGES_ID", PDAppServerList.FILTER_EQUAL, new String[] {session.languageID+""});
		WOW_NewTimeList.setFilter("APPLICATION_KEY", PDAppServerList.FILTER_EQUAL, new String[] {"CUSTOM"});
		WOW_NewTimeList.setFilter("SHOWFLAG", PDAppServerList.FILTER_EQUAL, new String[] {"1"});
		PDAppServerListRow[] tmp_list = WOW_NewTimeList.getBlockDataByIndex(0,-1, new String[] {"ART_ID"});
		if(tmp_list != null)
		{
			// The bound of 1 limits this to the first row at most.
			for(int i = 0; i < 1 && i < tmp_list.length; i++)
			{
				period = tmp_list[i].row_data[0];
			}
		}
		
		String t = updateControl.getValue();
    // The control value is a comma-separated list of free codes, handled one by one.
    StringTokenizer token = new StringTokenizer(t, ",", false);
    
    while(token.hasMoreTokens())
    {
    	String freecode = token.nextToken();
    	String[] codeParts = getStringArray(freecode,"-");
    	// Each code must split on "-" into exactly five parts, e.g. "A-B-C-D-E"; the first code
    	// that fails shows message 10526 and returns without sending the ready string, leaving
    	// codes processed earlier already saved.
    	if(codeParts.length != 5)
      {
      	application.sendMessage(this.instance, application.getMessage(10526), session, params, xmlContainer);
      	return;
      }
    	if("-000000-".equals(codeParts[1]))
      {
      	application.sendMessage(this.instance, application.getMessage(10526), session, params, xmlContainer);
      	return;
      }
    	
      	// The registration code is derived from OLDCLIENTNR and NAME of record id 1, so every free
      	// code in this call is checked against the same client.
      	String[] values = WOW_RegistrationRecord.getFieldsByRecordID(new String[] {"OLDCLIENTNR", "NAME"},1);
      	String regCode = application.getRegistrationCode(session, values[0], values[1]);
      	GregorianCalendar actDate = new GregorianCalendar();
      	// A null expiry date skips the code silently without a message.
      	GregorianCalendar expDate = StarterRun.getApplicationExpireDate(regCode,freecode,codeParts[1]);
      	if(expDate != null)
        {
      		// Both dates are stored as numbers in yyyyMMdd form, the registration date being
      		// today.
      		String exp_date = convertDateToLong(StarterRun.createDateString(expDate), "yyyyMMdd")+""; 
      	  String reg_date = convertDateToLong(StarterRun.createDateString(actDate), "yyyyMMdd")+"";
      	  
      	  if(freecode.indexOf("-")!=-1)
      	  {	
      	  
      	  	WOW_RegistrationRecord.newRecord(new String[] {"FREECODE", "PERIOD", "PD_LANGUAGES_ID", "EXPDATE","REGDATE","REGCODE"},
      	  			   																					new String[] {freecode, period, session.languageID+"",exp_date, reg_date, regCode}, 0);
  	  	  }
        }
    }
    
    // Reached only when every code passed the format checks.
    xmlContainer.insertValue(updateControl.getReadySetPermissionString("true"));
    xmlContainer.setDrawMode("valueupdate");
	}


	@Override
	public void onRegistrations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
    Enumeration elementsParams = params.keys();
    while (elementsParams.hasMoreElements())
    {
      Object key = elementsParams.nextElement();
      // Same parameter-to-control copy as in onPermissions, so the control value holds the
      // server's serialized data.
      if (this.objectHash.containsKey(key))
      {
        log(session.realSessionID, this.getMaskName(), key + "=" + params.get(key), 3, "setting parameter");
        PDAppServerControlObject control = (PDAppServerControlObject) this.objectHash.get(key);
        control.setValue((String) params.get(key));
      }
    }
    
    // The control value is deserialized into a row array and cast directly; data of another type
    // would throw ClassCastException before any record is changed.
    PDAppServerListRow[] rows = (PDAppServerListRow[]) deSerializeObject(updateControl.getValue());
    this.onUpdateRegistrationSta(rows,session,params,xmlContainer);
    xmlContainer.insertValue(updateControl.getReadySetPermissionString("true"));
    xmlContainer.setDrawMode("valueupdate");
	}
  
    @Override
    public void onUpdateCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
      // Cancel and updateReady both just forward to the callback function named by the mask
      // parameter "Mask_OnlineUpdate.callbackfunction".
      this.callbackFunction(this.getMaskStringParam("Mask_OnlineUpdate.callbackfunction"),session, params, xmlContainer);
    }

    @Override
    public void updateReady(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
      this.callbackFunction(this.getMaskStringParam("Mask_OnlineUpdate.callbackfunction"),session, params, xmlContainer);      
    }
    
  /*
   * data[0] holds the customer data, every further entry one registration
   */
  private PDAppServerListRow[] getPDAppServerListRowsFromStrings(String[] data)
    {
    	// Empty input gives an empty array; a single element, only customer data, also gives zero
    	// rows, since the result has data.length - 1 slots.
    	if(data.length == 0) return new PDAppServerListRow[] {};
    	
    	// Row i-1 is built from data[i]; the customer fields from data[0] are filled into the
    	// first row only.
    	PDAppServerListRow[] rows = new PDAppServerListRow[data.length-1];
    	for(int i = 1; i < data.length; i++)
      {
    		String[] tmp;
    		String[] fieldValues = fillArraywithSpaces(new String[registrationFieldNames.length]);
    		
    		if(i == 1)
    		{
    		   tmp = getStringArray(data[0],"|");
    		   fieldValues[0] = tmp[2];
    		   fieldValues[1] = tmp[3];
    		   fieldValues[4] = tmp[4];
    		   fieldValues[5] = tmp[5];
    		   fieldValues[6] = tmp[8];
    		   fieldValues[7] = tmp[7];
    		   fieldValues[8] = tmp[6];
    		   fieldValues[9] = tmp[9];
    		   fieldValues[10] = tmp[10];
    		   fieldValues[11] = tmp[11];
    		   // CADDRESS is composed as company, street address, then ZIP and city, e.g. "X\nMain
    		   // St 1\n12345 Town" from tmp[4], tmp[6], tmp[7], tmp[8].
    		   fieldValues[15] = tmp[4] + "\n" + tmp[6] + "\n" + tmp[7] + " " + tmp[8];
    		   fieldValues[18] = tmp[1];
    		   // Language is left empty here; onUpdateRegistrationSta fills it from the session on
    		   // write.
    		   fieldValues[19] = "";
    		}
    		
    		tmp = getStringArray(data[i],"|");
    		fieldValues[2] = tmp[3];
        fieldValues[3] = tmp[4];
        fieldValues[12] = tmp[7];
        fieldValues[13] = tmp[5];
        // Expiry is computed from the registration date in tmp[5] and the period code in tmp[22].
        GregorianCalendar gc = this.getExpiredDate(tmp[5], tmp[22]);
        String eud = StarterRun.createDateString(gc);
        // WADDRESS gets the form "|eud<date>|c_id<id>|", which is what getClientID later parses.
        String value = "|";
        value += "eud" + eud + "|";
        value += "c_id" + tmp[1] + "|";
        fieldValues[16] = value;
        fieldValues[17] = tmp[6];
        fieldValues[20] = tmp[0];
    		
        String order_id = tmp[0];
        // Checksum input is the concatenation of REGCODE, FREECODE, PERIOD, REGDATE, WADDRESS,
        // EXPDATE and REG_ID; onUpdateRegistrationSta recomputes the same concatenation from the
        // stored rows and compares.
        String hashCodeString = "";
        hashCodeString += fieldValues[2];
        hashCodeString += fieldValues[3];
        hashCodeString += fieldValues[12];
        hashCodeString += fieldValues[13];
        hashCodeString += fieldValues[16];
        hashCodeString += fieldValues[17];
        hashCodeString += fieldValues[20];
        
        int hashcode = hashCodeString.hashCode();
        
        // REG_ID becomes the row id and the checksum travels as a string in the row's object slot.
        rows[i-1] = new PDAppServerListRow(PDBasicObject.getInt(order_id), fieldValues, registrationFieldNames,hashcode+"");
      }
    	
    	return rows;
    }
    
    /**
     * Sets every slot to the empty string and returns the same array, so columns not filled later
     * are written as "" rather than null.
     */
    private String[] fillArraywithSpaces(String[] data)
    {
    	for(int i = 0; i < data.length; i++)
    	{
    		data[i] = "";
    	}
    	
    	return data;
    }
    
    /**
     * The base date is today for "" or "0"; otherwise the value is parsed as a long, formatted as
     * "yyyy,MM,dd" and split, with one subtracted from the month because GregorianCalendar months
     * start at 0. A non-numeric date throws NumberFormatException.
     */
    protected GregorianCalendar getExpiredDate(String date, String time)
    {
  		GregorianCalendar expDate = null;
  		if("".equals(date))
      {
  			expDate = new GregorianCalendar();
      }
  		else if("0".equals(date))
  		{
  			expDate = new GregorianCalendar();
      }
  		else
  		{
    		String date_ = PDBasicObject.convertLongToDateString(Long.parseLong(date),"yyyy,MM,dd");
    		StringTokenizer token_ = new StringTokenizer(date_,",",false);
    		expDate = new GregorianCalendar(PDBasicObject.getInt(token_.nextToken()),PDBasicObject.getInt(token_.nextToken())-1,PDBasicObject.getInt(token_.nextToken()));
      }
  		
  		// "u" replaces the base with a fixed constant date; "w<n>" adds n weeks, e.g. "w2" adds 14
  		// days; "m<n>" adds n months; any other code leaves the base date unchanged.
  		if("u".equals(time))
      {
  			expDate = new GregorianCalendar(7619,3,21);
      }
  		else if(time.startsWith("w"))
      {
  		  expDate.add(GregorianCalendar.WEEK_OF_YEAR, PDBasicObject.getInt(time.substring(1)));
      }
  		else if(time.startsWith("m"))
  		{
  			expDate.add(GregorianCalendar.MONTH, PDBasicObject.getInt(time.substring(1)));
  		}
  		else
  		{
  			expDate.add(GregorianCalendar.MONTH, 0);
  		}
  		
  		return expDate;
  	}
	
  /**
   * Rewrites all registration records from newRows in four guarded steps; any failure clears
   * changeRegistrationSta, which skips the remaining steps and triggers the restore at the end.
   */
  public void onUpdateRegistrationSta(PDAppServerListRow[] newRows, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
  	boolean changeRegistrationSta = true;
  	
  	// Here the root directory comes from the system property, not from the session parameter used
  	// elsewhere in this class.
  	String fileName = System.getProperty("root_dir") + "/data/REGISTRATION_STA_.data";
  	String fileNameBackup = fileName + ".backup";
  	/*
  	 * 1. Alte Datei wegsichern
  	 */
  	try
  	{
  		File f = new File(fileName);
  	  if(f.exists())
      {
  	       FileOutputStream fos = new FileOutputStream(fileNameBackup);
           FileInputStream fis = new FileInputStream(f);
           // Copies the data file to the backup path in chunks of up to 10000 bytes until read
           // returns -1.
           byte[] data = new byte[10000];
           int count;
           while(true)
           {
           	count = fis.read(data);
           	if(count==-1) break;
           	fos.write(data,0,count);
           }
           fis.close();
           fos.close();
      }
  	}
  	catch(Exception ex)
  	{
  		changeRegistrationSta = false;
  		log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not generate a backup-File for REGISTRATION_STA_.data");
  		ex.printStackTrace();
  	} 
  	
  	/*
  	 * 2. Alte Datenzeilen des Modules 'WOW_Registration' löschen
  	 */
  	if(changeRegistrationSta)
    { 
  	  try
  	  {
  	    // Deletes exactly the rows captured in the snapshot, so records added by onPermissions
  	    // since then are not part of this deletion.
  	    for(int i = 0; i < existingRegistrationRows.length; i++)
  	    {
  	    	WOW_RegistrationRecord.deleteRecord(existingRegistrationRows[i].row_id);
  	    }
  	  }
  	  catch(Exception ex)
  	  {
  	  	changeRegistrationSta = false;
  	  	log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not delete all rows in REGISTRATION_STA_.data");
  	  	ex.printStackTrace();
  	  }
    }
  	
  	int[] hashCodes = null;
  	if(changeRegistrationSta)
    {  	
  	PDAppServerListRow[] rows = (PDAppServerListRow[])newRows;
  	hashCodes = new int[rows.length];
  	// Sorting decides which new row is written first and therefore carries the customer columns.
  	Arrays.sort(rows, new PDAppServerListRowComparator());
  	
  	// With no stored rows, the first new row is written with all columns and the session language;
  	// every later row gets only the registration columns.
  	if(existingRegistrationRows.length == 0)
    {
	  	try
	  	{
	  		for(int i = 0; i < rows.length; i++)
	    	{
	  	    if(i==0)
	  	    {	
	  	    	String[] fieldvalues = fillArraywithSpaces(new String[registrationFieldNames.length]);
	  	    	fieldvalues[0] = rows[i].row_data[0];
	  	      fieldvalues[1] = rows[i].row_data[1];
	  	      fieldvalues[4] = rows[i].row_data[4];
	  	      fieldvalues[5] = rows[i].row_data[5];
	  	      fieldvalues[6] = rows[i].row_data[6];
	  	      fieldvalues[7] = rows[i].row_data[7];
	  	      fieldvalues[8] = rows[i].row_data[8];
	  	      fieldvalues[9] = rows[i].row_data[9];
	  	      fieldvalues[10] = rows[i].row_data[10];
	  	      fieldvalues[11] = rows[i].row_data[11];
	  	    	fieldvalues[14] = rows[i].row_data[14];
	  	      fieldvalues[15] = rows[i].row_data[15];
	  	      fieldvalues[18] = rows[i].row_data[18];
	  	      fieldvalues[19] = session.languageID+"";
	  	      fieldvalues[2] = rows[i].row_data[2];
	  	      fieldvalues[3] = rows[i].row_data[3];
	  	      fieldvalues[12] = rows[i].row_data[12];
	  	      fieldvalues[13] = rows[i].row_data[13];
	  	      fieldvalues[16] = rows[i].row_data[16];
	  	      fieldvalues[17] = rows[i].row_data[17];
	  	      fieldvalues[20] = rows[i].row_data[20];
	  	      
	  	      // The checksum recorded at position i must match the i-th row read back in the
	  	      // verification step, so write order and read order have to agree.
	  	      hashCodes[i] = getInt((String)rows[i].object);
	  	      
	  	      WOW_RegistrationRecord.newRecord(registrationFieldNames, fieldvalues, 0);
	  	    }
	  	    else
	  	    {
	  	    	String[] fieldvalues = fillArraywithSpaces(new String[onlyRegFieldNames.length]);
	  	    	fieldvalues[0] = rows[i].row_data[2];
	  	      fieldvalues[1] = rows[i].row_data[3];
	  	      fieldvalues[2] = rows[i].row_data[12];
	  	      fieldvalues[3] = rows[i].row_data[13];
	  	      fieldvalues[4] = rows[i].row_data[16];
	  	      fieldvalues[5] = rows[i].row_data[17];
	  	      fieldvalues[6] = rows[i].row_data[20];
	  	      
	  	      hashCodes[i] = getInt((String)rows[i].object);
	  	    	
	  	    	WOW_RegistrationRecord.newRecord(onlyRegFieldNames, fieldvalues, 0);
	  	    }
	    	}
	  	}
	  	catch(Exception ex)
	  	{
	  		changeRegistrationSta = false;
  	  	log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not generate new REGISTRATION_STA_ with complete new ClientData");
  	  	ex.printStackTrace();
	  	}
    } 
  	else if(existingRegistrationRows.length > 0)
    {
  	  try
  	  {
  	  	// Zero new rows only prints a notice; nothing is written, so the list stays empty after
  	  	// the deletion above.
  	  	if(rows.length == 0) 
  	  	{
  	  	  System.out.println("Keine gültigen oder gesperrten Registrierungen existent, aus dem Grund Sonderbehandlung erforderlich");
  	  	}
  	  	
  	  	for(int i = 0; i < rows.length; i++)
	   	  {
	   	  	if(i==0)
	   	  	{
	   	  	  String[] fieldvalues = fillArraywithSpaces(new String[registrationFieldNames.length]);
	   	      // Stored client numbers win; a new value is used only when the stored one is "", and
	   	      // the company ID only when the stored one is "0".
	   	      fieldvalues[0] = ("".equals(existingRegistrationRows[0].row_data[0]))?rows[i].row_data[0]:existingRegistrationRows[0].row_data[0];
	 	       	fieldvalues[1] = ("".equals(existingRegistrationRows[0].row_data[1]))?rows[i].row_data[1]:existingRegistrationRows[0].row_data[1];
	 	       	fieldvalues[4] = existingRegistrationRows[0].row_data[4];
				    fieldvalues[5] = existingRegistrationRows[0].row_data[5];
				    fieldvalues[6] = existingRegistrationRows[0].row_data[6];
				    fieldvalues[7] = existingRegistrationRows[0].row_data[7];
				    fieldvalues[8] = existingRegistrationRows[0].row_data[8];
				    fieldvalues[9] = existingRegistrationRows[0].row_data[9];
				    fieldvalues[10] = existingRegistrationRows[0].row_data[10];
				    fieldvalues[11] = existingRegistrationRows[0].row_data[11];
				    fieldvalues[14] = existingRegistrationRows[0].row_data[14];
				    fieldvalues[15] = existingRegistrationRows[0].row_data[15];
				    fieldvalues[18] = ("0".equals(existingRegistrationRows[0].row_data[18]))?rows[i].row_data[18]:existingRegistrationRows[0].row_data[18];
				    // Language falls back to the session's language when the stored value is
				    // empty.
				    fieldvalues[19] = ("".equals(existingRegistrationRows[0].row_data[19]))?session.languageID+"":existingRegistrationRows[0].row_data[19];
				    fieldvalues[2] = rows[i].row_data[2];
				    fieldvalues[3] = rows[i].row_data[3];
				    fieldvalues[12] = rows[i].row_data[12];
				    fieldvalues[13] = rows[i].row_data[13];
				    fieldvalues[16] = rows[i].row_data[16];
				    fieldvalues[17] = rows[i].row_data[17];
				    fieldvalues[20] = rows[i].row_data[20];
				    
				    hashCodes[i] = getInt((String)rows[i].object);
				    
				    WOW_RegistrationRecord.newRecord(registrationFieldNames, fieldvalues, 0);
	   	  	}
	   	  	else
	   	  	{
	   	  	  String[] fieldvalues = fillArraywithSpaces(new String[onlyRegFieldNames.length]);
	   	  	  fieldvalues[0] = rows[i].row_data[2];
	   	  	  fieldvalues[1] = rows[i].row_data[3];
	   	  	  fieldvalues[2] = rows[i].row_data[12];
	   	  	  fieldvalues[3] = rows[i].row_data[13];
	   	  	  fieldvalues[4] = rows[i].row_data[16];
	   	  	  fieldvalues[5] = rows[i].row_data[17];
	   	  	  fieldvalues[6] = rows[i].row_data[20];
	   	  	  
	   	  	  hashCodes[i] = getInt((String)rows[i].object);
	   	  	  
	   	  	  WOW_RegistrationRecord.newRecord(onlyRegFieldNames, fieldvalues, 0);
	   	  	}
  	    }
  	  }
  	  catch(Exception ex)
  	  {
  	  	changeRegistrationSta = false;
  	  	log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not generate new REGISTRATION_STA_ with update ClientNr und WuerthCompanyID");
  	  	ex.printStackTrace();
  	  }
  	  
    }
  	
    }

  	if(changeRegistrationSta)
    { 	
	    /*
	     * Test ob auch alles geklappt hat
	     */
	    try
	    {
	    	// Rereads the whole list, prints each row to standard output and recomputes the
	    	// checksum from the same seven columns as when the rows were built; a mismatch at any
	    	// index, or more rows read back than were written, ends in the catch block and marks
	    	// the rewrite as failed.
	    	WOW_RegistrationList.clearFilter();
	    	PDAppServerListRow[] rows = WOW_RegistrationList.getBlockDataByIndex(0, -1, registrationFieldNames);
	    	for(int i = 0; i < rows.length; i++)
	    	{
	    		String line = "";
	    		for(int j = 0; j < rows[i].row_data.length; j++)
	    		{
	    			line += " | "+rows[i].row_data[j];
	    		}
	    		
	    		System.out.println(line);
	    		
	    		String hashCodeString = "";
	        hashCodeString += rows[i].row_data[2];
	        hashCodeString += rows[i].row_data[3];
	        hashCodeString += rows[i].row_data[12];
	        hashCodeString += rows[i].row_data[13];
	        hashCodeString += rows[i].row_data[16];
	        hashCodeString += rows[i].row_data[17];
	        hashCodeString += rows[i].row_data[20];
	        
	        int hashcode = hashCodeString.hashCode();
	        
	        if(hashcode != hashCodes[i])
	        {
	        	throw new Exception("");
	        }
	    	}
	    }
	    catch(Exception ex)
	    {
	    	changeRegistrationSta = false;
  	  	log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not generate new REGISTRATION_STA_ : problems with checksum of Entrys");
  	  	ex.printStackTrace();
	    }
    
    }
    
  	// On success the backup is discarded; on failure the data file is deleted and the backup
  	// renamed back into its place.
  	if(changeRegistrationSta)
    { 	
	    try
	    {
	    	File deleteFile = new File(fileNameBackup);
	    	if(deleteFile.exists())
        {
	        deleteFile.delete();
        }
	    }
	    catch(Exception ex)
	    {
	    	log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not delete backup-File "+fileNameBackup);
	    	ex.printStackTrace();
	    }
    }
  	else
  	{
      try
      {
        File deleteFile = new File(fileName);
        if(deleteFile.exists())
        {
          deleteFile.delete();
        }

        File f = new File(fileNameBackup);
        if(f.exists())
        {
          f.renameTo(new File(fileName));
        }
      }
      catch(Exception ex)
      {
        log(session.realSessionID, "Mask_onlineupdatemaskImpl", "onPermissions", 2, "Could not recover the file "+fileName);
        ex.printStackTrace();
      }
  	}
  }

	@Override
	public void onRepair(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// A ticked checkbox selects ONLINE_UPDATE, otherwise QUICK_CHECK.
		String repair = checkbox_repair.getValue();
		if (getBool(repair)) {
			updateMode = "ONLINE_UPDATE";
		} else {
			updateMode = "QUICK_CHECK";
		}
		// Saved as a mask parameter so that show and setUpdateNumber pick the same mode up again
		// on their next call.
		this.addMaskParam("update_mode", updateMode);
		updateControl.setUpdateMode(updateMode);
		// Re-sends the init markup so the control runs with the changed mode.
		xmlContainer.insertValue(updateControl.getInit());
		xmlContainer.setDrawModeValueupdate();
	}   
}
