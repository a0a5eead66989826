/*
 * Implements the company-selection mask. show disables the next button, fills the comment memo
 * from a mask string parameter and inserts the button, memo, company list and layout into the
 * container. Choosing a non-empty company re-enables next as a value update, and next or cancel
 * hands control to a callback whose name is read from mask parameters.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_onlineregistercompanymaskImpl extends Mask_onlineregistercompanymaskStub {
	/**
	 * Constructor of this class
	 */
	public Mask_onlineregistercompanymaskImpl(Session session, String instance) throws PDAppServerException {
		super(session, instance);
	}

	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	    button_nextBtn.setVisibleState("disabled");
	    memo_comment.setValue(getMaskStringParam("registration_company_text"));
	    
	    xmlContainer.insertValue(button_nextBtn.show(params));
	    xmlContainer.insertValue(memo_comment.show(params));
	    xmlContainer.insertValue(WOW_WuerthCompanyList.show(params));
	    xmlContainer.insertMask(getMaskLayout());
	}

	@Override
	public void selectCompany(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	    String selection = combobox_company.getValue();
	    // "".equals(selection) is false for null, so the null check after it still guards; for
	    // example a value of "" leaves next disabled, while "7" enables it and redraws only that
	    // button.
	    if (!"".equals(selection) && (selection != null))
	    {
	        button_nextBtn.setVisibleState("enabled");
	        xmlContainer.insertValue(button_nextBtn.show(params));
	        xmlContainer.setDrawMode("valueupdate");
	    }
	}

	@Override
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	    // The selected value is stored before the callback runs, so it is already a mask parameter
	    // when the callback executes.
	    addMaskParam("wuerth_company_id", combobox_company.getValue());
	    callbackFunction(getMaskStringParam("Mask_onlineregistercompanymaskImpl.yes_callbackfunction"), session, params, xmlContainer);
	}

	@Override
	public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	    callbackFunction(getMaskStringParam("Mask_onlineregistercompanymaskImpl.no_callbackfunction"), session, params, xmlContainer);
	}
}
