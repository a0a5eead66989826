/*
 * Lets other components change the outer mask's content menu in the active tab. Each add, update
 * or remove call builds the change through the content menu for the tab container's active tab. It
 * then queues the change into the response and marks the response as a value update. setMenuStatus
 * maps a status code to hidden, disabled or enabled and then resends the whole menu.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import wow_group.logging.LogLevel;

class Mask_main_screen_old_viewImpl$6 implements InternalNavigationMenuCallbackInterface
{

	public void addMenuItem_start(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// The four add methods differ only in position: at the start or end of the parent's
		// children, or before or after an existing child.
		xmlContainer.insertValue(outer.contentMenu.addSubMenuItem_start(outer.getTabContainer().getActiveTab(), parent, child));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void addMenuItem_end(MenuPunkt parent, MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		xmlContainer.insertValue(outer.contentMenu.addSubMenuItem_end(outer.getTabContainer().getActiveTab(), parent, child));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void addMenuItem_before(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		xmlContainer.insertValue(outer.contentMenu.addSubMenuItem_before(outer.getTabContainer().getActiveTab(), parent, child, existing_child));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void addMenuItem_after(MenuPunkt parent, MenuPunkt child, MenuPunkt existing_child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		xmlContainer.insertValue(outer.contentMenu.addSubMenuItem_after(outer.getTabContainer().getActiveTab(), parent, child, existing_child));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void updateMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		xmlContainer.insertValue(outer.contentMenu.updateMenuItem(outer.getTabContainer().getActiveTab(), child));
		xmlContainer.setDrawMode("valueupdate");
	}

	public void removeMenuItem(MenuPunkt child, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		xmlContainer.insertValue(outer.contentMenu.removeMenuItem(outer.getTabContainer().getActiveTab(), child));
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Status 0 hides the menu, 1 disables it and 2 enables it. Any other value leaves visibility
	 * as it was but still resends the menu.
	 */
	public void setMenuStatus(int status, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// Without a content menu the whole call is skipped and nothing is added to the response.
		if(outer.contentMenu != null)
		{
			outer.getLogger().debug(LogLevel.Development, "setMenuStatus", (new StringBuilder("Status: ")).append(status).toString());
			switch(status)
			{
			case 0:
				outer.contentMenu.setVisibleStateHidden();
				break;

			case 1:
				outer.contentMenu.setVisibleStateDisabled();
				break;

			case 2:
				outer.contentMenu.setVisibleStateEnabled();
				break;
			}
			// Sends the complete menu rather than one item, so the new visibility state reaches
			// the client in a single update.
			xmlContainer.insertValue(outer.contentMenu.show(params));
			xmlContainer.setDrawModeValueupdate();
		}
	}

	Mask_main_screen_old_viewImpl$6(Mask_main_screen_old_viewImpl mainMask)
	{
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
