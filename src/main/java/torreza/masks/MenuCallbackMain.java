/*
 * Dispatches a main-menu selection by testing, in order, the button item, the functions map, the
 * systems map and then the object in the documents map; only the first match runs. Function and
 * system entries fill the info screen with result lists whose header is built from the selected
 * model. A system object selects that system. A document with provider Application.PROVIDER.RAC
 * lists the functions of its sub-documents; any other document is opened directly as a data mask.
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

class MenuCallbackMain implements NavigationMenuCallback {
	public MenuCallbackMain(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Object object = this.screen.mmenu_documents.get(menuPunkt.getId());

		// The button popup only appears when a button is highlighted. Without one, this id falls
		// through to the map checks below.
		if (menuPunkt.getId()==this.screen.menu_buttons.getId() && this.screen.highlighted_button_item!=null) {					
			xmlContainer.insertValue(this.screen.buttonMenu.popup(this.screen.infoScreenControl.getActiveTab(), this.screen.highlighted_button_item));				
			xmlContainer.setDrawMode("valueupdate");
		} else
		if (this.screen.mmenu_functions.containsKey(menuPunkt.getId())) {
			// The chosen functions are stored on the screen, and the header uses the type name of
			// the first one. An empty array shows nothing but still replaces screen.functions.
			this.screen.functions = (Application.FUNCTION[]) this.screen.mmenu_functions.get(menuPunkt.getId());
			if (this.screen.functions.length>0) {
				this.screen.infoScreenControl.setSystemFunctionResult(this.screen.functions, this.screen.mainScreenAdapter.getSearchResultHeaderText(this.screen.selectedModel, this.screen.functions[0].getTypeName()), session, params, xmlContainer);				
			}
		} else
		if (this.screen.mmenu_systems.containsKey(menuPunkt.getId())) {
			Application.DOCUMENT[] docs = (Application.DOCUMENT[]) this.screen.mmenu_systems.get(menuPunkt.getId());
			if (docs.length>0) {
				// A non-zero function type gives each document a new FUNCTION of that type. Zero
				// clears any function selected earlier.
				int function_type = this.screen.getFunctionTypeForMenuItem(menuPunkt);
					 
				for (Application.DOCUMENT _doc : docs) {
					
					if (function_type!=0) {
						Application.FUNCTION f = this.screen.getApplication().new FUNCTION(_doc, "Name", function_type);
						_doc.setSelectedFunction(f);
					} else
						_doc.setSelectedFunction(null);
					
				}
				// The header text uses the system type name of the first document.
				this.screen.infoScreenControl.setDocumentResult("", docs, this.screen.mainScreenAdapter.getSearchResultHeaderText(this.screen.selectedModel, docs[0].getSystem().getTypeName()), session, params, xmlContainer);
			}
		} else
		if (object instanceof Application.SYSTEM) {
			Application.SYSTEM system = (Application.SYSTEM) object;						
			this.screen.selectSystem(menuPunkt);
		} else
		
		if (object instanceof Application.DOCUMENT) {
			
			// Unlike the documents menu, this path saves only the last vehicle, not the last
			// selection.
			if (this.screen.selectedModel!=null) {
				this.screen.mainScreenAdapter.saveLastVehicle(this.screen.selectedModel, this.screen.selectedLiter, this.screen.selectFunction, session, params, xmlContainer);
			}

			Application.DOCUMENT document = (Application.DOCUMENT)object;
			if (document.getProvider()==Application.PROVIDER.RAC) {
				// The cast requires a document with provider Application.PROVIDER.RAC to be a
				// FUNCTION_DOCUMENT.
				Application.DOCUMENT[] docs = ((Application.FUNCTION_DOCUMENT) document).getDocuments();
				Application.FUNCTION[] funcs = new Application.FUNCTION[docs.length];
				for (int i=0;i<docs.length;i++) {
					// A sub-document that is not a FUNCTIONS_DOCUMENT leaves null at its index, so
					// funcs keeps the positions of docs. For example, three documents where only
					// the second qualifies give [null, f, null].
					if (docs[i] instanceof Application.FUNCTIONS_DOCUMENT) {
						Application.FUNCTIONS_DOCUMENT multidoc = (Application.FUNCTIONS_DOCUMENT) docs[i];
						funcs[i] = multidoc.getFunction();
					}
				}
				
				this.screen.infoScreenControl.setFunctionResult(funcs, this.screen.mainScreenAdapter.getSearchResultHeaderText(this.screen.selectedModel, document.getTypeName()), session, params, xmlContainer);
				
			} else {
			
				// Any highlighted content-menu entry is removed before the document opens.
				if (this.screen.highlighted_menu_item!=null) {
					xmlContainer.insertValue(this.screen.contentMenu.removeMenuItem(this.screen.infoScreenControl.getActiveTab(), null));
					this.screen.highlighted_menu_item = null;
				}
				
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
}
