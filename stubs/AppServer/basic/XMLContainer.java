// Stand-in for the application-server framework's XML container type, named only as a parameter type by the program.
package AppServer.basic;

public class XMLContainer {
}
