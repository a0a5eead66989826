// Stand-in for the application-server framework's mask frame with a menu: a mask frame whose menu items are sent as client commands.
package AppServer.basic;

import navigationmenu.MenuPunkt;

public class PDAppServerXMLMaskFrameMenu extends PDAppServerXMLMaskFrame {
    /** The callback (a NavigationMenuCallback) is not called: no request of the stand-in selects a menu item. */
    public PDAppServerXMLMaskFrameMenu(PDAppServerXMLMaskFrameMenuInfo info, Object callback) {
        super(info.mask, info.name);
    }

    public String addSubMenuItem(MenuPunkt parent, MenuPunkt child, int position) throws PDAppServerException {
        return function("addSubMenuItem", "<PARAM name=\"parent\" value=\"" + serializeObject(parent) + "\"/>"
                + "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\"/>"
                + "<PARAM name=\"position\" value=\"" + position + "\"/>");
    }

    /** Removes one item; a null item removes all. */
    public String removeMenuItem(MenuPunkt child) throws PDAppServerException {
        return function("removeMenuItem", "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\"/>");
    }

    public String updateMenuItem(MenuPunkt child) throws PDAppServerException {
        return function("updateMenuItem", "<PARAM name=\"child\" value=\"" + serializeObject(child) + "\"/>");
    }

    public String setVisible(boolean visible) throws PDAppServerException {
        setVisibleState(visible ? "enabled" : "hidden");
        return show(null);
    }

    private String function(String function, String params) throws PDAppServerException {
        return "<VALUE mask_instance=\"" + mask.getInstance() + "\" control=\"" + name + "\"><FUNCTION name=\"" + function + "\">"
                + params + "</FUNCTION></VALUE>";
    }
}
