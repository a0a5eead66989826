// Stand-in for the application-server framework's label: a text whose #KEY# labels are replaced.
package AppServer.basic;

public class PDAppServerXMLLabel extends PDAppServerControlObject {
    public PDAppServerXMLLabel(PDAppServerXMLLabelInfo info) { super(info.mask, info.name); }

    String shownText() { return labels(value); }
}
