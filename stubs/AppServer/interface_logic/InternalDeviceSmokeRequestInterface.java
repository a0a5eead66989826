// Stand-in for the application-server framework's interface InternalDeviceSmokeRequestInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

public interface InternalDeviceSmokeRequestInterface {
}
