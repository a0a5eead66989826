/*
 * Shows help content from the session in an HTML viewer and closes the help dialog through the
 * application.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_helpmaskImpl extends Mask_helpmaskStub {

	public Mask_helpmaskImpl (Session pSess, String pInstance) throws PDAppServerException {
		super (pSess, pInstance);
	}

	public void show (Session pSess, Hashtable pParams, XMLDisplayPluginContainer pDispPluContainer) throws PDAppServerException {
		// Expects the session parameter "helplink_data" to hold a String array with at least one
		// element; only element 0 is displayed.
		String[] xmlHelp = (String[])pSess.getParam("helplink_data");
		html_html_info.setValue(xmlHelp[0]);
		
		pDispPluContainer.insertValue(html_html_info.show(pParams));
		pDispPluContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * The application receives this mask so it can close the dialog that holds it.
	 */
	public void closeHelp(Session pSess, Hashtable pParams, XMLDisplayPluginContainer pDispPluContainer) throws PDAppServerException {
		((WuerthAutoApplication)application).closeQuestionMaskDialog(this, pSess, pParams, pDispPluContainer);
	}


}
