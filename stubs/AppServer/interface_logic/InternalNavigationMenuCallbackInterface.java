// Stand-in for the application-server framework's interface InternalNavigationMenuCallbackInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;
import navigationmenu.MenuPunkt;

public interface InternalNavigationMenuCallbackInterface {
    void addMenuItem_after(MenuPunkt p0, MenuPunkt p1, MenuPunkt p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException;
    void addMenuItem_before(MenuPunkt p0, MenuPunkt p1, MenuPunkt p2, Session p3, Hashtable p4, XMLDisplayPluginContainer p5) throws PDAppServerException;
    void addMenuItem_end(MenuPunkt p0, MenuPunkt p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException;
    void addMenuItem_start(MenuPunkt p0, MenuPunkt p1, Session p2, Hashtable p3, XMLDisplayPluginContainer p4) throws PDAppServerException;
    void removeMenuItem(MenuPunkt p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setMenuStatus(int p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void updateMenuItem(MenuPunkt p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
