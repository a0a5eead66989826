// Stand-in for the application-server framework's interface InternalASAFunctionProviderInterface: the members its implementers and callers in the tree use.
package AppServer.interface_logic;

public interface InternalASAFunctionProviderInterface {
}
