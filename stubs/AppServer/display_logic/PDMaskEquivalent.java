// Stand-in for the application-server framework's mask: the controls of one screen, its params, its windows and its layout.
package AppServer.display_logic;

import java.text.SimpleDateFormat;
import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.Application;
import AppServer.interface_logic.InternalMaskCallBackInterface;

public class PDMaskEquivalent extends AppServer.basic.PDBasicObject {
    public int PERMISSION_ACCESS_DENIED = 0;
    public int PERMISSION_DEMO = 1;
    public String SHOW_EXTERNAL = "external";
    public String SHOW_INTERNAL = "internal";
    public String VISIBLE_STATE_DISABLED = "disabled";
    public String VISIBLE_STATE_ENABLED = "enabled";
    public Application application;
    public String instance;
    public Hashtable objectHash = new Hashtable();
    public boolean showWindowBreak;

    /** Where the mask is shown: frame and slot (frame.insertMask) or its own window (showMaskWindow). */
    String frame, container, window;

    private final List<String> controlNames = new ArrayList<String>();
    private final Hashtable maskParams = new Hashtable();
    private Hashtable registry;
    private PDWindowEquivalent maskWindow;
    private String internalParent, internalContext;

    /** Takes its application and registry from the application that constructs it (getMask). */
    public PDMaskEquivalent(String instance, FileManager fileManager) {
        this.instance = instance;
        Object[] constructing = Application.constructing.get();
        if (constructing != null) {
            application = (Application) constructing[0];
            registry = (Hashtable) constructing[1];
        }
    }

    public String getInstance() { return instance; }

    public String getMaskName() { return null; }

    /** Called by every control's constructor; the layout lists the controls in this order. */
    public void registerBusinessComponent(String name, PDAppServerControlObject control) {
        if (!objectHash.containsKey(name))
            controlNames.add(name);
        objectHash.put(name, control);
    }

