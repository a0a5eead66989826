/*
 * Provides the base of the ticketForm_mask mask: it passes the layout id and the session's
 * "fileManager" parameter, cast to FileManager, to the superclass, fixes the mask name and leaves
 * show abstract. valueupdate only switches the container to the "valueupdate" draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_ticketForm_maskStub extends PDMaskEquivalent {

	public Mask_ticketForm_maskStub(Session session, String maskLayoutID) throws PDAppServerException {
		super(maskLayoutID, (FileManager)session.getParam("fileManager") );
	}

	@Override
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public String getMaskName() {
		return "ticketForm_mask";
	}
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

}
