// Stand-in for the application-server framework's diagnosis system: a system found by a diagnosis scan (the tree only passes it on).
package AppServer.interface_logic;

public class DiagnosisSystem {
}
