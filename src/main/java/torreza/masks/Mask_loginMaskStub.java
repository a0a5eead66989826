/*
 * Declares the login mask's widgets and the event methods a concrete mask must supply, leaving all
 * behaviour to a subclass such as Mask_loginMaskImpl. The constructor builds every label, edit,
 * image, button and memo against this mask and the session's realSessionID. The labels, edits and
 * memo forward their processOutput calls to protected hooks that return the text unchanged.
 * Subclasses read and write the protected widget fields in show and in the button handlers.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_loginMaskStub extends PDMaskEquivalent
{
    /**
     * Widget fields are protected so a subclass can set values, focus and visibility on them; each
     * one is assigned once, in the constructor.
     */
    protected PDAppServerXMLLabel label_usernameLbl;
    protected PDAppServerXMLLabel label_passwordLbl;
    protected PDAppServerXMLLabel label_windowpositionlabel;
    protected PDAppServerXMLImage image_image;
    /**
     * Mask_loginMaskImpl.onLogin reads this edit and the password edit as the credentials for the
     * application's permission check; show may prefill it from the myargslogin system property.
     */
    protected PDAppServerXMLEdit edit_usernameEdt;
    protected PDAppServerXMLEdit edit_passwordEdt;
    protected PDAppServerXMLButton button_loginBtn;
    protected PDAppServerXMLButton button_cancelBtn;
    protected PDAppServerXMLButton button_registrationBtn;
    /**
     * Hidden on every show, and made visible with the application's message 2 only after a failed
     * login.
     */
    protected PDAppServerXMLMemo memo_errorText;


    public Mask_loginMaskStub(Session session, String instance) throws PDAppServerException
    {
        // The FileManager comes from the session's "fileManager" parameter; the cast throws
        // ClassCastException if that parameter holds another type.
        super(instance, (FileManager) session.getParam("fileManager"));

        // Each info object ties the widget to this mask under a widget name and the session's
        // realSessionID; the anonymous subclass routes processOutput to a protected hook, so a
        // subclass can change the rendered text without replacing the widget.
        label_usernameLbl = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "usernameLbl", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return usernameLbl_processOutput(inString);
            }
        };
        label_passwordLbl = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "passwordLbl", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return passwordLbl_processOutput(inString);
            }
        };
        label_windowpositionlabel = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "windowpositionlabel", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return windowpositionlabel_processOutput(inString);
            }
        };
        // The image and the three buttons get no processOutput override, so their output passes
        // through no hook here.
        image_image = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "image", "", session.realSessionID));
        edit_usernameEdt = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "usernameEdt", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return usernameEdt_processOutput(inString);
            }
        };
        edit_passwordEdt = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "passwordEdt", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return passwordEdt_processOutput(inString);
            }
        };
        // Button info objects take only the mask, the widget name and the session ID, with none of
        // the extra arguments the labels and edits receive.
        button_loginBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "loginBtn", session.realSessionID));
        button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", session.realSessionID));
        button_registrationBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "registrationBtn", session.realSessionID));
        memo_errorText = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "errorText", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return errorText_processOutput(inString);
            }
        };
    }


    /**
     * Is automatically invoked by the server, when the login mask is opened
     */
    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is automatically invoked by the server, when the login button is pressed
     */
    public abstract void onLogin(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is automatically invoked by the server, when the cancel button is pressed
     */
    public abstract void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is automatically invoked by the server, when the registration button is pressed
     */
    public abstract void onRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is automatically invoked by the server, when the mask is updated.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // Only switches the container to value-update drawing and inserts no widget values;
        // Mask_loginMaskImpl.onLogin reaches the same mode through setDrawModeValueupdate when it
        // redraws the error memo and username edit.
        xmlContainer.setDrawMode("valueupdate");
    }
    
    
    /**
     * Identity hook for the usernameLbl output; overriding it in a subclass changes what the label
     * renders, and the other _processOutput hooks below work the same way for their own widgets.
     */
    protected String usernameLbl_processOutput(String inString)
    {
        return inString;
    }
    

    protected String passwordLbl_processOutput(String inString)
    {
        return inString;
    }
    

    protected String windowpositionlabel_processOutput(String inString)
    {
        return inString;
    }
    

    protected String usernameEdt_processOutput(String inString)
    {
        return inString;
    }
    

    /**
     * Mask_loginMaskImpl does not override this hook, so the password edit's output is passed on
     * exactly as the widget produced it.
     */
    protected String passwordEdt_processOutput(String inString)
    {
        return inString;
    }
    

    /**
     * Any override here also affects the error message that onLogin puts into the memo after a
     * failed login.
     */
    protected String errorText_processOutput(String inString)
    {
        return inString;
    }
    

    /**
     * Returns the fixed name "loginMask"; the other masks in this package each return their own
     * constant in the same way.
     */
    public String getMaskName()
    {
        return "loginMask";
    }
}
