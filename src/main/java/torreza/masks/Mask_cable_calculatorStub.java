/*
 * Builds the widget set of the "cable_calculator" mask. Four list datasources, each looked up by
 * name, feed four comboboxes. Eight labels, three edit fields and those comboboxes are each
 * wrapped in an anonymous subclass that routes its rendering callbacks back to protected hook
 * methods on this object. Every hook here returns its argument unchanged, so a concrete subclass
 * alters one control's output only by overriding the matching hook. Subclasses must also supply
 * show and onCalculate, while valueupdate only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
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

/**
 * Abstract, so only a subclass implementing both show and onCalculate can be instantiated; all
 * controls are still created by this constructor and exposed as protected fields.
 */
public abstract class Mask_cable_calculatorStub extends PDMaskEquivalent
{
	
	//{{DECLARE_CONTROLS
	protected PDAppServerList CableCalculator_SystemVoltageRAM;
	/**
	 * Row sources for the comboboxes below; each is assigned in the constructor before the
	 * combobox that receives it.
	 */
	protected PDAppServerList CableCalculator_CableMaterialRAM;
	protected PDAppServerList CableCalculator_CableUsageRAM;
	protected PDAppServerList CableCalculator_PowerTypeRAM;
	/**
	 * Labels are created without a datasource and with an empty initial value; their output passes
	 * through the TCLabel hook carrying the same number.
	 */
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel5;
	protected PDAppServerXMLLabel label_TCLabel6;
	protected PDAppServerXMLLabel label_TCLabel7;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel8;
	/**
	 * Edit fields, like the labels, have no datasource, and their output goes through a hook named
	 * after the control.
	 */
	protected PDAppServerXMLEdit edit_cable_length;
	/**
	 * Each combobox reads rows from one of the lists above, using the column ID together with one
	 * more named column: VOLTAGE, MATERIAL, USAGE or TYPE.
	 */
	protected PDAppServerXMLComboboxList combobox_system_voltage;
	protected PDAppServerXMLComboboxList combobox_cable_material;
	protected PDAppServerXMLComboboxList combobox_cable_usage;
	protected PDAppServerXMLEdit edit_result;
	protected PDAppServerXMLEdit edit_power_usage;
	protected PDAppServerXMLComboboxList combobox_power_type;
	//}}

	public Mask_cable_calculatorStub(Session session, String instance) throws PDAppServerException
	{
		// The file manager is read from the session parameter "fileManager" and cast; a value of
		// another type throws ClassCastException before any control is built.
		super(instance, (FileManager) session.getParam("fileManager"));

		//{{INIT_CONTROLS
		CableCalculator_SystemVoltageRAM = this.getListDatasource(session, "CableCalculator_SystemVoltageRAM");
		// The datasources are fetched before any combobox because the combobox constructors take
		// them as arguments; building a combobox first would hand it a still-null field.
		CableCalculator_CableMaterialRAM = this.getListDatasource(session, "CableCalculator_CableMaterialRAM");
		CableCalculator_CableUsageRAM = this.getListDatasource(session, "CableCalculator_CableUsageRAM");
		CableCalculator_PowerTypeRAM = this.getListDatasource(session, "CableCalculator_PowerTypeRAM");
		// Every control gets this mask as owner and session.realSessionID; the anonymous subclass
		// keeps a reference to the enclosing mask, so its callback reaches a subclass override at
		// render time.
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				// The qualified this selects the enclosing mask, not the anonymous label, so
				// dispatch finds the most derived override of the hook.
				return Mask_cable_calculatorStub.this.TCLabel1_processOutput(inString);
			}
		};
		label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel2_processOutput(inString);
			}
		};
		label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel3_processOutput(inString);
			}
		};
		label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel5_processOutput(inString);
			}
		};
		label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel6_processOutput(inString);
			}
		};
		label_TCLabel7 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel7", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel7_processOutput(inString);
			}
		};
		label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel4_processOutput(inString);
			}
		};
		label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel8", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.TCLabel8_processOutput(inString);
			}
		};
		edit_cable_length = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "cable_length", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.cable_length_processOutput(inString);
			}
		};
		// Besides output, comboboxes forward two more callbacks, field-name conversion and per-row
		// conversion, each to a hook named after the control.
		combobox_system_voltage = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, CableCalculator_SystemVoltageRAM, "system_voltage", "ID", "VOLTAGE", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.system_voltage_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames)
			{
				return Mask_cable_calculatorStub.this.system_voltage_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
			{
				return Mask_cable_calculatorStub.this.system_voltage_convertVirtualListRow(listRow);
			}
		};
		combobox_cable_material = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, CableCalculator_CableMaterialRAM, "cable_material", "ID", "MATERIAL", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.cable_material_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames)
			{
				return Mask_cable_calculatorStub.this.cable_material_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
			{
				return Mask_cable_calculatorStub.this.cable_material_convertVirtualListRow(listRow);
			}
		};
		combobox_cable_usage = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, CableCalculator_CableUsageRAM, "cable_usage", "ID", "USAGE", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.cable_usage_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames)
			{
				return Mask_cable_calculatorStub.this.cable_usage_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
			{
				return Mask_cable_calculatorStub.this.cable_usage_convertVirtualListRow(listRow);
			}
		};
		// Built the same way as cable_length, with no datasource and an empty initial value.
		edit_result = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "result", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.result_processOutput(inString);
			}
		};
		edit_power_usage = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "power_usage", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.power_usage_processOutput(inString);
			}
		};
		// Same wiring as the other three comboboxes, reading the power type list with columns ID
		// and TYPE.
		combobox_power_type = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, CableCalculator_PowerTypeRAM, "power_type", "ID", "TYPE", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return Mask_cable_calculatorStub.this.power_type_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames)
			{
				return Mask_cable_calculatorStub.this.power_type_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow)
			{
				return Mask_cable_calculatorStub.this.power_type_convertVirtualListRow(listRow);
			}
		};
		//}}END_INIT_CONTROLS
		
	}

