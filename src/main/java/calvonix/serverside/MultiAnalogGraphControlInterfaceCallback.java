/*
 * Receives save and print requests from MultiAnalogGraphControl with the stored path, the graph
 * info for saves, and the session, parameters and XML container from the triggering call.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface MultiAnalogGraphControlInterfaceCallback {
    public void onSaveGraph(String pathToFile, String graphInfo, Session session, Hashtable params,
        XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    public void onPrintGraph(String pathToFile, Session session, Hashtable params,
        XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
}
