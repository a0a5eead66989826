// Stand-in for the group logging library's module names: the program part that writes a log line.
package wow_group.logging;

public enum ModuleEnum {
    BasicSystem;
}
