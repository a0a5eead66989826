// Stand-in for the application-server framework's list datasource: filtered, ordered rows and the list controls bound to them.
package AppServer.basic;

import java.util.*;

public class PDAppServerList {
    public static final int FILTER_EQUAL = 0;
    public static final int FILTER_NOT_EQUAL = 1;
    public static final int FILTER_LIKE = 2;
    public static final int FILTER_GREATER_EQUAL = 3;
    public static final int FILTER_LES_EQUAL = 4;
    public static final int ORDER_ASC = 0;
    public static final int ORDER_DESC = 1;

    private static final Map<Session, Map<String, Object>> perSession = new WeakHashMap<>();

    private final List<Object[]> filters = new ArrayList<>();
    private final LinkedHashMap<String, Integer> order = new LinkedHashMap<>();
    private final LinkedHashMap<String, PDAppServerControlObject> controls = new LinkedHashMap<>();

    public PDAppServerList() { }

    /**
     * A new list over the rows of that name (a table of the SQL schema, else the session's RAM rows), with no filter
     * or order: each caller sets its own.
     */
    public static PDAppServerList forName(Session session, String name) {
        String table = SQLConnectionManager.tableFor(name);
        return table != null ? new SQLList(table) : new PDAppServerRAMList((List<PDAppServerListRow>) kept(session, "list:" + name, ArrayList::new));
    }

    /** One object per session and key, made on first use and kept as long as the session. */
    static synchronized Object kept(Session session, String key, java.util.function.Supplier<Object> make) {
        Map<String, Object> kept = perSession.computeIfAbsent(session, s -> new HashMap<>());
        Object o = kept.get(key);
        if (o == null) kept.put(key, o = make.get());
        return o;
    }

    /** All rows of the datasource, unfiltered. */
    List<PDAppServerListRow> rows() throws PDAppServerException { return new ArrayList<>(); }

    /** A list control shows its rows through this list's show; the last control of a name and mask wins. */
    void bind(String key, PDAppServerControlObject control) { controls.put(key, control); }

    public void setFilter(String field, int type, String[] values) throws PDAppServerException {
        setFilter(new String[] {field}, type, values);
    }

    /** Rows match when one of the fields matches; several filters must all match. */
    public void setFilter(String[] fields, int type, String[] values) throws PDAppServerException {
        filters.add(new Object[] {fields, type, values});
    }

    public void clearFilter() throws PDAppServerException { filters.clear(); }

    /** The stand-in keeps no language column filter, so there is nothing to switch off. */
    public void disableLanguageFilter() throws PDAppServerException { }

    public void setFieldOrder(String field, int direction) throws PDAppServerException {
        order.remove(field);
        order.put(field, direction);
    }

    public void clearFieldOrder() throws PDAppServerException { order.clear(); }

    public void setMasterRecordID(int id) throws PDAppServerException { }

    /** Rows from..to (inclusive; to below 0 means to the end) of the filtered, ordered rows, with the given fields. */
    public PDAppServerListRow[] getBlockDataByIndex(int from, int to, String[] fields) throws PDAppServerException {
        List<PDAppServerListRow> view = view();
        int end = to < 0 ? view.size() : Math.min(to + 1, view.size());
        List<PDAppServerListRow> out = new ArrayList<>();
        for (int i = Math.max(from, 0); i < end; i++) out.add(view.get(i).select(fields));
        return out.toArray(new PDAppServerListRow[0]);
    }

    public int getRowCount() throws PDAppServerException { return view().size(); }

    public PDAppServerListRow getSavedRow(int id) throws PDAppServerException { return getSavedRow(id, null); }

    public PDAppServerListRow getSavedRow(int id, String[] fields) throws PDAppServerException {
        for (PDAppServerListRow row : rows()) if (row.row_id == id) return row.select(fields);
        return null;
    }

    public PDAppServerListRow[] getSavedRows() throws PDAppServerException {
        return rows().toArray(new PDAppServerListRow[0]);
    }

    /** The value (selected row id) of the first control bound to this list. */
    public String getValue() throws PDAppServerException {
        for (PDAppServerControlObject c : controls.values()) return c.getValue();
        return null;
    }

    /** The VALUE fragments of every control bound to this list. */
    public String show(Hashtable params) throws PDAppServerException {
        StringBuilder out = new StringBuilder();
        for (PDAppServerControlObject c : controls.values()) out.append(c.show(params));
        return out.toString();
    }

    List<PDAppServerListRow> view() throws PDAppServerException {
        List<PDAppServerListRow> view = new ArrayList<>();
        for (PDAppServerListRow row : rows()) if (matches(row)) view.add(row);
        List<Map.Entry<String, Integer>> keys = new ArrayList<>(order.entrySet());
        view.sort((a, b) -> {
            for (Map.Entry<String, Integer> k : keys) {
                int c = compare(data(a, k.getKey()), data(b, k.getKey()));
                if (c != 0) return k.getValue() == ORDER_DESC ? -c : c;
            }
            return 0;
        });
        return view;
    }

    private boolean matches(PDAppServerListRow row) {
        for (Object[] f : filters) {
            boolean any = false;
            for (String field : (String[]) f[0]) any |= matches(data(row, field), (Integer) f[1], (String[]) f[2]);
            if (!any) return false;
        }
        return true;
    }

    static boolean matches(String v, int type, String[] values) {
        if (type == FILTER_NOT_EQUAL) {
            for (String x : values) if (Objects.equals(v, x)) return false;
            return true;
        }
        for (String x : values) {
            if (type == FILTER_EQUAL && Objects.equals(v, x)) return true;
            if (type == FILTER_LIKE && v != null && x != null && like(v, x)) return true;
            if (type == FILTER_GREATER_EQUAL && compare(v, x) >= 0) return true;
            if (type == FILTER_LES_EQUAL && compare(v, x) <= 0) return true;
        }
        return false;
    }

    /** SQL LIKE: % stands for any text, _ for one character, case-insensitive. */
    private static boolean like(String v, String pattern) {
        StringBuilder re = new StringBuilder("(?is)");
        for (char c : pattern.toCharArray()) {
            re.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return v.matches(re.toString());
    }

    /** Numbers compare as numbers, other text as text; null comes first. */
    static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static String data(PDAppServerListRow row, String field) {
        if ("ID".equalsIgnoreCase(field) && row.indexOf(field) < 0) return String.valueOf(row.row_id);
        int i = row.indexOf(field);
        return i < 0 ? null : row.row_data[i];
    }

    /** A list over one table of the SQL schema. */
    static class SQLList extends PDAppServerList {
        private final String table;
        SQLList(String table) { this.table = table; }
        List<PDAppServerListRow> rows() throws PDAppServerException { return SQLConnectionManager.selectAll(table); }
    }
}
