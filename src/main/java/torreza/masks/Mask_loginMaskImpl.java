package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/**
 * Login mask. Every button handler closes this internal mask window through close(); a failed
 * login keeps it open and shows the error memo.
 */
public class Mask_loginMaskImpl extends Mask_loginMaskStub
{


    public Mask_loginMaskImpl(Session session, String instance) throws PDAppServerException
    {
		super(session, instance);
    }


    /**
     * This function is called before the login mask is shown.
     */
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // A non-empty "myargslogin" system property prefills the user name and moves focus to the
        // password edit. A missing (null) or empty property leaves the user name edit focused
        // instead.
        String login = System.getProperty("myargslogin");
        if (!("".equals(login)) && login != null) {
            edit_usernameEdt.setValue(login); 
            // Focus on password
            edit_passwordEdt.requestFocus();
        } else
        edit_usernameEdt.requestFocus();

		// initialize the error memo, to hide it
        memo_errorText.setVisibleStateHidden();

        // update the error memo, the edits and the window position label
        xmlContainer.insertValue(memo_errorText.show(params));
        // Only the error memo, both edits and the position label send values here. Labels, image
        // and buttons appear only through the mask layout inserted last.
        xmlContainer.insertValue(edit_usernameEdt.show(params));
        xmlContainer.insertValue(edit_passwordEdt.show(params));
        xmlContainer.insertValue(label_windowpositionlabel.show(params));
        xmlContainer.insertMask(getMaskLayout());
    }
    

    /**
     * Is called, when the user presses on the login button.
     * This function does the application specific user check.
     */
    public void onLogin(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        String username = edit_usernameEdt.getValue();
        String password = edit_passwordEdt.getValue();

        // On success, loginSuccessFull runs before the mask is closed. Cancel and registration
        // close first and only then call the application.
        if(((WuerthAutoApplication) application).readPermissions(username, password, session, params, xmlContainer))
        {
            ((WuerthAutoApplication) application).loginSuccessFull(session, params, xmlContainer);
            close(session, params, xmlContainer);
        }
        else
        {
            // The failure path sends values only, not the mask layout, because the draw mode is
            // set to valueupdate below.
            System.out.println("ERROR: login not successfull");

            // put an error message to the errorText memo and show it
            memo_errorText.setValue(application.getMessage(2));
            // show() hides the memo each time, so it is visible only after a failed attempt until
            // the mask is shown again.
            memo_errorText.setVisibleStateEnabled();

            // set the focus to the username edit
            edit_usernameEdt.requestFocus();

            // The password edit is not resent on failure, only the error memo and the refocused
            // user name edit.
            xmlContainer.insertValue(memo_errorText.show(params));
            xmlContainer.insertValue(edit_usernameEdt.show(params));
            xmlContainer.setDrawModeValueupdate();
        }
    }
    
    
    /**
     * Is called, when the user press on the cancel button
     */
    public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // The mask is closed before loginCancelled runs.
        close(session, params, xmlContainer);
        ((WuerthAutoApplication) application).loginCancelled(session, params, xmlContainer);
    }


    /**
     * Is called, when the user press on the registration button
     */
    public void onRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        close(session, params, xmlContainer);
        ((WuerthAutoApplication) application).showRegistrationMask(session, params, xmlContainer);
    }


    /**
     * Is called, when the user presses on the login, cancel or
     * registration buttons. It closes the login mask
     */
    private void close(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // Single exit used by all three buttons.
        closeInternalMaskWindow(session, params, xmlContainer);
    }
}
