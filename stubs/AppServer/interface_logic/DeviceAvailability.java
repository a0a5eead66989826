// Stand-in for the application-server framework's device availability: state of one device (2 free, 3 held by a mask, 1 not connected).
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;

public class DeviceAvailability {
    private int availabilityState;
    private int deviceID;
    private String deviceName;
    private String blockingMaskInstanceName;

    public DeviceAvailability(int availabilityState, int deviceID, String deviceName, String blockingMaskInstanceName) {
        this.availabilityState = availabilityState;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.blockingMaskInstanceName = blockingMaskInstanceName;
    }
    public int getAvailabilityState() throws PDAppServerException { return availabilityState; }
    /** Instance name of the mask that holds the device (state 3). */
    public String getBlockingMaskInstanceName() throws PDAppServerException { return blockingMaskInstanceName; }
    public int getDeviceID() throws PDAppServerException { return deviceID; }
    public String getDeviceName() throws PDAppServerException { return deviceName; }
}
