package allanex.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import allanex.application.AllanexApplication_Car;

import java.util.Hashtable;

/**
 * Mask with one back toolbar item. Going back returns to the main view of the car application.
 */
public class Mask_carselectionbackmaskImpl extends Mask_carselectionbackmaskStub
{
	public Mask_carselectionbackmaskImpl(Session session, String elementName) throws PDAppServerException
	{
		super(session,elementName);
	}

	public void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		xmlDisplayPluginContainer.insertMask(getMaskLayout());

	}

	/**
	 * The application must be a AllanexApplication_Car. Any exception from the cast or the call ends
	 * here and is not passed to the caller.
	 */
	public void onBack(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		try
		{
			((AllanexApplication_Car) application).showAllanexMain(session, eventNotStoredObjectContainer, xmlDisplayPluginContainer);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
