// Stand-in for the application-server framework's list row: one row id, its values and their field names.
package AppServer.basic;

import AppServer.business_logic.Application;
import AppServer.interface_logic.Variation;

public class PDAppServerListRow implements java.io.Serializable {
    public int row_id;
    public String[] row_data;
    String[] field_names;
    public Object[] fonts;
    public transient Object object;

    public PDAppServerListRow(int id, String[] data, String[] fieldNames) {
        row_id = id;
        row_data = data;
        field_names = fieldNames;
    }
    public PDAppServerListRow(Integer id, String[] data, String[] fieldNames) { this(id.intValue(), data, fieldNames); }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, Application.CLASSIFIED_MANUFACTURER o) { this(id, data, fieldNames); object = o; }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, Application.CLASSIFIED_MODEL o) { this(id, data, fieldNames); object = o; }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, Application.EngineInformation o) { this(id, data, fieldNames); object = o; }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, Variation o) { this(id, data, fieldNames); object = o; }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, String o) { this(id, data, fieldNames); object = o; }
    public PDAppServerListRow(int id, String[] data, String[] fieldNames, String[] o, PDAppServerXMLFontTag[] rowFonts) {
        this(id, data, fieldNames);
        object = o;
        fonts = rowFonts;
    }

    /** Value of the named field; null if the row has no such field. */
    public String getData(String field) throws PDAppServerException {
        int i = indexOf(field);
        return i < 0 ? null : row_data[i];
    }

    int indexOf(String field) {
        for (int i = 0; field_names != null && i < field_names.length && i < row_data.length; i++) {
            if (field_names[i] != null && field_names[i].equalsIgnoreCase(field)) return i;
        }
        return -1;
    }

    /** A copy holding only the given fields, in that order; all fields when fields is null. */
    PDAppServerListRow select(String[] fields) throws PDAppServerException {
        String[] names = fields == null ? field_names : fields;
        String[] data = fields == null ? row_data : new String[fields.length];
        for (int i = 0; fields != null && i < fields.length; i++) data[i] = getData(fields[i]);
        PDAppServerListRow copy = new PDAppServerListRow(row_id, data.clone(), names.clone());
        copy.object = object;
        copy.fonts = fonts;
        return copy;
    }
}
