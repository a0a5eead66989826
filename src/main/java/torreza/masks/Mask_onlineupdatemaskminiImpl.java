/*
 * Behaves exactly like the online update mask it extends and only reports "onlineupdatemaskmini"
 * as its mask name.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

public class Mask_onlineupdatemaskminiImpl extends Mask_onlineupdatemaskImpl{

	public Mask_onlineupdatemaskminiImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
	}

	@Override
	public String getMaskName() {
		return "onlineupdatemaskmini";
	}	
}
