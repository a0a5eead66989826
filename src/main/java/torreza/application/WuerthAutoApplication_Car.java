/*
 * Builds and runs the vehicle application's user interface on top of the application server.
 * startApplication reads permissions and picks a style from the screen size, then
 * startApplication_newFashion rebuilds the main frame around one of several main-screen masks and
 * shows either a login mask or the contract check. Most other public methods are named actions
 * that open, reselect, refill or dispose one function window. Each such window is built as window,
 * then frame, then mask, and pushed into the XMLDisplayPluginContainer, and the pieces are linked
 * only through shared instance-name strings and "...opened" session flags. Permission checks walk
 * ArrayPos trees, the online-update filter maps permissions to module names, getLabel rewrites
 * short label codes, and a nested thread zips and uploads log files every hour.
 */
package torreza.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.ArrayPos;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.business_logic.HeaderVariation;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.PDWindowEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.enums.MainScreenView;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.InternalOkCallbackInterface;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import wow_group.logging.upload.FileNameEndswithFilter;
import wow_group.logging.upload.LogCollector;
import wow_group.logging.upload.LogUploader;

import torreza.masks.Main_Screen_Adapter;
import torreza.masks.Mask_main_screenImpl;
import torreza.masks.Mask_main_screen_brarolinImpl;
import torreza.masks.Mask_main_screen_old_viewImpl;
import torreza.masks.Mask_main_screen_racImpl;

/**
 * Adds the vehicle screens to the parent application. Windows, frames and masks are looked up
 * again by instance name through getWindow, getFrame and getMask. That name string is the only
 * link between a function's show, content, goback and close methods, so renaming it in one place
 * leaves the others finding nothing.
 */
public class WuerthAutoApplication_Car extends WuerthAutoApplication  
{
		
	private boolean messageWasDisplayed = false; 
	/**
	 * Entry point and restart target. Permissions are read first because permissionOK later
	 * decides between the login mask and the contract-info check. The screen size only selects the
	 * template style. The configuration values are published as system properties before the main
	 * screen is built.
	 */
	public void startApplication(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// Two empty strings are passed along with the request objects. Only the boolean result is
		// kept, and it is handed on to startApplication_newFashion.
		boolean permissionOK = readPermissions("","",session, params,xmlContainer);
    	Dimension screen;
    	// Toolkit measures the screen of the machine this JVM runs on. In a headless JVM this call
    	// throws HeadlessException.
    	screen = Toolkit.getDefaultToolkit().getScreenSize();
    	// Both comparisons are strict. A screen of exactly 800x600 fails them and gets the small
    	// style, with the full style kept as its base style; 1024x768 passes and gets only the
    	// full style.
    	if (screen.width > 800 && screen.height > 600)
    		session.templateStyle = ".wow_style2";
    	else {
    		session.templateStyle = ".wow_style2_small";
    		session.templateBaseStyle = ".wow_style2";
    	}
    	
    	// The configured use_vkb value is used when present. The current virtual_keyboard
    	// property, or "0" when that is unset, is passed as the default, so the property ends up
    	// written either way.
    	System.setProperty("valsaza.virtual_keyboard",getConfigurationParameter(session,"use_vkb",System.getProperty("valsaza.virtual_keyboard","0")));
    	// report_displayPrintMenu is republished as a system property with "1" as the default, so
    	// other code can read it without a session.
    	System.setProperty("report_displayPrintMenu",getConfigurationParameter(session,"report_displayPrintMenu","1"));
    	
	     startApplication_newFashion(permissionOK,session,params,xmlContainer);			
	}
	
	private boolean interfaceDriversStarted = false;
	/**
	 * Rebuilds the whole main screen. It starts the drivers of communication-interface modules,
	 * refreshes storage and client information, disposes all function windows, and then nests the
	 * main-screen mask in frame, and frame in mainframe. onChangeCarSelectionType calls
	 * startApplication again, so every step here must cope with a second run in the same session.
	 */
	public void startApplication_newFashion(boolean permissionOK,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The registered module list is walked by index. Each entry is first cast to
		// ModuleApplication, so every registered entry must be one.
		Vector apps = this.getRegisteredModuleApplications();
		for (int i=0;i<apps.size();i++)
		{
			// Only modules that report themselves as communication interfaces are cast to
			// CommunicationInterfaceApplication. Casting any other module would throw
			// ClassCastException.
			if (((ModuleApplication)apps.elementAt(i)).isCommunicationInterfaceApplication())
				((CommunicationInterfaceApplication)apps.elementAt(i)).startCommunicationInterfaceApplicationDrivers(session, params, xmlContainer);
		}
					
		PDFrameEquivalent mainFrame;
		PDFrameEquivalent frame;
		PDMaskEquivalent main_screen;
		
		// Both refresh calls receive null as the info argument, together with the current request
		// objects.
		setStorageInformation(null, session, params, xmlContainer);
		
		setClientInformation(null, session, params, xmlContainer);
		
		// Disposing the function windows before the frames are recreated keeps windows from an
		// earlier run from staying open over the rebuilt main screen. The session "opened" flags
		// are reset there too.
		closeAllWindows(session, params, xmlContainer);
		
		// Runs before the new frames and masks are created.
		doGarbageCollection(session);
		
		// The outer frame is 780x560 and the inner frame 772x570, both at 0,0. The inner frame is
		// taller than the outer one.
		mainFrame = createFrame(0,0,780,560,"mainframe");
		
		frame = createFrame(0,0,772,570,"frame");
		main_screen = null; 
		
		// The start mode comes from the JVM property myargsstart_mode, which defaults to "normal".
		// Only the value "config" takes the configuration main screen.
		if ("config".equals(System.getProperty("myargsstart_mode","normal")))
		{
			// If the config main-screen mask cannot be created and getMask returns null, the
			// standard main screen is used instead.
			main_screen = getMask(session,"torreza.masks.Mask_main_screen_configImpl","main_screen");
			if (main_screen == null)
				main_screen = (Mask_main_screenImpl)getMask(session,"torreza.masks.Mask_main_screenImpl","main_screen");			
		}
		else
		{
			// mainscreen_view is read as an int, with the function-view ID as default, and mapped
			// back through MainScreenView.getItem. Only the function view gets the old-view mask;
			// every other value, including an unknown ID, gets the standard mask.
			if (MainScreenView.MAIN_SCREEN_FUNCTION_VIEW ==
				 MainScreenView.getItem(getConfigurationParameter_Int(session,"mainscreen_view", MainScreenView.MAIN_SCREEN_FUNCTION_VIEW.getID()))){
				main_screen = (Mask_main_screen_old_viewImpl)getMask(session,"torreza.masks.Mask_main_screen_old_viewImpl","main_screen");
			}
			else
			{
				main_screen = (Mask_main_screenImpl)getMask(session,"torreza.masks.Mask_main_screenImpl","main_screen");
			}
		}
		
		xmlContainer.setDrawMode("new");
		
		// The frames and the mask are nested before their layouts are read below. mainframe
		// becomes the top frame, frame goes into its frame_container, and the main-screen mask
		// goes into frame's mask_container.
		mainFrame.setTopFrame(true,session, params, xmlContainer);
		
		mainFrame.insertFrame(frame,"frame_container",session, params, xmlContainer);
		
		frame.insertMask(main_screen,"mask_container",session, params, xmlContainer);
		
		// The outer frame's layout is inserted before the inner one's, following the nesting
		// order.
		xmlContainer.insertFrame(mainFrame.getFrameLayout());
		xmlContainer.insertFrame(frame.getFrameLayout());
		
		// logged_in mirrors permissionOK for this run. loginSuccessFull and loginCancelled
		// overwrite it later.
		if (!permissionOK)
			session.addBoolParam("logged_in",false);
		else session.addBoolParam("logged_in",true);
		
		// The main screen is shown even when permissions failed. The login mask then opens as an
		// internal window over the "main_screen" instance.
		main_screen.show(session,params, xmlContainer);
		
		// With permission the login step is skipped. The contract date is stored and the contract
		// mask is opened when contract_info is not true.
		if (!permissionOK)
			showLoginMask("main_screen",session, params, xmlContainer);
		else
		{
			this.setContractInfoDate(session);
			// The contract-info check here sets only the decline callback, exitApplication.
			// showMainMask also sets function_onagree to updateMainMask.
			if (!getBool(getConfigurationParameter(session,"contract_info")))
			{
				PDMaskEquivalent contractInfomask = (PDMaskEquivalent)getMask(session,"torreza.masks.Mask_contractinfomaskImpl","contractinfomask");
				// If the user declines the use conditions, the contract mask calls
				// exitApplication.
				contractInfomask.addMaskParam("function_notagree","exitApplication");
				contractInfomask.showInternalMaskWindow("main_screen",-1,-1, 745, 530, session, params, xmlContainer);
			}
		}
		
		// The client number is published as log.client.number, which DataCollectionThread reads on
		// each round as the upload user. Until this line runs, the thread uses "WOW".
		System.setProperty("log.client.number",session.getStringParam("r_client_wownr"));
		
						

	}
	
