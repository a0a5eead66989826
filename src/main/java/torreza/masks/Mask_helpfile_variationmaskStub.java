package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 *
 * This is the base class for mask <b>helpfile_variationmask</b><br>
 *
 */

public  abstract class Mask_helpfile_variationmaskStub extends PDMaskEquivalent
{

    /**
     * The label TCLabel6 of this mask. Accessing it from implementation code
     * is done through the object <b>label_TCLabel6</b>
     * which is of type <code>PDAppServerXMLLabel</code><br>
     *
     */
    protected  PDAppServerXMLLabel label_TCLabel6;


    /**
     * The button to select a help file from a list of help files. Accessing it from implementation code
     * is done through the object <b>button_manualsBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_manualsBtn;

    /**
     * The button to display abbreviations. Accessing it from implementation code
     * is done through the object <b>button_abbreviationBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_abbreviationBtn;

    /**
     * The button to display news. Accessing it from implementation code
     * is done through the object <b>button_newsBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_newsBtn;

    /**
     * The button to start the remote tool. Accessing it from implementation code
     * is done through the object <b>button_remoteToolBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_remoteToolBtn;


    /**
     * helpfile_variationmaskStub is the abstract stub class of mask <b>helpfile_variationmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask instance
     * @throws PDAppServerException
     */
    public Mask_helpfile_variationmaskStub(Session session, String instanceID) throws PDAppServerException {
        // The mask is built from the instance ID and the session's "fileManager" parameter, which
        // must be a FileManager or the cast throws.
        super(instanceID,(FileManager)session.getParam("fileManager"));

        // ########## creation block for mask variables ##########
        label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", session.realSessionID))
        {
            // Label output passes through TCLabel6_processOutput, which subclasses can override
            // without touching the label.
            @Override
            public String processOutput(String inString)
            {
                return TCLabel6_processOutput(inString);
            }
        };

        // The Impl enables or disables this button depending on whether any module reports
        // manuals.
        button_manualsBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"manualsBtn",session.realSessionID));
        // The Impl disables this button when help/abbreviations.pdf is missing under root_dir.
        button_abbreviationBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"abbreviationBtn",session.realSessionID));
        // The Impl disables this button when help/Update_news.pdf is missing under root_dir.
        button_newsBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"newsBtn",session.realSessionID));
        // The Impl uses "hidden" rather than "disabled" for this button when the tool is not
        // offered.
        button_remoteToolBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"remoteToolBtn",session.realSessionID));
        // ########## End of creation block for mask variables ##########

    } // end of helpfile_variationmaskStub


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
     * The button to select a help file from a list of help files
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void quickshowManualLinks(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;

    /**
     * This method is to be implemented by subclass.<br>
     * The button to start the remote tool
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void onRemoteTool(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;

    /**
     * This method is to be implemented by subclass.<br>
     * The button to display abbreviations
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void quickshowAbbreviation(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;


    /**
     * This method is to be implemented by subclass.<br>
     * The button to display news
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void showNews(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;


    /**
     * Default mask name
     * @return name of mask
     */
    @Override
    public String getMaskName()
    {
        // Fixed name identifying this mask.
        return "helpfile_variationmask";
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
        // Only switches the draw mode. The button states are sent by show, not here.
        XMLParser.setDrawMode("valueupdate");
    } // end of valueupdate

    /**
     * Preprocessor for output field label_TCLabel6. Its content is handled
     * whenever an XMLRPC response is generated for this mask.
     * @param inString the content of output filed label_TCLabel6
     * before being written to output
     * @return the string which is the one effectively written as the
     *         element's content
     */
    protected String TCLabel6_processOutput(String inString)
    {
        // The default hook passes the label content through unchanged.
        return inString;
    } // end of TCLabel6_processOutput


} // end of Mask_helpfile_variationmaskStub
