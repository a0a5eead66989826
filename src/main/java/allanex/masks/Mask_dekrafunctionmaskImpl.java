/*
 * Class whose constructor and three handlers all have empty bodies, so creating it or calling any
 * of them has no effect; it extends no mask class.
 */
package allanex.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_dekrafunctionmaskImpl
{
	/**
	 * Both arguments are ignored and no state is kept.
	 */
	public Mask_dekrafunctionmaskImpl(Session session, String elementName) throws PDAppServerException
	{
	}

	public void onYes(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
	}

	public void disableDiagnosticToolbarItems(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
	}

	public void enableDiagnosticToolbarItems(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
	}	
}
