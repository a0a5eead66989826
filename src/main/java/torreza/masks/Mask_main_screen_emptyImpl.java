/*
 * Shows a mask with no controls or actions of its own: show only inserts the mask layout for
 * main_screen_empty into the XML container.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_main_screen_emptyImpl extends Mask_main_screen_emptyStub {

	public Mask_main_screen_emptyImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
	}

	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertMask(getMaskLayout());
	}
}
