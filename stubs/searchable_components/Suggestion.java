// Stand-in for the vehicle search library's suggestion: one proposal of the search field (entry ident, category, type, text, value), with a text form for storing it.
package searchable_components;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import AppServer.basic.PDAppServerException;
import AppServer.business_logic.Application;

public class Suggestion implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isVisible;
    /** The text shown and put into the search field. */
    public String replace;
    public int type;
    public String value;
    private String ident = "";
    private int category;
    private String additional = "";

    public Suggestion(String ident, int category, int type, String replace, boolean isVisible) {
        this(ident, category, type, replace, "", replace, isVisible);
    }
    public Suggestion(String ident, int category, int type, String replace, String additional, String value, boolean isVisible) {
        this.ident = ident;
        this.category = category;
        this.type = type;
        this.replace = replace;
        this.additional = additional;
        this.value = value;
        this.isVisible = isVisible;
    }

    String getIdent() { return ident; }

    /** Reads the text form written by toString. */
    public static Suggestion fromSuggestionString(String text) throws PDAppServerException {
        String[] f = text.startsWith(".SUGGESTION|") && text.endsWith("@")
                ? text.substring(1, text.length() - 1).split("\\|", -1) : new String[0];
        if (f.length != 8)
            throw new PDAppServerException("not a suggestion: " + text);
        return new Suggestion(decode(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), decode(f[4]), decode(f[5]), decode(f[6]),
                Boolean.parseBoolean(f[7]));
    }
    /** The ident of a model entry: "200:<manufacturer id>:<model id>". */
    public static String getModelItemIdent(Application.CLASSIFIED_MODEL model) throws PDAppServerException {
        return "200:" + model.getManufacturer().getId() + ":" + model.getId();
    }
    /** The ident of an identification (such as an engine code) of a model: "250:<manufacturer id>:<model id>". */
    public static String getIdentificationItemIdent(Application.CLASSIFIED_MODEL model) throws PDAppServerException {
        return "250:" + model.getManufacturer().getId() + ":" + model.getId();
    }

    /** ".SUGGESTION|ident|category|type|replace|additional|value|visible@", texts URL-encoded (so without "," "|" or "@"). */
    public String toString() {
        return ".SUGGESTION|" + encode(ident) + "|" + category + "|" + type + "|" + encode(replace) + "|" + encode(additional)
                + "|" + encode(value) + "|" + isVisible + "@";
    }

    private static String encode(String text) { return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8); }
    private static String decode(String text) { return URLDecoder.decode(text, StandardCharsets.UTF_8); }
}
