/*
 * Builds the HTML pages shown in the content tabs: recently used models, recent selections,
 * program and registration notices, document and function lists, search results and engine (liter)
 * choices. Each page method fills a Vector of SearchResultHTML blocks, and each block holds
 * HTMLDocumentInformation_RAC entries that carry a link type, a link key and a label.
 * generateHTMLResult then wraps the blocks between getHTMLHeader, getHTMLSelectedPattern and
 * getHTMLFooter. Each link key written into the page is also stored in a map (the inherited
 * savedDocuments, savedFunctions and savedLiterInfos, or lastSelectionsHash here), so a later
 * click on that key can be resolved back to its object. getSearchResult resets savedDocuments and
 * selected_pattern, and getProgramInformationsTextHtml later reuses that pattern as its header.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalModuleInfoSenderInterface;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import searchable_components.LineParserResult;
import searchable_components.ResultPart;
import searchable_components.Suggestion;

import wow_group.logging.LogLevel;
import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

/**
 * Overrides the page builders of Content_Tabs_Adapter. State kept per instance
 * (lastSelectionsHash, vrmResult and the inherited maps) is replaced or refilled by the page
 * methods, so link keys from an earlier page stop resolving once a later call clears the matching
 * map.
 */
public class Content_Tabs_Adapter_RAC extends Content_Tabs_Adapter {

    public Content_Tabs_Adapter_RAC(Application application) {
        super(application);
    }

