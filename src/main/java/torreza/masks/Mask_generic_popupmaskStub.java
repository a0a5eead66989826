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
 * This is the base class for mask <b>generic_popupmask</b><br>
 *
 */

public  abstract class Mask_generic_popupmaskStub extends PDMaskEquivalent
{

    /**
     * The label TCLabel1 of this mask.
     * <br>Accessing it from implementation code is done through the object
     * <b>label_TCLabel1</b> which is of type
     * <code>PDAppServerXMLLabel</code><br>
     *
     */
    protected  PDAppServerXMLLabel label_TCLabel1;


    /**
     * The button to close the popup window. Accessing it from implementation code
     * is done through the object <b>button_closeBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_closeBtn;

    /**
     * The button to print content from main mask frame. Accessing it from implementation code
     * is done through the object <b>button_printBtn</b>
     * which is of type <code>PDAppServerXMLButton</code><br>
     *
     */
    protected  PDAppServerXMLButton button_printBtn;


    /**
     * generic_popupmaskStub is the abstract stub class of mask <b>generic_popupmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask instance
     * @throws PDAppServerException
     */
    public Mask_generic_popupmaskStub(Session session, String instanceID) throws PDAppServerException {
        // The mask is built from the instance ID and the session's "fileManager" parameter. The
        // cast throws ClassCastException if that parameter holds another type.
        super(instanceID,(FileManager)session.getParam("fileManager"));

        // ########## creation block for mask variables ##########
        label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
        {
            // Label output is routed through TCLabel1_processOutput. Subclasses override that hook
            // instead of subclassing the label.
            @Override
            public String processOutput(String inString)
            {
                return TCLabel1_processOutput(inString);
            }
        };

        // The close button only routes to onClose; the Impl never changes its state.
        button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"closeBtn",session.realSessionID));
        // The Impl either disables this button or hands it to the detail mask's print interface.
        button_printBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"printBtn",session.realSessionID));
        // ########## End of creation block for mask variables ##########

    } // end of generic_popupmaskStub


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
     * The button to close the popup window
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void onClose(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;

    /**
     * This method is to be implemented by subclass.<br>
     * The button to print content from main mask frame
     * @param session instance of Session class
     * @param params Hashtable containing button parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    public abstract void onPrint(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException;


    /**
     * Default mask name
     * @return name of mask
     */
    @Override
    public String getMaskName()
    {
        // The getMask calls for this mask pass the same name, "generic_popupmask", as their last
        // argument.
        return "generic_popupmask";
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
        // Only switches the draw mode. No field value is inserted here.
        XMLParser.setDrawMode("valueupdate");
    } // end of valueupdate

    /**
     * Preprocessor for output field label_TCLabel1. Its content is handled
     * whenever an XMLRPC response is generated for this mask.
     * @param inString the content of output filed label_TCLabel1
     * before being written to output
     * @return the string which is the one effectively written as the
     *         element's content
     */
    protected String TCLabel1_processOutput(String inString)
    {
        // The default hook passes the content through unchanged.
        return inString;
    } // end of TCLabel1_processOutput


} // end of Mask_generic_popupmaskStub
