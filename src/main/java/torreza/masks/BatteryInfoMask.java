/*
 * Turns a battery document into a loaded web-page mask. It fetches the otd_mask mask from the
 * application, builds a page address from the screen's edit_vrm value, and hands that address to
 * the mask before returning it.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

class BatteryInfoMask extends PDMaskInformation {
	private final BatteryDocument owner;
	BatteryInfoMask(BatteryDocument o, Application application, String file_classic, String file_xp,
			int size_x, int size_y) {
		super(application, file_classic, file_xp, size_x, size_y);
		this.owner = o;
	}
	@Override
	public PDMaskEquivalent getMaskInstance(String id, Session caller, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The cast assumes getMask returns an instance of the class whose name is passed as the
		// second argument.
		Mask_otd_maskImpl mask = (Mask_otd_maskImpl) this.owner.screen.getApplication().getMask(caller, Mask_otd_maskImpl.class.getName(), "otd_mask");
		
		// The entered value is URL-encoded and appended as the VR query parameter.
		String search;
		try {
			// String.valueOf turns a null field value into the text "null", so the encoder always
			// receives a string.
			search = URLEncoder.encode(String.valueOf(this.owner.screen.edit_vrm.getValue()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch exists only to satisfy the
			// checked exception.
			throw new IllegalStateException(e);
		}
		
		String url = "http://www.roadsideshop.example/patrol.aspx?VR="+search;
		mask.setPage(url);
		return mask;
	}

}
