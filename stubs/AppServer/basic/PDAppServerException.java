// Stand-in for the application-server framework's checked exception, which renders itself as an ERROR answer.
package AppServer.basic;

public class PDAppServerException extends Exception {
    public PDAppServerException() { }
    public PDAppServerException(String message) { super(message); }

    public String getXMLResult() { return "<ERROR>" + PDBasicObject.convertToXMLString(getMessage() == null ? "" : getMessage()) + "</ERROR>"; }
}
