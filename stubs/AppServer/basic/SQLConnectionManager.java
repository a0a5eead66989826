// Stand-in for the application-server framework's SQL connection manager: opens the embedded database and reads and writes the tables of its schema.
package AppServer.basic;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.sql.*;
import java.util.*;

public class SQLConnectionManager {
    private static Connection connection;
    private static String openURL;
    /** Upper-case table name -> its columns in schema order; the first column is the record id. */
    private static final Map<String, List<String>> tables = new HashMap<>();

    /**
     * Opens the database named by the setting "<name>.db.url" (default: the H2 file <root_dir>/data/<name>) and
     * creates what is missing of the tables in <root_dir>/schema.sql.
     */
    public SQLConnectionManager(String name) {
        String root = System.getProperty("root_dir");
        String url = System.getProperty(name + ".db.url", "jdbc:h2:file:" + root + "/data/" + name);
        synchronized (SQLConnectionManager.class) {
            try {
                if (!url.equals(openURL)) connection = DriverManager.getConnection(url);
                openURL = url;
                Path schema = Paths.get(root, "schema.sql");
                if (Files.exists(schema)) {
                    try (Statement st = connection.createStatement()) {
                        for (String sql : new String(Files.readAllBytes(schema), StandardCharsets.UTF_8).split(";")) {
                            if (!sql.isBlank()) st.execute(sql);
                        }
                    }
                }
                tables.clear();
                try (ResultSet rs = connection.getMetaData().getColumns(null, "PUBLIC", null, null)) {
                    while (rs.next()) tables.computeIfAbsent(rs.getString("TABLE_NAME"), t -> new ArrayList<>()).add(rs.getString("COLUMN_NAME"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot open database " + url, e);
            }
        }
    }

    /**
     * The table of a list or record name: the name without "List" or "Record", if the schema has it; else null.
     * Where no database is open yet (a servlet host), the one named by the setting "sql.database" is opened first.
     */
    static String tableFor(String name) {
        if (openURL == null && System.getProperty("sql.database") != null) new SQLConnectionManager(System.getProperty("sql.database"));
        String table = name.replaceFirst("(List|Record)$", "").toUpperCase();
        return tables.containsKey(table) ? table : null;
    }

    static synchronized List<PDAppServerListRow> selectAll(String table) throws PDAppServerException {
        List<String> columns = tables.get(table);
        List<PDAppServerListRow> rows = new ArrayList<>();
        try (PreparedStatement ps = connection.prepareStatement("SELECT " + String.join(", ", columns) + " FROM " + table);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String[] data = new String[columns.size()];
                for (int i = 0; i < data.length; i++) data[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
                rows.add(new PDAppServerListRow(rs.getInt(1), data, columns.toArray(new String[0])));
            }
        } catch (SQLException e) {
            throw new PDAppServerException("cannot read " + table + ": " + e.getMessage());
        }
        return rows;
    }

    /** Inserts a record, with the given id or (id 0) a new one; returns its id. */
    static synchronized int insert(String table, int id, String[] fields, String[] values) throws PDAppServerException {
        List<String> columns = new ArrayList<>();
        for (String f : fields) columns.add(column(table, f));
        if (id > 0) columns.add(tables.get(table).get(0));
        String sql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        try (PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < fields.length; i++) ps.setString(i + 1, values[i]);
            if (id > 0) ps.setInt(fields.length + 1, id);
            ps.executeUpdate();
            if (id > 0) return id;
            try (ResultSet keys = ps.getGeneratedKeys()) {
                keys.next();
                return keys.getInt(1);
            }
        } catch (SQLException e) {
            throw new PDAppServerException("cannot insert into " + table + ": " + e.getMessage());
        }
    }

    static synchronized void update(String table, int id, String[] fields, String[] values) throws PDAppServerException {
        List<String> sets = new ArrayList<>();
        for (String f : fields) sets.add(column(table, f) + " = ?");
        String sql = "UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE " + tables.get(table).get(0) + " = ?";
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < fields.length; i++) ps.setString(i + 1, values[i]);
            ps.setInt(fields.length + 1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new PDAppServerException("cannot update " + table + ": " + e.getMessage());
        }
    }

    static synchronized void delete(String table, int id) throws PDAppServerException {
        try (PreparedStatement ps = connection.prepareStatement("DELETE FROM " + table + " WHERE " + tables.get(table).get(0) + " = ?")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new PDAppServerException("cannot delete from " + table + ": " + e.getMessage());
        }
    }

    /** The schema's column for a field name. */
    private static String column(String table, String field) throws PDAppServerException {
        for (String c : tables.get(table)) if (c.equalsIgnoreCase(field)) return c;
        throw new PDAppServerException("no field " + field + " in " + table);
    }
}
