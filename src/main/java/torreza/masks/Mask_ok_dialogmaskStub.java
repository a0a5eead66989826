/*
 * Declares the controls of the OK dialog: a message memo built with no datasource and a single yes
 * button, both bound to this mask and the session's realSessionID. The memo's output passes
 * through messagesmemo_processOutput, which returns it unchanged unless a subclass overrides it.
 * show and onYes are left to the subclass, which fills the memo and reacts to the button.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_ok_dialogmaskStub
	extends PDMaskEquivalent {

	protected PDAppServerXMLMemo memo_messagesmemo;

	protected PDAppServerXMLButton button_yesBtn;

	public Mask_ok_dialogmaskStub(Session session, String instance) throws PDAppServerException {
		// The base class receives the FileManager stored in the session under "fileManager".
		super(instance, (FileManager)session.getParam("fileManager"));
		memo_messagesmemo =
			new PDAppServerXMLMemo(
				new PDAppServerXMLMemoInfo(
					this,
					null,
					"messagesmemo",
					"",
					session.realSessionID)) {

				public String processOutput(String inString) {
					return messagesmemo_processOutput(inString);
				}
			};
		button_yesBtn =
			new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(
					this,
					"yesBtn",
					session.realSessionID));
	}

	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onYes(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public String getMaskName() {
		return "ok_dialogmask";
	}

	/**
	 * Only sets the draw mode; no control values are inserted here.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Default hook that passes the memo's text through as it is.
	 */
	protected String messagesmemo_processOutput(String inString) {
		return inString;
	}

}
