/*
 * Reports the chosen navigation menu item, along with the session, request parameters and XML
 * container, to an implementation that handles it.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

public interface NavigationMenuCallback {
    public void menuItemSelected(MenuPunkt menuItem, Session session,
                                 Hashtable params,
                                 XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
