/*
 * Creates the ticket form mask for the form document. It gives the mask the outer mask's selected
 * model, the tab container's instance as parent, and a form type taken from which ticket menu item
 * was chosen.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$11$1 extends PDMaskInformation
{

	public PDMaskEquivalent getMaskInstance(String maskName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		Mask_ticketForm_maskImpl mask = (Mask_ticketForm_maskImpl)owner.outer.getApplication().getMask(session, "torreza.masks.Mask_ticketForm_maskImpl", "ticketForm_mask");
		mask.setModel(owner.outer.selectedModel);
		mask.setParentInstance(owner.outer.getTabContainer().getInstance());
		// Compares object references, not ids. The vehicle type is chosen only when the selected
		// ticket item is the same object as the vehicle ticket item, and every other case gives
		// the device type.
		if(owner.outer.getSelectedTicketMenuItem() == owner.outer.getVehicleTicketMenuItem())
			mask.setFormType(Mask_ticketForm_maskImpl.FormType.Vehicle);
		else
			mask.setFormType(Mask_ticketForm_maskImpl.FormType.Device);
		return mask;
	}

	Mask_main_screen_old_viewImpl$11$1(Mask_main_screen_old_viewImpl$11 owner, Application application, String name, String title, int width, int height)
	{
		super(application, name, title, width, height);
		this.owner = owner;
	}

	final Mask_main_screen_old_viewImpl$11 owner;
}
