/*
 * Supplies the mask behind a document's content window. Each getMaskInstance call fetches the
 * connector location mask from the application by class and instance name, then hands it the outer
 * main mask's selected model.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$10$1 extends PDMaskInformation
{

	public PDMaskEquivalent getMaskInstance(String maskName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		Mask_connector_locationImpl mask = (Mask_connector_locationImpl)owner.outer.getApplication().getMask(session, "torreza.masks.Mask_connector_locationImpl", "main_connector_locationmask");
		// The model is read on each call rather than at construction, so the mask gets whatever
		// was selected when it opens. A null selection is passed on unchanged.
		mask.setModel(owner.outer.selectedModel);
		return mask;
	}

	Mask_main_screen_old_viewImpl$10$1(Mask_main_screen_old_viewImpl$10 owner, Application application, String name, String title, int width, int height)
	{
		super(application, name, title, width, height);
		this.owner = owner;
	}

	final Mask_main_screen_old_viewImpl$10 owner;
}
