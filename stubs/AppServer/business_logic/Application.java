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

public class Application extends AppServer.basic.PDBasicObject {
    public Application() { }
    public void callFunction(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void callbackFunction(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public PDFrameEquivalent createFrame(int p0, int p1, int p2, int p3, String p4) throws PDAppServerException { return null; }
    public Object deSerializeObject(String p0) throws PDAppServerException { return null; }
    public String generateResult(Session p0, String p1) throws PDAppServerException, AccessDeniedException { return null; }
    public PDAppServerListRow[] getAllRegistrationRows(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public Properties getAllowedModulesForOnlineUpdate(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public String getCSSFileInformation(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public CommunicationInterfaceApplication.CLIENT_INFO getClientInformation(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
    public String getConfigurationParameter(Session p0, String p1) throws PDAppServerException { return null; }
    public String getConfigurationParameter(Session p0, String p1, String p2) throws PDAppServerException { return null; }
    public long getDataExpireDate(long p0, int p1, Session p2) { return 0; }
    public ConfigurationInfo[] getDefaultConfigurationInfos() throws PDAppServerException { return null; }
    public String[][] getDefaultConfigurationMasks() { return null; }
    public InputResult getDialogInputResult() throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getDocuments(Application.MODEL p0, Session p1) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getDocuments(Application.SYSTEM p0, Session p1) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getDocumentsByType(Application.MODEL p0, int p1, Session p2) throws PDAppServerException { return null; }
    public PDFrameEquivalent getFrame(Session p0, String p1, String p2) throws PDAppServerException { return null; }
    public PDFrameEquivalent getFrame(String p0) throws PDAppServerException { return null; }
    public Application.FUNCTION_DOCUMENT[] getFunctionDocuments(Application.DOCUMENT[] p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public Application.FUNCTION_DOCUMENT[] getFunctionDocumentsByType(Application.DOCUMENT[] p0, int p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getFunctionDocumentsByTypes(Application.DOCUMENT[] p0, int[] p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException { return null; }
    public Application.FUNCTION[] getFunctions(Application.DOCUMENT[] p0, Session p1) throws PDAppServerException { return null; }
    public Application.FUNCTION[] getFunctions(Application.MODEL p0, Session p1) throws PDAppServerException { return null; }
    public String getImagePath(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public String getLabel(String p0) { return null; }
    public String getLabel(String p0, String p1) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getManufacturerDocuments(Application.MANUFACTURER p0, Session p1) throws PDAppServerException { return null; }
    public Application.MANUFACTURER[] getManufacturers(Session p0) throws PDAppServerException { return null; }
    public PDMaskEquivalent getMask(Session p0, String p1, String p2) throws PDAppServerException { return null; }
    public PDMaskEquivalent getMask(String p0) throws PDAppServerException { return null; }
    public String getMessage(int p0) { return null; }
    public String getMessage(int p0, String p1) throws PDAppServerException { return null; }
    public Application.MODEL getModelById(int p0, Session p1) throws PDAppServerException { return null; }
    public Application.DOCUMENT[] getModelDocuments(Application.MODEL p0, Session p1) throws PDAppServerException { return null; }
    public Application.MODEL[] getModels(Application.MANUFACTURER p0, Session p1) throws PDAppServerException { return null; }
    public Application.MODEL[] getModels(Application.YEAR p0, Application.CLASSIFIED_MANUFACTURER p1, Session p2) throws PDAppServerException { return null; }
    public ModuleApplication getRegisteredModuleApplication(String p0) throws PDAppServerException { return null; }
    public Vector getRegisteredModuleApplications() throws PDAppServerException { return null; }
    public Vector getRegisteredModuleApplications(Class[] p0) { return null; }
    public String getRegistrationCode(Session p0) throws PDAppServerException { return null; }
    public String getRegistrationCode(Session p0, String p1, String p2) throws PDAppServerException { return null; }
    public Application.SYSTEM getSystemById(Application.MODEL p0, int p1, Session p2) throws PDAppServerException { return null; }
    public String getSystemTypeAsString(int p0) { return null; }
    public Application.SYSTEM[] getSystems(Application.MODEL p0, Session p1) throws PDAppServerException { return null; }
    public Application.SYSTEM[] getSystemsByType(Application.MODEL p0, int p1, Session p2) throws PDAppServerException { return null; }
    public PDWindowEquivalent getWindow(Session p0, String p1, String p2) throws PDAppServerException { return null; }
    public PDWindowEquivalent getWindow(String p0) throws PDAppServerException { return null; }
    public String getWizard(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public String[] getWizardPath(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return null; }
    public void hideDialog(Object p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void hideDialog(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void hideDialog(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void hideDialogInstance(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void initVehicleData(Session p0) throws PDAppServerException {  }
    public Application.DOCUMENT[] mergeDocuments(Application.DOCUMENT[] p0) throws PDAppServerException { return null; }
    public void registerModuleApplications(String[] p0, String[] p1) {  }
    public String replaceLabels(String p0) { return null; }
    public void requestDialogStatus(String p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public boolean selectVehicle(Application.CLASSIFIED_MODEL p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return false; }
    public boolean selectVehicle(String p0, String p1, String p2, String p3, String p4, String p5, Session p6, Hashtable p7, XMLDisplayPluginContainer p8) throws PDAppServerException { return false; }
    public void sendMessage(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public String serializeObject(PDAppServerListRow[] p0) throws PDAppServerException { return null; }
    public String serializeObject(PDAppServerTreeNode p0) throws PDAppServerException { return null; }
    public String serializeObject(PDAppServerTreeNode[] p0) throws PDAppServerException { return null; }
    public String serializeObject(Object p0) throws PDAppServerException { return null; }
    public String serializeObject(String p0) throws PDAppServerException { return null; }
    public String serializeObject(String[] p0) throws PDAppServerException { return null; }
    public boolean setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException { return false; }
    public void setConfigurationParameter(Session p0, String p1, String p2) throws PDAppServerException {  }
    public void setDialogInputResult(InputResult p0) throws PDAppServerException {  }
    public void setStorageInformation(Object p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException {  }
    public void showDialog(boolean p0, boolean p1, boolean p2, String p3, String p4, String p5, Input p6, Button p7, Button p8, Button p9, Button p10, String p11, Session p12, Hashtable p13, XMLDisplayPluginContainer p14) throws PDAppServerException {  }
    public void showDialog(boolean p0, boolean p1, boolean p2, String p3, String p4, Button p5, Button p6, Button p7, Button p8, String p9, Session p10, Hashtable p11, XMLDisplayPluginContainer p12) throws PDAppServerException {  }
    public void showDialog(boolean p0, boolean p1, boolean p2, String p3, Input p4, Button p5, Button p6, Button p7, Button p8, String p9, Session p10, Hashtable p11, XMLDisplayPluginContainer p12) throws PDAppServerException {  }
    public void showDialog(boolean p0, boolean p1, String p2, String p3, String p4, Input p5, Button p6, Button p7, Button p8, Button p9, String p10, Session p11, Hashtable p12, XMLDisplayPluginContainer p13) throws PDAppServerException {  }
    public void showDialog(boolean p0, boolean p1, String p2, Input p3, Button p4, Button p5, Button p6, Button p7, String p8, Session p9, Hashtable p10, XMLDisplayPluginContainer p11) throws PDAppServerException {  }
    public void showDialog(boolean p0, String p1, String p2, String p3, Input p4, Button p5, Button p6, Button p7, Button p8, String p9, Session p10, Hashtable p11, XMLDisplayPluginContainer p12) throws PDAppServerException {  }
    public void showDialog(boolean p0, String p1, String p2, Button p3, Button p4, Button p5, Button p6, String p7, Session p8, Hashtable p9, XMLDisplayPluginContainer p10) throws PDAppServerException {  }
    public void showDialog(boolean p0, String p1, Button p2, Button p3, Button p4, Button p5, String p6, Session p7, Hashtable p8, XMLDisplayPluginContainer p9) throws PDAppServerException {  }
    public void showDialog(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void showMaskDialog(String p0, boolean p1, boolean p2, String p3, String p4, String p5, Input p6, Button p7, Button p8, Button p9, Button p10, String p11, Session p12, Hashtable p13, XMLDisplayPluginContainer p14) throws PDAppServerException {  }
    public void showMaskDialog(String p0, boolean p1, boolean p2, String p3, Input p4, Button p5, Button p6, Button p7, Button p8, String p9, Session p10, Hashtable p11, XMLDisplayPluginContainer p12) throws PDAppServerException {  }
    public void showMaskDialog(String p0, String p1, String p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException {  }
    public void showMatrixDialog(boolean p0, boolean p1, String p2, String[][] p3, boolean p4, Input p5, Button p6, Button p7, Button p8, Button p9, String p10, Session p11, Hashtable p12, XMLDisplayPluginContainer p13) throws PDAppServerException {  }
    public void updateDialogButtons(Button p0, Button p1, Button p2, Button p3, String p4, Session p5, Hashtable p6, XMLDisplayPluginContainer p7) throws PDAppServerException {  }
    public void updateDialogMessage(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void updateDialogProgressBar(int p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void updateDialogProgressBar(Input p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }
    public void updateDialogTitle(String p0, String p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException {  }

    public static class CLASSIFIED_MANUFACTURER extends MANUFACTURER {
        public CLASSIFIED_MANUFACTURER() { }
        public String getSelectedProperty(String p0, String p1) throws PDAppServerException { return null; }
    }

    public static class CLASSIFIED_MODEL extends MODEL {
        public CLASSIFIED_MODEL() { }
        public Application.IDENTIFICATION[] getIdentifications(int p0, String p1) throws PDAppServerException { return null; }
        public int getType() throws PDAppServerException { return 0; }
        public void resetModel() throws PDAppServerException {  }
    }

    public class DOCUMENT {
        public DOCUMENT() { }
        public DOCUMENT(Application p0, String p1, int p2, String p3, int p4, Application.EMPTY_SYSTEM p5) { }
        public DOCUMENT(Application.EMPTY_SYSTEM p0, String[] p1, PDMaskInformation p2) { }
        public DOCUMENT(Application.SYSTEM p0, String[] p1) { }
        public DOCUMENT(String p0, int p1, String p2, int p3, Application.SYSTEM p4) { }
        public DOCUMENT(String p0, String p1, int p2, String p3, int p4, Application.SYSTEM p5) { }
        public Application application;
        public void addProperty(int p0, String p1, String p2) throws PDAppServerException {  }
        public PDMaskInformation getContentMask(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException { return null; }
        public Object getData() throws PDAppServerException { return null; }
        public String getLink() throws PDAppServerException { return null; }
        public String getManufacturerName() throws PDAppServerException { return null; }
        public String getModelName() throws PDAppServerException { return null; }
        public String getName() { return null; }
        public Application.PROPERTY[] getProperties() throws PDAppServerException { return null; }
        public Application.PROPERTY[] getProperties(String p0) { return null; }
        public String getProperty(String p0, String p1) { return null; }
        public int getProvider() throws PDAppServerException { return 0; }
        public Application.SYSTEM getSystem() { return null; }
        public String getTitle() throws PDAppServerException { return null; }
        public int getType() { return 0; }
        public String getTypeName() { return null; }
        public Application.YEAR[] getYears() throws PDAppServerException { return null; }
        public boolean hasFunctionTypeRight(int p0) throws PDAppServerException { return false; }
        public boolean isValid() throws PDAppServerException { return false; }
        public void setData(Object p0) throws PDAppServerException {  }
        public void setSelectedFunction(Application.FUNCTION p0) throws PDAppServerException {  }
    }

    public class EMPTY_SYSTEM extends SYSTEM {
        public EMPTY_SYSTEM() { }
        public EMPTY_SYSTEM(Application p0, int p1, Session p2) { }
        public EMPTY_SYSTEM(int p0, Session p1) { }
        public EMPTY_SYSTEM(int p0, String p1, Application.DOCUMENT[] p2, Session p3) { }
    }

    public class EngineInformation {
        public EngineInformation() { }
        public EngineInformation(String p0, String p1, String p2, String p3, int p4, int p5, String p6, String p7) { }
        public String getEngineCode() { return null; }
        public String getHorsepower() { return null; }
        public String getInfo() throws PDAppServerException { return null; }
        public String getKw() { return null; }
        public String getLiter() throws PDAppServerException { return null; }
        public String getLiterAndInfo() throws PDAppServerException { return null; }
        public String getTuning() { return null; }
    }

    public class FUNCTION {
        public FUNCTION() { }
        public FUNCTION(Application.DOCUMENT p0, String p1, int p2) { }
        public Application.DOCUMENT[] getDocuments() throws PDAppServerException { return null; }
        public String getName() throws PDAppServerException { return null; }
        public String getType() throws PDAppServerException { return null; }
        public String getTypeName() throws PDAppServerException { return null; }
    }

    public class FUNCTIONS_DOCUMENT extends DOCUMENT {
        public FUNCTIONS_DOCUMENT() { }
        public Application.FUNCTION getFunction() throws PDAppServerException { return null; }
    }

    public class FUNCTION_DOCUMENT extends DOCUMENT {
        public FUNCTION_DOCUMENT() { }
        public Application.DOCUMENT[] getDocuments() throws PDAppServerException { return null; }
    }

    public static class IDENTIFICATION {
        public IDENTIFICATION() { }
        public int getSystem() throws PDAppServerException { return 0; }
        public Integer getType() throws PDAppServerException { return null; }
        public String getValue() throws PDAppServerException { return null; }
    }

    public static class MANUFACTURER {
        public MANUFACTURER() { }
        public Application.CLASSIFIED_MANUFACTURER[] getClassifiedManufacturers(Session p0) throws PDAppServerException { return null; }
        public int getId() throws PDAppServerException { return 0; }
        public String getName() throws PDAppServerException { return null; }
    }

    public static class MODEL {
        public MODEL() { }
        public void addSelectedProperty(Application.PROPERTY p0) throws PDAppServerException {  }
        public Application.CLASSIFIED_MODEL[] getClassifiedModels(Session p0) throws PDAppServerException { return null; }
        public int getEndYear() throws PDAppServerException { return 0; }
        public int getId() throws PDAppServerException { return 0; }
        public Application.MANUFACTURER getManufacturer() throws PDAppServerException { return null; }
        public String getManufacturerName() throws PDAppServerException { return null; }
        public String getName() throws PDAppServerException { return null; }
        public String getSelectedProperty(String p0, String p1) throws PDAppServerException { return null; }
        public int getStartYear() throws PDAppServerException { return 0; }
    }

    public static class NON_VISIBLE_DOCUMENT {
        public NON_VISIBLE_DOCUMENT() { }
    }

    public class PROPERTY {
        public PROPERTY() { }
        public PROPERTY(Application.DOCUMENT p0, int p1, String p2, String p3) { }
        public String getName() throws PDAppServerException { return null; }
        public int getType() throws PDAppServerException { return 0; }
        public String getValue() { return null; }
    }

    public static class PROVIDER {
        public PROVIDER() { }
        public static int AC_CAR;
        public static int AC_TRUCK;
        public static int AD_TD_CAR;
        public static int GENERAL_DATA;
        public static int RAC;
        public static int SERVICE_RECEPTION;
        public static int SIMPLE_DOC_LINK;
        public static int WOW_CONTENT_DATA;
    }

    public static class SYSTEM {
        public SYSTEM() { }
        public Application.DOCUMENT[] getDocuments() throws PDAppServerException { return null; }
        public int getId() throws PDAppServerException { return 0; }
        public Application.MODEL getModel() throws PDAppServerException { return null; }
        public String getName() { return null; }
        public int getType() { return 0; }
        public String getTypeName() { return null; }
    }

    public static class YEAR {
        public YEAR() { }
        public YEAR(int p0) { }
        public static Application.YEAR ALL_YEARS;
        public int compareTo(Application.YEAR p0) { return 0; }
        public String getYear() throws PDAppServerException { return null; }
    }
}
