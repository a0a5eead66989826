/*
 * Builds the HTML pages shown in the content tabs: recently used models and selections, program
 * and registration notices, search results by system, document type, function or variation, and
 * engine liter lists. Each public builder collects SearchResultHTML blocks, each holding
 * HTMLDocumentInformation groups of links, and passes them to generateHTMLResult, which wraps them
 * in a header, a search-pattern banner with an optional back link, module notices and a footer.
 * While rendering, builders store each link key in the saved* tables, so a later lookup through
 * the getters can turn a clicked key back into its document, function, system document list or
 * engine information. getSearchResult resets the saved documents and the selected pattern, and
 * getProgramInformationsTextHtml later reuses that pattern as its banner text.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDBasicObject;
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

public class Content_Tabs_Adapter extends PDBasicObject
{
  /**
   * Link types passed as the first argument of addAdditionalInfo and as the backToLinkType prefix
   * of banner back links; each kind of entry stores its link key in its own saved table below.
   */
  public static String HTML_LINK_TYPE_FUNCTION = "FUNCTION";
  public static String HTML_LINK_TYPE_DOCUMENT = "DOCUMENT";
  public static String HTML_LINK_TYPE_LAST_TEN = "LAST_TEN";
  public static String HTML_LINK_TYPE_LAST_SELECTION = "LAST_SELECTION";
  public static String HTML_LINK_TYPE_ONLINE_UPDATE = "ONLINE_UPDATE";
  public static String HTML_LINK_TYPE_LITER_SELECTION = "LITER_SELECTION";
  public static String HTML_LINK_TYPE_REGISTRATION = "REGISTRATION";
  public static String HTML_LINK_TYPE_START_SCAN = "START_SCAN";
  public static String HTML_LINK_TYPE_SYSTEM_FUNCTION = "SYSTEM_FUNCTION";
  public static String HTML_LINK_TYPE_SYSTEM_DOCUMENT = "SYSTEM_DOCUMENT";
  /**
   * Tab names; TAB_NAME_1 equals the literal 'tab1' that getHTMLSelectedPattern writes into every
   * back link href.
   */
  public static String TAB_NAME_RESULT = "result_tab";
  public static String TAB_NAME_1 = "tab1";
  public static String TAB_NAME_2 = "tab2";
  public static String TAB_NAME_3 = "tab3";
  public static String TAB_NAME_4 = "tab4";

  /**
   * Banner text of the last search. getSearchResult resets and rebuilds it, and
   * getProgramInformationsTextHtml reuses it, so that page shows the previous search's pattern.
   */
  protected String selected_pattern = "";
  /**
   * Link key to document, filled by getDocumentResult, getFunctionResult and getSearchResult; only
   * getSearchResult clears it, so keys written by the other builders build up across calls.
   */
  protected Hashtable<String, Application.DOCUMENT> savedDocuments = new Hashtable<String, Application.DOCUMENT>();
  /**
   * Link key from getSystemDocumentResult to all documents grouped under one system type name;
   * nothing in this class clears it.
   */
  protected Hashtable<String, Vector<Application.DOCUMENT>> savedSystemDocuments = new Hashtable<String, Vector<Application.DOCUMENT>>();
  /**
   * Link key to owning function, filled by getDocumentResult, getSystemFunctionResult,
   * getFunctionResult and the function branch of getSearchResult; nothing in this class clears it.
   */
  protected Hashtable<String, Application.FUNCTION> savedFunctions = new Hashtable<String, Application.FUNCTION>();
  /**
   * Key is EngineInformation.toString(); rebuilt from scratch on every
   * getLiterInformationsTextAsHtml call.
   */
  protected Hashtable<String, Application.EngineInformation> savedLiterInfos = new Hashtable<String, Application.EngineInformation>();

  protected Application application = null;

  /**
   * All configuration values, labels, documents, systems and registration rows are fetched through
   * this application.
   */
  public Content_Tabs_Adapter(Application application)
  {
    this.application = application;
  }

  /**
   * Resolves a link key written by a builder; a key that was never rendered, or that
   * getSearchResult has cleared, gives null.
   */
  public Application.DOCUMENT getDocumentFromSavedDocuments(String key)
  {
    return savedDocuments.get(key);
  }

  public Application.FUNCTION getFunctionFromSavedFunctions(String key)
  {
    return savedFunctions.get(key);
  }

  /**
   * Keys from an older liter list stop resolving once the list is rebuilt, because the table is
   * cleared first.
   */
  public Application.EngineInformation getEngineInformationFromSavedEngineInformations(String key)
  {
    return savedLiterInfos.get(key);
  }

  /**
   * Renders the recently used models from the LAST_MODEL setting as a sorted link list in one
   * untitled block. Each comma-separated entry is either a bare model id or
   * id|l=..|y=..|k=..|p=..; for example '12|l=1.6|y=2004' gives model 12, liter '1.6', year
   * '2004', and no kW or horsepower. Entries that contain a pipe must carry at least the l= and y=
   * parts, because indices 1 and 2 are read without a length check.
   */
  public String getLastTenHtml(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    SearchResultHTML html = new SearchResultHTML();

    HTMLDocumentInformation docInfo = new HTMLDocumentInformation(null, "", application);
    html.addHtmlDocInformation(docInfo);

    htmlVector.add(html);

    String[] model_strs = getStringArray(application.getConfigurationParameter(session, "LAST_MODEL", ""), ",");

    Application.MODEL[] models = new Application.MODEL[model_strs.length];
    String[] liters = new String[model_strs.length];
    String[] years = new String[model_strs.length];
    String[] kws = new String[model_strs.length];
    String[] horsepowers = new String[model_strs.length];

    for (int i=0;i<model_strs.length;i++)
    {
      String[] tmp = getStringArray(model_strs[i], "|");
      if (tmp.length == 1)
      {
        models[i] = application.getModelById(getInt(model_strs[i]), session);
      }
      else
      {
        models[i] = application.getModelById(getInt(tmp[0]), session);
        // The two-character prefix is stripped. A bare 'l=' leaves the slot null, so that part is
        // left out of both the label and the link value.
        if (!("l=".equals(tmp[1]))) liters[i] = tmp[1].substring(2);
        if (!("y=".equals(tmp[2]))) years[i] = tmp[2].substring(2);
        if (tmp.length > 3 && !("k=".equals(tmp[3]))) kws[i] = tmp[3].substring(2);
        if (tmp.length > 4 && !("p=".equals(tmp[4]))) horsepowers[i] = tmp[4].substring(2);
      }
    }

    // Maps each display line to its link value; two entries with the same line collapse into the
    // later one. The value writes 'm=' before both the manufacturer and the model name and always
    // keeps all six parts, even empty ones.
    Hashtable<String, String> tmpHash = new Hashtable<String, String>();
    String[] lines = new String[models.length];
    for (int i=0;i<models.length;i++)
    {
      // An id that resolves to no model gives an empty line, which sorts first and is skipped when
      // links are added, so lines never holds null.
      if (models[i]!=null)
      {
        lines[i] = models[i].getManufacturer().getName() +" - " + models[i].getName() + ((liters[i]!=null) ? (" - " + liters[i]) : "") + ((years[i]!=null) ? ("&nbsp;&nbsp;&nbsp;&nbsp;("+ years[i] +")") : "");
        tmpHash.put(lines[i],
                    "m="+ models[i].getManufacturer().getName() +"|" +
                    "m="+ models[i].getName() + "|" +
                    "l="+ ((liters[i]!=null) ? liters[i] : "") + "|" +
                    "y="+ ((years[i]!=null) ? years[i] : "") + "|" +
                    "k="+ ((kws[i]!=null) ? kws[i] : "") + "|" +
                    "p="+ ((horsepowers[i]!=null) ? horsepowers[i] : ""));
      }
      else lines[i] = "";
    }
    // Sorting is on the display text, so the list runs alphabetically by manufacturer and model
    // rather than in setting order.
    Arrays.sort(lines);

    for (String line : lines)
    {
      if ((line != null) && !("".equals(line))) docInfo.addAdditionalInfo(HTML_LINK_TYPE_LAST_TEN, tmpHash.get(line), line, "", true);
    }
    // No back link type is passed, so the banner shows the label as plain text.
    return generateHTMLResult(htmlVector, application.getLabel("#last_ten#"), null, session);
  }

  /**
   * Maps a counter key to the raw suggestion string for the links on the latest last-selections
   * page. It is cleared at the start of each build, so counter keys from an earlier page stop
   * resolving.
   */
  protected Hashtable<String, String> lastSelectionsHash = new Hashtable<String, String>();
  /**
   * Renders the LAST_SEL setting as an alphabetically sorted list of the visible suggestions in
   * one untitled block.
   */
  public String getLastSelectionsTextHtml(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    lastSelectionsHash.clear();
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    SearchResultHTML html = new SearchResultHTML();

    HTMLDocumentInformation docInfo = new HTMLDocumentInformation("", application);
    html.addHtmlDocInformation(docInfo);

    htmlVector.add(html);
    String[] selection_strs = getStringArray(application.getConfigurationParameter(session, "LAST_SEL", ""), ",");

    Vector<String> newSelections = new Vector<String>();
    String tmp = "";
    // Rejoins pieces that the comma split broke apart. A piece starting with '.' and ending with
    // '@' stands alone, while consecutive other pieces are glued back together with commas; for
    // example ['.a@', 'x', 'y', '.b@'] becomes ['.a@', 'x,y', '.b@'].
    for (int i=0;i<selection_strs.length;i++)
    {
      if (selection_strs[i].startsWith(".") && selection_strs[i].endsWith("@"))
      {
        if (tmp.length() > 0)
        {
          newSelections.add(tmp);
          tmp = "";
        }
        newSelections.add(selection_strs[i]);
      }
      else
      {
        if (tmp.length() > 0)
        {
          tmp += "," + selection_strs[i];
        }
        else tmp = selection_strs[i];
      }

      // A pending joined run is flushed at the last piece, because no later standalone piece
      // remains to flush it.
      if (tmp.length() > 0)
      {
        if (i == (selection_strs.length-1))
        {
          newSelections.add(tmp);
          tmp = "";
        }
      }
    }
    selection_strs = newSelections.toArray(new String[0]);

    Hashtable<String, String> tmpHash = new Hashtable<String, String>();
    for (int i=0;i<selection_strs.length;i++)
    {
      if (selection_strs[i] != null)
      {
        // Only visible suggestions are listed, labelled by their replace text; two suggestions
        // with the same text keep the later raw string.
        Suggestion sug = Suggestion.fromSuggestionString(selection_strs[i]);
        if (sug.isVisible)
        {
          String line = Suggestion.fromSuggestionString(selection_strs[i]).replace;
          tmpHash.put(line, selection_strs[i]);
        }
      }
    }

    // Labels come out of the Hashtable unordered, so they are sorted before the counters are
    // assigned.
    String[] lines = tmpHash.keySet().toArray(new String[0]);
    Arrays.sort(lines);

    for (int i=0;i<lines.length;i++)
    {
      if (lines[i] != null)
      {
        // Counters follow sorted position, so LAST_SELECTION_COUNTER_0 belongs to the
        // alphabetically first label; the link carries this key, not the raw suggestion string.
        String key = "LAST_SELECTION_COUNTER_" + i;
        lastSelectionsHash.put(key, tmpHash.get(lines[i]));
        docInfo.addAdditionalInfo(HTML_LINK_TYPE_LAST_SELECTION, key, lines[i], "", true);
      }
    }

    return generateHTMLResult(htmlVector, application.getLabel("#last_operations#"), null, session);
  }

  /**
   * Shows an online-update notice when flagged and a table of registrations marked for display as
   * expired. When neither produces a block, it returns the last-selections page instead.
   */
  public String getProgramInformationsTextHtml(boolean onlineUpdateAvailable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    if (onlineUpdateAvailable)
    {
      SearchResultHTML html = new SearchResultHTML();

      HTMLDocumentInformation docInfo = new HTMLDocumentInformation(Main_Screen_Adapter.getIconPath(session) + "/ONLINE_UPDATE.png", application.getMessage(11327), application);
      docInfo.addAdditionalInfo(HTML_LINK_TYPE_ONLINE_UPDATE, "s=", "download", "", false);
      html.addHtmlDocInformation(docInfo);

      htmlVector.add(html);
    }

    PDAppServerListRow[] rows = application.getAllRegistrationRows(session, params, xmlContainer);
    if ((rows != null) && (rows.length > 0))
    {
      // Each expired row contributes its article description and expiry date; the two values
      // become one table row.
      Vector<String[]> expiredRows = new Vector<String[]>();
      for (PDAppServerListRow row : rows)
      {
        if (getBool(row.getData("DISPLAY_AS_EXPIRED")))
        {
          expiredRows.add(new String[] { row.getData("ART_DESC"), row.getData("EXPDATE") });
        }
      }

      if (expiredRows.size() > 0)
      {
        SearchResultHTML html = new SearchResultHTML();

        HTMLDocumentInformation docInfo = new HTMLDocumentInformation(Main_Screen_Adapter.getIconPath(session) + "/SETTING.png", application.getLabel("#registration#"), application);
        // The first entry adds a header row of translated column titles, and the expired rows
        // follow in registration order.
        docInfo.addAdditionalInfo(HTML_LINK_TYPE_REGISTRATION, "", "", new String[] { application.getLabel("#DESC#"), application.getLabel("#EXP_DATE#") }, false);

        for (String[] row : expiredRows)
        {
          docInfo.addAdditionalInfo(HTML_LINK_TYPE_REGISTRATION, "", "", row, false);
        }
        html.addHtmlDocInformation(docInfo);

        htmlVector.add(html);
      }
    }

    if (htmlVector.size() > 0)
    {
      // The banner reuses selected_pattern from the last getSearchResult call and has no back
      // link.
      return generateHTMLResult(htmlVector, selected_pattern, null, session);
    }
    else
    {
      return getLastSelectionsTextHtml(session, params, xmlContainer);
    }
  }

  /**
   * True for a fixed list of fourteen document type codes; any other type, known or not, gives
   * false.
   */
  public boolean isDiagnosisDocument(Application.DOCUMENT document)
  {
    if ((document.getType() == 7) ||
        (document.getType() == 1) ||
        (document.getType() == 44) ||
        (document.getType() == 43) ||
        (document.getType() == -20) ||
        (document.getType() == -22) ||
        (document.getType() == -23) ||
        (document.getType() == -24) ||
        (document.getType() == -25) ||
        (document.getType() == -26) ||
        (document.getType() == -27) ||
        (document.getType() == -29) ||
        (document.getType() == -28) ||
        (document.getType() == -42))
    {
      return true;
    }
    else return false;
  }
  
  /**
   * Lists the given documents. A function document expands into all of its function's documents
   * under a block titled with the function name, and any other document becomes its own block
   * titled with the given title; the banner links back to the liter selection.
   */
  public String getDocumentResult(String title,
                                  Application.DOCUMENT[] documents,
                                  Main_Screen_Adapter main_screen_adapter,
                                  String searchDisplayHeaderText,
                                  Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();

    String lastDocumentType = "";
    // One counter runs for the whole call and is appended to function-document link keys, so the
    // same document under two functions gets distinct keys such as type:link:1 and type:link:2.
    int index = 0;
    for (Application.DOCUMENT doc : documents)
    {
      if (doc instanceof Application.FUNCTIONS_DOCUMENT)
      {
        Application.FUNCTION function = ((Application.FUNCTIONS_DOCUMENT)doc).getFunction();

        SearchResultHTML html = new SearchResultHTML();
        htmlVector.add(html);
        html.setSystemName(function.getName());

        HTMLDocumentInformation htmlDocInfo = null;
        // Reset per function, so each function's list starts a fresh type group.
        lastDocumentType = "";

        Hashtable<String, Application.FUNCTION> savedSystemFunctions = new Hashtable<String, Application.FUNCTION>();
        for (Application.DOCUMENT document : function.getDocuments())
        {
          // Groups only consecutive documents with the same type name; types A, A, B, A give three
          // groups, each headed by its icon and type name.
          if (!(document.getTypeName().equals(lastDocumentType)))
          {
            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);

            lastDocumentType = document.getTypeName();
            htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
            html.addHtmlDocInformation(htmlDocInfo);
          }

          String htmlLink = document.getType() + ":" + document.getLink() + ":" + (++index);
          String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

          htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_FUNCTION, htmlLink, document.getName(), info, true);
          savedDocuments.put(htmlLink, document);
          savedFunctions.put(htmlLink, function);
        }
      }
      else
      {
        SearchResultHTML html = new SearchResultHTML();
        htmlVector.add(html);
        html.setSystemName(title);

        HTMLDocumentInformation htmlDocInfo = null;
        // With lastDocumentType null, the equals test below is false, so every plain document
        // opens its own group, and its key has no counter suffix.
        lastDocumentType = null;

        if (!(doc.getTypeName().equals(lastDocumentType)))
        {
          String documentIcon = Main_Screen_Adapter.getDocumentIcon(doc.getType(), session);
          htmlDocInfo = new HTMLDocumentInformation(documentIcon, doc.getTypeName(), application);
          html.addHtmlDocInformation(htmlDocInfo);
        }

        String htmlLink = doc.getType() + ":" + doc.getLink();
        String info = main_screen_adapter.getDocumentStringFormatted(doc, new String[0], false);

        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, doc.getName(), info, true);
        savedDocuments.put(htmlLink, doc);
      }
    }
    return generateHTMLResult(htmlVector, searchDisplayHeaderText, HTML_LINK_TYPE_LITER_SELECTION, session);
  }

  /**
   * Groups documents by system type name and lists one link per system type in a single block
   * titled with the table header text; each link key resolves through savedSystemDocuments to that
   * group's documents.
   */
  @Deprecated
  public String getSystemDocumentResult(Application.DOCUMENT[] documents,
                                        Main_Screen_Adapter main_screen_adapter,
                                        String searchDisplayHeaderText,
                                        String tableDisplayHeaderText,
                                        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    Hashtable<String, Vector<Application.DOCUMENT>> system_documents = new Hashtable<String, Vector<Application.DOCUMENT>>();

    String lastSystemName = "";
    int index = 0;
    for (Application.DOCUMENT document : documents)
    {
      String systemName = document.getSystem().getTypeName();
      
      Vector<Application.DOCUMENT> vDocuments = system_documents.get(systemName);
      if (vDocuments == null)
      {
        vDocuments = new Vector<Application.DOCUMENT>();
      }

      // Vector.contains uses equals, so a document equal to one already in the group is kept only
      // once.
      if (!(vDocuments.contains(document)))
      {
        vDocuments.add(document);
      }

      system_documents.put(systemName, vDocuments);

      // This only logs when consecutive documents differ in system type name; the grouping itself
      // does not depend on input order.
      if (lastSystemName.equals(systemName) || ("".equals(lastSystemName)))
      {
      }
      else System.out.println("CAUTION SystemName nterschiedlich  lastSystemName="+lastSystemName+" systemName="+systemName+" documentName="+document.getName());

      lastSystemName = systemName;
    }
    
    SearchResultHTML html = new SearchResultHTML();
    htmlVector.add(html);
    html.setSystemName(tableDisplayHeaderText);

    HTMLDocumentInformation htmlDocInfo = null;
    htmlDocInfo = new HTMLDocumentInformation("", application);
    html.addHtmlDocInformation(htmlDocInfo);

    // Hashtable enumeration order is unspecified, so the system links do not come out sorted.
    Enumeration<String> keys = system_documents.keys();
    while (keys.hasMoreElements())
    {
      String key = keys.nextElement();
      String lastDocumentType = "";
      Vector<Application.DOCUMENT> vDocuments = system_documents.get(key);

      int key_int = key.hashCode();
      // The key has the form 'system type name:SYSDOCUMENT_ID_<hashCode of the name>:counter'.
      String htmlLink = key + ":SYSDOCUMENT_ID_" + key_int + ":" + (++index);
      htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_SYSTEM_DOCUMENT, htmlLink, key, "", true);
      savedSystemDocuments.put(htmlLink, vDocuments);
    }

    return generateHTMLResult(htmlVector, searchDisplayHeaderText, HTML_LINK_TYPE_LITER_SELECTION, session);
  }

  /**
   * Lists functions grouped by the system type names of their documents, one block per type. A
   * function whose documents span two types appears in both blocks, once in each.
   */
  public String getSystemFunctionResult(Application.FUNCTION[] functions,
                                        Main_Screen_Adapter main_screen_adapter,
                                        String searchDisplayHeaderText,
                                        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    Hashtable<String, Vector<Application.FUNCTION>> system_functions = new Hashtable<String, Vector<Application.FUNCTION>>();

    int index = 0;
    for (Application.FUNCTION function : functions)
    {
      // Reset per function, so the warning fires only when documents within one function change
      // system type name.
      String lastSystemName = "";
      for (Application.DOCUMENT document : function.getDocuments())
      {
        String systemName = document.getSystem().getTypeName();

        Vector<Application.FUNCTION> vFunctions = system_functions.get(systemName);
        if (vFunctions == null)
        {
          vFunctions = new Vector<Application.FUNCTION>();
        }

        if (!(vFunctions.contains(function)))
        {
          vFunctions.add(function);
        }

        system_functions.put(systemName, vFunctions);

        if (lastSystemName.equals(systemName) || ("".equals(lastSystemName)))
        {
        }
        else WOWGroupLogger.logWarning(LogLevel.User, ModuleEnum.BasicSystem, getClass(), "getSystemFunctionResult", "CAUTION SystemName unterschiedlich  lastSystemName="+lastSystemName+" systemName="+systemName+" functioName="+function.getName()+" documentName="+document.getName());


        lastSystemName = systemName;
      }
    }
    
    // Block order follows Hashtable enumeration and so is not sorted.
    Enumeration<String> keys = system_functions.keys();
    while (keys.hasMoreElements())
    {
      String key = keys.nextElement();
      
      SearchResultHTML html = new SearchResultHTML();
      htmlVector.add(html);
      html.setSystemName(key);

      HTMLDocumentInformation htmlDocInfo = null;
      String lastDocumentType = "";
      Vector<Application.FUNCTION> vFunctions = system_functions.get(key);

      htmlDocInfo = new HTMLDocumentInformation("", application);
      html.addHtmlDocInformation(htmlDocInfo);

      for (Application.FUNCTION func : vFunctions)
      {
        int key_int = key.hashCode();
        // The key has the form 'function type:SYSFUNC_ID_<hashCode of system type name>:counter';
        // its middle segment is the filter format that getFunctionResult accepts.
        String htmlLink = func.getType() + ":SYSFUNC_ID_" + key_int + ":" + (++index);
        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_SYSTEM_FUNCTION, htmlLink, func.getName(), "", true);
        savedFunctions.put(htmlLink, func);
      }
    }

    return generateHTMLResult(htmlVector, searchDisplayHeaderText, HTML_LINK_TYPE_LITER_SELECTION, session);
  }

  /**
   * Lists each function's documents under a block titled with the function name, optionally
   * restricted to one system type. The filter may arrive with or without the SYSFUNC_ID_ prefix.
   * After stripping, it is compared with the decimal hashCode of each document's system type name,
   * so names are matched by hash and not by text. A null filter keeps every document.
   */
  public String getFunctionResult(Application.FUNCTION[] functions, Main_Screen_Adapter main_screen_adapter, String searchDisplayHeaderText,
                                  String filteredSystemTypeName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    if ((filteredSystemTypeName != null) && (filteredSystemTypeName.startsWith("SYSFUNC_ID_")))
    {
      filteredSystemTypeName = filteredSystemTypeName.substring("SYSFUNC_ID_".length());
    }

    int index = 0;
    for (Application.FUNCTION function : functions)
    {
      SearchResultHTML html = new SearchResultHTML();
      htmlVector.add(html);
      html.setSystemName(function.getName());

      HTMLDocumentInformation htmlDocInfo = null;
      String lastDocumentType = "";
      for (Application.DOCUMENT document : function.getDocuments())
      {
        // A function whose documents are all filtered out still gets its titled block, just with
        // no entries.
        if ((filteredSystemTypeName == null) || (filteredSystemTypeName.equals(""+document.getSystem().getTypeName().hashCode())))
        {
          if (!(document.getTypeName().equals(lastDocumentType)))
          {
            String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);

            lastDocumentType = document.getTypeName();
            // Unlike the other builders, the group header here carries only the icon and no type
            // name.
            htmlDocInfo = new HTMLDocumentInformation(documentIcon, "", application);
            html.addHtmlDocInformation(htmlDocInfo);
          }

          String htmlLink = document.getType() + ":" + document.getLink() + ":" + (++index);
          String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

          htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_FUNCTION, htmlLink, document.getName(), info, true);
          savedDocuments.put(htmlLink, document);
          savedFunctions.put(htmlLink, function);
        }
      }
    }
    
    // The banner links back to the system-function list.
    return generateHTMLResult(htmlVector, searchDisplayHeaderText, HTML_LINK_TYPE_SYSTEM_FUNCTION, session);
  }
  
  /**
   * Builds the main search page: first the manufacturer documents, then the model documents, each
   * placed in one block per system name, then the documents chosen by the parsed result parts.
   */
  public String getSearchResult(Application.MANUFACTURER manufacturer,
                                Application.MODEL model,
                                Application.YEAR year,
                                LineParserResult result,
                                Main_Screen_Adapter main_screen_adapter,
                                PDAppServerListRow[] literRows,
                                Application.EngineInformation selectedLiterValue,
                                Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();

    // Resetting here makes document keys from earlier searches and other builders stop resolving.
    savedDocuments.clear();
    selected_pattern = "";

    Application.DOCUMENT[] man_docs = application.getManufacturerDocuments(manufacturer, session);

    // Each document gets its own group here. Manufacturer and model documents use separate lookup
    // tables, so a system name present in both gives two blocks.
    if (man_docs.length > 0)
    {
      // Systemname-Textdokument-Objekt (in einer Tabelle einbetten)
      Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();

      HTMLDocumentInformation htmlDocInfo = null;
      for (Application.DOCUMENT document : man_docs)
      {
        String systemName = document.getSystem().getName();

        SearchResultHTML html = null;
        if (systemsHTMLResult.containsKey(systemName))
        {
          html = systemsHTMLResult.get(systemName);
        }
        else
        {
          html = new SearchResultHTML();
          html.setSystemName(systemName);
          htmlVector.add(html);

          systemsHTMLResult.put(systemName, html);
        }

        String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
        htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
        html.addHtmlDocInformation(htmlDocInfo);

        String htmlLink = document.getType() + ":" + document.getLink();
        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
        savedDocuments.put(htmlLink, document);
      }
    }

    Application.DOCUMENT[] model_docs = application.getModelDocuments(model, session);
    if (model_docs.length > 0)
    {
      // Systemname-Textdokument-Objekt (in einer Tabelle einbetten)
      Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();

      HTMLDocumentInformation htmlDocInfo = null;
      for (Application.DOCUMENT document : model_docs)
      {
        String systemName = document.getSystem().getName();

        SearchResultHTML html = null;
        if (systemsHTMLResult.containsKey(systemName))
        {
          html = systemsHTMLResult.get(systemName);
        }
        else
        {
          html = new SearchResultHTML();
          html.setSystemName(systemName);
          htmlVector.add(html);

          systemsHTMLResult.put(systemName, html);
        }

        String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
        htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
        html.addHtmlDocInformation(htmlDocInfo);

        String htmlLink = document.getType() + ":" + document.getLink();
        String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

        htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
        savedDocuments.put(htmlLink, document);
      }
    }

    ResultPart lastResultPart = null;
    // Result parts are read only when a model is given; with no model the page keeps the document
    // blocks and still gets the liter-selection back link.
    if ((result != null) && (model != null))
    {
      selected_pattern = result.pattern;
      // An empty pattern falls back to 'manufacturer model', and String.valueOf turns a null name
      // into 'null'. Matched systems, types, functions or texts are then appended, each after a
      // space.
      if ("".equals(selected_pattern))
      {
        selected_pattern = String.valueOf(manufacturer.getName()) + " " + String.valueOf(model.getName());
      }

      // Every part is processed, and lastResultPart ends up as the last part with a recognised
      // category and type; its only use is deciding whether the liter list is appended.
      for (ResultPart part : result.items)
      {
        if (part.category == 300)
        {

          if (part.type == 300)
          {
            // es wurde genau ein System ausgewählt
            lastResultPart = part;
            // An unknown system id adds no block but still counts as a recognised part.
            Application.SYSTEM system = application.getSystemById(model, part.id, session);
            if (system != null)
            {
              selected_pattern += " " + system.getName();
              
              // Systemname-Textdokument-Objekt (in einer Tabelle einbetten)
              SearchResultHTML html = new SearchResultHTML();
              htmlVector.add(html);
              html.setSystemName(system.getName());
              
              String lastDocumentType = "";
              Application.DOCUMENT[] documents = application.getDocuments(system, session);
              
              HTMLDocumentInformation htmlDocInfo = null;

              // Documents go through getValidDocuments, which adds function documents and merges
              // them, and then through the display filter; this branch applies no year filter.
              for (Application.DOCUMENT document : getValidDocuments(documents, session, params, xmlContainer))
              {
                if (isDisplayInSearchResultValid(document))
                {
                  if (!(document.getTypeName().equals(lastDocumentType)))
                  {
                    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);

                    lastDocumentType = document.getTypeName();
                    htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                    html.addHtmlDocInformation(htmlDocInfo);
                  }

                  String htmlLink = document.getType() + ":" + document.getLink();
                  String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                  htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                  savedDocuments.put(htmlLink, document);
                }
              }
              
            }
          }
          else if (part.type == 301)
          {
            lastResultPart = part;
            boolean addText = false;
            
            // Every system of the requested type gets a block, even one that the filters below
            // leave empty; only the first system's type name is added to the pattern.
            for (Application.SYSTEM system : application.getSystemsByType(model, part.id, session))
            {
              if (!addText)
              {
                selected_pattern += " " + system.getTypeName();
                addText = true;
              }

              // Systemname-Textdokument-Objekt (in einer Tabelle einbetten)
              SearchResultHTML html = new SearchResultHTML();
              htmlVector.add(html);
              html.setSystemName(system.getName());
              
              String lastDocumentType = "";
              Application.DOCUMENT[] documents = application.getDocuments(system, session);
              
              HTMLDocumentInformation htmlDocInfo = null;
              
              for (Application.DOCUMENT document : getValidDocuments(documents, session, params, xmlContainer))
              {
                // Drops documents, including added function documents, whose system type differs
                // from the requested one.
                if (document.getSystem().getType() == part.id)
                {
                  if (isDisplayInSearchResultValid(document))
                  {
                    if (!(document.getTypeName().equals(lastDocumentType)))
                    {
                      String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);

                      lastDocumentType = document.getTypeName();
                      htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                      html.addHtmlDocInformation(htmlDocInfo);
                    }

                    String htmlLink = document.getType() + ":" + document.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                    htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                    savedDocuments.put(htmlLink, document);
                  }
                }
              }
            }
          }
          else if (part.type == 302)
          {
            lastResultPart = part;
            boolean addText = false;
            
            Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();

            // Blocks are created lazily, so a system gets one only when at least one of its
            // documents passes; each document gets its own group, and the pattern takes the first
            // passing document's type name.
            Application.DOCUMENT[] documents = application.getDocumentsByType(model, part.id, session);

            HTMLDocumentInformation htmlDocInfo = null;
            
            for (Application.DOCUMENT document : getValidDocuments(documents, session, params, xmlContainer))
            {
              if (document.getType() == part.id)
              {
                if (isDisplayInSearchResultValid(document))
                {
                  if (!addText)
                  {
                    selected_pattern += " " + document.getTypeName();
                    addText = true;
                  }
                  
                  String systemName = document.getSystem().getName();

                  SearchResultHTML html = null;
                  if (systemsHTMLResult.containsKey(systemName))
                  {
                    html = systemsHTMLResult.get(systemName);
                  }
                  else
                  {
                    html = new SearchResultHTML();
                    html.setSystemName(systemName);
                    htmlVector.add(html);
                    systemsHTMLResult.put(systemName, html);
                  }

                  String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
                  htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                  html.addHtmlDocInformation(htmlDocInfo);

                  String htmlLink = document.getType() + ":" + document.getLink();
                  String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                  htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                  savedDocuments.put(htmlLink, document);
                }
              }
            }
          }
        }
        else if (part.category == 600)
        {
          if (part.type == 603)
          {
            lastResultPart = part;
            // Every model function whose name equals the part text is shown, and each match
            // appends the text to the pattern again. Its documents must pass the display and year
            // filters and are grouped by system name.
            for (Application.FUNCTION function : application.getFunctions(model, session))
            {
              if (function.getName().equals(part.text))
              {
                selected_pattern += " " + part.text;
                
                String lastDocumentType = "";
                Hashtable<String, SearchResultHTML> systemsHTMLResult = new Hashtable<String, SearchResultHTML>();

                HTMLDocumentInformation htmlDocInfo = null;
                for (Application.DOCUMENT document : function.getDocuments())
                {
                  if (isDisplayInSearchResultValid(document) && isYearValid(document, year))
                  {
                    String systemName = document.getSystem().getName();

                    SearchResultHTML html = null;
                    if (systemsHTMLResult.containsKey(systemName))
                    {
                      html = systemsHTMLResult.get(systemName);
                    }
                    else
                    {
                      lastDocumentType = "";
                      html = new SearchResultHTML();
                      html.setSystemName(systemName);
                      htmlVector.add(html);

                      systemsHTMLResult.put(systemName, html);
                    }

                    if (!(document.getTypeName().equals(lastDocumentType)))
                    {
                      String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);

                      lastDocumentType = document.getTypeName();
                      htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                      html.addHtmlDocInformation(htmlDocInfo);
                    }

                    String htmlLink = document.getType() + ":" + document.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                    htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                    savedDocuments.put(htmlLink, document);
                    // These links also record the owning function, unlike the other search
                    // branches.
                    savedFunctions.put(htmlLink, function);
                  }
                }
              }
            }
          }
          else if (part.type == 601)
          {
            lastResultPart = part;

            // Shows documents whose VARIATION property equals the part text, after the display and
            // year filters. A system block is created only on the first match, and a document with
            // several matching VARIATION values is listed once per value.
            for (Application.SYSTEM system : application.getSystems(model, session))
            {

              SearchResultHTML html = null;
              HTMLDocumentInformation htmlDocInfo = null;
              for (Application.DOCUMENT document : system.getDocuments())
              {
                if (isDisplayInSearchResultValid(document) && isYearValid(document, year))
                {
                  for (Application.PROPERTY property : document.getProperties("VARIATION"))
                  {
                    if (property.getValue().equals(part.text))
                    {
                      if (html == null)
                      {
                        html = new SearchResultHTML();
                        html.setSystemName(system.getName());
                        htmlVector.add(html);
                      }

                      String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
                      htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                      html.addHtmlDocInformation(htmlDocInfo);

                      String htmlLink = document.getType() + ":" + document.getLink();
                      String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                      htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                      savedDocuments.put(htmlLink, document);
                    }
                  }
                }
              }
            }
          }
          else if (part.type == 604)
          {
            lastResultPart = part;

            // Same scheme as the variation branch, but matching the exact document name against
            // the part text.
            for (Application.SYSTEM system : application.getSystems(model, session))
            {
              SearchResultHTML html = null;
              HTMLDocumentInformation htmlDocInfo = null;
              for (Application.DOCUMENT document : system.getDocuments())
              {
                if (isDisplayInSearchResultValid(document) && isYearValid(document, year))
                {
                  if (document.getName().equals(part.text))
                  {
                    if (html == null)
                    {
                      html = new SearchResultHTML();
                      html.setSystemName(system.getName());
                      htmlVector.add(html);
                    }

                    String documentIcon = Main_Screen_Adapter.getDocumentIcon(document.getType(), session);
                    htmlDocInfo = new HTMLDocumentInformation(documentIcon, document.getTypeName(), application);
                    html.addHtmlDocInformation(htmlDocInfo);

                    String htmlLink = document.getType() + ":" + document.getLink();
                    String info = main_screen_adapter.getDocumentStringFormatted(document, new String[0], false);

                    htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_DOCUMENT, htmlLink, document.getName(), info, true);
                    savedDocuments.put(htmlLink, document);
                  }
                }
              }
            }
          }
          else if (part.type == 600)
          {
            // Recognised but adds no blocks; its only effect is to keep the liter list off the
            // page.
            lastResultPart = part;
          }
        }
      }
    }

    // When a model is given and no part was recognised, engine liter choices are appended and the
    // banner has no back link; in every other case the banner links back to the liter selection.
    if ((lastResultPart == null) && (model != null))
    {
      htmlVector.addAll(getLiterInformationsTextAsHtml(literRows, 
                                                       selectedLiterValue, 
                                                       session, params, xmlContainer));
      return generateHTMLResult(htmlVector, selected_pattern, null, session);
    }
    else return generateHTMLResult(htmlVector, selected_pattern, HTML_LINK_TYPE_LITER_SELECTION, session);
  }

  /**
   * True when year is null or ALL_YEARS. Otherwise explicit YEAR properties decide: the document
   * passes if any of them equals the requested year and fails if none does, even when a range is
   * also set. Only without YEAR properties is the range used: every YEAR_FROM must not compare
   * after the year and every YEAR_TO not before it, so both bounds are inclusive and a missing
   * bound is open.
   */
  protected boolean isYearValid(Application.DOCUMENT document, Application.YEAR year)
  {
    boolean isYear = false;
    if ((year == null) || (year == Application.YEAR.ALL_YEARS))
    {
      isYear = true;
    }
    else
    {
      Application.PROPERTY[] properties_year = document.getProperties("YEAR");
      for (Application.PROPERTY prop : properties_year)
      {
        Application.YEAR _year = new Application.YEAR(getInt(prop.getValue()));
        if (_year.equals(year))
        {
          isYear = true;
        }
      }
      
      if (properties_year.length == 0)
      {
        Application.PROPERTY[] properties_year_from = document.getProperties("YEAR_FROM");
        boolean yearFromIsValid = true;
        for (Application.PROPERTY prop : properties_year_from)
        {
          Application.YEAR _year = new Application.YEAR(getInt(prop.getValue()));
          if (_year.compareTo(year) > 0)
          {
            yearFromIsValid = false;
          }
        }

        boolean yearToIsValid = true;
        Application.PROPERTY[] properties_year_to = document.getProperties("YEAR_TO");
        for (Application.PROPERTY prop : properties_year_to)
        {
          Application.YEAR _year = new Application.YEAR(getInt(prop.getValue()));
          if (_year.compareTo(year) < 0)
          {
            yearToIsValid = false;
          }
        }

        isYear = yearFromIsValid;
        isYear &= yearToIsValid;
      }
    }

    return isYear;
  }

  /**
   * A document without a DISPLAY_IN_SEARCHRESULT property is shown; with the property, one value
   * that getBool reads as true is enough.
   */
  protected boolean isDisplayInSearchResultValid(Application.DOCUMENT document)
  {
    boolean retValue = false;
    Application.PROPERTY[] properties = document.getProperties("DISPLAY_IN_SEARCHRESULT");
    if (properties.length != 0)
    {
      for (Application.PROPERTY p : properties)
      {
        retValue |= getBool(p.getValue());
      }
    }
    else
    {
      retValue |= true;
    }
    return retValue;
  }

  /**
   * Builds one block per distinct liter-and-info value, in literRows order, with arrow-icon links
   * for picking an engine; rows with row_id 0 are skipped. A new block starts only when the value
   * differs from the previous kept row, so unsorted rows can give repeated blocks for the same
   * liter.
   */
  protected Vector<SearchResultHTML> getLiterInformationsTextAsHtml(PDAppServerListRow[] literRows, Application.EngineInformation selectedLiterValue,
                                                                    Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    savedLiterInfos.clear();

    Vector<SearchResultHTML> htmlVector = new Vector<SearchResultHTML>();
    SearchResultHTML html = null;
    HTMLDocumentInformation htmlDocInfo = null;

    String lastLiter = "";
    for (PDAppServerListRow row : literRows)
    {
      if (row.row_id != 0)
      {
        Application.EngineInformation info = (Application.EngineInformation)row.object;

        // A null selection, or one with an empty liter-and-info, keeps every row; otherwise only
        // rows with the same liter-and-info are kept.
        if ((selectedLiterValue == null) || ("".equals(selectedLiterValue.getLiterAndInfo())) || (selectedLiterValue.getLiterAndInfo().equals(info.getLiterAndInfo())))
        {
          if (!(lastLiter.equals(info.getLiterAndInfo())))
          {
            html = new SearchResultHTML();
            // The block title is the liter, followed by ' - info' when the info is non-empty.
            html.setSystemName("" + info.getLiter() + (("".equals(info.getInfo())) ? "" : (" - " + info.getInfo())));
            
            htmlDocInfo = new HTMLDocumentInformation("", application);
            html.addHtmlDocInformation(htmlDocInfo);

            htmlVector.add(html);
            lastLiter = info.getLiterAndInfo();
          }
          
          // With no selection, every kept row is linked. With a selection whose liter-and-info is
          // non-empty, every kept row already matches it and is linked. When that value is empty,
          // only rows matching a non-empty engine code are linked, and if the code is empty too,
          // the blocks get titles but no links.
          if (selectedLiterValue == null)
          {
            // The link key is info.toString(), the same key stored in savedLiterInfos, so a click
            // resolves to this object.
            htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=0 src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
            savedLiterInfos.put(info.toString(), info);
          }
          else if (!("".equals(selectedLiterValue.getEngineCode())) && (selectedLiterValue.getEngineCode().equals(info.getEngineCode())))
          {
            htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=0 src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
            savedLiterInfos.put(info.toString(), info);
          }
          else if (!("".equals(selectedLiterValue.getLiterAndInfo())) && (selectedLiterValue.getLiterAndInfo().equals(info.getLiterAndInfo())))
          {
            htmlDocInfo.addAdditionalInfo(HTML_LINK_TYPE_LITER_SELECTION, info.toString(), "<IMG border=0 src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_RIGHT.png" + "\">", info);
            savedLiterInfos.put(info.toString(), info);
          }
        }
      }
    }

    return htmlVector;
  }

  /**
   * With a liter already chosen, renders only the header text naming it, with a back link to the
   * liter list. Without one, it renders the full liter list with no back link, and the null
   * selection makes every row a link.
   */
  public String getLiterInformationsText(Application.EngineInformation selectedLiter,
                                         PDAppServerListRow[] literRows,
                                         Main_Screen_Adapter main_screen_adapter,
                                         Application.MODEL model,
                                         Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    if (selectedLiter != null)
    {
      return generateHTMLResult(new Vector<SearchResultHTML>(),
                                main_screen_adapter.getSearchResultHeaderText(model, selectedLiter.toString()), 
                                HTML_LINK_TYPE_LITER_SELECTION, session);
    }
    else
    {
      return generateHTMLResult(getLiterInformationsTextAsHtml(literRows, selectedLiter, session, params, xmlContainer),
                                main_screen_adapter.getSearchResultHeaderText(model, ""), 
                                null, session);
    }
  }

  /**
   * Combines the given documents with their function documents and keeps each valid one once,
   * given documents first; the application then merges the result. The function documents are
   * looked up from the unfiltered input.
   */
  protected Application.DOCUMENT[] getValidDocuments(Application.DOCUMENT[] documents, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
  {
    Application.FUNCTION_DOCUMENT[] funcDocuments = application.getFunctionDocuments(documents, session, params, xmlContainer);
    
    Vector<Application.DOCUMENT> newDocs = new Vector<Application.DOCUMENT>();
    
    for (Application.DOCUMENT doc : documents)
    {
      if (doc.isValid())
      {
        if (!(newDocs.contains(doc)))
        {
          newDocs.add(doc);
        }
      }
    }
    
    for (Application.DOCUMENT doc : funcDocuments)
    {
      if (doc.isValid())
      {
        if (!(newDocs.contains(doc)))
        {
          newDocs.add(doc);
        }
      }
    }
    
    // Deduplication relies on Vector.contains, which uses equals, so equal document objects count
    // as one.
    documents = newDocs.toArray(new Application.DOCUMENT[0]);
    
    return application.mergeDocuments(documents);
  }

  private String bg_color_1 = "000000";
  private String bg_color_2 = "000000";
  /**
   * Opens the page up to and including the body tag, and getHTMLFooter closes it. A
   * basic_system.default_htmlstyle system property replaces the built-in stylesheet and is
   * inserted as is, so it must carry its own style tags. Otherwise the font comes from
   * basic_system.default_font, with Verdana as the default.
   */
  protected StringBuffer getHTMLHeader()
  {
    String html_style = System.getProperty("basic_system.default_htmlstyle", null);
    
    StringBuffer buffer = new StringBuffer();

    buffer.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">");
    buffer.append("<html>");
    buffer.append("<head>");
    buffer.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=UTF8\">");

    if (html_style == null)
    {
      buffer.append("<style type=\"text/css\">");
      buffer.append("body  {  font-family : " + System.getProperty("basic_system.default_font", System.getProperty("basic_system.default_font", "Verdana")) + "; background-color:#FFFFFF; }");
      buffer.append("a     {  font-weight:bold; border-width:0px }");
      buffer.append("table {  width:100%; }");
      buffer.append("table.border_1 {  }");
      buffer.append("table.border_2 {  border-width:1px; border-color:black; border-style:solid; }");
      buffer.append("table.border_3 {  border-width:1px; border-color:black; border-style:solid; border-collapse:collapse}");
      buffer.append("table.border_4 {  }");
      buffer.append("table.border_5 {  border-collapse:collapse}");
      buffer.append("table.border_default {  border-collapse:collapse}");
      buffer.append("th    {  vertical-align:top; text-align:left; }");
      buffer.append("img   {  border-style:none; }");
      buffer.append("</style>");
    }
    else buffer.append(html_style);

    buffer.append("</head>");
    buffer.append("<body>");

    return buffer;
  }

  /**
   * Writes the banner and module notices. Non-empty header text with a back link type becomes two
   * links, arrow icon and text, both pointing to 'TYPE:null:tab1'; without a link type the text is
   * plain. Empty or null header text writes neither banner nor rule.
   */
  protected StringBuffer getHTMLSelectedPattern(String headerText, String backToLinkType, Session session)
  {
    StringBuffer buffer = new StringBuffer();
    
    if ((headerText != null) && !("".equals(headerText)))
    {
      if ((backToLinkType != null) && !("".equals(backToLinkType)))
      {
        buffer.append("<div class=\"search_pattern\">");
        buffer.append("<table>");
        buffer.append("<tr><td>");
        buffer.append("<a style=\"text-decoration:none;\" href=\"" + backToLinkType + ":null:tab1\">" +
                      "<img src=\"" + Main_Screen_Adapter.getIconPath(session) + "/ARROW_LEFT.png" + "\" alt=\"\" /> " +
                      "</a>");
        buffer.append("</td><td>");
        buffer.append("<a style=\"text-decoration:none;\" href=\"" + backToLinkType + ":null:tab1\">" + headerText + "</a>");
        buffer.append("</td></tr>");
        buffer.append("</table>");
        buffer.append("</div>");
        buffer.append("<div style=\"clear:left;\" />");
      }
      else
      {
        buffer.append("<div class=\"search_pattern\">");
        buffer.append(headerText);
        buffer.append("</div>");
      }
      buffer.append("<hr />");
    }
    
    // Appends HTML from each registered module that implements InternalModuleInfoSenderInterface
    // and reports information available. One try covers the whole loop, so an exception silently
    // ends it: the page still renders, but later modules are left out.
    try
    {
      Vector apps = application.getRegisteredModuleApplications();
      for (int i = 0; i < apps.size(); i++)
      {
        ModuleApplication app = (ModuleApplication)apps.elementAt(i);
        if ((app instanceof InternalModuleInfoSenderInterface))
        {
          if (((InternalModuleInfoSenderInterface)app).informationAvailable(1, session, null, null) > 0)
          {
            buffer.append(((InternalModuleInfoSenderInterface)app).getInformation_HTML(1, session, null, null));
          }
        }
      }
    }
    catch (Exception e) {}
     
    return buffer;
  }
  
  protected StringBuffer getHTMLFooter()
  {
    StringBuffer buffer = new StringBuffer();
  
    buffer.append("</body>");
    buffer.append("</html>");
    
    return buffer;
  }
  
  /**
   * Assembles the header, banner, blocks in vector order and footer. Each block is told to show
   * its title when its system name is not the empty string, and a null name counts as titled too.
   */
  protected String generateHTMLResult(Vector<SearchResultHTML> htmlVector, String searchResultHeaderText, String backToLinkType, Session session)
  {
    // This only sets the starting capacity; the buffer grows as needed.
    StringBuffer buffer = new StringBuffer(10000);
    
    buffer.append(getHTMLHeader());
    buffer.append(getHTMLSelectedPattern(searchResultHeaderText, backToLinkType, session));
    
    if (htmlVector.size() > 0)
    {
      for (SearchResultHTML sr : htmlVector)
      {
        buffer.append(sr.getHtml(!("".equals(sr.getSystemName())), session));
      }
    }
    buffer.append(getHTMLFooter());
    
    return buffer.toString();
  }
}
