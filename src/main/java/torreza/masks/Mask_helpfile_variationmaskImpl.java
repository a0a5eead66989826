package torreza.masks;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalManualProviderInterface;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.ExternalApplicationControl;
import calvonix.serverside.ExternalApplicationControlInfo;

/**
 *
 * This is the implementation class for mask <b>helpfile_variationmask</b><br>
 *
 */

public class Mask_helpfile_variationmaskImpl extends Mask_helpfile_variationmaskStub
{

    // ########## member fields block for mask variables of class Mask ##########

    protected ExternalApplicationControl externalApplication ;
    // ##########

    /**
     * helpfile_variationmaskImpl is the implementation class of mask <b>helpfile_variationmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask
     * @throws PDAppServerException
     */
    public Mask_helpfile_variationmaskImpl(Session session, String instanceID) throws PDAppServerException {
        super(session, instanceID);
        // Created after super so the mask fields exist. Only onRemoteCallBack uses it, to start
        // the remote tool.
        externalApplication = new ExternalApplicationControl(new ExternalApplicationControlInfo(this, "externalApplication", session.realSessionID));
    } // end of helpfile_variationmaskImpl

    /**
     * Refreshed on every show. showNews and quickshowAbbreviation build their file paths from it,
     * so they rely on show having run first.
     */
    String root_dir = "";

    /**
     * Refreshed on every show and read later by onRemoteCallBack. It stays empty until show runs.
     */
    String remoteToolPath = "";

    /**
     * Shows the mask and sets the states of the help buttons.
     * @param session instance of Session class
     * @param params Hashtable containing parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void show(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        // Defaults to the session "root_dir". A non-empty "basic_system.handbook" property
        // replaces it, with %root_dir% in it substituted.
        root_dir = session.getStringParam("root_dir");

        if (!"".equals(System.getProperty("basic_system.handbook")) && System.getProperty("basic_system.handbook") != null)
        {
            root_dir = replaceRootDir(System.getProperty("basic_system.handbook"),session);
        }

        remoteToolPath = ModuleManager.prepareURL(System.getProperty("torreza.remote_tool_path"));

        // The manuals button is enabled if at least one providing module reports manualsAvailable.
        boolean showButtonManual = false;
        Vector modApps = application.getRegisteredModuleApplications();
        for (int i = 0; i < modApps.size(); i++)
        {
            ModuleApplication modApp = (ModuleApplication)modApps.get(i);
            if (modApp instanceof InternalManualProviderInterface)
            {
                if (((InternalManualProviderInterface)modApp).manualsAvailable(session, params, XMLParser))
                {
                    showButtonManual = true;
                }
            }
        }
        if (showButtonManual)
            button_manualsBtn.setVisibleState("enabled");
        else
            button_manualsBtn.setVisibleState("disabled");

        try
        {
            // A missing PDF disables its button. If the file exists, the button keeps its previous
            // state, because nothing here enables it.
            File news = new File(root_dir+ "/help/Update_news.pdf");
            if (!news.exists())
            {
                button_newsBtn.setVisibleState("disabled");
            }
            File hb_abbreviation = new File(root_dir+ "/help/abbreviations.pdf");
            if (!hb_abbreviation.exists())
            {
                button_abbreviationBtn.setVisibleState("disabled");
            }

            File rt = new File(remoteToolPath);
            // Enabled only when the tool path exists and the session company ID is 1, 4 or 11.
            // Otherwise the button is hidden, not disabled.
            if (rt.exists() && (session.companyID == 1 || session.companyID == 4 || session.companyID == 11))
            {
                button_remoteToolBtn.setVisibleState("enabled");
            }
            else
            {
                button_remoteToolBtn.setVisibleState("hidden");
            }


        } catch (Exception ex)
        {
            // An exception skips the remaining file checks, but all four buttons are still sent
            // below.
            ex.printStackTrace();
        }

        XMLParser.insertValue(button_manualsBtn.show(params));
        XMLParser.insertValue(button_newsBtn.show(params));
        XMLParser.insertValue(button_abbreviationBtn.show(params));
        XMLParser.insertValue(button_remoteToolBtn.show(params));
        XMLParser.insertMask(getMaskLayout());
    } // end of show

    /**
     * Opens the manual selection mask in a dialog.
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void quickshowManualLinks(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        try
        {
            // Opens "main_manualmask" at -1, -1 with size 400 x 510. A failure to open it is
            // ignored, and this dialog is closed anyway.
            PDMaskEquivalent helpFileLinkingMask = application.getMask(session, "torreza.masks.Mask_main_manualmaskImpl", "main_manualmask");
            try
            {
                ((WuerthAutoApplication)application).callQuestionMaskDialog(helpFileLinkingMask, -1, -1, 400, 510, false, true, "", session, params, XMLParser);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            ((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, XMLParser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the update news help file.
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void showNews(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        try
        {
            ((WuerthAutoApplication)application).startHelpFile(root_dir+ "/help/Update_news.pdf",session,params,XMLParser);
            ((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, XMLParser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the abbreviations help file.
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void quickshowAbbreviation(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        try
        {
            ((WuerthAutoApplication)application).startHelpFile(root_dir+ "/help/abbreviations.pdf",session,params,XMLParser);
            ((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, XMLParser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoteTool(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<HTML>");

        buffer.append(application.getCSSFileInformation(System.getProperty("torreza.css_path") + "/helpfile_dialog.css",session,params, XMLParser));

        buffer.append("<BODY>");
        buffer.append(application.getMessage(11336));
        buffer.append("</BODY>");
        buffer.append("</HTML>");
        String message = buffer.toString();

        // The answer is routed to this instance's onRemoteCallBack through getInstance() +
        // ".onRemoteCallBack". The message text comes from getMessage(11336).
        application.showMaskDialog(getInstance(), true, false, message,
                null, null, null, new Button(application.getLabel("#next#")), new Button(application.getLabel("#cancel#")), getInstance() + ".onRemoteCallBack", session, params, XMLParser);

        XMLParser.setDrawMode("valueupdate");
    }

    public void onRemoteCallBack(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        InputResult inputResult = application.getDialogInputResult();

        // Only input 3 starts the tool, using the path read in show, an empty argument string and
        // 10L.
        if (inputResult.input == 3)
        {
            XMLParser.insertValue(externalApplication.runApplication(convertToXMLString(remoteToolPath), "", 10L));
        }
        // The dialog is hidden whatever the answer was.
        application.hideDialog(null, session, params, XMLParser);

        try
        {
            ((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, XMLParser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        XMLParser.setDrawMode("valueupdate");
    }

    public String replaceRootDir(String path, Session session)
    {
        // Only the first %root_dir% is replaced; 10 is the length of "%root_dir%". For example,
        // "%root_dir%/doc" with root_dir "C:/app" gives "C:/app/doc".
        int start_root = path.indexOf("%root_dir%");
        if (start_root != -1) return (path.substring(0,start_root) + session.getStringParam("root_dir") + path.substring(start_root+10));
        return path;
    }

} // end of Mask_helpfile_variationmaskImpl
