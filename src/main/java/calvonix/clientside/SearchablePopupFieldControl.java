/*
 * Builds a search field with a suggestion list from a mask's XML and ties it to the enclosing
 * mask. addChild first reads PROPERTIES and EVENTS into the fields below, then creates the
 * SearchField with this object as its callback, applies the current VALUE data, hooks font
 * rescaling and hands the field to the parent for layout. processValues later applies background,
 * focus, visibility, items and text from a VALUE node, and clears requestPending. getValues and
 * setValue serialize a request into value and throw a mask action; getValues then polls
 * requestPending until processValues has refilled the shared items vector or a timeout passes.
 */
package calvonix.clientside;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.ResizableXYConstraints;

import searchable_components.SearchField;
import searchable_components.SearchFieldCallback;
import searchable_components.Suggestion;

import wow_group.logging.WOWGroupLogger;

/**
 * Position, size, caption, parent and instance name live in DisplayObject; the fields below hold
 * what processProperties and processEvents parse, and most are read only when addChild builds the
 * field.
 */
public class SearchablePopupFieldControl extends
        valsaza.displayplugin.DisplayObject implements SearchFieldCallback {

    /**
     * Created lazily in addChild and set to null again by remove; processValues applies nothing
     * while it is null.
     */
    SearchField searchableField;
    FocusAdapter focusAdapter;

    // default Values
    Border borderObj = new LineBorder(java.awt.Color.lightGray, 1);
    /**
     * Stays null until PROPERTIES has a BACKGROUND element; processValues falls back to it when a
     * VALUE background colour yields null.
     */
    java.awt.Color color = null;
    java.awt.Color font_color = null;
    java.awt.Font font = null;
    int min_height, min_width, max_height, max_width;
    /**
     * Action names taken from EVENTS; a null name means processValues throws no action for that
     * visibility change.
     */
    String onShow = null;
    String onPost = null;
    String onHide = null;
    String onChange = null;
    String onEnterKey = null;
    String tooltip = null;
    String shortcutkey = null;
    /**
     * Stays -1 unless PROPERTIES has a TAB element, and is passed unchanged to parent.drawChild.
     */
    int taborder = -1;
    String border = null;
    String transparent = null;
    /**
     * Keeps "0" unless a BORDER element supplies its linesize attribute.
     */
    String line = "0";
    /**
     * Only the exact value "yes" makes the field read-only; the empty default leaves editability
     * to the SearchField and to VISIBLE_STATUS.
     */
    String readonly = "";
    String textselect = "";
    String align = "";
    String format = null;
    String nullstring = "_";
    /**
     * Both icons stay null when their element is missing or the URL cannot be built, and they are
     * read only when the field is first constructed.
     */
    javax.swing.ImageIcon keyboard_icon;
    javax.swing.ImageIcon search_icon;

    public SearchablePopupFieldControl() {
        // Both superclass constructor arguments are null; parent and the layout values are filled
        // in later.
        super(null, null);
    }

    /**
     * Properties and events must be parsed before the field is created, because font, icons, size,
     * read-only flag and tab order are read right after the loop.
     */
    public void addChild(org.w3c.dom.Node xmlElement,
            org.w3c.dom.Node values) {
        // For a non-element node nothing is parsed, built or drawn.
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return; // kein Element
        }

        org.w3c.dom.NodeList nodes;
        // Set the node list

        nodes = xmlElement.getChildNodes();
        // Loop through each node in the nodelist
        for (int i = 0; i < nodes.getLength(); i++) {
            org.w3c.dom.Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                // Is this a XML Element node
                if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
                    processProperties(childNode);
                } else if ("EVENTS"
                        .equals(((Element) childNode).getNodeName())) {
                    processEvents(childNode);
                }
            }
        }

        // A repeated call reuses the existing field, so icons parsed in a later call are not
        // applied to it.
        if (searchableField == null) {
            searchableField = new SearchField(this, keyboard_icon,
                    search_icon);
        }
        searchableField.setFont(font);
        // Preferred size comes from the SIZE element stored in the superclass width and height.
        searchableField.setPreferredSize(new java.awt.Dimension(
                super.width, super.height));
        if (readonly.equals("yes")) {
            searchableField.setEditable(false);
        }
        // Runs after the field exists so that initial background, items and text can reach it.
        processValues(values);

        // Each listener passes the configured font to scaleFont again, so rescaling always starts
        // from the parsed size rather than from a size set earlier.
        searchableField.addHierarchyBoundsListener(
                new HierarchyBoundsAdapter() {
                    public void ancestorResized(HierarchyEvent e) {
                        scaleFont(searchableField, font);
                    }
                });

        searchableField.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                scaleFont(searchableField, font);
            }// method componentShown

            public void componentResized(ComponentEvent e) {
                scaleFont(searchableField, font);
            }

        });

        // The field is passed as both the component and the tab component, placed with the parsed
        // x, y, width and height.
        parent.drawChild(searchableField,
                new ResizableXYConstraints(x,
                        y, width, height), searchableField, taborder);
    }

    /**
     * Finds the VALUE node whose mask_instance matches the nearest mask ancestor and whose control
     * matches this instance name, then applies its child elements in document order.
     */
    public void processValues(org.w3c.dom.Node values) {
        DisplayObject maskParent = parent;
        // Each step follows parent, so the walk relies on a MaskObject or MaskControlObject
        // ancestor existing above this control.
        while (!(maskParent instanceof valsaza.displayplugin.MaskObject)
                && !(maskParent instanceof valsaza.displayplugin.MaskControlObject)) {
            maskParent = maskParent.parent;
        }
        org.w3c.dom.Node valueNode = getNode(values, "VALUE",
                "mask_instance", maskParent.instanceName, "control",
                this.instanceName);
        // With no matching VALUE node or no field yet, the method skips straight to clearing
        // requestPending.
        if (valueNode != null && searchableField != null) {
            if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
                // This early return leaves requestPending unchanged, so a waiting getValues runs
                // until its timeout.
                return; // kein Element
            }

            org.w3c.dom.NodeList nodes;
            // Set the node list
            boolean displayItems = false;

            nodes = valueNode.getChildNodes();
            // Loop through each node in the nodelist
            for (int i = 0; i < nodes.getLength(); i++) {
                org.w3c.dom.Node childNode = nodes.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Is this a XML Element node
                    if ("BACKGROUND".equals(((Element) childNode)
                            .getNodeName())) {
                        // The colour attribute is given without a leading hash, so "#" is
                        // prepended; for example "00ff00" becomes "#00ff00", and a value that
                        // yields null falls back to the PROPERTIES colour.
                        StyleSheet stylesheet = new StyleSheet();
                        java.awt.Color bgColor = stylesheet
                                .stringToColor("#"
                                        + ((Element) childNode)
                                        .getAttribute("color"));
                        if (bgColor != null) {
                            searchableField.setBackground(bgColor);
                        } else {
                            searchableField.setBackground(color);
                        }
                    } else if ("HAS_FOCUS"
                            .equals(((Element) childNode).getNodeName())) {
                        String status = ((Element) childNode)
                                .getAttribute("status");
                        // Only "yes" registers the field for focus; any other status leaves focus
                        // as it is.
                        if ("yes".equals(status)) {
                            topFrame.registerFocus(searchableField);
                        }
                    } else if ("VISIBLE_STATUS".equals(((Element) childNode)
                            .getNodeName())) {
                        String status = ((Element) childNode)
                                .getAttribute("status");
                        // Disabled keeps the field visible but not editable and throws the hide
                        // action; the cast requires the parent to be a MaskObject.
                        if ("disabled".equals(status)) {
                            searchableField.setEditable(false);
                            if (onHide != null) {
                                ((valsaza.displayplugin.MaskObject) parent)
                                        .throwAction(onHide);
                            }
                        } else if ("enabled".equals(status)) {
                            // Enabling shows the field again and restores editability from the
                            // READ_ONLY property.
                            searchableField.setVisible(true);
                            if ("yes".equals(readonly)) {
                                searchableField.setEditable(false);
                            } else {
                                searchableField.setEditable(true);
                            }
                            if (onShow != null) {
                                ((valsaza.displayplugin.MaskObject) parent)
                                        .throwAction(onShow);
                            }
                        } else if ("hidden".equals(status)) {
                            // Hidden only changes visibility, leaving editability as a previous
                            // status set it.
                            searchableField.setVisible(false);
                            if (onHide != null) {
                                ((valsaza.displayplugin.MaskObject) parent)
                                        .throwAction(onHide);
                            }
                        }
                    } else if ("ITEMS"
                            .equals(((Element) childNode).getNodeName())) {
                        // compute items
                        items.clear();
                        // items was emptied first, so each ITEM's serialized text attribute is
                        // deserialized into a Suggestion on a fresh list; the field only receives
                        // the list when a DISPLAY_ITEMS element also appears.
                        org.w3c.dom.NodeList childNodes = childNode
                                .getChildNodes();
                        for (int j = 0; j < childNodes.getLength(); j++) {
                            org.w3c.dom.Node itemNode = childNodes.item(j);
                            if (itemNode.getNodeType() == Node.ELEMENT_NODE) {
                                if ("ITEM"
                                        .equals(((Element) itemNode)
                                                .getNodeName())) {
                                    Suggestion text = (Suggestion) deSerializeObject(((Element) itemNode)
                                            .getAttribute("text"));
                                    items.add(text);
                                }
                            }
                        }
                    } else if ("DISPLAY_ITEMS".equals(((Element) childNode)
                            .getNodeName())) {
                        // The flag is applied after the loop, so ITEMS and DISPLAY_ITEMS may
                        // appear in either order.
                        displayItems = true;
                        ((Element) childNode).getAttribute("value");
                        getBool(((Element) childNode)
                                .getAttribute("automatic_open"));
                    } else if ("TEXT".equals(((Element) childNode)
                            .getNodeName())) {
                        // The text becomes a Suggestion holding only that text, with empty strings
                        // and zeros elsewhere; automatic_open decides whether the popup opens.
                        String text = ((Element) childNode)
                                .getAttribute("value");
                        boolean automaticOpen = getBool(((Element) childNode)
                                .getAttribute("automatic_open"));
                        searchableField.setSelectedSuggestion(
                                new Suggestion("", 0, 0, text, true),
                                automaticOpen);
                        searchableField.setSuggestions(new Vector<>());
                    }

                }
            }
            if (displayItems) {
                searchableField.setSuggestions(items);
            }
        }
        // Clearing this flag ends the second polling loop in getValues, which then returns the
        // items collected above.
        requestPending = false;
    }

    /**
     * Stores each event's action attribute; a repeated event element overwrites the earlier one,
     * and a missing attribute gives the empty string per DOM getAttribute.
     */
    public void processEvents(org.w3c.dom.Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return; // kein Element
        }

        org.w3c.dom.NodeList nodes;
        // Set the node list

        nodes = xmlElement.getChildNodes();
        // Loop through each node in the nodelist
        for (int i = 0; i < nodes.getLength(); i++) {
            org.w3c.dom.Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                // Is this a XML Element node
                if ("ONCHANGE".equals(((Element) childNode)
                        .getNodeName())) {
                    onChange = ((Element) childNode)
                            .getAttribute("action");
                } else if ("ONPOST".equals(((Element) childNode)
                        .getNodeName())) {
                    onPost = ((Element) childNode).getAttribute("action");
                } else if ("ONHIDE".equals(((Element) childNode)
                        .getNodeName())) {
                    onHide = ((Element) childNode).getAttribute("action");
                } else if ("ONSHOW".equals(((Element) childNode)
                        .getNodeName())) {
                    onShow = ((Element) childNode).getAttribute("action");
                } else if ("ONENTERKEY".equals(((Element) childNode)
                        .getNodeName())) {
                    onEnterKey = ((Element) childNode)
                            .getAttribute("action");
                }
            }
        }
    }

    /**
     * Copies layout and appearance settings from the PROPERTIES children into superclass and
     * instance fields; unknown element names are ignored.
     */
    public void processProperties(org.w3c.dom.Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return; // kein Element
        }

        org.w3c.dom.NodeList nodes;
        // Set the node list

        nodes = xmlElement.getChildNodes();
        // Loop through each node in the nodelist
        for (int i = 0; i < nodes.getLength(); i++) {
            org.w3c.dom.Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                // Is this a XML Element node
                if ("POSITION"
                        .equals(((Element) childNode).getNodeName())) {
                    super.x = getInt(((Element) childNode)
                            .getAttribute("left"));
                    super.y = getInt(((Element) childNode)
                            .getAttribute("top"));
                } else if ("SIZE".equals(((Element) childNode)
                        .getNodeName())) {
                    super.width = getInt(((Element) childNode)
                            .getAttribute("width"));
                    super.height = getInt(((Element) childNode)
                            .getAttribute("height"));
                } else if ("CAPTION"
                        .equals(((Element) childNode).getNodeName())) {
                    super.caption = ((Element) childNode)
                            .getAttribute("caption");
                } else if ("FONT".equals(((Element) childNode)
                        .getNodeName())) {
                    String font_type = ((Element) childNode)
                            .getAttribute("type");
                    String style = ((Element) childNode)
                            .getAttribute("style");
                    int font_size = getInt(((Element) childNode)
                            .getAttribute("size"));
                    // A style other than bold, italic or normal keeps 0, which equals Font.PLAIN.
                    int font_style = 0;
                    if ("bold".equals(style)) {
                        font_style = java.awt.Font.BOLD;
                    } else if ("italic".equals(style)) {
                        font_style = java.awt.Font.ITALIC;
                    } else if ("normal".equals(style)) {
                        font_style = java.awt.Font.PLAIN;
                    }
                    font = new java.awt.Font(font_type, font_style,
                            font_size);
                    StyleSheet stylesheet = new StyleSheet();
                    // Uses the same hash-prefixed parsing as the background colour.
                    font_color = stylesheet.stringToColor("#"
                            + ((Element) childNode)
                            .getAttribute("color"));
                } else if ("BACKGROUND".equals(((Element) childNode)
                        .getNodeName())) {
                    StyleSheet stylesheet = new StyleSheet();
                    color = stylesheet.stringToColor("#"
                            + ((Element) childNode)
                            .getAttribute("color"));
                } else if ("TOOLTIP"
                        .equals(((Element) childNode).getNodeName())) {
                    tooltip = ((Element) childNode).getAttribute("text");
                } else if ("TAB"
                        .equals(((Element) childNode).getNodeName())) {
                    taborder = getInt(((Element) childNode)
                            .getAttribute("order"));
                } else if ("SHORTCUT"
                        .equals(((Element) childNode).getNodeName())) {
                    shortcutkey = ((Element) childNode)
                            .getAttribute("key");
                } else if ("BORDER"
                        .equals(((Element) childNode).getNodeName())) {
                    // Both style and linesize are kept as raw strings.
                    border = ((Element) childNode).getAttribute("style");
                    line = ((Element) childNode)
                            .getAttribute("linesize");
                } else if ("TRANSPARENT"
                        .equals(((Element) childNode).getNodeName())) {
                    transparent = ((Element) childNode)
                            .getAttribute("status");
                } else if ("READ_ONLY"
                        .equals(((Element) childNode).getNodeName())) {
                    readonly = ((Element) childNode).getAttribute("status");
                } else if ("TEXT_SELECT"
                        .equals(((Element) childNode).getNodeName())) {
                    textselect = ((Element) childNode)
                            .getAttribute("status");
                } else if ("ALIGN"
                        .equals(((Element) childNode).getNodeName())) {
                    align = ((Element) childNode).getAttribute("type");
                } else if ("KEYBOARD_ICON".equals(
                        ((Element) childNode).getNodeName())) {
                    // Any exception from prepareURL or the URL constructor is swallowed, leaving
                    // keyboard_icon at its previous value.
                    String url_str = ((Element) childNode)
                            .getAttribute("url");
                    try {
                        java.net.URL url = new java.net.URL(
                                prepareURL(url_str));
                        if (url != null) {
                            keyboard_icon = new javax.swing.ImageIcon(url,
                                    url.toString());
                        }
                    } catch (Exception e) {
                    }
                } else if ("SEARCH_ICON".equals(
                        ((Element) childNode).getNodeName())) {
                    // Failures are handled the same way as for the keyboard icon, leaving
                    // search_icon unchanged.
                    String url_str = ((Element) childNode)
                            .getAttribute("url");
                    try {
                        java.net.URL url = new java.net.URL(
                                prepareURL(url_str));
                        if (url != null) {
                            search_icon = new javax.swing.ImageIcon(url,
                                    url.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    public void drawChild(java.awt.Component comp, Object constr,
            java.awt.Component tabComponent, int tabNr) {
        // not used for this class
    }

    /**
     * Holds the serialized request built by getValues or setValue; getValue exposes it.
     */
    private String value = "";

    public String getValue() {
        return value;
    }

    public void removeChild(java.awt.Component comp) {
        // not used for this class
    }

    // Method to clean up the GUI
    public void remove() {
        // The field is removed from the parent before the references are dropped, since
        // parent.removeChild needs the component itself.
        parent.removeChild(searchableField);
        removeChildren();
        searchableField = null;
        focusAdapter = null;
    }

    public void updateValue(org.w3c.dom.Node values) {
        processValues(values);
    }

    /**
     * Shared between getValues, which clears it and returns it, and processValues, which refills
     * it from ITEMS; the caller receives this same Vector.
     */
    private Vector<Suggestion> items = new Vector<>();
    /**
     * Volatile so the polling loops in getValues see the change made in processValues by another
     * thread.
     */
    private volatile boolean requestPending = false;

    /**
     * An empty pattern returns a new empty list at once, without touching items or throwing an
     * action.
     */
    public List<Suggestion> getValues(String pattern) {
        if ("".equals(pattern)) {
            return new Vector<>();
        }
        // Waits up to 500 ms, polling every 100 ms, for an earlier request to finish; if it is
        // still pending, a new request starts anyway.
        long endTime = System.currentTimeMillis() + 500;
        while (requestPending && System.currentTimeMillis() < endTime) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                // do nothing
            }
        }
        requestPending = true;
        items.clear();
        // Code 1 marks a search request carrying the pattern; setValue uses code 2.
        value = serializeObject(new Object[]{new Integer(1), pattern});
        try {
            Vector params = new Vector();
            // The action carries this control's instance name as its only parameter.
            params.add(this.instanceName);
            ((valsaza.displayplugin.MaskObject) parent).throwAction(
                    new valsaza.displayplugin.ActionObject(
                            "FUNCTION_searchPattern", "", parent.instanceName,
                            "", this.instanceName,
                            "FUNCTION_searchPattern", params, "", true));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Waits up to 1000 ms for processValues to clear the flag; for example, a reply after 250
        // ms is seen at the 300 ms poll, while no reply returns the list as it stands, empty after
        // the clear above.
        endTime = System.currentTimeMillis() + 1000;
        while (requestPending && System.currentTimeMillis() < endTime) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {
                // do nothing
            }
        }
        // Logs the pattern and how many suggestions were collected, at trace level.
        WOWGroupLogger.logDebug(wow_group.logging.LogLevel.Trace,
                wow_group.logging.ModuleEnum.BasicSystem, this.getClass(),
                "getValues", "pattern=" + pattern + " items="
                + items.size());
        return items;
    }

    /**
     * Posts the chosen suggestion and extra search text as code 2 and returns at once, without
     * waiting for a reply.
     */
    public void setValue(Suggestion suggestion, String additional_search) {
        value = serializeObject(
                new Object[]{new Integer(2), suggestion, additional_search});
        try {
            Vector params = new Vector();
            params.add(this.instanceName);
            ((valsaza.displayplugin.MaskObject) parent).throwAction(
                    new valsaza.displayplugin.ActionObject(
                            "FUNCTION_setValue", "", parent.instanceName, "",
                            this.instanceName, "FUNCTION_setValue", params, "",
                            false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
