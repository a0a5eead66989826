// Stand-in for the application-server framework's select datasource: reads one record of the list of the same name, if it passes the select's filters.
package AppServer.basic;

import java.util.*;

public class PDAppServerSelect {
    private final Session session;
    private final String name;
    private final List<String[]> filters = new ArrayList<>();

    PDAppServerSelect(Session session, String name) {
        this.session = session;
        this.name = name;
    }

    /** A new select on the list of that name: its filters hold for this one use. */
    public static PDAppServerSelect forName(Session session, String name) {
        return new PDAppServerSelect(session, name);
    }

    public void setMasterRecordID(int id) throws PDAppServerException { }

    /** The record must have this value in this field. */
    public void addFilter(String field, String value) throws PDAppServerException { filters.add(new String[] {field, value}); }

    /** The values of the given fields of a record, in that order; null if there is none or it fails a filter. */
    public String[] getFieldsByRecordID(int id, String[] fields) throws PDAppServerException {
        PDAppServerListRow row = PDAppServerList.forName(session, name).getSavedRow(id);
        if (row == null) return null;
        for (String[] f : filters) if (!Objects.equals(row.getData(f[0]), f[1])) return null;
        return row.select(fields).row_data;
    }
}
