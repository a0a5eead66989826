// Stand-in for the application-server framework's exception that carries an HTML text for the user.
package AppServer.basic;

public class PDAppServerExceptionUserInformation extends AppServer.basic.PDAppServerException {
    /** The message as HTML page. */
    public String getHTML() throws PDAppServerException { return "<html><body>" + (getMessage() == null ? "" : getMessage()) + "</body></html>"; }
}
