/*
 * Handles the settings menu of the main screen mask. Fixed items are matched by id in order:
 * configuration, online update, storage, the ticket items, log start, comment, screenshot, log
 * stop and close. When none matches, the id is looked up in the outer mask's settings map and a
 * document found there is shown through setDataMask. Starting or stopping a log first sets the
 * status of the four log items and queues their updates, then calls the adapter. Closing asks a
 * yes or no question whose answer goes to the mask's closeApplication callback.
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

class Mask_main_screen_old_viewImpl$4 implements NavigationMenuCallback
{

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// The settings map is read up front but is only used when no fixed item matched.
		Object object_document = outer.getSettingsMap().get(menuPunkt.getId());
		if(menuPunkt.getId() == outer.getConfigurationMenuItem().getId())
			outer.onConfiguration(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getOnlineUpdateMenuItem().getId())
			outer.onOnlineUpdate(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getStorageMenuItem().getId())
			outer.onStorage(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getTicketMenuItem().getId())
			;
		else
		if(menuPunkt.getId() == outer.getVehicleTicketMenuItem().getId())
			outer.onTicketForm(outer.getVehicleTicketMenuItem(), session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getDeviceTicketMenuItem().getId())
			outer.onTicketForm(outer.getDeviceTicketMenuItem(), session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getStartLogMenuItem().getId())
		{
			// Statuses are given in the order start, comment, screenshot, stop. Starting passes
			// 1,2,2,2 and stopping passes 2,1,1,1, so the start item always holds the opposite
			// value to the other three. The menu updates are queued before the adapter runs.
			updateLogFunctionMenuItems(1, 2, 2, 2, session, params, xmlContainer);
			outer.mainScreenAdapter.onStartLog(session, params, xmlContainer);
		} else
		if(menuPunkt.getId() == outer.getCommentMenuItem().getId())
			outer.mainScreenAdapter.onShowComment(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getScreenShotMenuItem().getId())
			outer.mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
		else
		if(menuPunkt.getId() == outer.getStopLogMenuItem().getId())
		{
			updateLogFunctionMenuItems(2, 1, 1, 1, session, params, xmlContainer);
			outer.mainScreenAdapter.onStopLog(session, params, xmlContainer);
		} else
		if(menuPunkt.getId() == outer.getCloseMenuItem().getId())
		{
			// The question text is the application's message number 80, placed inside a centered
			// large heading.
			String html = (new StringBuilder("<HTML><BODY><p></p><p></p><H1 style=\"text-align:center;vertical-align:text-bottom;\"><font face=\"arial\" size=\"7\">")).append(outer.getApplication().getMessage(80)).append("</H1></center></BODY></HTML>").toString();
			// Only the YES and NO buttons are given, and the OK slot is null. The callback name is
			// the mask instance followed by ".closeApplication", so an instance rendering as "m1"
			// gives "m1.closeApplication".
			outer.getApplication().showMaskDialog(outer.getInstance(), true, true, html, null, null, new Button(outer.getApplication().getLabel("#YES#")), new Button(outer.getApplication().getLabel("#NO#")), null, (new StringBuilder()).append(outer.getInstance()).append(".closeApplication").toString(), session, params, xmlContainer);
		} else
		if(object_document instanceof Application.DOCUMENT)
		{
			// The last vehicle and selection are saved only when a model is selected.
			if(outer.selectedModel != null)
			{
				outer.mainScreenAdapter.saveLastVehicle(outer.selectedModel, outer.selectedLiter, outer.getLastVehicleOptions(), session, params, xmlContainer);
				outer.mainScreenAdapter.saveLastSelection(outer.getLastSelection(), session, params, xmlContainer);
			}
			Application.DOCUMENT document = (Application.DOCUMENT)object_document;
			if(outer.getCurrentContentMenuItem() != null)
			{
				xmlContainer.insertValue(outer.contentMenu.removeMenuItem(outer.getTabContainer().getActiveTab(), null));
				outer.setCurrentContentMenuItem(null);
			}
			// No function is attached in this path, so settings documents are shown as they stand.
			try
			{
				outer.setDataMask(document, session, params, xmlContainer);
			}
			catch(PDAppServerExceptionUserInformation ex)
			{
				// A user-information exception is shown with a single OK button. Other exceptions
				// are printed and shown in the same dialog.
				outer.getApplication().showMaskDialog(outer.getTabContainer().getInstance(), true, true, ex.getHTML(), null, null, null, null, new Button(outer.getApplication().getLabel("#ok#")), "", session, params, xmlContainer);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// After printing, the exception is shown as text in an OK dialog and not rethrown.
				outer.getApplication().showMaskDialog(outer.getTabContainer().getInstance(), true, true, String.valueOf(ex), null, null, null, null, new Button(outer.getApplication().getLabel("#ok#")), "", session, params, xmlContainer);
			}
		}
	}

	/**
	 * Sets the four log item statuses, queues one update per item into the response, and then
	 * switches the response to value-update draw mode.
	 */
	private void updateLogFunctionMenuItems(int status_start, int status_Comment, int status_ScreenShot, int status_Stop, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		outer.getStartLogMenuItem().setStatus(status_start);
		outer.getCommentMenuItem().setStatus(status_Comment);
		outer.getScreenShotMenuItem().setStatus(status_ScreenShot);
		outer.getStopLogMenuItem().setStatus(status_Stop);
		// The statuses must be set first, because each update is built from the item as it is at
		// that moment.
		xmlContainer.insertValue(outer.getMenuItemUpdater().updateMenuItem(outer.getStartLogMenuItem()));
		xmlContainer.insertValue(outer.getMenuItemUpdater().updateMenuItem(outer.getCommentMenuItem()));
		xmlContainer.insertValue(outer.getMenuItemUpdater().updateMenuItem(outer.getScreenShotMenuItem()));
		xmlContainer.insertValue(outer.getMenuItemUpdater().updateMenuItem(outer.getStopLogMenuItem()));
		xmlContainer.setDrawModeValueupdate();
	}

	Mask_main_screen_old_viewImpl$4(Mask_main_screen_old_viewImpl mainMask)
	{
		outer = mainMask;
	}

	final Mask_main_screen_old_viewImpl outer;
}
