package allanex.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication_Car;

/**
 * The car application of the allanex variant. It starts on the allanex main mask, from which the
 * user goes on to the main program (normal mode) or to the car selection of the quick scan.
 */
public class AllanexApplication_Car extends WuerthAutoApplication_Car
{
	/**
	 * Shows the allanex main mask as the main screen.
	 */
	public void startApplication(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		showAllanexMain(session, params, xmlContainer);
	}

	/**
	 * The main program's start.
	 */
	public void startApplication_normalMode(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		super.startApplication(session, params, xmlContainer);
	}

	/**
	 * The car selection of the quick scan, with a back mask that returns to the allanex main mask.
	 * The car selection mask comes from a module; without one its place stays empty.
	 */
	public void startApplication_quickScan(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDFrameEquivalent mainFrame = getFrame(session, "torreza.frames.CarSelectionMainFrame", "carselectionmainframe");
		PDFrameEquivalent frame = getFrame(session, "torreza.frames.CarSelectionFrame", "carselectionframe");
		PDMaskEquivalent backMask = getMask(session, "allanex.masks.Mask_carselectionbackmaskImpl", "carselectionbackmask");
		PDMaskEquivalent carSelectionMask = getMask("carselectionmask");
		if (carSelectionMask == null)
			carSelectionMask = getMask(session, "allanex.masks.Mask_carselectionemptymaskImpl", "carselectionemptymask");

		xmlContainer.setDrawMode("new");
		mainFrame.setTopFrame(true, session, params, xmlContainer);
		mainFrame.insertFrame(frame, "carselectionframe_container", session, params, xmlContainer);
		mainFrame.insertMask(backMask, "carselectionbackmask_container", session, params, xmlContainer);
		frame.insertMask(carSelectionMask, "carselectionmask_container", session, params, xmlContainer);
		xmlContainer.insertFrame(mainFrame.getFrameLayout());
		xmlContainer.insertFrame(frame.getFrameLayout());
		backMask.show(session, params, xmlContainer);
		carSelectionMask.show(session, params, xmlContainer);
	}

	/**
	 * Shows the allanex main mask, registered as "main_screen", in the main frame.
	 */
	public void showAllanexMain(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		PDFrameEquivalent mainFrame = createFrame(0, 0, 780, 560, "mainframe");
		PDMaskEquivalent mainMask = getMask(session, "allanex.masks.Mask_allanexMainFunctionImpl", "main_screen");

		xmlContainer.setDrawMode("new");
		mainFrame.setTopFrame(true, session, params, xmlContainer);
		mainFrame.insertMask(mainMask, "mask_container", session, params, xmlContainer);
		xmlContainer.insertFrame(mainFrame.getFrameLayout());
		mainMask.show(session, params, xmlContainer);
	}
}
