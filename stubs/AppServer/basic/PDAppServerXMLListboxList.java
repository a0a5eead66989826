// Stand-in for the application-server framework's listbox: a combobox shown as an open list.
package AppServer.basic;

public class PDAppServerXMLListboxList extends PDAppServerXMLComboboxList {
    public PDAppServerXMLListboxList(PDAppServerXMLListboxListInfo info) {
        super(info.mask, info.list, info.name, new String[] {info.showField});
    }
}
