/*
 * Handles selections in a second navigation menu of the main screen mask. An id found in the
 * function map shows the mapped function list as a result in the tab container, and the back item
 * returns to the home screen. A document from the document map is shown through setDataMask after
 * the last vehicle and selection are saved and any open content menu item is removed. Function
 * documents of two particular type codes instead show their sub-documents as a result list or go
 * home. Errors other than user information are printed and shown in a dialog instead of being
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

class Mask_main_screen_old_viewImpl$2 implements NavigationMenuCallback
{

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		Object object_document = outer.getDocumentMap().get(menuPunkt.getId());
		Object object_function = outer.getFunctionMap().get(menuPunkt.getId());
		// The function map is checked first, so a function entry wins over the back item and over
		// any document stored under the same id.
		if(outer.getFunctionMap().containsKey(menuPunkt.getId()))
		{
			// The array is kept in the outer mask's shared functions field, replacing the previous
			// list even when the new one is empty.
			outer.functions = (Application.FUNCTION[])outer.getFunctionMap().get(menuPunkt.getId());
			// With an empty array nothing is displayed. Otherwise the header text is built from
			// the selected model and the first function's type name.
			if(outer.functions.length > 0)
			{
				outer.getTabContainer().setSystemFunctionResult(outer.functions, outer.mainScreenAdapter.getSearchResultHeaderText(outer.selectedModel, outer.functions[0].getTypeName()), session, params, xmlContainer);
			}
		} else
		if(menuPunkt.getId() == outer.getBackMenuItem().getId())
		{
			outer.showHomeScreen(session, params, xmlContainer);
		} else
		if(object_document instanceof Application.DOCUMENT)
		{
			if(object_document instanceof Application.FUNCTION_DOCUMENT)
			{
				// When this document has at least one sub-document, they are shown as a document
				// result headed by the first one's system type name, and the method returns. With
				// none, control falls through to the normal display below.
				if(((Application.FUNCTION_DOCUMENT)object_document).getType() == -50)
				{
					Application.DOCUMENT docs[] = ((Application.FUNCTION_DOCUMENT)object_document).getDocuments();
					if(docs.length > 0)
					{
						outer.getTabContainer().setDocumentResult("", docs, outer.mainScreenAdapter.getSearchResultHeaderText(outer.selectedModel, docs[0].getSystem().getTypeName()), session, params, xmlContainer);
						return;
					}
				} else
				if(((Application.FUNCTION_DOCUMENT)object_document).getType() == 9 && ((Application.FUNCTION_DOCUMENT)object_document).getSystem().getType() == 1)
				{
					// This combination of document type and system type leads to the home screen
					// and skips saving and display entirely.
					outer.showHomeScreen(session, params, xmlContainer);
					return;
				}
			}
			// State is saved before display, so the last vehicle and selection are stored even if
			// setDataMask then fails.
			outer.mainScreenAdapter.saveLastVehicle(outer.selectedModel, outer.selectedLiter, outer.getLastVehicleOptions(), session, params, xmlContainer);
			outer.mainScreenAdapter.saveLastSelection(outer.getLastSelection(), session, params, xmlContainer);
			Application.DOCUMENT document = (Application.DOCUMENT)object_document;
			if(outer.getCurrentContentMenuItem() != null)
			{
				xmlContainer.insertValue(outer.contentMenu.removeMenuItem(outer.getTabContainer().getActiveTab(), null));
				outer.setCurrentContentMenuItem(null);
			}
			// Attaches the function mapped to this id, possibly null, before the data mask is
			// built from the document.
			document.setSelectedFunction((Application.FUNCTION)object_function);
			try
			{
				outer.setDataMask(document, session, params, xmlContainer);
			}
			catch(PDAppServerExceptionUserInformation ex)
			{
				// User information goes to an OK dialog, and any other exception is printed and
				// shown in the same dialog.
				outer.getApplication().showMaskDialog(outer.getTabContainer().getInstance(), true, true, ex.getHTML(), null, null, null, null, new Button(outer.getApplication().getLabel("#ok#")), "", session, params, xmlContainer);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// String.valueOf gives the exception's class name and message, for example
				// "java.lang.IllegalStateException: bad state". The exception is not rethrown, so
				// the caller sees a normal return.
				outer.getApplication().showMaskDialog(outer.getTabContainer().getInstance(), true, true, String.valueOf(ex), null, null, null, null, new Button(outer.getApplication().getLabel("#ok#")), "", session, params, xmlContainer);
			}
		} else
		if(object_document instanceof Application.FUNCTION_DOCUMENT)
			outer.getLogger().error("menuItemSelected", "mainMenu object_document is FUNCTION_DOCUMENT");
	}

	Mask_main_screen_old_viewImpl$2(Mask_main_screen_old_viewImpl mainMask)
	{
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
