/*
 * Abstract base for a help mask that holds an image node, an HTML viewer node and a close button
 * node, all built in the constructor and bound to the session's real ID. Subclasses supply show
 * and onClose. valueupdate only switches the draw mode, and any text the viewer outputs passes
 * through the overridable helpText_processOutput hook.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

public abstract class Mask_imgHelpMaskStub extends PDMaskEquivalent {
	// XML nodes
	protected PDAppServerXMLImage image_helpImg;
	protected PDAppServerXMLHTMLViewer html_helpText;
	protected PDAppServerXMLButton button_closeBtn;

	public Mask_imgHelpMaskStub(Session session, String realMaskName) throws PDAppServerException {
		// The file manager comes from the session parameters through a cast, so a value of another
		// type fails with ClassCastException before any node is built.
		super(realMaskName, (FileManager) session.getParam("fileManager"));

		// create XML node objects
		image_helpImg = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "helpImg", "", session.realSessionID));
		html_helpText = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "helpText", "", session.realSessionID)) {
			public String processOutput(String data){ return helpText_processOutput(data); }
		};
		button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn", session.realSessionID));
	}

	public abstract void show(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;
	public abstract void onClose(Session session, java.util.Hashtable params, XMLDisplayPluginContainer xmlDoc) throws PDAppServerException;

	public String getMaskName () { return "imgHelpMask"; }

	// implements valueupdate
	public void valueupdate(Session session, java.util.Hashtable params,
			XMLDisplayPluginContainer xmlDoc) throws PDAppServerException {
		xmlDoc.setDrawMode("valueupdate");
	}

	/**
	 * Returns the text unchanged by default. The viewer's processOutput override forwards here, so
	 * a subclass changes the rendered help text by overriding this hook rather than the node.
	 */
	protected String helpText_processOutput(String data) { return data; }

}
