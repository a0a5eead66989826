/*
 * Builds a module version overview mask. show reads the versions.dat properties file from the
 * session's root directory, filters the modules by permission and label, and fills a RAM list with
 * them. It also sets labels for the installed version and for the last CD and online update times.
 * The sorted rows are kept in the array field, and each list row's id is its position plus one, so
 * selectRow can map a selected id back to its module key. selectRow opens that module's
 * update_texts.zip and, if it holds HTML pages, showHtml opens the details mask as a dialog whose
 * close calls back into closeShowHtml.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import torreza.application.WuerthAutoApplication;

public class Mask_version_module_overviewImpl
extends Mask_version_module_overviewStub
{
	/**
	 * Rows of {module key, description, version} in sorted order. It stays null until show has
	 * run, and selectRow indexes it with the list id minus one.
	 */
	Object[] array = null;

	/**
	 * Field initialisers run after the super constructor, so the data source created in the stub's
	 * constructor is already set when it is cast here.
	 */
	PDAppServerRAMList ramList = (PDAppServerRAMList)WOW_VersionOverviewRAMList;

	public Mask_version_module_overviewImpl ( Session session, String instance ) throws PDAppServerException 
	{
		super ( session, instance );
	}

	public void show (Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Clear Ram List
		ramList.clearListRows();

		// Show Version and last Update
		label_version.setValue(System.getProperty("installed_program_version"," - "));
		try{
			// The last CD update time is the modification time of the main start file, whose name
			// comes from a system property.
			File f = new File(session.getStringParam("root_dir")+"/"+System.getProperty("installed_program_main_start_file","wow.exe"));
			label_lastCDUpdate.setValue(convertLongToDateString(f.lastModified(),"dd.MM.yyyy HH:mm:ss"));
		}catch(Exception ex){label_lastCDUpdate.setValue("-");}

		try{
			String lastOnlineUpdate = application.getConfigurationParameter(session,"lastOnlineUpdat");
			if(lastOnlineUpdate!=null){
				label_lastOnlineUpdate.setValue(convertLongToDateString(Long.parseLong(lastOnlineUpdate),"dd.MM.yyyy HH:mm:ss"));
			}else{
				label_lastOnlineUpdate.setValue("-");
			}
		}catch(Exception ex){label_lastOnlineUpdate.setValue("-");}

		FileInputStream fis = null;

		try{			
			fis = new FileInputStream(session.getStringParam("root_dir")+"/versions.dat");
			Properties p = new Properties();
			p.load(fis);			

			Vector rows = new Vector();
			Enumeration elements = p.propertyNames();
			while(elements.hasMoreElements()){
				String key = (String)elements.nextElement();
				String value = p.getProperty(key);
				int length = value.length()-2;

				// Inserts a dot before the last two characters, e.g. "123" becomes "1.23" and
				// "200" becomes "2.00". A value shorter than two characters makes substring throw,
				// which ends the whole list build in the catch below.
				value = value.substring(0,length)+"."+value.substring(length);

				ModuleApplication moduleApp = application.getRegisteredModuleApplication(key); 					
				if(!"updater".equals(key)&&!"basic_system".equals(key)){
					if(moduleApp!=null){
						// A module with demo permission gets the demo suffix. A module denied both
						// in general and for version_overview is skipped, and so is one whose
						// upper-cased label key has no translation, which shows when getLabel
						// returns the key itself.
						if(PERMISSION_DEMO == moduleApp.checkPermission(session,session.getPermissionCode(),"")){
							rows.add(new String[]{key,application.getLabel("#"+key+"#")+" - "+application.getLabel("#DEMO_SDESC#"),value});
						}else if(PERMISSION_ACCESS_DENIED == moduleApp.checkPermission(session,session.getPermissionCode(),"")&&PERMISSION_ACCESS_DENIED==moduleApp.checkPermission(session,session.getPermissionCode(),"version_overview")){
							continue;
						}else if(("#"+key+"#").toUpperCase().equals(application.getLabel(("#"+key+"#").toUpperCase()))){
							continue;
						}else{
							rows.add(new String[]{key,application.getLabel("#"+key+"#"),value});
						}
					}
				}else{
					rows.add(new String[]{key,application.getLabel("#"+key+"#"),value});
				}				
			}

			array = rows.toArray(new Object[0]);
			Compare comp = new Compare();
			Arrays.sort(array,comp);

			for(int i = 0;i<array.length;i++){
				String[] row = (String[])array[i];
				if("updater".equals(row[0])||"basic_system".equals(row[0])){
					ramList.insertListRow(new PDAppServerListRow(i+1,new String[]{row[1],row[2]},new String[]{"MODULE_DESC","VERSION_NR"}));
				}
				else if(PERMISSION_ACCESS_DENIED!=application.getRegisteredModuleApplication(row[0]).checkPermission(session,session.getPermissionCode(),"")){
					ramList.insertListRow(new PDAppServerListRow(i+1,new String[]{row[1],row[2]},new String[]{"MODULE_DESC","VERSION_NR"}));
				}
			}	

		}catch(Exception ex){ex.printStackTrace();}
		finally{
			if(fis!=null){
				try{fis.close();}catch(Exception ex){ex.printStackTrace();}
			}
		}
		
		// These inserts come after the try, so the labels and the list are sent even if reading
		// versions.dat failed; the list is then empty.
		xmlContainer.insertValue(label_version.show(params));
		xmlContainer.insertValue(label_lastCDUpdate.show(params));
		xmlContainer.insertValue(label_lastOnlineUpdate.show(params));		
		xmlContainer.insertValue(ramList.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	public void selectRow(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		int id = getInt(list_versions.getValue());
		String[] row = (String[])array[id-1];

		String path = "";
		// updater and basic_system keep their texts under the root update folder, and any other
		// module under a folder named by its key.
		if("updater".equals(row[0])||"basic_system".equals(row[0])){
			path = session.getStringParam("root_dir")+"/update/texte/update_texts.zip";
		}else{
			path = session.getStringParam("root_dir")+"/"+row[0]+"/update/texte/update_texts.zip";
		}
		File f = new File(path);

		if(f.exists()){
			try{
				ZipFile zip = new ZipFile(f);

				Enumeration en = zip.entries();
				// Only the first HTML entry found opens a dialog; an archive without HTML entries
				// opens nothing.
				while(en.hasMoreElements()){
					ZipEntry entry = (ZipEntry)en.nextElement();
					if(entry.getName().endsWith(".html")||entry.getName().endsWith(".htm")){

						showHtml(path,row[0],session,params,xmlContainer);
						break;
					}
				}

				zip.close();
			}catch(Exception ex){ex.printStackTrace();}
		}
	}

	public void showHtml(String path,String module,Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer){
		try{
			// The details mask receives the archive path and the name of this instance's
			// closeShowHtml method, which its onClose calls back.
			PDMaskEquivalent details = application.getMask(session,"torreza.masks.Mask_version_overview_detailsImpl","version_overview_details");

			details.addMaskParam("wizard_path",path);
			details.addMaskParam("close_detailsMask_callbackfunction",getInstance()+".closeShowHtml");		

			((WuerthAutoApplication)application).callQuestionMaskDialog(details,-1,-1,800,550,true,session,params,xmlContainer);

		}catch(Exception ex){ex.printStackTrace();}
	}

	public void closeShowHtml(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer){

		try{
			// Looks up the details mask by its instance name. If none is found, no dialog is
			// closed, but the draw mode is still set.
			PDMaskEquivalent details = application.getMask("version_overview_details");

			if(details!=null){
				((WuerthAutoApplication)application).closeQuestionMaskDialog(details,session,params,xmlContainer);
			}
		}catch(Exception ex){ex.printStackTrace();}

		xmlContainer.setDrawMode("valueupdate");
	}

}
