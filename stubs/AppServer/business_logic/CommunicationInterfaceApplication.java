package AppServer.business_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.*;
import AppServer.display_logic.*;
import AppServer.interface_logic.*;
import AppServer.interface_logic.content.*;
import AppServer.enums.*;
import AppServer.factories.*;
import wow.basic.dialog.*;
import wow_group.logging.*;
import navigationmenu.MenuPunkt;
import searchable_components.*;

public class CommunicationInterfaceApplication {
    public CommunicationInterfaceApplication() { }
    public static String getDisplayMenuIconPathForActualOrderManagement(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public static void resetCommunicationInterfaces() throws PDAppServerException {  }
    public void startCommunicationInterfaceApplicationDrivers(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }

    public static class CLIENT_INFO {
        public CLIENT_INFO() { }
        public String CITY;
        public String CITYCODE;
        public String NAME1;
        public String NAME2;
        public String NR;
        public String STREET;
        public String TITLE;
    }

    public static class SYSTEM_INFO {
        public SYSTEM_INFO() { }
        public Variation[] getSerialDiagnosisVariations(boolean p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    }
}
