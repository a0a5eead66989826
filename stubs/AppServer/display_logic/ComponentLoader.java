// Stand-in for the application-server framework's component loader: loads mask and module classes by name.
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

public class ComponentLoader {
    /** The class of that name; a class that is not there throws. */
    public static Class loadClass(String className) throws PDAppServerException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError ex) {
            throw new PDAppServerException("class not found: " + className);
        }
    }

    /** The application's mask of that class under that instance name; null when the class is not there. */
    public static PDMaskEquivalent loadMask(Session session, String className, String instance, Application application) throws PDAppServerException {
        return application.getMask(session, className, instance);
    }
}
