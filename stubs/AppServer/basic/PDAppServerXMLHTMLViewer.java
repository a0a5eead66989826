// Stand-in for the application-server framework's HTML viewer: its value is the HTML it shows.
package AppServer.basic;

public class PDAppServerXMLHTMLViewer extends PDAppServerControlObject {
    public PDAppServerXMLHTMLViewer(PDAppServerXMLHTMLViewerInfo info) { super(info.mask, info.name); }
}
