/*
 * Produces the connector-location mask for a connector document and hands it the model currently
 * selected on the main screen.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class ConnectorInfoMask extends PDMaskInformation {
	private final ConnectorDocument owner;
	ConnectorInfoMask(ConnectorDocument o, Application application, String file_classic, String file_xp,
			int size_x, int size_y) {
		super(application, file_classic, file_xp, size_x, size_y);
		this.owner = o;
	}
	@Override
	public PDMaskEquivalent getMaskInstance(String id, Session caller, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		Mask_connector_locationImpl mask = (Mask_connector_locationImpl) this.owner.screen.getApplication().getMask(caller, Mask_connector_locationImpl.class.getName(), "main_connector_locationmask");
		// The model is read at the moment the mask is requested, so it is whatever selectedModel
		// holds now. Other callers check that field for null, so it can be null when no vehicle is
		// chosen.
		mask.setModel(this.owner.screen.selectedModel);
		return mask;
	}

}
