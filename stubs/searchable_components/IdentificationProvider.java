// Stand-in for the vehicle search library's identification provider: base of the modules that identify vehicles by codes (none exist here).
package searchable_components;

public class IdentificationProvider {
}
