// Stand-in for the application-server framework's file manager: made with the session and template paths, which nothing reads.
package AppServer.basic;

public class FileManager {
    public FileManager(Session session, int mode, String[] templatePaths) { }
}