    /** MASK with its placement and one CONTROL per registered control. */
    public String getMaskLayout() throws PDAppServerException {
        StringBuilder out = new StringBuilder("<MASK instance=\"" + instance + "\" name=\"" + getMaskName() + "\"");
        if (frame != null)
            out.append(" frame=\"" + frame + "\" container=\"" + container + "\"");
        else if (window != null)
            out.append(" window=\"" + window + "\"");
        out.append(">");
        for (String name : controlNames) {
            Class type = objectHash.get(name).getClass();
            if (type.isAnonymousClass())
                type = type.getSuperclass();
            out.append("<CONTROL name=\"" + name + "\" type=\"" + type.getSimpleName() + "\"/>");
        }
        return out.append("</MASK>").toString();
    }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        xmlContainer.insertMask(getMaskLayout());
    }

    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        xmlContainer.setDrawMode("valueupdate");
    }

    /** Removes the mask from its application, so that the next getMask makes a new one. */
    public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
        if (registry != null && instance != null && registry.get(instance) == this)
            registry.remove(instance);
    }

    public void addMaskParam(String key, Object value) throws PDAppServerException {
        if (value == null)
            maskParams.remove(key);
        else
            maskParams.put(key, value);
    }

    public void addMaskBoolParam(String key, boolean value) throws PDAppServerException { maskParams.put(key, Boolean.valueOf(value)); }

    public Object getMaskParam(String key) throws PDAppServerException { return key == null ? null : maskParams.get(key); }

    public String getMaskStringParam(String key) throws PDAppServerException {
        Object value = getMaskParam(key);
        return value == null ? null : value.toString();
    }

    public boolean getMaskBoolParam(String key) throws PDAppServerException {
        Object value = getMaskParam(key);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : getBool(getMaskStringParam(key));
    }

    public int getMaskIntParam(String key) throws PDAppServerException {
        Object value = getMaskParam(key);
        return value instanceof Number ? ((Number) value).intValue() : getInt(getMaskStringParam(key));
    }

    public double getDouble(String text) throws PDAppServerException {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    public long getLong(String text, int defaultValue) throws PDAppServerException {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /** The date in that SimpleDateFormat as milliseconds; 0 when it does not parse. */
    public long convertDateToLong(String date, String format) throws PDAppServerException {
        try {
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (Exception ex) {
            return 0;
        }
    }

    public Object deSerializeObject(String text) throws PDAppServerException {
        return (application != null ? application : new Application()).deSerializeObject(text);
    }

    public void callbackFunction(String function, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        application.callbackFunction(function, session, params, xmlContainer);
    }

    public void sendMessage(XMLDisplayPluginContainer xmlContainer, String message) throws PDAppServerException {
        xmlContainer.insertValue("<MESSAGE mask_instance=\"" + instance + "\">" + convertToXMLString(message) + "</MESSAGE>");
    }

    public String setTransparent(boolean transparent) throws PDAppServerException {
        return "<VALUE mask_instance=\"" + instance + "\" control=\"" + instance + "\"><TRANSPARENT status=\"" + transparent + "\"/></VALUE>";
    }

    public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { }

    /** Shows the mask in a window inside the mask parentInstance. */
    public void showInternalMaskWindow(String parentInstance, int x, int y, int width, int height, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        internalParent = parentInstance;
        frame = null;
        window = null;
        xmlContainer.insertWindow("<MASKWINDOW instance=\"" + instance + "\" parent=\"" + parentInstance + "\" x=\"" + x + "\" y=\"" + y
                + "\" width=\"" + width + "\" height=\"" + height + "\"/>");
        show(session, params, xmlContainer);
    }

    public void closeInternalMaskWindow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        internalParent = null;
        xmlContainer.insertWindow("<MASKWINDOW instance=\"" + instance + "\" action=\"dispose\"/>");
    }

    /** The mask that set itself as context, else the mask this one is an internal window of. */
    public String getInternalMaskWindowContext() throws PDAppServerException { return internalContext != null ? internalContext : internalParent; }

    public void setInternalMaskWindowContext(String context) throws PDAppServerException { internalContext = context; }

    public void showMaskWindow(int x, int y, int width, int height, boolean modal, boolean semiModal, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        openWindow(x, y, width, height, modal, session, params, xmlContainer);
    }

    public void showMaskWindow(int x, int y, int width, int height, boolean modal, boolean semiModal, boolean closeable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        openWindow(x, y, width, height, modal, session, params, xmlContainer);
    }

    public void showMaskWindow(int x, int y, int width, int height, boolean modal, boolean p5, boolean p6, boolean p7, boolean p8, boolean p9, boolean p10, int p11, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        openWindow(x, y, width, height, modal, session, params, xmlContainer);
    }

    /** A window of its own named after the mask, then the mask's show. */
    private void openWindow(int x, int y, int width, int height, boolean modal, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        final String name = getMaskName() + "_window";
        maskWindow = new PDWindowEquivalent(instance + "_window", null) {
            public String getWindowName() { return name; }
        };
        maskWindow.x = x;
        maskWindow.y = y;
        maskWindow.width = width;
        maskWindow.height = height;
        maskWindow.setModal(modal);
        frame = null;
        window = maskWindow.instance;
        xmlContainer.insertWindow(maskWindow.getWindowLayout());
        show(session, params, xmlContainer);
    }

    public void closeMaskWindow(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (maskWindow != null)
            xmlContainer.insertWindow(maskWindow.dispose(session, params, xmlContainer));
        maskWindow = null;
        window = null;
    }

    public static PDAppServerList getListDatasource(Session session, String name) throws PDAppServerException { return PDAppServerList.forName(session, name); }

    public static PDAppServerTree getTreeDatasource(Session session, String name) throws PDAppServerException { return PDAppServerTree.forName(session, name); }

    public static PDAppServerRecord getRecordDatasource(Session session, String name) throws PDAppServerException { return PDAppServerRecord.forName(session, name); }

    public static PDAppServerSelect getSelectDatasource(Session session, String name) throws PDAppServerException { return PDAppServerSelect.forName(session, name); }
}