	/**
	 * Holds the login mask while it is open. showMainMask closes it and sets it back to null, so
	 * null means no login window is pending.
	 */
	PDMaskEquivalent loginMask=null;
	private int last_category;
	/**
	 * Opens the login mask as a 480x220 internal window over the named mask instance, passing
	 * -1,-1 as the position. The mask is kept in loginMask so that showMainMask can close it
	 * later.
	 */
	public void showLoginMask(String mask_instance,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		loginMask = (PDMaskEquivalent)getMask(session,"torreza.masks.Mask_loginMaskImpl","loginMask");
		loginMask.showInternalMaskWindow(mask_instance,-1,-1,480,220,session, params, xmlContainer);
	}
	/**
	 * Forwards to the mainScreenAdapter of whichever of the four main-screen classes is registered
	 * as "main_screen". If there is no such mask, or it is of another class, nothing happens and
	 * no error is raised.
	 */
	public void onStartLog(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {	
		PDMaskEquivalent main_screen;
		// Looks the mask up by instance name only, so it finds whichever main screen
		// startApplication_newFashion inserted.
		main_screen = getMask("main_screen");
		if (main_screen != null)
		{
			if (main_screen instanceof Mask_main_screenImpl)
			{
				((Mask_main_screenImpl)main_screen).mainScreenAdapter.onStartLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_old_viewImpl)
			{
				((Mask_main_screen_old_viewImpl)main_screen).mainScreenAdapter.onStartLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_racImpl)
			{
				((Mask_main_screen_racImpl)main_screen).mainScreenAdapter.onStartLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_brarolinImpl)
			{
				((Mask_main_screen_brarolinImpl)main_screen).mainScreenAdapter.onStartLog(session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Uses the same four-class dispatch as onStartLog, but calls the adapter's onStopLog.
	 */
	public void onStopLog(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent main_screen;
		main_screen = getMask("main_screen");
		if (main_screen != null)
		{
			if (main_screen instanceof Mask_main_screenImpl)
			{
				((Mask_main_screenImpl)main_screen).mainScreenAdapter.onStopLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_old_viewImpl)
			{				
				((Mask_main_screen_old_viewImpl)main_screen).mainScreenAdapter.onStopLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_racImpl)
			{
				((Mask_main_screen_racImpl)main_screen).mainScreenAdapter.onStopLog(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_brarolinImpl)
			{
				((Mask_main_screen_brarolinImpl)main_screen).mainScreenAdapter.onStopLog(session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Uses the same four-class dispatch, calling the adapter's onShowComment. It does nothing
	 * without a main screen.
	 */
	public void onShowComment(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent main_screen;
		main_screen = getMask("main_screen");
		if (main_screen != null)
		{
			if (main_screen instanceof Mask_main_screenImpl)
			{
				((Mask_main_screenImpl)main_screen).mainScreenAdapter.onShowComment(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_old_viewImpl)
			{				
				((Mask_main_screen_old_viewImpl)main_screen).mainScreenAdapter.onShowComment(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_racImpl)
			{
				((Mask_main_screen_racImpl)main_screen).mainScreenAdapter.onShowComment(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_brarolinImpl)
			{
				((Mask_main_screen_brarolinImpl)main_screen).mainScreenAdapter.onShowComment(session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Uses the same four-class dispatch, calling the adapter's onShowScreenShot.
	 */
	public void onShowScreenShot(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent main_screen;
		main_screen = getMask("main_screen");
		if (main_screen != null)
		{
			if (main_screen instanceof Mask_main_screenImpl)
			{
				((Mask_main_screenImpl)main_screen).mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_old_viewImpl)
			{				
				((Mask_main_screen_old_viewImpl)main_screen).mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_racImpl)
			{
				((Mask_main_screen_racImpl)main_screen).mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
			}
			else if (main_screen instanceof Mask_main_screen_brarolinImpl)
			{
				((Mask_main_screen_brarolinImpl)main_screen).mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Restarts only while a car selection mask is registered under "tekcarselectionmask" or
	 * "carselectionmask". The restart runs the whole startApplication again, including reading
	 * permissions and disposing every function window.
	 */
	public void onChangeCarSelectionType(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
		if (this.getMask("tekcarselectionmask") != null || this.getMask("carselectionmask") != null)
			this.startApplication(session,params, xmlContainer);
	}
	
	/**
	 * The only content method here that creates its window and frame on first use. When
	 * quickshowfunctionwindow is missing, both are created by class name and newWindow is set.
	 * That flag decides whether full layouts are sent (first time) or update and select messages
	 * (reuse).
	 */
	public void showquickshowcontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent functionWindow = getWindow("quickshowfunctionwindow"); 
		PDFrameEquivalent functionFrame = getFrame("quickshowfunctionframe");
		// Becomes true only when the window was just created. It is needed after the nesting step
		// to choose which messages to send.
		boolean newWindow = false;
		if (functionWindow == null)
		{
			newWindow = true;
			functionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.QuickShowFunctionWindow","quickshowfunctionwindow"); 
			functionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.QuickShowFunctionFrame","quickshowfunctionframe");
		}
		
		functionWindow.setHidePalette(true);
		functionFrame.setContainerMode("fit");
		
		functionWindow.insertFrame(functionFrame,"quickshowfunctionframe_container",session, params, xmlContainer);
		functionFrame.insertMask(contentMask,"quickshowfunctionmask_container",session, params, xmlContainer);
			
		// A new window needs its full window and frame layouts. An existing one gets an update of
		// window and frame plus a select of the window.
		if (newWindow){
			
			xmlContainer.insertWindow(functionWindow.getWindowLayout());
			xmlContainer.insertFrame(functionFrame.getFrameLayout());
		}
		else
		{
			// Both the update and the select message of the same window are inserted, in that
			// order, before the frame update.
			xmlContainer.insertWindow(functionWindow.update());
			xmlContainer.insertWindow(functionWindow.select());
			xmlContainer.insertFrame(functionFrame.update());
		}
		contentMask.show(session,params, xmlContainer);
	}
	
	/**
	 * The dispose call builds the message that is inserted into the container. If the quick-show
	 * window was never opened, nothing is sent.
	 */
	public void closequickshowfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent qsfWindow = getWindow("quickshowfunctionwindow");
		if (qsfWindow!=null)
			xmlContainer.insertWindow(qsfWindow.dispose(session, params, xmlContainer));
	}
	
	
	
	
	/**
	 * Swaps contentMask into the open service reception window. Nothing is created here, so
	 * showservicereceptionfunctionmask must have opened the window first. Otherwise getWindow
	 * returns null and the insertFrame call throws NullPointerException.
	 */
	public void showservicereceptioncontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent rtFunctionWindow = (PDWindowEquivalent)getWindow("servicereceptionfunctionwindow"); 
		PDFrameEquivalent rtFunctionFrame = (PDFrameEquivalent)getFrame("servicereceptionfunctionframe");
		
		rtFunctionWindow.insertFrame(rtFunctionFrame,"servicereceptionfunctionframe_container",session, params, xmlContainer);
		rtFunctionFrame.insertMask(contentMask,"servicereceptionfunctionmask_container",session, params, xmlContainer);
			
		xmlContainer.insertWindow(rtFunctionWindow.update());
		xmlContainer.insertFrame(rtFunctionFrame.update());
		contentMask.show(session,params, xmlContainer);
	}
	
	
	/**
	 * Either brings the open window forward or builds it from scratch. Building means logging the
	 * use, creating window, frame and mask by class name, hiding the palette, fitting the frame,
	 * nesting, sending full layouts and showing the mask.
	 */
	public void showservicereceptionfunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDWindowEquivalent srWindow = (PDWindowEquivalent)getWindow("servicereceptionfunctionwindow");		
		
		// Whether the window already exists is decided by the lookup by name. No session flag is
		// involved for this function.
		if (srWindow !=null)
		{
			xmlContainer.insertWindow(srWindow.select());
		}
		else
		{
			// The use is logged with category 3 only when the window is newly built. Reselecting
			// an open window is not logged, so each opening counts once.
			logToFile(session, session.getStringParam("mid"), 3, "ServiceReceptionFunction");	
			
			PDWindowEquivalent srFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.ServiceReceptionFunctionWindow","servicereceptionfunctionwindow");
			PDFrameEquivalent srFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.ServiceReceptionFunctionFrame","servicereceptionfunctionframe");
			PDMaskEquivalent srFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_servicereceptionfunctionmaskImpl","servicereceptionfunctionmask");
						
			srFunctionWindow.setHidePalette(true);
			srFunctionFrame.setContainerMode("fit");
					
			srFunctionWindow.insertFrame(srFunctionFrame,"srfunctionframe_container",session, params, xmlContainer);
			srFunctionFrame.insertMask(srFunctionMask,"srfunctionmask_container",session, params, xmlContainer);
												
			xmlContainer.insertWindow(srFunctionWindow.getWindowLayout());
			xmlContainer.insertFrame(srFunctionFrame.getFrameLayout());
				
			srFunctionMask.show(session,params,xmlContainer);		
		}
	}
	
	/**
	 * Despite the name, this disposes the service reception window completely. The next show call
	 * rebuilds it from scratch.
	 */
	public void gobacktoservicereceptionfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent srWindow = (PDWindowEquivalent)getWindow("servicereceptionfunctionwindow"); 
		
		if (srWindow !=null)
			xmlContainer.insertWindow(srWindow.dispose(session, params, xmlContainer));
		
		
	}
	
	
	
	
	
	/**
	 * Replaces the mask in the technical data frame with contentMask and sends update messages for
	 * window and frame. The window and frame must already exist by name, because they are not
	 * created here.
	 */
	public void showtechnicaldatacontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent tdFunctionWindow = (PDWindowEquivalent)getWindow("technicaldatafunctionwindow"); 
		PDFrameEquivalent tdFunctionFrame = (PDFrameEquivalent)getFrame("technicaldatafunctionframe");
		
		tdFunctionWindow.insertFrame(tdFunctionFrame,"tdfunctionframe_container",session, params, xmlContainer);
		tdFunctionFrame.insertMask(contentMask,"tdfunctionmask_container",session, params, xmlContainer);
			
		xmlContainer.insertWindow(tdFunctionWindow.update());
		xmlContainer.insertFrame(tdFunctionFrame.update());
		contentMask.show(session,params, xmlContainer);
	}
	
	
	/**
	 * Opens the technical data function the same way as the other show methods: select when the
	 * window exists, otherwise a full build. The use is logged with category 1 instead of 3.
	 */
	public void showtechnicaldatafunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDWindowEquivalent technicalDataFunctionWindow = (PDWindowEquivalent)getWindow("technicaldatafunctionwindow");
		if (technicalDataFunctionWindow !=null)
		{
			xmlContainer.insertWindow(technicalDataFunctionWindow.select());
		}
		else
		{
			// Logging happens before the objects are created, so a failure while creating them
			// still leaves the log entry.
			logToFile(session, session.getStringParam("mid"), 1, "TechnicaldataFunction");	
			PDWindowEquivalent tdFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.TechnicaldataFunctionWindow","technicaldatafunctionwindow");
			PDFrameEquivalent tdFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.TechnicaldataFunctionFrame","technicaldatafunctionframe");
			PDMaskEquivalent tdFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_technicaldatafunctionmaskImpl","technicaldatafunctionmask");
						
			tdFunctionWindow.setHidePalette(true);
			tdFunctionFrame.setContainerMode("fit");
					
			tdFunctionWindow.insertFrame(tdFunctionFrame,"tdfunctionframe_container",session, params, xmlContainer);
			tdFunctionFrame.insertMask(tdFunctionMask,"tdfunctionmask_container",session, params, xmlContainer);
						
			xmlContainer.insertWindow(tdFunctionWindow.getWindowLayout());
			xmlContainer.insertFrame(tdFunctionFrame.getFrameLayout());
				
			tdFunctionMask.show(session,params,xmlContainer);
		}
	}
	
	
	/**
	 * Does not close anything. It fetches, or creates, the window, frame and standard technical
	 * data mask by class name and puts the standard mask back into the frame, replacing a mask
	 * that showtechnicaldatacontentmask inserted. Because it sends update messages rather than
	 * layouts, the window is expected to be on screen already.
	 */
	public void gobacktotechnicaldatafunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent tdFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.TechnicaldataFunctionWindow","technicaldatafunctionwindow");
		PDFrameEquivalent tdFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.TechnicaldataFunctionFrame","technicaldatafunctionframe");
		PDMaskEquivalent tdFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_technicaldatafunctionmaskImpl","technicaldatafunctionmask");
					
		tdFunctionWindow.insertFrame(tdFunctionFrame,"tdfunctionframe_container",session, params, xmlContainer);
		tdFunctionFrame.insertMask(tdFunctionMask,"tdfunctionmask_container",session, params, xmlContainer);
					
		xmlContainer.insertWindow(tdFunctionWindow.update());
		xmlContainer.insertFrame(tdFunctionFrame.update());
			
		tdFunctionMask.show(session,params,xmlContainer);
		
	}
	
	
	/**
	 * Reselects an open catalogue window. Otherwise it picks a title and address from
	 * session.companyID through the chain of comparisons below. An ID with no matching branch
	 * leaves orsyMaskInfo null, and nothing is opened or logged.
	 */
	public void showOrsyMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{		
		// The window is found by instance name "orsywindow", which closeOrsyMask also uses to
		// dispose it.
		PDWindowEquivalent orsywindow=(PDWindowEquivalent)getWindow("orsywindow");

		if (orsywindow!=null)
		{
			xmlContainer.insertWindow(orsywindow.select());
		}
		else
		{
			PDMaskInformation orsyMaskInfo = null;
			// Each known company ID maps to exactly one catalogue. For example, ID 4 yields the
			// third entry, and an ID such as 2 or 6 matches no branch.
			if (session.companyID == 1)
				orsyMaskInfo = getOrsyMaskInfo("Acme Katalog Online","http://catalog.acme.example", session, params, xmlContainer);
			else if (session.companyID == 3)
				orsyMaskInfo = getOrsyMaskInfo("Acme Norway","http://no.acme.example/produkterogtjenester/", session, params, xmlContainer);
			else if (session.companyID == 4)
				orsyMaskInfo = getOrsyMaskInfo("Acme Italia","http://it.acme.example", session, params, xmlContainer);
			else if (session.companyID == 5)
				orsyMaskInfo = getOrsyMaskInfo("Acme Nederland","http://eshop-nl.acme.example/shop_nl/", session, params, xmlContainer);
			else if (session.companyID == 7)
				orsyMaskInfo = getOrsyMaskInfo("Acme Schweiz","http://ch.acme.example/catalog/index.htm", session, params, xmlContainer);
			else if (session.companyID == 10)
				orsyMaskInfo = getOrsyMaskInfo("Acme France","http://eshop-fr.acme.example/", session, params, xmlContainer);
			else if (session.companyID == 11)
				orsyMaskInfo = getOrsyMaskInfo("Acme United Kingdom","http://uk.acme.example/cat.php", session, params, xmlContainer);
			else if (session.companyID == 1000000000)
				orsyMaskInfo = getOrsyMaskInfo("Acme \u00D6sterreich","http://shop-at.acme.example", session, params, xmlContainer);
			else if (session.companyID == 1000000012)
				orsyMaskInfo = getOrsyMaskInfo("Acme Ireland","http://catalogue-ie.acme.example/auto", session, params, xmlContainer);
			else if (session.companyID == 1000000013)
				orsyMaskInfo = getOrsyMaskInfo("Acme d.o.o. Beograd","http://rs.acme.example/auto_katalog.html", session, params, xmlContainer);
			else if (session.companyID == 1000000019)
				orsyMaskInfo = getOrsyMaskInfo("Acme Hellas","http://gr.acme.example/products.php", session, params, xmlContainer);
			else if (session.companyID == 1000000031)
				orsyMaskInfo = getOrsyMaskInfo("Acme Slovakia","http://sk.acme.example/katalog/cat_A", session, params, xmlContainer);
			else if (session.companyID == 1000000034)
				orsyMaskInfo = getOrsyMaskInfo("Acme Slovenija","http://si.acme.example/", session, params, xmlContainer);	
							
			// Guards against company IDs that have no catalogue entry.
			if( orsyMaskInfo != null )
			{
				// Window and frame take their width and height from the mask information returned
				// for the company, so each catalogue entry sets its own size. The window is
				// created with the instance name "orsywindow".
				PDWindowEquivalent orsyFunctionWindow = createWindow(0,0,orsyMaskInfo.witdh,orsyMaskInfo.height,false, false, true, false, false, 1, "", "orsywindow");
				PDFrameEquivalent orsyFunctionFrame = createFrame(0,0,orsyMaskInfo.witdh,orsyMaskInfo.height,"orsyframe");
				// The viewer mask instance is created under the name "wueko" through the mask
				// information, not by class name.
				PDMaskEquivalent orsyFunctionMask = orsyMaskInfo.getMaskInstance("wueko", session, params, xmlContainer);
				
				logToFile(session, session.getStringParam("mid"), 1, "OrsyFunction");
				
				orsyFunctionWindow.setHidePalette(true);
					
				orsyFunctionWindow.insertFrame(orsyFunctionFrame,"orsyfunctionframe_container",session, params, xmlContainer);
				orsyFunctionFrame.insertMask(orsyFunctionMask,"orsyfunctionmask_container",session, params, xmlContainer);
					
				xmlContainer.insertWindow(orsyFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(orsyFunctionFrame.getFrameLayout());				
				
				// The session flag becomes "true" here and goes back to "false" only in
				// closeOrsyMask. closeAllWindows resets other flags but not this one.
				session.addParam("showorsyfunction.opened","true");
				
				orsyFunctionMask.show(session, params, xmlContainer);
			}
		}
	}
	
	/**
	 * Wraps getHTMLViewerMask with an OK callback. When OK is pressed in the viewer, closeOrsyMask
	 * runs on this application instance, which the anonymous class reaches through the outer this.
	 */
	private PDMaskInformation getOrsyMaskInfo(String catalogName, String catalogURL, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		return getHTMLViewerMask(catalogName, catalogURL, new InternalOkCallbackInterface(){
			public void onOk(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
				WuerthAutoApplication_Car.this.closeOrsyMask(session, params, xmlContainer);
			}
		}, session, params, xmlContainer);
	}
	
	/**
	 * Focus is requested on mainfunctionmask before the catalogue window goes away. The opened
	 * flag is reset and the dispose message sent only when the window still exists, so calling
	 * this twice is harmless.
	 */
	public void closeOrsyMask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// callFunction invokes requestFocus on the mask named mainfunctionmask, whether or not the
		// catalogue window exists.
		callFunction("mainfunctionmask","requestFocus",session, params, xmlContainer);
		
		PDWindowEquivalent orsy_window = getWindow("orsywindow");
		
		if (orsy_window != null)
		{
			// The flag is reset before disposing, inside the same null check.
			session.addParam("showorsyfunction.opened","false");
			xmlContainer.insertWindow(orsy_window.dispose(session, params, xmlContainer));
		}
	}
		
	
	
	
	
	 /**
	  * Swaps contentMask into the open service function window with update messages. The window
	  * and frame must already exist under servicefunctionwindow and servicefunctionframe.
	  */
	 public void showservicecontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent serviceFunctionWindow = (PDWindowEquivalent)getWindow("servicefunctionwindow"); 
			PDFrameEquivalent serviceFunctionFrame = (PDFrameEquivalent)getFrame("servicefunctionframe");
			
			serviceFunctionWindow.insertFrame(serviceFunctionFrame,"servicefunctionframe_container",session, params, xmlContainer);
			serviceFunctionFrame.insertMask(contentMask,"servicefunctionmask_container",session, params, xmlContainer);
				
			xmlContainer.insertWindow(serviceFunctionWindow.update());
			xmlContainer.insertFrame(serviceFunctionFrame.update());
			contentMask.show(session,params, xmlContainer);
		}
	 
		/**
		 * Selects the service function window when open, otherwise builds window, frame and
		 * Mask_servicefunctionmaskImpl and shows it. The container names match those used by
		 * showservicecontentmask, so a content swap lands in the same slots.
		 */
		public void showservicefunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			
			PDWindowEquivalent sfWindow = (PDWindowEquivalent)getWindow("servicefunctionwindow"); 
			
			if (sfWindow !=null)
			{
				xmlContainer.insertWindow(sfWindow.select());
			}
			else
			{
				// Logged with category 3, only when the window is newly built.
				logToFile(session, session.getStringParam("mid"), 3, "ServiceFunction");	
				
				PDWindowEquivalent serviceFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.ServiceFunctionWindow","servicefunctionwindow");
				PDFrameEquivalent serviceFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.ServiceFunctionFrame","servicefunctionframe");
				PDMaskEquivalent serviceFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_servicefunctionmaskImpl","servicefunctionmask");
							
				serviceFunctionWindow.setHidePalette(true);
				serviceFunctionFrame.setContainerMode("fit");
						
				serviceFunctionWindow.insertFrame(serviceFunctionFrame,"servicefunctionframe_container",session, params, xmlContainer);
				serviceFunctionFrame.insertMask(serviceFunctionMask,"servicefunctionmask_container",session, params, xmlContainer);
													
				xmlContainer.insertWindow(serviceFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(serviceFunctionFrame.getFrameLayout());
					
				serviceFunctionMask.show(session,params,xmlContainer);		
			}
		}
		
		/**
		 * Puts the standard service mask back in place of the content mask by fetching, or
		 * creating, all three parts by class name and sending update messages. Like the technical
		 * data variant, it does not dispose the window.
		 */
		public void gobacktoservicefunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent serviceFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.ServiceFunctionWindow","servicefunctionwindow");
			PDFrameEquivalent serviceFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.ServiceFunctionFrame","servicefunctionframe");
			PDMaskEquivalent serviceFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_servicefunctionmaskImpl","servicefunctionmask");
						
			serviceFunctionWindow.insertFrame(serviceFunctionFrame,"servicefunctionframe_container",session, params, xmlContainer);
			serviceFunctionFrame.insertMask(serviceFunctionMask,"servicefunctionmask_container",session, params, xmlContainer);
						
			xmlContainer.insertWindow(serviceFunctionWindow.update());
			xmlContainer.insertFrame(serviceFunctionFrame.update());
				
			serviceFunctionMask.show(session,params,xmlContainer);
		}	
		
		
		
		/**
		 * Swaps contentMask into the open fix function window. The window and frame must already
		 * exist, because nothing is created here.
		 */
		public void showfixcontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent fixFunctionWindow = (PDWindowEquivalent)getWindow("fixfunctionwindow"); 
			PDFrameEquivalent fixFunctionFrame = (PDFrameEquivalent)getFrame("fixfunctionframe");
			
			fixFunctionWindow.insertFrame(fixFunctionFrame,"fixfunctionframe_container",session, params, xmlContainer);
			fixFunctionFrame.insertMask(contentMask,"fixfunctionmask_container",session, params, xmlContainer);
				
			xmlContainer.insertWindow(fixFunctionWindow.update());
			xmlContainer.insertFrame(fixFunctionFrame.update());
			contentMask.show(session,params, xmlContainer);
		}
		
		
		/**
		 * Selects the fix window when open, otherwise builds it around
		 * Mask_fix_fixesandfaults_functionmaskImpl under the instance name fixfunctionmask. The
		 * use is logged with category 3 on first open.
		 */
		public void showfixfunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			
			PDWindowEquivalent fixWindow = (PDWindowEquivalent)getWindow("fixfunctionwindow");
			if (fixWindow !=null)
			{
				xmlContainer.insertWindow(fixWindow.select());
			}
			else
			{
				logToFile(session, session.getStringParam("mid"), 3, "FixFunction");	
				
				PDWindowEquivalent fixFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.FixFunctionWindow","fixfunctionwindow");
				PDFrameEquivalent fixFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.FixFunctionFrame","fixfunctionframe");
				PDMaskEquivalent fixFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_fix_fixesandfaults_functionmaskImpl","fixfunctionmask");
				
				fixFunctionWindow.setHidePalette(true);
				fixFunctionFrame.setContainerMode("fit");
						
				fixFunctionWindow.insertFrame(fixFunctionFrame,"fixfunctionframe_container",session, params, xmlContainer);
				fixFunctionFrame.insertMask(fixFunctionMask,"fixfunctionmask_container",session, params, xmlContainer);
							
				xmlContainer.insertWindow(fixFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(fixFunctionFrame.getFrameLayout());
					
				fixFunctionMask.show(session,params,xmlContainer);
				
			}
		}
		/**
		 * Going back from the fix function disposes its window entirely. An absent window is
		 * ignored.
		 */
		public void gobacktofixfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent fixWindow = (PDWindowEquivalent)getWindow("fixfunctionwindow"); 
			if (fixWindow!=null)
			{
				xmlContainer.insertWindow(fixWindow.dispose(session, params, xmlContainer));
			}
		}
		
		/**
		 * Starts the external program configured under "karosse" as a separate process and does
		 * not wait for it. An empty value does nothing.
		 */
		public void showCarosserie(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			try
			{
				String path = getConfigurationParameter(session,"karosse");
				if (!"".equals(path))
				{
					// Runtime.exec(String) splits the string at whitespace, so a configured path
					// containing spaces is taken as a command followed by arguments.
					Runtime.getRuntime().exec(path);
				}
			}
			catch (IOException e) {
				// A failed start is logged at level 2 and the stack trace printed. The exception
				// is not passed on, so the UI action still completes.
				WuerthAutoApplication_Car.this.log(session.realSessionID, "WuerthAutoApplication", "showCarosserie", 2, "Not able to start the body program");
				e.printStackTrace();
			}
		}
		
		/**
		 * Swaps contentMask into the open repair times window. The window and frame must exist
		 * under repairtimesfunctionwindow and repairtimesfunctionframe.
		 */
		public void showrepairtimescontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent rtFunctionWindow = (PDWindowEquivalent)getWindow("repairtimesfunctionwindow"); 
			PDFrameEquivalent rtFunctionFrame = (PDFrameEquivalent)getFrame("repairtimesfunctionframe");
			
			rtFunctionWindow.insertFrame(rtFunctionFrame,"repairtimesfunctionframe_container",session, params, xmlContainer);
			rtFunctionFrame.insertMask(contentMask,"repairtimesfunctionmask_container",session, params, xmlContainer);
				
			xmlContainer.insertWindow(rtFunctionWindow.update());
			xmlContainer.insertFrame(rtFunctionFrame.update());
			contentMask.show(session,params, xmlContainer);
		}
		
		
		/**
		 * Selects the repair times window when open, otherwise builds window, frame and
		 * Mask_repairtimes_main_functionmaskImpl, logs the use with category 3 and shows the mask.
		 */
		public void showrepairtimesfunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			
			PDWindowEquivalent rtWindow = (PDWindowEquivalent)getWindow("repairtimesfunctionwindow"); 
			
			if (rtWindow !=null)
			{
				xmlContainer.insertWindow(rtWindow.select());
			}
			else
			{
				logToFile(session, session.getStringParam("mid"), 3, "RepairTimesFunction");	
				
				PDWindowEquivalent rtFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.RepairtimesFunctionWindow","repairtimesfunctionwindow");
				PDFrameEquivalent rtFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.RepairtimesFunctionFrame","repairtimesfunctionframe");
				PDMaskEquivalent rtFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_repairtimes_main_functionmaskImpl","repairtimesfunctionmask");
								
				rtFunctionWindow.setHidePalette(true);
				rtFunctionFrame.setContainerMode("fit");
				
				rtFunctionWindow.insertFrame(rtFunctionFrame,"fixfunctionframe_container",session, params, xmlContainer);
				rtFunctionFrame.insertMask(rtFunctionMask,"fixfunctionmask_container",session, params, xmlContainer);
						
				xmlContainer.insertWindow(rtFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(rtFunctionFrame.getFrameLayout());
				
										
	            rtFunctionMask.show(session,params,xmlContainer);

		
			}
		}
	
		
		/**
		 * Disposes the repair times window. The next call to showrepairtimesfunctionmask builds it
		 * again from scratch.
		 */
		public void gobacktorepairtimesfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent rtWindow = (PDWindowEquivalent)getWindow("repairtimesfunctionwindow"); 
			if (rtWindow !=null)
			{
				xmlContainer.insertWindow(rtWindow.dispose(session, params, xmlContainer));
			}
			
		}
	
		
		/**
		 * Selects or builds the guided diagnostic window in the same pattern as the other function
		 * windows, logging with category 3 on first open.
		 */
		public void showGuidedDiagnostic(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			PDWindowEquivalent gdWindow = (PDWindowEquivalent)getWindow("guideddiagnosticfunctionwindow"); 
			
			if (gdWindow !=null)
			{
				xmlContainer.insertWindow(gdWindow.select());
			}
			else
			{
				logToFile(session, session.getStringParam("mid"), 3, "GuidedDiagnosticFunction");
				
				PDWindowEquivalent gdFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.GuidedDiagnosticFunctionWindow","guideddiagnosticfunctionwindow");
				PDFrameEquivalent gdFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.GuidedDiagnosticFunctionFrame","guideddiagnosticfunctionframe");
				PDMaskEquivalent gdFunctionMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_guideddiagnostic_main_functionmaskImpl","guideddiagnosticfunctionmask");
								
				gdFunctionWindow.setHidePalette(true);
				gdFunctionFrame.setContainerMode("fit");
				
				gdFunctionWindow.insertFrame(gdFunctionFrame,"fixfunctionframe_container",session, params, xmlContainer);
				gdFunctionFrame.insertMask(gdFunctionMask,"fixfunctionmask_container",session, params, xmlContainer);
						
				xmlContainer.insertWindow(gdFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(gdFunctionFrame.getFrameLayout());
				
										
	            gdFunctionMask.show(session,params,xmlContainer);

		
			}
		}
		
		/**
		 * Disposes the guided diagnostic window if it exists. Nothing is reset in the session.
		 */
		public void gobacktoGuidedDiagnosticfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent rtWindow = (PDWindowEquivalent)getWindow("guideddiagnosticfunctionwindow"); 
			if (rtWindow !=null)
			{
				xmlContainer.insertWindow(rtWindow.dispose(session, params, xmlContainer));
			}
			
		}
		
		/**
		 * Takes one of two paths. With more than one diagnosis module supporting the car and none
		 * chosen, it opens a module picker. Otherwise it clears the selection and warning flags
		 * and opens or reselects the diagnosis window. For example, 2 modules with
		 * diagnosis_module_selected false open the picker; 1 module, or 2 modules with the flag
		 * true, take the direct path, which resets the flag to false so the next call asks again.
		 */
		public void showdiagnosisfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			// more than one diagnosis module fits this car and none chosen yet: let the user pick one first
			if (getDiagnosisModulesSupportingThisCar(session, params, xmlContainer).length > 1 && !session.getBoolParam("diagnosis_module_selected"))
			{
				// The picker uses the same window and frame classes as the diagnosis window but
				// the instance names diagnosisvariationwindow and diagnosisvariationframe. Both
				// windows can therefore exist at once, and closeAllWindows disposes each by its
				// own name.
				PDWindowEquivalent diagnosisFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.DiagnosisFunctionWindow","diagnosisvariationwindow");
				PDFrameEquivalent diagnosisFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionFrame","diagnosisvariationframe");
				PDFrameEquivalent diagnosisFunctionBackFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionBackFrame","diagnosisvariationbackframe");
				PDMaskEquivalent diagnosisFunctionEmptyMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosisfunctionemptymaskImpl","diagnosisfunctionemptymask");
				PDMaskEquivalent diagnosisVariationMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosis_variationImpl","diagnosis_variation");
				
				diagnosisFunctionWindow.setHidePalette(true);
				
				diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisvariationframe_container",session, params, xmlContainer);
				diagnosisFunctionWindow.insertFrame(diagnosisFunctionBackFrame,"diagnosisvariationbackframe_container",session, params, xmlContainer);
				
				diagnosisFunctionFrame.insertMask(diagnosisVariationMask,"diagnosisvariationmask_container",session, params, xmlContainer);
				diagnosisFunctionBackFrame.insertMask(diagnosisFunctionEmptyMask,"diagnosisvariationbackmask_container",session, params, xmlContainer);
				
				xmlContainer.insertWindow(diagnosisFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(diagnosisFunctionFrame.getFrameLayout());
				xmlContainer.insertFrame(diagnosisFunctionBackFrame.getFrameLayout());
				// The empty back mask has its layout inserted directly, because only the variation
				// mask is shown through show().
				xmlContainer.insertMask(diagnosisFunctionEmptyMask.getMaskLayout());
				
				diagnosisVariationMask.show(session, params, xmlContainer);
			}
			else
			{
				// Clearing diagnosis_module_selected here means a later call with several
				// supporting modules shows the picker again. The three warning flags start false
				// for each opening.
				session.addBoolParam("diagnosis_module_selected",false);
				session.addBoolParam("abs_warning",false);
				session.addBoolParam("srs_warning",false);
				session.addBoolParam("diagnosis_warning",false);
				
				// Stores method names under two callback keys in the session, which the diagnosis
				// masks can read to decide which display method to call.
				session.addParam("callback_onShowDiagnosisMask","showDiagnosisWithoutBackMask");
				session.addParam("callback_onShowDiagnosisWithBackMask","showDiagnosisMask");
				
				session.getStringParam("diagnosis_selection_id");
				
				logToFile(session, session.getStringParam("mid"), 2, "DiagnosisFunction");	
				
				// Each of the four parts is reused by instance name when present and created by
				// class name only when missing, so repeated calls do not create duplicates.
				PDWindowEquivalent diagnosisFunctionWindow = getWindow("diagnosisfunctionwindow");
				PDFrameEquivalent diagnosisFunctionFrame = getFrame("diagnosisfunctionframe");
				PDFrameEquivalent diagnosisFunctionBackFrame = getFrame("diagnosisfunctionbackframe");
				PDMaskEquivalent diagnosisFunctionEmptyMask = getMask("diagnosisfunctionemptymask");
				
				if (diagnosisFunctionWindow == null)
					diagnosisFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.DiagnosisFunctionWindow","diagnosisfunctionwindow");
				if (diagnosisFunctionFrame == null)
					diagnosisFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionFrame","diagnosisfunctionframe");
				if (diagnosisFunctionBackFrame == null)
					diagnosisFunctionBackFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionBackFrame","diagnosisfunctionbackframe");
				if (diagnosisFunctionEmptyMask == null)
					diagnosisFunctionEmptyMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosisfunctionemptymaskImpl","diagnosisfunctionemptymask");
				
				// The system mask is always requested by class name and instance name, in contrast
				// to the four parts above.
				PDMaskEquivalent diagnosisSystemMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosissystemmaskImpl","diagnosissystemmask");
				
				// Reselection is decided by the session flag showdiagnosisfunction.opened, not by
				// whether the window exists. closeAllWindows resets this flag to "false".
				if ("true".equals(session.getStringParam("showdiagnosisfunction.opened")))
				{
					xmlContainer.insertWindow(diagnosisFunctionWindow.select());
				}
				else
				{
					diagnosisFunctionWindow.setHidePalette(true);
					
					diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisfunctionframe_container",session, params, xmlContainer);
					diagnosisFunctionWindow.insertFrame(diagnosisFunctionBackFrame,"diagnosisfunctionbackframe_container",session, params, xmlContainer);
					
					diagnosisFunctionFrame.insertMask(diagnosisSystemMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
					diagnosisFunctionBackFrame.insertMask(diagnosisFunctionEmptyMask,"diagnosisfunctionbackmask_container",session, params, xmlContainer);
					
					xmlContainer.insertWindow(diagnosisFunctionWindow.getWindowLayout());
					xmlContainer.insertFrame(diagnosisFunctionFrame.getFrameLayout());
					xmlContainer.insertFrame(diagnosisFunctionBackFrame.getFrameLayout());
					xmlContainer.insertMask(diagnosisFunctionEmptyMask.getMaskLayout());
					
					diagnosisSystemMask.show(session, params, xmlContainer);
				}
			}
		}
		
		/**
		 * Puts Mask_diagnosissystemmaskImpl back into the diagnosis frame and the empty mask into
		 * the back frame, sending update messages. The window is expected to be open; it is not
		 * disposed.
		 */
		public void gobacktodiagnosisfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent diagnosisFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.DiagnosisFunctionWindow","diagnosisfunctionwindow");
			PDFrameEquivalent diagnosisFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionFrame","diagnosisfunctionframe");
			PDFrameEquivalent diagnosisFunctionBackFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionBackFrame","diagnosisfunctionbackframe");
			PDMaskEquivalent diagnosisFunctionEmptyMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosisfunctionemptymaskImpl","diagnosisfunctionemptymask");
			PDMaskEquivalent diagnosisSystemMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosissystemmaskImpl","diagnosissystemmask");
			
			diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisfunctionframe_container",session, params, xmlContainer);
			diagnosisFunctionWindow.insertFrame(diagnosisFunctionBackFrame,"diagnosisfunctionbackframe_container",session, params, xmlContainer);
			
			diagnosisFunctionFrame.insertMask(diagnosisSystemMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
			diagnosisFunctionBackFrame.insertMask(diagnosisFunctionEmptyMask,"diagnosisfunctionbackmask_container",session, params, xmlContainer);
			
			xmlContainer.insertWindow(diagnosisFunctionWindow.update());
			xmlContainer.insertFrame(diagnosisFunctionFrame.update());
			xmlContainer.insertFrame(diagnosisFunctionBackFrame.update());
			// The empty back mask is sent as a full layout even on this update path.
			xmlContainer.insertMask(diagnosisFunctionEmptyMask.getMaskLayout());
			
			diagnosisSystemMask.show(session, params, xmlContainer);
		}
		
		/**
		 * A categories-based entry point to diagnosis. It shares the instance names
		 * diagnosisfunctionwindow and diagnosissystemmask with showdiagnosisfunction, so if that
		 * window is already open this method only reselects it. Otherwise it clears the same flags
		 * and callbacks and builds a single-frame window around the categories mask.
		 */
		public void showdiagnosiscategories(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent diagnosisfunctionwindow = (PDWindowEquivalent)getWindow("diagnosisfunctionwindow");
			if (diagnosisfunctionwindow !=null)
			{
				xmlContainer.insertWindow(diagnosisfunctionwindow.select());
			}
			else
			{
				
				session.addBoolParam("diagnosis_module_selected",false);
				session.addBoolParam("abs_warning",false);
				session.addBoolParam("srs_warning",false);
				session.addBoolParam("diagnosis_warning",false);
				
				session.addParam("callback_onShowDiagnosisMask","showDiagnosisWithoutBackMask");
				session.addParam("callback_onShowDiagnosisWithBackMask","showDiagnosisMask");
					
				logToFile(session, session.getStringParam("mid"), 2, "DiagnosisFunction");	
				
				PDWindowEquivalent diagnosisFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.Window_diagnosis_main_functionwindow","diagnosisfunctionwindow");
				PDFrameEquivalent diagnosisFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.Frame_diagnosis_main_functionframe","diagnosisfunctionframe");
				
				PDMaskEquivalent diagnosisSystemMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosis_categories_functionmaskImpl","diagnosissystemmask");
				
				diagnosisFunctionWindow.setHidePalette(true);
				diagnosisFunctionFrame.setContainerMode("fit");
												
				diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisfunctionframe_container",session, params, xmlContainer);
											
				diagnosisFunctionFrame.insertMask(diagnosisSystemMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
											
								
				xmlContainer.insertWindow(diagnosisFunctionWindow.getWindowLayout());
				xmlContainer.insertFrame(diagnosisFunctionFrame.getFrameLayout());
				
				diagnosisSystemMask.show(session, params, xmlContainer);
			}
		}
		/**
		 * Restores the categories mask in the diagnosis frame through update messages, fetching or
		 * creating each part by class name.
		 */
		public void gobacktodiagnosiscategories(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent diagnosisFunctionWindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.Window_diagnosis_main_functionwindow","diagnosisfunctionwindow");
			PDFrameEquivalent diagnosisFunctionFrame = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.Frame_diagnosis_main_functionframe","diagnosisfunctionframe");
			
			PDMaskEquivalent diagnosisSystemMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosis_categories_functionmaskImpl","diagnosissystemmask");
						
			diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisfunctionframe_container",session, params, xmlContainer);
						
			diagnosisFunctionFrame.insertMask(diagnosisSystemMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
						
							
			
			xmlContainer.insertWindow(diagnosisFunctionWindow.update());
			xmlContainer.insertFrame(diagnosisFunctionFrame.update());
			
			
			diagnosisSystemMask.show(session, params, xmlContainer);
		}
		/**
		 * Swaps contentMask into the open diagnosisfunctionwindow. Only the main frame is touched;
		 * a back frame, if present, is left as it is.
		 */
		public void showdiagnosiscontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent diagnosisFunctionWindow = (PDWindowEquivalent)getWindow("diagnosisfunctionwindow"); 
			PDFrameEquivalent diagnosisFunctionFrame = (PDFrameEquivalent)getFrame("diagnosisfunctionframe");
			
			diagnosisFunctionWindow.insertFrame(diagnosisFunctionFrame,"diagnosisfunctionframe_container",session, params, xmlContainer);
			diagnosisFunctionFrame.insertMask(contentMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
				
			xmlContainer.insertWindow(diagnosisFunctionWindow.update());
			xmlContainer.insertFrame(diagnosisFunctionFrame.update());
			contentMask.show(session,params, xmlContainer);
		}
		
		
		/**
		 * Swaps contentMask into the open EOBD window. It reuses the diagnosisfunction...
		 * container names inside eobd_diagnosisframe, matching the names used when the EOBD window
		 * is built.
		 */
		public void showEOBDcontentmask(PDMaskEquivalent contentMask,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent eobd_diagnosiswindow = (PDWindowEquivalent)getWindow("eobd_diagnosiswindow"); 
			PDFrameEquivalent eobd_diagnosisframe = (PDFrameEquivalent)getFrame("eobd_diagnosisframe");
		
			eobd_diagnosiswindow.insertFrame(eobd_diagnosisframe,"diagnosisfunctionframe_container",session, params, xmlContainer);
			eobd_diagnosisframe.insertMask(contentMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
				
			xmlContainer.insertWindow(eobd_diagnosiswindow.update());
			xmlContainer.insertFrame(eobd_diagnosisframe.update());
			contentMask.show(session,params, xmlContainer);
		}
		
		/**
		 * Selects the EOBD window when open, otherwise builds it from the diagnosis window and
		 * frame classes under the eobd_ instance names, around
		 * Mask_diagnosis_eobd_functionmaskImpl. The use is logged with category 1.
		 */
		public void showEOBDDiagnosisfunctionmask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			
			PDWindowEquivalent eobd_diagnosiswindow = (PDWindowEquivalent)getWindow("eobd_diagnosiswindow");
			if (eobd_diagnosiswindow !=null)
			{
				xmlContainer.insertWindow(eobd_diagnosiswindow.select());
			}
			else
			{
				logToFile(session, session.getStringParam("mid"), 1, "EOBDDiagnosisFunction");	
				// The existing local variable is reused for the newly created window.
				eobd_diagnosiswindow = (PDWindowEquivalent)this.getWindow(session,"torreza.windows.DiagnosisFunctionWindow","eobd_diagnosiswindow");
				PDFrameEquivalent eobd_diagnosisframe = (PDFrameEquivalent)this.getFrame(session,"torreza.frames.DiagnosisFunctionFrame","eobd_diagnosisframe");
				PDMaskEquivalent eobdDiagnosisMask = (PDMaskEquivalent)this.getMask(session,"torreza.masks.Mask_diagnosis_eobd_functionmaskImpl","eobd_diagnosis");
						
				eobd_diagnosiswindow.setHidePalette(true);
				eobd_diagnosisframe.setContainerMode("fit");
										
				eobd_diagnosiswindow.insertFrame(eobd_diagnosisframe,"diagnosisfunctionframe_container",session, params, xmlContainer);
				eobd_diagnosisframe.insertMask(eobdDiagnosisMask,"diagnosisfunctionmask_container",session, params, xmlContainer);
					
						
				xmlContainer.insertWindow(eobd_diagnosiswindow.getWindowLayout());
				xmlContainer.insertFrame(eobd_diagnosisframe.getFrameLayout());
							
				eobdDiagnosisMask.show(session, params, xmlContainer);
			
			}
		}
		
		/**
		 * Disposes the EOBD window if it exists. closeAllWindows does not close this instance
		 * name.
		 */
		public void gobackfromEOBDfunction(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDWindowEquivalent eobd_diagnosiswindow = (PDWindowEquivalent)this.getWindow("eobd_diagnosiswindow");
			if (eobd_diagnosiswindow!=null){
				xmlContainer.insertWindow(eobd_diagnosiswindow.dispose(session, params, xmlContainer));
			}
		}
		
		/**
		 * Opens the measurement mask in its own window at 3,3 with size 250x280. If getMask cannot
		 * create the mask, nothing is shown.
		 */
		public void showMessurement(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDMaskEquivalent mask = getMask(session,"torreza.masks.Mask_diagnosismessurementmaskImpl","diagnosismessurementmask");
			if (mask != null)
			{
				mask.showMaskWindow(3,3,250,280,true,false,true,session,params,xmlContainer);
			}
		}
		
		
			
		
	
		/**
		 * Disposes every known function window that is open, then resets the session "opened"
		 * flags.
		 */
		public void closeAllWindows(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{		
				// One try block covers every disposal, so an exception on one window skips the
				// windows after it. It is logged at level 2, and the flag resets below still run
				// because they follow the catch.
				try 
				{
					PDWindowEquivalent servicefunctionwindow = (PDWindowEquivalent)getWindow("servicefunctionwindow"); 
					if (servicefunctionwindow != null)
						xmlContainer.insertWindow(servicefunctionwindow.dispose(session, params, xmlContainer));
					
					PDWindowEquivalent technicaldatafunctionwindow = (PDWindowEquivalent)getWindow("technicaldatafunctionwindow"); 
					if (technicaldatafunctionwindow != null)
						xmlContainer.insertWindow(technicaldatafunctionwindow.dispose(session, params, xmlContainer));
										
					PDWindowEquivalent diagnosisfunctionwindow = (PDWindowEquivalent)getWindow("diagnosisfunctionwindow"); 
					if (diagnosisfunctionwindow != null)
						xmlContainer.insertWindow(diagnosisfunctionwindow.dispose(session, params, xmlContainer));
										
					PDWindowEquivalent troubleshooterfunctionwindow = (PDWindowEquivalent)getWindow("troubleshooterfunctionwindow"); 
					if (troubleshooterfunctionwindow != null)
						xmlContainer.insertWindow(troubleshooterfunctionwindow.dispose(session, params, xmlContainer));
					
					PDWindowEquivalent diagnosisvariationwindow = (PDWindowEquivalent)getWindow("diagnosisvariationwindow"); 
					if (diagnosisvariationwindow != null)
						xmlContainer.insertWindow(diagnosisvariationwindow.dispose(session, params, xmlContainer));
					
					
					PDWindowEquivalent repairtimesfunctionwindow = (PDWindowEquivalent)getWindow("repairtimesfunctionwindow"); 
					if (repairtimesfunctionwindow != null)
						xmlContainer.insertWindow(repairtimesfunctionwindow.dispose(session, params, xmlContainer));
					
					PDWindowEquivalent au_eobd_diagnosiswindow = (PDWindowEquivalent)getWindow("au_eobd_diagnosiswindow"); 
					if (au_eobd_diagnosiswindow != null)
						xmlContainer.insertWindow(au_eobd_diagnosiswindow.dispose(session, params, xmlContainer));
										
					PDWindowEquivalent quickshowwindow = (PDWindowEquivalent)getWindow("quickshowwindow"); 
					if (quickshowwindow != null)
						xmlContainer.insertWindow(quickshowwindow.dispose(session, params, xmlContainer));
					
					PDWindowEquivalent fixfunctionwindow = (PDWindowEquivalent)getWindow("fixfunctionwindow"); 
					if (fixfunctionwindow != null)
						xmlContainer.insertWindow(fixfunctionwindow.dispose(session, params, xmlContainer));
					
					PDWindowEquivalent airconWindow = (PDWindowEquivalent)getWindow("airconfunctionwindow"); 
					if (airconWindow != null)
						xmlContainer.insertWindow(airconWindow.dispose(session, params, xmlContainer));
					
					
					PDWindowEquivalent storageWindow = (PDWindowEquivalent)getWindow("storagewindow"); 
					if (storageWindow != null)
						xmlContainer.insertWindow(storageWindow.dispose(session, params, xmlContainer));
					
					
					PDWindowEquivalent guideddiagnosticfunctionwindow = (PDWindowEquivalent)getWindow("guideddiagnosticfunctionwindow");
					if (guideddiagnosticfunctionwindow != null)
						xmlContainer.insertWindow(guideddiagnosticfunctionwindow.dispose(session, params, xmlContainer));
					
					// The value of the configuration key "quicksho" is used as a mask instance
					// name. When it is non-empty and that mask exists, its question dialog is
					// closed.
					String quickshow = this.getConfigurationParameter(session,"quicksho");
					if (!"".equals(quickshow))
					{
						PDMaskEquivalent quickShowMask = getMask(quickshow);
						if (quickShowMask != null)
							closeQuestionMaskDialog(quickShowMask, session, params, xmlContainer);
					}
					
									
				} catch (Exception ex) 
				{
					WuerthAutoApplication_Car.this.log(session.realSessionID, "WuerthAutoApplication", "closeAllWindows", 2, "Not able to close all Windows");
					ex.printStackTrace();
				}
						
			// These flags are reset even when a disposal failed above. A show method that relies
			// on its flag, such as showdiagnosisfunction, will then build its window again.
			session.addParam("showservicefunction.opened","false");
			session.addParam("showtechnicaldatafunction.opened","false");
			session.addParam("showdiagnosisfunction.opened","false");
			session.addParam("showtroubleshooterfunction.opened","false");
			session.addParam("showrepairtimesfunction.opened","false");
			session.addParam("showquickShowfunction.opened","false");
			session.addParam("showdiagnosisvariation.opened","false");
		}
	
		/**
		 * Goes on only when the request parameter "fun" equals "go crazy" exactly. Any other
		 * value, including a missing parameter, returns without showing anything.
		 */
		public void showxyz_infomask(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			String value = (String)params.get("fun");
			if (!"go crazy".equals(value)) return;
			callQuestionMaskDialog(getMask(session,"torreza.masks.Mask_xyz_infomaskImpl","xyz_infomask"),-1,-1,400,500,session,params, xmlContainer);
		}
	   	
		/**
		 * Opens the synchronisation mask from the ppc_module package as a 650x450 question dialog.
		 * The extra boolean true is passed through unchanged.
		 */
		public void showPPCSynchronisation(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDMaskEquivalent ppcMask = getMask(session,"ppc_module.masks.Mask_ppc_syncImpl","ppc_sync");
			callQuestionMaskDialog(ppcMask,-1,-1,650,450,true,session,params,xmlContainer);
		}
		
		/**
		 * Opens the calculator selection mask as a 474x190 question dialog, using the same call
		 * form as showPPCSynchronisation.
		 */
		public void showCalculator(Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			PDMaskEquivalent calculatorMask = getMask(session,"torreza.masks.Mask_calculator_selectionImpl","calculator");
			callQuestionMaskDialog(calculatorMask,-1,-1,474,190,true,session,params,xmlContainer);
		}
		
		
		@Override
		public boolean setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO info,Session session,Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			// Returns the parent's result unchanged.
			boolean b = super.setClientInformation(info, session, params, xmlContainer);
			return b;
		}
		
		/**
		 * Vehicle types 1, 2 and 3 are refused without any lookup. Any other type is granted when
		 * at least one ArrayPos returned for the provider and type passes checkPermission.
		 */
		public boolean hasVehicleRight(int provider, int vehicleType)
		{
			switch (vehicleType)
			{
			case 1:
			case 2:
			case 3:
				return false;
			default:
				// Uses the array overload, so a single passing position is enough.
				return checkPermission(ArrayPos.getArrayPos(provider, vehicleType));
			}
		}
		
		
		public boolean hasSystemRight(int provider, int vehicleType, int systemType) {
			return checkPermission(ArrayPos.getArrayPos(provider, vehicleType, systemType));
		}

		/**
		 * Document types -34 and -32 are always allowed, whatever the provider, vehicle and
		 * system. Every other type goes through the ArrayPos lookup over all five coordinates.
		 */
		public boolean hasDocumentRight(int provider, int vehicleType, int systemType, int documentType) {
			switch (documentType)
			{
			case -34:
			case -32:
				return true;
			default:
				return checkPermission(ArrayPos.getArrayPos(provider, vehicleType, systemType, documentType));
			}
		}

		/**
		 * No special cases: the result depends only on the positions returned for the five
		 * coordinates.
		 */
		public boolean hasFunctionRight(int provider, int vehicleType, int systemType, int documentType, int functionType) {
			return checkPermission(ArrayPos.getArrayPos(provider, vehicleType, systemType, documentType, functionType));
		}

		/**
		 * Returns true for the first passing position and false for an empty array. Positions
		 * after the first passing one are not checked.
		 */
		private boolean checkPermission(ArrayPos[] arrayPos) {
			for (ArrayPos pos:arrayPos)
			{
				if (checkPermission(pos))
					return true;
			}
			return false;
		}
		
		/**
		 * A null position fails. A position with module dependencies passes only if at least one
		 * dependency passes (checked recursively) and its own array slot then passes. A position
		 * without dependencies checks its own slot directly. Example: dependencies {A, B}, A fails
		 * and B passes gives the result of the own-slot check; both failing gives false.
		 */
		private boolean checkPermission(ArrayPos arrayPos) {
			if (arrayPos == null)
				return false;
			else if (arrayPos.getModules().length != 0)
			{
				// Dependencies are checked in array order.
				for (ArrayPos a:arrayPos.getModules())
				{					
					// The method returns on the first passing dependency, so later dependencies
					// are never evaluated, and a failing own slot is not retried.
					if (checkPermission(a))
						return checkPermission(arrayPos.getArray(), arrayPos.getPos());
				}
			}
			else
			{
				return checkPermission(arrayPos.getArray(), arrayPos.getPos());
			}
			// Reached only when no dependency passed.
			return false;
		}

		
		/**
		 * Without versions_newest.dat under root_dir, everything in versions.dat is offered
		 * unfiltered. With it, only modules unlocked by permissions or by installed folders are
		 * offered, plus basic_system and updater. The result maps module names to the version
		 * strings read from versions.dat.
		 */
		public Properties getAllowedModulesForOnlineUpdate(Session session,Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			Properties versions = loadVersionsDat();
			
			// Any exception while checking for the file is treated like a missing file, and the
			// unfiltered versions are returned.
			try {
				java.io.File f = new java.io.File(System.getProperty("root_dir")+"/versions_newest.dat");
				if(!f.exists())
					return versions;
			} catch (Exception e) {
				return versions;}
			// From here on, every put on a permitted module needs that module listed in
			// versions.dat. Properties is a Hashtable and throws NullPointerException when the
			// value is null.
			Properties allowedModules =  new Properties();
			
			int companyID=session.companyID;
			
			// kamm_aw_module is offered only for languageID 1, and then when either of its two
			// permissions passes.
			if ((session.languageID==1) && (checkPermission(ArrayPos.KAMM_AW_MODULE) || checkPermission(ArrayPos.SERVICE_RECEPTION_DATA_KAMM)))
				allowedModules.put("kamm_aw_module", versions.get("kamm_aw_module"));
		
			// Either the AC-and-truck diagnosis permission or EOBD brings in ac_diagnosis_module.
			if (checkPermission(ArrayPos.AC_AND_TRUCK_DIAGNOSIS_MODULE) || checkPermission(ArrayPos.EOBD_MODULE))
			{
				allowedModules.put("ac_diagnosis_module", versions.get("ac_diagnosis_module"));
				// device_snooper_module is added only when its folder exists under root_dir. The
				// same test appears in each of the three groups that add ac_diagnosis_module.
				if (new java.io.File(System.getProperty("root_dir")+"/device_snooper_module").isDirectory())
				{
					allowedModules.put("device_snooper_module", versions.get("device_snooper_module"));
				}
			}

			if (checkPermission(ArrayPos.FAKTURA_MODULE) || checkPermission(ArrayPos.SERVICE_RECEPTION_MODULE))
			{
				allowedModules.put("faktura_module", versions.get("faktura_module"));
			}

			// Several permissions add the same key, ad_data_module. A second put replaces it with
			// the same value, so any one of these permissions is enough.
			if (checkPermission(ArrayPos.AD_TD_MODULE))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.EOBD_MODULE))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.SERVICE_MODULE))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.SERVICE_MODULE))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.SELF_DIAGNOSIS))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.EOBD_CODES2))
			{
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			// This permission unlocks four modules at once, including ad_data_module and
			// ac_diagnosis_module, which other permissions may already have added.
			if (checkPermission(ArrayPos.WOW_COOLIUS2700PC_MODULE))
			{
				allowedModules.put("ac_diagnosis_module", versions.get("ac_diagnosis_module"));
				if (new java.io.File(System.getProperty("root_dir")+"/device_snooper_module").isDirectory())
				{
					allowedModules.put("device_snooper_module", versions.get("device_snooper_module"));
				}
				allowedModules.put("wow_coolius2700PC_module", versions.get("wow_coolius2700PC_module"));
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.AIRCON_TARGET_DATA))
			{
				allowedModules.put("nortenia_data_module", versions.get("nortenia_data_module"));
			}

