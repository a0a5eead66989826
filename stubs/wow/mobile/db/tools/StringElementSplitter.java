// Stand-in for the mobile-db tools' string splitter: reads a string as alternating text and number parts ("v1.10b" is "v", 1, ".", 10, "b").
package wow.mobile.db.tools;

public class StringElementSplitter {
    private String text = "";
    private int pos;

    public StringElementSplitter(String text) { this.text = text; }

    /** The text up to the next digit; "" at a digit or at the end. */
    public String getNextString() {
        int start = pos;
        while (pos < text.length() && !Character.isDigit(text.charAt(pos))) pos++;
        return text.substring(start, pos);
    }
    /** The number made by the next digits; 0 when no digit follows. */
    public int getNextNumber() {
        int start = pos;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) pos++;
        return start == pos ? 0 : (int) Math.min(Long.parseLong(text.substring(start, pos)), Integer.MAX_VALUE);
    }
    public boolean hasMoreElements() { return pos < text.length(); }
}
