// Stand-in for the application-server framework's content provider factory: no content provider modules exist here, so an anchor has no documents.
package AppServer.factories;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.content.ContentAnchorFilter;

public class InternalContentDataProviderFactory {
    public InternalContentDataProviderFactory(Application application) { }
    public Application.FUNCTION_DOCUMENT[] getContentDocuments(Application.DOCUMENT document, int anchorID, String requestingModule, ContentAnchorFilter[] filters, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        return new Application.FUNCTION_DOCUMENT[0];
    }
}
