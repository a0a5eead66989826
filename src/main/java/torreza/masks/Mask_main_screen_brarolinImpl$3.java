/*
 * Acts as a thin navigation menu callback that keeps only the owner reference and delegates each
 * selection to the owner's content tabs mask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import calvonix.serverside.NavigationMenuCallback;

/**
 * Forwards every menu selection to the object returned by contentTabsMaskOf, and does nothing
 * while that object is null.
 */
class Mask_main_screen_brarolinImpl$3 implements NavigationMenuCallback {
    final Mask_main_screen_brarolinImpl owner;

    Mask_main_screen_brarolinImpl$3(Mask_main_screen_brarolinImpl owner) {
        this.owner = owner;
    }

    /**
     * The session, params and container pass through unchanged, so anything the mask writes lands
     * in this request's container.
     */
    public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner) != null) {
            Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).menuItemPressed(menuPunkt, session, params, xmlContainer);
        }
    }
}
