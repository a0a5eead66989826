/*
 * Abstract base for the "unit_calculator" mask: the constructor fetches two shared list data
 * sources from the session and then builds every widget, binding a units combobox and a results
 * list to those sources. Each label, edit, combobox and list is an anonymous subclass whose output
 * and row hooks call protected methods on this mask, and those methods return their input
 * unchanged. A subclass can therefore reshape any widget's output by overriding one method here,
 * without subclassing the widget. Concrete subclasses must supply show, onButton1 to onButton7 and
 * onCalculate.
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
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/***********************************************************
 * Master interface definition for the mask unit_calculator.<br>
 * 
 *********************************************************************************/


public abstract class Mask_unit_calculatorStub extends PDMaskEquivalent {

	/**
	 * Results data source, looked up by name from the session; list_results reads its rows.
	 */
	protected PDAppServerList UnitCalculator_ResultsRAM;
	/**
	 * Units data source, looked up by name from the session; combobox_units takes its entries from
	 * here.
	 */
	protected PDAppServerList UnitCalculator_UnitsRAM;
	
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel8;
	protected PDAppServerXMLEdit edit_value;
	protected PDAppServerXMLComboboxList combobox_units;
	protected PDAppServerXMLList list_results;
	protected PDAppServerXMLButton button_button1;
	protected PDAppServerXMLButton button_button2;
	protected PDAppServerXMLButton button_button3;
	protected PDAppServerXMLButton button_button4;
	protected PDAppServerXMLButton button_button5;
	protected PDAppServerXMLButton button_button6;
	protected PDAppServerXMLButton button_button7;

	/**
	 * The file manager handed to the superclass comes from the session parameter "fileManager"; a
	 * value of any other type there makes the cast throw ClassCastException.
	 */
	public Mask_unit_calculatorStub(final Session session, String instance) throws PDAppServerException {
		super(instance, (FileManager) session.getParam("fileManager"));

		// Get reference to shared data sources
		this.UnitCalculator_ResultsRAM = getListDatasource(session, "UnitCalculator_ResultsRAM");
		// Both lookups must run before the widgets are built, because the combobox and list info
		// objects receive these fields as they stand at that moment.
		this.UnitCalculator_UnitsRAM = getListDatasource(session, "UnitCalculator_UnitsRAM");

		// create widget instances
		this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.TCLabel1_processOutput(inString);
			}
		};
		this.label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.TCLabel2_processOutput(inString);
			}
		};
		this.label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.TCLabel3_processOutput(inString);
			}
		};
		this.label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.TCLabel4_processOutput(inString);
			}
		};
		this.label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel8", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.TCLabel8_processOutput(inString);
			}
		};
		this.edit_value = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "value", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.value_processOutput(inString);
			}
		};
		// The combobox is tied to the units source with "ID" and "UNIT" as its field names, and
		// all three of its hooks route to the units_ methods below.
		this.combobox_units = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, this.UnitCalculator_UnitsRAM, "units", "ID", "UNIT", session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.units_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return Mask_unit_calculatorStub.this.units_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return Mask_unit_calculatorStub.this.units_convertVirtualListRow(listRow);
			}
		};
		// The list is tied to the results source with "ID", the columns "VALUE" and "UNIT", and 40
		// as given, and its three hooks route to the results_ methods.
		this.list_results = new PDAppServerXMLList(new PDAppServerXMLListInfo(this, this.UnitCalculator_ResultsRAM, "results", "ID", new String[]{"VALUE","UNIT"}, 40, session.realSessionID)) {
			public String processOutput(String inString) {
				return Mask_unit_calculatorStub.this.results_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return Mask_unit_calculatorStub.this.results_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return Mask_unit_calculatorStub.this.results_convertVirtualListRow(listRow);
			}
		};
		// Buttons get only the mask, a name and the session ID, with no data source and no
		// overridden hooks.
		this.button_button1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button1", session.realSessionID));
		this.button_button2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button2", session.realSessionID));
		this.button_button3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button3", session.realSessionID));
		this.button_button4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button4", session.realSessionID));
		this.button_button5 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button5", session.realSessionID));
		this.button_button6 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button6", session.realSessionID));
		this.button_button7 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "button7", session.realSessionID));
	}

	/**
	 * Subclasses must build the full mask output into xmlContainer here.
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Fixed name that identifies this mask.
	 */
	public String getMaskName() {
		return "unit_calculator";
	}

	/**
	 * Sets only the draw mode to "valueupdate" and inserts no widget values itself.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	public abstract void onButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton5(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton6(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onButton7(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Abstract event handler that subclasses implement alongside the seven button handlers.
	 */
	public abstract void onCalculate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Default identity hook; overriding this or any sibling below changes only the text the
	 * matching widget outputs.
	 */
	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel2_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel3_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel4_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel8_processOutput(String inString) {
		return inString;
	}

	protected String value_processOutput(String inString) {
		return inString;
	}

	protected String units_processOutput(String inString) {
		return inString;
	}

	/**
	 * Returns the same array it received, so by default the combobox uses its field names
	 * unchanged.
	 */
	protected String[] units_convertVirtualFieldnames(String[] fieldnames) {
		return fieldnames;
	}

	/**
	 * Returns the row object as is, so each units row reaches the combobox unaltered.
	 */
	protected PDAppServerListRow units_convertVirtualListRow(PDAppServerListRow row) {
		return row;
	}

	protected String results_processOutput(String inString) {
		return inString;
	}

	protected String[] results_convertVirtualFieldnames(String[] fieldnames) {
		return fieldnames;
	}

	/**
	 * Identity default for results rows, matching the units hooks above.
	 */
	protected PDAppServerListRow results_convertVirtualListRow(PDAppServerListRow row) {
		return row;
	}
}
