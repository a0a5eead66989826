/*
 * Builds the main function screen and starts the two car diagnosis modes. `show` embeds the ASA
 * connect module's order list mask inside a 300×300 frame and disables the online update toolbar
 * item. It then hands the toolbar value, the frame layout and this mask's own layout to the
 * display container. The two next handlers cast the inherited application to
 * `AllanexApplication_Car` and leave the whole mode start to it. The toolbar fields come from
 * `Mask_allanexMainFunctionStub`, which must have built them in its constructor.
 */
package allanex.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalASAFunctionProviderInterface;

import allanex.application.AllanexApplication_Car;

import java.util.Hashtable;

public class Mask_allanexMainFunctionImpl extends Mask_allanexMainFunctionStub
{
	public Mask_allanexMainFunctionImpl(Session session, String elementName) throws PDAppServerException
	{
		super(session,elementName);
	}

	public void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		//load embedded ASA standard app
		PDFrameEquivalent aso_frame = application.createFrame(0,0,300,300,"asaorder_frame");

		// `getMask` can return null, as both checks below expect; the frame is then left without a
		// mask but is still sent to the display at the end.
		PDMaskEquivalent asa_search_mask = application.getMask(session, "asa_connect_module.masks.Mask_ASA_ORDER_LISTImpl", "ASA_ORDER_LIST");

		// The order list mask is placed into the frame's "asaordermask_container" before its own
		// `show` runs; both steps are skipped together when the lookup gave null.
		if (asa_search_mask != null)
			aso_frame.insertMask(asa_search_mask,"asaordermask_container",session,eventNotStoredObjectContainer,xmlDisplayPluginContainer);

		if (asa_search_mask != null)
			asa_search_mask.show(session, eventNotStoredObjectContainer, xmlDisplayPluginContainer);

		//disable online update
		toolbaritem_online_update_button.setVisibleState("disabled");
		//insert values
		xmlDisplayPluginContainer.insertValue(toolbaritem_online_update_button.show(eventNotStoredObjectContainer));	

		// The frame layout goes in after the toolbar value and before this mask's layout, whether
		// or not a mask was embedded.
		xmlDisplayPluginContainer.insertFrame(aso_frame.getFrameLayout());
		xmlDisplayPluginContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * Passes the same session and containers straight through to the application's normal mode
	 * start.
	 */
	public void onNextNormalMode(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		InternalASAFunctionProviderInterface asa_app = (InternalASAFunctionProviderInterface) application.getRegisteredModuleApplication("asa_connect_module");
		
		// The application must be a AllanexApplication_Car; any exception is printed, and
		// runtime and application server exceptions are rethrown.
		try	
		{
			((AllanexApplication_Car) application).startApplication_normalMode(session,eventNotStoredObjectContainer, xmlDisplayPluginContainer);
			
		}
		catch (Exception e) { e.printStackTrace(); if (e instanceof PDAppServerException) throw (PDAppServerException) e; if (e instanceof RuntimeException) throw (RuntimeException) e; }
	}
	
	
	/**
	 * Mirrors `onNextNormalMode` for quick scan: a checked exception other than
	 * `PDAppServerException` is printed and the method then returns normally.
	 */
	public void onNextQuickScan(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		InternalASAFunctionProviderInterface asa_app = (InternalASAFunctionProviderInterface) application.getRegisteredModuleApplication("asa_connect_module");
		try
		{
			((AllanexApplication_Car) application).startApplication_quickScan(session, eventNotStoredObjectContainer, xmlDisplayPluginContainer);
			
		}
		catch (Exception e) { e.printStackTrace(); if (e instanceof PDAppServerException) throw (PDAppServerException) e; if (e instanceof RuntimeException) throw (RuntimeException) e; }
	}
	

}