			if (checkPermission(ArrayPos.SERVICE_RECEPTION_MODULE))
			{
				allowedModules.put("service_reception_module", versions.get("service_reception_module"));
			}

			if (checkPermission(ArrayPos.SERVICE_RECEPTION_DATA))
			{
				allowedModules.put("ac_diagnosis_module", versions.get("ac_diagnosis_module"));
				if (new java.io.File(System.getProperty("root_dir")+"/device_snooper_module").isDirectory())
				{
					allowedModules.put("device_snooper_module", versions.get("device_snooper_module"));
				}
				allowedModules.put("ad_data_module", versions.get("ad_data_module"));
			}

			if (checkPermission(ArrayPos.WERBAS_CONNECT_MODULE))
			{
				allowedModules.put("werbas_connect_module", versions.get("werbas_connect_module"));
			}

			// These modules are offered only when their folder exists under root_dir and
			// versions.dat lists them, with no permission check, so an installed module keeps
			// receiving updates.
			String[] folderChecks = {"apk_tool_nl_module","brarolin_connect_module","brarolin_module","rac_module","storage_module","wow_base_module","wow_content_module","wow_module","wow_coolius2700_module"};
			// For example, if root_dir contains a rac_module folder and versions.dat has a
			// rac_module entry, that version is added. A folder that exists but has no entry in
			// versions.dat is left out.
			for (String folderName:folderChecks)
			{
				if (new java.io.File(System.getProperty("root_dir")+"/"+folderName).isDirectory() && versions.get(folderName) != null)
				{
					allowedModules.put(folderName, versions.get(folderName));
				}
			}

