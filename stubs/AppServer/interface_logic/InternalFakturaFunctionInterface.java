// Stand-in for the application-server framework's interface InternalFakturaFunctionInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

import AppServer.basic.*;

public interface InternalFakturaFunctionInterface {
    FakturaDataHolder getFakturaDataHolder() throws PDAppServerException;
}
