// Stand-in for the application-server framework's string anchor filter: a property (name) and the value it must have; nothing reads them.
package AppServer.interface_logic.content;

public class ContentAnchorFilter_String extends ContentAnchorFilter {
    public ContentAnchorFilter_String(String name, String value) { }
}
