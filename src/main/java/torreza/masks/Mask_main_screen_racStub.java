/*
 * Declares the abstract base for the "main_screen_rac" mask. Its constructor loads five named list
 * datasources from the session and builds the screen controls, binding four comboboxes to those
 * lists. Label, combobox and edit controls are anonymous subclasses whose output and conversion
 * methods forward to protected hook methods here; every hook returns its input unchanged, so a
 * subclass changes what a control emits by overriding the matching hook. Screen events are
 * abstract handlers with one shared signature that a concrete subclass must supply, while
 * valueupdate only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_main_screen_racStub extends PDMaskEquivalent {
	
	//Datasources
	protected PDAppServerList WOW_Manufacturers;
	protected PDAppServerList WOW_Liters;
	protected PDAppServerList WOW_Models;
	protected PDAppServerList WOW_Years2;
	protected PDAppServerList WOW_Liters2;
	
	//Controls
	protected PDAppServerXMLLabel label_backgroundLbl;
	protected PDAppServerXMLLabel label_version;
	protected PDAppServerXMLLabel label_line2;
	protected PDAppServerXMLLabel label_line3;
	protected PDAppServerXMLLabel label_line1;
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel5;
	protected PDAppServerXMLLabel label_TCLabel6;
	protected PDAppServerXMLLabel label_demo;
	protected PDAppServerXMLButton button_focusBtn;
	protected PDAppServerXMLButton button_bugBtn;
	protected PDAppServerXMLComboboxList combobox_manufacturer;
	protected PDAppServerXMLComboboxList combobox_model;
	protected PDAppServerXMLComboboxList combobox_year;
	protected PDAppServerXMLComboboxList combobox_liter;
	protected PDAppServerXMLEdit edit_vrm;
	protected PDAppServerXMLButton button_vrmBtn;
	protected PDAppServerXMLButton button_vrmResultBtn;
	
	/**
	 * The session must carry a FileManager under the "fileManager" parameter, which is cast and
	 * passed with the instance name to the base constructor, and session.realSessionID is handed
	 * to every control info built below.
	 */
	public Mask_main_screen_racStub(Session session, String instance) throws PDAppServerException {
		super(instance, (FileManager) session.getParam("fileManager"));

		//Create Datasources
		WOW_Manufacturers = getListDatasource(session, "WOW_Manufacturers");
		// Datasources are fetched before any control because the combobox infos below receive
		// these fields directly, and a field not yet assigned at that point would be passed as
		// null.
		WOW_Liters = getListDatasource(session, "WOW_Liters");
		WOW_Models = getListDatasource(session, "WOW_Models");
		WOW_Years2 = getListDatasource(session, "WOW_Years2");
		WOW_Liters2 = getListDatasource(session, "WOW_Liters2");
		
		//Create Screenelements
		label_backgroundLbl = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "backgroundLbl", "", session.realSessionID)) {
			// The anonymous subclass overrides processOutput to call the mask's
			// backgroundLbl_processOutput hook; since that call is virtual, an override in a
			// concrete mask subclass takes effect for this label, and every label below follows
			// the same pattern with its own hook.
			public String processOutput(String inString) {
				return backgroundLbl_processOutput(inString);
			}
		};
		label_version = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "version", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return version_processOutput(inString);
			}
		};
		label_line2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line2", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return line2_processOutput(inString);
			}
		};
		label_line3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line3", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return line3_processOutput(inString);
			}
		};
		label_line1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line1", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return line1_processOutput(inString);
			}
		};
		label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel3_processOutput(inString);
			}
		};
		label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel4_processOutput(inString);
			}
		};
		label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel5_processOutput(inString);
			}
		};
		label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel6_processOutput(inString);
			}
		};
		label_demo = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "demo", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return demo_processOutput(inString);
			}
		};
		
		// Buttons are plain instances with no anonymous subclass, so they have no output hook to
		// override.
		button_focusBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "focusBtn", session.realSessionID));
		button_bugBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "bugBtn", session.realSessionID));
		
		// Each combobox info gets the list datasource plus two column names, here "ID" and "NAME";
		// all three combobox methods forward to the manufacturer_ hooks, so a subclass can rewrite
		// output, field names or rows independently.
		combobox_manufacturer = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Manufacturers, "manufacturer", "ID", "NAME", session.realSessionID)) {
			public String processOutput(String inString) {
				return manufacturer_processOutput(inString);
			}
			// Forwards the field-name array to manufacturer_convertVirtualFieldnames, whose
			// default returns the same array, so names pass through as given.
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return manufacturer_convertVirtualFieldnames(fieldnames);
			}
			// Forwards each list row to manufacturer_convertVirtualListRow, which by default
			// returns the very same row object.
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return manufacturer_convertVirtualListRow(listRow);
			}
		};
		// The model combobox reads WOW_Models with the same "ID" and "NAME" columns as the
		// manufacturer combobox.
		combobox_model = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Models, "model", "ID", "NAME", session.realSessionID)) {
			public String processOutput(String inString) {
				return model_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return model_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return model_convertVirtualListRow(listRow);
			}
		};
		// The year combobox is bound to WOW_Years2 and uses its "YEAR" column where the other
		// comboboxes use "NAME".
		combobox_year = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Years2, "year", "ID", "YEAR", session.realSessionID)) {
			public String processOutput(String inString) {
				return year_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return year_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return year_convertVirtualListRow(listRow);
			}
		};
		// The liter combobox is bound to WOW_Liters2 and uses its "LITER" column for display.
		combobox_liter = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Liters2, "liter", "ID", "LITER", session.realSessionID)) {
			public String processOutput(String inString) {
				return liter_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return liter_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return liter_convertVirtualListRow(listRow);
			}
		};
		
		// The vrm edit has only an output hook, vrm_processOutput, and no field-name or row
		// conversion.
		edit_vrm = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "vrm", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return vrm_processOutput(inString);
			}
		};

		// Both vrm buttons are created last and, like the other buttons, carry no hooks.
		button_vrmBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "vrmBtn", session.realSessionID));
		button_vrmResultBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "vrmResultBtn", session.realSessionID));
	}


	/**
	 * initial show method of the mask
	 */
	@Override
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * event handlers of the mask
	 */
	public abstract void onManufacturer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	/**
	 * Every handler takes the session, the request parameters and the output container and may
	 * throw PDAppServerException; a concrete subclass must implement all of them before it can be
	 * instantiated.
	 */
	public abstract void onModel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void logout(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onConfiguration(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onHelp(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onInterfaceSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onStorage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onLiter(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void startQuickCheck(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void showProgramInformations(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onVRM(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onVRMKey(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onVRMResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Returns a fixed name that does not depend on the instance string given to the constructor,
	 * so every instance of this mask reports the same name.
	 */
	public String getMaskName() {
		return "main_screen_rac";
	}

	/**
	 * switches the container to valueupdate draw mode
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Only the draw mode is set here; no values are inserted into the container.
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Default label hook: returns inString unchanged, so without an override the label's
	 * processOutput is an identity, and the same holds for every hook below.
	 */
	protected String backgroundLbl_processOutput(String inString) {
		return inString;
	}

	protected String version_processOutput(String inString) {
		return inString;
	}

	protected String line2_processOutput(String inString) {
		return inString;
	}

	protected String line3_processOutput(String inString) {
		return inString;
	}

	protected String line1_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel3_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel4_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel5_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel6_processOutput(String inString) {
		return inString;
	}

	protected String demo_processOutput(String inString) {
		return inString;
	}

	protected String manufacturer_processOutput(String inString) {
		return inString;
	}
	/**
	 * The default returns the same array instance, so any change a caller makes to the result also
	 * changes the input array.
	 */
	protected String[] manufacturer_convertVirtualFieldnames(String[] fieldnames) {
    	return fieldnames;
    }
    /**
     * Returns the same row object; an override may return a modified or a new row instead.
     */
    protected PDAppServerListRow manufacturer_convertVirtualListRow(PDAppServerListRow listRow) {
    	return listRow;
    }

	protected String model_processOutput(String inString) {
		return inString;
	}
	protected String[] model_convertVirtualFieldnames(String[] fieldnames) {
    	return fieldnames;
    }
    protected PDAppServerListRow model_convertVirtualListRow(PDAppServerListRow listRow) {
    	return listRow;
    }

	protected String year_processOutput(String inString) {
		return inString;
	}
	protected String[] year_convertVirtualFieldnames(String[] fieldnames) {
    	return fieldnames;
    }
    protected PDAppServerListRow year_convertVirtualListRow(PDAppServerListRow listRow) {
    	return listRow;
    }

	protected String liter_processOutput(String inString) {
		return inString;
	}
	protected String[] liter_convertVirtualFieldnames(String[] fieldnames) {
    	return fieldnames;
    }
    protected PDAppServerListRow liter_convertVirtualListRow(PDAppServerListRow listRow) {
    	return listRow;
    }

	/**
	 * Hook for the vrm edit, returning inString unchanged like the others.
	 */
	protected String vrm_processOutput(String inString) {
		return inString;
	}

}
