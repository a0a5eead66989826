/*
 * A document whose content is a 750 by 600 mask window. Each getContentMask call builds a new mask
 * description with empty name and title, and that description creates the actual mask when it is
 * instantiated.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$10 extends Application.DOCUMENT
{

	public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		PDMaskInformation mask = new Mask_main_screen_old_viewImpl$10$1(this, outer.getApplication(), "", "", 750, 600);
		return mask;
	}

	Mask_main_screen_old_viewImpl$10(Mask_main_screen_old_viewImpl mainMask, Application application, String name, String title, int type, String text, 
			int flags, Application.SYSTEM system)
	{
		// Qualified superclass call: the inner DOCUMENT class is bound to the given application
		// instance, and the remaining arguments are forwarded unchanged.
		application.super(name, title, type, text, flags, system);
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
