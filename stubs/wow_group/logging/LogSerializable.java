// Stand-in for the group logging library's serializable interface: an object that writes itself into a log line.
package wow_group.logging;

public interface LogSerializable {
    int getSerializerVersion();
    void serializeTo(LogLevel level, StringBuilder target);
}
