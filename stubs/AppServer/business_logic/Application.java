// Stand-in for the application-server framework's application: request dispatch, the masks, frames and windows of a session, texts, settings, module applications, dialogs and the vehicle data, read by its content data provider from root_dir/data/vehicles.txt.
package AppServer.business_logic;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import AppServer.basic.*;
import AppServer.display_logic.*;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import wow.basic.dialog.*;

/**
 * A request names "maskInstance.method" or an application "method", each taking (Session,
 * Hashtable params, XMLDisplayPluginContainer). Labels, messages and settings are the files
 * labels.properties, messages.properties and configuration.properties of the folder in the system
 * property root_dir.
 */
public class Application extends AppServer.basic.PDBasicObject {
    /** Framework use: while a mask, frame or window is constructed, {its application, the registry it joins}. */
    public static final ThreadLocal<Object[]> constructing = new ThreadLocal<Object[]>();

    private static final String DIALOG_MASK = "torreza.masks.Mask_dialogImpl";
    private static final String DEFAULT_DIALOG_MASK = "torreza.masks.Mask_defaultDialogImpl";

    private final Hashtable masks = new Hashtable();
    private final Hashtable frames = new Hashtable();
    private final Hashtable windows = new Hashtable();
    private final Vector moduleApplications = new Vector();
    private final Hashtable textFiles = new Hashtable();
    private InputResult dialogInputResult;
    private CommunicationInterfaceApplication.CLIENT_INFO clientInformation;

    public Application() { }

    // ---- dispatch ----

    public String generateResult(Session session, String xml) throws PDAppServerException, AccessDeniedException {
        XMLDisplayPluginContainer xmlContainer = new XMLDisplayPluginContainer(session);
        String function = getXMLAttribute(xml, "APPLICATION.FUNCTION", "name");
        if (function == null)
            throw new PDAppServerException("unknown function: null");
        int dot = function.indexOf('.');
        if (dot > 0 && getMask(function.substring(0, dot)) == null)
            throw new PDAppServerException("unknown function: " + function);
        callbackFunction(function, session, getXMLParameterList(xml, "APPLICATION.PARAMS", "name"), xmlContainer);
        return xmlContainer.getXMLString();
    }

    /** Calls "instance.method" or the application's "method"; a null or empty function calls nothing. */
    public void callbackFunction(String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (function == null || "".equals(function))
            return;
        int dot = function.indexOf('.');
        callFunction(dot < 0 ? null : function.substring(0, dot), function.substring(dot + 1), session, params, xmlContainer);
    }

    /**
     * Calls method(Session, Hashtable, XMLDisplayPluginContainer) of the mask registered under
     * instance, or of the application when instance is null or empty. A mask first gets every param
     * named after one of its controls as that control's value.
     */
    public void callFunction(String instance, String method, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        String function = instance == null || "".equals(instance) ? method : instance + "." + method;
        Object target = this;
        if (instance != null && !"".equals(instance)) {
            PDMaskEquivalent mask = getMask(instance);
            if (mask == null) {
                // A call from the program to a mask that is not open does nothing.
                log(session.realSessionID, "Application", "callFunction", 2, "no mask for " + function);
                return;
            }
            for (Enumeration keys = params == null ? null : params.keys(); keys != null && keys.hasMoreElements();) {
                Object key = keys.nextElement();
                Object control = mask.objectHash.get(key);
                if (control instanceof PDAppServerControlObject && params.get(key) instanceof String)
                    ((PDAppServerControlObject) control).setValue((String) params.get(key));
            }
            target = mask;
            int dot = method.indexOf('.');
            if (dot > 0) {
                // "control.FUNCTION_x" is a handler of one of the mask's controls.
                target = mask.objectHash.get(method.substring(0, dot));
                method = method.substring(dot + 1);
                if (target == null)
                    throw new PDAppServerException("unknown function: " + function);
            }
        }
        Method handler;
        try {
            handler = target.getClass().getMethod(method, Session.class, Hashtable.class, XMLDisplayPluginContainer.class);
        } catch (NoSuchMethodException ex) {
            throw new PDAppServerException("unknown function: " + function);
        }
        invoke(target, handler, session, params, xmlContainer);
    }

    private static Object invoke(Object target, Method method, Object... args) throws PDAppServerException {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw failure(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw failure(ex);
        }
    }

    /** A PDAppServerException as it is, unchecked ones rethrown, any other wrapped. */
    private static PDAppServerException failure(Throwable cause) {
        if (cause instanceof PDAppServerException)
            return (PDAppServerException) cause;
        if (cause instanceof RuntimeException)
            throw (RuntimeException) cause;
        if (cause instanceof Error)
            throw (Error) cause;
        return new PDAppServerException(String.valueOf(cause));
    }

    // ---- masks, frames and windows ----

    /** The mask registered under instance if it is of that class, else a new one; null when the class is not there. */
    public PDMaskEquivalent getMask(Session session, String className, String instance) throws PDAppServerException {
        return (PDMaskEquivalent) get(masks, session, className, instance);
    }

    public PDMaskEquivalent getMask(String instance) throws PDAppServerException { return instance == null ? null : (PDMaskEquivalent) masks.get(instance); }

    public PDFrameEquivalent getFrame(Session session, String className, String instance) throws PDAppServerException {
        return (PDFrameEquivalent) get(frames, session, className, instance);
    }

    public PDFrameEquivalent getFrame(String instance) throws PDAppServerException { return instance == null ? null : (PDFrameEquivalent) frames.get(instance); }

    public PDWindowEquivalent getWindow(Session session, String className, String instance) throws PDAppServerException {
        return (PDWindowEquivalent) get(windows, session, className, instance);
    }

    public PDWindowEquivalent getWindow(String instance) throws PDAppServerException { return instance == null ? null : (PDWindowEquivalent) windows.get(instance); }

