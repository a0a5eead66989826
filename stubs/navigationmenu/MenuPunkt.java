// Stand-in for the navigation menu library's menu item: name, icon, id and status (0 hidden, 1 disabled, 2 enabled) of one entry, sent to the client serialized.
package navigationmenu;

import AppServer.basic.PDAppServerException;

public class MenuPunkt implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    String iconPath;
    String name;
    int status;
    int id;

    public MenuPunkt() { }
    public MenuPunkt(String name, int status, int id) {
        this(null, name, status, id);
    }
    public MenuPunkt(String iconPath, String name, int status, int id) {
        this.iconPath = iconPath;
        this.name = name;
        this.status = status;
        this.id = id;
    }
    public int getId() throws PDAppServerException { return id; }
    public String getName() { return name; }
    public void setName(String name) throws PDAppServerException { this.name = name; }
    public void setStatus(int status) { this.status = status; }

    /** Describes the changed item as a child of this item: &lt;MENUITEM parent=".." id=".." name=".." icon=".." status=".."/&gt;. */
    public String updateMenuItem(MenuPunkt child) throws PDAppServerException {
        return "<MENUITEM parent=\"" + id + "\" id=\"" + child.id + "\" name=\"" + xml(child.name) + "\" icon=\"" + xml(child.iconPath)
                + "\" status=\"" + child.status + "\"/>";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
