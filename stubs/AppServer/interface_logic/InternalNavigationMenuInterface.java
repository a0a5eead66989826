// Stand-in for the application-server framework's interface InternalNavigationMenuInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.display_logic.*;
import navigationmenu.MenuPunkt;

public interface InternalNavigationMenuInterface {
    void intializeMenu(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException;
    void menuItemPressed(MenuPunkt p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
    void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface p0, Session p1, Hashtable p2, XMLDisplayPluginContainer p3) throws PDAppServerException;
}
