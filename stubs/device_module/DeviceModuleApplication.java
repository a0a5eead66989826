// Stand-in for an outside device module, installed through a settings folder's torreza.modules: one device that serves every device type the program asks for, with a plain content mask a type and a plain service mask.
package device_module;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDeviceProviderInterface;

public class DeviceModuleApplication extends ModuleApplication implements InternalDeviceProviderInterface {
    static final int DEVICE_ID = 1;
    static final String DEVICE_NAME = "Device stand-in";
    /** The content mask of each device type: 1 gas, 2 smoke, 3 RPM, 4 temperature, 5 EOBD exhaust test, 6 serial diagnosis. */
    private static final Class[] CONTENT_MASKS = {DeviceMask.Gas.class, DeviceMask.Smoke.class, DeviceMask.RPM.class, DeviceMask.Temp.class, DeviceMask.EOBDAU.class, DeviceMask.SerialDiagnosis.class};

    public int getDeviceID(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { return DEVICE_ID; }

    public String getDeviceName(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { return DEVICE_NAME; }

    /** The content mask of the type, opened in the session's application; null for a type it does not serve. */
    public PDMaskInformation getContentMaskInformation(int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (type < 1 || type > CONTENT_MASKS.length)
            return null;
        return new PDMaskInformation((Application) session.getParam("torreza"), CONTENT_MASKS[type - 1].getName(), DEVICE_NAME, 770, 470);
    }

    /** The service mask of the gas and smoke types; null for the others. */
    public PDMaskInformation getServiceMaskInformation(int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (type != 1 && type != 2)
            return null;
        return new PDMaskInformation((Application) session.getParam("torreza"), DeviceMask.Service.class.getName(), DEVICE_NAME, 770, 470);
    }
}
