// Stand-in for the application-server framework's combobox: its value is the selected row id, its entries the rows of its list.
package AppServer.basic;

import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLComboboxList extends PDAppServerControlObject {
    private final PDAppServerList list;
    private final String[] showFields;

    public PDAppServerXMLComboboxList(PDAppServerXMLComboboxListInfo info) {
        this(info.mask, info.list, info.name, new String[] {info.showField});
    }

    /** A control showing the given fields of the list's rows; the list's show renders it. */
    PDAppServerXMLComboboxList(PDMaskEquivalent mask, PDAppServerList list, String name, String[] showFields) {
        super(mask, name);
        this.list = list;
        this.showFields = showFields;
        if (list != null) list.bind(mask.getInstance() + "." + name, this);
    }

    /** Hook: the field names to read from the list; unchanged unless overridden. */
    public String[] convertVirtualFieldnames(String[] fieldnames) { return fieldnames; }

    /** Hook: each row before it is sent; unchanged unless overridden. */
    public PDAppServerListRow convertVirtualListRow(PDAppServerListRow row) { return row; }

    public String getValue() { return value; }

    public String generateValue() throws PDAppServerException {
        if (list == null) return super.generateValue();
        PDAppServerListRow[] rows = list.getBlockDataByIndex(0, -1, convertVirtualFieldnames(showFields.clone()));
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].fonts == null) rows[i].fonts = new Object[rows[i].row_data.length];
            rows[i] = convertVirtualListRow(rows[i]);
        }
        return super.generateValue() + rows(rows);
    }
}
