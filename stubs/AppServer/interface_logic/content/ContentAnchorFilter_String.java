// Stand-in for the application-server framework's string anchor filter: keeps documents whose property (name) has the given value.
package AppServer.interface_logic.content;

public class ContentAnchorFilter_String extends ContentAnchorFilter {
    protected String name;
    protected String value;

    public ContentAnchorFilter_String() { }
    public ContentAnchorFilter_String(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
