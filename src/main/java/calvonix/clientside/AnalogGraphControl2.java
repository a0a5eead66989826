/*
 * Wraps a GraphPanel2 as a display control that is built from an XML control description. addChild
 * creates the panel and reads the PROPERTIES and EVENTS children into fields and panel settings.
 * It then labels the panel's tooltips, applies the current values and hands the panel to the
 * parent at the x, y, width and height taken from POSITION and SIZE. processValues, also reached
 * through updateValue, finds this control's VALUE node and feeds measured values, resets and
 * visibility changes into the panel, firing the stored show or hide action on the nearest
 * MaskObject. The panel must exist before processProperties or processValues runs, because both
 * call it directly.
 */
package calvonix.clientside;

import java.awt.Component;

import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class AnalogGraphControl2 extends DisplayObject
{
    /**
     * Public because AnalogGraphDispatcherControl reads it from neighbouring instances; it is null
     * until addChild runs and is set back to null by remove.
     */
    public GraphPanel2 panel;
    int min_height, min_width, max_height, max_width;
    int textXPos = 10, textYPos = 10;
    /**
     * Action names filled in by processEvents; onShow and onHide are the ones fired from
     * processValues.
     */
    String onShow = null, onHide = null, onPost = null, onClick = null, onItem = null, tooltip = null, shortcutkey = null;
    int taborder = 0;
    /**
     * line keeps "0" until a BORDER element supplies a linesize attribute.
     */
    String border = null, transparent = null, line = "0";
    /**
     * Holds the value attribute of the last MESSURED_VALUE seen, which getValue returns; it stays
     * empty until one arrives.
     */
    String value = "";

    public AnalogGraphControl2()
    {
        super(null, null);
    }

    public AnalogGraphControl2(DisplayObject parent, MainContainerInterface topFrame)
    {
        super(parent, topFrame);
    }


    public void addChild(Node xmlElement, Node values)
    {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
        {
            return;
        }

        // The panel is created only once, so a repeated addChild reuses the same panel together
        // with its recorded values.
        if (panel == null)
        {
            panel = new GraphPanel2();
        }

        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                // Children are handled in document order and other element names are ignored, so a
                // second PROPERTIES block overrides fields set by the first.
                if ("PROPERTIES".equals(((Element) childNode).getNodeName()))
                {
                    processProperties(childNode);
                }
                else if ("EVENTS".equals(((Element) childNode).getNodeName()))
                {
                    processEvents(childNode);
                }
            }
        }

        // tooltip stays null unless a TOOLTIP element was read above, in which case the panel's
        // own tooltip is set.
        if (tooltip != null)
        {
            panel.setToolTipText(tooltip);
        }

        // Each label is looked up by key through getLabel, and the argument order must match
        // setToolTips' parameter order; several keys, such as the step-by-step and zoom labels,
        // are passed more than once.
        panel.setToolTips(getLabel("#MEASUREMENT_TIME#"), 
                          getLabel("#VALUE#"), 
                          getLabel("#JUMP_TO_START_OF_RECORDING#"), 
                          getLabel("#STEP_BY_STEP_IN_TIMELINE#"), 
                          getLabel("#ZOOM_OUT#"), 
                          getLabel("#ZOOM_IN#"), 
                          getLabel("#COMPRESS_DISPLAY#"), 
                          getLabel("#REALTIME_DISPLAY#"), 
                          getLabel("#STEP_BY_STEP_IN_TIMELINE#"), 
                          getLabel("#JUMP_TO_END_OF_RECORDING#"), 
                          getLabel("#STEP_BY_STEP_IN_TIMELINE#"), 
                          getLabel("#ZOOM_OUT#"), 
                          getLabel("#ZOOM_IN#"), 
                          getLabel("#STEP_BY_STEP_IN_TIMELINE#"));

        // Values are applied before drawChild, so the first measured values and visibility state
        // are in place when the panel is placed.
        processValues(values);
        // A tab number of -1 means the panel is placed on the parent rather than into a tab slot.
        parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), panel, -1);
    }

    public void processValues(Node values)
    {
        DisplayObject tempparent = parent;
        // Precondition: some ancestor is a MaskObject or a MaskControlObject; the walk stops at
        // whichever comes first.
        while (!(tempparent instanceof MaskObject) &&
               !(tempparent instanceof MaskControlObject))
        {
            tempparent = tempparent.parent;
        }

        // The lookup pairs the enclosing mask's instance name with this control's own; a null
        // result means there are no values for this control and nothing changes.
        Node value_node = getNode(values, "VALUE", 
                                  "mask_instance", tempparent.instanceName, 
                                  "control", instanceName);

        if (value_node != null)
        {
            if (value_node.getNodeType() != Node.ELEMENT_NODE)
            {
                return;
            }
            NodeList nodes = value_node.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Node childNode = nodes.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    // The element name must be spelled MESSURED_VALUE to match; the value is
                    // stored in the field and passed with the time converted by getLong.
                    if ("MESSURED_VALUE".equals(((Element) childNode).getNodeName()))
                    {
                        value = ((Element) childNode).getAttribute("value");
                        String time = ((Element) childNode).getAttribute("time");
                        set_MeasuredValue(value, getLong(time));
                    }
                    else if ("RESET".equals(((Element) childNode).getNodeName()))
                    {
                        reset_MeasuredValue();
                    }
                    else if ("VISIBLE_STATUS".equals(((Element)childNode).getNodeName()))
                    {
                        String status = ((Element)childNode).getAttribute("status");
                        // disabled only disables and keeps visibility as it is, enabled both shows
                        // and enables, and hidden hides but keeps the enabled state; any other
                        // status is ignored.
                        if ("disabled".equals(status))
                        {
                            panel.setEnabled(false);

                            if (onHide != null)
                            {
                                // findMaskObject skips MaskControlObject ancestors, so the action
                                // goes to the nearest MaskObject even when a MaskControlObject
                                // lies closer.
                                findMaskObject().throwAction(onHide);
                            }
                        }
                        else if ("enabled".equals(status))
                        {
                            panel.setVisible(true);
                            panel.setEnabled(true);

                            if (onShow != null)
                            {
                                findMaskObject().throwAction(onShow);
                            }
                        }
                        else if ("hidden".equals(status))
                        {
                            panel.setVisible(false);

                            if (onHide != null)
                            {
                                findMaskObject().throwAction(onHide);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks up the parent chain to the nearest MaskObject; one must exist among the ancestors.
     */
    private MaskObject findMaskObject()
    {
        DisplayObject tempparent = parent;
        while (!(tempparent instanceof MaskObject))
        {
            tempparent = tempparent.parent;
        }
        return (MaskObject) tempparent;
    }

    public void set_MeasuredValue(String value, long timeStamp)
    {
        panel.setMessuredValue(value, timeStamp);
    }

    public void reset_MeasuredValue()
    {
        panel.resetValues();
    }

    /**
     * Each recognized tag overwrites its field, so if a tag is repeated the last action wins;
     * unrecognized tags are ignored.
     */
    public void processEvents(Node xmlElement)
    {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
        {
            return;
        }

        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                if ("ONSHOW".equals(((Element) childNode).getNodeName()))
                {
                    onShow = ((Element) childNode).getAttribute("action");
                }
                else if ("ONHIDE".equals(((Element) childNode).getNodeName()))
                {
                    onHide = ((Element) childNode).getAttribute("action");
                }
                else if ("ONPOST".equals(((Element) childNode).getNodeName()))
                {
                    onPost = ((Element) childNode).getAttribute("action");
                }
                else if ("ONCLICK".equals(((Element) childNode).getNodeName()))
                {
                    onClick = ((Element) childNode).getAttribute("action");
                }
            }
        }
    }

    /**
     * Panel must already exist, because CAPTION, BACKGROUND, TIMETODISPLAY and COLORS write to it
     * directly.
     */
    public void processProperties(Node xmlElement)
    {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
        {
            return;
        }

        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                if ("POSITION".equals(((Element) childNode).getNodeName()))
                {
                    x = getInt(((Element) childNode).getAttribute("left"));
                    y = getInt(((Element) childNode).getAttribute("top"));
                }
                else if ("SIZE".equals(((Element) childNode).getNodeName()))
                {
                    width = getInt(((Element) childNode).getAttribute("width"));
                    height = getInt(((Element) childNode).getAttribute("height"));
                }
                else if ("CAPTION".equals(((Element) childNode).getNodeName()))
                {
                    panel.setCaption(((Element) childNode).getAttribute("caption"));
                }
                else if ("TOOLTIP".equals(((Element) childNode).getNodeName()))
                {
                    tooltip = ((Element) childNode).getAttribute("text");
                }
                else if ("BACKGROUND".equals(((Element) childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    // The color attribute holds hex digits without a leading '#'; for example
                    // color="FF0000" becomes "#FF0000", which stringToColor turns into red.
                    panel.setBackground(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color")));
                }
                else if ("TAB".equals(((Element) childNode).getNodeName()))
                {
                    taborder = getInt(((Element) childNode).getAttribute("order"));
                }
                else if ("SHORTCUT".equals(((Element) childNode).getNodeName()))
                {
                    shortcutkey = ((Element) childNode).getAttribute("key");
                }
                else if ("BORDER".equals(((Element) childNode).getNodeName()))
                {
                    border = ((Element) childNode).getAttribute("style");
                    line = ((Element) childNode).getAttribute("linesize");
                }
                else if ("TRANSPARENT".equals(((Element) childNode).getNodeName()))
                {
                    transparent = ((Element) childNode).getAttribute("status");
                }
                else if ("TIMETODISPLAY".equals(((Element) childNode).getNodeName()))
                {
                    long timeToDisplay = getLong(((Element)childNode).getAttribute("time"));
                    panel.setTimeToDisplay(timeToDisplay, 0, 0, false);
                }
                else if ("COLORS".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    // Both colours follow the same pattern of prefixing '#' to the hex attribute.
                    panel.setLineColor(stylesheet.stringToColor("#" + ((Element)childNode).getAttribute("line_color")));
                    panel.setDivisorColor(stylesheet.stringToColor("#" + ((Element)childNode).getAttribute("divisor_color")));
                }
            }
        }
    }


    /**
     * Empty because this control hosts no child components, so placement requests are ignored.
     */
    @Override
    public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr)
    {
    }

    public String getValue()
    {
        return (value);
    }

    @Override
    public void removeChild(Component comp)
    {
    }

    /**
     * Clearing the field means a later addChild builds a new panel instead of reusing the closed
     * one.
     */
    public void remove()
    {
        if (panel != null)
        {
            panel.close();
        }
        parent.removeChild(panel);
        panel = null;
        removeChildren();
    }

    /**
     * Only values are reapplied; properties and events keep what addChild read.
     */
    public void updateValue(Node values)
    {
        processValues(values);
    }

}
