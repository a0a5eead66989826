/*
 * Shows a module's HTML update texts as a paged viewer. show reads the archive path from the
 * wizard_path mask parameter and lists each top folder of the archive that holds an HTML entry as
 * a version in a RAM list. It then opens the pages of the highest version. html_sites holds the
 * entry names of the current version's pages and show_page is the index of the page on screen;
 * onNext and onPrev move that index, and selectValue reloads html_sites for the version chosen in
 * the combobox. onClose runs the callback named by the close_detailsMask_callbackfunction
 * parameter.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerXMLWizardViewer;
import AppServer.basic.PDAppServerXMLWizardViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Mask_version_overview_detailsImpl
extends Mask_version_overview_detailsStub
{

	Object[] items = null;

	/**
	 * Index into html_sites of the page on screen; show and selectValue start it at 0.
	 */
	int show_page = 0;
	/**
	 * Entry names of the current version's pages, in archive order, excluding those that end in
	 * default.htm.
	 */
	Vector html_sites = new Vector();
	String wizard_path = "";

	PDAppServerXMLWizardViewer update_wizard =null;

	PDAppServerRAMList ramList;

	public Mask_version_overview_detailsImpl(Session session,String instanceName)throws PDAppServerException 
	{
		super(session,instanceName);

		// The wizard viewer is built here and is given each page as the archive path plus an entry
		// name.
		update_wizard = new PDAppServerXMLWizardViewer( new PDAppServerXMLWizardViewerInfo( this, null, "update_wizard", "",session.realSessionID) );
		
		ramList = (PDAppServerRAMList)WOW_VersionOverviewDetailsRAMList;
	}

	public void show (Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)throws PDAppServerException 
	{
		wizard_path = getMaskStringParam("wizard_path");

		Vector modules = new Vector();

		ZipFile zf = null;

		try{
			zf = new ZipFile(wizard_path);

			Enumeration en = zf.entries();
			while(en.hasMoreElements()){
				ZipEntry entry = (ZipEntry)en.nextElement();
				if(entry.isDirectory()){
					String name = entry.getName();
					// Directory names end in "/", so indexOf never returns -1 here. A nested
					// directory yields the same top folder again, which is added only once.
					name = name.substring(0,name.indexOf("/"));

					Enumeration e = zf.entries();
					while(e.hasMoreElements()){
						ZipEntry en_entry = (ZipEntry)e.nextElement();
						// indexOf is used rather than startsWith, so the folder name followed by a
						// slash may appear anywhere in an entry name. The break stops the scan at
						// the first match.
						if(en_entry.getName().indexOf(name+"/")!=-1&&(en_entry.getName().endsWith(".html")||en_entry.getName().endsWith(".htm"))){
							if(!modules.contains(name)){
								modules.add(name);
							}
							break;
						}
					}

				}
			}

		}catch(Exception ex){ex.printStackTrace();}
		finally{if(zf!=null){try{zf.close();}catch(Exception ex){}}}

		Object[] items = new Object[modules.size()];
		modules.toArray(items);
		// Sorted as strings, so "10" comes before "2". The row id is this sorted index, while
		// latest_version is found numerically: for folders "2" and "10", row 0 is version 10, and
		// version 10 is opened.
		Arrays.sort(items);

		int latest_version = -1;
		for(int i = 0;i<items.length;i++){
			int cur_version = getInt((String)items[i]);
			// Keeps the highest version, e.g. from "0", "1", "2" it is 2.
			if(cur_version>latest_version){
				latest_version = cur_version;
			}

			String text = "";
			// Version 0 gets the first_install label; any other version gets the update label
			// followed by its number.
			if(cur_version==0){
				text = application.getLabel("#first_install#");
			}else{
				text = application.getLabel("#update#")+" "+cur_version;
			}

			// The ID column holds the version number that selectValue later uses as the folder
			// prefix.
			ramList.insertListRow(new PDAppServerListRow(i,new String[]{cur_version+"",text},new String[]{"ID","TEXT"}));
		}

		combobox_update.setValue("-1");		
		xmlContainer.insertValue(ramList.show(params));	

		try{
			zf = new ZipFile(wizard_path);

			Enumeration en = zf.entries();
			while(en.hasMoreElements()){
				ZipEntry entry = (ZipEntry)en.nextElement();

				String name = entry.getName();
				// Only entries inside the version's folder are taken. Entries ending in default.htm
				// are never paged.
				if(!entry.isDirectory()&&(name.endsWith(".htm")||name.endsWith(".html"))&&!name.endsWith("default.htm")&&entry.getName().startsWith(latest_version+"/")){
					html_sites.add(entry.getName());
				}
			}

		}catch(Exception ex){ex.printStackTrace();}
		finally{if(zf!=null){try{zf.close();}catch(Exception ex){}}}

		// With two or more pages only next is enabled; with one page both buttons are disabled;
		// with none, no page is set on the viewer.
		if(html_sites.size()>1){
			update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("enabled");
		}else if(html_sites.size()==1){
			update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("disabled");
		}else{
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("disabled");
		}

		xmlContainer.insertValue(update_wizard.show(params));
		xmlContainer.insertValue(button_prev_btn.show(params));
		xmlContainer.insertValue(button_next_btn.show(params));

		xmlContainer.insertValue(update_wizard.show(params));		

		xmlContainer.insertMask(getMaskLayout());		
	}

	public void onNext(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{		
		// show_page+1 must still be a valid index. The next button is disabled on the last page,
		// and that is what keeps get in range.
		show_page++;
		update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
		xmlContainer.insertValue(update_wizard.show(params));
		button_prev_btn.setVisibleState("enabled");
		xmlContainer.insertValue(button_prev_btn.show(params));

		// When the new page is the last one, e.g. page 3 of 3 at index 2, next is disabled.
		if((html_sites.size()==show_page+1)){
			button_next_btn.setVisibleState("disabled");
			xmlContainer.insertValue(button_next_btn.show(params));
		}

		xmlContainer.setDrawMode("valueupdate");
	}	

	public void onPrev(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{		
		// show_page must be above zero beforehand; prev is disabled on the first page.
		show_page--;
		update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
		xmlContainer.insertValue(update_wizard.show(params));
		button_next_btn.setVisibleState("enabled");
		xmlContainer.insertValue(button_next_btn.show(params));

		if(show_page==0){
			button_prev_btn.setVisibleState("disabled");
			xmlContainer.insertValue(button_prev_btn.show(params));
		}

		xmlContainer.setDrawMode("valueupdate");
	}	

	public void onClose(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{

		try{			
			// The callback name is the one the opening mask passed in as a parameter, and any
			// failure in the call is only printed.
			callbackFunction(getMaskStringParam("close_detailsMask_callbackfunction"),session,params,xmlContainer);						
		}catch(Exception ex){ex.printStackTrace();}
	}

	public void selectValue(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
		// Clears the previous version's pages so that the list holds only the chosen version's
		// pages.
		html_sites.clear();
		show_page = 0;

		String id = combobox_update.getValue();
		// The combobox value is a row id, and its saved row gives the version in its ID column,
		// e.g. row 0 after sorting "10" and "2" gives "10". If no row is found, the raw value is
		// used as the prefix.
		PDAppServerListRow row = ramList.getSavedRow(getInt(id),new String[]{"ID"});
		if(row!=null){
			id = row.row_data[0];
		}

		ZipFile zf = null;

		try{
			zf = new ZipFile(wizard_path);

			Enumeration en = zf.entries();
			while(en.hasMoreElements()){
				ZipEntry entry = (ZipEntry)en.nextElement();

				String name = entry.getName();
				if(!entry.isDirectory()&&(name.endsWith(".htm")||name.endsWith(".html"))&&!name.endsWith("default.htm")&&entry.getName().startsWith(id+"/")){
					html_sites.add(entry.getName());
				}
			}

		}catch(Exception ex){ex.printStackTrace();}
		finally{if(zf!=null){try{zf.close();}catch(Exception ex){}}}

		if(html_sites.size()>1){
			update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("enabled");
		}else if(html_sites.size()==1){
			update_wizard.setWizardPage(wizard_path,(String)html_sites.get(show_page));
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("disabled");
		}else{
			button_prev_btn.setVisibleState("disabled");
			button_next_btn.setVisibleState("disabled");
		}

		// Unlike show, this only updates values and does not insert the mask layout again.
		xmlContainer.insertValue(update_wizard.show(params));
		xmlContainer.insertValue(button_prev_btn.show(params));
		xmlContainer.insertValue(button_next_btn.show(params));

		xmlContainer.setDrawMode("valueupdate");
	}
}
