/*
 * Configuration mask for proxy, printing and display options. show fills each control from the
 * application's configuration parameters, with fallbacks for the checkboxes. Each change handler
 * writes one control's value straight back, so there is no separate save step. The print option
 * works differently: it is stored as whether a printer DLL exists in the session's root directory,
 * and toggling it renames that file between two extensions. show must run before onPrintChange,
 * because show sets the two file fields.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.enums.MainScreenView;

import java.io.File;
import java.util.Hashtable;

import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

public class Mask_rac_configImpl extends Mask_rac_configStub
{
    /**
     * Paths to the enabled and disabled forms of the printer DLL; both stay null until show runs.
     */
    private File dll;
    private File dl_;
    public Mask_rac_configImpl(Session ses, String maskID) throws PDAppServerException
    {
        super(ses, maskID);

    }
    @Override
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// These keys must match the ones onProxyChange writes; each value is shown exactly as
    	// stored.
    	edit_proxy_server.setValue(application.getConfigurationParameter(session,"pr_serv"));
    	edit_proxy_port.setValue(application.getConfigurationParameter(session,"pr_port"));
    	edit_proxy_username.setValue(application.getConfigurationParameter(session,"pr_name"));
    	edit_proxy_password.setValue(application.getConfigurationParameter(session,"pr_pass"));
    	xmlContainer.insertValue(edit_proxy_server.show(params));
    	xmlContainer.insertValue(edit_proxy_port.show(params));
    	xmlContainer.insertValue(edit_proxy_username.show(params));
    	xmlContainer.insertValue(edit_proxy_password.show(params));

        
        // Both paths are built from the "root_dir" session parameter with a backslash separator;
        // the checkbox below reflects only whether the enabled file exists, not the disabled one.
        dll = new File(session.getStringParam("root_dir") + "\\Win32Printer.dll");
        dl_ = new File(session.getStringParam("root_dir") + "\\Win32Printer.dl_");
        
        // The checkbox is set to "1" if the dll is present, otherwise to "0".
        if(dll.exists())
        {
            checkbox_print_setting.setValue("1");
        }
        else
        {
            checkbox_print_setting.setValue("0");
        }
        xmlContainer.insertValue(checkbox_print_setting.show(params));

        // The fallback passed for "use_vkb" comes from a JVM system property, which itself falls
        // back to "0"; onKeyboardChange keeps that property in step.
        checkbox_virtual_keyboard.setValue(
                application.getConfigurationParameter(session, "use_vkb", 
                        System.getProperty("valsaza.virtual_keyboard","0")));
        xmlContainer.insertValue(checkbox_virtual_keyboard.show(params));
        
        // Expert mode falls back to "1", and the year option falls back to "0".
        checkbox_expert_mode.setValue(
                application.getConfigurationParameter(session, "rac_em", "1"));
        xmlContainer.insertValue(checkbox_expert_mode.show(params));
        
        checkbox_show_year.setValue(
                application.getConfigurationParameter(session, "rac_year", "0"));
        xmlContainer.insertValue(checkbox_show_year.show(params));
        
    	// TCLabel9 is always hidden on this mask.
    	label_TCLabel9.setVisibleStateHidden();
    	xmlContainer.insertValue(label_TCLabel9.show(params));
    	xmlContainer.insertMask(this.getMaskLayout());
    }

    @Override 
    public void onKeyboardChange(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // Also writing the system property means a later show in this JVM gets the same value as
        // its fallback.
        application.setConfigurationParameter(session, "use_vkb", checkbox_virtual_keyboard.getValue());
        System.setProperty("valsaza.virtual_keyboard",checkbox_virtual_keyboard.getValue());
    }

    @Override 
    public void onPrintChange(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // 0 - deinstallieren,  1 - installieren
        if ("0".equals(checkbox_print_setting.getValue()))
        {
            // Uninstalling renames the enabled file to the disabled name; if the enabled file is
            // absent, nothing happens. Example: checkbox "0" with only Win32Printer.dll present
            // renames it to Win32Printer.dl_, so the re-read below yields "0".
            if (dll.exists())
            {
                dll.renameTo(dl_);
            }
        }
        else
        {
            // Installing is the reverse rename and needs the disabled file; if neither file
            // exists, the re-read below sets the checkbox to "0".
            if (dl_.exists())
            {
                dl_.renameTo(dll);
            }
        }
        // Show the state actually on disk, in case a rename did not take effect.
        checkbox_print_setting.setValue(dll.exists() ? "1" : "0");
        xmlContainer.insertValue(checkbox_print_setting.show(params));
 
        // show does not touch this button; it is enabled here after any print setting change.
        button_printTest.setVisibleState("enabled");
        xmlContainer.insertValue(button_printTest.show(params));
        xmlContainer.setDrawMode("valueupdate");
    }
    @Override 
    public void onPrintTest(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // The test report gets an HTML element from application message 10546 and a one-row table
        // with row ID 0, whose single cell is an image path under the image base.
        report_testreport.addElementData("html", "HTML",  application.getMessage(10546));
        report_testreport.addElementData("TestPictureTable", "TABLE",
                new PDAppServerListRow[] {
                    new PDAppServerListRow(0, new String[]{"ui:%image_base%/buttons/wow_logo.jpg"}, new String[]{""})});

        xmlContainer.insertValue(report_testreport.show(params));
        xmlContainer.setDrawMode("valueupdate");
    }

	@Override 
	public void onProxyChange(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	    // All four proxy values are saved together on any proxy change, exactly as entered;
	    // nothing is redrawn.
	    application.setConfigurationParameter(session, "pr_serv", edit_proxy_server.getValue());
	    application.setConfigurationParameter(session, "pr_port", edit_proxy_port.getValue());
	    application.setConfigurationParameter(session, "pr_name", edit_proxy_username.getValue());
        application.setConfigurationParameter(session, "pr_pass", edit_proxy_password.getValue());

	}

	@Override 
	public void onExpertMode(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
        application.setConfigurationParameter(session, "rac_em", checkbox_expert_mode.getValue());
	}
	
	@Override 
	public void onShowYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
        application.setConfigurationParameter(session, "rac_year", checkbox_show_year.getValue());
	}
	
	public void callback_onMainScreenViewChange(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer)
	throws PDAppServerException
{
    InputResult inputResult = application.getDialogInputResult();
    // The application restarts only when the dialog's input value is 4; any other result leaves it
    // running as it is.
    if (inputResult.input == 4)
    {
        ((WuerthAutoApplication)application).restartApplication(session, params, xmlContainer);
    }
}
	private PDAppServerListRow getListRowForMainScreenEntry(MainScreenView m)
	    {
	    	// The row key is the view's ID, and its single "DESC" column holds the label looked up
	    	// for the view's description.
	    	return new PDAppServerListRow(m.getID(), new String[] { application.getLabel(m.getDesc()) }, new String[] { "DESC" });
	    }
}
