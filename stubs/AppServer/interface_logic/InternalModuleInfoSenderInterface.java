// Stand-in for the application-server framework's interface InternalModuleInfoSenderInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import AppServer.basic.*;

public interface InternalModuleInfoSenderInterface {
    String getInformation_HTML(int p0, Session p1, Object p2, Object p3) throws PDAppServerException;
    int informationAvailable(int p0, Session p1, Object p2, Object p3) throws PDAppServerException;
}
