// Stand-in for the application-server framework's memo field: a multi-line text value.
package AppServer.basic;

public class PDAppServerXMLMemo extends PDAppServerControlObject {
    public PDAppServerXMLMemo(PDAppServerXMLMemoInfo info) { super(info.mask, info.name); }
}
