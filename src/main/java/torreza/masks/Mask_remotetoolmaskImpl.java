package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalBackFunctionInterface2;
import AppServer.interface_logic.InternalGUIComponentInterface;

import java.util.Hashtable;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import calvonix.serverside.ExternalApplicationControl;
import calvonix.serverside.ExternalApplicationControlInfo;
import calvonix.serverside.ReloadControl;
import calvonix.serverside.ReloadControlInfo;

/**
 * The remote tool mask starts the remote tool. Since this is an application of the operating system we have to implement
 * some server side logic for this.
 *
 */
public class Mask_remotetoolmaskImpl extends Mask_remotetoolmaskStub implements InternalBackFunctionInterface2
{
	
	/**
	 * This control is built in the Impl constructor rather than the stub, and is registered under
	 * the id "externalApplication". onRemoteCallBack uses it to launch the tool with a timeout
	 * argument of 10.
	 */
	private ExternalApplicationControl externalApplication;
	/**
	 * Stays null until setInternalBackFunctionCallbackInterface is called. onRemoteCallBack checks
	 * for null, so going back is skipped when no callback is registered.
	 */
	private InternalBackFunctionCallbackInterface callback;
	/**
	 * Disabled as soon as it is registered, and enabled again in onRemoteCallBack whatever the
	 * dialog answer was.
	 */
	private InternalGUIComponentInterface backXBtn;
	/**
	 * Stays null until setRemoteToolPath is called. It is read only when the dialog returns input
	 * 3 (Next), and it is passed through convertToXMLString before launch.
	 */
	private String remoteToolPath;
	private ReloadControl reloader;
	
	/**
	 * Builds the two server-side controls used by show and by the dialog callback.
	 */
	public Mask_remotetoolmaskImpl(Session session, String instance) throws PDAppServerException
	{
		
		// The superclass must run first; the controls below pass this mask as their owner.
		super(session, instance);
		
		// register component id for later use
		externalApplication =
		    new ExternalApplicationControl(new ExternalApplicationControlInfo(this, "externalApplication",
		                                                                      session.realSessionID));
		
		// register component id for later use
		reloader = new ReloadControl(new ReloadControlInfo(this, "reloader", session.realSessionID));
	}
	
	/**
	 * Show values in form.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// insert the output of the reload control
		xmlContainer.insertValue(reloader.reload());
		
		// insert mask
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * Event handler "onRemoteTool"
	 */
	public void onRemoteTool(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		// the StringBuffer contains the HTML
		StringBuffer buffer = new StringBuffer();
		
		// build up html head
		buffer.append("<HTML>");
		// The CSS directory comes from the system property "torreza.css_path". If the property
		// is unset, the concatenation yields "null/helpfile_dialog.css".
		buffer.append(application.getCSSFileInformation(System.getProperty("torreza.css_path") +
		                                                "/helpfile_dialog.css", session, params, xmlContainer));
		// The CSS information goes between the HTML and BODY tags, so it acts as the document
		// head.
		buffer.append("<BODY>");
		
		// fill html text
		buffer.append(application.getMessage(11336));
		
		// build up html footer
		buffer.append("</BODY>");
		// The finished page is shown in a dialog with Next and Cancel buttons. The dialog then
		// calls onRemoteCallBack on this same instance.
		buffer.append("</HTML>");
		
		// show html dialog using constructed html
		application.showMaskDialog(getInstance(),
		                           true,
		                           false,
		                           buffer.toString(), // html info
		                           null,
		                           null,
		                           null,
		                           new Button(application.getLabel("#next#")),
		                           new Button(application.getLabel("#cancel#")),
		                           getInstance() + ".onRemoteCallBack", session, params, xmlContainer);
		
		// we use valueupdate here to set the button update mode
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Callback of the remote tool dialog
	 */
	public void onRemoteCallBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		// enable backX button
		if (backXBtn != null)
			backXBtn.setVisibleState(VISIBLE_STATE_ENABLED, session, params, xmlContainer);
		
		// get input result for further evaluation
		InputResult inputResult = application.getDialogInputResult();
		
		// check input
		if (inputResult.input == 3)
			// next was chosen, start remote tool
			xmlContainer.insertValue(externalApplication.runApplication(convertToXMLString(remoteToolPath), "",
			                                                            10L));
		else
			// otherwise go back
		if (callback != null)
			callback.back(session, params, xmlContainer);
		
		// hide dialog
		application.hideDialog(null, session, params, xmlContainer);
		
		// set draw mode
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Sets the remote tool path.
	 *
	 * @param path path of the remote tool
	 */
	public void setRemoteToolPath(String path)
	{
		// Only stored here. The path is used only when the user picks Next in the remote tool
		// dialog.
		remoteToolPath = path;
	}
	
	// InternalBackFunctionInterface2 methods
	
	/**
	 * Executes back event.
	 *
	 * @return true in case back button is handled in call of this function
	 */
	public boolean back(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		
		// hide dialog
		application.hideDialog(null, session, params, xmlContainer);
		
		// handled here
		return true;
	}
	
	/**
	 * Register a back button interface for painting the standard back button in case this function is displayed. The back
	 * button is disabled directly inside this function.
	 *
	 * @param guiComponent INTERNAL_GUI_COMPONENT for back button
	 * @see InternalGUIComponentInterface
	 */
	public void setBackButtonInterface(InternalGUIComponentInterface guiComponent, Session session,
	                                   Hashtable params, XMLDisplayPluginContainer xmlContainer)
	    throws PDAppServerException
	{
	    // store interface to back X button
	    this.backXBtn = guiComponent;
	    
	    // disable button in this function
	    if (backXBtn != null)
	        backXBtn.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
	}
	
	/**
	 * Register a callback interface for being able to go back to parent function if applicable to this function. Back handling
	 * works now internally in this function, if required, it calls the method "back" of the stored callback interface.
	 *
	 * @param callback internal callback interface
	 * @see InternalBackFunctionCallbackInterface
	 */
	public void setInternalBackFunctionCallbackInterface(InternalBackFunctionCallbackInterface callback,
	                                                     Session session,
	                                                     Hashtable params,
	                                                     XMLDisplayPluginContainer xmlContainer)
	    throws PDAppServerException
	{
	    // store callback
	    this.callback = callback;
	}
}
