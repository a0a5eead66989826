// Stand-in for the thin client's menu manager: keeps the open menus so that one opening closes the others.
package valsaza.displayplugin;

import java.util.Vector;

public class MenuManager
{
	private static final Vector<MenuManagerInterface> menus = new Vector<MenuManagerInterface>();

	public static void registerMenuManagerInterface(MenuManagerInterface menu)
	{
		if (!menus.contains(menu))
			menus.add(menu);
	}

	public static void unregisterMenuManagerInterface(MenuManagerInterface menu)
	{
		menus.remove(menu);
	}

	public static void closeOtherMenus(MenuManagerInterface self)
	{
		for (MenuManagerInterface menu : new Vector<MenuManagerInterface>(menus))
			if (menu != self)
				menu.closeMenu();
	}

	public static void closeAllMenus()
	{
		closeOtherMenus(null);
	}
}
