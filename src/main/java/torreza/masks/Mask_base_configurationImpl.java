/*
 * Builds a four-tab configuration screen for program data, devices, modules and interfaces. Each
 * tab has a navigation menu, a title label, a print button and a mask frame holding a nested
 * selection frame. show creates the menus and empty frames, then initTabs fills the menus from the
 * application's default configuration entries and from registered module applications, recording
 * each item id against its ConfigurationInfo in menuItems. Picking an item runs showMask, which
 * loads that entry's mask into the tab's selection frame under the name "<frame>_config". The
 * print handlers and dispose find those masks and frames again by the same derived names, so the
 * suffixes must stay consistent everywhere.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalBackFunctionInterface2;
import AppServer.interface_logic.InternalConfigurationInfoProviderInterface;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;

import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

import calvonix.serverside.NavigationMenuCallback;
import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;

public class Mask_base_configurationImpl extends Mask_base_configurationStub implements
		InternalGUIComponentInterface, InternalBackFunctionInterface2{

	/**
	 * Outer mask frame of each tab; its instance name is the base for every derived name used
	 * here: "_selection_frame", "_selection_container" and "_config".
	 */
	private PDAppServerXMLMaskFrame dataMaskFrameProgramData;
	private PDAppServerXMLMaskFrame dataMaskFrameDevices;
	private PDAppServerXMLMaskFrame dataMaskFrameModules;
	private PDAppServerXMLMaskFrame dataMaskFrameInterfaces;

	/**
	 * Created anew in each show call, before initTabs routes configuration entries to them through
	 * getNavigationMenuControlForType.
	 */
	private NavigationMenuControl buttonListProgramData;
	private NavigationMenuControl buttonListDevices;
	private NavigationMenuControl buttonListModules;
	private NavigationMenuControl buttonListInterfaces;

	/**
	 * Shared by all four menu callbacks to turn a clicked item id back into its configuration
	 * entry; only leaf entries are stored, never group headers.
	 */
	private Hashtable<Integer, ConfigurationInfo> menuItems = new Hashtable<Integer, ConfigurationInfo>();
	private Vector<ConfigurationInfo> configInfosProgramData = new Vector<ConfigurationInfo>();

	/**
	 * Set to true by getNavigationMenuControlForType once an entry of the matching type is routed;
	 * initTabs turns these into tab enabled states, and nothing here resets them to false.
	 */
	private boolean showTabDevices = false;
	private boolean showTabModules = false;
	private boolean showTabInterfaces = false;

	/**
	 * Print button of the tab whose last shown mask supports printing, or null when that mask does
	 * not; setVisibleState acts only on this button.
	 */
	private PDAppServerXMLButton selectedPrintButton;

	public Mask_base_configurationImpl(Session session, String maskInstance)
			throws PDAppServerException {
		super(session, maskInstance);

		// Frame instance names are fixed per tab, so every later lookup by derived name resolves
		// to the same frame objects for this mask.
		dataMaskFrameProgramData = new PDAppServerXMLMaskFrame(
				new PDAppServerXMLMaskFrameInfo(this,
						"dataMaskFrameProgramData", session.realSessionID));
		dataMaskFrameDevices = new PDAppServerXMLMaskFrame(
				new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrameDevices",
						session.realSessionID));
		dataMaskFrameModules = new PDAppServerXMLMaskFrame(
				new PDAppServerXMLMaskFrameInfo(this, "dataMaskFrameModules",
						session.realSessionID));
		dataMaskFrameInterfaces = new PDAppServerXMLMaskFrame(
				new PDAppServerXMLMaskFrameInfo(this,
						"dataMaskFrameInterfaces", session.realSessionID));

	}

	/**
	 * Shows the mask. Use xmlContainer.insertValue(String xmlcode) for values
	 * and xmlContainer.insertMask(String xmlcode) for the mask self.
	 */
	public void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// The four callbacks differ only in the title label, frame and print button they touch; a
		// change to one should usually go into all four.
		buttonListProgramData = new NavigationMenuControl(
				new NavigationMenuControlInfo(this, null, "buttonListProgramData", null, session.realSessionID), new NavigationMenuCallback() {

					public void menuItemSelected(MenuPunkt menuPunkt,
							Session session, Hashtable params,
							XMLDisplayPluginContainer xmlContainer)
							throws PDAppServerException {

						// A null item is ignored rather than treated as an error.
						if (menuPunkt == null)
							return;

						// Ids not in menuItems, such as group headers added by initTabs, fall
						// through here, so clicking a header does nothing.
						if (menuItems.containsKey(menuPunkt.getId())) {
							ConfigurationInfo info = menuItems.get(menuPunkt
									.getId());

							label_titleProgramData
									.setValue(getTitle(info));
							xmlContainer
									.insertValue(label_titleProgramData.show(params));

							// The nested mask is requested under "<frame>_config", the same name
							// onPrintProgramData later passes to application.getMask.
							showMask(info.getMaskInfo(session, params,
									xmlContainer).getMaskInstance(
									dataMaskFrameProgramData.getInstanceName()
											+ "_config", session, params,
									xmlContainer), dataMaskFrameProgramData,
									button_printProgramData, session, params,
									xmlContainer);

						}
					}
				});
		buttonListDevices = new NavigationMenuControl(
				new NavigationMenuControlInfo(this, null, "buttonListDevices", null, session.realSessionID), new NavigationMenuCallback() {

					public void menuItemSelected(MenuPunkt menuPunkt,
							Session session, Hashtable params,
							XMLDisplayPluginContainer xmlContainer)
							throws PDAppServerException {
						if (menuPunkt == null)
							return;

						if (menuItems.containsKey(menuPunkt.getId())) {
							ConfigurationInfo info = menuItems.get(menuPunkt
									.getId());

							label_titleDevices
									.setValue(getTitle(info));
							xmlContainer
									.insertValue(label_titleDevices.show(params));

							showMask(info.getMaskInfo(session, params,
									xmlContainer).getMaskInstance(
									dataMaskFrameDevices.getInstanceName()
											+ "_config", session, params,
									xmlContainer), dataMaskFrameDevices,
									button_printDevices, session, params,
									xmlContainer);
						}
					}
				});
		buttonListModules = new NavigationMenuControl(
				new NavigationMenuControlInfo(this, null, "buttonListModules", null, session.realSessionID), new NavigationMenuCallback() {

					public void menuItemSelected(MenuPunkt menuPunkt,
							Session session, Hashtable params,
							XMLDisplayPluginContainer xmlContainer)
							throws PDAppServerException {
						if (menuPunkt == null)
							return;

						if (menuItems.containsKey(menuPunkt.getId())) {
							ConfigurationInfo info = menuItems.get(menuPunkt
									.getId());

							label_titleModules
									.setValue(getTitle(info));
							xmlContainer
									.insertValue(label_titleModules.show(params));

							showMask(info.getMaskInfo(session, params,
									xmlContainer).getMaskInstance(
									dataMaskFrameModules.getInstanceName()
											+ "_config", session, params,
									xmlContainer), dataMaskFrameModules,
									button_printModules, session, params,
									xmlContainer);
						}
					}
				});
		buttonListInterfaces = new NavigationMenuControl(
				new NavigationMenuControlInfo(this, null, "buttonListInterfaces", null, session.realSessionID), new NavigationMenuCallback() {

					public void menuItemSelected(MenuPunkt menuPunkt,
							Session session, Hashtable params,
							XMLDisplayPluginContainer xmlContainer)
							throws PDAppServerException {
						if (menuPunkt == null)
							return;

						if (menuItems.containsKey(menuPunkt.getId())) {
							ConfigurationInfo info = menuItems.get(menuPunkt
									.getId());

							label_titleInterfaces
									.setValue(getTitle(info));
							xmlContainer
									.insertValue(label_titleInterfaces
											.show(params));

							showMask(info.getMaskInfo(session, params,
									xmlContainer).getMaskInstance(
									dataMaskFrameInterfaces.getInstanceName()
											+ "_config", session, params,
									xmlContainer), dataMaskFrameInterfaces,
									button_printInterfaces, session, params,
									xmlContainer);
						}
					}
				});

		// Tab keys here match the keys later passed to setTabPageStatus in initTabs; the modules
		// tab is captioned from the "#program_functions#" label.
		xmlContainer.insertValue(setTabPageCaption(new String[] {
				"program_data", "devices", "modules", "interfaces" },
				new String[] { application.getLabel("#program#"),
						application.getLabel("#devices#"),
						application.getLabel("#program_functions#"),
						application.getLabel("#interface_config#") }));

		// These create the "_selection_frame" frames that showMask and dispose look up by name, so
		// they must run before any menu item can be selected.
		showEmptyMask(dataMaskFrameProgramData, session, params, xmlContainer);
		showEmptyMask(dataMaskFrameDevices, session, params, xmlContainer);
		showEmptyMask(dataMaskFrameModules, session, params, xmlContainer);
		showEmptyMask(dataMaskFrameInterfaces, session, params, xmlContainer);

		// Titles are reset to a single space until an item is chosen; the callbacks then overwrite
		// the tab's own title.
		label_titleDevices.setValue(" ");
		label_titleInterfaces.setValue(" ");
		label_titleModules.setValue(" ");
		label_titleProgramData.setValue(" ");

		// Print buttons start hidden; showMask enables one only when the selected mask implements
		// InternalPrintFunctionInterface.
		button_printDevices.setVisibleStateHidden();
		button_printInterfaces.setVisibleStateHidden();
		button_printModules.setVisibleStateHidden();
		button_printProgramData.setVisibleStateHidden();

		xmlContainer.insertValue(label_titleDevices.show(params));
		xmlContainer.insertValue(label_titleInterfaces.show(params));
		xmlContainer.insertValue(label_titleModules.show(params));
		xmlContainer.insertValue(label_titleProgramData.show(params));

		xmlContainer.insertValue(button_printDevices.show(params));
		xmlContainer.insertValue(button_printInterfaces.show(params));
		xmlContainer.insertValue(button_printModules.show(params));
		xmlContainer.insertValue(button_printProgramData.show(params));
		

		// initTabs adds items to the menus built above, so it must come after they exist and
		// before the layout is inserted.
		initTabs(session, params, xmlContainer);

		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 * Disposes the mask. All dynamic content has to be disabled here.
	 */
	public void dispose(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) {
		// Each selection frame is found by its derived name and disposed when present. A
		// PDAppServerException skips the frames after it, but the exception is printed and
		// super.dispose still runs.
		PDFrameEquivalent frame;
		try {
			frame = application.getFrame(dataMaskFrameProgramData
					.getInstanceName()
					+ "_selection_frame");
			if (frame != null)
				frame.dispose(session, params, xmlContainer);

			frame = application.getFrame(dataMaskFrameDevices
					.getInstanceName()
					+ "_selection_frame");
			if (frame != null)
				frame.dispose(session, params, xmlContainer);

			frame = application.getFrame(dataMaskFrameModules
					.getInstanceName()
					+ "_selection_frame");
			if (frame != null)
				frame.dispose(session, params, xmlContainer);

			frame = application.getFrame(dataMaskFrameInterfaces
					.getInstanceName()
					+ "_selection_frame");
			if (frame != null)
				frame.dispose(session, params, xmlContainer);

		} catch (PDAppServerException e) {
			e.printStackTrace();
		}
		super.dispose(session, params, xmlContainer);

	}

	public void onClose(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The mask parameter "callbackOnClose" names an application callback; it runs only when
		// non-null and non-empty, and the window closes in either case.
		String callbackOnClose = this.getMaskStringParam("callbackOnClose");
		if (callbackOnClose != null && !"".equals(callbackOnClose)) {
			application.callbackFunction(callbackOnClose, session, params,
					xmlContainer);
		}

		this.closeInternalMaskWindow(session, params, xmlContainer);

	}

	public void onPrintProgramData(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Looks up the mask that showMask loaded for this tab; the print button is enabled only
		// after showMask has seen that this mask implements the print interface.
		PDMaskEquivalent mask = application.getMask(dataMaskFrameProgramData
				.getInstanceName()
				+ "_config");
		if (mask != null)
			((InternalPrintFunctionInterface) mask).print(session, params,
					xmlContainer);
	}

	public void onPrintDevices(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent mask = application.getMask(dataMaskFrameDevices
				.getInstanceName()
				+ "_config");
		if (mask != null)
			((InternalPrintFunctionInterface) mask).print(session, params,
					xmlContainer);
	}

	public void onPrintModules(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent mask = application.getMask(dataMaskFrameModules
				.getInstanceName()
				+ "_config");
		if (mask != null)
			((InternalPrintFunctionInterface) mask).print(session, params,
					xmlContainer);

	}

	public void onPrintInterfaces(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent mask = application
				.getMask(dataMaskFrameInterfaces.getInstanceName()
						+ "_config");
		if (mask != null)
			((InternalPrintFunctionInterface) mask).print(session, params,
					xmlContainer);

	}

	/**
	 * These InternalGUIComponentInterface methods have no effect here; of the button interface,
	 * only setVisibleState is passed on to the real print button.
	 */
	public void setIcon(String iconUrl, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

	}

	public void setText(String text, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

	}

	public void setTooltip(String tooltip, Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

	}

	/**
	 * showMask registers this object as the nested mask's print button, so that mask can change
	 * the active tab's print button state through this method, which then re-renders the button.
	 */
	public void setVisibleState(String state, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {

		if (selectedPrintButton != null) {
			selectedPrintButton.setVisibleState(state);
			xmlContainer.insertValue(selectedPrintButton.show(params));
		}
	}

	private void showEmptyMask(PDAppServerXMLMaskFrame dataFrame,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		// Every tab gets a 750 by 420 frame in "fit" mode named "<frame>_selection_frame"; the
		// outer frame and this nested frame are both written to the container.
		PDFrameEquivalent frame = application.createFrame(0, 0, 750, 420,
				dataFrame.getInstanceName() + "_selection_frame");
		frame.setContainerMode("fit");

		xmlContainer.insertValue(dataFrame.show(params));
		xmlContainer.insertFrame(frame.getFrameLayout());

	}

	private void showMask(PDMaskEquivalent mask,
			PDAppServerXMLMaskFrame dataFrame,
			PDAppServerXMLButton printButton, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {

		// Fetched by name, so showEmptyMask must already have created it during show.
		PDFrameEquivalent selectionFrame = application.getFrame(dataFrame
				.getInstanceName()
				+ "_selection_frame");

		// The print interface is set before mask.show, so the nested mask can already update its
		// print button while it renders.
		if (mask instanceof InternalPrintFunctionInterface) {
			((InternalPrintFunctionInterface) mask).setPrintButtonInterface(
					this, session, params, xmlContainer);
			printButton.setVisibleStateEnabled();
			selectedPrintButton = printButton;
		} else {
			printButton.setVisibleStateHidden();
			selectedPrintButton = null;
		}

		// The mask goes into the container "<frame>_selection_container" of the selection frame,
		// gets this mask's instance as its window context, and is then shown.
		selectionFrame.insertMask(mask, dataFrame.getInstanceName()
				+ "_selection_container", session, params, xmlContainer);
		mask.setInternalMaskWindowContext(getInstance());
		mask.show(session, params, xmlContainer);

		// Frame, selection frame and button are re-sent and draw mode is set to "valueupdate", so
		// a click updates the current view instead of redrawing the whole mask.
		xmlContainer.insertValue(dataFrame.replace());
		xmlContainer.insertFrame(selectionFrame.update());
		xmlContainer.insertValue(printButton.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}

	private void initTabs(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {

		// Default entries use their array index as the third MenuPunkt argument, so they keep ids
		// below the module range that starts at 201.
		ConfigurationInfo[] defaultInfos = application
				.getDefaultConfigurationInfos();

		for (int i = 0; i < defaultInfos.length; i++) {
			ConfigurationInfo info = defaultInfos[i];
			// An entry with an unknown type is logged and skipped; a known type also sets that
			// tab's flag as a side effect of this lookup.
			if (getNavigationMenuControlForType(info.getType(), session) == null)
				continue;
			MenuPunkt punkt = new MenuPunkt(info.getCaption(),
					2, i);

			menuItems.put(punkt.getId(), info);

			xmlContainer
					.insertValue(getNavigationMenuControlForType(
							info.getType(), session)
							.addSubMenuItem_end(null, null, punkt));

		}

		// Only module applications registered for InternalConfigurationInfoProviderInterface are
		// asked for entries.
		Vector<InternalConfigurationInfoProviderInterface> moduleApplications = application
				.getRegisteredModuleApplications(new Class[] { InternalConfigurationInfoProviderInterface.class });

		Hashtable<String, MenuPunkt> groups = new Hashtable<String, MenuPunkt>();
		// module entries get ids above 200, separate from the default entries
		int index = 200;

		// index is shared across all modules and grows before each entry, even skipped ones.
		// Example: a first entry A in group "G" gets 201 and "G" gets 202; a following entry B in
		// "G" gets 203.
		for (InternalConfigurationInfoProviderInterface modApp : moduleApplications) {

			ConfigurationInfo[] configInfos = modApp.getConfigurationInfos(
					session, params, xmlContainer);

			for (int i = 0; i < configInfos.length; i++) {
				index++;
				ConfigurationInfo info = configInfos[i];
				if (getNavigationMenuControlForType(info.getType(), session) == null)
					continue;
				MenuPunkt punkt = new MenuPunkt(info.getCaption(),
						2, index);
				MenuPunkt groupPunkt = null;
				// A group header is added once per group name, in the menu of the first entry that
				// names it, before that entry; groups is keyed by name alone across all modules.
				if (info.isGroupable()) {
					String groupName = info.getGroupName();

					if (!groups.containsKey(groupName)) {
						index++;
						groupPunkt = new MenuPunkt(groupName,
								2, index);
						groups.put(groupName, groupPunkt);

						xmlContainer.insertValue(getNavigationMenuControlForType(
								info.getType(), session).addSubMenuItem_end(null,
								null, groupPunkt));
					}

					groupPunkt = groups.get(groupName);
				}

				// Only the leaf entry is mapped, which is why group header clicks are ignored in
				// the callbacks.
				menuItems.put(punkt.getId(), info);

				// With groupPunkt null the entry becomes a top-level item; otherwise it becomes a
				// child of its group header.
				xmlContainer.insertValue(getNavigationMenuControlForType(
						info.getType(), session).addSubMenuItem_end(null,
						groupPunkt, punkt));
			}

		}
		
		// Only the devices, modules and interfaces tabs get a status; each is enabled when at
		// least one entry of its type was routed through getNavigationMenuControlForType.
		xmlContainer.insertValue(setTabPageStatus(new String[]{"devices", "modules", "interfaces"}, 
				new String[]{showTabDevices ? "enabled" : "disabled", 
				showTabModules ? "enabled" : "disabled",
						showTabInterfaces ? "enabled" : "disabled"}));
		
	}

	/**
	 * Maps type 1 to the program data menu, 2 to devices, 3 to modules and 4 to interfaces. Types
	 * 2 to 4 also mark their tab for enabling, while type 1 sets no flag.
	 */
	private NavigationMenuControl getNavigationMenuControlForType(
			int configurationType, Session session) {
		switch (configurationType) {
		case 1:
			return buttonListProgramData;
		case 2:
			showTabDevices = true;
			return buttonListDevices;
		case 3:
			showTabModules = true;
			return buttonListModules;
		case 4:
			showTabInterfaces = true;
			return buttonListInterfaces;
		}

		// Any other type is logged at level 2 and gives null, which callers treat as "skip this
		// entry".
		log(session.realSessionID, this.getClass().getSimpleName(),
				"getNavigationMenuControlForType",
				2,
				"[ERROR] Unknown CONGIG-TYPE: " + configurationType);

		return null;
	}

	/**
	 * Grouped entries get their group prefixed: group "G" with caption "Setup" yields "G - Setup",
	 * while an ungrouped entry shows just "Setup".
	 */
	private String getTitle(ConfigurationInfo info) {
		String title = info.getCaption();
		if (info.isGroupable()) {
			title = info.getGroupName() + " - " + info.getCaption();
		}
		return title;
	}

	/**
	 * The back-function interface methods have no effect here; back always returns false.
	 */
	public void setInternalBackFunctionCallbackInterface(
			InternalBackFunctionCallbackInterface callback, Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {

	}

	public boolean back(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		return false;
	}

	public void setBackButtonInterface(
			InternalGUIComponentInterface guiComponentInterface,
			Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {

	}

}
