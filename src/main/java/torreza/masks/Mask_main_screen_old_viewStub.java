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

import java.util.Hashtable;

/**
 * Builds the data lists, two labels, one button and three combo boxes, and leaves every user
 * action abstract. Output text and row mapping go through protected hooks whose defaults pass
 * values through unchanged.
 */
public abstract class Mask_main_screen_old_viewStub extends PDMaskEquivalent {
	/**
	 * These lists are fetched once per mask instance in the constructor, and nothing in this class
	 * reloads them.
	 */
	protected PDAppServerList WOW_Manufacturers;
	protected PDAppServerList WOW_Liters;
	protected PDAppServerList WOW_Models;
	protected PDAppServerList WOW_Years2;
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_version;
	protected PDAppServerXMLButton button_focusBtn;
	protected PDAppServerXMLComboboxList combobox_manufacturer;
	protected PDAppServerXMLComboboxList combobox_model;
	protected PDAppServerXMLComboboxList combobox_year;

	public Mask_main_screen_old_viewStub(Session session, String instance)
			throws PDAppServerException {
		// The session parameter "fileManager" must hold a FileManager, or this cast throws before
		// any list or widget is built.
		super(instance, (FileManager) session.getParam("fileManager"));
		// The lists must be fetched before the combo boxes are built. Each combo box info reads
		// these fields while it is constructed, so moving these lines below would pass it null.
		this.WOW_Manufacturers = getListDatasource(session,
				"WOW_Manufacturers");
		this.WOW_Liters = getListDatasource(session, "WOW_Liters");
		this.WOW_Models = getListDatasource(session, "WOW_Models");
		this.WOW_Years2 = getListDatasource(session, "WOW_Years2");
		// Both labels forward processOutput to an outer hook, so a subclass changes label text by
		// overriding TCLabel1_processOutput or version_processOutput.
		this.label_TCLabel1 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this,null,"TCLabel1","",session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_old_viewStub.this.TCLabel1_processOutput(inString);
				}
			};
		this.label_version = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this,null,"version","",session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_old_viewStub.this.version_processOutput(inString);
				}
			};
		this.button_focusBtn = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"focusBtn",session.realSessionID));
		// This box binds WOW_Manufacturers with "ID" as the key column and "NAME" as the shown
		// text. Both names must match fields of that list.
		this.combobox_manufacturer = new PDAppServerXMLComboboxList(
				new PDAppServerXMLComboboxListInfo(this, this.WOW_Manufacturers, "manufacturer", "ID", "NAME", session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_old_viewStub.this.manufacturer_processOutput(inString);
				}
				// The default hook returns the very array it receives, not a copy. A caller that
				// changes the result therefore changes its input too.
				public String[] convertVirtualFieldnames(String[] fieldnames) {
					return Mask_main_screen_old_viewStub.this.manufacturer_convertVirtualFieldnames(fieldnames);
				}
				// Row conversion delegates through the outer instance, so a subclass overriding
				// manufacturer_convertVirtualListRow affects this box without touching the box
				// itself.
				public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
					return Mask_main_screen_old_viewStub.this.manufacturer_convertVirtualListRow(listRow);
				}
			};
		// This box binds WOW_Models with the same "ID" and "NAME" columns as the manufacturer box.
		this.combobox_model = new PDAppServerXMLComboboxList(
				new PDAppServerXMLComboboxListInfo(this, this.WOW_Models, "model", "ID", "NAME", session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_old_viewStub.this.model_processOutput(inString);
				}
				public String[] convertVirtualFieldnames(String[] fieldnames) {
					return Mask_main_screen_old_viewStub.this.model_convertVirtualFieldnames(fieldnames);
				}
				public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
					return Mask_main_screen_old_viewStub.this.model_convertVirtualListRow(listRow);
				}
			};
		// The year box reads WOW_Years2 and shows its "YEAR" column, unlike the other two boxes,
		// which show "NAME".
		this.combobox_year = new PDAppServerXMLComboboxList(
				new PDAppServerXMLComboboxListInfo(this, this.WOW_Years2, "year", "ID", "YEAR", session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_old_viewStub.this.year_processOutput(inString);
				}
				// This has the same pass-through default as the other boxes: field names and rows
				// come back unchanged unless a subclass overrides the year hooks.
				public String[] convertVirtualFieldnames(String[] fieldnames) {
					return Mask_main_screen_old_viewStub.this.year_convertVirtualFieldnames(fieldnames);
				}
				public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
					return Mask_main_screen_old_viewStub.this.year_convertVirtualListRow(listRow);
				}
			};
	}

	/**
	 * Diese Methode wird vom Framework normalerweise im Rahmen onRequest()
	 * aufgerufen und stellt die FCT mit den entsprechenden Maskenwerten dar}
	 */
	public abstract void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onManufacturer-Button
	 */
	public abstract void onManufacturer(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onModel-Button
	 */
	public abstract void onModel(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the logout-Button
	 */
	public abstract void logout(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onConfiguration-Button
	 */
	public abstract void onConfiguration(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onOnlineUpdate-Button
	 */
	public abstract void onOnlineUpdate(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onHelp-Button
	 */
	public abstract void onHelp(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onInterfaceSelection-Button
	 */
	public abstract void onInterfaceSelection(Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onStorage-Button
	 */
	public abstract void onStorage(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onYear-Button
	 */
	public abstract void onYear(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onBug-Button
	 */
	public abstract void onBug(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onLiter-Button
	 */
	public abstract void onLiter(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the focusBtn-Button
	 */
	public abstract void startQuickCheck(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onProgramInformations-Button
	 */
	public abstract void showProgramInformations(Session session,
			Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onVIN-Button
	 */
	public abstract void onVIN(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Returns the MaskName as a String. Will be used to find the right
	 * language-ini and the related templates.
	 */
	public String getMaskName() {
		return "main_screen_old_view";
	}

	/**
	 * Wird vom Framework im Rahmen von onRequest() oder onEvent() dann
	 * aufgerufen, wenn NUR die PDAppServerListBoxCombos der Seite hinsichtlich
	 * ihres Umfangs GEAENDERT wurden (also die Werte *im Umfang*
	 * hinzugekommen/weggefallen sind) und Werte *bestehender* Felder zu
	 * veraendern wären.
	 */

	public void valueupdate(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// This only switches the draw mode. No layout or list contents are inserted here.
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Implementiert den Aufbau der output-Strings bei dem Objekt "label_TCLabel1"
	 */
	protected String TCLabel1_processOutput(String inString) {return inString;}
	/**
	 * Implementiert den Aufbau der output-Strings bei dem Objekt "label_version"
	 */
	protected String version_processOutput(String inString) {return inString;}
	/**
	 * Implementiert den Aufbau der output-Strings bei dem Objekt "combobox_manufacturer"
	 */
	protected String manufacturer_processOutput(String inString) {return inString;}
	/**
	* Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt. In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	*/
	protected String[] manufacturer_convertVirtualFieldnames(String[] fieldnames) {return fieldnames;}
	/**
	 * Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. 
	 * Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt.
	 * In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	 */
	protected PDAppServerListRow manufacturer_convertVirtualListRow(PDAppServerListRow listRow) {return listRow;}
	/**
	 * Implementiert den Aufbau der output-Strings bei dem Objekt "combobox_model"
	 */
	protected String model_processOutput(String inString) {return inString;}
	/**
	* Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt. In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	*/
	protected String[] model_convertVirtualFieldnames(String[] fieldnames) {return fieldnames;}
	/**
	 * Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. 
	 * Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt.
	 * In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	 */
	protected PDAppServerListRow model_convertVirtualListRow(PDAppServerListRow listRow) {return listRow;}
	/**
	 * Implementiert den Aufbau der output-Strings bei dem Objekt "combobox_year"
	 */
	protected String year_processOutput(String inString) {return inString;}
	/**
	* Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt. In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	*/
	protected String[] year_convertVirtualFieldnames(String[] fieldnames) {return fieldnames;}
	/**
	 * Übersetzt ggf. noch bestimmte Feldbezeichnungen für Eigenschaften aus der Datenbank in Feldbezeichnungen der Maske. 
	 * Nur über den Umweg werden gefüllte Werte der Datenquelle auch wirklich in die entsprechenden Maskeninhalte gefüllt.
	 * In der Regel sind Datenquelle und Maske hier ein und dasselbe, deshalb ist das im Default wirkungslos.
	 */
	protected PDAppServerListRow year_convertVirtualListRow(PDAppServerListRow listRow) {return listRow;}
}
