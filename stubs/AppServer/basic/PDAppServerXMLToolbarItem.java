// Stand-in for the application-server framework's toolbar item: a labelled entry of a mask's toolbar.
package AppServer.basic;

public class PDAppServerXMLToolbarItem extends PDAppServerControlObject {
    public PDAppServerXMLToolbarItem(PDAppServerXMLToolbarItemInfo info) { super(info.mask, info.name); }

    String shownText() { return labels(value); }
}
