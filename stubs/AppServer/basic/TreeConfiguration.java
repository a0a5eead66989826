// Stand-in for the application-server framework's tree configuration: which kind of datasource a tree name is.
package AppServer.basic;

public class TreeConfiguration {
    /** Always "ram": every tree of the stand-in is kept in memory. */
    public String datasourceType = "ram";

    public static TreeConfiguration get(String name) throws PDAppServerException { return new TreeConfiguration(); }
}
