/*
 * Reads a gauge control's layout, look and event actions from XML, builds a GaugePanel from them,
 * and keeps its limits, range, measured value and visibility in step with later value updates.
 * addChild is the entry point. It creates the panel, applies PROPERTIES and EVENTS, then applies
 * the control's VALUE node, and only then hands the panel to the parent with the parsed position
 * and size. The limit and range fields are shared between the XML handlers and the set_ methods.
 * In them, -1 marks an end as unset, and that end is filled in from the other pair. Later calls
 * (updateValue and the set_ methods) need the panel that addChild created.
 */
package calvonix.clientside;

import java.awt.Component;
import java.awt.Font;

import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class AnalogGaugeControl extends DisplayObject {

    GaugePanel panel;
    int min_height;
    int min_width;
    int max_height;
    int max_width;
    int textXPos = 10;
    int textYPos = 10;
    /**
     * These hold the limit and range ends as last read, where -1 means unset. When the values are
     * pushed to the panel, a missing lower limit takes range_min, a missing upper limit takes
     * range_max, and a missing range end takes twice limit_max.
     */
    double limit_min = 0.0;
    double limit_max = 0.0;
    double range_min = 0.0;
    double range_max = 0.0;
    /**
     * These hold action names from EVENTS. In this class only onShow and onHide are fired, through
     * the parent's throwAction when visibility changes.
     */
    String onShow = null;
    String onHide = null;
    String onPost = null;
    String onClick = null;
    String onItem = null;
    String tooltip = null;
    String shortcutkey = null;
    private int taborder = 0;
    String border = null;
    String transparent = null;
    /**
     * Holds the border line size as text; it stays "0" until a BORDER element sets it.
     */
    String line = "0";

    /**
     * Holds the raw text of the last MESSURED_VALUE attribute, returned by getValue.
     * set_MeasuredValue does not update it.
     */
    String value = "";

    /**
     * With a null parent, addChild and processValues cannot run, because both dereference parent;
     * they need the two-argument constructor.
     */
    public AnalogGaugeControl() {
        super(null, null);
    }

    public AnalogGaugeControl(DisplayObject parent, MainContainerInterface topFrame) {
        super(parent, topFrame);
    }

    public void addChild(Node xmlElement, Node values) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }

        // The panel is created only once, so a repeated addChild reuses it and applies new
        // properties on top of the old ones.
        if (panel == null) {
            panel = new GaugePanel();
        }

        // PROPERTIES must be handled before drawChild, because the drawn constraints use the x, y,
        // width and height set by POSITION and SIZE.
        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
                    processProperties(childNode);
                } else if ("EVENTS".equals(((Element) childNode).getNodeName())) {
                    processEvents(childNode);
                }
            }
        }

        if (tooltip != null) {
            panel.setToolTipText(tooltip);
        }

        // Values come after EVENTS so that a VISIBLE_STATUS in the values can already fire the
        // onShow or onHide action.
        processValues(values);

        // -1 is passed as the tab number, and the panel serves as both the component and its tab
        // component.
        parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), panel, -1);
    }

    // Methods related to a xml-file

    public void processValues(Node values) {
        // Climbs from the direct parent to the nearest MaskObject or MaskControlObject. That
        // ancestor's instanceName, together with this control's instanceName, selects the VALUE
        // element, so such an ancestor must exist in the chain.
        DisplayObject tempparent = parent;
        while ( ( !(tempparent instanceof MaskObject) ) && !(tempparent instanceof MaskControlObject) ) {
            tempparent = tempparent.parent;
        }

        Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
        // If no VALUE element matches, the panel is left unchanged.
        if (valueNode != null) {

            if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
                return;
            }

            NodeList nodes = valueNode.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node childNode = nodes.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    String tmp = ((Element) childNode).getNodeName();
                    // Each element reads the current fields of the other pair, so element order
                    // matters. A RANGE with end -1 uses limit_max as it stands, and a later LIMIT
                    // re-derives the range while range_max is still -1.
                    if ("LIMIT".equals(tmp)) {
                        limit_min = getDouble(((Element) childNode).getAttribute("start"));
                        limit_max = getDouble(((Element) childNode).getAttribute("end"));
                        // Example: start -1 and end 50, with range_min 0 and range_max -1, give
                        // limits 0..50. Because range_max is -1, they also give a range of 0..100.
                        panel.setLimits(limit_min != -1 ? limit_min : range_min, limit_max != -1 ? limit_max : range_max);
                        if (range_max == -1) {
                            panel.setRanges(range_min, (limit_max * 2));
                        }
                        panel.repaint();
                    } else if ("RANGE".equals(tmp)) {
                        range_min = getDouble(((Element) childNode).getAttribute("start"));
                        range_max = getDouble(((Element) childNode).getAttribute("end"));
                        // Example: an end of -1 with limit_max 40 gives a range end of 80.
                        panel.setRanges(range_min, range_max != -1 ? range_max : (limit_max * 2));
                        panel.repaint();
                    } else if ("MESSURED_VALUE".equals(tmp)) {
                        // The raw text is kept for getValue before it is parsed for the panel.
                        value = ((Element) childNode).getAttribute("value");
                        panel.setMessuredValue(getDouble(value));
                        panel.repaint();
                    } else if ("NUMBER_FORMAT".equals(tmp)) {
                        panel.setNumberFormat(((Element) childNode).getAttribute("rule"));
                        panel.repaint();
                    } else if ("VISIBLE_STATUS".equals(tmp)) {
                        String status = ((Element) childNode).getAttribute("status");
                        // disabled keeps the gauge shown but disabled and still fires onHide. A
                        // status other than the three known ones changes nothing except a repaint.
                        if ("disabled".equals(status)) {
                            panel.setEnabled(false);
                            panel.setVisible(true);

                            if (onHide != null) {
                                ((MaskObject) parent).throwAction(onHide);
                            }
                        } else if ("enabled".equals(status)) {
                            panel.setVisible(true);
                            panel.setEnabled(true);

                            if (onShow != null) {
                                ((MaskObject) parent).throwAction(onShow);
                            }
                        } else if ("hidden".equals(status)) {
                            panel.setVisible(false);

                            if (onHide != null) {
                                ((MaskObject) parent).throwAction(onHide);
                            }
                        }
                        panel.repaint();
                    } else if ("CHECK_VALID_LIMITS".equals(tmp)) {
                    	// The validity attribute is parsed with getBool before the panel receives
                    	// it.
                    	panel.setCheckValidLimits(getBool(((Element) childNode).getAttribute("validity")));
                    	panel.repaint();
                    }
                }
            }
        }
    }

    /**
     * Stores the action attribute of each known event element. A repeated element overwrites the
     * earlier one, unknown elements are ignored, and nothing is fired here.
     */
    public void processEvents(Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String tmp = ((Element) childNode).getNodeName();
                if ("ONSHOW".equals(tmp)) {
                    onShow = ((Element) childNode).getAttribute("action");
                } else if ("ONHIDE".equals(tmp)) {
                    onHide = ((Element) childNode).getAttribute("action");
                } else if ("ONPOST".equals(tmp)) {
                    onPost = ((Element) childNode).getAttribute("action");
                } else if ("ONCLICK".equals(tmp)) {
                    onClick = ((Element) childNode).getAttribute("action");
                }
            }
        }
    }

    /**
     * Needs panel to exist, since most branches write to it directly; addChild creates it first.
     * POSITION, SIZE, TOOLTIP, TAB, SHORTCUT, BORDER and TRANSPARENT are only stored in fields,
     * while the other elements go straight to the panel.
     */
    public void processProperties(Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                String tmp = ((Element) childNode).getNodeName();
                if ("POSITION".equals(tmp)) {
                    x = getInt(((Element) childNode).getAttribute("left"));
                    y = getInt(((Element) childNode).getAttribute("top"));
                } else if ("SIZE".equals(tmp)) {
                    width = getInt(((Element) childNode).getAttribute("width"));
                    height = getInt(((Element) childNode).getAttribute("height"));
                } else if ("CAPTION".equals(tmp)) {
                    panel.setCaption(((Element) childNode).getAttribute("caption"));
                    panel.repaint();
                } else if ("TOOLTIP".equals(tmp)) {
                    tooltip = ((Element) childNode).getAttribute("text");
                } else if ("BACKGROUND".equals(tmp)) {
                    StyleSheet stylesheet = new StyleSheet();
                    // Color attributes are hex digits without the leading #, which is added here
                    // before StyleSheet parses them.
                    panel.setBackground(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color")));
                    panel.repaint();
                } else if ("FONT".equals(tmp)) {
                    String font_type = ((Element) childNode).getAttribute("type");
                    String style = ((Element) childNode).getAttribute("style");
                    int font_size = getInt(((Element) childNode).getAttribute("size"));
                    // Any style other than bold or italic, including a missing one, stays plain.
                    int font_style = Font.PLAIN;
                    if ("bold".equals(style)) {
                        font_style = Font.BOLD;
                    } else if ("italic".equals(style)) {
                        font_style = Font.ITALIC;
                    } else if ("normal".equals(style)) {
                        font_style = Font.PLAIN;
                    }
                    panel.setFont(new Font(font_type, font_style, font_size));

                    StyleSheet stylesheet = new StyleSheet();
                    // The same FONT element also carries the text color.
                    panel.setTextColor(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color")));
                    panel.repaint();
                } else if ("TAB".equals(tmp)) {
                    taborder = getInt(((Element) childNode).getAttribute("order"));
                } else if ("SHORTCUT".equals(tmp)) {
                    shortcutkey = ((Element) childNode).getAttribute("key");
                } else if ("ALIGNMENT".equals(tmp)) {
                    // 1 = horizontal, 2 = vertical
                    panel.setAlignment("horizontal".equals(((Element) childNode).getAttribute("align")) ? 1 : 2);
                    panel.repaint();
                } else if ("BORDER".equals(tmp)) {
                    border = ((Element) childNode).getAttribute("style");
                    line = ((Element) childNode).getAttribute("linesize");
                } else if ("TRANSPARENT".equals(tmp)) {
                    transparent = ((Element) childNode).getAttribute("status");
                } else if ("LIMIT".equals(tmp)) {
                	// The limit handling is the same as in processValues, so LIMIT and RANGE may
                	// come either as properties or as values.
                	limit_min = getDouble(((Element) childNode).getAttribute("start"));
                    limit_max = getDouble(((Element) childNode).getAttribute("end"));
                    panel.setLimits(limit_min != -1 ? limit_min : range_min, limit_max != -1 ? limit_max : range_max);
                    if (range_max == -1) {
                        panel.setRanges(range_min, (limit_max * 2));
                    }
                    panel.repaint();
                } else if ("RANGE".equals(tmp)) {
                	range_min = getDouble(((Element) childNode).getAttribute("start"));
                	range_max = getDouble(((Element) childNode).getAttribute("end"));
                	panel.setRanges(range_min, range_max != -1 ? range_max : (limit_max * 2));
                	panel.repaint();
                } else if ("COLORS".equals(tmp)) {
                	StyleSheet stylesheet = new StyleSheet();
                	// One stylesheet parses all three state colors.
                	panel.setValidColor(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("valid_color")));
                	panel.setFuzzyValidColor(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("fuzzy_valid_color")));
                	panel.setInvalidColor(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("invalid_color")));
                	panel.repaint();
                } else if ("NUMBER_FORMAT".equals(tmp)) {
                	panel.setNumberFormat(((Element) childNode).getAttribute("rule"));
                    panel.repaint();
                }
            }
        }
    }

    /**
     * Calls from children are ignored, since this control lays out nothing inside its panel.
     */
    @Override
    public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    @Override
    public void removeChild(Component comp) {
    }

    /**
     * Takes the panel out of the parent's container first, then clears this object's children
     * through removeChildren.
     */
    public void remove() {
        parent.removeChild(panel);
        removeChildren();
    }


    /**
     * Reapplies a new values document to the existing panel, so addChild must have run before
     * this.
     */
    public void updateValue(Node values) {
        processValues(values);
    }
    
    // Methods to change the GaugeInformation
    
    public void set_MeasuredValue(String measuredValue) {
    	// Only the panel receives the number; the value field keeps the text from the last values
    	// document.
    	panel.setMessuredValue(getDouble(measuredValue));
    	panel.repaint();
    }
    
    public void set_Limits(double limit_min, double limit_max) {
    	this.limit_min = limit_min;
    	this.limit_max = limit_max;
    	// Only the limits are pushed here. If range_max is -1, the range stays as last derived,
    	// unlike in the LIMIT element handling.
    	panel.setLimits(limit_min != -1 ? limit_min : range_min, limit_max != -1 ? limit_max : range_max);
    	panel.repaint();
    }
    
    public void set_Ranges(double range_min, double range_max) {
    	this.range_min = range_min;
    	this.range_max = range_max;
    	// Uses limit_max as currently stored, so calling set_Limits first makes a -1 range end
    	// follow the new limits.
    	panel.setRanges(range_min, range_max != -1 ? range_max : (limit_max * 2));
    	panel.repaint();
    }
    
    public void set_NumberFormat(String format) {
    	panel.setNumberFormat(format);
    	panel.repaint();
    }
    
    public void set_BackGroundColor(String colorString) {
        // A null color is ignored; otherwise the text is hex digits without the #.
        if (colorString != null) {
            StyleSheet stylesheet = new StyleSheet();
            panel.setBackground(stylesheet.stringToColor("#" + colorString));
            panel.repaint();
        }
    }
    
    public void set_VisibleState(String newVisibleState) {
        // A null state is ignored.
        if (newVisibleState != null) {
            changeVisibleState(newVisibleState);
        }
    }

    /**
     * The mapping matches VISIBLE_STATUS in processValues: disabled stays visible and fires
     * onHide, enabled fires onShow, hidden fires onHide, and anything else only repaints.
     */
    private void changeVisibleState(String status) {
        if ("disabled".equals(status)) {
            panel.setEnabled(false);
            panel.setVisible(true);

            if (onHide != null) {
                ((MaskObject) parent).throwAction(onHide);
            }
        } else if ("enabled".equals(status)) {
            panel.setVisible(true);
            panel.setEnabled(true);

            if (onShow != null) {
                ((MaskObject) parent).throwAction(onShow);
            }
        } else if ("hidden".equals(status)) {
            panel.setVisible(false);

            if (onHide != null) {
                ((MaskObject) parent).throwAction(onHide);
            }
        }
        panel.repaint();
    }
    
    public void set_CheckValidLimits(boolean validity){
    	panel.setCheckValidLimits(validity);
    	panel.repaint();
    }
}
