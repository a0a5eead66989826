// Stand-in for the application-server framework's permission positions: where a right sits in the permission table.
package AppServer.business_logic;

public class ArrayPos {
    public static ArrayPos AC_AND_TRUCK_DIAGNOSIS_MODULE = new ArrayPos(0, 0);
    public static ArrayPos AD_TD_MODULE = new ArrayPos(0, 1);
    public static ArrayPos AIRCON_TARGET_DATA = new ArrayPos(0, 2);
    public static ArrayPos EOBD_CODES2 = new ArrayPos(0, 3);
    public static ArrayPos EOBD_MODULE = new ArrayPos(0, 4);
    public static ArrayPos FAKTURA_MODULE = new ArrayPos(0, 5);
    public static ArrayPos KAMM_AW_MODULE = new ArrayPos(0, 6);
    public static ArrayPos SELF_DIAGNOSIS = new ArrayPos(0, 7);
    public static ArrayPos SERVICE_MODULE = new ArrayPos(0, 8);
    public static ArrayPos SERVICE_RECEPTION_DATA = new ArrayPos(0, 9);
    public static ArrayPos SERVICE_RECEPTION_DATA_KAMM = new ArrayPos(0, 10);
    public static ArrayPos SERVICE_RECEPTION_MODULE = new ArrayPos(0, 11);
    public static ArrayPos WERBAS_CONNECT_MODULE = new ArrayPos(0, 12);
    public static ArrayPos WOW_COOLIUS2700PC_MODULE = new ArrayPos(0, 13);

    private int array;
    private int pos;
    private ArrayPos[] modules = new ArrayPos[0];

    private ArrayPos(int array, int pos) {
        this.array = array;
        this.pos = pos;
    }

    public int getArray() { return array; }

    public int getPos() { return pos; }

    /** The module positions this position depends on; none. */
    public ArrayPos[] getModules() { return modules; }

    /** The position of a right of the provider's vehicle data: one for the provider in the array of its level (1 vehicle, 2 system, 3 document, 4 function). */
    public static ArrayPos[] getArrayPos(int provider, int vehicleType) { return new ArrayPos[]{new ArrayPos(1, provider)}; }

    public static ArrayPos[] getArrayPos(int provider, int vehicleType, int systemType) { return new ArrayPos[]{new ArrayPos(2, provider)}; }

    public static ArrayPos[] getArrayPos(int provider, int vehicleType, int systemType, int documentType) { return new ArrayPos[]{new ArrayPos(3, provider)}; }

    public static ArrayPos[] getArrayPos(int provider, int vehicleType, int systemType, int documentType, int functionType) { return new ArrayPos[]{new ArrayPos(4, provider)}; }
}