    @Override
    public String getLastTenHtml(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        {
            SearchResultHTML html = new SearchResultHTML();
            // One entry with no document and an empty icon collects every line, so the whole list
            // shows as a single block.
            HTMLDocumentInformation_RAC docInfo = new HTMLDocumentInformation_RAC(null, "", application);
            html.addHtmlDocInformation(docInfo);
            htmlVector.add(html);

            // mögliche funde anzeigen
            String[] model_strs = getStringArray(application.getConfigurationParameter(session, "LAST_MODEL", ""), ",");

            // These are parallel arrays indexed by entry position. A slot stays null when its part
            // is missing or was stored with an empty value, and null slots are later left out of
            // the display line and written as an empty value in the link key.
            Application.MODEL[] models = new Application.MODEL[model_strs.length];
            String[] liters = new String[model_strs.length];
            String[] years = new String[model_strs.length];
            String[] kws = new String[model_strs.length];
            String[] horsepowers = new String[model_strs.length];

            for (int i = 0; i < model_strs.length; i++) {
                String[] tmp = getStringArray(model_strs[i], "|");
                // A one-element split means the entry has no '|', so the whole entry is parsed as
                // the model id.
                if (tmp.length == 1) {
                    models[i] = application.getModelById(getInt(model_strs[i]), session);
                } else {
                    models[i] = application.getModelById(getInt(tmp[0]), session);
                    // The prefix alone, "l=", means no liter was stored. Otherwise substring(2)
                    // removes the two-character prefix, so "l=1.6" gives "1.6". The same pattern
                    // holds for y=, k= and p=.
                    if (!"l=".equals(tmp[1])) {
                        liters[i] = tmp[1].substring(2);
                    }
                    if (!"y=".equals(tmp[2])) {
                        years[i] = tmp[2].substring(2);
                    }
                    // The kw and hp parts are optional, so entries with only id, liter and year
                    // still parse and leave those slots null.
                    if (tmp.length > 3) {
                        if (!"k=".equals(tmp[3])) {
                            kws[i] = tmp[3].substring(2);
                        }
                    }
                    if (tmp.length > 4) {
                        if (!"p=".equals(tmp[4])) {
                            horsepowers[i] = tmp[4].substring(2);
                        }
                    }

                }
            }
            // Maps each display line to the link key sent on click. If two entries render the same
            // line, the later put replaces the key, and both copies of that line link to the later
            // entry.
            Hashtable<String, String> tmpHash = new Hashtable<String, String>();
            String[] lines = new String[models.length];
            for (int i = 0; i < models.length; i++) {
                if (models[i] != null) {
                    // Only liter and year appear in the visible text. The kw and hp values reach
                    // the user only through the link key built below.
                    lines[i] =
                            models[i].getManufacturer().getName() + " - " + models[i].getName() +
                                    (liters[i] != null ? " - " + liters[i] : "") +
                                    (years[i] != null ? "&nbsp;&nbsp;&nbsp;&nbsp;(" + years[i] + ")" : "");
                    tmpHash.put(lines[i], "m=" + models[i].getManufacturer().getName() + "|" + "m=" + models[i].getName() + "|" + "l=" + (liters[i] != null ? liters[i] : "") + "|" +
                            "y=" + (years[i] != null ? years[i] : "") + "|" + "k=" + (kws[i] != null ? kws[i] : "") + "|" + 
                            "p=" + (horsepowers[i] != null ? horsepowers[i] : ""));
                } else {
                    // Uses an empty string instead of null because Arrays.sort on a String array
                    // throws a NullPointerException for null elements. Empty lines sort first and
                    // are skipped when the links are added.
                    lines[i] = "";
                }
            }

            // The sort puts the list in alphabetical order of manufacturer and model text, not in
            // the order stored in LAST_MODEL.
            Arrays.sort(lines);
            for (String line : lines) {
                if (line != null && !"".equals(line)) {
                    // Each link gets the key that tmpHash recorded for its display text.
                    docInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_TEN, tmpHash.get(line), line, "", true);
                }
            }
        }
        return generateHTMLResult(htmlVector, application.getLabel("#last_ten#"), null, session);
    }

    /**
     * Maps the keys LAST_SELECTION_COUNTER_<i> to the raw suggestion strings behind the
     * recent-selection links. getLastSelectionsTextHtml clears and refills it on each call, and i
     * is the position in the reassembled list, so keys from an earlier rendering may now point at
     * other selections or at nothing.
     */
    protected Hashtable<String, String> lastSelectionsHash = new Hashtable<String, String>();

    @Override
    public String getLastSelectionsTextHtml(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Cleared first so that no key from a previous rendering survives beside the new ones.
        lastSelectionsHash.clear();
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        {
            {

                SearchResultHTML html = new SearchResultHTML();
                HTMLDocumentInformation_RAC docInfo = new HTMLDocumentInformation_RAC(null, "", application);
                html.addHtmlDocInformation(docInfo);
                htmlVector.add(html);

                // mögliche funde anzeigen
                String[] selection_strs = getStringArray(application.getConfigurationParameter(session, "LAST_SEL", ""), ",");
                // Splitting on commas also cuts suggestion strings that contain commas. This loop
                // joins the pieces again. A piece that starts with "." and ends with "@" counts as
                // a complete entry, and any other piece is appended to tmp until the next complete
                // entry or the end of the list.
                Vector<String> newSelections = new Vector<String>();
                String tmp = "";

                for (int i = 0; i < selection_strs.length; i++) {
                    if (selection_strs[i].startsWith(".") && selection_strs[i].endsWith("@")) {
                        // A complete entry first flushes the pieces gathered so far. For example,
                        // ["a", "b", ".x…@"] yields "a,b" and then ".x…@". A complete entry is
                        // kept only if it is longer than 30 characters, so shorter ones are
                        // dropped without notice.
                        if (tmp.length() > 0) {
                            newSelections.add(tmp);
                            tmp = "";
                        }
                        if (selection_strs[i].length() > 30) {
                            newSelections.add(selection_strs[i]);
                        }
                    } else {
                        // durch das Komma getrennte Teile wieder zusammensetzen
                        if (tmp.length() > 0) {
                            tmp += "," + selection_strs[i];
                        } else {
                            tmp = selection_strs[i];
                        }
                    }
                    // On the last piece, any pending joined text is flushed. If the last piece was
                    // a complete entry, tmp is already empty and nothing is added twice.
                    if (tmp.length() > 0 && i == selection_strs.length - 1) {
                        newSelections.add(tmp);
                        tmp = "";
                    }
                }

                selection_strs = newSelections.toArray(new String[0]);

                String key;
                Suggestion sug;
                // Runs from the last reassembled entry to the first, so links appear in reverse of
                // their stored order. Each key still uses the entry's own index.
                for (int i = selection_strs.length - 1; i >= 0; i--) {
                    if (selection_strs[i] != null) {
                        // Only suggestions flagged visible become links, with sug.replace as the
                        // text. The raw string, not the parsed Suggestion, is what
                        // lastSelectionsHash keeps.
                        sug = Suggestion.fromSuggestionString(selection_strs[i]);
                        if (sug.isVisible) {
                            key = "LAST_SELECTION_COUNTER_" + i;
                            lastSelectionsHash.put(key, selection_strs[i]);
                            docInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_LAST_SELECTION, key, sug.replace, "", true);
                        }
                    }
                }

            }
        }

        return generateHTMLResult(htmlVector, application.getLabel("#last_operations#"), null, session);
    }

    @Override
    public String getProgramInformationsTextHtml(boolean onlineUpdateAvailable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        
        if (onlineUpdateAvailable) {
            SearchResultHTML html = new SearchResultHTML();
            HTMLDocumentInformation_RAC docInfo = new HTMLDocumentInformation_RAC(null, Main_Screen_Adapter.getIconPath(session) + "/ONLINE_UPDATE.png", application.getMessage(11327), application);
            // The update entry carries the fixed key "s=" and the text "download" under
            // HTML_LINK_TYPE_ONLINE_UPDATE.
            docInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_ONLINE_UPDATE, "s=", "download", "", false);
            html.addHtmlDocInformation(docInfo);
            htmlVector.add(html);
        }
        {
            // Only rows whose DISPLAY_AS_EXPIRED value getBool reads as true are collected, each
            // as a pair of description and expiry date.
            PDAppServerListRow[] rows = application.getAllRegistrationRows(session, params, xmlContainer);
            if (rows != null && rows.length > 0) {
                Vector<String[]> expiredRows = new Vector<String[]>();
                for (PDAppServerListRow row : rows) {
                    if (getBool(row.getData("DISPLAY_AS_EXPIRED"))) {
                        expiredRows.add(new String[] { row.getData("ART_DESC"), row.getData("EXPDATE") });
                    }
                }
                if (expiredRows.size() > 0) {
                    {
                        SearchResultHTML html = new SearchResultHTML();
                        HTMLDocumentInformation_RAC docInfo = new HTMLDocumentInformation_RAC(null, Main_Screen_Adapter.getIconPath(session) + "/SETTING.png", application.getLabel("#registration#"), application);
                        // The first call adds the localized column headings. Each expired row then
                        // follows as a pair, all without link keys.
                        docInfo.addAdditionalInfo(HTML_LINK_TYPE_REGISTRATION, "", "", new String[] { application.getLabel("#DESC#"), application.getLabel("#EXP_DATE#") }, false);
                        for (String[] row : expiredRows) {
                            docInfo.addAdditionalInfo(HTML_LINK_TYPE_REGISTRATION, "", "", row, false);
                        }
                        html.addHtmlDocInformation(docInfo);
                        htmlVector.add(html);
                    }
                }
            }
        }

        // When at least one block exists, the header is whatever selected_pattern currently holds,
        // which is the value the last getSearchResult call left there.
        if (htmlVector.size() > 0) {

            return generateHTMLResult(htmlVector, selected_pattern, null, session);
        } else {
            return getLastSelectionsTextHtml(session, params, xmlContainer);

        }

    }

    @Override
    public String getDocumentResult(String title, Application.DOCUMENT[] documents, Main_Screen_Adapter main_screen_adapter, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();

        {
            String lastDocumentType = "";
            int index = 0;
            for (Application.DOCUMENT doc : documents) {
                if (doc instanceof Application.FUNCTIONS_DOCUMENT) {
                    // prüfe vorher die funktion

                    Application.FUNCTION function = ((Application.FUNCTIONS_DOCUMENT) doc).getFunction();

                    SearchResultHTML html = new SearchResultHTML();
                    htmlVector.add(html);
                    html.setSystemName(function.getName());

                    HTMLDocumentInformation_RAC htmlDocInfo = null;
                    // Reset for each function, so the first document of every function starts a
                    // new entry even if the previous function ended with the same type.
                    lastDocumentType = "";

                    Hashtable<String, Vector<String>> linksWithDocuments = new Hashtable<String, Vector<String>>();

                    for (Application.DOCUMENT document : function.getDocuments()) {

                        // A new entry with an icon starts only when the type name differs from the
                        // previous document's type name. Grouping therefore merges adjacent
                        // documents only: a type that reappears after another type starts a second
                        // entry.
                        if (!document.getTypeName().equals(lastDocumentType)) {

                            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                            lastDocumentType = document.getTypeName();
                            htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                            html.addHtmlDocInformation(htmlDocInfo);

                        }

                        // The running index, shared by all functions in this call, keeps keys
                        // distinct. For example, a document of type 5 with link ABC that is the
                        // third document listed gives "5:ABC:3".
                        String htmlLink = document.getType() + ":" + document.getLink() + ":" + (++index);

                        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_FUNCTION, htmlLink, document.getName(), info, true);
                        // Both maps use the same key, so a click can recover the document and the
                        // function it was listed under.
                        savedDocuments.put(htmlLink, document);
                        savedFunctions.put(htmlLink, function);
                    }

                } else {
                    SearchResultHTML html = new SearchResultHTML();
                    htmlVector.add(html);
                    html.setSystemName(title);

                    HTMLDocumentInformation_RAC htmlDocInfo = null;
                    // Because lastDocumentType was just reset, every plain document with a
                    // non-empty type name gets its own icon entry.
                    lastDocumentType = "";
                    if (!doc.getTypeName().equals(lastDocumentType)) {
                        String documentIcon = Main_Screen_Adapter.getDocumentIcon(doc.getType(), true, session);
                        htmlDocInfo = new HTMLDocumentInformation_RAC(doc, documentIcon, doc.getTypeName(), application);
                        html.addHtmlDocInformation(htmlDocInfo);
                    }
                    // Plain documents get no index suffix, so two documents with the same type and
                    // link share a key, and the later one replaces the earlier in savedDocuments.
                    String htmlLink = doc.getType() + ":" + doc.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(doc, new String[] {}, false);
                    htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, doc.getName(), info, true);
                    savedDocuments.put(htmlLink, doc);
                }
            }
        }

        return generateHTMLResult(htmlVector, searchDisplayHeaderText, Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION, session);
    }

    @Override
    public String getSystemFunctionResult(Application.FUNCTION[] functions, Main_Screen_Adapter main_screen_adapter, String searchDisplayHeaderText, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        {
            String key;
            Vector<Application.FUNCTION> vFunctions;
            Hashtable<String, Vector<Application.FUNCTION>> system_functions = new Hashtable<String, Vector<Application.FUNCTION>>();
            int index = 0;
            for (Application.FUNCTION function : functions) {
                String lastSystemName = "";
                for (Application.DOCUMENT document : function.getDocuments()) {
                    String systemName = document.getSystem().getTypeName();
                    // A vector is created on the first sight of a system type name. The put below
                    // stores it, and repeating the put for an existing vector has no effect.
                    vFunctions = system_functions.get(systemName);
                    if (vFunctions == null) {
                        vFunctions = new Vector<Application.FUNCTION>();
                    }
                    // The contains check stops a function from being listed twice under one system
                    // type when several of its documents share that type.
                    if (!vFunctions.contains(function)) {
                        vFunctions.add(function);
                    }
                    system_functions.put(systemName, vFunctions);

                    // wenn der systemName sich innerhalb einer funktion bzw. in verschiedenen dokumenten unterscheidet, wird das gemeldet
                    if (!lastSystemName.equals(systemName) && !"".equals(lastSystemName)) {
                        WOWGroupLogger.logWarning(LogLevel.User,ModuleEnum.BasicSystem,this.getClass(),"getSystemFunctionResult","CAUTION SystemName unterschiedlich "+
                                " lastSystemName="+lastSystemName+" systemName="+systemName+" functioName="+function.getName()+" documentName="+document.getName());
                    }
                    lastSystemName = systemName;
                }
            }
            // Blocks follow Hashtable key enumeration order, which is neither sorted nor the order
            // of first appearance.
            Enumeration<String> keys = system_functions.keys();
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                SearchResultHTML html = new SearchResultHTML();
                htmlVector.add(html);
                html.setSystemName(key);
                HTMLDocumentInformation_RAC htmlDocInfo = null;
                String lastDocumentType = "";

                vFunctions = system_functions.get(key);

                // A single untitled entry per system type holds all of that type's function links.
                htmlDocInfo = new HTMLDocumentInformation_RAC(null, "", application);
                html.addHtmlDocInformation(htmlDocInfo);

                for (Application.FUNCTION func : vFunctions) {
                    // The index runs across all system types. For example, a function of type 7
                    // listed fourth under system type Engine gets "7:SYSFUNC_ID_Engine:4", and
                    // savedFunctions maps that key back to the function.
                    String htmlLink = func.getType() + ":" + "SYSFUNC_ID_" + key + ":" + (++index);
                    htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_SYSTEM_FUNCTION, htmlLink, func.getName(), "", true);
                    savedFunctions.put(htmlLink, func);
                }
            }
        }

        return generateHTMLResult(htmlVector, searchDisplayHeaderText, Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION, session);
    }

    @Override
    public String getFunctionResult(Application.FUNCTION[] functions, Main_Screen_Adapter main_screen_adapter, String searchDisplayHeaderText, String filteredSystemTypeName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();

        {
            // Accepts the value produced by getSystemFunctionResult: "SYSFUNC_ID_Engine" becomes
            // "Engine". A value without the prefix is compared unchanged.
            if (filteredSystemTypeName != null && filteredSystemTypeName.startsWith("SYSFUNC_ID_")) {
                filteredSystemTypeName = filteredSystemTypeName.substring("SYSFUNC_ID_".length());
            }
            int index = 0;
            for (Application.FUNCTION function : functions) {
                SearchResultHTML html = new SearchResultHTML();
                htmlVector.add(html);
                html.setSystemName(function.getName());

                HTMLDocumentInformation_RAC htmlDocInfo = null;
                String lastDocumentType = "";

                Hashtable<String, Vector<String>> linksWithDocuments = new Hashtable<String, Vector<String>>();

                for (Application.DOCUMENT document : function.getDocuments()) {
                    boolean filterCheck = true;
                    if (filteredSystemTypeName != null) {
                        if (!filteredSystemTypeName.equals(document.getSystem().getTypeName())) {
                            filterCheck = false;
                        }
                    }
                    if (filterCheck) {
                        // Entries are grouped only over adjacent documents that passed the filter,
                        // and a type change starts a new entry with an icon.
                        if (!document.getTypeName().equals(lastDocumentType)) {
                            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                            lastDocumentType = document.getTypeName();
                            htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                            html.addHtmlDocInformation(htmlDocInfo);
                        }

                        // The running index is shared across all functions in the call, so keys
                        // stay unique even when two functions list the same document.
                        String htmlLink = document.getType() + ":" + document.getLink() + ":" + (++index);

                        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                        htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_FUNCTION, htmlLink, document.getName(), info, true);
                        savedDocuments.put(htmlLink, document);
                        savedFunctions.put(htmlLink, function);
                    }
                }
            }
        }

        // The header's back link uses HTML_LINK_TYPE_SYSTEM_FUNCTION, whereas the other lists use
        // the liter selection type.
        return generateHTMLResult(htmlVector, searchDisplayHeaderText, Content_Tabs_Adapter.HTML_LINK_TYPE_SYSTEM_FUNCTION, session);
    }

    @Override
    public String getSearchResult(Application.MANUFACTURER manufacturer, Application.MODEL model, Application.YEAR year, LineParserResult result, Main_Screen_Adapter main_screen_adapter, PDAppServerListRow[] literRows, Application.EngineInformation selectedLiterValue, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        // Only savedDocuments is cleared here, so savedFunctions keeps keys from earlier pages and
        // gains more from the function branch below.
        savedDocuments.clear();
        selected_pattern = "";
        {

            // system documents
            Application.DOCUMENT[] man_docs = application.getManufacturerDocuments(manufacturer, session);
            if (man_docs.length > 0) {
                // Blocks are merged by system name within manufacturer documents only. Each
                // document still gets its own icon entry, not one per type.
                Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();
                HTMLDocumentInformation_RAC htmlDocInfo = null;
                SearchResultHTML html;
                for (Application.DOCUMENT document : man_docs) {

                    String systemName = document.getSystem().getName();
                    if (systemsHTMLResult.containsKey(systemName)) {
                        html = systemsHTMLResult.get(systemName);
                    } else {
                        html = new SearchResultHTML();
                        html.setSystemName(systemName);
                        htmlVector.add(html);
                        systemsHTMLResult.put(systemName, html);
                    }

                    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                    htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                    html.addHtmlDocInformation(htmlDocInfo);
                    String htmlLink = document.getType() + ":" + document.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                    htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                    savedDocuments.put(htmlLink, document);
                }
            }

            // model documents
            Application.DOCUMENT[] model_docs = application.getModelDocuments(model, session);
            if (model_docs.length > 0) {
                // This is a fresh map, so a system name already shown for manufacturer documents
                // gets a second block for model documents.
                Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();
                HTMLDocumentInformation_RAC htmlDocInfo = null;
                SearchResultHTML html;
                for (Application.DOCUMENT document : model_docs) {

                    String systemName = document.getSystem().getName();
                    if (systemsHTMLResult.containsKey(systemName)) {
                        html = systemsHTMLResult.get(systemName);
                    } else {
                        html = new SearchResultHTML();
                        html.setSystemName(systemName);
                        htmlVector.add(html);
                        systemsHTMLResult.put(systemName, html);
                    }

                    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                    htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                    html.addHtmlDocInformation(htmlDocInfo);
                    String htmlLink = document.getType() + ":" + document.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                    htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                    savedDocuments.put(htmlLink, document);
                }
            }

            // Stays null unless a part matches one of the handled category and type pairs. That
            // decides below whether the liter choices are shown.
            ResultPart lastResultPart = null;
            if (result != null && model != null) {
                selected_pattern = result.pattern;
                // An empty parsed pattern becomes "Maker Model". Each handled part then appends
                // its name, for example "Maker Model Brakes" after a single-system part naming
                // Brakes.
                if ("".equals(selected_pattern))
                    selected_pattern = manufacturer.getName() + " " + model.getName();
                for (ResultPart part : result.items) {

                    // systeme
                    if (part.category == 300) {
                        if (part.type == 300) {
                            lastResultPart = part;
                            // lastResultPart is set before the lookup, so an unknown system id
                            // adds nothing but still suppresses the liter list.
                            Application.SYSTEM system = application.getSystemById(model, part.id, session);
                            if (system != null) {
                                selected_pattern += " " + system.getName();

                                SearchResultHTML html = new SearchResultHTML();
                                htmlVector.add(html);
                                html.setSystemName(system.getName());

                                String lastDocumentType = "";
                                Application.DOCUMENT[] documents = application.getDocuments(system, session);
                                // Documents pass two filters: getValidDocuments on the whole
                                // array, then isDisplayInSearchResultValid on each document.
                                documents = getValidDocuments(documents, session, params, xmlContainer);
                                HTMLDocumentInformation_RAC htmlDocInfo = null;
                                for (Application.DOCUMENT document : documents) {
                                    if (isDisplayInSearchResultValid(document)) {
                                        if (!document.getTypeName().equals(lastDocumentType)) {
                                            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                            lastDocumentType = document.getTypeName();
                                            htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                            html.addHtmlDocInformation(htmlDocInfo);
                                        }
                                        String htmlLink = document.getType() + ":" + document.getLink();
                                        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                        htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                        savedDocuments.put(htmlLink, document);
                                    }
                                }
                            }

                        } else if (part.type == 301) {
                            lastResultPart = part;
                            boolean addText = false;
                            Application.SYSTEM[] systems = application.getSystemsByType(model, part.id, session);
                            for (Application.SYSTEM system : systems) {
                                if (!addText) {
                                    // Only the first system's type name is appended to the
                                    // pattern, however many systems the type has.
                                    selected_pattern += " " + system.getTypeName();
                                    addText = true;
                                }
                                SearchResultHTML html = new SearchResultHTML();
                                htmlVector.add(html);
                                html.setSystemName(system.getName());
                                String lastDocumentType = "";
                                Application.DOCUMENT[] documents = application.getDocuments(system, session);
                                documents = getValidDocuments(documents, session, params, xmlContainer);
                                HTMLDocumentInformation_RAC htmlDocInfo = null;
                                for (Application.DOCUMENT document : documents) {
                                    // Besides the display check, a document must belong to a
                                    // system of the requested type. A system whose documents all
                                    // fail still leaves an empty titled block.
                                    if (document.getSystem().getType() == part.id && isDisplayInSearchResultValid(document)) {
                                        if (!document.getTypeName().equals(lastDocumentType)) {
                                            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                            lastDocumentType = document.getTypeName();
                                            htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                            html.addHtmlDocInformation(htmlDocInfo);
                                        }
                                        String htmlLink = document.getType() + ":" + document.getLink();
                                        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                        htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                        savedDocuments.put(htmlLink, document);
                                    }
                                }
                            }

                        } else if (part.type == 302) {
                            lastResultPart = part;
                            boolean addText = false;
                            Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();
                            Application.DOCUMENT[] documents = application.getDocumentsByType(model, part.id, session);
                            documents = getValidDocuments(documents, session, params, xmlContainer);
                            HTMLDocumentInformation_RAC htmlDocInfo = null;
                            SearchResultHTML html;
                            for (Application.DOCUMENT document : documents) {
                                // Documents are kept only when their own type equals the part id.
                                // The pattern gains the type name of the first kept document, and
                                // blocks are merged by system name.
                                if (document.getType() == part.id && isDisplayInSearchResultValid(document)) {

                                    if (!addText) {
                                        selected_pattern += " " + document.getTypeName();
                                        addText = true;
                                    }

                                    String systemName = document.getSystem().getName();
                                    if (systemsHTMLResult.containsKey(systemName)) {
                                        html = systemsHTMLResult.get(systemName);
                                    } else {
                                        html = new SearchResultHTML();
                                        html.setSystemName(systemName);
                                        htmlVector.add(html);
                                        systemsHTMLResult.put(systemName, html);
                                    }

                                    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                    htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                    html.addHtmlDocInformation(htmlDocInfo);
                                    String htmlLink = document.getType() + ":" + document.getLink();
                                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                    htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                    savedDocuments.put(htmlLink, document);
                                }
                            }
                        }
                    }
                    // funktionen
                    else if (part.category == 600) {
                        if (part.type == 603) {
                            // Every model function whose name equals the part text contributes its
                            // documents that pass the display check and the year check for the
                            // given year. The pattern gains the text once per matching function.
                            lastResultPart = part;
                            for (Application.FUNCTION function : application.getFunctions(model, session)) {
                                if (function.getName().equals(part.text)) {
                                    selected_pattern += " " + part.text;
                                    String lastDocumentType = "";
                                    Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();
                                    HTMLDocumentInformation_RAC htmlDocInfo = null;
                                    SearchResultHTML html;
                                    for (Application.DOCUMENT document : function.getDocuments()) {
                                        if (isDisplayInSearchResultValid(document) && isYearValid(document, year)) {

                                            String systemName = document.getSystem().getName();
                                            if (systemsHTMLResult.containsKey(systemName)) {
                                                html = systemsHTMLResult.get(systemName);
                                            } else {
                                                // lastDocumentType is reset only when a new system
                                                // block is created, so a new entry with an icon
                                                // starts with each new system and with each type
                                                // change.
                                                lastDocumentType = "";
                                                html = new SearchResultHTML();
                                                html.setSystemName(systemName);
                                                htmlVector.add(html);
                                                systemsHTMLResult.put(systemName, html);
                                            }

                                            if (!document.getTypeName().equals(lastDocumentType)) {
                                                String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                                lastDocumentType = document.getTypeName();
                                                htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                                html.addHtmlDocInformation(htmlDocInfo);
                                            }
                                            String htmlLink = document.getType() + ":" + document.getLink();
                                            String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                            htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                            savedDocuments.put(htmlLink, document);
                                            // Function documents are also registered in
                                            // savedFunctions, under the same key as in
                                            // savedDocuments.
                                            savedFunctions.put(htmlLink, function);
                                        }
                                    }
                                }
                            }

                        } else if (part.type == 601) {
                            // Scans every document of every model system for a VARIATION property
                            // whose value equals the part text. A system block is created lazily,
                            // so systems without a match add nothing.
                            lastResultPart = part;
                            for (Application.SYSTEM system : application.getSystems(model, session)) {
                                SearchResultHTML html = null;
                                HTMLDocumentInformation_RAC htmlDocInfo = null;
                                for (Application.DOCUMENT document : system.getDocuments()) {
                                    if (isDisplayInSearchResultValid(document) && isYearValid(document, year)) {
                                        for (Application.PROPERTY property : document.getProperties("VARIATION")) {
                                            if (property.getValue().equals(part.text)) {

                                                // nur einmal pro systemtitle zeigen
                                                if (html == null) {
                                                    html = new SearchResultHTML();
                                                    html.setSystemName(system.getName());
                                                    htmlVector.add(html);
                                                }

                                                String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                                htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                                html.addHtmlDocInformation(htmlDocInfo);
                                                String htmlLink = document.getType() + ":" + document.getLink();
                                                String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                                htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                                savedDocuments.put(htmlLink, document);
                                            }
                                        }
                                    }
                                }
                            }

                        } else if (part.type == 604) {
                            // Same scan as the variation branch, but it matches the document name
                            // exactly against the part text.
                            lastResultPart = part;
                            for (Application.SYSTEM system : application.getSystems(model, session)) {
                                SearchResultHTML html = null;
                                HTMLDocumentInformation_RAC htmlDocInfo = null;
                                for (Application.DOCUMENT document : system.getDocuments()) {
                                    if (isDisplayInSearchResultValid(document) && isYearValid(document, year)) {
                                        if (document.getName().equals(part.text)) {

                                            // nur einmal pro systemtitle zeigen
                                            if (html == null) {
                                                html = new SearchResultHTML();
                                                html.setSystemName(system.getName());
                                                htmlVector.add(html);
                                            }

                                            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), true, session);
                                            htmlDocInfo = new HTMLDocumentInformation_RAC(document, documentIcon, document.getTypeName(), application);
                                            html.addHtmlDocInformation(htmlDocInfo);
                                            String htmlLink = document.getType() + ":" + document.getLink();
                                            String info = main_screen_adapter.getDocumentStringFormatted(document, new String[] {}, false);
                                            htmlDocInfo.addAdditionalInfo(Content_Tabs_Adapter.HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                                            savedDocuments.put(htmlLink, document);
                                        }
                                    }
                                }
                            }
                        } else if (part.type == 600) {
                            // This part adds no documents, but marking it as recognized keeps the
                            // liter choices off the page.
                            lastResultPart = part;
                        }
                    }
                }

                // No handled part was found, so the liter choices follow the document blocks, and
                // the header has no back link.
                if (lastResultPart == null && model != null) {
                    htmlVector.addAll(getLiterInformationsTextAsHtml(literRows, selectedLiterValue, session, params, xmlContainer));
                    return generateHTMLResult(htmlVector, selected_pattern, null, session);
                } else {
                    // At least one part was handled, so the header gets a back link of the liter
                    // selection type.
                    return generateHTMLResult(htmlVector, selected_pattern, Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION, session);
                }
            }

        }

        // Reached only when result or model is null. The page then carries just the info text, and
        // no document list is rendered.
        return getBlankHTML(session);
    }

    @Override
    protected Vector<SearchResultHTML> getLiterInformationsTextAsHtml(PDAppServerListRow[] literRows, Application.EngineInformation selectedLiterValue, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        savedLiterInfos.clear();
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        SearchResultHTML html = null;
        HTMLDocumentInformation_RAC htmlDocInfo = null;
        String lastLiter = "";

        for (PDAppServerListRow row : literRows) {
            if (row.row_id != 0) {
                Application.EngineInformation info = (Application.EngineInformation) row.object;
                // With a selected liter of "" every row passes this filter. For example, a
                // selection with liter "" and engine code ABC builds blocks for every liter, but
                // only rows with engine code ABC get links, so other liters show as titled blocks
                // without entries.
                if (selectedLiterValue == null || "".equals(selectedLiterValue.getLiter()) || selectedLiterValue.getLiter().equals(info.getLiter())) {
                    // Grouping merges adjacent rows only, so liter values repeated out of order
                    // start a second block with the same title.
                    if (!lastLiter.equals(info.getLiter())) {
                        html = new SearchResultHTML();
                        html.setSystemName(info.getLiter() + " " + application.getLabel("#LITER#"));
                        htmlDocInfo = new HTMLDocumentInformation_RAC(null, "", application);
                        html.addHtmlDocInformation(htmlDocInfo);
                        htmlVector.add(html);
                        lastLiter = info.getLiter();
                    }
                    if (selectedLiterValue == null) {

                        // The link key is info.toString(), and its text is a right-arrow image.
                        // savedLiterInfos maps the same key back to the EngineInformation, so two
                        // rows with equal strings share one key and the later row wins.
                        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=" + 0 + " src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
                        savedLiterInfos.put(info.toString(), info);
                    }
                    else if (!"".equals(selectedLiterValue.getEngineCode()) && selectedLiterValue.getEngineCode().equals(info.getEngineCode())) {

                        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=" + 0 + " src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
                        savedLiterInfos.put(info.toString(), info);
                    }
                    else if (!"".equals(selectedLiterValue.getLiter()) && selectedLiterValue.getLiter().equals(info.getLiter())) {

                        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=" + 0 + " src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
                        savedLiterInfos.put(info.toString(), info);
                    }

                }
            }
        }
        return htmlVector;
    }

    /**
     * Once a liter is chosen, the page holds only a header built from the model and that liter,
     * with a liter-selection back link. Otherwise it lists the liter choices under a header built
     * with an empty liter and no back link.
     */
    public String getLiterInformationsText(Application.EngineInformation selectedLiter, Application.EngineInformation selectedLiterValue, PDAppServerListRow[] literRows, Main_Screen_Adapter main_screen_adapter, Application.MODEL model, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
        if (selectedLiter != null) {
            return generateHTMLResult(htmlVector, main_screen_adapter.getSearchResultHeaderText(model, selectedLiter.toString()), Content_Tabs_Adapter.HTML_LINK_TYPE_LITER_SELECTION, session);
        } else {
            htmlVector.addAll(getLiterInformationsTextAsHtml(literRows, selectedLiterValue, session, params, xmlContainer));
            return generateHTMLResult(htmlVector, main_screen_adapter.getSearchResultHeaderText(model, ""), null, session);
        }
    }

    // Header Konstanten
    private String bg_color_1 = "DEDEDE";
    private String bg_color_2 = "FFFFFF";

    @Override
    protected StringBuffer getHTMLHeader() {
        //wenn style angegeben ist dann wird das verwendet
        String html_style = System.getProperty("basic_system.default_htmlstyle", null);
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
        buffer.append("<html>");
        buffer.append("<head>");        
        if(html_style==null){
	        buffer.append("<style type=\"text/css\">");
	        buffer.append("body  {  font-family : " + System.getProperty("basic_system.default_font", System.getProperty("basic_system.default_font", "Arial")) + "; background-color:#FFFFFF; }");
	        buffer.append("scrollbar-3dlight-color: ;");
	        buffer.append("scrollbar-3dlight-color: ;");
	        buffer.append("scrollbar-arrow-color: ;");
	        buffer.append("scrollbar-DarkShadow-Color: ;");
	        buffer.append("scrollbar-Face-Color: ;");
	        buffer.append("scrollbar-Highlight-Color: ;");
	        buffer.append("scrollbar-Shadow-Color: ;");
	        buffer.append("scrollbar-Track-Color: green ;");
	        buffer.append("}");
	        
	        // Tables fill the page width. The border_* classes give later table markup named frame
	        // and collapse styles to choose from.
	        buffer.append("table {  width:100%; }");
	        // tabellenrahmen
	        buffer.append("table.border_1 {  }"); 
	        buffer.append("table.border_2 {  border-width:1px; border-color:black; border-style:solid; }"); 
	        buffer.append("table.border_3 {  border-width:1px; border-color:black; border-style:solid; border-collapse:collapse}"); 
	        buffer.append("table.border_4 {  }");
	        buffer.append("table.border_5 {  border-collapse:collapse}");
	        buffer.append("table.border_default {  border-collapse:collapse}");
	        buffer.append("th    {  vertical-align:top; text-align:left; }");
	        buffer.append("img   {  border-style:none; }");
			buffer.append("</style>");
        }else
        	buffer.append(html_style);
        buffer.append("</head>");
        buffer.append("<body>");
        return buffer;
    }
    
    @Override
    protected StringBuffer getHTMLSelectedPattern(String headerText, String backToLinkType, Session session) {
        StringBuffer buffer = new StringBuffer();
        if (headerText != null && !"".equals(headerText)) {
            if (backToLinkType != null && !"".equals(backToLinkType)) {
                buffer.append("<div class=\"search_pattern\">");
                buffer.append("<a href=\"" + backToLinkType + ":null:tab1" + "\"><img src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_LEFT.png" + "\" alt=\"\" /></a> " + headerText);
                buffer.append("</div>");
                buffer.append("<div style=\"clear:left;\" />");
            } else {
                buffer.append("<h2 class=\"content\">" + headerText + "</h2>");
            }
            buffer.append("<hr />");
            buffer.append(getRACInfoText(session));
            
        }
        return buffer;
    }

    @Override
    protected StringBuffer getHTMLFooter() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("</body>");
        buffer.append("</html>");
        return buffer;
    }

    @Override
    protected String generateHTMLResult(Vector<SearchResultHTML> htmlVector, String searchResultHeaderText, String backToLinkType, Session session) {
        StringBuffer buffer = new StringBuffer(10000);
        buffer.append(getHTMLHeader());
        buffer.append(getHTMLSelectedPattern(searchResultHeaderText, backToLinkType, session));

        if (htmlVector.size() > 0) {
            for (SearchResultHTML sr : htmlVector) {
                buffer.append(sr.getHtml(!"".equals(sr.getSystemName()), session));
            }
        }
        buffer.append(getHTMLFooter());
        return buffer.toString();
    }

    /**
     * Gathers HTML from every registered module application that implements
     * InternalModuleInfoSenderInterface and reports a positive informationAvailable for kind 1. It
     * then adds a fixed ignition warning banner, a rule and any non-empty VRM result.
     */
    private String getRACInfoText(Session session) {
        String html = "";
        // An exception while querying modules ends the loop silently. Text gathered before it is
        // kept, and the banner and VRM result are still added.
        try {

            @SuppressWarnings("rawtypes")
			Vector apps = application.getRegisteredModuleApplications();

            for (int i = 0; i < apps.size(); i++) {
                ModuleApplication app = (ModuleApplication) apps.elementAt(i);
                if (app instanceof InternalModuleInfoSenderInterface) {
                    if (((InternalModuleInfoSenderInterface) app).informationAvailable(1, session, null, null) > 0) {
                        html += ((InternalModuleInfoSenderInterface) app).getInformation_HTML(1, session, null, null);
                    }
                }
            }
        } catch (Exception e) {
            
        }
        
        html += "<div class=\"warning\">";
    	html += "<img src=\""+Main_Screen_Adapter.getIconPath(session)+"/warning_small.png"+"\" alt=\"\" />";
    	html += " Ensure ignition is switched on before proceeding ";
        html += " <img src=\""+Main_Screen_Adapter.getIconPath(session)+"/warning_small.png"+"\" alt=\"\" />";
    	html += "</div>";
        html += "<hr />";

        // VRM-Ergebnis anhängen, falls vorhanden
        if (getVRMResult() != null && !"".equals(getVRMResult())) {
            html += getVRMResult();
            html += "<hr />";            
        }
        return html;
    }

    /**
     * Used when no header text exists, so the info text is inserted directly instead of through
     * getHTMLSelectedPattern.
     */
    private String getBlankHTML(Session session) {
        StringBuffer buffer = new StringBuffer(10000);
        buffer.append(getHTMLHeader());
        buffer.append(getRACInfoText(session));
        buffer.append(getHTMLFooter());
        return buffer.toString();
    }
    
    /**
     * Holds HTML set from outside through setVRMResult and starts empty. It stays in place until
     * replaced and appears on every page that includes the info text, including the blank page.
     */
    private String vrmResult = "";
    public void setVRMResult(String html) {
    	vrmResult = html;
    }
    public String getVRMResult() {
    	return vrmResult;
    }
}
