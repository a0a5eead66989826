// Stand-in for the application-server framework's mask that is itself a tab control: its value is the selected tab page.
package AppServer.display_logic;

import AppServer.basic.*;

/**
 * The selected tab page comes with a request as the param named after the mask instance (it is
 * kept in objectHash under that name, so the dispatch sets it like a control value) or from
 * setTabPageStatus(..., "selected").
 */
public class PDMaskControlEquivalent extends AppServer.display_logic.PDMaskEquivalent {
    private final PDAppServerControlObject selectedTab = new PDAppServerControlObject();

    public PDMaskControlEquivalent(String instance, FileManager fileManager) {
        super(instance, fileManager);
        if (instance != null)
            objectHash.put(instance, selectedTab);
    }

    public String getValue() throws PDAppServerException { return selectedTab.getValue(); }

    public long getLong(String text) throws PDAppServerException { return getLong(text, 0); }

    public String setTabPageStatus(String[] pages, String[] states) throws PDAppServerException {
        for (int i = 0; i < pages.length; i++)
            if ("selected".equals(states[i]))
                selectedTab.setValue(pages[i]);
        return tabPages(pages, "status", states);
    }

    public String setTabPageCaption(String[] pages, String[] captions) throws PDAppServerException {
        String[] texts = new String[captions.length];
        for (int i = 0; i < captions.length; i++)
            texts[i] = application == null ? captions[i] : application.replaceLabels(captions[i]);
        return tabPages(pages, "caption", texts);
    }

    public String setTabPageIcon(String[] pages, String[] icons) throws PDAppServerException { return tabPages(pages, "icon", icons); }

    public String setTabHeaderVisibility(boolean visible) throws PDAppServerException { return value("<TABHEADER visible=\"" + visible + "\"/>"); }

    /** Zoom mode of the tab control, e.g. "normal" or "full_screen". */
    public String zoom(String mode) throws PDAppServerException { return value("<ZOOM mode=\"" + convertToXMLString(mode) + "\"/>"); }

    private String tabPages(String[] pages, String attribute, String[] values) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pages.length; i++)
            out.append("<TABPAGE name=\"" + pages[i] + "\" " + attribute + "=\"" + convertToXMLString(values[i]) + "\"/>");
        return value(out.toString());
    }

    private String value(String content) { return "<VALUE mask_instance=\"" + instance + "\" control=\"" + instance + "\">" + content + "</VALUE>"; }
}
