package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract base for the content menu. It binds four list datasources and creates the display
 * elements, while leaving the event handlers and show to a subclass.
 */
public abstract class Mask_content_menuStub extends PDMaskEquivalent {

    /**
     * The protected fields are set once in the constructor and are then shared by the elements and
     * by subclasses.
     */
    protected PDAppServerList WOW_Manufacturers;
    protected PDAppServerList WOW_Liters;
    protected PDAppServerList WOW_Models;
    protected PDAppServerList WOW_Years2;

    protected PDAppServerXMLImage image_Wow_Logo_Img;
    protected PDAppServerXMLLabel label_version;
    protected PDAppServerXMLComboboxList combobox_manufacturer;
    protected PDAppServerXMLComboboxList combobox_model;
    protected PDAppServerXMLComboboxList combobox_liter;
    protected PDAppServerXMLComboboxList combobox_year;
    protected PDAppServerXMLButton button_bugBtn;
    protected PDAppServerXMLButton button_resetBtn;

    /**
     * Constructor of class Mask_content_menuStub.
     * @param session
     * @param instance
     * @throws PDAppServerException
     */
    public Mask_content_menuStub(Session session, String instance) throws PDAppServerException {
        // The constructor expects a FileManager under the session parameter "fileManager". A value
        // of any other type fails the cast with a ClassCastException before any element exists.
        // The datasources must be fetched before the comboboxes below. Each combobox info takes
        // its list at construction, so reordering these steps would bind null lists.
        super(instance, (FileManager)session.getParam("fileManager"));

        /* initializing Datasources */
        WOW_Manufacturers = getListDatasource(session, "WOW_Manufacturers");
        WOW_Liters=getListDatasource(session, "WOW_Liters");
        WOW_Models=getListDatasource(session, "WOW_Models");
        WOW_Years2=getListDatasource(session, "WOW_Years2");


        /* initializing Elements */
        this.image_Wow_Logo_Img = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "Wow_Logo_Img", "", session.realSessionID));

        // Each element is created as an anonymous subclass whose hooks call a protected method of
        // this mask. A subclass can then change one element's output by overriding, for example,
        // version_processOutput, without replacing the element itself.
        this.label_version = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "version", "", session.realSessionID)) {
            public String processOutput(String output) {
                return version_processOutput(output);
            }
        };

        // Manufacturer and model both read the fields "ID" and "NAME". Liter and year name their
        // own second field ("LITER", "YEAR"), so a change to a list's columns has to be mirrored
        // in these strings.
        this.combobox_manufacturer = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Manufacturers, "manufacturer", "ID", "NAME", session.realSessionID)) {
            public String processOutput(String output) {
                return manufacturer_processOutput(output);
            }
            public String[] convertVirtualFieldnames(String[] virtualFieldnames) {
                return manufacturer_convertVirtualFieldnames(virtualFieldnames);
            }
            public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualRow) {
                return manufacturer_convertVirtualListRow(virtualRow);
            }
        };

        this.combobox_model = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Models, "model", "ID", "NAME", session.realSessionID)) {
            public String processOutput(String output) {
                return model_processOutput(output);
            }
            public String[] convertVirtualFieldnames(String[] virtualFieldnames) {
                return model_convertVirtualFieldnames(virtualFieldnames);
            }
            public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualRow) {
                return model_convertVirtualListRow(virtualRow);
            }
        };

        // The liter combobox is bound to WOW_Liters. Its displayed field is "LITER", not "NAME".
        this.combobox_liter = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Liters, "liter", "ID", "LITER", session.realSessionID)) {
            public String processOutput(String output) {
                return liter_processOutput(output);
            }
            public String[] convertVirtualFieldnames(String[] virtualFieldnames) {
                return liter_convertVirtualFieldnames(virtualFieldnames);
            }
            public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualRow) {
                return liter_convertVirtualListRow(virtualRow);
            }
        };

        // The year combobox reads from WOW_Years2, not from a list named after it. Renaming either
        // the list or the element means updating both names here.
        this.combobox_year = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Years2, "year", "ID", "YEAR", session.realSessionID)) {

            public String processOutput(String output) {
                return year_processOutput(output);
            }
            public String[] convertVirtualFieldnames(String[] virtualFieldnames) {
                return year_convertVirtualFieldnames(virtualFieldnames);
            }
            public PDAppServerListRow convertVirtualListRow(PDAppServerListRow virtualRow) {
                return year_convertVirtualListRow(virtualRow);
            }
        };

        // Buttons are created without a subclass, so they have no processOutput hook. Their clicks
        // reach onBug and onReset.
        this.button_bugBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "bugBtn",session.realSessionID));
        this.button_resetBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "resetBtn",session.realSessionID));

    }

	/**
	 * Shows the mask.
	 *  
	 * @see AppServer.display_logic.PDMaskEquivalent
	 */
	@Override
	abstract public void show(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a change of the manufacturer combobox.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a change of the model combobox.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles the logout.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a change of the year combobox.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a click on the bug button.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a change of the liter combobox.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;
    /**
     * Handles a click on the reset button.
     *
     * @see AppServer.display_logic.PDMaskEquivalent
     */
    abstract public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException;

    /* (non-Javadoc)
     * @see AppServer.display_logic.PDMaskEquivalent#getMaskName()
     */
    public String getMaskName() {
        // A fixed name for this mask. It is the only value that sets this stub apart from
        // content_tabs at the getMaskName level.
        return "content_menu";
    }

    /* (non-Javadoc)
     * @see AppServer.display_logic.PDMaskEquivalent#valueupdate(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xml) throws PDAppServerException {
        // Only switches the container to "valueupdate" draw mode. No element values are written
        // here.
        xml.setDrawMode("valueupdate");
    }


    /**
     * This function is called before the contents of element "version" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String version_processOutput(String inString){
        // Default hook: returns the input unchanged, including null, so the label shows exactly
        // what it was given until a subclass overrides this method.
        return inString;
    }

    /**
     * This function is called before the contents of element "manufacturer" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String manufacturer_processOutput(String inString){
        return inString;
    }

    /**
     * This function converts the names of the fields from a list into names of fields displayed into a xml.
     *
     * @return String[] with fields, the inserted fieldnames
     */
    protected String[] manufacturer_convertVirtualFieldnames(String[] vField){
        // Identity by default: the array is returned as is, not copied, so the displayed field
        // names equal the list's field names.
        return vField;
    }
    /**
     * This function converts the actual virtual row  into a row with elements representing the fields displayed into a xml.
     *
     * @return PDAppServerListRow actual row
     */
    protected PDAppServerListRow manufacturer_convertVirtualListRow(PDAppServerListRow vRow){
        // Identity by default: the same row object is returned, so the combobox shows the list row
        // unchanged.
        return vRow;
    }

    /**
     * This function is called before the contents of element "model" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String model_processOutput(String inString){
        return inString;
    }

    /**
     * This function converts the names of the fields from a list into names of fields displayed into a xml.
     *
     * @return String[] with fields, the inserted fieldnames
     */
    protected String[] model_convertVirtualFieldnames(String[] vField){
        return vField;
    }
    /**
     * This function converts the actual virtual row  into a row with elements representing the fields displayed into a xml.
     *
     * @return PDAppServerListRow actual row
     */
    protected PDAppServerListRow model_convertVirtualListRow(PDAppServerListRow vRow){
        return vRow;
    }

    /**
     * This function is called before the contents of element "liter" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String liter_processOutput(String inString){
        return inString;
    }

    /**
     * This function converts the names of the fields from a list into names of fields displayed into a xml.
     *
     * @return String[] with fields, the inserted fieldnames
     */
    protected String[] liter_convertVirtualFieldnames(String[] vField){
        return vField;
    }
    /**
     * This function converts the actual virtual row  into a row with elements representing the fields displayed into a xml.
     *
     * @return PDAppServerListRow actual row
     */
    protected PDAppServerListRow liter_convertVirtualListRow(PDAppServerListRow vRow){
        return vRow;
    }

    /**
     * This function is called before the contents of element "year" is inserted into xml.
     *
     * @return String, the inserted contents of displayElement
     */
    protected String year_processOutput(String inString){
        return inString;
    }

    /**
     * This function converts the names of the fields from a list into names of fields displayed into a xml.
     *
     * @return String[] with fields, the inserted fieldnames
     */
    protected String[] year_convertVirtualFieldnames(String[] vField){
        return vField;
    }
    /**
     * This function converts the actual virtual row  into a row with elements representing the fields displayed into a xml.
     *
     * @return PDAppServerListRow actual row
     */
    protected PDAppServerListRow year_convertVirtualListRow(PDAppServerListRow vRow){
        return vRow;
    }

}
