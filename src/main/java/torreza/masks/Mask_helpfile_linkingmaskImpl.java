package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalManualProviderInterface;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import torreza.application.WuerthAutoApplication;

/**
 *
 * This is the implementation class for mask <b>helpfile_linkingmask</b><br>
 *
 */

public class Mask_helpfile_linkingmaskImpl extends Mask_helpfile_linkingmaskStub
{

    /**
     * helpfile_linkingmaskImpl is the implementation class of mask <b>helpfile_linkingmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask
     * @throws PDAppServerException
     */
    public Mask_helpfile_linkingmaskImpl(Session session, String instanceID) throws PDAppServerException {
        super(session, instanceID);
    } // end of helpfile_linkingmaskImpl

    /**
     * Shows the mask with links to the manuals of all registered module
     * applications that provide manuals.
     * @param session instance of Session class
     * @param params Hashtable containing parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void show(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        // Builds one HTML page in this order: the CSS information from the "torreza.css_path"
        // property, the heading, then one link per manual.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<HTML>");
        buffer.append(application.getCSSFileInformation(System.getProperty("torreza.css_path") + "/helpfile_linking.css",session,params, XMLParser));
        buffer.append("<BODY>");
        buffer.append("<H1>" + application.getLabel("#manuals#") + "</H1>");

        // display names already linked, to skip duplicates across modules
        Hashtable existingHash = new Hashtable();

        // Modules are visited in registration order. Only modules implementing
        // InternalManualProviderInterface that report manualsAvailable add links.
        Vector modApps = application.getRegisteredModuleApplications();
        for (int i = 0; i < modApps.size(); i++)
        {
            ModuleApplication modApp = (ModuleApplication)modApps.get(i);
            if (modApp instanceof InternalManualProviderInterface)
            {
                if (((InternalManualProviderInterface)modApp).manualsAvailable(session, params, XMLParser))
                {
                    String [] displayNames = ((InternalManualProviderInterface)modApp).getManualDisplayNames(session, params, XMLParser);
                    // Sorts the returned array in place. Links are sorted within each module, not
                    // across modules.
                    Arrays.sort(displayNames);
                    for (int j = 0; j < displayNames.length; j++)
                    {
                        // The first module to list a display name keeps it. Later modules with the
                        // same name are skipped, and their paths are never requested.
                        if (!existingHash.containsKey(displayNames[j]))
                        {
                            existingHash.put(displayNames[j],displayNames[j]);
                            String manualPath = ((InternalManualProviderInterface)modApp).getManualPath(displayNames[j], session, params, XMLParser);
                            buffer.append("<a href=\"" + manualPath + "\">" + displayNames[j] + "</a>" + "<br>");
                        }
                    }
                }
            }
        }

        buffer.append("</BODY>");
        buffer.append("</HTML>");
        html_html_linking.setValue(buffer.toString());
        XMLParser.insertValue(html_html_linking.show(params));
        XMLParser.insertMask(getMaskLayout());
    } // end of show

    /**
     * This method is called when one of the hyperlink anchored has been
     * pressed. This method is called instead of the linked page.
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void hyperLinkPressed(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        // The viewer's current value is passed to startHelpFile. Exceptions are logged but not
        // rethrown, and if startHelpFile throws, the dialog is not closed.
        try
        {
            ((WuerthAutoApplication)application).startHelpFile(html_html_linking.getValue(),session,params,XMLParser);
            ((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, XMLParser);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

} // end of Mask_helpfile_linkingmaskImpl
