/*
 * Declares the abstract base for the version module overview mask: it creates the RAM list data
 * source and the mask's labels and list, and leaves show and selectRow to the subclass. Each
 * component is an anonymous subclass whose hooks forward to protected methods, and by default
 * these return their input unchanged. A subclass therefore changes one component's output by
 * overriding only its matching method. The constructor must finish before subclass field
 * initialisers that read these fields run, which Java's construction order ensures.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_version_module_overviewStub
extends PDMaskEquivalent
{
	// Data Sources
	protected PDAppServerList WOW_VersionOverviewRAMList;

	// GUI Components
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel2;
	/**
	 * The subclass sets these three labels in show: the installed version, the last online update
	 * and the last CD update.
	 */
	protected PDAppServerXMLLabel label_version;
	protected PDAppServerXMLLabel label_lastOnlineUpdate;
	protected PDAppServerXMLLabel label_lastCDUpdate;
	protected PDAppServerXMLLabel label_TCLabel8;
	protected PDAppServerXMLLabel label_TCLabel9;
	protected PDAppServerXMLLabel label_TCLabel10;
	/**
	 * Bound to the RAM list data source, so the rows inserted into that list are the rows it
	 * shows.
	 */
	protected PDAppServerXMLList list_versions;

	/**
	 * Renders the mask; the subclass fills the data source and inserts the components and the
	 * layout into the container.
	 */
	public abstract void show (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Handles the choice of a list row; the subclass reads the chosen id from list_versions.
	 */
	public abstract void selectRow (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public Mask_version_module_overviewStub( Session session, String instance ) throws PDAppServerException
	{
		// The file manager comes from the session's fileManager parameter, and the cast throws if
		// that parameter holds another type.
		super( instance, (FileManager)session.getParam( "fileManager" ) );

		// Init Data Sources
		WOW_VersionOverviewRAMList = getListDatasource( session, "WOW_VersionOverviewRAMList" );

		// Init Gui Components
		label_TCLabel3 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel3", "",session.realSessionID) ) {
			// Each label sends its output through its own protected hook, e.g. the version label
			// through version_processOutput, so hooks can be overridden one at a time.
			public String processOutput( String inString )
			{
				return TCLabel3_processOutput( inString );
			}
		};
		label_TCLabel4 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel4", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return TCLabel4_processOutput( inString );
			}
		};
		label_TCLabel2 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel2", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return TCLabel2_processOutput( inString );
			}
		};
		label_version = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "version", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return version_processOutput( inString );
			}
		};
		label_lastOnlineUpdate = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "lastOnlineUpdate", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return lastOnlineUpdate_processOutput( inString );
			}
		};
		label_lastCDUpdate = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "lastCDUpdate", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return lastCDUpdate_processOutput( inString );
			}
		};
		label_TCLabel8 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel8", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return TCLabel8_processOutput( inString );
			}
		};
		label_TCLabel9 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel9", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return TCLabel9_processOutput( inString );
			}
		};
		label_TCLabel10 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel10", "",session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return TCLabel10_processOutput( inString );
			}
		};
		// Shows the data source's rows keyed by MODULE_ID, with the MODULE_DESC and VERSION_NR
		// columns. Its three hooks forward to the versions_ methods below.
		list_versions = new PDAppServerXMLList( new PDAppServerXMLListInfo( this, WOW_VersionOverviewRAMList, "versions", "MODULE_ID", new String[] { "MODULE_DESC", "VERSION_NR" }, 40,session.realSessionID) ) {
			public String processOutput( String inString )
			{
				return versions_processOutput( inString );
			}

			public String[] convertVirtualFieldnames( String[] fieldnames )
			{
				return versions_convertVirtualFieldnames( fieldnames );
			}

			public PDAppServerListRow convertVirtualListRow( PDAppServerListRow listRow )
			{
				return versions_convertVirtualListRow( listRow );
			}
		};
	}

	// Other Methods	
	public String getMaskName( )
	{
		// The mask name is fixed and does not depend on the instance name passed to the
		// constructor.
		return "version_module_overview";
	}

	public void valueupdate( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException
	{
		// Inserts no values and only sets the draw mode to valueupdate.
		xmlContainer.setDrawMode( "valueupdate" );
	}

	// OutputWrapper Methods
	protected String TCLabel3_processOutput( String inString )
	{
		return inString;
	}

	protected String TCLabel4_processOutput( String inString )
	{
		return inString;
	}

	protected String TCLabel2_processOutput( String inString )
	{
		return inString;
	}

	protected String version_processOutput( String inString )
	{
		return inString;
	}

	protected String lastOnlineUpdate_processOutput( String inString )
	{
		return inString;
	}

	protected String lastCDUpdate_processOutput( String inString )
	{
		return inString;
	}

	protected String TCLabel8_processOutput( String inString )
	{
		return inString;
	}

	protected String TCLabel9_processOutput( String inString )
	{
		return inString;
	}

	protected String TCLabel10_processOutput( String inString )
	{
		return inString;
	}

	protected String versions_processOutput( String inString )
	{
		// Like the label hooks, the list's output passes through unchanged unless a subclass
		// overrides this.
		return inString;
	}

	// ColumnWrapperMethods
	protected String[] versions_convertVirtualFieldnames( String[] fieldnames )
	{
		// Returns the same array, not a copy, so changes made to the result also change the
		// caller's array.
		return fieldnames;
	}

	// ListRowWrapperMethods
	protected PDAppServerListRow versions_convertVirtualListRow( PDAppServerListRow listRow )
	{
		// Returns the same row object, so each row is shown as it was inserted.
		return listRow;
	}
}
