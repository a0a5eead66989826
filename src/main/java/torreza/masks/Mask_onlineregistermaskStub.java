/*
 * Base for the registration mask: it builds the controls once per mask instance and leaves the
 * event handlers abstract for a subclass. The constructor passes the file manager from the session
 * parameter "fileManager" to the base mask and looks up two record data sources by name. It then
 * creates three buttons, two labels, an image and an HTML viewer, each bound to this mask, a
 * control name and the session's real session ID. The labels and the HTML viewer pass their output
 * through overridable hooks.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLHTMLViewer;
import AppServer.basic.PDAppServerXMLHTMLViewerInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_onlineregistermaskStub extends PDMaskEquivalent
{
	protected PDAppServerRecord WOW_RegistrationRecord;
	protected PDAppServerRecord TCRecordDataSource1;
	protected PDAppServerXMLButton button_nextBtn;
	protected PDAppServerXMLLabel label_TCLabel9;
	protected PDAppServerXMLImage image_Wow_Logo_Img;
	protected PDAppServerXMLLabel label_TCLabel8;
	protected PDAppServerXMLButton button_cancelBtn;
	protected PDAppServerXMLHTMLViewer html_comment_html;
	protected PDAppServerXMLButton button_readyBtn;
	
	public Mask_onlineregistermaskStub(Session a_realSession, String maskID) throws PDAppServerException
	{
		// The session must already hold a FileManager under "fileManager"; if it holds another
		// type, the cast throws a ClassCastException.
		super(maskID, (FileManager) a_realSession.getParam("fileManager"));
		WOW_RegistrationRecord  = this.getRecordDatasource(a_realSession, "WOW_RegistrationRecord");
		TCRecordDataSource1  = this.getRecordDatasource(a_realSession, "TCRecordDataSource1");
		button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "nextBtn", a_realSession.realSessionID));
		// Anonymous subclass, so processOutput calls the protected hook on this mask; a subclass
		// changes the displayed text by overriding TCLabel9_processOutput instead of subclassing
		// the label.
		label_TCLabel9 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel9", "", a_realSession.realSessionID))
		{
			@Override public String processOutput(String p_strValue)
			{
				return TCLabel9_processOutput(p_strValue);
			}

		};
		image_Wow_Logo_Img = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "Wow_Logo_Img", "", a_realSession.realSessionID));

		label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel8", "", a_realSession.realSessionID))
		{
			@Override public String processOutput(String p_strValue)
			{
				return TCLabel8_processOutput(p_strValue);
			}

		};
		button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", a_realSession.realSessionID));
		// The HTML viewer is wired the same way; the registration mask sets its value directly,
		// and the default hook passes it through unchanged.
		html_comment_html = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "comment_html", "", a_realSession.realSessionID))
		{
			@Override public String processOutput(String p_strValue)
			{
				return comment_html_processOutput(p_strValue);
			}

		};
		button_readyBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "readyBtn", a_realSession.realSessionID));

	}
	
	
	public String getMaskName() 
	{
	  // Fixed name for this mask, independent of the mask ID passed to the constructor.
	  return "onlineregistermask";
	}

	/**
	 * The subclass must supply the rendering and the next, ready and cancel behaviour.
	 */
	public abstract void show(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException;
	public abstract void onNext(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException;
	public abstract void onReady(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException;
	public abstract void onCancel(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException;

	public void valueupdate(Session a_realSession, Hashtable params, XMLDisplayPluginContainer p_XMLMain) throws PDAppServerException
	{
		// Default handler that only switches to value-update drawing; a request routed here
		// inserts nothing itself.
		p_XMLMain.setDrawMode("valueupdate");
	}
	
    /**
     * The default output hooks return the value unchanged; override one to format a control's
     * output.
     */
    protected String TCLabel9_processOutput(java.lang.String p_strValue)
    {
      return(p_strValue);
    }
  
    protected String Wow_Logo_Img_processOutput(java.lang.String p_strValue)
    {
      return(p_strValue);
    }
  
    protected String TCLabel8_processOutput(java.lang.String p_strValue)
    {
      return(p_strValue);
    }
  
    protected String comment_html_processOutput(java.lang.String p_strValue)
    {
      return(p_strValue);
    }

}
