/*
 * Concrete empty car selection mask whose `show` adds only this mask's layout to the display
 * container, with no element states changed first.
 */
package allanex.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_carselectionemptymaskImpl extends Mask_carselectionemptymaskStub
{
	public Mask_carselectionemptymaskImpl(Session session, String elementName) throws PDAppServerException
	{
		super(session,elementName);
	}

	public void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		xmlDisplayPluginContainer.insertMask(getMaskLayout());

	}
}
