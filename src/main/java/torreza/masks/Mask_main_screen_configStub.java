package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_main_screen_configStub extends PDMaskEquivalent {
	protected PDAppServerXMLLabel label_version;
	protected PDAppServerXMLButton button_registration;
	protected PDAppServerXMLButton button_configuration;
	protected PDAppServerXMLButton button_update;

	public Mask_main_screen_configStub(Session session, String instance)
			throws PDAppServerException {
		// The FileManager is taken from the session parameter "fileManager". A value of another
		// type makes this cast throw before any widget is built.
		super(instance, (FileManager) session.getParam("fileManager"));
		// The anonymous subclass forwards processOutput to version_processOutput. Subclasses
		// change the version text by overriding that hook, not by replacing the label.
		this.label_version = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this,null,"version","",session.realSessionID)
				) {
				public String processOutput(String inString) {
					return Mask_main_screen_configStub.this.version_processOutput(inString);
				}
			};
		this.button_registration = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"registration",session.realSessionID));
		this.button_configuration = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"configuration",session.realSessionID));
		this.button_update = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"update",session.realSessionID));
	}

	/**
	 * Diese Methode wird vom Framework normalerweise im Rahmen onRequest()
	 * aufgerufen und stellt die FCT mit den entsprechenden Maskenwerten dar
	 */
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the onRegistration-Button
	 */
	public abstract void onRegistration(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onConfiguration-Button
	 */
	public abstract void onConfiguration(Session session, Hashtable params,	XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Action which is called if the user clicks on the
	 * onOnlineUpdate-Button
	 */
	public abstract void onOnlineUpdate(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Returns the MaskName as a String. Will be used to find the right
	 * language-ini and the related templates.
	 */
	public String getMaskName() {
		return "main_screen_config";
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
		// This only switches the draw mode. No layout or values are inserted, so the page is
		// expected to exist already.
		xmlContainer.setDrawMode("valueupdate");
	}


	/**
	* Implementiert den Aufbau der output-Strings bei dem Objekt "label_version"
	*/
	protected String version_processOutput(String inString) {return inString;}
}
