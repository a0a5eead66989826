/*
 * Declares the abstract base for the "onlineregistercompanymask" mask. The constructor loads a
 * list datasource and a record datasource from the session, then builds two labels, two buttons, a
 * company combobox bound to the list, a logo image and a comment memo. Labels, the combobox and
 * the memo are anonymous subclasses that forward output and conversion calls to protected hooks
 * returning their input unchanged, so a subclass overrides a hook to change what a control emits.
 * show and the three event handlers are abstract and left to a concrete subclass.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRecord;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLComboboxList;
import AppServer.basic.PDAppServerXMLComboboxListInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_onlineregistercompanymaskStub extends PDMaskEquivalent {
  
	//Datasources
	protected PDAppServerList WOW_WuerthCompanyList;
	protected PDAppServerRecord TCRecordDataSource1;
	
	//Controls
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLButton button_nextBtn;
	protected PDAppServerXMLComboboxList combobox_company;
	protected PDAppServerXMLLabel label_TCLabel9;
	protected PDAppServerXMLImage image_Wow_Logo_Img;
	protected PDAppServerXMLButton button_cancelBtn;
	protected PDAppServerXMLMemo memo_comment;
	
	public Mask_onlineregistercompanymaskStub(Session session, String instance) throws PDAppServerException {
		// The session must hold a FileManager under "fileManager"; it is cast and passed with the
		// instance name to the base constructor before any datasource is requested.
		super(instance, (FileManager) session.getParam("fileManager"));

		//Create Datasources
		WOW_WuerthCompanyList = getListDatasource(session, "WOW_WuerthCompanyList");
		TCRecordDataSource1 = getRecordDatasource(session, "TCRecordDataSource1");
		
		//Create Screenelements
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};
		button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "nextBtn", session.realSessionID));
		// The combobox names the list's id column and description column; all three overridden
		// methods forward to the company_ hooks, whose identity defaults leave output, field names
		// and rows untouched.
		combobox_company = new PDAppServerXMLComboboxList(new PDAppServerXMLComboboxListInfo(this, WOW_WuerthCompanyList, "company", "WUERTH_COMPANY_ID", "WUERTH_COMPANY_DESC", session.realSessionID)) {
			public String processOutput(String inString) {
				return company_processOutput(inString);
			}
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return company_convertVirtualFieldnames(fieldnames);
			}
			public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) {
				return company_convertVirtualListRow(listRow);
			}
		};
		label_TCLabel9 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel9", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel9_processOutput(inString);
			}
		};
		image_Wow_Logo_Img = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "Wow_Logo_Img", "", session.realSessionID));
		button_cancelBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cancelBtn", session.realSessionID));
		// The memo forwards processOutput to comment_processOutput; the subclass's show sets its
		// value from a mask string parameter.
		memo_comment = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "comment", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return comment_processOutput(inString);
			}
		};
	}

	/**
	 * Returns a fixed mask name, the same for every instance regardless of the instance argument.
	 */
	public String getMaskName() {
		return "onlineregistercompanymask";
	}

	/**
	 * initial show method of the mask
	 */
	@Override
	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * event handlers of the mask
	 */
	public abstract void selectCompany(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
	public abstract void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * switches the container to valueupdate draw mode
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Only switches the draw mode and inserts nothing, unlike selectCompany in the subclass,
		// which inserts the next button before setting the same mode.
		xmlContainer.setDrawMode("valueupdate");
	}

	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}

	protected String company_processOutput(String inString) {
		return inString;
	}
	/**
	 * Returns the same array instance, so callers get the input array itself unless a subclass
	 * overrides this.
	 */
	protected String[] company_convertVirtualFieldnames(String[] fieldnames) {
    	return fieldnames;
    }
    protected PDAppServerListRow company_convertVirtualListRow(PDAppServerListRow listRow) {
    	return listRow;
    }

	protected String TCLabel9_processOutput(String inString) {
		return inString;
	}

	protected String Wow_Logo_Img_processOutput(String inString) {
		return inString;
	}

	protected String comment_processOutput(String inString) {
		return inString;
	}

}
