// Stand-in for the vehicle search library's line parser: suggests the vehicle entries that contain every word typed, and resolves a chosen suggestion into parts.
package searchable_components;

import java.util.Hashtable;
import java.util.Vector;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class LineParser implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private Vector<Suggestion> items = new Vector<Suggestion>();

    public LineParser(FzgDataProvider data, IdentificationProvider[] identificationProviders) {
        items.addAll(data.items);
    }
    /** Readies a parser read back from its cache file: its entries are read again, as the data or the rights may have changed. */
    public void init(Application application, IdentificationProvider[] identificationProviders, Session session) throws PDAppServerException {
        items = new FzgDataProvider_Application(application, session).items;
    }

    /** The entries whose text contains every word of the line, ignoring case. */
    public LineParserResult parseLine(Object context, String line, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        LineParserResult result = new LineParserResult();
        result.pattern = line;
        String[] words = line.trim().toLowerCase().split("\\s+");
        Vector<Suggestion> found = new Vector<Suggestion>();
        for (Suggestion item : items) {
            String text = item.replace.toLowerCase();
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(item);
        }
        result.suggestions = found.toArray(new Suggestion[0]);
        return result;
    }

    /**
     * The parts of a chosen suggestion: a manufacturer entry gives its manufacturer (100), a model entry also its model (200),
     * an identification entry also the identification (250, the suggestion's type and value). Without a suggestion the first
     * entry matching the additional text is taken.
     */
    public LineParserResult parseLineComplete(Suggestion suggestion, String additional, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (suggestion == null) {
            Suggestion[] found = parseLine(null, additional, session, params, xmlContainer).suggestions;
            suggestion = found.length > 0 ? found[0] : new Suggestion("", 0, 0, additional, false);
        }
        LineParserResult result = new LineParserResult();
        result.pattern = suggestion.replace + " " + additional;
        String[] ident = suggestion.getIdent().split(":");
        Vector<ResultPart> parts = new Vector<ResultPart>();
        if (ident.length > 1) parts.add(part(100, 100, Integer.parseInt(ident[1]), null));
        if (ident.length > 2) parts.add(part(200, 200, Integer.parseInt(ident[2]), null));
        if ("250".equals(ident[0])) parts.add(part(250, suggestion.type, 0, suggestion.value));
        result.items = parts.toArray(new ResultPart[0]);
        return result;
    }

    private static ResultPart part(int category, int type, int id, String text) {
        ResultPart part = new ResultPart();
        part.category = category;
        part.type = type;
        part.id = id;
        part.text = text;
        return part;
    }
}
