/*
 * Builds and handles a settings mask for proxy access, print options, the on-screen keyboard, the
 * main screen view and loading data in a new tab. show() reads each value from the application's
 * configuration parameters, often falling back to a JVM system property or a literal default, and
 * pushes every widget into the display container before the mask layout. Each on… handler writes
 * one setting back when its widget changes. The printer option instead renames a library file in
 * the root directory, using two File fields that only show() sets, so show() must run before
 * onPrintChange. Changing the main screen view opens a yes/no dialog whose answer comes back
 * through callback_onMainScreenViewChange.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.enums.MainScreenView;

import java.io.File;
import java.util.Hashtable;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

public class Mask_general_configImpl extends Mask_general_configStub {
/**
 * Set in show() from the session's root_dir and read in onPrintChange; until show() has run, both
 * are null.
 */
private File printerDll;
private File printerDllDisabled;

/**
 * Instance initializers run only after the superclass constructor returns, so this cast sees the
 * list the stub constructor already fetched; a datasource that is not a RAM list fails here with a
 * ClassCastException.
 */
PDAppServerRAMList mainScreenViewRAMList = ( PDAppServerRAMList ) WOW_MainScreenViewRAMList;
	
	public Mask_general_configImpl (Session sess, String pInstance) throws PDAppServerException {
		super (sess, pInstance);
	}
	
	public void show (Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException {
		// Proxy Konfiguration anzeigen
		edit_proxy_server.setValue(application.getConfigurationParameter(sess, "pr_serv"));
		edit_proxy_port.setValue(application.getConfigurationParameter(sess, "pr_port"));
		edit_proxy_username.setValue(application.getConfigurationParameter(sess, "pr_name"));
		edit_proxy_password.setValue(application.getConfigurationParameter(sess, "pr_pass"));
		dispPluContainer.insertValue(edit_proxy_server.show(params));
		dispPluContainer.insertValue(edit_proxy_port.show(params));
		dispPluContainer.insertValue(edit_proxy_username.show(params));
		dispPluContainer.insertValue(edit_proxy_password.show(params));

		// Einstellung für die Anzeige der Report Menüleiste anzeigen
        checkbox_print_displayMenu.setValue(application.getConfigurationParameter(sess, "report_displayPrintMenu", System.getProperty("report_displayPrintMenu", "0")));
        // The value set above falls back first to the system property that
        // onDisplayPrintMenuChanged writes, then to "0", so a choice made earlier in this JVM
        // still shows when no configuration parameter is stored.
        checkbox_print_displayMenu.setCaption(application.getLabel("#DISPLAY_PRINT_PREVIEW_LINE#", "enable menu in print preview"));
        dispPluContainer.insertValue(checkbox_print_displayMenu.show(params));
		
        // Einstellung für die Druckereinrichtung anzeigen
		printerDll = new File(sess.getStringParam("root_dir") + "/Win32Printer.dll");
        // Both paths are rebuilt on each show from root_dir; the ".dl_" name is where
        // onPrintChange moves the library when the box is cleared, and where it looks for it when
        // the box is ticked again.
        printerDllDisabled = new File(sess.getStringParam("root_dir") + "/Win32Printer.dl_");        
		
		// The checkbox is set to "1" if the file is present, otherwise to "0".
		if(printerDll.exists()) {
			checkbox_print_setting.setValue("1");
		} else {
			checkbox_print_setting.setValue("0");
		}
		dispPluContainer.insertValue(checkbox_print_setting.show(params));
		
		// Einstellung für die Anzeige der Bildschirmtastatur anzeigen
		checkbox_virtual_keyboard.setValue( application.getConfigurationParameter(sess, "use_vkb", System.getProperty( "valsaza.virtual_keyboard", "0" )));
        // The keyboard value falls back from the "use_vkb" parameter to the system property that
        // onKeyboardChange sets, then to "0".
        dispPluContainer.insertValue(checkbox_virtual_keyboard.show(params));

        // Auswahl der Hauptoberfläche ausblenden
		combobox_mainScreenView.setVisibleStateHidden();

        // Anzeige initialisieren - hinzufügen Hauptoberflächen in der List
		mainScreenViewRAMList.clearListRows();
        // The list is cleared first so that repeated show calls do not pile up duplicate rows;
        // each row's ID is the view's ID, which the combobox uses as its key column.
        mainScreenViewRAMList.insertListRow(getListRowForMainScreenEntry(MainScreenView.MAIN_SCREEN_SYSTEM_VIEW));
        mainScreenViewRAMList.insertListRow(getListRowForMainScreenEntry(MainScreenView.MAIN_SCREEN_FUNCTION_VIEW));

        // Anzeigeinitialisierung der Combobox
        combobox_mainScreenView.setValue(application.getConfigurationParameter(sess, "mainscreen_view", String.valueOf(MainScreenView.MAIN_SCREEN_FUNCTION_VIEW.getID())));
		// With no stored "mainscreen_view", the combobox gets the function view's ID as text, so
		// that view is preselected.
		dispPluContainer.insertValue(mainScreenViewRAMList.show(params));
		
		// Daten in neuem Reiter laden
		checkbox_dataLoadInNewTab.setValue( application.getConfigurationParameter(sess, "data_load_in_new_tab", "1"));
		// The data-load box defaults to "1", checked, when no parameter is stored.
		dispPluContainer.insertValue(checkbox_dataLoadInNewTab.show(params));
		
		// Maskenlayout einfügen
		dispPluContainer.insertMask(getMaskLayout());
	}
	
	@Override
	public void onKeyboardChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		// The value is written both to the configuration and to the system property, and show()
		// reads the system property as its fallback.
		application.setConfigurationParameter(sess,"use_vkb",checkbox_virtual_keyboard.getValue());
		
		System.setProperty( "valsaza.virtual_keyboard",  checkbox_virtual_keyboard.getValue());
	}
	
	@Override
	public void onPrintChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		// Starts true so that a missing source file, where no rename is tried, counts as success
		// and still enables the test button.
		boolean renamed = true;
		// Example: box cleared ("0") and the library present, so it is renamed to ".dl_"; box
		// ticked and only ".dl_" present, so it is renamed back. The result comes from
		// File.renameTo, which returns false rather than throwing.
		if("0".equals(checkbox_print_setting.getValue())) {
			if(printerDll.exists())
				renamed = printerDll.renameTo(printerDllDisabled);
		} else {
			if(printerDllDisabled.exists())
				renamed = printerDllDisabled.renameTo(printerDll);
		}
		
		// If the rename did not succeed, the checkbox is reset to the actual file state and the
		// test button stays as it is.
		if(!renamed) {
			checkbox_print_setting.setValue(printerDll.exists() ? "1" : "0");
			dispPluContainer.insertValue(checkbox_print_setting.show(params));
			dispPluContainer.setDrawMode("valueupdate");
			return;
		}
		
		// The test button is enabled only after a successful rename or when no rename was needed.
		button_printTest.setVisibleState("enabled");
		dispPluContainer.insertValue(button_printTest.show(params));
		
		dispPluContainer.setDrawMode("valueupdate");		
	}
	
	@Override
	public void onDisplayPrintMenuChanged(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		application.setConfigurationParameter(sess, "report_displayPrintMenu", checkbox_print_displayMenu.getValue());
		System.setProperty("report_displayPrintMenu", checkbox_print_displayMenu.getValue());
	}
	
	@Override
	public void onPrintTest(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		// The report gets two elements: an "html" block whose text comes from the application's
		// message table, and a "TestPictureTable" table.
		report_testreport.addElementData("html", "HTML", application.getMessage(10546));
		
		PDAppServerListRow row[] = new PDAppServerListRow[1];
		// The table is a single row with ID 0 and one column holding an image path that uses the
		// %image_base% placeholder, so the test print includes both text and a picture.
		row[0] = new PDAppServerListRow(0, new String[] {"ui:%image_base%/buttons/wow_logo.jpg"}, new String[] {""});
		
		report_testreport.addElementData("TestPictureTable", "TABLE", row);
		
		dispPluContainer.insertValue(report_testreport.show(params));
		
		 dispPluContainer.setDrawMode("valueupdate");
	}
	
	@Override
	public void onProxyChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		// Proxy Konfiguration übernehmen
		application.setConfigurationParameter(sess,"pr_serv",edit_proxy_server.getValue());
		// Each field is stored under the key show() reads it from, so the next show displays
		// exactly what was saved.
		application.setConfigurationParameter(sess,"pr_port",edit_proxy_port.getValue());
		application.setConfigurationParameter(sess,"pr_name",edit_proxy_username.getValue());
		application.setConfigurationParameter(sess,"pr_pass",edit_proxy_password.getValue());				
	}

	@Override
	public void onMainScreenViewChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer)
	throws PDAppServerException {
		// The new view is saved before the dialog opens, so it stays stored whatever the user
		// answers; the message says it only takes effect after a restart.
		application.setConfigurationParameter(
				sess, "mainscreen_view", combobox_mainScreenView.getValue());
		
		// soll Applikation neu gestartet werden?
		StringBuffer message = new StringBuffer();
		message.append("<HTML>");
		message.append(((WuerthAutoApplication)application).getDefaultHTMLStyleSheet());
		message.append("<BODY>");
		message.append("<H2><font color=red>").append(application.getLabel("#ATTENTION#")).append("</font></H2>");
		message.append("<br>");
		message.append(application.getMessage(11625, "Die Änderungen werden erst nach einem Neustart der Anwendung wirksam."));
		message.append("<br>");
		message.append("<br>");
		message.append("<br>");
		message.append(application.getMessage(11626, "Möchten Sie die Anwendung jetzt neu starten?"));
		message.append("</BODY></HTML>");
		// The last button and callback arguments tie the dialog's answer to
		// callback_onMainScreenViewChange by its name, built from this mask's instance name;
		// renaming that method breaks the link without any compile error.
		application.showMaskDialog(
			getInternalMaskWindowContext(), 
			true, 
			true, 
			message.toString(), 
			null, 
			null, 
			null, 
			new Button(application.getLabel("#NO#")), 
			new Button(application.getLabel("#YES#")), 
			getInstance() + ".callback_onMainScreenViewChange", 
			sess, 
			params, 
			dispPluContainer);
	}
	
	/**
	 * Called when the dialog is answered; it reads the result the application kept for the last
	 * dialog.
	 */
	public void callback_onMainScreenViewChange(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException {
		InputResult ret = application.getDialogInputResult();
		
		// The application restarts only when input equals 4; any other answer leaves it running
		// with the new setting saved but not yet in effect.
		if(ret.input == 4) {
			((WuerthAutoApplication)application).restartApplication(sess, params, dispPluContainer);
		}		
	}
	
	@Override
	public void onDataLoadInNewTab(Session sess, Hashtable params, XMLDisplayPluginContainer dispPluContainer) throws PDAppServerException {
		// Stored under the key that show() reads with the default "1".
		application.setConfigurationParameter(
				sess, "data_load_in_new_tab", checkbox_dataLoadInNewTab.getValue());
	}
	
	/**
	 * Builds one combobox row: the view's ID as row ID and its localized description in a single
	 * "DESC" column, which matches the display column named in the stub's combobox info.
	 */
	private PDAppServerListRow getListRowForMainScreenEntry(MainScreenView mainScreenView) {
    	return new PDAppServerListRow(mainScreenView.getID(),
    			new String[]{application.getLabel(mainScreenView.getDesc())}, new String[]{ "DESC" });
    }
}
