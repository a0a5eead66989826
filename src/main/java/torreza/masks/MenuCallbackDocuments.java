/*
 * Handles a selection in the documents menu. It looks up the document and function registered
 * under the item's id in the screen's maps and runs the refresh, settings or error-report action
 * for those fixed items. Any other id that maps to a document is opened in the data area. Before a
 * document opens, the current vehicle and selection are saved when a model is chosen, and any
 * highlighted content-menu entry is removed.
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

class MenuCallbackDocuments implements NavigationMenuCallback {
	public MenuCallbackDocuments(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// Both lookups use the same id. A missing function entry gives null, and that null is
		// later set on the document as its selected function.
		Object object_document = screen.mmenu_documents.get(menuPunkt.getId());
		Object object_function = screen.mmenu_functions.get(menuPunkt.getId());
		if (menuPunkt.getId()==this.screen.menu_dev_refresh.getId()) {
			this.screen.onReset(session, params, xmlContainer);
		}
		if (menuPunkt.getId()==this.screen.menu_dev_settings.getId()) {
			this.screen.onConfiguration(session, params, xmlContainer);
		} else
		if (menuPunkt.getId()==this.screen.menu_dev_report_error.getId()) {
			this.screen.onReportError(session, params, xmlContainer);
		} else 
		if (object_document instanceof Application.DOCUMENT) {
			
			if (this.screen.selectedModel!=null) {
				this.screen.mainScreenAdapter.saveLastVehicle(this.screen.selectedModel, this.screen.selectedLiter, this.screen.selectFunction, session, params, xmlContainer);				
				this.screen.mainScreenAdapter.saveLastSelection(this.screen.selectedSuggestion, session, params, xmlContainer);
			}

			Application.DOCUMENT document = (Application.DOCUMENT)object_document;
			// The highlight is removed by sending a removal for the active tab with a null item.
			// Resetting the field stops a later selection from removing it again.
			if (this.screen.highlighted_menu_item!=null) {
				xmlContainer.insertValue(this.screen.contentMenu.removeMenuItem(this.screen.infoScreenControl.getActiveTab(), null));
				this.screen.highlighted_menu_item = null;
			}

			document.setSelectedFunction((Application.FUNCTION) object_function);
			
			// A user-information exception is shown as a dialog on the info screen, using its HTML
			// text and a single OK button. Any other exception is only printed, and nothing is
			// shown to the user.
			try {
				this.screen.setDataMask(document, session, params, xmlContainer);
			} catch (PDAppServerExceptionUserInformation e) {
				Button but_ok = new Button(this.screen.getApplication().getLabel("#ok#"));
				this.screen.getApplication().showMaskDialog(
						this.screen.infoScreenControl.getInstance(), true,
						true, e.getHTML(), null, null, null, null, but_ok, "",
						session, params, xmlContainer);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}		
	}

}
