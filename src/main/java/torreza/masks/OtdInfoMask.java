/*
 * Returns the otd_mask mask loaded with a fixed page address. The owning document's data is read
 * as a CLASSIFIED_MODEL, and that cast fails if the document holds anything else.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class OtdInfoMask extends PDMaskInformation {
	private final OtdDocument owner;
	OtdInfoMask(OtdDocument o, Application application, String file_classic, String file_xp,
			int size_x, int size_y) {
		super(application, file_classic, file_xp, size_x, size_y);
		this.owner = o;
	}
	@Override
	public PDMaskEquivalent getMaskInstance(String id, Session caller, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// The mask is requested with the same class and name that BatteryInfoMask uses.
		Mask_otd_maskImpl mask = (Mask_otd_maskImpl) this.owner.screen.getApplication().getMask(caller, Mask_otd_maskImpl.class.getName(), "otd_mask");
		
		
		Application.CLASSIFIED_MODEL _model = (Application.CLASSIFIED_MODEL) this.owner.getData();
		
		String url = "http://www.originalteile-direkt.de/";
		url = "http://shop.originalteile-direkt.de/demo_wow_static_object.php?2";
		mask.setPage(url);
		return mask;
	}

}
