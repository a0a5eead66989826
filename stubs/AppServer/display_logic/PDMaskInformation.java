// Stand-in for the application-server framework's mask description: a mask opened in a popup or tab, with its title and size.
package AppServer.display_logic;

import java.util.Hashtable;
import AppServer.basic.*;
import AppServer.business_logic.Application;

/** Subclasses override getMaskInstance; the plain one makes the mask of the class name it was given. */
public class PDMaskInformation {
    public String displayName;
    public int height;
    public int witdh;

    private Application application;
    private String className;
    private String context;

    public PDMaskInformation(Application application, String className, String displayName, int width, int height) {
        this.application = application;
        this.className = className;
        this.displayName = displayName;
        this.witdh = width;
        this.height = height;
    }

    /** The class name given, else the class of the mask getMaskInstance gives; "" without one. */
    public String getClassName(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (className != null && !"".equals(className))
            return className;
        PDMaskEquivalent mask = getMaskInstance(null, session, params, xmlContainer);
        return mask == null ? "" : mask.getClass().getName();
    }

    public PDMaskEquivalent getMaskInstance(String instance, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (application == null || className == null || "".equals(className))
            return null;
        PDMaskEquivalent mask = application.getMask(session, className, instance != null ? instance : className);
        if (mask != null && context != null)
            mask.setInternalMaskWindowContext(context);
        return mask;
    }

    /** The mask instance the described mask is shown in. */
    public void setInternalMaskWindowContext(String context) throws PDAppServerException { this.context = context; }
}
