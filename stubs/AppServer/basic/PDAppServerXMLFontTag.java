// Stand-in for the application-server framework's font tag: colour, face, size and style of one list cell.
package AppServer.basic;

public class PDAppServerXMLFontTag implements java.io.Serializable {
    public static final int fsNORMAL = 0;
    public static final int fsBOLD = 1;
    public static final int fsITALIC = 2;
    public static final String ftARIAL = "Arial";
    private final String color;
    private final String face;
    private final int size;
    private final int style;

    public PDAppServerXMLFontTag(String color, String face, int size, int style) {
        this.color = color;
        this.face = face;
        this.size = size;
        this.style = style;
    }

    /** The font as attributes of a FIELD element. */
    String attributes() {
        return " color=\"" + PDBasicObject.convertToXMLString(color) + "\" face=\"" + PDBasicObject.convertToXMLString(face)
                + "\" size=\"" + size + "\" style=\"" + (style == fsBOLD ? "bold" : style == fsITALIC ? "italic" : "normal") + "\"";
    }
}
