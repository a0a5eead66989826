// Stand-in for the application-server framework's module application of a communication interface (device drivers, order management).
package AppServer.business_logic;

import java.util.Hashtable;
import AppServer.basic.*;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

/** No interface drivers exist on this machine: nothing is started and no variations are found. */
public class CommunicationInterfaceApplication extends ModuleApplication {
    /** The menu icon of the running order management; "" as none runs. */
    public static String getDisplayMenuIconPathForActualOrderManagement(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return ""; }

    public static void resetCommunicationInterfaces() throws PDAppServerException { }

    public void startCommunicationInterfaceApplicationDrivers(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { }

    public static class CLIENT_INFO {
        public String CITY;
        public String CITYCODE;
        public String NAME1;
        public String NAME2;
        public String NR;
        public String STREET;
        public String TITLE;
    }

    public static class SYSTEM_INFO {
        public Variation[] getSerialDiagnosisVariations(boolean p0, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return new Variation[0]; }
    }
}