    /** The object registered under instance if it is of that class, else a new one made with its (Session, String) constructor. */
    private Object get(Hashtable registry, Session session, String className, String instance) throws PDAppServerException {
        Object registered = registry.get(instance);
        if (registered != null && registered.getClass().getName().equals(className))
            return registered;
        Class type;
        try {
            type = ComponentLoader.loadClass(className);
        } catch (PDAppServerException ex) {
            log(session == null ? 0 : session.realSessionID, "Application", "get", 3, ex.getMessage());
            return null;
        }
        Object[] before = constructing.get();
        constructing.set(new Object[]{this, registry});
        try {
            Object created = type.getConstructor(Session.class, String.class).newInstance(session, instance);
            registry.put(instance, created);
            return created;
        } catch (InvocationTargetException ex) {
            throw failure(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw failure(ex);
        } finally {
            constructing.set(before);
        }
    }

    /** A plain frame named name (its instance name too), registered under it. */
    public PDFrameEquivalent createFrame(final int left, final int top, final int frameWidth, final int frameHeight, final String name) throws PDAppServerException {
        Object[] before = constructing.get();
        constructing.set(new Object[]{this, frames});
        try {
            PDFrameEquivalent frame = new PDFrameEquivalent(name, null) {
                {
                    x = left;
                    y = top;
                    width = frameWidth;
                    height = frameHeight;
                }

                public String getFrameName() { return name; }
            };
            frames.put(name, frame);
            return frame;
        } finally {
            constructing.set(before);
        }
    }

    /** A plain window named name (its instance name too) with that title, registered under it; the first flag makes it modal. */
    public PDWindowEquivalent createWindow(final int left, final int top, final int windowWidth, final int windowHeight, boolean modal, boolean p5, boolean p6, boolean p7, boolean p8, int p9, final String windowTitle, final String name) throws PDAppServerException {
        Object[] before = constructing.get();
        constructing.set(new Object[]{this, windows});
        try {
            PDWindowEquivalent window = new PDWindowEquivalent(name, null) {
                {
                    x = left;
                    y = top;
                    width = windowWidth;
                    height = windowHeight;
                    title = windowTitle;
                }

                public String getWindowName() { return name; }
            };
            window.setModal(modal);
            windows.put(name, window);
            return window;
        } finally {
            constructing.set(before);
        }
    }

    // ---- texts ----

    /** The text of "#KEY#" from labels.properties; the key without the #'s when there is none. */
    public String getLabel(String label) {
        String key = labelKey(label);
        return texts("labels").getProperty(key, key);
    }

    public String getLabel(String label, String defaultValue) throws PDAppServerException { return texts("labels").getProperty(labelKey(label), defaultValue); }

    private static String labelKey(String label) {
        if (label == null)
            return "";
        if (label.startsWith("#"))
            label = label.substring(1);
        return label.endsWith("#") ? label.substring(0, label.length() - 1) : label;
    }

    /** Replaces every #KEY# in the text by its label. */
    public String replaceLabels(String text) {
        if (text == null)
            return null;
        Matcher label = Pattern.compile("#(\\w+)#").matcher(text);
        StringBuffer out = new StringBuffer();
        while (label.find())
            label.appendReplacement(out, Matcher.quoteReplacement(getLabel(label.group())));
        label.appendTail(out);
        return out.toString();
    }

    /** The message of that number from messages.properties; "" when there is none. */
    public String getMessage(int number) { return texts("messages").getProperty(String.valueOf(number), ""); }

    public String getMessage(int number, String defaultText) throws PDAppServerException { return texts("messages").getProperty(String.valueOf(number), defaultText); }

    // ---- configuration ----

    /** The stored setting; "" when it is not set. */
    public String getConfigurationParameter(Session session, String key) throws PDAppServerException { return getConfigurationParameter(session, key, ""); }

    public String getConfigurationParameter(Session session, String key, String defaultValue) throws PDAppServerException {
        return texts("configuration").getProperty(key, defaultValue);
    }

    /** Stores the setting (null removes it) and writes configuration.properties. */
    public void setConfigurationParameter(Session session, String key, String value) throws PDAppServerException {
        Properties configuration = texts("configuration");
        if (value == null)
            configuration.remove(key);
        else
            configuration.setProperty(key, value);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(textFile("configuration")), StandardCharsets.UTF_8)) {
            configuration.store(out, null);
        } catch (IOException ex) {
            throw new PDAppServerException("configuration not written: " + ex.getMessage());
        }
    }

    private static File textFile(String name) { return new File(System.getProperty("root_dir", "."), name + ".properties"); }

    /** root_dir/name.properties, read once (UTF-8); empty when the file is not there. */
    private Properties texts(String name) {
        Properties texts = (Properties) textFiles.get(name);
        if (texts == null) {
            texts = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(textFile(name)), StandardCharsets.UTF_8)) {
                texts.load(in);
            } catch (IOException ex) {
                log(0, "Application", "texts", 3, "not read: " + textFile(name));
            }
            textFiles.put(name, texts);
        }
        return texts;
    }

    /** A style element with the CSS file's content; "" when it cannot be read. */
    public String getCSSFileInformation(String path, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        try {
            return "<style type=\"text/css\">" + new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8) + "</style>";
        } catch (Exception ex) {
            return "";
        }
    }

    // ---- module applications ----

    /** Registers the module applications whose classes are there, under their module names; missing ones are skipped. */
    public void registerModuleApplications(String[] classNames, String[] moduleNames) {
        for (int i = 0; classNames != null && i < classNames.length; i++) {
            try {
                ModuleApplication application = (ModuleApplication) ComponentLoader.loadClass(classNames[i]).getConstructor().newInstance();
                application.moduleName = moduleNames[i];
                moduleApplications.add(application);
            } catch (Exception | LinkageError ex) {
                log(0, "Application", "registerModuleApplications", 2, "module application not loaded: " + classNames[i]);
            }
        }
    }

    public Vector getRegisteredModuleApplications() throws PDAppServerException { return new Vector(moduleApplications); }

    /** The module applications that implement every one of the interfaces. */
    public Vector getRegisteredModuleApplications(Class[] interfaces) {
        Vector found = new Vector();
        next:
        for (Object application : moduleApplications) {
            for (Class type : interfaces)
                if (!type.isInstance(application))
                    continue next;
            found.add(application);
        }
        return found;
    }

    public ModuleApplication getRegisteredModuleApplication(String moduleName) throws PDAppServerException {
        for (Object application : moduleApplications)
            if (((ModuleApplication) application).moduleName.equals(moduleName))
                return (ModuleApplication) application;
        return null;
    }

    // ---- serialization: the controls' codec, both ways ----

    public String serializeObject(Object object) throws PDAppServerException {
        try {
            return PDAppServerControlObject.encode(object);
        } catch (IllegalArgumentException ex) {
            throw new PDAppServerException("not serializable: " + ex.getMessage());
        }
    }

    public String serializeObject(String text) throws PDAppServerException { return serializeObject((Object) text); }

    public String serializeObject(String[] texts) throws PDAppServerException { return serializeObject((Object) texts); }

    public String serializeObject(PDAppServerListRow[] rows) throws PDAppServerException { return serializeObject((Object) rows); }

    public String serializeObject(PDAppServerTreeNode node) throws PDAppServerException { return serializeObject((Object) node); }

    public String serializeObject(PDAppServerTreeNode[] nodes) throws PDAppServerException { return serializeObject((Object) nodes); }

    public Object deSerializeObject(String text) throws PDAppServerException {
        return text == null ? null : new PDAppServerControlObject().deSerializeObject(text);
    }

    // ---- dialogs: the masks torreza.masks.Mask_dialogImpl ("dialog") and Mask_defaultDialogImpl ("defaultDialog") ----

    /** A dialog over the mask parent with an HTML text. */
    public void showMaskDialog(String parent, boolean block, boolean closeAfterUserAction, String html, Input input, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        dialog(parent, block, closeAfterUserAction, null, null, null, html, null, false, input, new Button[]{button1, button2, button3, button4}, callback, session, params, xmlContainer);
    }

    /** A dialog over the mask parent with title, image and message. */
    public void showMaskDialog(String parent, boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, Input input, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        dialog(parent, block, closeAfterUserAction, title, imagePath, message, null, null, false, input, new Button[]{button1, button2, button3, button4}, callback, session, params, xmlContainer);
    }

    /** The default dialog over the mask parent, showing the frame control's page. */
    public void showMaskDialog(String parent, String callback, String frameControlReference, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        PDMaskEquivalent dialog = getMask(session, DEFAULT_DIALOG_MASK, "defaultDialog");
        if (dialog == null)
            throw new PDAppServerException("dialog mask missing: " + DEFAULT_DIALOG_MASK);
        dialog.addMaskParam("iframe", frameControlReference);
        dialog.addMaskParam("callback", callback);
        dialog.showInternalMaskWindow(parent, -1, -1, 500, 350, session, params, xmlContainer);
    }

    public void showDialog(boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, Input input, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        showMaskDialog(null, block, closeAfterUserAction, title, imagePath, message, input, button1, button2, button3, button4, callback, session, params, xmlContainer);
    }

    public void showDialog(boolean block, boolean closeAfterUserAction, String html, Input input, Button button1, Button button2, Button button3, Button button4, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        showMaskDialog(null, block, closeAfterUserAction, html, input, button1, button2, button3, button4, callback, session, params, xmlContainer);
    }

    /** Fills the dialog mask, opens it in a window over parent and sends all its values. */
    private void dialog(String parent, boolean block, boolean closeAfterUserAction, String title, String imagePath, String message, String html, String[][] matrix, boolean firstRowIsHeader, Input input, Button[] buttons, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        PDMaskEquivalent dialog = getMask(session, DIALOG_MASK, "dialog");
        if (dialog == null)
            throw new PDAppServerException("dialog mask missing: " + DIALOG_MASK);
        set(dialog, "setBlock", boolean.class, block);
        set(dialog, "setCloseAfterUserAction", boolean.class, closeAfterUserAction);
        set(dialog, "setShowWizard", boolean.class, html != null);
        set(dialog, "setTitle", String.class, title);
        set(dialog, "setInput", Input.class, input);
        for (int i = 0; i < buttons.length; i++) {
            set(dialog, "setBtn" + (i + 1), Button.class, buttons[i]);
            dialog.addMaskParam("button" + (i + 1), buttons[i]);
        }
        dialog.addMaskParam("callback", callback);
        dialog.addMaskParam("html", html);
        dialog.addMaskParam("message", message);
        dialog.addMaskParam("imagePath", imagePath);
        dialog.addMaskParam("matrix", matrix);
        dialog.addMaskBoolParam("firstRowIsHeader", firstRowIsHeader);
        dialog.setInternalMaskCallBackInterface(new InternalMaskCallBackInterface() {
            public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
                hideDialogInstance("dialog", null, session, params, xmlContainer);
            }

            public void onShow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { }
        }, session, params, xmlContainer);
        dialog.showInternalMaskWindow(parent, -1, -1, 500, 350, session, params, xmlContainer);
        update(dialog, "updateMask", session, params, xmlContainer);
    }

    /** Calls a setter of the dialog mask. */
    private static void set(Object mask, String setter, Class type, Object value) throws PDAppServerException {
        try {
            invoke(mask, mask.getClass().getMethod(setter, type), value);
        } catch (NoSuchMethodException ex) {
            throw failure(ex);
        }
    }

    /** Calls an update method (Session, Hashtable, XMLDisplayPluginContainer) of the open dialog mask. */
    private static void update(Object dialog, String method, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        try {
            invoke(dialog, dialog.getClass().getMethod(method, Session.class, Hashtable.class, XMLDisplayPluginContainer.class), session, params, xmlContainer);
        } catch (NoSuchMethodException ex) {
            throw failure(ex);
        }
    }

    /** Closes the dialog, then calls the callback. */
    public void hideDialog(String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        hideDialogInstance("dialog", callback, session, params, xmlContainer);
    }

    /** Closes the default dialog of the interface instance, then calls the callback. */
    public void hideDialog(String callback, String interfaceInstance, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        hideDialogInstance("defaultDialog", callback, session, params, xmlContainer);
    }

    /** Closes the dialog mask registered under instance, then calls the callback. */
    public void hideDialogInstance(String instance, String callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        PDMaskEquivalent dialog = getMask(instance);
        if (dialog != null)
            dialog.closeInternalMaskWindow(session, params, xmlContainer);
        callbackFunction(callback, session, params, xmlContainer);
    }

    public InputResult getDialogInputResult() throws PDAppServerException { return dialogInputResult; }

    public void setDialogInputResult(InputResult result) throws PDAppServerException { dialogInputResult = result; }

    /** A message to the user over the mask parent. */
    public void sendMessage(String parent, String message, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        xmlContainer.insertValue("<MESSAGE mask_instance=\"" + parent + "\">" + convertToXMLString(message) + "</MESSAGE>");
    }

    // ---- client, storage, registration ----

    public CommunicationInterfaceApplication.CLIENT_INFO getClientInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return clientInformation; }

    public boolean setClientInformation(CommunicationInterfaceApplication.CLIENT_INFO information, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        clientInformation = information;
        return true;
    }

    public void setStorageInformation(Object information, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { }

    /** No registration exists on this machine: "". */
    public String getRegistrationCode(Session session) throws PDAppServerException { return ""; }

    public String getRegistrationCode(Session session, String oldClientNr, String contactName) throws PDAppServerException { return ""; }

    public PDAppServerListRow[] getAllRegistrationRows(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return new PDAppServerListRow[0]; }

    public Properties getAllowedModulesForOnlineUpdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return new Properties(); }

    public ConfigurationInfo[] getDefaultConfigurationInfos() throws PDAppServerException { return new ConfigurationInfo[0]; }

    // ---- vehicle data: the content data provider reads root_dir/data/vehicles.txt; every query goes through the rights checks ----

    /** Each right needs a registration, which the application checks; the framework grants none. */
    public boolean hasVehicleRight(int provider, int vehicleType) { return false; }

    public boolean hasSystemRight(int provider, int vehicleType, int systemType) { return false; }

    public boolean hasDocumentRight(int provider, int vehicleType, int systemType, int documentType) { return false; }

    public boolean hasFunctionRight(int provider, int vehicleType, int systemType, int documentType, int functionType) { return false; }

    private ContentData contentData;

    /** Reads the data file again. */
    public void initVehicleData(Session session) throws PDAppServerException { contentData = new ContentData(); }

    private synchronized ContentData data() {
        if (contentData == null)
            contentData = new ContentData();
        return contentData;
    }

    private boolean allowed(MODEL model) { return hasVehicleRight(PROVIDER.WOW_CONTENT_DATA, model.type); }

    private boolean allowed(SYSTEM system) { return allowed(system.model) && hasSystemRight(PROVIDER.WOW_CONTENT_DATA, system.model.type, system.type); }

    private boolean allowed(DOCUMENT document) {
        MODEL model = document.system.model;
        return (model == null || allowed(document.system)) && hasDocumentRight(document.provider, model == null ? 0 : model.type, document.system.type, document.type);
    }

    /** The manufacturers with a model the user may see. */
    public MANUFACTURER[] getManufacturers(Session session) throws PDAppServerException {
        List<MANUFACTURER> found = new ArrayList<MANUFACTURER>();
        for (MANUFACTURER manufacturer : data().manufacturers)
            if (getModels(manufacturer, session).length > 0)
                found.add(manufacturer);
        return found.toArray(new MANUFACTURER[0]);
    }

    public MODEL[] getModels(MANUFACTURER manufacturer, Session session) throws PDAppServerException { return getModels(null, manufacturer, session); }

    /** The manufacturer's models built in that year (all years for null or ALL_YEARS). */
    public MODEL[] getModels(YEAR year, MANUFACTURER manufacturer, Session session) throws PDAppServerException {
        List<MODEL> found = new ArrayList<MODEL>();
        for (MODEL model : data().models)
            if (model.manufacturer == manufacturer && allowed(model) && (year == null || year.year == 0 || model.startYear <= year.year && year.year <= model.endYear))
                found.add(model);
        return found.toArray(new MODEL[0]);
    }

    public MODEL[] getModels(YEAR year, CLASSIFIED_MANUFACTURER manufacturer, Session session) throws PDAppServerException { return getModels(year, (MANUFACTURER) manufacturer, session); }

    public MODEL getModelById(int id, Session session) throws PDAppServerException {
        for (MODEL model : data().models)
            if (model.id == id && allowed(model))
                return model;
        return null;
    }

    public SYSTEM[] getSystems(MODEL model, Session session) throws PDAppServerException { return getSystemsByType(model, -1, session); }

    /** The model's systems of that type (every type for -1). */
    public SYSTEM[] getSystemsByType(MODEL model, int type, Session session) throws PDAppServerException {
        List<SYSTEM> found = new ArrayList<SYSTEM>();
        for (SYSTEM system : model == null ? new ArrayList<SYSTEM>() : model.systems)
            if ((type == -1 || system.type == type) && allowed(system))
                found.add(system);
        return found.toArray(new SYSTEM[0]);
    }

    public SYSTEM getSystemById(MODEL model, int id, Session session) throws PDAppServerException {
        for (SYSTEM system : getSystems(model, session))
            if (system.id == id)
                return system;
        return null;
    }

    /** The name of a system type as the data file gives it; "" for an unknown type. */
    public String getSystemTypeAsString(int type) {
        String name = data().systemTypes.get(type);
        return name == null ? "" : name;
    }

    public DOCUMENT[] getDocuments(MODEL model, Session session) throws PDAppServerException {
        List<DOCUMENT> found = new ArrayList<DOCUMENT>();
        for (SYSTEM system : getSystems(model, session))
            found.addAll(Arrays.asList(getDocuments(system, session)));
        return found.toArray(new DOCUMENT[0]);
    }

    public DOCUMENT[] getDocuments(SYSTEM system, Session session) throws PDAppServerException {
        List<DOCUMENT> found = new ArrayList<DOCUMENT>();
        for (DOCUMENT document : system.documents)
            if (allowed(document))
                found.add(document);
        return found.toArray(new DOCUMENT[0]);
    }

    public DOCUMENT[] getDocumentsByType(MODEL model, int type, Session session) throws PDAppServerException {
        List<DOCUMENT> found = new ArrayList<DOCUMENT>();
        for (DOCUMENT document : getDocuments(model, session))
            if (document.getType() == type)
                found.add(document);
        return found.toArray(new DOCUMENT[0]);
    }

    /** The data file holds documents of models only. */
    public DOCUMENT[] getManufacturerDocuments(MANUFACTURER manufacturer, Session session) throws PDAppServerException { return new DOCUMENT[0]; }

    public DOCUMENT[] getModelDocuments(MODEL model, Session session) throws PDAppServerException { return getDocuments(model, session); }

    /** The function documents (lines G) of the system types of the documents; without documents those of no vehicle (system type 0). */
    public FUNCTION_DOCUMENT[] getFunctionDocuments(DOCUMENT[] documents, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Set<Integer> systemTypes = new HashSet<Integer>();
        for (DOCUMENT document : documents == null ? new DOCUMENT[0] : documents)
            systemTypes.add(document.system.type);
        if (systemTypes.isEmpty())
            systemTypes.add(0);
        List<FUNCTION_DOCUMENT> found = new ArrayList<FUNCTION_DOCUMENT>();
        for (FUNCTION_DOCUMENT document : data().functionDocuments)
            if (systemTypes.contains(document.getSystem().type) && allowed(document))
                found.add(document);
        return found.toArray(new FUNCTION_DOCUMENT[0]);
    }

    public FUNCTION_DOCUMENT[] getFunctionDocumentsByType(DOCUMENT[] documents, int type, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        List<FUNCTION_DOCUMENT> found = new ArrayList<FUNCTION_DOCUMENT>();
        for (FUNCTION_DOCUMENT document : getFunctionDocuments(documents, session, params, xmlContainer))
            if (document.getType() == type)
                found.add(document);
        return found.toArray(new FUNCTION_DOCUMENT[0]);
    }

    public DOCUMENT[] getFunctionDocumentsByTypes(DOCUMENT[] documents, int[] types, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        List<DOCUMENT> found = new ArrayList<DOCUMENT>();
        for (int type : types)
            found.addAll(Arrays.asList(getFunctionDocumentsByType(documents, type, session, params, xmlContainer)));
        return found.toArray(new DOCUMENT[0]);
    }

    /** The functions of the documents that the user has the right of. */
    public FUNCTION[] getFunctions(DOCUMENT[] documents, Session session) throws PDAppServerException {
        List<FUNCTION> found = new ArrayList<FUNCTION>();
        for (DOCUMENT document : documents)
            for (FUNCTION function : document.functions)
                if (document.hasFunctionTypeRight(function.type))
                    found.add(function);
        return found.toArray(new FUNCTION[0]);
    }

    public FUNCTION[] getFunctions(MODEL model, Session session) throws PDAppServerException { return getFunctions(getDocuments(model, session), session); }

    /**
     * The content data provider: reads root_dir/data/vehicles.txt (UTF-8), one record a line, fields separated by "|":
     * T|system type|name; M|manufacturer id|name; V|model id|manufacturer id|name|start year|end year|vehicle type;
     * S|system id|model id|system type|name|properties (the properties of all its documents);
     * D|document id|system id|document type|type name|title|properties|content (HTML);
     * G|document id|system type|document type|type name|title|properties|content (a function document of no vehicle);
     * F|document id|function type|name. Properties are NAME=value pairs separated by ";". Lines starting with # are comments.
     */
    private class ContentData {
        final Map<Integer, String> systemTypes = new HashMap<Integer, String>();
        final List<MANUFACTURER> manufacturers = new ArrayList<MANUFACTURER>();
        final List<MODEL> models = new ArrayList<MODEL>();
        final List<FUNCTION_DOCUMENT> functionDocuments = new ArrayList<FUNCTION_DOCUMENT>();

        ContentData() {
            Map<Integer, SYSTEM> systems = new HashMap<Integer, SYSTEM>();
            Map<Integer, DOCUMENT> documents = new HashMap<Integer, DOCUMENT>();
            File file = new File(System.getProperty("root_dir", "."), "data/vehicles.txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null;) {
                    String[] f = line.split("\\|", -1);
                    if (line.startsWith("#") || f.length < 3)
                        continue;
                    int id = Integer.parseInt(f[1].trim());
                    switch (f[0]) {
                        case "T": systemTypes.put(id, f[2]); break;
                        case "M": {
                            CLASSIFIED_MANUFACTURER manufacturer = new CLASSIFIED_MANUFACTURER();
                            ((MANUFACTURER) manufacturer).id = id;
                            ((MANUFACTURER) manufacturer).name = f[2];
                            manufacturers.add(manufacturer);
                            break;
                        }
                        case "V": {
                            CLASSIFIED_MODEL model = new CLASSIFIED_MODEL();
                            MODEL m = model;
                            m.id = id;
                            for (MANUFACTURER manufacturer : manufacturers)
                                if (manufacturer.id == Integer.parseInt(f[2]))
                                    m.manufacturer = manufacturer;
                            m.name = f[3];
                            m.startYear = Integer.parseInt(f[4]);
                            m.endYear = Integer.parseInt(f[5]);
                            m.type = Integer.parseInt(f[6]);
                            models.add(model);
                            break;
                        }
                        case "S": {
                            SYSTEM system = new SYSTEM();
                            system.id = id;
                            system.model = getModel(Integer.parseInt(f[2]));
                            system.type = Integer.parseInt(f[3]);
                            system.typeName = systemTypes.containsKey(system.type) ? systemTypes.get(system.type) : "";
                            system.name = f[4];
                            system.properties = f[5];
                            system.model.systems.add(system);
                            systems.put(id, system);
                            break;
                        }
                        case "D":
                        case "G": {
                            boolean general = "G".equals(f[0]);
                            SYSTEM system = general ? new EMPTY_SYSTEM() : systems.get(Integer.parseInt(f[2]));
                            if (general) {
                                system.type = Integer.parseInt(f[2]);
                                system.typeName = systemTypes.containsKey(system.type) ? systemTypes.get(system.type) : "";
                            }
                            DOCUMENT document = general ? new FUNCTION_DOCUMENT() : new DOCUMENT();
                            document.name = f[5];
                            document.title = f[5];
                            document.type = Integer.parseInt(f[3]);
                            document.typeName = f[4];
                            document.provider = PROVIDER.WOW_CONTENT_DATA;
                            document.system = system;
                            document.content = f[7];
                            document.link = f[1];
                            for (String property : (system.properties + ";" + f[6]).split(";"))
                                if (property.indexOf('=') > 0)
                                    document.addProperty(0, property.substring(0, property.indexOf('=')), property.substring(property.indexOf('=') + 1));
                            if (general)
                                functionDocuments.add((FUNCTION_DOCUMENT) document);
                            else
                                system.documents = append(system.documents, document);
                            documents.put(id, document);
                            break;
                        }
                        case "F": {
                            DOCUMENT document = documents.get(id);
                            document.functions.add(new FUNCTION(document, f[3], Integer.parseInt(f[2])));
                            break;
                        }
                    }
                }
            } catch (IOException | RuntimeException | PDAppServerException ex) {
                log(0, "Application", "ContentData", 3, "vehicle data not read: " + file + ": " + ex);
            }
        }

        private MODEL getModel(int id) {
            for (MODEL model : models)
                if (model.id == id)
                    return model;
            return null;
        }

        private DOCUMENT[] append(DOCUMENT[] documents, DOCUMENT document) {
            DOCUMENT[] more = Arrays.copyOf(documents, documents.length + 1);
            more[documents.length] = document;
            return more;
        }
    }

    /** The content mask of a document of the data file: an HTML viewer showing its content, which the tab prints as a report or saves as a file. */
    private static class DocumentMask extends PDMaskEquivalent implements InternalPrintFunctionInterface, InternalSaveFunctionInterface {
        private final PDAppServerXMLHTMLViewer content;
        private final PDAppServerXMLReport report;
        private final calvonix.serverside.FileObjectControl file;

        public DocumentMask(Session session, String instance) throws PDAppServerException {
            super(instance, null);
            content = new PDAppServerXMLHTMLViewer(new PDAppServerXMLHTMLViewerInfo(this, null, "content", "", session.realSessionID));
            report = new PDAppServerXMLReport(new PDAppServerXMLReportInfo(this, null, "report", session.realSessionID));
            file = new calvonix.serverside.FileObjectControl(new calvonix.serverside.FileObjectControlInfo(this, "file", session.realSessionID));
        }

        public String getMaskName() { return "document"; }

        public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            content.setValue(getMaskStringParam("content"));
            xmlContainer.insertValue(content.show(params));
            xmlContainer.insertMask(getMaskLayout());
        }

        public void print(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            report.addElementData("content", "HTML", getMaskStringParam("content"));
            xmlContainer.insertValue(report.show(params));
            xmlContainer.setDrawMode("valueupdate");
        }

        public void save(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            xmlContainer.insertValue(file.saveFile(application.getLabel("#save#"), getMaskStringParam("content"), getMaskStringParam("title") + ".html"));
            xmlContainer.setDrawMode("valueupdate");
        }

        /** No snapshot: its button is left as the tab set it. */
        public void snapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { }

        public void setPrintButtonInterface(InternalGUIComponentInterface button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            if (button != null) button.setVisibleState("enabled", session, params, xmlContainer);
        }

        public void setSaveButtonInterface(InternalGUIComponentAdapter button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            if (button != null) button.setVisibleState("enabled", session, params, xmlContainer);
        }

        public void setSnapshotButtonInterface(InternalGUIComponentAdapter button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { }
    }

    /** The documents, each once. */
    public DOCUMENT[] mergeDocuments(DOCUMENT[] documents) throws PDAppServerException {
        return documents == null ? new DOCUMENT[0] : new LinkedHashSet<DOCUMENT>(Arrays.asList(documents)).toArray(new DOCUMENT[0]);
    }

    // ---- vehicle data holders ----

    public static class PROVIDER {
        public static int AC_CAR = 1;
        public static int AC_TRUCK = 2;
        public static int AD_TD_CAR = 3;
        public static int GENERAL_DATA = 4;
        public static int RAC = 5;
        public static int SERVICE_RECEPTION = 6;
        public static int SIMPLE_DOC_LINK = 7;
        public static int WOW_CONTENT_DATA = 8;
    }

    public static class MANUFACTURER {
        private int id;
        private String name = "";

        public MANUFACTURER() { }

        /** The data file's manufacturers are classified ones already. */
        public CLASSIFIED_MANUFACTURER[] getClassifiedManufacturers(Session session) throws PDAppServerException {
            return this instanceof CLASSIFIED_MANUFACTURER ? new CLASSIFIED_MANUFACTURER[]{(CLASSIFIED_MANUFACTURER) this} : new CLASSIFIED_MANUFACTURER[0];
        }
        public int getId() throws PDAppServerException { return id; }
        public String getName() throws PDAppServerException { return name; }
    }

    public static class CLASSIFIED_MANUFACTURER extends MANUFACTURER {
        public CLASSIFIED_MANUFACTURER() { }
        public String getSelectedProperty(String name, String defaultValue) throws PDAppServerException { return defaultValue; }
    }

    public static class MODEL {
        private int id, startYear, endYear, type;
        private String name = "";
        private MANUFACTURER manufacturer;
        private final List<SYSTEM> systems = new ArrayList<SYSTEM>();
        private final List<PROPERTY> selectedProperties = new ArrayList<PROPERTY>();

        public MODEL() { }

        public void addSelectedProperty(PROPERTY property) throws PDAppServerException { selectedProperties.add(property); }

        /** The value of the selected property of that name; the default when none is selected. */
        public String getSelectedProperty(String name, String defaultValue) throws PDAppServerException {
            for (PROPERTY property : selectedProperties)
                if (name.equals(property.getName()))
                    return property.getValue();
            return defaultValue;
        }

        /** The data file's models are classified ones already. */
        public CLASSIFIED_MODEL[] getClassifiedModels(Session session) throws PDAppServerException {
            return this instanceof CLASSIFIED_MODEL ? new CLASSIFIED_MODEL[]{(CLASSIFIED_MODEL) this} : new CLASSIFIED_MODEL[0];
        }
        public int getId() throws PDAppServerException { return id; }
        public String getName() throws PDAppServerException { return name; }
        public int getStartYear() throws PDAppServerException { return startYear; }
        public int getEndYear() throws PDAppServerException { return endYear; }
        public MANUFACTURER getManufacturer() throws PDAppServerException { return manufacturer; }
        public String getManufacturerName() throws PDAppServerException { return manufacturer == null ? "" : manufacturer.getName(); }
    }

    public static class CLASSIFIED_MODEL extends MODEL {
        public CLASSIFIED_MODEL() { }

        /**
         * The identifications of that kind (1 system, 2 engine code) the value starts: the engine systems (type 1) whose
         * name starts with it; none of other kinds.
         */
        public IDENTIFICATION[] getIdentifications(int kind, String value) throws PDAppServerException {
            List<IDENTIFICATION> found = new ArrayList<IDENTIFICATION>();
            for (SYSTEM system : ((MODEL) this).systems)
                if ((kind == 1 || kind == 2) && system.type == 1 && value != null && !value.isEmpty() && system.name.toLowerCase().startsWith(value.toLowerCase()))
                    found.add(new IDENTIFICATION(system.id, kind, value));
            return found.toArray(new IDENTIFICATION[0]);
        }

        public int getType() throws PDAppServerException { return ((MODEL) this).type; }

        /** Forgets the selected properties. */
        public void resetModel() throws PDAppServerException { ((MODEL) this).selectedProperties.clear(); }
    }

    public static class IDENTIFICATION {
        private int system, type;
        private String value = "";

        private IDENTIFICATION(int system, int type, String value) {
            this.system = system;
            this.type = type;
            this.value = value;
        }

        public int getSystem() throws PDAppServerException { return system; }
        public Integer getType() throws PDAppServerException { return Integer.valueOf(type); }
        public String getValue() throws PDAppServerException { return value; }
    }

    public static class YEAR {
        /** Stands for every year. */
        public static YEAR ALL_YEARS = new YEAR(0);
        private int year;

        public YEAR(int year) { this.year = year; }

        public int compareTo(YEAR other) { return Integer.compare(year, other.year); }
        public boolean equals(Object other) { return other instanceof YEAR && ((YEAR) other).year == year; }
        public int hashCode() { return year; }
        public String getYear() throws PDAppServerException { return this == ALL_YEARS ? "" : String.valueOf(year); }
    }

    public static class SYSTEM {
        private int id, type;
        private String name = "", typeName = "", properties = "";
        private MODEL model;
        private DOCUMENT[] documents = new DOCUMENT[0];

        public SYSTEM() { }

        public DOCUMENT[] getDocuments() throws PDAppServerException { return documents; }
        public int getId() throws PDAppServerException { return id; }
        public MODEL getModel() throws PDAppServerException { return model; }
        public String getName() { return name; }
        public int getType() { return type; }
        public String getTypeName() { return typeName; }
    }

    /** A system of a type that holds no vehicle data, or just the documents given. */
    public class EMPTY_SYSTEM extends SYSTEM {
        public EMPTY_SYSTEM() { }

        public EMPTY_SYSTEM(Application application, int type, Session session) { this(type, session); }

        public EMPTY_SYSTEM(int type, Session session) {
            ((SYSTEM) this).type = type;
            ((SYSTEM) this).typeName = getSystemTypeAsString(type);
        }

        public EMPTY_SYSTEM(int type, String name, DOCUMENT[] documents, Session session) {
            this(type, session);
            ((SYSTEM) this).name = name;
            ((SYSTEM) this).documents = documents;
        }
    }

    public static class NON_VISIBLE_DOCUMENT {
    }

    /** A document of a system: what its constructor got, its properties and data. */
    public class DOCUMENT {
        public Application application = Application.this;
        private String name = "", typeName = "", title = "", link = "", content;
        private int type, provider;
        private SYSTEM system;
        private String[] values = new String[0];
        private PDMaskInformation contentMask;
        private Object data;
        private final List<PROPERTY> properties = new ArrayList<PROPERTY>();
        private final List<FUNCTION> functions = new ArrayList<FUNCTION>();

        public DOCUMENT() { }

        public DOCUMENT(Application application, String name, int type, String link, int provider, EMPTY_SYSTEM system) { this(name, type, link, provider, system); }

        /** A document of the given values that opens the given mask. */
        public DOCUMENT(EMPTY_SYSTEM system, String[] values, PDMaskInformation contentMask) {
            this(system, values);
            this.contentMask = contentMask;
        }

        /** A document of the given values; the first is its name. */
        public DOCUMENT(SYSTEM system, String[] values) {
            this.system = system;
            this.values = values == null ? new String[0] : values;
            if (this.values.length > 0)
                name = this.values[0];
        }

        /** A link document. */
        public DOCUMENT(String name, int type, String link, int provider, SYSTEM system) {
            this.name = name;
            this.type = type;
            this.link = link;
            this.provider = provider;
            this.system = system;
        }

        public DOCUMENT(String name, String typeName, int provider, String title, int sortHint, SYSTEM system) {
            this.name = name;
            this.typeName = typeName;
            this.provider = provider;
            this.title = title;
            this.system = system;
        }

        public void addProperty(int type, String name, String value) throws PDAppServerException { properties.add(new PROPERTY(this, type, name, value)); }

        public PROPERTY[] getProperties() throws PDAppServerException { return properties.toArray(new PROPERTY[0]); }

        public PROPERTY[] getProperties(String name) {
            List<PROPERTY> found = new ArrayList<PROPERTY>();
            for (PROPERTY property : properties)
                if (property.name.equals(name))
                    found.add(property);
            return found.toArray(new PROPERTY[0]);
        }

        /** The first property of that name, else the default. */
        public String getProperty(String name, String defaultValue) {
            PROPERTY[] found = getProperties(name);
            return found.length == 0 ? defaultValue : found[0].getValue();
        }

        /** The mask given; for a document of the data file an HTML viewer with its content. */
        public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
            if (contentMask != null || content == null)
                return contentMask;
            return new PDMaskInformation(Application.this, DocumentMask.class.getName(), title, 770, 470) {
                public PDMaskEquivalent getMaskInstance(String instance, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
                    PDMaskEquivalent mask = super.getMaskInstance(instance, session, params, xmlContainer);
                    mask.addMaskParam("content", content);
                    mask.addMaskParam("title", title);
                    return mask;
                }
            };
        }
        public Object getData() throws PDAppServerException { return data; }
        public void setData(Object data) throws PDAppServerException { this.data = data; }
        public String getLink() throws PDAppServerException { return link; }
        public String getName() { return name; }
        public String getTitle() throws PDAppServerException { return title; }
        public int getType() { return type; }
        public String getTypeName() { return typeName; }
        public int getProvider() throws PDAppServerException { return provider; }
        public SYSTEM getSystem() { return system; }
        public String getManufacturerName() throws PDAppServerException { return model() == null ? "" : model().getManufacturerName(); }
        public String getModelName() throws PDAppServerException { return model() == null ? "" : model().getName(); }

        private MODEL model() throws PDAppServerException { return system == null ? null : system.getModel(); }

        /** The years of its model; none for a document of no model. */
        public YEAR[] getYears() throws PDAppServerException {
            MODEL model = model();
            List<YEAR> years = new ArrayList<YEAR>();
            for (int year = model == null ? 1 : model.startYear; model != null && year <= model.endYear; year++)
                years.add(new YEAR(year));
            return years.toArray(new YEAR[0]);
        }

        /** Whether the document has a function of this type and the application grants its right. */
        public boolean hasFunctionTypeRight(int functionType) throws PDAppServerException {
            MODEL model = model();
            for (FUNCTION function : functions)
                if (function.type == functionType)
                    return hasFunctionRight(provider, model == null ? 0 : model.type, system == null ? 0 : system.type, type, functionType);
            return false;
        }

        public boolean isValid() throws PDAppServerException { return true; }
        public void setSelectedFunction(FUNCTION function) throws PDAppServerException { }
    }

    public class FUNCTION_DOCUMENT extends DOCUMENT {
        public FUNCTION_DOCUMENT() { }
        public DOCUMENT[] getDocuments() throws PDAppServerException { return new DOCUMENT[0]; }
    }

    public class FUNCTIONS_DOCUMENT extends DOCUMENT {
        private FUNCTION function;

        public FUNCTION getFunction() throws PDAppServerException { return function; }
    }

    public class FUNCTION {
        private DOCUMENT document;
        private String name = "";
        private int type;

        public FUNCTION(DOCUMENT document, String name, int type) {
            this.document = document;
            this.name = name;
            this.type = type;
        }

        public DOCUMENT[] getDocuments() throws PDAppServerException { return document == null ? new DOCUMENT[0] : new DOCUMENT[]{document}; }
        public String getName() throws PDAppServerException { return name; }
        public String getType() throws PDAppServerException { return String.valueOf(type); }
        public String getTypeName() throws PDAppServerException { return document == null ? "" : document.getTypeName(); }
    }

    public class PROPERTY {
        private int type;
        private String name = "", value = "";

        public PROPERTY(DOCUMENT document, int type, String name, String value) {
            this.type = type;
            this.name = name;
            this.value = value;
        }

        public String getName() throws PDAppServerException { return name; }
        public int getType() throws PDAppServerException { return type; }
        public String getValue() { return value; }
    }

    public class EngineInformation {
        private String liter = "", kw = "", horsepower = "", engineCode = "", info = "", tuning = "";

        public EngineInformation(String liter, String kw, String horsepower, String engineCode, int startYear, int endYear, String info, String tuning) {
            this.liter = liter;
            this.kw = kw;
            this.horsepower = horsepower;
            this.engineCode = engineCode;
            this.info = info;
            this.tuning = tuning;
        }

        public String getLiter() throws PDAppServerException { return liter; }
        public String getKw() { return kw; }
        public String getHorsepower() { return horsepower; }
        public String getEngineCode() { return engineCode; }
        public String getInfo() throws PDAppServerException { return info; }
        public String getTuning() { return tuning; }
        public String getLiterAndInfo() throws PDAppServerException { return info == null || "".equals(info) ? liter : liter + " " + info; }

        /** The text of the liter list: liter, power and engine code as far as known. */
        public String toString() {
            return " " + liter + ("".equals(kw) ? "" : " " + kw + " kW") + ("".equals(horsepower) ? "" : " (" + horsepower + " PS)") + ("".equals(engineCode) ? "" : " " + engineCode);
        }
    }
}
