// Stand-in for the application-server framework's edit field: a one-line text value.
package AppServer.basic;

public class PDAppServerXMLEdit extends PDAppServerControlObject {
    public PDAppServerXMLEdit(PDAppServerXMLEditInfo info) { super(info.mask, info.name); }

    public String getValue() { return value; }
}
