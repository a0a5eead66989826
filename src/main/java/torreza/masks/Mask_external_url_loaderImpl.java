package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalBackFunctionInterface2;
import AppServer.interface_logic.InternalGUIComponentInterface;

import java.util.Hashtable;

import calvonix.serverside.ExternalURLLoaderControl;
import calvonix.serverside.ExternalURLLoaderControlInfo;

/**
 * Implementation of the external_url_loader form.
 */
public class Mask_external_url_loaderImpl extends Mask_external_url_loaderStub implements InternalBackFunctionInterface2
{
    /** Current URL that should be loaded/displayed in the browser */
    private String externalURL = "";
    /** Control that loads the external page in the browser */
    private ExternalURLLoaderControl externalControl;

    /**
     * Stays null until setInternalBackFunctionCallbackInterface is called. While it is null,
     * onURLCalled does nothing.
     */
    private InternalBackFunctionCallbackInterface callback = null;

    public Mask_external_url_loaderImpl(Session session, String instance) throws PDAppServerException
    {
        super(session, instance);
        externalControl = new ExternalURLLoaderControl(new ExternalURLLoaderControlInfo(this, "externalControl", session.realSessionID));
    }

    /**
     * Displays the form to the user
     *
     * @param session  The session of the user
     * @param params   Parameters from the websdk
     * @param outStr  The generated xml
     * @throws PDAppServerException if error happens
     */
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer outStr) throws PDAppServerException
    {
    	// Both null and empty count as unset. The fallback is stored in externalURL, so later
    	// shows reuse it until setExternalURL changes it. A non-empty URL is kept across shows.
    	if(externalURL==null || "".equals(externalURL))
    	{
    		// no URL set: fall back to the default page, German for language 1
    		externalURL = "http://www.dealer.example/web/en/euro5/euro5portal_1.php";
    		if(session.languageID == 1)
    			externalURL = "http://www.dealer.example/web/de/euro5/euro5portal_1.php"; 
    	}
        // The control output is inserted before the mask layout. "onURLCalled" matches the handler
        // method below, so renaming that method means changing this string too.
        outStr.insertValue(externalControl.openURL(externalURL, "onURLCalled"));
        outStr.insertMask(super.getMaskLayout());
    }

    /**
     * This event is called after the URL was called.
     * The callback of the back method of the parent form is called.
     * @param  session  The session of the user
     * @param  params   Parameters from the websdk
     * @param  xmlContainer  Container with the generated XML
     * @throws PDAppServerException if error happens
     */
    public void onURLCalled(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        if(callback != null)
        {
            callback.back(session, params, xmlContainer);
        }
    }

    /**
     * Only stores the callback, and a later call replaces an earlier one. The other arguments are
     * ignored.
     */
    public void setInternalBackFunctionCallbackInterface(InternalBackFunctionCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        this.callback = callback;
    }

    /**
     * Always returns true and has no other effect.
     */
    public boolean back(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        return true;
    }

    public void setBackButtonInterface(InternalGUIComponentInterface guiComponentInterface, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // do nothing
    }


    /**
     * Sets a new external URL that will be loaded in the next <code>show()</code>
     * @param url  An external URL
     */
    public void setExternalURL(String url)
    {
        // Null or empty is accepted. The next show then replaces it with the default page.
        this.externalURL = url;
    }
}
