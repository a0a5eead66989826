/*
 * Dispatches system menu selections by comparing the item's id, in turn, against the owner's fixed
 * items: configuration, online update, help, the four report bug items and exit. Any other id is
 * looked up in the system document map and opened as a document. Starting and stopping the log
 * first switch the statuses of the four report bug items through updateLogFunctionMenuItems, which
 * pushes each changed item to the active tab's system menu, and then call the adapter. Exit only
 * shows a yes/no dialog whose action string is the owner's instance followed by .closeApplication;
 * nothing is closed in this method.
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

class Mask_main_screen_brarolinImpl$4 implements NavigationMenuCallback {
	final Mask_main_screen_brarolinImpl owner;

	Mask_main_screen_brarolinImpl$4(Mask_main_screen_brarolinImpl owner) {
		this.owner = owner;
	}

	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		// This lookup uses the map from menuSystemDocumentHashOf, not the one used by the other callbacks.
		Object documentObject = Mask_main_screen_brarolinImpl.menuSystemDocumentHashOf(this.owner).get(menuPunkt.getId());
		// The fixed items are checked before the document map, so an id matching one of them is
		// never opened as a document.
		if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuConfigurationOf(this.owner).getId()) {
			this.owner.onConfiguration(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuUpdateOf(this.owner).getId()) {
			this.owner.onOnlineUpdate(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuHelpOf(this.owner).getId()) {
			// this item triggers no action here
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuReportBugStartOf(this.owner).getId()) {
			// Statuses are given in the order start, comment, screenshot, stop. Starting sets
			// start to 1 and the other three to 2; stopping reverses this with start at 2 and the
			// rest at 1.
			updateLogFunctionMenuItems(1, 2, 2, 2, session, params, xmlContainer);
			// The menu items are updated before the adapter starts the log, and the stop branch
			// below keeps the same order.
			this.owner.mainScreenAdapter.onStartLog(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuReportBugCommentOf(this.owner).getId()) {
			this.owner.mainScreenAdapter.onShowComment(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuReportBugScreenshotOf(this.owner).getId()) {
			this.owner.mainScreenAdapter.onShowScreenShot(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuReportBugStopOf(this.owner).getId()) {
			updateLogFunctionMenuItems(2, 1, 1, 1, session, params, xmlContainer);
			this.owner.mainScreenAdapter.onStopLog(session, params, xmlContainer);
		} else if (menuPunkt.getId() == Mask_main_screen_brarolinImpl.menuExitOf(this.owner).getId()) {
			// The dialog text is an HTML page with application message 80 in a large centered
			// heading.
			String html = "<HTML><BODY><p></p><p></p><H1 style=\"text-align:center;vertical-align:text-bottom;\"><font face=\"arial\" size=\"7\">"
					+ Mask_main_screen_brarolinImpl.applicationOf(this.owner).getMessage(80) + "</H1>"
					+ "</center></BODY></HTML>";
			// Yes and No fill the two button arguments, and the action string built from the
			// owner's instance ties the dialog to the owner's closeApplication handler.
			Mask_main_screen_brarolinImpl.applicationOf(this.owner).showMaskDialog(this.owner.getInstance(), true, true,
					html, null, null, new Button(Mask_main_screen_brarolinImpl.applicationOf(this.owner).getLabel("#YES#")),
					new Button(Mask_main_screen_brarolinImpl.applicationOf(this.owner).getLabel("#NO#")), null,
					this.owner.getInstance() + ".closeApplication", session, params, xmlContainer);
		} else if (documentObject instanceof Application.DOCUMENT) {
			if (this.owner.selectedModel != null) {
				this.owner.mainScreenAdapter.saveLastVehicle(this.owner.selectedModel, this.owner.selectedLiter,
						Mask_main_screen_brarolinImpl.selectedYearOf(this.owner), session, params, xmlContainer);
				this.owner.mainScreenAdapter.saveLastSelection(Mask_main_screen_brarolinImpl.lastSuggestionOf(this.owner),
						session, params, xmlContainer);
			}
			Application.DOCUMENT document = (Application.DOCUMENT) documentObject;
			if (Mask_main_screen_brarolinImpl.contentMenuInterfaceOf(this.owner) != null) {
				xmlContainer.insertValue(this.owner.contentMenu.removeMenuItem(Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getActiveTab(), null));
				Mask_main_screen_brarolinImpl.setContentMenuInterface(this.owner, null);
			}
			// Unlike the other document callbacks, this one sets no selected function on the
			// document before calling setDataMask.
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
				// Other failures show String.valueOf(ex) in an OK dialog rather than propagating.
				Mask_main_screen_brarolinImpl.applicationOf(this.owner).showMaskDialog(
						Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner).getInstance(),
						true, true, String.valueOf(ex), null, null, null, null,
						new Button(Mask_main_screen_brarolinImpl.applicationOf(this.owner)
								.getLabel("#ok#")),
						"", session, params, xmlContainer);
				return;
			}
		}
	}

	/**
	 * Sets the four report bug items to the given statuses, inserts an update for each into the
	 * container against the system menu of the active content tab, and finally puts the container
	 * into value update mode once all four are inserted.
	 */
	private void updateLogFunctionMenuItems(int statusStart, int statusComment, int statusScreenShot, int statusStop, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Mask_main_screen_brarolinImpl.menuReportBugStartOf(this.owner).setStatus(statusStart);
		Mask_main_screen_brarolinImpl.menuReportBugCommentOf(this.owner).setStatus(statusComment);
		Mask_main_screen_brarolinImpl.menuReportBugScreenshotOf(this.owner).setStatus(statusScreenShot);
		Mask_main_screen_brarolinImpl.menuReportBugStopOf(this.owner).setStatus(statusStop);
		xmlContainer.insertValue(
				Mask_main_screen_brarolinImpl.systemMenuOf(this.owner)
						.updateMenuItem(
								Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner)
										.getActiveTab(),
								Mask_main_screen_brarolinImpl.menuReportBugStartOf(this.owner)));
		xmlContainer.insertValue(
				Mask_main_screen_brarolinImpl.systemMenuOf(this.owner)
						.updateMenuItem(
								Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner)
										.getActiveTab(),
								Mask_main_screen_brarolinImpl.menuReportBugCommentOf(this.owner)));
		xmlContainer.insertValue(
				Mask_main_screen_brarolinImpl.systemMenuOf(this.owner)
						.updateMenuItem(
								Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner)
										.getActiveTab(),
								Mask_main_screen_brarolinImpl.menuReportBugScreenshotOf(this.owner)));
		xmlContainer.insertValue(
				Mask_main_screen_brarolinImpl.systemMenuOf(this.owner)
						.updateMenuItem(
								Mask_main_screen_brarolinImpl.contentTabsMaskOf(this.owner)
										.getActiveTab(),
								Mask_main_screen_brarolinImpl.menuReportBugStopOf(this.owner)));
		xmlContainer.setDrawModeValueupdate();
	}
}
