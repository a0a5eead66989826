// Stand-in for the application-server framework's frame: named slots that hold masks and inner frames, and its layout.
package AppServer.display_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.Application;

public class PDFrameEquivalent {
    /** Position and size; set for frames the application creates (createFrame). */
    protected int x, y, width, height;

    String instance;
    private Hashtable registry;
    private boolean top;
    private String containerMode;
    private final Map<String, String> slots = new LinkedHashMap<String, String>();

    /** Takes its registry from the application that constructs it (getFrame, createFrame). */
    public PDFrameEquivalent(String instance, FileManager fileManager) {
        this.instance = instance;
        Object[] constructing = Application.constructing.get();
        if (constructing != null)
            registry = (Hashtable) constructing[1];
    }

    public String getFrameName() { return null; }

    public void insertMask(PDMaskEquivalent mask, String slot, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        slots.put(slot, " mask=\"" + mask.getInstance() + "\"");
        mask.frame = instance;
        mask.container = slot;
        mask.window = null;
    }

    public void insertFrame(PDFrameEquivalent frame, String slot, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        slots.put(slot, " frame=\"" + frame.instance + "\"");
    }

    public void setTopFrame(boolean top, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { this.top = top; }

    /** How the frame fills its slot, e.g. "fit". */
    public void setContainerMode(String mode) throws PDAppServerException { containerMode = mode; }

    public String getFrameLayout() throws PDAppServerException { return layout(null); }

    public String update() throws PDAppServerException { return layout("update"); }

    /** Removes the frame from its application, so that the next getFrame makes a new one. */
    public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
        if (registry != null && instance != null && registry.get(instance) == this)
            registry.remove(instance);
    }

    private String layout(String action) {
        StringBuilder out = new StringBuilder("<FRAME instance=\"" + instance + "\" name=\"" + getFrameName() + "\"");
        if (width > 0)
            out.append(" x=\"" + x + "\" y=\"" + y + "\" width=\"" + width + "\" height=\"" + height + "\"");
        if (top)
            out.append(" top=\"true\"");
        if (containerMode != null)
            out.append(" mode=\"" + containerMode + "\"");
        if (action != null)
            out.append(" action=\"" + action + "\"");
        out.append(">");
        for (Map.Entry<String, String> slot : slots.entrySet())
            out.append("<SLOT name=\"" + slot.getKey() + "\"" + slot.getValue() + "/>");
        return out.append("</FRAME>").toString();
    }
}
