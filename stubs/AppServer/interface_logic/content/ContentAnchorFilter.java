// Stand-in for the application-server framework's content anchor filter: base of the filters that narrow the documents shown at an anchor.
package AppServer.interface_logic.content;

public class ContentAnchorFilter {
    public ContentAnchorFilter() { }
}
