// Stand-in for the application-server framework's record datasource: new, edit, delete and read one record by id, in the list of the same name.
package AppServer.basic;

import java.util.*;

public class PDAppServerRecord {
    private final Session session;
    private final String name;
    private final String table;

    PDAppServerRecord(Session session, String name) {
        this.session = session;
        this.name = name;
        table = SQLConnectionManager.tableFor(name);
    }

    /** The record datasource of that name in this session: a table of the SQL schema, else the RAM list of that name. */
    public static PDAppServerRecord forName(Session session, String name) {
        return (PDAppServerRecord) PDAppServerList.kept(session, "record:" + name, () -> new PDAppServerRecord(session, name));
    }

    private PDAppServerRAMList ram() { return (PDAppServerRAMList) PDAppServerList.forName(session, name); }

    public void setMasterRecordID(int id) throws PDAppServerException { }

    /** Adds a record and returns its new id. */
    public int newRecord(String[] fields, String[] values, int masterRecordID) throws PDAppServerException {
        if (table != null) return SQLConnectionManager.insert(table, 0, fields, values);
        int id = 0;
        for (PDAppServerListRow row : ram().rows()) id = Math.max(id, row.row_id);
        return newRecordWithID(id + 1, fields, values, masterRecordID);
    }

    public int newRecordWithID(int id, String[] fields, String[] values, int masterRecordID) throws PDAppServerException {
        if (table != null) return SQLConnectionManager.insert(table, id, fields, values);
        ram().insertListRow(new PDAppServerListRow(id, values.clone(), fields.clone()));
        return id;
    }

    /** Sets the given fields of a record; a RAM record gains fields it did not have. */
    public void editRecord(int id, String[] fields, String[] values) throws PDAppServerException {
        if (table != null) {
            SQLConnectionManager.update(table, id, fields, values);
            return;
        }
        for (PDAppServerListRow row : ram().rows()) {
            if (row.row_id != id) continue;
            List<String> names = new ArrayList<>(Arrays.asList(row.field_names));
            List<String> data = new ArrayList<>(Arrays.asList(row.row_data));
            for (int i = 0; i < fields.length; i++) {
                int at = row.indexOf(fields[i]);
                if (at < 0) {
                    names.add(fields[i]);
                    data.add(values[i]);
                } else {
                    data.set(at, values[i]);
                }
            }
            row.field_names = names.toArray(new String[0]);
            row.row_data = data.toArray(new String[0]);
        }
    }

    /** Like editRecord; returns 0. */
    public int editRecord_(int id, String[] fields, String[] values) throws PDAppServerException {
        editRecord(id, fields, values);
        return 0;
    }

    public void deleteRecord(int id) throws PDAppServerException {
        if (table != null) SQLConnectionManager.delete(table, id);
        else ram().clearListRow(id);
    }

    /** Like deleteRecord; returns 0. */
    public int deleteRecord_(int id) throws PDAppServerException {
        deleteRecord(id);
        return 0;
    }

    /** The values of the given fields of a record, in that order; null if there is no such record. */
    public String[] getFieldsByRecordID(String[] fields, int id) throws PDAppServerException {
        PDAppServerListRow row = PDAppServerList.forName(session, name).getSavedRow(id, fields);
        return row == null ? null : row.row_data;
    }

    public PDAppServerListRow getListRowByRecordID(int id) throws PDAppServerException {
        return PDAppServerList.forName(session, name).getSavedRow(id);
    }
}