			// basic_system and updater are included once filtering applies, whenever versions.dat lists them.
			if (versions.get("basic_system") != null)
				allowedModules.put("basic_system", versions.get("basic_system"));
			if (versions.get("updater") != null)
				allowedModules.put("updater", versions.get("updater"));  
			
			return allowedModules;
		}
		
		/**
		 * Reads root_dir/versions.dat into a Properties object. A missing or unreadable file gives
		 * an empty Properties, or the entries read before the failure, instead of an exception.
		 */
		protected Properties loadVersionsDat() {
			Properties versions = new Properties();
			FileInputStream in = null;
			try
			{	
				in = new FileInputStream(System.getProperty("root_dir")+"/versions.dat");
				// Properties.load reads the stream as ISO 8859-1 key=value lines.
				versions.load(in);
			}
			catch (Exception e) {
				}
			finally
			{
				// The stream is closed in finally whether loading succeeded or not. A failure
				// while closing is ignored.
				if (in != null)
				{
					try { in.close(); } catch (IOException e) { }
				}
			}
			return versions;
		}
		
		private void getBasicModules() {
		
		}

		private void checkSupportingModules() {
		
		}

		private void checkAdditionalFunctionModules() {
		
		}
		
	
		
		/**
		 * Only three main screen classes support vehicle selection. An brarolin main screen, any
		 * other class, or no main screen returns false without selecting anything.
		 */
		public boolean selectVehicle(String man, String mod,String year,String liter,String kw, String horsepower, Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			// Only the standard, old-view and rac main screens are dispatched. Their
			// selectedVehicle result, with the arguments passed unchanged, becomes the return
			// value.
			PDMaskEquivalent main_screen;
			main_screen = getMask("main_screen");
			if (main_screen != null)
			{
				if (main_screen instanceof Mask_main_screenImpl)
					return ((Mask_main_screenImpl)main_screen).selectedVehicle(man, mod, year, liter,kw,horsepower, session, params, xmlContainer);
				else if (main_screen instanceof Mask_main_screen_old_viewImpl)
					return ((Mask_main_screen_old_viewImpl)main_screen).selectedVehicle(man, mod, year, liter,kw,horsepower, session, params, xmlContainer);
				else if (main_screen instanceof Mask_main_screen_racImpl)
					return ((Mask_main_screen_racImpl)main_screen).selectedVehicle(man, mod, year, liter,kw, horsepower,session, params, xmlContainer);
			}
			return false;
 		}
		
		/**
		 * Uses the same three-class dispatch for a classified model object. A brarolin main
		 * screen, any other class, or no main screen gives false.
		 */
		public boolean selectVehicle(Application.CLASSIFIED_MODEL mod, Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
		{
			PDMaskEquivalent main_screen;
			main_screen = getMask("main_screen");
			if (main_screen != null)
			{
				if (main_screen instanceof Mask_main_screenImpl)
					return ((Mask_main_screenImpl)main_screen).selectedVehicle(mod, session, params, xmlContainer);
				else if (main_screen instanceof Mask_main_screen_old_viewImpl)
					return ((Mask_main_screen_old_viewImpl)main_screen).selectedVehicle(mod, session, params, xmlContainer);
				else if (main_screen instanceof Mask_main_screen_racImpl)
					return ((Mask_main_screen_racImpl)main_screen).selectedVehicle(mod, session, params, xmlContainer);
			}
			return false;
		}

		/**
		 * Sets the session as logged in, then continues to the contract check and the main mask
		 * update.
		 */
		public void loginSuccessFull(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			session.addBoolParam("logged_in",true);
			this.showMainMask(session, params, xmlContainer);
		}

		/**
		 * A cancelled login marks the session as not logged in but still continues to
		 * showMainMask. The contract check and the main mask update happen as for a successful
		 * login.
		 */
		public void loginCancelled(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			session.addBoolParam("logged_in",false);
			this.showMainMask(session, params, xmlContainer);
		}

		/**
		 * Closes the pending login window first. Then it either shows the contract mask, with
		 * updateMainMask as its agree callback, or updates the main mask directly when
		 * contract_info is already true.
		 */
		private void showMainMask(Session session, Hashtable params,XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
		{
			// The null check makes a second call harmless, because loginMask is cleared right
			// after closing.
			if (loginMask != null)
			{
				loginMask.closeInternalMaskWindow(session, params, xmlContainer);
				loginMask = null;
			}

			
			// The contract mask opens over "main_screen" at 745x530. Agreeing calls updateMainMask
			// and declining calls exitApplication.
			if (!getBool(getConfigurationParameter(session,"contract_info")))
			{
				PDMaskEquivalent contractInfomask = (PDMaskEquivalent)getMask(session,"torreza.masks.Mask_contractinfomaskImpl","contractinfomask");
				contractInfomask.addMaskParam("function_onagree","updateMainMask");
				contractInfomask.addMaskParam("function_notagree","exitApplication");
				contractInfomask.showInternalMaskWindow("main_screen",-1,-1, 745, 530, session, params, xmlContainer);
			}
			else this.updateMainMask(session, params, xmlContainer);
		}

		/**
		 * Refreshes the main screen through updateMask on the standard, old-view or rac class. Any
		 * other main screen, or none, is left unchanged.
		 */
		public void updateMainMask(Session session, Hashtable params,
				XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
		{
			PDMaskEquivalent main_screen;
			main_screen = getMask("main_screen");
			if (main_screen != null)
			{
				if (main_screen instanceof Mask_main_screenImpl)
				{
					((Mask_main_screenImpl)main_screen).updateMask(session, params, xmlContainer);
				}
				else if (main_screen instanceof Mask_main_screen_old_viewImpl)
				{
					((Mask_main_screen_old_viewImpl)main_screen).updateMask(session, params, xmlContainer);
				}
				else if (main_screen instanceof Mask_main_screen_racImpl)
				{
					((Mask_main_screen_racImpl)main_screen).updateMask(session, params, xmlContainer);
				}
			}				
		}
		
		public void structureDocumentInVariation(HeaderVariation headerVariation, Application.DOCUMENT[] documents, String[] properties_path, String[] properties_notshow,
												 Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
		{
			// Passes this application to the static helper together with all arguments.
			Main_Screen_Adapter.structureDocumentsInVariation(headerVariation, documents, properties_path, properties_notshow, this, session, params, xmlContainer);
	    }
		/**
		 * Rewrites short document and system codes to label keys before the parent lookup. The
		 * equality tests ignore case and only the first matching branch applies. For example,
		 * "#ab#" becomes "#AIRBAG#", and "#SG12#" becomes "#SERVICEGUIDE#" through the startsWith
		 * test. That test is case-sensitive, so "#sg12#" passes through unchanged. Unmatched names
		 * go to super.getLabel as given.
		 */
		@Override
		public String getLabel(String labelName)
		{
			// labelName must not be null. The equalsIgnoreCase calls accept null, but the
			// startsWith call in the "#SG" branch would throw NullPointerException.
			if ("#td#".equalsIgnoreCase(labelName))			labelName = "#TECHNICAL_INFO#";
			else if ("#accd#".equalsIgnoreCase(labelName))		labelName = "#WIRINGDIAGRAM#";
			else if ("#AB#".equalsIgnoreCase(labelName))		labelName = "#AIRBAG#";
			else if ("#AB_EB_WOW#".equalsIgnoreCase(labelName))	labelName = "#COMPONENT_ARRANGEMENT#";
			else if ("#WAM#".equalsIgnoreCase(labelName))		labelName = "#wheelalign#";
			else if ("#JP#".equalsIgnoreCase(labelName))		labelName = "#jacking_points#";
			else if ("#CYLH#".equalsIgnoreCase(labelName))		labelName = "#CYLINDER_HEAD#";
			else if ("#CTH#".equalsIgnoreCase(labelName))		labelName = "#CLUTCH_SYSTEM#";	
			else if ("#KP#".equalsIgnoreCase(labelName))		labelName = "#KEY_PROGRAMMING#";
			else if ("#ECLG#".equalsIgnoreCase(labelName))		labelName = "#COMPONENT_ARRANGEMENT#";
			else if ("#ECLF#".equalsIgnoreCase(labelName))		labelName = "#ELECTRONIC_COMPONENT_LOCATION#";
			else if ("#DTC#".equalsIgnoreCase(labelName))		labelName = "#MANUAL#";
			else if ("#DTC_FC_WOW#".equalsIgnoreCase(labelName))labelName = "#TROUBLE_CODES#";
			else if ("#DTCIM#".equalsIgnoreCase(labelName))		labelName = "#ACCESSINGTROUBLECODES#";
			else if ("#DTCIM_FC_WOW#".equalsIgnoreCase(labelName))		labelName = "#TROUBLE_CODES#";
			else if ("#DTCTRANS#".equalsIgnoreCase(labelName))		labelName = "#ACCESSINGTROUBLECODES#";
			else if ("#DTCTRANS_FC_WOW#".equalsIgnoreCase(labelName))		labelName = "#TROUBLE_CODES#";
			else if ("#DTCABS#".equalsIgnoreCase(labelName))		labelName = "#ACCESSINGTROUBLECODES#";
			else if ("#DTCABS_FC_WOW#".equalsIgnoreCase(labelName))		labelName = "#TROUBLE_CODES#";
			else if ("#TP#".equalsIgnoreCase(labelName))		labelName = "#TYRE_PRESSURE#";
			else if ("#RT#".equalsIgnoreCase(labelName))		labelName = "#REPAIRTIMES#";
			else if ("#TIRE#".equalsIgnoreCase(labelName))		labelName = "#tires#";
			else if ("#SG#".equalsIgnoreCase(labelName) || labelName.startsWith("#SG"))		labelName = "#SERVICEGUIDE#";
			else if ("#EMSL#".equalsIgnoreCase(labelName))		labelName = "#systemlayoutshort#"; 
			else if ("#EM#".equalsIgnoreCase(labelName))		labelName = "#ENGINEMANAGEMENT#";
			else if ("#EMSP#".equalsIgnoreCase(labelName))		labelName = "#SAFETYPRECAUTIONS#";
			else if ("#EMTS#".equalsIgnoreCase(labelName))		labelName = "#TROUBLESHOOTER#";
			else if ("#DBM#".equalsIgnoreCase(labelName))		labelName = "#TIMINGBELTS#";
			else if ("#FIX#".equalsIgnoreCase(labelName))		labelName = "#FIX_LONG#";
			else if ("#GF#".equalsIgnoreCase(labelName))		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#GFAT#".equalsIgnoreCase(labelName))		labelName = "#SERVICEILLUSTRATIONS#"; 
			else if ("#DFAT#".equalsIgnoreCase(labelName))		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#ACSC#".equalsIgnoreCase(labelName))		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#ASMT1#".equalsIgnoreCase(labelName))     labelName = "#SERVICEILLUSTRATIONS#";	
			else if ("#ASMT2#".equalsIgnoreCase(labelName))  	labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#ASMT3#".equalsIgnoreCase(labelName))  	labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#ASMT4#".equalsIgnoreCase(labelName))  	labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#DPFtank1#".equalsIgnoreCase(labelName))  labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#SCRtank1#".equalsIgnoreCase(labelName))  labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#FH#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#RH#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#FA#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#JP#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#PF#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#SB#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#TF#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#RA#".equalsIgnoreCase(labelName))  		labelName = "#SERVICEILLUSTRATIONS#";
			else if ("#SI#".equalsIgnoreCase(labelName))		labelName = "#SERVICEINDICATORS#";
			else if ("#GD#".equalsIgnoreCase(labelName))		labelName = "#guided_diagnostic#";
			else if ("#PD#".equalsIgnoreCase(labelName))		labelName = "#PININFORMATION#";
			else if ("#WD#".equalsIgnoreCase(labelName))		labelName = "#WIRINGDIAGRAM#";
			else if ("#VIN#".equalsIgnoreCase(labelName))		labelName = "#VIN_PLATE#";
			else if ("#VINPKK#".equalsIgnoreCase(labelName))	labelName = "#CONTROL_DATA_PKK#";
			else if ("#WDAT#".equalsIgnoreCase(labelName))		labelName = "#TRANSMISSION_AT#";
			else if ("#WDCAN#".equalsIgnoreCase(labelName))		labelName = "#CAN_SYSTEM#";
			else if ("#WDCL#".equalsIgnoreCase(labelName))		labelName = "#CENTRAL LOCK SYSTEM#";
			else if ("#WDCOMM#".equalsIgnoreCase(labelName))	labelName = "#COMMUNICATION_SYSTEM#";
			else if ("#WDCS#".equalsIgnoreCase(labelName))		labelName = "#CHARGING_STARTING_SYSTEM#";
			else if ("#WDDLC#".equalsIgnoreCase(labelName))		labelName = "#CONNECTION_DIAGNOSIS_PLUG#";
			else if ("#WDEC#".equalsIgnoreCase(labelName))		labelName = "#INTERIOR_HEATING_AND_COOLING#";
			else if ("#WDEL#".equalsIgnoreCase(labelName))		labelName = "#EXTERIOR_LAMP#";
			else if ("#WDEP#".equalsIgnoreCase(labelName))		labelName = "#EARTH_POINT_LOCATIONS#";
			else if ("#WDEPS#".equalsIgnoreCase(labelName))		labelName = "#ELECTRIC_POWER_STEERING#";
			else if ("#WDFI#".equalsIgnoreCase(labelName))		labelName = "#INSTRUMENTPANEL#";
			else if ("#WDH#".equalsIgnoreCase(labelName))		labelName = "#HORN#";
			else if ("#WDHS#".equalsIgnoreCase(labelName))		labelName = "#HEATED_SCREENS#";
			else if ("#WDICE#".equalsIgnoreCase(labelName))		labelName = "#IN_CAR_ENTERTAINMENT#";
			else if ("#WDIL#".equalsIgnoreCase(labelName))		labelName = "#CENTRAL_LOCKING_SYS_INTERIOR_LAMPS#";
			else if ("#WDM#".equalsIgnoreCase(labelName))		labelName = "#ELECTRIC_MIRRORS#";
			else if ("#WDMT#".equalsIgnoreCase(labelName))		labelName = "#TRANSMISSION_MT#";
			else if ("#WDNAV#".equalsIgnoreCase(labelName))		labelName = "#NAVIGATION#";
			else if ("#WDPD#".equalsIgnoreCase(labelName))		labelName = "#POWER_DISTRIBUTION#";
			else if ("#WDPH#".equalsIgnoreCase(labelName))		labelName = "#ENGINE MANAGEMENT SYSTEM#";
			else if ("#WDR#".equalsIgnoreCase(labelName))		labelName = "#CONVERTIBLE_ROOF#";
			else if ("#WDSC#".equalsIgnoreCase(labelName))		labelName = "#SUSPENSION_SYSTEM#";
			else if ("#WDSR#".equalsIgnoreCase(labelName))		labelName = "#AIRBAG_SYSTEM#";
			else if ("#WDSS#".equalsIgnoreCase(labelName))		labelName = "#CHARGING_STARTING_SYSTEM#";
			else if ("#WDVAN#".equalsIgnoreCase(labelName))		labelName = "#VEHICLE_AREA_NETWORK#";
			else if ("#WDW#".equalsIgnoreCase(labelName))		labelName = "#ELECTRIC_WINDOWS#";
			else if ("#WDWS#".equalsIgnoreCase(labelName))		labelName = "#WASHER_SYSTEM#";
			else if ("#ELECTRIC#".equalsIgnoreCase(labelName))	labelName = "#DIAGNOSIS_ELECTRIC#";
			else if ("#ELECTRONIC#".equalsIgnoreCase(labelName))labelName = "#CENTRAL ELECTRONIC#";
			else if ("#GEAR#".equalsIgnoreCase(labelName))		labelName = "#GEARBOX#";
			else if ("#CLOSING SYSTEM#".equalsIgnoreCase(labelName))	labelName = "#CLOSING_SYSTEM#";
			else if ("#WINDSCREEN WIPERS#".equalsIgnoreCase(labelName))	labelName = "#WINDSCREEN_WIPER#";
			else if ("#COMMUNICATION#".equalsIgnoreCase(labelName))	labelName = "#COMMUNICATION_SYSTEM#";
			else if ("#IN CAR ENTERTAINMENT#".equalsIgnoreCase(labelName))	labelName = "#IN_CAR_ENTERTAINMENT#";
			else if ("#DOOR#".equalsIgnoreCase(labelName))	labelName = "#POWER DOOR LOCKS#";
			else if ("#EMCOD#".equalsIgnoreCase(labelName))		labelName = "#ENGINEMANAGEMENT#";
			else if ("#ABSD#".equalsIgnoreCase(labelName))		labelName = "#WIRINGDIAGRAM#";
			else if ("#EMGT#".equalsIgnoreCase(labelName))		labelName = "#ENGINEMANAGEMENT#";
			else if ("#ACEB#".equalsIgnoreCase(labelName))		labelName = "#ENGINEBAY#";
			
			// Rewritten and unmatched names alike are resolved by the parent class.
			return super.getLabel(labelName);
		}
		
		/**
		 * Each row holds a menu path, a mask class, an instance name and a display mode, followed
		 * by two strings that are null for internal rows and hold a size for external rows, e.g.
		 * "745","530" for the contract mask. Whether readme.txt exists under root_dir decides
		 * between 6 rows and 5.
		 */
		public String[][] getDefaultConfigurationMasks()
		{
			File readme = new File(System.getProperty("root_dir")+"/readme.txt");
			// Only with readme.txt present does the use-conditions row appear, at index 4, which
			// moves registration to index 5.
			if (readme.exists())
			{
				String[][] masks = new String[6][];
				masks[0] = new String[]{"#basic_config#/#general_configuration#","torreza.masks.Mask_general_configImpl","general_config",SHOW_INTERNAL,null,null};
				masks[1] = new String[]{"#basic_config#/#own_company_info#","torreza.masks.Mask_companydatamaskImpl","companydatamask",SHOW_INTERNAL,null,null};
				masks[2] = new String[]{"#basic_config#/#mechanics_administration#","torreza.masks.Mask_mechanicsadministration_new_maskImpl","mechanicsadministrationmask",SHOW_INTERNAL,null,null};
				masks[3] = new String[]{"#basic_config#/#version_overview#","torreza.masks.Mask_version_module_overviewImpl","version_module_overview",SHOW_INTERNAL,null,null};
				masks[4] = new String[]{"#basic_config#/#use_conditions#","torreza.masks.Mask_contractinfomaskImpl","contractinfomask",SHOW_EXTERNAL,"745","530"};
				masks[5] = new String[]{"#basic_config#/#registration#","torreza.masks.Mask_registrationmaskImpl","registrationmask",SHOW_EXTERNAL,"770","530"};
				return masks;
			}
			else
			{
				String[][] masks = new String[5][];
				masks[0] = new String[]{"#basic_config#/#general_configuration#","torreza.masks.Mask_general_configImpl","general_config",SHOW_INTERNAL,null,null};
				masks[1] = new String[]{"#basic_config#/#own_company_info#","torreza.masks.Mask_companydatamaskImpl","companydatamask",SHOW_INTERNAL,null,null};
				masks[2] = new String[]{"#basic_config#/#mechanics_administration#","torreza.masks.Mask_mechanicsadministration_new_maskImpl","mechanicsadministrationmask",SHOW_INTERNAL,null,null};
				masks[3] = new String[]{"#basic_config#/#version_overview#","torreza.masks.Mask_version_module_overviewImpl","version_module_overview",SHOW_INTERNAL,null,null};
				masks[4] = new String[]{"#basic_config#/#registration#","torreza.masks.Mask_registrationmaskImpl","registrationmask",SHOW_EXTERNAL,"770","530"};
				return masks;
			}
		}
		
		/**
		 * Builds one ConfigurationInfo per settings page. Each returns a PDMaskInformation whose
		 * getMaskInstance creates its mask by class name under the requested instance name. The
		 * returned array follows the same readme.txt rule as getDefaultConfigurationMasks.
		 */
		public ConfigurationInfo[] getDefaultConfigurationInfos()
		{
			// The label is resolved through getLabel at construction time, in the current
			// language. The fixed 400x400 size is passed to each PDMaskInformation.
			ConfigurationInfo infoGeneral = new ConfigurationInfo(1,getLabel("#general_configuration#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_general_configImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoCompany = new ConfigurationInfo(1,getLabel("#own_company_info#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_companydatamaskImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoMechanic = new ConfigurationInfo(1,getLabel("#mechanics_administration#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_mechanicsadministration_new_maskImpl",instanceName);
									return mask;
								}
					};
				}
			}; 
			ConfigurationInfo infoVersions = new ConfigurationInfo(1,getLabel("#version_overview#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_version_module_overviewImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoContract = new ConfigurationInfo(1,getLabel("#use_conditions#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_contractinfomaskImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoRegistration = new ConfigurationInfo(1,getLabel("#registration#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_registrationmaskImpl",instanceName);
									// Only the registration page sets a mask parameter,
									// show_in_configuration=true, before returning its mask.
									mask.addMaskBoolParam("show_in_configuration",true);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoConfiguration2Go = new ConfigurationInfo(1,getLabel("#proxy_configuration#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_proxyconfigurationmaskImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoPrintSetting = new ConfigurationInfo(1,getLabel("#print_settings#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_printsettingmaskImpl",instanceName);
									return mask;
								}
					};
				}
			};
			ConfigurationInfo infoQuickshow = new ConfigurationInfo(1,getLabel("#quick_show#"))
			{
				public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
				{
					return new PDMaskInformation(WuerthAutoApplication_Car.this,"","",400,400)
					{
						@Override
						public PDMaskEquivalent getMaskInstance(String instanceName,Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
								{
									PDMaskEquivalent mask = WuerthAutoApplication_Car.this.getMask(session,"torreza.masks.Mask_quick_show_configurationImpl",instanceName);
									return mask;
								}
					};
				}
			};
			
			
			// With readme.txt the contract page is included between versions and registration;
			// without it the array has five entries.
			File readme = new File(System.getProperty("root_dir")+"/readme.txt");
			if (readme.exists())
				return new ConfigurationInfo[]{infoGeneral, infoCompany , infoMechanic , infoVersions , infoContract, infoRegistration , };
			else return new ConfigurationInfo[]{infoGeneral, infoCompany , infoMechanic , infoVersions , infoRegistration , };
		}
		
		
		/**
		 * Background loop. Each round gathers .log and .prot files from valsaza.root_dir and its
		 * logs subfolder, packs them into log_upload, uploads every .zip found there, then sleeps
		 * one hour (60*60*1000 = 3,600,000 ms). Errors in a round are printed and the loop goes
		 * on; only an interrupt ends the thread.
		 */
		class DataCollectionThread extends Thread
		{
		   	@Override
		   	public void run()
		   	{
		   	   	// The loop has no other exit than the break in the InterruptedException handler.
		   	   	while (true){
		   	        try {
		   	            // The system properties are read again each round, so values set later,
		   	            // such as log.client.number from startApplication_newFashion, apply from
		   	            // the next upload onward.
		   	            String url = System.getProperty("torreza.loggingServiceUrl", "http://logging.service.example/LoggingWebservice/services/LoggingService?wsdl");
		   	            String app = "WOW";
		   	            String user = System.getProperty("log.client.number","WOW");
		   	            // The company number comes from the system property "company", with "0" as
		   	            // the default.
		   	            int company = getInt(System.getProperty("company","0"));
		   	                try {
		   	                    LogCollector collector = new LogCollector();
		   	                    java.io.File src_folder = new java.io.File(System.getProperty ("valsaza.root_dir"));
		   	                    java.io.FileFilter filter = new FileNameEndswithFilter (new String [] {".log", ".prot"}, false);
		   	                    collector.addFiles(src_folder, filter, null, false);
		   	                    java.io.File src_folder_log = new java.io.File(System.getProperty ("valsaza.root_dir") + "/logs");
		   	                    collector.addFiles(src_folder_log, filter, "logs", false);
		   	                    java.io.File tmpFile = new java.io.File(System.getProperty ("valsaza.root_dir") + "/log_upload");
		   	                    // The upload folder is created on demand, before the files are
		   	                    // packed into it.
		   	                    if (!tmpFile.exists())
		   	                        tmpFile.mkdirs();
		   	                    java.io.File zipFolder = new java.io.File(System.getProperty
		   	                            ("valsaza.root_dir") + "/log_upload" );
		   	                    collector.packFiles(zipFolder, user, true);
		   	                    java.io.FileFilter zip_filter = new FileNameEndswithFilter(".zip", false);
		   	                    // listFiles returns null when the folder cannot be listed. The
		   	                    // for-each then throws NullPointerException, which the Throwable
		   	                    // catch absorbs, so the round ends and the thread still sleeps.
		   	                    java.io.File[] upload_files = zipFolder.listFiles(zip_filter);
		   	                    for (java.io.File f : upload_files) {
		   	                            LogUploader uploader = new LogUploader(url, app, user, company);
		   	                            // Each .zip file gets its own uploader, and the result of
		   	                            // each upload is printed to standard output.
		   	                            boolean result = uploader.uploadLogfile(f, true);
		   	                            System.out.println("Filename:" + f.getPath() + " result=" + result);
		   	                    }
		   	            } catch (Throwable t)
		   	            {
		   	                t.printStackTrace();
		   	            }
		   	            // An interrupt during this sleep throws InterruptedException, which ends
		   	            // the loop. An interrupt during the upload work is not checked.
		   	            Thread.sleep(60*60*1000);
		   	        }
		   	        catch (InterruptedException e) {
		   	             // Leaves the while loop, so run returns and the thread ends.
		   	             break;
		   	       }
		   	    }
		   	}
		   	
			/**
			 * Opens an HTTP connection set up for a SOAP XML post. Any failure, including a
			 * malformed URL or a refused connect, returns null instead of throwing.
			 */
			public HttpURLConnection getConnection(String urlString,String proxyServer, String proxyPort, String proxyUser, String proxyPass, int contentLength)
			{
				boolean bProxyAuth = false;
			    // An empty proxyPort leaves the proxy settings untouched. Otherwise host and port
			    // are written as JVM-wide system properties, which also apply to later connections
			    // made in this process.
			    if(!"".equals(proxyPort))
			    {
			    	System.setProperty("http.proxyHost", proxyServer);
					System.setProperty("http.proxyPort", proxyPort);
			    }
			    // A non-empty proxyUser turns on the Proxy-Authorization header, built from
			    // proxyUser and proxyPass.
			    if(!"".equals(proxyUser))
			    	bProxyAuth = true;
				try
				{
					URL url = new URL(urlString);
					HttpURLConnection connection = (HttpURLConnection)url.openConnection();
					if(bProxyAuth)
					{
						// The header value is "Basic " followed by the output of encode.
						connection.setRequestProperty("Proxy-Authorization","Basic "+encode(proxyUser,proxyPass));
					}
				
					connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
                 	// The length comes from the caller and must match the body bytes written to
                 	// the connection.
                 	connection.setRequestProperty("Content-length", ""+contentLength);
                 	connection.setRequestProperty("SoapAction", "http://tempuri.org/");
                 			    
				    connection.setDoInput(true);
				    connection.setDoOutput(true);
				    connection.setAllowUserInteraction(true);

				    // Headers must be set before connect. Once connected, HttpURLConnection
				    // rejects further setRequestProperty calls with IllegalStateException.
				    connection.connect();
					return connection;
				}
				catch(Exception ex)
				{
					// Callers must check for null, because every exception from URL parsing
					// through connect ends here.
					return null;
				}
			}
			
			/**
			 * 64 entries, one for each 6-bit value from 0 to 63, indexed by encode.
			 */
			private byte[] cvtTable = { 
				(byte)'A', (byte)'B', (byte)'C', (byte)'D',    
				(byte)'E', (byte)'F', (byte)'G', (byte)'H',    
				(byte)'I', (byte)'J', (byte)'K', (byte)'L',    
				(byte)'M', (byte)'N', (byte)'O', (byte)'P',    
				(byte)'Q', (byte)'R', (byte)'S', (byte)'T',    
				(byte)'U', (byte)'V', (byte)'W', (byte)'X',    
				(byte)'Y', (byte)'Z',                           
				(byte)'a', (byte)'b', (byte)'c', (byte)'d',    
				(byte)'e', (byte)'f', (byte)'g', (byte)'h',    
				(byte)'i', (byte)'j', (byte)'k', (byte)'l',    
				(byte)'m', (byte)'n', (byte)'o', (byte)'p',    
				(byte)'q', (byte)'r', (byte)'s', (byte)'t',    
				(byte)'u', (byte)'v', (byte)'w', (byte)'x',    
				(byte)'y', (byte)'z',                           
				(byte)'0', (byte)'1', (byte)'2', (byte)'3',    
				(byte)'4', (byte)'5', (byte)'6', (byte)'7',    
				(byte)'8', (byte)'9',                           
				(byte)'+', (byte)'/'                            
			};
			// Base64 of "login:password" for HTTP basic authentication
			private String encode(String login, String password) 
			{
				// getBytes uses the platform default charset, so non-ASCII characters in login or
				// password are encoded according to that charset.
				byte[] input = (login + ":" + password).getBytes();   
				// Every started group of 3 input bytes produces 4 output bytes. For 10 input bytes
				// the size is ((10+2)/3)*4 = 16.
				byte[] output = new byte[((input.length+2)/3)*4];
				int ridx = 0;
				int chunk = 0;
				for (int i=0;i<input.length;i+=3) 
				{
					// left is the number of bytes still unread: at least 3 gives a full group, 2
					// or 1 gives the tail, which is padded.
					int left = input.length-i;
					if (left > 2) 
					{
						chunk = ((input[i] & 0xFF) << 16)
							| ((input[i+1] & 0xFF) << 8)
							| (input[i+2] & 0xFF);
						// The 24-bit chunk is split into four 6-bit indices, from the top six bits
						// (mask 0xFC0000 shifted by 18) down to the lowest six.
						output[ridx++] = cvtTable[(chunk & 0xFC0000)>>18];
						output[ridx++] = cvtTable[(chunk & 0x03F000)>>12];
						output[ridx++] = cvtTable[(chunk & 0x000FC0)>>6];
						output[ridx++] = cvtTable[(chunk & 0x00003F)];
					}
					else if (left == 2) 
					{
						// Two remaining bytes give 16 bits, hence three symbols and one '='.
						// Example: "ab:cd" is 5 bytes, so one full group plus this case, 8 output
						// bytes ending in a single '='.
						chunk = ((input[i] & 0xFF) << 16) | ((input[i+1] & 0xFF) << 8);
						output[ridx++] = cvtTable[(chunk & 0xFC0000)>>18];
						output[ridx++] = cvtTable[(chunk & 0x03F000)>>12];
						output[ridx++] = cvtTable[(chunk & 0x000FC0)>>6];
						output[ridx++] = '=';
					}
					else 
					{
						// One remaining byte gives two symbols and two '='. Example: "abcd" is 4
						// bytes, one full group plus this case, 8 output bytes.
						chunk = (input[i] & 0xFF) << 16;
						output[ridx++] = cvtTable[(chunk & 0xFC0000)>>18];
						output[ridx++] = cvtTable[(chunk & 0x03F000)>>12];
						output[ridx++] = '=';
						output[ridx++] = '=';
					}
				}
				// The output holds only table symbols and '=', which are ASCII, so converting it
				// back to a String does not depend on the charset.
				return new String(output);
			}
		}
	}
