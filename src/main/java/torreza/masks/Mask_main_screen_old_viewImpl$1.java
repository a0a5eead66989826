/*
 * Dispatches selections in one navigation menu of the main screen mask. The selected item's id is
 * compared in a fixed order against special items of the outer mask: login, two reset items, five
 * counter items, OTD, the optional item and start. The first match runs. Only when none matches is
 * the id used as a document map entry. Non-visible documents build their content mask directly.
 * Other documents get the last vehicle saved, any open content menu item removed and the mapped
 * function attached, and are then shown through setDataMask. An id that belongs both to a special
 * item and to a map entry is handled only as the special item.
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

import torreza.application.WuerthAutoApplication_Car;

import calvonix.serverside.NavigationMenuCallback;

/**
 * Every call goes through the outer mask. The ids of all special items except the optional one are
 * read without a null check, so those items must exist before a selection arrives.
 */
class Mask_main_screen_old_viewImpl$1
	implements NavigationMenuCallback
{

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// Both map lookups run before any branch, even when a special item matches. A missing
		// function entry stays null and is passed on as null.
		Object object_document = outer.getDocumentMap().get(menuPunkt.getId());
		Object object_function = outer.getFunctionMap().get(menuPunkt.getId());
		if(menuPunkt.getId() == outer.getLoginMenuItem().getId())
		{
			((WuerthAutoApplication_Car)outer.getApplication()).showLoginMask(outer.getInstance(), session, params, xmlContainer);
		} else
		if(menuPunkt.getId() == outer.getResetMenuItem().getId())
			outer.onReset(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getSecondResetMenuItem().getId())
			outer.onReset(session, params, xmlContainer);
		else
		// the counter items only count how often they were selected
		if(menuPunkt.getId() == outer.getCounterMenuItem1().getId())
		{
			// The counter is stored under "TB_" + id + "AT", so id 17 uses key "TB_17AT". The
			// stored value defaults to "0", is parsed by getInt and raised by one, and is written
			// back as decimal text, so "4" becomes "5". The five counter branches are identical
			// except for which item matched.
			int count = Mask_main_screen_old_viewImpl.getInt(outer.getApplication().getConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), "0")) + 1;
			outer.getApplication().setConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), (new StringBuilder()).append(count).toString());
		} else
		if(menuPunkt.getId() == outer.getCounterMenuItem2().getId())
		{
			int count = Mask_main_screen_old_viewImpl.getInt(outer.getApplication().getConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), "0")) + 1;
			outer.getApplication().setConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), (new StringBuilder()).append(count).toString());
		} else
		if(menuPunkt.getId() == outer.getCounterMenuItem3().getId())
		{
			int count = Mask_main_screen_old_viewImpl.getInt(outer.getApplication().getConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), "0")) + 1;
			outer.getApplication().setConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), (new StringBuilder()).append(count).toString());
		} else
		if(menuPunkt.getId() == outer.getCounterMenuItem4().getId())
		{
			int count = Mask_main_screen_old_viewImpl.getInt(outer.getApplication().getConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), "0")) + 1;
			outer.getApplication().setConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), (new StringBuilder()).append(count).toString());
		} else
		if(menuPunkt.getId() == outer.getCounterMenuItem5().getId())
		{
			int count = Mask_main_screen_old_viewImpl.getInt(outer.getApplication().getConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), "0")) + 1;
			outer.getApplication().setConfigurationParameter(session, (new StringBuilder("TB_")).append(menuPunkt.getId()).append("AT").toString(), (new StringBuilder()).append(count).toString());
		} else
		if(menuPunkt.getId() == outer.getOtdMenuItem().getId())
			outer.onOTD(session, params, xmlContainer);
		else
		if(outer.getOptionalMenuItem() != null && menuPunkt.getId() == outer.getOptionalMenuItem().getId())
			outer.showDefaultScreen(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getStartMenuItem().getId())
		{
			outer.showHomeScreen(session, params, xmlContainer);
		} else
		if(object_document instanceof Application.NON_VISIBLE_DOCUMENT)
		{
			((Application.DOCUMENT)object_document).getContentMask(session, params, xmlContainer);
		} else
		if(object_document instanceof Application.DOCUMENT)
		{
			// With no model selected, nothing is saved, but the document is still shown.
			if(outer.selectedModel != null)
			{
				outer.mainScreenAdapter.saveLastVehicle(outer.selectedModel, outer.selectedLiter, outer.getLastVehicleOptions(), session, params, xmlContainer);
				outer.mainScreenAdapter.saveLastSelection(outer.getLastSelection(), session, params, xmlContainer);
			}
			Application.DOCUMENT document = (Application.DOCUMENT)object_document;
			// The removal markup for the previous content menu item goes into the same response as
			// the new data mask. The marker is cleared so a later selection does not try to remove
			// that item again.
			if(outer.getCurrentContentMenuItem() != null)
			{
				xmlContainer.insertValue(outer.contentMenu.removeMenuItem(outer.getTabContainer().getActiveTab(), null));
				outer.setCurrentContentMenuItem(null);
			}
			// The function must be attached before setDataMask so that the data mask is built with
			// the function mapped to this menu item.
			document.setSelectedFunction((Application.FUNCTION)object_function);
			try
			{
				outer.setDataMask(document, session, params, xmlContainer);
			}
			catch(PDAppServerExceptionUserInformation ex)
			{
				// A user-information exception is shown as a dialog with a single OK button. Any
				// other exception is printed and passed on.
				outer.getApplication().showMaskDialog(outer.getTabContainer().getInstance(), true, true, ex.getHTML(), null, null, null, null, new Button(outer.getApplication().getLabel("#ok#")), "", session, params, xmlContainer);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// A PDAppServerException keeps its declared type for the caller. An exception
				// already taken by the user-information catch never reaches this block.
				if(ex instanceof PDAppServerException) throw (PDAppServerException)ex;
				throw (RuntimeException)ex;
			}
		}
	}

	Mask_main_screen_old_viewImpl$1(Mask_main_screen_old_viewImpl mainMask)
	{
		outer = mainMask;
	}

	/**
	 * Outer main mask, set once in the constructor and read on every selection.
	 */
	final Mask_main_screen_old_viewImpl outer;
}
