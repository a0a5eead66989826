// Stand-in for the application-server framework's grid: several fields of its list's rows; its value is the selected row id.
package AppServer.basic;

public class PDAppServerXMLList extends PDAppServerXMLComboboxList {
    public PDAppServerXMLList(PDAppServerXMLListInfo info) {
        super(info.mask, info.list, info.name, info.showFields);
    }
}
