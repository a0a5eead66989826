package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 *
 * This is the base class for mask <b>helpfile_linkingmask</b><br>
 *
 */

public abstract class Mask_helpfile_linkingmaskStub extends PDMaskEquivalent
{

    /**
     * HTML viewer field object <b>html_html_linking</b>.
     *
     */
    protected PDAppServerXMLHTMLViewer html_html_linking ;


    /**
     * helpfile_linkingmaskStub is the abstract stub class of mask <b>helpfile_linkingmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask instance
     * @throws PDAppServerException
     */
    public Mask_helpfile_linkingmaskStub(Session session, String instanceID) throws PDAppServerException {
        // The mask is built from the instance ID and the session's "fileManager" parameter, which
        // must hold a FileManager or the cast throws.
        super(instanceID,(FileManager)session.getParam("fileManager"));

        // ########## creation block for mask variables ##########

        html_html_linking = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "html_linking", "", session.realSessionID))
        {
            // Viewer output passes through html_linking_processOutput on every response, so
            // subclasses can rewrite the HTML in that hook.
            @Override
            public String processOutput(String inString)
            {
                return html_linking_processOutput(inString);
            }
        };
        // ########## End of creation block for mask variables ##########

    } // end of helpfile_linkingmaskStub


    /**
     * This method is to be implemented by subclass.<br>
     * Shows the mask
     * @param session instance of Session class
     * @param params Hashtable containing parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public abstract void show(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;

    /**
     * This method is to be implemented by subclass.<br>
     * This method is called when one of the hyperlink anchored has been
     * pressed. This method is called instead of the linked page.
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void hyperLinkPressed(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;


    /**
     * Default mask name
     * @return name of mask
     */
    @Override
    public String getMaskName()
    {
        // Fixed name identifying this mask.
        return "helpfile_linkingmask";
    } // end of getMaskName

    /**
     * Value fields update method. Sets the draw mode to valueupdate.
     * @param session instance of Session class
     * @param params Hashtable containing input parameters
     * @param XMLParser Instance of XML parser class used to add value fields into
     */
    public void valueupdate(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {
        // Only switches the draw mode. No value is inserted here.
        XMLParser.setDrawMode("valueupdate");
    } // end of valueupdate

    /**
     * Preprocessor for output field html_linking. Its content is handled
     * whenever an XMLRPC response is generated for this mask.
     * @param inString the content of output filed html_linking
     * before being written to output
     * @return the string which is the one effectively written as the
     *         element's content
     */
    protected String html_linking_processOutput(String inString)
    {
        // The default hook leaves the HTML unchanged.
        return inString;
    } // end of html_linking_processOutput


} // end of Mask_helpfile_linkingmaskStub
