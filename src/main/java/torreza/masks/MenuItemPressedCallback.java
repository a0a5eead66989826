/*
 * Forwards each menu press to the main screen's info screen control, and does nothing while that
 * control is still null.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import calvonix.serverside.NavigationMenuCallback;

class MenuItemPressedCallback implements NavigationMenuCallback {
	public MenuItemPressedCallback(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		if (this.screen.infoScreenControl!=null)
			this.screen.infoScreenControl.menuItemPressed(menuPunkt, session, params, xmlContainer);
	}
}
