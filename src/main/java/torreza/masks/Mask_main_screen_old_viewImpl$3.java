/*
 * Forwards every selection in a menu to the outer mask's tab container, which decides what the
 * item does. While no tab container exists, selections are ignored without error.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import calvonix.serverside.NavigationMenuCallback;

class Mask_main_screen_old_viewImpl$3 implements NavigationMenuCallback
{

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		if(outer.getTabContainer() != null)
			outer.getTabContainer().menuItemPressed(menuPunkt, session, params, xmlContainer);
	}

	Mask_main_screen_old_viewImpl$3(Mask_main_screen_old_viewImpl mainMask)
	{
		outer = mainMask;
	}

	/**
	 * The outer mask's tab container is looked up again on each selection, so a container set
	 * after construction is picked up.
	 */
	final Mask_main_screen_old_viewImpl outer;
}
