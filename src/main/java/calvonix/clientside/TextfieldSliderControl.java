/*
 * Builds and updates a slider-with-text-field widget from XML, placing a TextfieldSliderPanel
 * inside a parent display object. addChild creates the panel, reads the PROPERTIES child for
 * geometry, font, colour, range and labels and the EVENTS child for action strings, then applies
 * the values node and hands the panel to the parent. processValues, also reached through
 * updateValue, finds this control's values under its enclosing mask and sets range, current value,
 * labels and visibility, firing the stored show or hide action on the mask. The panel must exist
 * before properties or values are read, which addChild ensures by creating it first.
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

import textfieldSlider.TextfieldSliderPanel;

public class TextfieldSliderControl extends DisplayObject {

	/**
	 * Created in addChild and dereferenced without a null check in setMeasuredValue, getValue and
	 * the property and value readers, so addChild must run before any of them.
	 */
	TextfieldSliderPanel panel;
	
	int min_height;
	
	int min_width;
	
	int max_height;
	
	int max_width;
	
	int textXPos = 10;
	
	int textYPos = 10;
	
	double limit_min = 0.0;
	
	double limit_max = 0.0;
	
	double range_min = 0.0;
	
	double range_max = 0.0;
	
	/**
	 * Action names read from the EVENTS element; onShow and onHide are passed to the enclosing
	 * mask when VISIBLE_STATUS changes the panel's visibility.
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
	 * Border line size from BORDER's linesize attribute, kept as text and "0" until a BORDER
	 * element sets it.
	 */
	String line = "0";
	
	/**
	 * Text of the last double passed to setMeasuredValue, which can differ from what the panel
	 * holds because the panel takes an int.
	 */
	String value = "";
	/**
	 * Creates a control with null parent and top frame; addChild and processValues walk parent, so
	 * it must be set before they run.
	 */
	public TextfieldSliderControl() {
		super(null, null);
	}

	public TextfieldSliderControl(DisplayObject parent,
			MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	public void addChild(org.w3c.dom.Node xmlElement, org.w3c.dom.Node values) {
		if (xmlElement.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
			return;
		}
		// Created only once, so a repeated addChild reconfigures the same panel instead of making
		// a new one.
		if(panel == null){
			panel = new TextfieldSliderPanel();
		}
		
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
				continue;
			}
			if ("PROPERTIES"
					.equals(((org.w3c.dom.Element) childNode).getNodeName())) {
				this.processProperties(childNode);
			} else if ("EVENTS"
					.equals(((org.w3c.dom.Element) childNode).getNodeName())) {
				this.processEvents(childNode);
			}
		}
		// Applied after the loop because TOOLTIP only stores the text in the field.
		if(tooltip !=null){
			panel.setToolTipText(tooltip);
		}
		panel.setOpaque(false);
		// Values come after all properties, so a RANGE or LABEL in the values node overrides the
		// one given in PROPERTIES.
		processValues(values);
		// The panel serves as both component and tab component, with tab number -1, placed at the
		// x, y, width and height read from POSITION and SIZE.
		parent.drawChild(panel, new ResizableXYConstraints(this.x,
				this.y, this.width, this.height), panel,-1);
	}

	  public void processValues(Node values)
	  {
	    // walk up to the enclosing mask to find the instance name used in the value lookup
	    DisplayObject tempparent = parent;
	    // Stops at the first ancestor of either mask type; the loop relies on one existing above
	    // this control.
	    while ((!(tempparent instanceof MaskObject)) && 
	      (!(tempparent instanceof MaskControlObject))) {
	      tempparent = tempparent.parent;
	    }
	    // Pairs mask_instance with the mask's instance name and control with this control's; a
	    // null or non-element result leaves the panel unchanged.
	    Node valueNode = getNode(values, "VALUE", "mask_instance", 
	      tempparent.instanceName, "control", this.instanceName);
	    if (valueNode == null) {
	      return;
	    }
	    if (valueNode.getNodeType() != 1) {
	      return;
	    }
	    NodeList nodes = valueNode.getChildNodes();
	    for (int i = 0; i < nodes.getLength(); i++) {
	      Node childNode = nodes.item(i);
	      // Node type 1 is the DOM ELEMENT_NODE, so text and comment children are skipped.
	      if (childNode.getNodeType() == 1) {
	        String tmp = ((Element)childNode).getNodeName();
	        if ("RANGE".equals(tmp))
	        {
	          // Max is set before min and step, the same order as RANGE in processProperties.
	          int max = getInt(((Element)childNode).getAttribute("max"));
	          int min = getInt(((Element)childNode).getAttribute("min"));
	          int step = getInt(((Element)childNode).getAttribute("step"));
	          this.panel.setMax(max);
	          this.panel.setMin(min);
	          this.panel.setStep(step);
	        }
	        else if ("MESSURED_VALUE".equals(tmp))
	        {
	          // Matched with this exact spelling; its value attribute replaces the slider
	          // position.
	          this.panel.setValue(getInt(((Element)childNode).getAttribute("value")));
	        }
	        else if ("LABEL".equals(tmp))
	        {
	          this.panel.showLabels(getBool(((Element)childNode).getAttribute("label")));
	        }
	        else if ("VISIBLE_STATUS".equals(tmp)) {
	          String status = ((Element)childNode).getAttribute("status");
	          // disabled keeps the panel visible but not enabled and fires onHide; enabled shows
	          // and enables it and fires onShow; hidden only hides it, leaving the enabled state
	          // as it was; any other status changes nothing but the repaint.
	          if ("disabled".equals(status))
	          {
	            this.panel.setEnabled(false);
	            this.panel.setVisible(true);
	            if (this.onHide != null) {
	              ((MaskObject)tempparent).throwAction(this.onHide);
	            } 
	          } else  if ("enabled".equals(status))
	          {
	            this.panel.setVisible(true);
	            this.panel.setEnabled(true);
	            if (this.onShow != null) {
	              ((MaskObject)tempparent).throwAction(this.onShow);
	            }
	          }
	          else  if ("hidden".equals(status))
	          {
	            this.panel.setVisible(false);
	            if (this.onHide != null) {
	              ((MaskObject)tempparent).throwAction(this.onHide);
	            }
		        
	          }
	          this.panel.repaint();
	        }
	      }
	    }
	  }
	
	/**
	 * Stores the action attribute of ONSHOW, ONHIDE, ONPOST and ONCLICK; a repeated event element
	 * overwrites the earlier one, and other names are ignored.
	 */
	public void processEvents(org.w3c.dom.Node xmlElement) {
		if (xmlElement.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
				continue;
			}
			String tmp = ((org.w3c.dom.Element) childNode).getNodeName();
			if ("ONSHOW".equals(tmp)) {
				this.onShow = ((org.w3c.dom.Element) childNode)
						.getAttribute("action");
			} else if ("ONHIDE".equals(tmp)) {
				this.onHide = ((org.w3c.dom.Element) childNode)
						.getAttribute("action");
			} else if ("ONPOST".equals(tmp)) {
				this.onPost = ((org.w3c.dom.Element) childNode)
						.getAttribute("action");
			} else if ("ONCLICK".equals(tmp)) {
				this.onClick = ((org.w3c.dom.Element) childNode)
						.getAttribute("action");
			}
		}
	}
	  public void processProperties(Node xmlElement)
	  {
	    // Type 1 is ELEMENT_NODE, the same check addChild makes with the named constant.
	    if (xmlElement.getNodeType() != 1) {
	      return;
	    }
	    NodeList nodes = xmlElement.getChildNodes();
	    for (int i = 0; i < nodes.getLength(); i++) {
	      Node childNode = nodes.item(i);
	      if (childNode.getNodeType() == 1) {
	        String tmp = ((Element)childNode).getNodeName();
	        if ("POSITION".equals(tmp)) {
	          this.x = getInt(((Element)childNode).getAttribute("left"));
	          this.y = getInt(((Element)childNode).getAttribute("top"));
	        } else if ("SIZE".equals(tmp)) {
	          this.width = getInt(((Element)childNode)
	            .getAttribute("width"));
	          this.height = getInt(((Element)childNode)
	            .getAttribute("height"));
	        } else if ("TOOLTIP".equals(tmp)) {
	          this.tooltip = ((Element)childNode).getAttribute("text");
	        }
	        else if ("BACKGROUND".equals(tmp)) {
	          // The color attribute is prefixed with # before parsing, so ff0000 becomes #ff0000,
	          // pure red.
	          StyleSheet stylesheet = new StyleSheet();
	          this.panel.setBackground(stylesheet.stringToColor(
	            "#" + ((Element)childNode).getAttribute("color")));
	          this.panel.repaint();
	        }
	        else if ("FONT".equals(tmp))
	        {
	          String font_type = ((Element)childNode).getAttribute("type");
	          String style = ((Element)childNode).getAttribute("style");
	          int font_size = getInt(((Element)childNode).getAttribute("size"));
	          // Style codes follow java.awt.Font, where 1 is BOLD, 2 is ITALIC and 0 is PLAIN; an
	          // unknown or missing style stays plain.
	          int font_style = 0;
	          if ("bold".equals(style)) {
	            font_style = 1;
	          }
	          else if ("italic".equals(style)) {
	            font_style = 2;
	          }
	          else if ("normal".equals(style)) {
	            font_style = 0;
	          }
	          Font f = new Font(font_type, font_style, font_size);
	          this.panel.setFont(f);

	          StyleSheet stylesheet = new StyleSheet();

	          this.panel.repaint();
	        }
	        else if ("TAB".equals(tmp)) {
	          // Kept in the field; the panel is not given a tab order in this class.
	          this.taborder = getInt(((Element)childNode).getAttribute("order"));
	        }
	        else if ("SHORTCUT".equals(tmp)) {
	          this.shortcutkey = ((Element)childNode).getAttribute("key");
	        }
	        else if ("BORDER".equals(tmp)) {
	          // Border style, line size and transparency are only stored as strings; the panel is
	          // not changed by them here.
	          this.border = ((Element)childNode).getAttribute("style");
	          this.line = ((Element)childNode).getAttribute("linesize");
	        } else if ("TRANSPARENT".equals(tmp)) {
	          this.transparent = ((Element)childNode).getAttribute("status");
	        }else if ("RANGE".equals(tmp))
	        {
	          int max = getInt(((Element)childNode).getAttribute("max"));
	          int min = getInt(((Element)childNode).getAttribute("min"));
	          int step = getInt(((Element)childNode).getAttribute("step"));
	          this.panel.setMax(max);
	          this.panel.setMin(min);
	          this.panel.setStep(step);
	        }
	        else if ("LABEL".equals(tmp))
	        {
	          this.panel.showLabels(getBool(((Element)childNode).getAttribute("label")));
	        }
	        
	      }
	    }
	  }

	/**
	 * The cast truncates toward zero, so 7.9 puts 7 on the panel while the value field keeps
	 * "7.9"; getValue reports the panel's int, not this field.
	 */
	public void setMeasuredValue(double value)
	  {
	    this.panel.setValue((int)value);
	    this.panel.repaint();
	    this.value = "" + value;
	  }

	  /**
	   * Left empty because this control draws only its own panel and takes no child components.
	   */
	  @Override
	  public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr)
	  {
	  }

	  public String getValue()
	  {
	    return "" + this.panel.getValue();
	  }

	  @Override
	  public void removeChild(Component comp)
	  {
	  }

	  public void remove()
	  {
	    // The panel is taken out of the parent before the inherited removeChildren runs.
	    this.parent.removeChild(this.panel);
	    removeChildren();
	  }

	  /**
	   * Re-applies a new values node to the existing panel without rereading properties or events,
	   * so addChild must have run first.
	   */
	  public void updateValue(org.w3c.dom.Node values)
	  {
	    processValues(values);
	  }
}
