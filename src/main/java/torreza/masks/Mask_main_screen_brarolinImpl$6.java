/*
 * Applies content menu changes, requested through the internal navigation menu callback interface,
 * to the owner's contentMenu. Each add, update and remove method builds its change for the active
 * tab of the content tabs mask, inserts the result into the container and sets the draw mode to
 * value update. setMenuStatus instead switches the visibility of the whole menu.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

class Mask_main_screen_brarolinImpl$6 implements InternalNavigationMenuCallbackInterface {
	final Mask_main_screen_brarolinImpl owner;

	Mask_main_screen_brarolinImpl$6(Mask_main_screen_brarolinImpl owner) {
		this.owner = owner;
	}

	@Override
	public void addMenuItem_start(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The active tab is read at call time, so a change made while another tab is active goes
		// to that tab's menu.
		xmlContainer.insertValue(this.owner.contentMenu.addSubMenuItem_start(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(),
				parent, child));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void addMenuItem_end(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.owner.contentMenu.addSubMenuItem_end(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), parent,
				child));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * The before and after variants pass existingChild as the reference item along with parent and
	 * child.
	 */
	@Override
	public void addMenuItem_before(MenuPunkt parent, MenuPunkt child, MenuPunkt existingChild, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.owner.contentMenu.addSubMenuItem_before(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), parent,
				child, existingChild));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void addMenuItem_after(MenuPunkt parent, MenuPunkt child, MenuPunkt existingChild, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.owner.contentMenu.addSubMenuItem_after(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), parent,
				child, existingChild));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void updateMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		// Update and remove take only the child item; no parent is passed to contentMenu.
		xmlContainer.insertValue(this.owner.contentMenu.updateMenuItem(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), child));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void removeMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		xmlContainer.insertValue(this.owner.contentMenu.removeMenuItem(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), child));
		xmlContainer.setDrawMode("valueupdate");
	}

	@Override
	public void setMenuStatus(int status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		// With no content menu nothing happens, not even the draw mode change.
		if (this.owner.contentMenu != null) {
			// A status of 0 hides the menu, 1 disables it and 2 enables it. Any other value
			// changes nothing but still sets value update mode.
			switch (status) {
			case 0: {
				this.owner.contentMenu.setVisibleStateHidden();
				break;
			}
			case 1: {
				this.owner.contentMenu.setVisibleStateDisabled();
				break;
			}
			case 2: {
				this.owner.contentMenu.setVisibleStateEnabled();
				break;
			}
			}
			xmlContainer.setDrawModeValueupdate();
		}
	}
}
