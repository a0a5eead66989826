/*
 * Base for the yes/no dialog mask: the constructor builds a message memo and yes and no buttons,
 * binding each to this mask and the session's real session id. The memo is an anonymous subclass
 * that forwards processOutput to messagesmemo_processOutput, which returns the text unchanged
 * unless a subclass overrides it. show, onYes and onNo are abstract and left to a subclass, while
 * valueupdate only sets the container's draw mode.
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

public abstract class Mask_yesnodialogmaskStub extends PDMaskEquivalent {

	protected PDAppServerXMLMemo memo_messagesmemo;
	protected PDAppServerXMLButton button_yesBtn;
	protected PDAppServerXMLButton button_noBtn;

	public Mask_yesnodialogmaskStub(final Session session, final String instancename) throws PDAppServerException {
		// The "fileManager" session parameter is cast to FileManager, so a value of another type
		// makes the constructor throw ClassCastException.
		super( instancename, (FileManager)session.getParam("fileManager") );

		memo_messagesmemo = new PDAppServerXMLMemo( new PDAppServerXMLMemoInfo( this, null, "messagesmemo", "", session.realSessionID ) ){public String processOutput(String a_text){return messagesmemo_processOutput( a_text );}};
		button_yesBtn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo( this, "yesBtn", session.realSessionID ) );
		button_noBtn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo( this, "noBtn", session.realSessionID ) );
	}

	abstract public void show(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onYes(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onNo(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;

	public String getMaskName() {
		return "yesnodialogmask";
	}

	public void valueupdate(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		xmlContainer.setDrawMode("valueupdate");
		return;
	}

	protected String messagesmemo_processOutput(String a_text){return a_text;}
}
