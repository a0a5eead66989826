/*
 * A document with a fixed type name and title. Each getContentMask call opens a new 600 by 490
 * mask description, which reads this document's data to choose the page it shows.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$8 extends Application.DOCUMENT
{

	public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		PDMaskInformation mask = new Mask_main_screen_old_viewImpl$8$1(this, outer.getApplication(), "", "", 600, 490);
		return mask;
	}

	public String getTypeName()
	{
		return "OTD";
	}

	public String getTitle()
	{
		return "PARTS SHOP";
	}

	Mask_main_screen_old_viewImpl$8(Mask_main_screen_old_viewImpl mainMask, Application application, Application.SYSTEM system, String names[])
	{
		// Binds the inner DOCUMENT superclass to the given application, passing the system and the
		// name list.
		application.super(system, names);
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
