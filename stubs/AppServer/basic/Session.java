// Stand-in for the application-server framework's session: keeps the params of one client session.
package AppServer.basic;

import java.util.Hashtable;
import AppServer.business_logic.Application;

public class Session {
    private static int lastSessionID;

    private final Hashtable params = new Hashtable();

    public int companyID;
    public int languageID;
    public int realSessionID;
    public String templateBaseStyle;
    public String templateStyle;
    public String userID;

    public Session() {
        synchronized (Session.class) {
            realSessionID = ++lastSessionID;
        }
    }

    /** A null value removes the param. */
    public void addParam(String key, Object value) {
        if (value == null)
            params.remove(key);
        else
            params.put(key, value);
    }

    public Object getParam(String key) { return key == null ? null : params.get(key); }

    public String getStringParam(String key) {
        Object value = getParam(key);
        return value == null ? "" : value.toString();
    }

    public void addBoolParam(String key, boolean value) throws PDAppServerException { params.put(key, Boolean.valueOf(value)); }

    public boolean getBoolParam(String key) throws PDAppServerException {
        Object value = getParam(key);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : PDBasicObject.getBool(getStringParam(key));
    }

    public void rmvParam(String key) throws PDAppServerException { params.remove(key); }

    /** The message text of the session's application, else of the messages file. */
    public String getMessage(int number) throws PDAppServerException {
        Object application = getParam("torreza");
        return (application instanceof Application ? (Application) application : new Application()).getMessage(number);
    }

    /** The permission code stored under "permission_code"; "" when there is none. */
    public String getPermissionCode() throws PDAppServerException {
        String code = getStringParam("permission_code");
        return code == null ? "" : code;
    }
}
