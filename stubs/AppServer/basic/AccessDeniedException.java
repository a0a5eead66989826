// Stand-in for the application-server framework's exception for a refused access.
package AppServer.basic;

public class AccessDeniedException extends Exception {
}
