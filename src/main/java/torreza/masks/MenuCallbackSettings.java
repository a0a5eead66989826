/*
 * Handles the settings menu. Choosing the settings item itself refreshes the labels of the demo,
 * expert-mode and show-years toggles from the current system property and configuration values.
 * Each toggle item flips its value only when the info screen's tryCloseAll returns false, and then
 * reloads the manufacturer or vehicle view. The remaining items start the online update, open the
 * configuration, change the window state, ask for confirmation before closing, or open a
 * registered document.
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

import wow_group.logging.LogLevel;

import calvonix.serverside.NavigationMenuCallback;

class MenuCallbackSettings implements NavigationMenuCallback {
	public MenuCallbackSettings(Mask_main_screen_racImpl impl) {
		this.screen = impl;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Object object = this.screen.mmenu_documents.get(menuPunkt.getId());
		
		if (menuPunkt.getId()==this.screen.menu_dev_settings.getId()) {
			{
				// The demo label follows the system_simulation property, which defaults to false.
				// With the property unset, the item reads "Turn <demoWord> ON".
				boolean simulation = Mask_main_screen_racImpl.getBool(System.getProperty("system_simulation", "false"));
				if (simulation) {
					this.screen.menu_dev_demo.setName("Turn "+this.screen.demoWord+" OFF");
				} else {
					this.screen.menu_dev_demo.setName("Turn "+this.screen.demoWord+" ON");
				}					
				xmlContainer.insertValue(this.screen.menu_settings.updateMenuItem(this.screen.menu_dev_demo));

			}

			{
				// rac_em defaults to "1", so without a stored value expert mode counts as on. Both
				// branches end in ON and differ only in which word field they use.
				String rc = this.screen.getApplication().getConfigurationParameter(session, "rac_em", "1");
				boolean em = Mask_main_screen_racImpl.getBool(rc);
				if (em) {
					this.screen.menu_dev_expertmode.setName("Turn "+this.screen.expertModeOnWord+" ON");					
				} else {
					this.screen.menu_dev_expertmode.setName("Turn "+this.screen.expertModeOffWord+" ON");										
				}					
				xmlContainer.insertValue(this.screen.menu_settings.updateMenuItem(this.screen.menu_dev_expertmode));
			}

			{
				// rac_year also defaults to "1", so with no stored value the item reads "Turn
				// <showYearsWord> OFF".
				String rc = this.screen.getApplication().getConfigurationParameter(session, "rac_year", "1");
				boolean em = Mask_main_screen_racImpl.getBool(rc);
				if (em) {
					this.screen.menu_dev_showyears.setName("Turn "+this.screen.showYearsWord+" OFF");					
				} else {
					this.screen.menu_dev_showyears.setName("Turn "+this.screen.showYearsWord+" ON");										
				}					
				xmlContainer.insertValue(this.screen.menu_settings.updateMenuItem(this.screen.menu_dev_showyears));
			}
			
			xmlContainer.setDrawModeValueupdate();
		} else
		if (menuPunkt.getId()==this.screen.menu_settings_update.getId()) {
			this.screen.onOnlineUpdate(session, params, xmlContainer);
		} else if (menuPunkt.getId()==this.screen.menu_dev_demo.getId()) {
			// The toggle runs only when tryCloseAll returns false. A true result leaves the
			// setting unchanged and sends nothing back.
			if (!this.screen.infoScreenControl.tryCloseAll(session, params, xmlContainer)) {
				boolean simulation = Mask_main_screen_racImpl.getBool(System.getProperty("system_simulation", "false"));
				if (simulation) {				
					this.screen.LOG.info(LogLevel.User, "menuItemSelected", "application.simulation_mode=off");
					// The simulation flag is a JVM-wide system property, so the change is visible
					// to every reader in the process, not only this session.
					System.setProperty("system_simulation", "false");
					this.screen.label_demo.setVisibleStateHidden();
				} else {
					this.screen.LOG.info(LogLevel.User, "menuItemSelected", "application.simulation_mode=on");
					System.setProperty("system_simulation", "true");
					this.screen.label_demo.setVisibleStateEnabled();
					
				}

				xmlContainer.insertValue(this.screen.label_demo.show(params));
				// The settings entry is redrawn along with the demo label.
				xmlContainer.insertValue(this.screen.menu_settings.updateMenuItem(this.screen.menu_dev_settings));

				// The manufacturer combo box is reset to "0", redisplayed, and its handler runs
				// again under the new mode.
				this.screen.combobox_manufacturer.setValue("0");
				xmlContainer.insertValue(this.screen.panel_manufacturer.show(params));
				this.screen.onManufacturer(session, params, xmlContainer);
			}
		} else if (menuPunkt.getId()==this.screen.menu_dev_expertmode.getId()) {
			if (!this.screen.infoScreenControl.tryCloseAll(session, params, xmlContainer)) {
				// Expert mode is read through the application's configuration, defaulting to "1",
				// and flipped between "1" and "0".
				String rc = this.screen.getApplication().getConfigurationParameter(session, "rac_em", "1");
				boolean em = Mask_main_screen_racImpl.getBool(rc);
				if (em) {				
					this.screen.LOG.info(LogLevel.User, "menuItemSelected", "application.expert_mode=off");
					this.screen.getApplication().setConfigurationParameter(session, "rac_em", "0");
				} else {
					this.screen.LOG.info(LogLevel.User, "menuItemSelected", "application.expert_mode=on");
					this.screen.getApplication().setConfigurationParameter(session, "rac_em", "1");						
				}

				// With no model chosen, vehicle selection starts over. Otherwise the current
				// suggestion is applied again with an empty second argument.
				if (this.screen.selectedModel==null)
					this.screen.onVehicleSelectionStart(session, params, xmlContainer);
				else 
					this.screen.setSelectedSuggestion(this.screen.selectedSuggestion, "", session, params, xmlContainer);
			}
		} else if (menuPunkt.getId()==this.screen.menu_dev_showyears.getId()) {
			if (!this.screen.infoScreenControl.tryCloseAll(session, params, xmlContainer)) {
				String rc = this.screen.getApplication().getConfigurationParameter(session, "rac_year", "1");
				boolean em = Mask_main_screen_racImpl.getBool(rc);
				if (em) {				
					// This toggle logs at debug level, while the demo and expert-mode toggles log
					// at info.
					this.screen.LOG.debug(LogLevel.User, "menuItemSelected", "application.show_years=off");
					this.screen.getApplication().setConfigurationParameter(session, "rac_year", "0");
				} else {
					this.screen.LOG.debug(LogLevel.User, "menuItemSelected", "application.show_years=on");
					this.screen.getApplication().setConfigurationParameter(session, "rac_year", "1");						
				}

				this.screen.combobox_manufacturer.setValue("0");
				xmlContainer.insertValue(this.screen.panel_manufacturer.show(params));
				this.screen.onManufacturer(session, params, xmlContainer);
			}
		} else if (menuPunkt.getId()==this.screen.menu_settings_config.getId()) {
			this.screen.onConfiguration(session, params, xmlContainer);
		} else if (menuPunkt.getId()==this.screen.menu_dev_iconify.getId()) {
			// Iconify and maximize only set the application state and ask for a value update; no
			// dialog or mask is involved.
			xmlContainer.setApplicationState("iconified");
			xmlContainer.setDrawModeValueupdate();
		} else if (menuPunkt.getId() == this.screen.menu_dev_maximize.getId()) {
			xmlContainer.setApplicationState("maximized");
			xmlContainer.setDrawModeValueupdate();
		} else if (menuPunkt.getId() == this.screen.menu_dev_exit.getId()) {
			// The confirmation text is the application's message 80, placed inside a large
			// centered heading.
			String text = "<HTML><BODY>" + "<p>" + "</p>" + "<p>" + "</p>"
					+ "<H1 style=\"text-align:center;vertical-align:text-bottom;\">"
					+ "<font face=\"arial\" size=\"7\">"
					+ this.screen.getApplication().getMessage(80) + "</H1>" //$NON-NLS-1$
					+ "</center>" + "</BODY></HTML>"; //$NON-NLS-1$
			
			Button but_yes = new Button(
					this.screen.getApplication().getLabel("#YES#")); //$NON-NLS-1$
			Button but_no = new Button(
					this.screen.getApplication().getLabel("#NO#")); //$NON-NLS-1$
			
			// The dialog gets Yes and No buttons, and the answer is delivered to the callback
			// named <screen instance>.closeApplication.
			this.screen.getApplication()
					.showMaskDialog(
							this.screen.getInstance(), true, true,
							text, null, null,
							but_yes, but_no, null,
							this.screen.getInstance() + ".closeApplication", session,
							params, xmlContainer);
		} else {

			// Any other item is opened only if it maps to a document, and the last vehicle is
			// saved first when a model is chosen.
			if (object instanceof Application.DOCUMENT) {
				
				if (this.screen.selectedModel!=null)
					this.screen.mainScreenAdapter.saveLastVehicle(this.screen.selectedModel, this.screen.selectedLiter, this.screen.selectFunction, session, params, xmlContainer);				

				Application.DOCUMENT document = (Application.DOCUMENT) object;

				// Here the highlight is removed with a null tab, whereas the other menus pass the
				// active tab.
				if (this.screen.highlighted_menu_item != null) {
					xmlContainer.insertValue(this.screen.contentMenu
							.removeMenuItem(null, null));
					this.screen.highlighted_menu_item = null;
				}

				// Only user-information exceptions are caught here; any other PDAppServerException
				// propagates to the caller.
				try {
					this.screen.setDataMask(document, session, params,
							xmlContainer);
				} catch (PDAppServerExceptionUserInformation e) {
					Button but_ok = new Button(this.screen.getApplication()
							.getLabel("#ok#"));
					this.screen.getApplication().showMaskDialog(
							this.screen.infoScreenControl.getInstance(), true, true, e.getHTML(),
							null, null, null, null, but_ok, "", session,
							params, xmlContainer);
				}
			}
		}
	}
}
