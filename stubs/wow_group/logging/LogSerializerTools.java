// Stand-in for the group logging library's serializer tools: writes values in a log line as quoted, escaped strings.
package wow_group.logging;

public class LogSerializerTools {
    /** Writes "text" with \, " and control characters escaped; null as null. */
    public static void writeString(StringBuilder target, String text) {
        if (text == null) {
            target.append("null");
            return;
        }
        target.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') target.append('\\').append(c);
            else if (c == '\n') target.append("\\n");
            else if (c == '\r') target.append("\\r");
            else if (c == '\t') target.append("\\t");
            else if (c < ' ') target.append(String.format("\\u%04x", (int) c));
            else target.append(c);
        }
        target.append('"');
    }
}
