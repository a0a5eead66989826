// Stand-in for the application-server framework's variation: one node of a tree of choices (description, data, children, parent).
package AppServer.interface_logic;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class Variation {
    public Variation[] children = new Variation[0];
    public Object data;
    public String desc;
    public boolean expired;
    public String info;
    public Variation parent;
    public boolean preselectable = true;

    public Variation() { }
    public Variation(Variation[] children, String desc, Object data, boolean expired) {
        this.children = children;
        this.desc = desc;
        this.data = data;
        this.expired = expired;
    }
    public Variation(String desc, String data) {
        this.desc = desc;
        this.data = data;
    }
    /** The mask that shows this variation's data; none by default. */
    public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return null; }
}
