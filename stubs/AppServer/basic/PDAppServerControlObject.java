// Stand-in for the application-server framework's control base: value, visibility and focus of one control of a mask, rendered as a VALUE fragment.
package AppServer.basic;

import java.io.*;
import java.util.*;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import navigationmenu.MenuPunkt;
import searchable_components.Suggestion;

public class PDAppServerControlObject extends AppServer.basic.PDBasicObject {
    public String value = "";
    public String visibleState = "enabled";
    public boolean update = true;
    public boolean cleared;
    public boolean hasFocus;
    PDMaskEquivalent mask;
    String name;

    public PDAppServerControlObject() { }

    /** A framework control: keeps its mask and name and registers with the mask. */
    PDAppServerControlObject(PDMaskEquivalent mask, String name) {
        this.mask = mask;
        this.name = name;
        mask.registerBusinessComponent(name, this);
    }

    public String getInstanceName() { return name; }

    public String getValue() throws PDAppServerException { return value; }

    public void setValue(String value) throws PDAppServerException {
        this.value = value;
        update = true;
    }

    public void setVisibleState(String state) throws PDAppServerException { visibleState = state; }
    public void setVisibleStateHidden() throws PDAppServerException { setVisibleState("hidden"); }
    public void setVisibleStateEnabled() throws PDAppServerException { setVisibleState("enabled"); }
    public void setVisibleStateDisabled() throws PDAppServerException { setVisibleState("disabled"); }

    /** The next show asks the client to focus this control. */
    public void requestFocus() throws PDAppServerException { hasFocus = true; }

    /** Hook every rendered text passes through; unchanged unless a subclass overrides it. */
    public String processOutput(String text) throws PDAppServerException { return text; }

    public String show(Hashtable params) throws PDAppServerException {
        return "<VALUE mask_instance=\"" + mask.getInstance() + "\" control=\"" + name + "\">" + generateValue() + "</VALUE>";
    }

    /** Visibility, the value as TEXT and a pending focus request. */
    public String generateValue() throws PDAppServerException {
        StringBuilder out = new StringBuilder();
        if (visibleState != null) out.append("<VISIBLE_STATE status=\"").append(visibleState).append("\"/>");
        if (value != null) out.append("<TEXT>").append(text(shownText())).append("</TEXT>");
        if (hasFocus) out.append("<FOCUS/>");
        hasFocus = false;
        return out.toString();
    }

    /** The text the TEXT element shows; label-like controls replace #KEY# labels. */
    String shownText() { return value; }

    /** Replaces #KEY# labels through the mask's application. */
    String labels(String text) {
        return text == null || mask.application == null ? text : mask.application.replaceLabels(text);
    }

    /** A text as sent: through processOutput and the %xx encoding. */
    String text(String text) throws PDAppServerException { return convertToXMLString(processOutput(text)); }

    /** ROW elements of list rows, one FIELD (with its font, if any) per field. */
    String rows(PDAppServerListRow[] rows) throws PDAppServerException {
        StringBuilder out = new StringBuilder();
        for (PDAppServerListRow row : rows) {
            if (row == null) continue;
            out.append("<ROW id=\"").append(row.row_id).append("\">");
            for (int i = 0; i < row.row_data.length; i++) {
                String field = row.field_names != null && i < row.field_names.length ? row.field_names[i] : null;
                out.append("<FIELD name=\"").append(field == null ? "" : field).append('"');
                if (row.fonts != null && i < row.fonts.length && row.fonts[i] instanceof PDAppServerXMLFontTag) {
                    out.append(((PDAppServerXMLFontTag) row.fonts[i]).attributes());
                }
                out.append('>').append(row.row_data[i] == null ? "" : text(row.row_data[i])).append("</FIELD>");
            }
            out.append("</ROW>");
        }
        return out.toString();
    }

    /** Decodes the %xx encoding of convertToXMLString (two hex digits, or one where only one follows). */
    public String convertXMLtoString(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int end = i + 1;
            while (c == '%' && end < text.length() && end < i + 3 && Character.digit(text.charAt(end), 16) >= 0) end++;
            if (end > i + 1) {
                out.append((char) Integer.parseInt(text.substring(i + 1, end), 16));
                i = end - 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    // One text codec for objects, both ways: Java serialization, then URL-safe Base64 (letters, digits, '-', '_').

    public static String serializeObject(InternalObjectSerializationInterface owner, Properties properties) { return encode(properties); }
    public String serializeObject(MenuPunkt item) { return encode(item); }
    public String serializeObject(Suggestion item) { return encode(item); }

    public Object deSerializeObject(String text) throws PDAppServerException {
        try {
            return deSerializeFromStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(text.trim())));
        } catch (Exception e) {
            throw new PDAppServerException("cannot deserialize object: " + e);
        }
    }

    public void serializeToStream(Object o, OutputStream target) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(target);
        out.writeObject(o);
        out.flush();
    }

    public Object deSerializeFromStream(InputStream source) throws ClassNotFoundException, IOException {
        return new ObjectInputStream(source).readObject();
    }

    /** The codec's text of an object (the application's serializeObject uses it too). */
    public static String encode(Object o) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.flush();
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot serialize " + o.getClass().getName(), e);
        }
    }
}
