// Stand-in for the application-server framework's file manager: the session and template paths its masks are laid out with.
package AppServer.basic;

public class FileManager {
    private Session session;
    private int mode;
    private String[] templatePaths = new String[0];

    public FileManager() { }

    public FileManager(Session session, int mode, String[] templatePaths) {
        this.session = session;
        this.mode = mode;
        if (templatePaths != null)
            this.templatePaths = templatePaths;
    }
}
