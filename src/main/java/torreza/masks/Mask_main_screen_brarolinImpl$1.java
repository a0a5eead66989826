/*
 * Handles a menu selection by looking up the item's id in the owner's document and function maps.
 * If the id matches the toolbar reset item, it resets the owner and restores the content tabs'
 * last selections. Otherwise it opens the mapped document. Before opening, it saves the current
 * vehicle and selection when a model is selected, removes any content menu attached to the active
 * tab, and stores the mapped function on the document before calling setDataMask. A user
 * information error from that call becomes an OK dialog; any other exception is printed and
 * rethrown.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import wow.basic.dialog.Button;

import calvonix.serverside.NavigationMenuCallback;

class Mask_main_screen_brarolinImpl$1 implements NavigationMenuCallback {
	final Mask_main_screen_brarolinImpl owner;

	Mask_main_screen_brarolinImpl$1(Mask_main_screen_brarolinImpl owner) {
		this.owner = owner;
	}

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, 
			Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Both lookups use the same menu item id. An id that matches neither the reset item nor a
		// document entry falls through both branches and does nothing.
		Object documentObject = Mask_main_screen_brarolinImpl.menuDocumentHashOf(this.owner).get(menuPunkt.getId());
		Object functionObject = Mask_main_screen_brarolinImpl.menuFunctionHashOf(this.owner).get(menuPunkt.getId());
		// The reset check runs first, so the reset item is handled here even if its id also
		// appeared in the document map.
		if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.toolbarResetOf(this.owner).getId()) {
			this.owner.onReset(session, params, xmlContainer);
			Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).showLastSelections(session, params, xmlContainer);
		} else if (documentObject instanceof Application.DOCUMENT) {
			if (this.owner.selectedModel != null) {
				this.owner.mainScreenAdapter.saveLastVehicle(this.owner.selectedModel, this.owner.selectedLiter,
						Mask_main_screen_brarolinImpl.selectedYearOf(this.owner), session, params, xmlContainer);
				this.owner.mainScreenAdapter.saveLastSelection(Mask_main_screen_brarolinImpl.lastSuggestionOf(this.owner),
						session, params, xmlContainer);
			}
			Application.DOCUMENT document = (Application.DOCUMENT) documentObject;
			if (Mask_main_screen_brarolinImpl.contentMenuInterfaceOf(this.owner) != null) {
				// Removing the active tab's content menu item and clearing the interface means the
				// newly opened document does not inherit the previous document's content menu.
				xmlContainer.insertValue(this.owner.contentMenu.removeMenuItem(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), null));
				Mask_main_screen_brarolinImpl.setContentMenuInterface(this.owner, null);
			}
			document.setSelectedFunction((Application.FUNCTION) functionObject);
			try {
				this.owner.setDataMask(document, session, params, xmlContainer);
				return;
			} catch (PDAppServerExceptionUserInformation e) {
				Mask_main_screen_brarolinImpl.applicationOf(this.owner).showMaskDialog(
						Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getInstance(),
						true, true, e.getHTML(), null, null, null, null,
						new Button(Mask_main_screen_brarolinImpl.applicationOf(this.owner)
								.getLabel("#ok#")),
						"", session, params, xmlContainer);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				// PDAppServerException and runtime exceptions are rethrown unchanged. Any other
				// checked exception is wrapped in a RuntimeException, because the method only
				// declares PDAppServerException.
				if (ex instanceof PDAppServerException) {
					throw (PDAppServerException) ex;
				}
				if (ex instanceof RuntimeException) {
					throw (RuntimeException) ex;
				}
				throw new RuntimeException(ex);
			}
		}
	}
}
