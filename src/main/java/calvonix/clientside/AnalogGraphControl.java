/*
 * Reads a time-based graph control's layout, colors, display window and event actions from XML
 * into a GraphPanel, then feeds it measured values with time stamps. addChild creates the panel,
 * applies PROPERTIES and EVENTS, then applies the control's VALUE node, and finally hands the
 * panel to the parent with the parsed position and size. Later values arrive through updateValue
 * or the set_ and reset_ methods, all of which need the panel addChild created. Repaints after new
 * values, background color changes and changeVisibleState are requested from a newly started
 * thread rather than from the caller's thread.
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

public class AnalogGraphControl extends DisplayObject {
    
    GraphPanel panel;
    int min_height;
    int min_width;
    int max_height;
    int max_width;
    int textXPos = 10;
    int textYPos = 10;
    /**
     * These hold action names from EVENTS. Only onShow and onHide are fired here, through the
     * parent's throwAction when visibility changes.
     */
    String onShow = null;
    String onHide = null;
    String onPost = null;
    String onClick = null;
    String onItem = null;
    String tooltip = null;
    String shortcutkey = null;
    int taborder = 0;
    String border = null;
    String transparent = null;
    String line = "0";
    
    /**
     * Holds the text of the last MESSURED_VALUE attribute, returned by getValue. Calling
     * set_MeasuredValue directly does not change it.
     */
    String value = "";
    
    /**
     * With a null parent, addChild and processValues cannot run, because both dereference parent.
     */
    public AnalogGraphControl() {
        super(null, null);
    }
    
    public AnalogGraphControl(DisplayObject parent, MainContainerInterface topFrame) {
        super(parent, topFrame);
    }
    
    public void addChild(Node xmlElement, Node values) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        
        // The panel is created only once, so a repeated addChild reuses it.
        if (panel == null) {
            panel = new GraphPanel();
        }
        
        // PROPERTIES must be applied before drawChild, because the constraints use the x, y, width
        // and height read from POSITION and SIZE.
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
        
        // Values come after EVENTS so that a VISIBLE_STATUS can already fire onShow or onHide.
        processValues(values);
        
        parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), panel, -1);
    }
    
    // Methods related to a xml-file
    
    public void processValues(Node values) {
        // Climbs to the nearest MaskObject or MaskControlObject ancestor. Its instanceName,
        // together with this control's instanceName, selects the VALUE element, so such an
        // ancestor must exist.
        DisplayObject tempparent = parent;
        while ( ( !(tempparent instanceof MaskObject) ) && !(tempparent instanceof MaskControlObject) ) {
            tempparent = tempparent.parent;
        }
        
        Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
        if (valueNode != null) {
            
            if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
                return;
            }
            
            NodeList nodes = valueNode.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node childNode = nodes.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    // The value and time attributes are parsed with getDouble and getLong and
                    // passed through set_MeasuredValue, which also starts the repaint thread.
                    if ("MESSURED_VALUE".equals(((Element) childNode).getNodeName())) {
                        value = ((Element) childNode).getAttribute("value");
                        String time = ((Element) childNode).getAttribute("time");
                        set_MeasuredValue(getDouble(value), getLong(time));
                    } else if ("RESET".equals(((Element) childNode).getNodeName())) {
                        // RESET clears the panel's values without requesting a repaint here.
                        reset_MeasuredValue();
                    } else if ("VISIBLE_STATUS".equals(((Element) childNode).getNodeName())) {
                        String status = ((Element) childNode).getAttribute("status");
                        // Unlike in changeVisibleState, disabled here only disables the panel and
                        // leaves its visibility as it is. None of these branches requests a
                        // repaint.
                        if ("disabled".equals(status)) {
                            panel.setEnabled(false);
                            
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
                    }
                }
            }
        }
    }
    
    /**
     * Stores the action attribute of each known event element. A repeated element overwrites the
     * earlier one, unknown elements are ignored, and nothing fires here.
     */
    public void processEvents(Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                if ("ONSHOW".equals(((Element) childNode).getNodeName())) {
                    onShow = ((Element) childNode).getAttribute("action");
                } else if ("ONHIDE".equals(((Element) childNode).getNodeName())) {
                    onHide = ((Element) childNode).getAttribute("action");
                } else if ("ONPOST".equals(((Element) childNode).getNodeName())) {
                    onPost = ((Element) childNode).getAttribute("action");
                } else if ("ONCLICK".equals(((Element) childNode).getNodeName())) {
                    onClick = ((Element) childNode).getAttribute("action");
                }
            }
        }
    }
    
    /**
     * Needs the panel created by addChild. No branch repaints, so the settings show when the panel
     * is drawn after addChild hands it to the parent.
     */
    public void processProperties(Node xmlElement) {
        if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        NodeList nodes = xmlElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                if ("POSITION".equals(((Element) childNode).getNodeName())) {
                    x = getInt(((Element) childNode).getAttribute("left"));
                    y = getInt(((Element) childNode).getAttribute("top"));
                } else if ("SIZE".equals(((Element) childNode).getNodeName())) {
                    width = getInt(((Element) childNode).getAttribute("width"));
                    height = getInt(((Element) childNode).getAttribute("height"));
                } else if ("CAPTION".equals(((Element) childNode).getNodeName())) {
                    panel.setCaption(((Element) childNode).getAttribute("caption"));
                } else if ("TOOLTIP".equals(((Element) childNode).getNodeName())) {
                    tooltip = ((Element) childNode).getAttribute("text");
                } else if ("BACKGROUND".equals(((Element) childNode).getNodeName())) {
                    StyleSheet stylesheet = new StyleSheet();
                    // Color attributes are hex digits without the leading #, which is added before
                    // StyleSheet parses them.
                    panel.setBackground(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color")));
                } else if ("TAB".equals(((Element) childNode).getNodeName())) {
                    taborder = getInt(((Element) childNode).getAttribute("order"));
                } else if ("SHORTCUT".equals(((Element) childNode).getNodeName())) {
                    shortcutkey = ((Element) childNode).getAttribute("key");
                } else if ("BORDER".equals(((Element) childNode).getNodeName())) {
                    border = ((Element) childNode).getAttribute("style");
                    line = ((Element) childNode).getAttribute("linesize");
                } else if ("TRANSPARENT".equals(((Element) childNode).getNodeName())) {
                    transparent = ((Element) childNode).getAttribute("status");
                } else if ("TIMETODISPLAY".equals(((Element) childNode).getNodeName())) {
                    // The time attribute is read as a long and passed unchanged to the panel.
                    long timeToDisplay = getLong(((Element) childNode).getAttribute("time"));
                    panel.setTimeToDisplay(timeToDisplay);
                } else if ("COLORS".equals(((Element) childNode).getNodeName())) {
                	// The line and divisor colors come from attributes of the same COLORS element.
                	StyleSheet stylesheet = new StyleSheet();
                    panel.setLineColor(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("line_color")));
                    panel.setDivisorColor(stylesheet.stringToColor("#" +((Element) childNode).getAttribute("divisor_color")));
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
     * Takes the panel out of the parent's container, then clears this object's children through
     * removeChildren.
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

    /**
     * The panel takes the value on the caller's thread. Only the repaint request runs on a new
     * thread, one started for each call, so a burst of values starts one thread per value.
     */
    public void set_MeasuredValue(double value, long timeStamp) {
    	panel.setMessuredValue(value, timeStamp);
    	Runnable r = new Runnable(){
    		 public void run() {
    			panel.repaint();
    		 }
    	};
    	Thread t = new Thread(r);
    	t.start();
    }
    
    public void reset_MeasuredValue() {
    	// No repaint is requested here.
    	panel.resetValues();
    }
    
    public void set_BackGroundColor(String colorString) {
        // A null color is ignored; otherwise the text is hex digits without the #.
        if (colorString != null) {
            StyleSheet stylesheet = new StyleSheet();
            panel.setBackground(stylesheet.stringToColor("#" + colorString));
        	Runnable r = new Runnable(){
                public void run() {
                   panel.repaint();
                }
           };
           Thread t = new Thread(r);
           t.start();
        }
    }
    
    public void set_VisibleState(String newVisibleState) {
        // A null state is ignored.
        if (newVisibleState != null) {
            changeVisibleState(newVisibleState);
        }
    }
    
    /**
     * disabled stays visible and fires onHide, enabled fires onShow, hidden fires onHide, and any
     * other status fires nothing.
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
    	// The repaint runs on a new thread after every status, including unknown ones.
    	Runnable r = new Runnable() {
	        public void run() {
	        	panel.repaint();
	        }
    	};
    	Thread t = new Thread(r);
    	t.start();
    }
    
}
