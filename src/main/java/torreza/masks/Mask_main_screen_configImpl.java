/*
 * Renders the main configuration screen: show builds a toolbar system menu with one exit entry and
 * inserts it into the XML container ahead of the mask layout, while the button handlers pass each
 * request on to the application object. Choosing the exit entry stops the whole JVM with status 1.
 * Both menu fields are replaced on every show call.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import torreza.application.WuerthAutoApplication;
import torreza.application.WuerthAutoApplication_Car;

import calvonix.serverside.NavigationMenuCallback;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;

public class Mask_main_screen_configImpl extends Mask_main_screen_configStub {
	private ToolbarMenuControl systemMenu;
	private MenuPunkt menu_exit;

	public Mask_main_screen_configImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
	}

	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// The callback is created before menu_exit is assigned; this works because it reads the
		// field only when a selection arrives, after show has finished.
		this.systemMenu= new ToolbarMenuControl(new ToolbarMenuControlInfo(this, null, "systemMenu", null, session.realSessionID), new NavigationMenuCallback() {
		public void menuItemSelected(MenuPunkt menuPunkt, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
			// Any item whose id differs from the exit item's id is ignored.
			if (menuPunkt.getId() == Mask_main_screen_configImpl.this.menu_exit.getId()) { System.exit(1); return;}
			}});
		// The label text is the application's translation of the #EXIT# key, prefixed with a
		// space.
		this.menu_exit=new MenuPunkt(Main_Screen_Adapter.getIconPath(session)+"/EXIT.png", " "+this.application.getLabel("#EXIT#"),2,104);
		xmlContainer.insertValue(this.systemMenu.addSubMenuItem(null, this.menu_exit,4));
		xmlContainer.insertMask(this.getMaskLayout());
	}

	/**
	 * Method onConfiguration() Action which is called if the user clicks on the
	 * onConfiguration-Button
	 */

	public void onConfiguration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		((WuerthAutoApplication_Car) application).showConfiguration(instance, "",session, params, xmlContainer);

	}

	/**
	 * Throws ClassCastException if the application is not a WuerthAutoApplication_Car.
	 */
	public void onOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		((WuerthAutoApplication_Car) application).showOnlineUpdate(session, params, xmlContainer);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * torreza.masks.Mask_main_screen_configStub#onRegistration(AppServer
	 * .basic.Session, java.util.Hashtable,
	 * AppServer.display_logic.XMLDisplayPluginContainer)
	 */
	public void onRegistration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		((WuerthAutoApplication) application).showRegistrationMask(session, params, xmlContainer);
	}


}
