package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * This mask has no widgets and no data sources, so a subclass only has to render its layout.
 */
public abstract class Mask_main_screen_emptyStub extends PDMaskEquivalent {

	public Mask_main_screen_emptyStub(Session session, String instance)
			throws PDAppServerException {
		// The session parameter "fileManager" must hold a FileManager, or this cast throws.
		super(instance, (FileManager) session.getParam("fileManager"));
	}
	
	/**
	 * Diese Methode wird vom Framework normalerweise im Rahmen onRequest() aufgerufen und stellt die FCT mit den entsprechenden Maskenwerten dar}
	 */
	public abstract void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Returns the MaskName as a String. Will be used to find the right language-ini and the related templates.
	 */
	public String getMaskName(){return "main_screen_empty";}

	/**
	 * Wird vom Framework im Rahmen von onRequest() oder onEvent() dann aufgerufen, wenn NUR die PDAppServerListBoxCombos der Seite hinsichtlich ihres Umfangs GEAENDERT wurden (also die Werte *im Umfang* hinzugekommen/weggefallen sind) 
	 * und Werte *bestehender* Felder zu veraendern wären.
	 */
	 
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	// Only the draw mode is set, because there are no fields here to update.
	xmlContainer.setDrawMode("valueupdate");
	}

}
