// Stand-in for the application-server framework's report: named elements (text, HTML, tables) rendered for printing.
package AppServer.basic;

import java.util.LinkedHashMap;

public class PDAppServerXMLReport extends PDAppServerControlObject {
    private final LinkedHashMap<String, Object[]> elements = new LinkedHashMap<>();

    public PDAppServerXMLReport(PDAppServerXMLReportInfo info) { super(info.mask, info.name); }

    /** Keeps the data of one element (a text, or PDAppServerListRow[] for a TABLE); a later call for the same name replaces it. */
    public void addElementData(String element, String type, Object data) throws PDAppServerException {
        elements.put(element, new Object[] {type, data});
    }

    public String generateValue() throws PDAppServerException {
        StringBuilder out = new StringBuilder(super.generateValue());
        for (java.util.Map.Entry<String, Object[]> e : elements.entrySet()) {
            Object data = e.getValue()[1];
            out.append("<ELEMENT name=\"").append(e.getKey()).append("\" type=\"").append(e.getValue()[0]).append("\">");
            out.append(data instanceof PDAppServerListRow[] ? rows((PDAppServerListRow[]) data) : data == null ? "" : text(data.toString()));
            out.append("</ELEMENT>");
        }
        return out.toString();
    }
}
