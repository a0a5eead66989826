// Stand-in for the outside device module's masks: a content mask a device type that holds and releases the device through the framework's device handler, and a plain service mask.
package device_module;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalDeviceHandler;
import AppServer.interface_logic.*;

/** Shows the device's state; onStart holds the device for this mask, onStop releases it. */
public class DeviceMask extends PDMaskEquivalent {
    private final PDAppServerXMLLabel state;

    public DeviceMask(Session session, String instance) {
        super(instance, null);
        state = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "state", "", session.realSessionID));
    }

    public String getMaskName() { return "device"; }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        showState(session, params, xmlContainer);
        xmlContainer.insertMask(getMaskLayout());
    }

    public void onStart(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        InternalDeviceHandler.getInstance(application).blockDevice(DeviceModuleApplication.DEVICE_ID, instance, instance, session, params, xmlContainer);
        showState(session, params, xmlContainer);
        xmlContainer.setDrawMode("valueupdate");
    }

    public void onStop(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        InternalDeviceHandler.getInstance(application).unBlockDevice(DeviceModuleApplication.DEVICE_ID, instance, session, params, xmlContainer);
        showState(session, params, xmlContainer);
        xmlContainer.setDrawMode("valueupdate");
    }

    /** "free", "in use by <mask instance>" or "not connected", after the device's name. */
    private void showState(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        DeviceAvailability availability = InternalDeviceHandler.getInstance(application).getDeviceAvailability(DeviceModuleApplication.DEVICE_ID, session, params, xmlContainer);
        String text = availability.getAvailabilityState() == 2 ? "free" : availability.getAvailabilityState() == 3 ? "in use by " + availability.getBlockingMaskInstanceName() : "not connected";
        state.setValue(DeviceModuleApplication.DEVICE_NAME + ": " + text);
        xmlContainer.insertValue(state.show(params));
    }

    public static class Gas extends DeviceMask implements InternalDeviceGasRequestInterface {
        public Gas(Session session, String instance) { super(session, instance); }
    }

    public static class Smoke extends DeviceMask implements InternalDeviceSmokeRequestInterface {
        public Smoke(Session session, String instance) { super(session, instance); }
    }

    public static class RPM extends DeviceMask implements InternalDeviceRPMRequestInterface {
        public RPM(Session session, String instance) { super(session, instance); }
    }

    public static class Temp extends DeviceMask implements InternalDeviceTempRequestInterface {
        public Temp(Session session, String instance) { super(session, instance); }
    }

    public static class EOBDAU extends DeviceMask implements InternalDeviceEOBDAURequestInterface {
        public EOBDAU(Session session, String instance) { super(session, instance); }
    }

    public static class SerialDiagnosis extends DeviceMask implements InternalDeviceSerialDiagnosisRequestInterface {
        public SerialDiagnosis(Session session, String instance) { super(session, instance); }
    }

    /** The service mask of the gas and smoke types: a plain mask. */
    public static class Service extends PDMaskEquivalent implements InternalDeviceGasServiceInterface, InternalDeviceSmokeServiceInterface {
        public Service(Session session, String instance) { super(instance, null); }

        public String getMaskName() { return "device_service"; }
    }
}
