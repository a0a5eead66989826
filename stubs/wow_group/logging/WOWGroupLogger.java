// Stand-in for the group logging library's logger: writes one line per event to <root_dir>/logs/<module>.log (where the log upload collects them), or to stderr without a root_dir.
package wow_group.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import AppServer.basic.PDAppServerException;
import AppServer.business_logic.Application;

/**
 * Each public method builds one line of timestamp, kind, level, module, source class and method,
 * and message, and passes it to a static synchronized write, so lines written through this class
 * never interleave. Without the root_dir system property the line goes to stderr; otherwise it is
 * appended to logs/<module>.log under that folder, which is created when missing, and it falls
 * back to stderr when that file cannot be opened. A stack trace follows the line only when an
 * exception is passed.
 */
public class WOWGroupLogger {
    private ModuleEnum module;
    private Class source;

    public WOWGroupLogger(ModuleEnum module, Class source) {
        this.module = module;
        this.source = source;
    }
    public void data(LogLevel level, String method, String message, String key, Application.DOCUMENT document) throws PDAppServerException {
        write("DATA", level, module, source, method, message + " " + key + "=" + name(document), null);
    }
    public void debug(LogLevel level, String method, String message) {
        write("DEBUG", level, module, source, method, message, null);
    }
    public void debug(LogLevel level, String method, String message, Application.DOCUMENT document) throws PDAppServerException {
        write("DEBUG", level, module, source, method, message + " " + name(document), null);
    }
    public void error(String method, String message) throws PDAppServerException {
        write("ERROR", LogLevel.User, module, source, method, message, null);
    }
    public void error(String method, String message, Exception e, boolean withStackTrace) {
        write("ERROR", LogLevel.User, module, source, method, message + ": " + e, withStackTrace ? e : null);
    }
    public void info(LogLevel level, String method, String message) throws PDAppServerException {
        write("INFO", level, module, source, method, message, null);
    }
    public static void logWarning(LogLevel level, ModuleEnum module, Class source, String method, String message) throws PDAppServerException {
        write("WARNING", level, module, source, method, message, null);
    }
    public static void logError(ModuleEnum module, Class source, String method, String message) {
        write("ERROR", LogLevel.User, module, source, method, message, null);
    }
    /** A user's action on a control: its name and the value it carried. */
    public static void logEventUI(LogLevel level, ModuleEnum module, Class source, String method, String control, Object value) {
        write("EVENT_UI", level, module, source, method, control + "=" + value, null);
    }
    public static void logFunction(LogLevel level, ModuleEnum module, Class source, String method, String control, Object value) {
        write("FUNCTION", level, module, source, method, control + "=" + value, null);
    }
    public static void logDebug(LogLevel level, ModuleEnum module, Class source, String method, String message) {
        write("DEBUG", level, module, source, method, message, null);
    }
    /** A key/value fact of the session, such as the searched plate. */
    public void meta(LogLevel level, String key, String value) {
        write("META", level, module, source, key, value, null);
    }

    private static String name(Application.DOCUMENT document) {
        return document == null ? "null" : document.getName();
    }

    private static synchronized void write(String kind, LogLevel level, ModuleEnum module, Class source, String method, String message, Exception e) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + kind + " " + level + " " + module
                + " " + (source == null ? "" : source.getName()) + "." + method + ": " + message;
        String root = System.getProperty("root_dir");
        if (root == null) {
            System.err.println(line);
            if (e != null) e.printStackTrace();
            return;
        }
        File dir = new File(root, "logs");
        dir.mkdirs();
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(dir, module + ".log"), true), true, "UTF-8")) {
            out.println(line);
            if (e != null) e.printStackTrace(out);
        } catch (IOException io) {
            System.err.println(line);
        }
    }
}
