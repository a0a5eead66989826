/*
 * Provides the widgets and event entry points for the "yearselectionmask" screen, which subclasses
 * complete by implementing show and yearSelected. The constructor looks up the two list
 * datasources by name from the session, then builds a year listbox over WOW_Years and a label. The
 * listbox takes YEARS_ID as its key column and YEARS_DESC as its text column. Each widget's
 * processOutput forwards its rendered text to an overridable hook. valueupdate only switches the
 * output container into "valueupdate" draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLListboxList;
import AppServer.basic.PDAppServerXMLListboxListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_yearselectionmaskStub extends PDMaskEquivalent
{
  protected PDAppServerList WOW_DiagnosisProtocolSelection;
  protected PDAppServerList WOW_Years;
  protected PDAppServerXMLListboxList listbox_year;
	protected PDAppServerXMLLabel label_TCLabel2;


  public Mask_yearselectionmaskStub(Session session, String instancePostFix) throws PDAppServerException
	{
    // The session parameter "fileManager" must hold a FileManager; any other type fails this cast
    // with a ClassCastException.
    super(instancePostFix, ((FileManager)session.getParam("fileManager")));
		WOW_DiagnosisProtocolSelection = getListDatasource(session,  "WOW_DiagnosisProtocolSelection");
		WOW_Years = getListDatasource(session,  "WOW_Years");
    
		// WOW_Years has to be assigned above before this line runs, because the listbox info
		// captures it here; reordering would bind the listbox to null.
		listbox_year = new PDAppServerXMLListboxList(new PDAppServerXMLListboxListInfo(this, WOW_Years, "year", "YEARS_ID", "YEARS_DESC", session.realSessionID)) {
			public String processOutput(String s) { return Mask_yearselectionmaskStub.this.year_processOutput(s); }
		};
		label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)) {
			public String processOutput(String s) { return Mask_yearselectionmaskStub.this.TCLabel2_processOutput(s); }
		};
	}
	
	public String getMaskName()
	{
		return "yearselectionmask";
	}
	
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void yearSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Both hooks return their input unchanged, so rendering is unaltered unless a subclass
	 * overrides them.
	 */
	protected String year_processOutput(String s)
	{
	    return s;
	}
  
	protected String TCLabel2_processOutput(String s)
	{
	    return s;
	}
}
