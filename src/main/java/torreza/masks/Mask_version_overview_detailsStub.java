/*
 * Declares the widgets of the "version_overview_details" mask and wires them up in the
 * constructor: two labels, an image, three buttons and a combobox whose entries come from the
 * "WOW_VersionOverviewDetailsRAMList" list datasource. The labels and the combobox are anonymous
 * subclasses that pass their output and row conversion to protected hooks. Those hooks return
 * their input unchanged until a subclass overrides them. The display, navigation, close and
 * selection handlers are abstract, so a concrete subclass supplies them, while valueupdate only
 * switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_version_overview_detailsStub extends PDMaskEquivalent {

	protected PDAppServerList WOW_VersionOverviewDetailsRAMList;
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLImage image_TCImage1;
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLButton button_prev_btn;
	protected PDAppServerXMLButton button_next_btn;
	protected PDAppServerXMLButton button_closeBtn;
	protected PDAppServerXMLComboboxList combobox_update;

	public Mask_version_overview_detailsStub(final Session session, final String instancename) throws PDAppServerException {
		super( instancename, (FileManager)session.getParam("fileManager") );

		// The list datasource is fetched before the combobox is built because the combobox info
		// below takes it as its source, with "ID" and "TEXT" named as its columns.
		WOW_VersionOverviewDetailsRAMList = getListDatasource( session, "WOW_VersionOverviewDetailsRAMList" );
		// The anonymous subclass sends processOutput to TCLabel1_processOutput at call time, so a
		// subclass override of that hook takes effect even though the label is built here in the
		// superclass constructor.
		label_TCLabel1 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel1", "", session.realSessionID ) ){public String processOutput(String a_text){return TCLabel1_processOutput( a_text );}};
		image_TCImage1 = new PDAppServerXMLImage( new PDAppServerXMLImageInfo( this, null, "TCImage1", "", session.realSessionID ) );
		label_TCLabel2 = new PDAppServerXMLLabel( new PDAppServerXMLLabelInfo( this, null, "TCLabel2", "", session.realSessionID ) ){public String processOutput(String a_text){return TCLabel2_processOutput( a_text );}};
		button_prev_btn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo( this, "prev_btn", session.realSessionID ) );
		button_next_btn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo( this, "next_btn", session.realSessionID ) );
		button_closeBtn = new PDAppServerXMLButton( new PDAppServerXMLButtonInfo( this, "closeBtn", session.realSessionID ) );
		// Three methods are forwarded here (output text, field-name conversion and row
		// conversion), each to the matching update_ hook defined at the bottom of the class.
		combobox_update = 
			new PDAppServerXMLComboboxList( 
				new PDAppServerXMLComboboxListInfo( this, WOW_VersionOverviewDetailsRAMList, "update", "ID", "TEXT", session.realSessionID )
			){
				public String processOutput(String a_text){return update_processOutput( a_text );}
				public String[] convertVirtualFieldnames(String[] a_text){return update_convertVirtualFieldnames( a_text );}
				public PDAppServerListRow convertVirtualListRow(PDAppServerListRow a_row){return update_convertVirtualListRow( a_row );}
			};
	}

	abstract public void show(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onNext(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onPrev(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void onClose(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;
	abstract public void selectValue(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException;

	public String getMaskName() {
		return "version_overview_details";
	}

	public void valueupdate(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
		// Only the draw mode is changed to "valueupdate"; no widget output is inserted into the
		// container here.
		xmlContainer.setDrawMode("valueupdate");
		return;
	}

	/**
	 * The default hooks return their argument as is, so without overrides the labels and the
	 * combobox pass text, field names and rows through unchanged.
	 */
	protected String TCLabel1_processOutput(String a_text){return a_text;}
	protected String TCLabel2_processOutput(String a_text){return a_text;}
	protected String update_processOutput(String a_text){return a_text;}
	protected String[] update_convertVirtualFieldnames( final String[] a_text ){return a_text;}
	protected PDAppServerListRow update_convertVirtualListRow(final PDAppServerListRow a_row){return a_row;}
}
