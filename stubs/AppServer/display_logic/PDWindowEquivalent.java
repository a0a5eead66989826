// Stand-in for the application-server framework's window: named slots that hold frames, and its layout and commands.
package AppServer.display_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.Application;

public class PDWindowEquivalent {
    /** Position, size and title; set for windows the application or a mask creates. */
    protected int x, y, width, height;
    protected String title;

    String instance;
    private Hashtable registry;
    private boolean modal, hidePalette;
    private final Map<String, String> slots = new LinkedHashMap<String, String>();

    /** Takes its registry from the application that constructs it (getWindow, createWindow). */
    public PDWindowEquivalent(String instance, FileManager fileManager) {
        this.instance = instance;
        Object[] constructing = Application.constructing.get();
        if (constructing != null)
            registry = (Hashtable) constructing[1];
    }

    public String getWindowName() { return null; }

    public void insertFrame(PDFrameEquivalent frame, String slot, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        slots.put(slot, frame.instance);
    }

    public void setHidePalette(boolean hidePalette) throws PDAppServerException { this.hidePalette = hidePalette; }

    public void setModal(boolean modal) throws PDAppServerException { this.modal = modal; }

    public String getWindowLayout() throws PDAppServerException { return layout(null); }

    public String update() throws PDAppServerException { return layout("update"); }

    public String select() throws PDAppServerException { return "<WINDOW instance=\"" + instance + "\" action=\"select\"/>"; }

    /** Removes the window from its application, so that getWindow no longer finds it. */
    public String dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (registry != null && instance != null && registry.get(instance) == this)
            registry.remove(instance);
        return "<WINDOW instance=\"" + instance + "\" action=\"dispose\"/>";
    }

    private String layout(String action) {
        StringBuilder out = new StringBuilder("<WINDOW instance=\"" + instance + "\" name=\"" + getWindowName() + "\"");
        if (width > 0)
            out.append(" x=\"" + x + "\" y=\"" + y + "\" width=\"" + width + "\" height=\"" + height + "\"");
        if (title != null && !"".equals(title))
            out.append(" title=\"" + PDBasicObject.convertToXMLString(title) + "\"");
        if (modal)
            out.append(" modal=\"true\"");
        if (hidePalette)
            out.append(" hidepalette=\"true\"");
        if (action != null)
            out.append(" action=\"" + action + "\"");
        out.append(">");
        for (Map.Entry<String, String> slot : slots.entrySet())
            out.append("<SLOT name=\"" + slot.getKey() + "\" frame=\"" + slot.getValue() + "\"/>");
        return out.append("</WINDOW>").toString();
    }
}
