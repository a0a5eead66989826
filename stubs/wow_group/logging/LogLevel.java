// Stand-in for the group logging library's log level: who a log line is meant for.
package wow_group.logging;

public enum LogLevel {
    User, Trace, Development;
}
