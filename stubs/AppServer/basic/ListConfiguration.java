// Stand-in for the application-server framework's list configuration: which kind of datasource a list name is.
package AppServer.basic;

public class ListConfiguration {
    /** "sql" for a table of the schema, else "ram". */
    public String datasourceType;

    public static ListConfiguration get(String name) throws PDAppServerException {
        ListConfiguration config = new ListConfiguration();
        config.datasourceType = SQLConnectionManager.tableFor(name) == null ? "ram" : "sql";
        return config;
    }
}
