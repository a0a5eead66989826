// Stand-in for the application-server framework's interface InternalSystemReferenceInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import AppServer.basic.*;
import AppServer.business_logic.*;

public interface InternalSystemReferenceInterface {
    CommunicationInterfaceApplication.SYSTEM_INFO[] getReferencedSystems(String[] p0, Session p1) throws PDAppServerException;
}
