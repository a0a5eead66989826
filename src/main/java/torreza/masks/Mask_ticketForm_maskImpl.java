/*
 * Builds a hotline ticket URL from session data and, for vehicles, the selected model, and shows
 * that page in an embedded browser control. Callers set the form type and model through the
 * setters; show then runs updateContent, which picks the vehicle or device parameter set,
 * URL-encodes string values through encoded, loads the page when a URL was built, inserts the
 * viewer's output and switches to value-update drawing, after which show inserts the mask layout.
 * The print button is disabled through setPrintButtonInterface.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalZoomCallBackInterface;
import AppServer.interface_logic.InternalZoomInterface;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import calvonix.serverside.IEViewerControl;
import calvonix.serverside.IEViewerControlInfo;

/**
 * Zeigt das Hotline-Ticketformular (Fahrzeug oder Geraet) in einem eingebetteten Browser an.
 */
public class Mask_ticketForm_maskImpl extends Mask_ticketForm_maskStub implements InternalPrintFunctionInterface, InternalZoomInterface {

    /**
     * setzt das Mask-Panel neu, dieses beinhaltet auch XML-Display Elemente,
     * welche über die <i>...Stub.java</i> bekannt gemacht wurden.
     */
    @Override
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer container) throws PDAppServerException {
        // Content is built before the layout is inserted; updateContent also sets value-update
        // drawing on this same container.
        updateContent(session, params, container);
        container.insertMask(this.getMaskLayout());

    }


    /**
     * Selects which query parameters updateContent sends; only Vehicle is tested, so a type that
     * was never set (null) falls to the device form.
     */
    public static enum FormType {
        Device,
        Vehicle
    }

    /**
     * Model whose properties fill the vehicle form; with type Vehicle and a null model no URL is
     * built and no page is loaded.
     */
    private Application.MODEL selectedModel;

    private FormType type;
    private String parentInstance;
    /**
     * Embedded browser control created once in the constructor and reused by every updateContent
     * call.
     */
    private IEViewerControl ie_viewer;

    public Mask_ticketForm_maskImpl(Session session, String maskLayoutID) throws PDAppServerException {
        super(session, maskLayoutID);
        // Bound to element id "ie_viewer" with a null default text, this mask and the session's
        // realSessionID.
        ie_viewer = new IEViewerControl(new IEViewerControlInfo(this, null, "ie_viewer", null, session.realSessionID));

    }


    /**
     * wird aufgerufen wenn der "drucken" button gedrückt wird
     */
    @Override
    public void print(Session session, Hashtable params, XMLDisplayPluginContainer container) throws PDAppServerException {

    }


    /**
     * Disables the print button whenever a component is passed; a null component is ignored.
     */
    @Override
    public void setPrintButtonInterface(InternalGUIComponentInterface componentInterface,
                                        Session session, Hashtable params, XMLDisplayPluginContainer container)
            throws PDAppServerException {
        if (componentInterface != null) {
            componentInterface.setVisibleState(VISIBLE_STATE_DISABLED, session, params, container);
        }
    }


    @Override
    public void setInternalZoomCallbackInterface(
            InternalZoomCallBackInterface zoomCallBackInterface,
            Session session, Hashtable params,
            XMLDisplayPluginContainer container) throws PDAppServerException {
    }


    /**
     * Must be set before show for the vehicle form to be built; the value stays until replaced.
     */
    public void setModel(Application.MODEL selected) {
        this.selectedModel = selected;
    }


    /**
     * Read by updateContent on each call; Vehicle selects the car form, anything else the device
     * form.
     */
    public void setFormType(FormType formType) {
        this.type = formType;
    }


    public void setParentInstance(String instance) {
        this.parentInstance = instance;
    }

    /**
     * Reads session data first, then builds one of two query strings under the base URL from a
     * system property; string values pass through encoded while Integer ids are appended as
     * decimal text.
     */
    public void updateContent(Session session, Hashtable params, XMLDisplayPluginContainer container) throws PDAppServerException {

        // Session Integers are concatenated unencoded, so a null languageID or companyID appears
        // as the text "null" in the query.
        Integer language_param = session.languageID;
        Integer companyID_param = session.companyID;
        String clientNr_param = session.getStringParam("r_client_wownr");
        String contactPerson_param = session.getStringParam("r_client_name");
        String userMail_param = session.getStringParam("r_client_email");
        String userTel_param = session.getStringParam("r_client_tel");
        // Fixed German text sent as hlL in both forms, encoded like the other strings.
        String hotlineLicenseAvailable_param = "Bitte Hotlineberechtigung pr\u00fcfen!";
        // Starts empty, so the Vehicle branch without a model leaves nothing to load.
        String url = "";


        if (type == FormType.Vehicle) {
            if (this.selectedModel != null) {
                String formType_param = "car";
                String manufacturer_param = selectedModel.getManufacturerName();
                String model_param = selectedModel.getName();
                String vin_param = selectedModel.getSelectedProperty("VIN", "");
                String engineCode_param = selectedModel.getSelectedProperty("MOTOR_CODE", "");
                String hsn_param = selectedModel.getSelectedProperty("KBA_ZU2", "");
                String tsn_param = selectedModel.getSelectedProperty("KBA_ZU3", "");
                String yearBuilt_param = selectedModel.getSelectedProperty("YEAR", "");
                String mileage_param = selectedModel.getSelectedProperty("MILAGE", "");
                Integer modelID_param = selectedModel.getId();
                // getManufacturer() must not return null here, because getId is called on it
                // directly.
                Integer manufacturerID_param = selectedModel.getManufacturer().getId();
                // Car system and error code are sent empty on every vehicle ticket.
                String carSystem_param = "";
                String errorCode_param = "";
                // Example: with clientNr "A B&C" and language 1 the URL reads
                // <base>/index.php?formType=car&language=1&cid=A+B%26C&...; manufacturerID,
                // modelID and companyID are appended unencoded.
                url = System.getProperty("wow_hotline_ticket.url") + "/index.php?" +
                        "formType=" + formType_param +
                        "&language=" + language_param +
                        "&cid=" + encoded(clientNr_param) +
                        "&manufacturer=" + encoded(manufacturer_param) +
                        "&model=" + encoded(model_param) +
                        "&vin=" + encoded(vin_param) +
                        "&engineCode=" + encoded(engineCode_param) +
                        "&contactPerson=" + encoded(contactPerson_param) +
                        "&hsn=" + encoded(hsn_param) +
                        "&tsn=" + encoded(tsn_param) +
                        "&yearBuilt=" + encoded(yearBuilt_param) +
                        "&mileage=" + encoded(mileage_param) +
                        "&manufacturerID=" + manufacturerID_param +
                        "&modelID=" + modelID_param +
                        "&companyID=" + companyID_param +
                        "&email=" + encoded(userMail_param) +
                        "&tel=" + encoded(userTel_param) +
                        "&hlL=" + encoded(hotlineLicenseAvailable_param) +
                        "&carSystem=" + encoded(carSystem_param) +
                        "&errorCode=" + encoded(errorCode_param);

            }
        } else {
            String formType_param = "device";
            // Version text is a fixed prefix plus the installed_program_version property, with a
            // fixed literal used when that property is unset.
            String clientVersion_param = "WOW! " + System.getProperty("installed_program_version", "wow");
            // os.version is the standard JVM property for the operating system version; an empty
            // string is used if it is absent.
            String osVersion_param = System.getProperty("os.version", "");
            // Device generation, connected hardware and serial number are sent empty on every
            // device ticket.
            String deviceGeneration_param = "";
            String connectedHardware_param = "";
            String serialNumber_param = "";
            url = System.getProperty("wow_hotline_ticket.url") + "/index.php?" +
                    "formType=" + formType_param +
                    "&language=" + language_param +
                    "&cid=" + encoded(clientNr_param) +
                    "&contactPerson=" + encoded(contactPerson_param) +
                    "&companyID=" + companyID_param +
                    "&email=" + encoded(userMail_param) +
                    "&tel=" + encoded(userTel_param) +
                    "&clientVersion=" + encoded(clientVersion_param) +
                    "&osVersion=" + encoded(osVersion_param) +
                    "&deviceGeneration=" + encoded(deviceGeneration_param) +
                    "&connectedHardware=" + encoded(connectedHardware_param) +
                    "&sNumber=" + encoded(serialNumber_param) +
                    "&hlL=" + encoded(hotlineLicenseAvailable_param);

        }
        // loadPage runs only when a URL was built; otherwise it is skipped but the viewer's output
        // is still inserted.
        if (url != null && !"".equals(url)) this.ie_viewer.loadPage(url);
        container.insertValue(ie_viewer.show(params));


        container.setDrawModeValueupdate();
    }

    /** A parameter value as the query string carries it: URL-encoded in UTF-8. */
    private static String encoded(Object value) {
        // String.valueOf turns null into "null" before encoding; spaces become '+' and "ü" becomes
        // "%C3%BC" under UTF-8.
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
