// Stand-in for the application-server framework's shared base: number, text, XML and date helpers and the log.
package AppServer.basic;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class PDBasicObject {
    public static boolean DEVELOPMENT_MODE;
    private static int logLevel = 2;

    public PDBasicObject() { }

    /** The number in the text, 0 when there is none. */
    public static int getInt(String text) { return getInt(text, 0); }

    public static int getInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /** "true", "1", "yes" and "on" in any case are true. */
    public static boolean getBool(String text) {
        if (text == null)
            return false;
        text = text.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text);
    }

    /** The parts of the text between the (literal) delimiters, empty ones kept; none for null or "". */
    public static String[] getStringArray(String text, String delimiter) {
        List<String> parts = new ArrayList<String>();
        if (text != null && !text.isEmpty()) {
            int start = 0;
            for (int end = text.indexOf(delimiter); end >= 0; end = text.indexOf(delimiter, start)) {
                parts.add(text.substring(start, end));
                start = end + delimiter.length();
            }
            parts.add(text.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    /** An attribute of the element the dotted path names, starting at the root ("APPLICATION.FUNCTION"); null when absent. */
    public static String getXMLAttribute(String xml, String path, String attribute) {
        try {
            Element element = element(xml, path);
            return element != null && element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /** For each child of the element the dotted path names: its attribute -> its text. */
    public static Hashtable getXMLParameterList(String xml, String path, String attribute) throws PDAppServerException {
        Hashtable list = new Hashtable();
        Element element;
        try {
            element = element(xml, path);
        } catch (Exception ex) {
            throw new PDAppServerException("request is no XML: " + ex.getMessage());
        }
        for (Node child = element == null ? null : element.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element && ((Element) child).hasAttribute(attribute))
                list.put(((Element) child).getAttribute(attribute), child.getTextContent());
        return list;
    }

    private static Element element(String xml, String path) throws Exception {
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        String[] names = getStringArray(path, ".");
        if (names.length == 0 || !names[0].equals(element.getTagName()))
            return null;
        for (int i = 1; i < names.length && element != null; i++) {
            Node child = element.getFirstChild();
            while (child != null && !(child instanceof Element && names[i].equals(((Element) child).getTagName())))
                child = child.getNextSibling();
            element = (Element) child;
        }
        return element;
    }

    /**
     * Keeps ASCII letters and digits; everything else becomes "%" plus lowercase hex of at least two
     * digits, CR and LF are "%0D" and "%0A". A null input returns null.
     */
    public static String convertToXMLString(String text) {
        if (text == null)
            return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\r')
                out.append("%0D");
            else if (ch == '\n')
                out.append("%0A");
            else if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))
                out.append(ch);
            else
                out.append((ch < 0x10 ? "%0" : "%") + Integer.toHexString(ch));
        }
        return out.toString();
    }

    public static String convertLongToDateString(long time, String format) { return new SimpleDateFormat(format).format(new Date(time)); }

    /** Prints to stderr when the level is at most the log level. */
    public static void log(int sessionID, String className, String method, int level, String message) {
        if (level <= logLevel)
            System.err.println("[" + level + "] session " + sessionID + " " + className + "." + method + ": " + message);
    }

    /** Logs the error and throws it. */
    public static void setError(int sessionID, String className, String method, int code, String message) throws PDAppServerException {
        log(sessionID, className, method, 0, "error " + code + ": " + message);
        throw new PDAppServerException(message);
    }

    public static void setLogLevel(int level) { logLevel = level; }
}
