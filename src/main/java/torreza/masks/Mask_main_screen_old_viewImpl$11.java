/*
 * A document for the ticket form. It reports the same fixed text, padded with spaces, as both its
 * type name and its title. Each getContentMask call builds a fresh 600 by 490 mask description,
 * whose instance step creates the ticket form mask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$11 extends Application.DOCUMENT
{

	public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		PDMaskInformation mask = new Mask_main_screen_old_viewImpl$11$1(this, outer.getApplication(), "", "", 600, 490);
		return mask;
	}

	public String getTypeName()
	{
		return " Kontaktformular ";
	}

	public String getTitle()
	{
		return " Kontaktformular ";
	}

	Mask_main_screen_old_viewImpl$11(Mask_main_screen_old_viewImpl mainMask, Application application, Application.SYSTEM system, String names[])
	{
		// Binds the inner DOCUMENT superclass to the given application, passing the system and the
		// name list.
		application.super(system, names);
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
