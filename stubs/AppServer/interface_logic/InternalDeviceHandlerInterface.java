// Stand-in for the application-server framework's interface InternalDeviceHandlerInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

public interface InternalDeviceHandlerInterface {
}
