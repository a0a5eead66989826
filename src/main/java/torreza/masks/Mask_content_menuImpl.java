/*
 * Implements the content menu mask. show adds the mask layout to the XML container, and logout and
 * every on-handler pass their session, parameters and container unchanged to main_screen_mask, so
 * that mask decides what each menu event does. The superclass constructor builds the four list
 * datasources, the comboboxes and the buttons before any of this runs.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_content_menuImpl extends Mask_content_menuStub{

    /**
     * Target of all event forwarding here; it must be non-null before logout or any on-handler
     * runs, since each dereferences it without a check.
     */
    protected Mask_main_screenImpl main_screen_mask;

	/**
	 * Constructor of class Mask_content_menuImpl
	 * @param session
	 * @param instance
	 * @throws PDAppServerException
	 */
	public Mask_content_menuImpl (Session session, String instance) throws PDAppServerException{
		// The stub constructor casts the session's "fileManager" parameter to FileManager and
		// creates all elements, so the session must carry that parameter when the mask is built.
		super (session, instance);
		
	}
	
    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#show(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // Inserts only the layout; no element values or draw mode are set here, unlike
        // valueupdate, which switches the container to "valueupdate" mode.
        xml.insertMask(getMaskLayout());
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#logout(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void logout(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // Logout is handled entirely by the main screen mask with the same container, so its
        // output lands in this request's XML.
        main_screen_mask.logout(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onBug(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // The bug button click is forwarded as is; the bugBtn element itself carries no handler
        // logic.
        main_screen_mask.onBug(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onReset(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onReset(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // Reset is also delegated, so any clearing of the four comboboxes happens in the main
        // screen mask.
        main_screen_mask.onReset(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onManufacturer(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // Each combobox change handler forwards the same three arguments untouched.
        main_screen_mask.onManufacturer(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onModel(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        main_screen_mask.onModel(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onLiter(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        main_screen_mask.onLiter(session,params,xml);
    }

    /* (non-Javadoc)
     * @see torreza.masks.Mask_content_menuStub#onYear(AppServer.basic.Session, java.util.Hashtable, AppServer.display_logic.XMLDisplayPluginContainer)
     */
    @Override
    public void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xml)
            throws PDAppServerException {
        // Year is the last of the four combobox handlers, and it forwards like the others.
        main_screen_mask.onYear(session,params,xml);
    }

}