//{{DECLARE_METHODS

public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

/**
 * Must be implemented by the concrete mask; nothing in this class calls it.
 */
public abstract void onCalculate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

/**
 * Returns the same fixed name for every instance unless a subclass overrides it.
 */
public String getMaskName()
{
	return "cable_calculator";
}
public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
{
	// Only the draw mode changes; nothing is inserted into the container here, so any refreshed
	// control values have to be inserted by other code.
	xmlContainer.setDrawMode("valueupdate");
}
/**
 * Identity by default: the label's text is rendered exactly as received, so "Length" stays
 * "Length" until a subclass overrides this.
 */
protected String TCLabel1_processOutput(String inString)
{
	return inString;
}
protected String TCLabel2_processOutput(String inString)
{
	return inString;
}
protected String TCLabel3_processOutput(String inString)
{
	return inString;
}
protected String TCLabel5_processOutput(String inString)
{
	return inString;
}
protected String TCLabel6_processOutput(String inString)
{
	return inString;
}
protected String TCLabel7_processOutput(String inString)
{
	return inString;
}
protected String TCLabel4_processOutput(String inString)
{
	return inString;
}
protected String TCLabel8_processOutput(String inString)
{
	return inString;
}
/**
 * Default pass-through for the cable length field; an override could, for example, turn "12" into
 * "12 m".
 */
protected String cable_length_processOutput(String inString)
{
	return inString;
}
protected String system_voltage_processOutput(String inString)
{
	return inString;
}
/**
 * Returns the same array it receives, so the combobox keeps the field names it passed in.
 */
protected String[] system_voltage_convertVirtualFieldnames(String[] fieldnames)
{
	return fieldnames;
}
/**
 * Returns the very row object it receives; an override may return a changed row or a different
 * one.
 */
protected PDAppServerListRow system_voltage_convertVirtualListRow(PDAppServerListRow listRow)
{
	return listRow;
}
protected String cable_material_processOutput(String inString)
{
	return inString;
}
protected String[] cable_material_convertVirtualFieldnames(String[] fieldnames)
{
	return fieldnames;
}
protected PDAppServerListRow cable_material_convertVirtualListRow(PDAppServerListRow listRow)
{
	return listRow;
}
protected String cable_usage_processOutput(String inString)
{
	return inString;
}
protected String[] cable_usage_convertVirtualFieldnames(String[] fieldnames)
{
	return fieldnames;
}
protected PDAppServerListRow cable_usage_convertVirtualListRow(PDAppServerListRow listRow)
{
	return listRow;
}
/**
 * Pass-through for the result field's output; a subclass that formats computed values would
 * override this hook.
 */
protected String result_processOutput(String inString)
{
	return inString;
}
protected String power_usage_processOutput(String inString)
{
	return inString;
}
protected String power_type_processOutput(String inString)
{
	return inString;
}
protected String[] power_type_convertVirtualFieldnames(String[] fieldnames)
{
	return fieldnames;
}
/**
 * Last of the per-row hooks; like the others it leaves the power type row untouched.
 */
protected PDAppServerListRow power_type_convertVirtualListRow(PDAppServerListRow listRow)
{
	return listRow;
}
//}}END_METHODS
}
