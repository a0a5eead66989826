/*
 * Turns a printer DLL in the root directory on or off by renaming it between its active name and a
 * backup name. show derives the checkbox from whether the active file exists and stores both File
 * objects. onChange disables the test-print button, and onSave renames according to the checkbox
 * and re-enables the button only if the rename worked. onPrint fills the test report with a
 * message text and a one-row image table.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.File;
import java.util.Hashtable;

public class Mask_printsettingmaskImpl extends Mask_printsettingmaskStub { 	
	/**
	 * Set only in show and read by onSave, so onSave before show meets null fields and throws
	 * NullPointerException.
	 */
	File dllFile;
	
	File dllBackupFile;
	
	public Mask_printsettingmaskImpl(Session sess, String masklayout) throws PDAppServerException { 
		super( sess, masklayout );	
	}
	
	public void show(Session sess, Hashtable caller_params,	XMLDisplayPluginContainer xml_container) throws PDAppServerException { 
		
		// The paths are built by joining root_dir and a backslash, e.g. root_dir R gives
		// R\Win32Printer.dll and R\Win32Printer.dl_.
		dllFile = new File(sess.getStringParam("root_dir") + "\\Win32Printer.dll");
		dllBackupFile = new File(sess.getStringParam("root_dir") + "\\Win32Printer.dl_");
		
		// The box is set to "1" when the dll exists, otherwise to "0".
		if (dllFile.exists())
			checkbox_change.setValue("1");
		else
			checkbox_change.setValue("0");
		
		xml_container.insertValue(checkbox_change.show(caller_params));
		
		xml_container.insertMask(getMaskLayout());
	}
	
	public void onSave(	Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException 	{ 
	
		// Starts true, so when the file to move is absent because it is already in the wanted
		// state, the save counts as a success.
		boolean renamed = true;
		// "0" moves the active DLL to the backup name; any other value moves the backup back, e.g.
		// "1" with only the .dl_ present renames it to .dll.
		if ("0".equals(checkbox_change.getValue())) {
			if (dllFile.exists())
				renamed = dllFile.renameTo(dllBackupFile);
		} else {
			if (dllBackupFile.exists())
				renamed = dllBackupFile.renameTo(dllFile);
		}

		// Test printing is enabled again after a successful save; onChange disables it.
		if (renamed)
			button_printTest.setVisibleState("enabled");
		// The button is shown either way; after a failed rename it keeps the disabled state set by
		// onChange.
		xml_container.insertValue(button_printTest.show(caller_params));
		
		xml_container.setDrawMode("valueupdate");
	}
	
	public void onPrint(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException { 
	
		// The html element gets message 10546 from the application's message lookup.
		report_testreport.addElementData("html", "HTML", application.getMessage(10546));
		// A single table row, index 0, holds one image reference and one empty string.
		report_testreport.addElementData("TestPictureTable", "TABLE", new PDAppServerListRow[] {
				new PDAppServerListRow(0, new String[] {"ui:%image_base%/buttons/wow_logo.jpg"}, new String[] {""})
			});
		
		xml_container.insertValue(report_testreport.show(caller_params));
		
		xml_container.setDrawMode("valueupdate");
	}
	
	/**
	 * Any change to the checkbox disables test printing until onSave renames successfully.
	 */
	public void onChange(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException {
		button_printTest.setVisibleState("disabled");
		xml_container.insertValue(button_printTest.show(caller_params));
		
		xml_container.setDrawMode("valueupdate");
	}
}
