/*
 * Relays menu edits to the main screen's content menu. Each add, update and remove call is applied
 * to the menu of the active tab, and the value it returns is inserted into the XML container with
 * the valueupdate draw mode. setMenuStatus also sets the menu's visibility before showing it
 * again. Every method reads contentMenu and infoScreenControl from the shared screen object, so
 * both must exist before these callbacks fire; only setMenuStatus checks for a missing content
 * menu.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

class ContentMenuListener implements InternalNavigationMenuCallbackInterface {
	public ContentMenuListener(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void addMenuItem_start(MenuPunkt menuPunkt, MenuPunkt destChild,
			Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The active tab is passed so that the change lands in that tab's menu, and the returned
		// value is what goes back to the client.
		xmlContainer.insertValue(this.screen.contentMenu.addSubMenuItem_start(this.screen.infoScreenControl.getActiveTab(), menuPunkt, destChild));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void addMenuItem_end(MenuPunkt menuPunkt, MenuPunkt destChild,
			Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.screen.contentMenu.addSubMenuItem_end(this.screen.infoScreenControl.getActiveTab(), menuPunkt, destChild));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void addMenuItem_before(MenuPunkt menuPunkt, MenuPunkt destChild,
			MenuPunkt relative_child, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// relative_child is the existing item that destChild is placed against; addMenuItem_after
		// takes the same arguments.
		xmlContainer.insertValue(this.screen.contentMenu.addSubMenuItem_before(this.screen.infoScreenControl.getActiveTab(), menuPunkt, destChild, relative_child));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void addMenuItem_after(MenuPunkt menuPunkt, MenuPunkt destChild,
			MenuPunkt relative_child, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.screen.contentMenu.addSubMenuItem_after(this.screen.infoScreenControl.getActiveTab(), menuPunkt, destChild, relative_child));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void updateMenuItem(MenuPunkt destChild, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.screen.contentMenu.updateMenuItem(this.screen.infoScreenControl.getActiveTab(), destChild));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void removeMenuItem(MenuPunkt destChild,
			Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.insertValue(this.screen.contentMenu.removeMenuItem(this.screen.infoScreenControl.getActiveTab(), destChild));
		xmlContainer.setDrawMode("valueupdate");		
	}

	@Override
	public void setMenuStatus(int MODE, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Without a content menu nothing is inserted, so the client keeps its current menu state.
		if (this.screen.contentMenu!=null) {
			// setInstance binds the menu to the active tab first, so the visibility change and
			// show that follow act on that tab.
			this.screen.contentMenu.setInstance(this.screen.infoScreenControl.getActiveTab());
			
			// 0 = hide, 1 = disable, 2 = enable
			switch (MODE) {
			case 0:
				this.screen.contentMenu.setVisibleStateHidden();
				break;
			case 1:
				this.screen.contentMenu.setVisibleStateDisabled();
				break;
			case 2:
				this.screen.contentMenu.setVisibleStateEnabled();
				break;
			}
			xmlContainer.insertValue(this.screen.contentMenu.show(params));		
			
			xmlContainer.setDrawModeValueupdate();
		}
	}

}
