/*
 * Handles a content menu selection in one of three ways, chosen by the menu item's id. An id
 * present in the function map shows that function array as a search result in the content tabs. A
 * function document of type -50 that holds documents shows those documents as a result list. Any
 * other document is opened through setDataMask, after saving the current vehicle and last
 * selection and removing the active tab's content menu. Unlike the callback that rethrows,
 * failures from setDataMask here end in an OK dialog and are not passed on.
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

class Mask_main_screen_brarolinImpl$2 implements NavigationMenuCallback {
	final Mask_main_screen_brarolinImpl owner;

	Mask_main_screen_brarolinImpl$2(Mask_main_screen_brarolinImpl owner) {
		this.owner = owner;
	}

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		Object documentObject = Mask_main_screen_brarolinImpl.menuDocumentHashOf(this.owner).get(menuPunkt.getId());
		Object functionObject = Mask_main_screen_brarolinImpl.menuFunctionHashOf(this.owner).get(menuPunkt.getId());
		// This branch is tested first, so the document branch below only runs for ids that have no
		// entry in the function map.
		if (Mask_main_screen_brarolinImpl.menuFunctionHashOf(this.owner).containsKey(menuPunkt.getId())) {
			Application.FUNCTION[] functions = (Application.FUNCTION[]) Mask_main_screen_brarolinImpl
					.menuFunctionHashOf(this.owner).get(menuPunkt.getId());
			// An empty array shows nothing. Otherwise the header text comes from the selected
			// model and only the first function's type name; for example, three functions yield
			// the header of functions[0].
			if (functions.length > 0) {
				Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner)
						.setFunctionResult(functions, this.owner.mainScreenAdapter.getSearchResultHeaderText(
								this.owner.selectedModel, functions[0].getTypeName()), session, params, xmlContainer);
			}
		} else if (documentObject instanceof Application.DOCUMENT) {
			// Only a function document of type -50 with at least one document is listed and
			// returns. With an empty array it falls through and is opened like any other document.
			if (documentObject instanceof Application.FUNCTION_DOCUMENT
					&& ((Application.FUNCTION_DOCUMENT) documentObject).getType() == -50) {
				Application.DOCUMENT[] documents = ((Application.FUNCTION_DOCUMENT) documentObject).getDocuments();
				if (documents.length > 0) {
					Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).setDocumentResult("", documents,
							this.owner.mainScreenAdapter.getSearchResultHeaderText(this.owner.selectedModel,
									documents[0].getSystem().getTypeName()),
							session, params, xmlContainer);
					return;
				}
			}
			if (this.owner.selectedModel != null) {
				this.owner.mainScreenAdapter.saveLastVehicle(this.owner.selectedModel, this.owner.selectedLiter,
						Mask_main_screen_brarolinImpl.selectedYearOf(this.owner), session, params, xmlContainer);
			}
			// The last selection is saved whenever it is non-null, even if no model is selected.
			// The other document callbacks save it only inside the model check.
			if (Mask_main_screen_brarolinImpl.lastSuggestionOf(this.owner) != null) {
				this.owner.mainScreenAdapter.saveLastSelection(Mask_main_screen_brarolinImpl.lastSuggestionOf(this.owner),
						session, params, xmlContainer);
			}
			Application.DOCUMENT document = (Application.DOCUMENT) documentObject;
			if (Mask_main_screen_brarolinImpl.contentMenuInterfaceOf(this.owner) != null) {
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
				// Any other failure is shown to the user as the exception's toString text instead
				// of being rethrown.
				Mask_main_screen_brarolinImpl.applicationOf(this.owner).showMaskDialog(
						Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getInstance(),
						true, true, ex.toString(), null, null, null, null,
						new Button(Mask_main_screen_brarolinImpl.applicationOf(this.owner)
								.getLabel("#ok#")),
						"", session, params, xmlContainer);
				return;
			}
		}
	}
}
