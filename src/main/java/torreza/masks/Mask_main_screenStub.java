/*
 * Abstract base for the main screen mask. The constructor loads four list providers from the
 * session, then builds five labels, a focus button and three comboboxes bound to those providers.
 * Each label and combobox is an anonymous node subclass whose output and conversion calls forward
 * to protected hooks on this mask, and these hooks pass data through unchanged by default.
 * Subclasses supply the fourteen event handlers, and valueupdate only switches the XML document
 * into valueupdate draw mode.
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
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

public abstract class Mask_main_screenStub extends PDMaskEquivalent {
	// Providers for Lists
	protected PDAppServerList WOW_Manufacturers;
	protected PDAppServerList WOW_Liters;
	protected PDAppServerList WOW_Models;
	protected PDAppServerList WOW_Years2;

	// XML nodes
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_version;
	protected PDAppServerXMLLabel label_line2;
	protected PDAppServerXMLLabel label_line1;
	protected PDAppServerXMLLabel label_line3;
	protected PDAppServerXMLButton button_focusBtn;
	protected PDAppServerXMLComboboxList combobox_manufacturer;
	protected PDAppServerXMLComboboxList combobox_model;
	protected PDAppServerXMLComboboxList combobox_year;

	public Mask_main_screenStub(Session session, String realMaskName) throws PDAppServerException {
		// realMaskName goes to the superclass as given, while getMaskName always reports the fixed
		// name, so the two can differ. The file manager is read from the session parameters and
		// cast, which throws ClassCastException if another type is stored there.
		super(realMaskName, (FileManager) session.getParam("fileManager"));

		// get Provider for Lists
		WOW_Manufacturers = getListDatasource(session, "WOW_Manufacturers");
		WOW_Liters = getListDatasource(session, "WOW_Liters");
		WOW_Models = getListDatasource(session, "WOW_Models");
		// The providers must be fetched before the comboboxes are built, because each combobox
		// info object reads its provider field at construction. Moved below, those fields would
		// still be null when passed in.
		WOW_Years2 = getListDatasource(session, "WOW_Years2");

		// create XML node objects
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
			// The anonymous subclass sends processOutput to a hook method on the enclosing mask. A
			// subclass of this stub changes what the label outputs by overriding the hook, and the
			// node itself stays the same.
			public String processOutput(String data){ return TCLabel1_processOutput(data); }
		};
		label_version = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "version", "", session.realSessionID)) {
			public String processOutput(String data){ return version_processOutput(data); }
		};
		label_line2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line2", "", session.realSessionID)) {
			public String processOutput(String data){ return line2_processOutput(data); }
		};
		label_line1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line1", "", session.realSessionID)) {
			public String processOutput(String data){ return line1_processOutput(data); }
		};
		label_line3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "line3", "", session.realSessionID)) {
			public String processOutput(String data){ return line3_processOutput(data); }
		};
		// The button gets no processOutput override, and its info takes no list or default text,
		// so nothing in this class adjusts its output.
		button_focusBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "focusBtn", session.realSessionID));
		// The manufacturer combobox is bound to the WOW_Manufacturers provider with the column
		// names "ID" and "NAME". Its output, field-name conversion and row conversion each forward
		// to the matching manufacturer_ hook.
		combobox_manufacturer = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Manufacturers, "manufacturer", "ID", "NAME", session.realSessionID)) {
			public String processOutput(String data){ return manufacturer_processOutput(data); }
			public String[] convertVirtualFieldnames(String[] realFields){ return manufacturer_convertVirtualFieldnames(realFields);} 
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow row){ return manufacturer_convertVirtualListRow(row); }
		};
		// Same wiring as the manufacturer combobox, but it reads from WOW_Models and forwards to
		// the model_ hooks.
		combobox_model = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Models, "model", "ID", "NAME", session.realSessionID)) {
			public String processOutput(String data){ return model_processOutput(data); }
			public String[] convertVirtualFieldnames(String[] realFields){ return model_convertVirtualFieldnames(realFields);} 
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow row){ return model_convertVirtualListRow(row); }
		};
		// Unlike the other two comboboxes, the year combobox passes "YEAR" rather than "NAME" as
		// its second column name, and it reads from WOW_Years2.
		combobox_year = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_Years2, "year", "ID", "YEAR", session.realSessionID)) {
			public String processOutput(String data){ return year_processOutput(data); }
			public String[] convertVirtualFieldnames(String[] realFields){ return year_convertVirtualFieldnames(realFields);} 
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow row){ return year_convertVirtualListRow(row); }
		};
	}

	public abstract void show(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	/**
	 * Every handler takes the same session, request parameters and XML document container, and the
	 * concrete subclass must implement all of them before the mask can be instantiated.
	 */
	public abstract void onManufacturer(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onModel(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void logout(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onConfiguration(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onOnlineUpdate(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onHelp(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onInterfaceSelection(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onStorage(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onYear(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onBug(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onLiter(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void startQuickCheck(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void showProgramInformations(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;

	/**
	 * Fixed mask name. The brarolin variant of this screen returns "main_screen_brarolin" instead.
	 */
	public String getMaskName () { return "main_screen"; }

	// implements valueupdate
	public void valueupdate(Session session, java.util.Hashtable params,
			XMLDisplayPluginContainer xmlDoc) throws PDAppServerException {
		// Only the draw mode is set here. No node values are changed, so any value refresh depends
		// on what the caller or a subclass does with the document afterwards.
		xmlDoc.setDrawMode("valueupdate");
	}

	/**
	 * The label hooks return their input, so by default each label renders its data exactly as
	 * supplied.
	 */
	protected String TCLabel1_processOutput(String data) { return data; }
	protected String version_processOutput(String data) { return data; }
	protected String line2_processOutput(String data) { return data; }
	protected String line1_processOutput(String data) { return data; }
	protected String line3_processOutput(String data) { return data; }

	protected String manufacturer_processOutput(String data) { return data; }
	/**
	 * Returns the same array instance it received, so the combobox sees the real field names
	 * without a copy.
	 */
	protected String[] manufacturer_convertVirtualFieldnames(String[] realFields) { return realFields; }
	/**
	 * Returns the row object itself, unmodified, so list rows reach the combobox as the provider
	 * delivered them.
	 */
	protected PDAppServerListRow manufacturer_convertVirtualListRow(PDAppServerListRow row){ return row; }

	protected String model_processOutput(String data) { return data; }
	protected String[] model_convertVirtualFieldnames(String[] realFields) { return realFields; }
	protected PDAppServerListRow model_convertVirtualListRow(PDAppServerListRow row){ return row; }

	protected String year_processOutput(String data) { return data; }
	protected String[] year_convertVirtualFieldnames(String[] realFields) { return realFields; }
	/**
	 * The year hooks mirror the manufacturer and model defaults: output, field names and rows all
	 * pass through untouched unless a subclass overrides them.
	 */
	protected PDAppServerListRow year_convertVirtualListRow(PDAppServerListRow row){ return row; }

}
