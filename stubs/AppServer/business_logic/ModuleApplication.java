// Stand-in for the application-server framework's module application: the application part of an installed module.
package AppServer.business_logic;

import AppServer.basic.*;

public class ModuleApplication {
    /** The module name the application was registered under (Application.registerModuleApplications). */
    String moduleName;

    public ModuleApplication() { }

    /** No module licence exists here: every check refuses (PDMaskEquivalent.PERMISSION_ACCESS_DENIED). */
    public int checkPermission(Session session, String permissionCode, String function) throws PDAppServerException { return 0; }

    /** Rows of {path, mask class, instance, ...} for the available-data view; none by default. */
    public String[][] getAvailabledataMask(Session session) throws PDAppServerException { return new String[0][]; }

    public String[][] getCustomInterfaceSelectionMask(Session session) throws PDAppServerException { return new String[0][]; }

    public String getModuleAppString() throws PDAppServerException { return moduleName; }

    public boolean isCommunicationInterfaceApplication() throws PDAppServerException { return this instanceof CommunicationInterfaceApplication; }
}
