// Stand-in for the application-server framework's configuration entry: a page of the configuration mask with its type (tab) and caption.
package AppServer.interface_logic;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class ConfigurationInfo {
    private int type;
    private String caption;
    // Entries with a group name are listed under a header of that name.
    protected String groupName;

    public ConfigurationInfo(int type, String caption) {
        this.type = type;
        this.caption = caption;
    }
    public String getCaption() { return caption; }
    public String getGroupName() { return groupName; }
    /** The page's mask; the entries in the tree override this. */
    public PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException { return null; }
    public int getType() throws PDAppServerException { return type; }
    public boolean isGroupable() { return groupName != null; }
}
