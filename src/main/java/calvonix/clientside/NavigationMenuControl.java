/*
 * Builds a Swing navigation menu from XML and keeps it in step with later value messages from the
 * server. addChild reads the PROPERTIES and EVENTS sections into fields, then creates the panel
 * and the MenuPanel2_, applies those settings to them, hands the panel to the parent and applies
 * the initial values. processValues, also reached through updateValue, finds the enclosing mask
 * and runs UTIL function requests, visibility changes and tab-instance changes against the menu
 * panel. A click on a menu point comes back through menuClicked, which stores the selection in
 * value and throws an action at the parent mask. addChild must run before processValues, because
 * it creates menuPanel and panel, which processValues uses.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.html.StyleSheet;

import navigationmenu.MenuCallback;
import navigationmenu.MenuPanel2_;
import navigationmenu.MenuPunkt;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.ActionObject;
import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.MenuManager;
import valsaza.displayplugin.MenuManagerInterface;
import valsaza.displayplugin.ResizableXYConstraints;
import valsaza.displayplugin.RoundedLineBorder;

import wow_group.logging.LogLevel;
import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

/**
 * Acts as the MenuCallback for its MenuPanel2_ through menuClicked, and as a MenuManagerInterface
 * through closeMenu, so that MenuManager can close this menu when another one is used.
 */
public class NavigationMenuControl extends DisplayObject implements MenuCallback, MenuManagerInterface {
  
  /**
   * Function code placed first in the serialized value that menuClicked builds.
   */
  public static final int FUNCTION_menuItemSelected = 1;
  
  /**
   * Container obtained from getJPanel and handed to the parent in addChild; menuPanel fills its
   * centre.
   */
  JPanel panel;
  
  /**
   * Menu component that does the actual drawing; each UTIL function in processValues is passed on
   * to it.
   */
  MenuPanel2_ menuPanel;
  FocusAdapter focusAdapter;
  
  // xml content
  Color color = null;
  /**
   * Font colour from the FONT element; stays null when there is no FONT element, and null is then
   * passed to setMenuForegroundColor.
   */
  Color font_color = null;
  /**
   * Stays null without a FONT element; addChild and the resize listeners pass it to setFont and
   * scaleFont as it is.
   */
  Font font = null;
  int min_height;
  int min_width;
  int max_height;
  int max_width;
  /**
   * Default button height and width in pixels, replaced by BUTTON_HEIGHT and BUTTON_WIDTH.
   */
  int item_height = 35;
  int item_width = 220;
  /**
   * Action strings taken from the matching EVENTS children by processEvents.
   */
  String onShow = null;
  String onPost = null;
  String onHide = null;
  String onChange = null;
  String onEnterKey = null;
  String tooltip = null;
  String shortcutkey = null;
  /**
   * Tab order given to parent.drawChild; stays -1 when no TAB element is present.
   */
  int taborder = -1;
  /**
   * Border style from BORDER; while it is null, none of the four border branches in addChild
   * match, so the menu panel keeps its own border.
   */
  String border = null;
  String transparent = null;
  /**
   * Line thickness as text, converted with getInt when a line or rounded border is built.
   */
  String line = "0";
  String readonly = "";
  String textselect = "";
  String align = "";
  String format = null;
  String nullstring = "_";
  /**
   * Outer border colour; black unless a BORDER element supplies one.
   */
  Color borderColor = Color.black;
  Color menuBackgroundColor = Color.black;
  Color buttonBorderColor = Color.black;
  /**
   * With these defaults, buttons get a one-pixel black LineBorder unless BUTTON_BORDER says
   * otherwise.
   */
  String buttonBorderStyle = "line";
  String buttonBorderThickness = "1";
  /**
   * When null, the MenuPanel2_ keeps its own scroll button texts.
   */
  String up_label;
  String down_label;
  /**
   * Top menu spacing in pixels, replaced by SPACING.
   */
  int spacing = 2;
  boolean automatic_popup = false;
  
  /**
   * Tab instance most recently received. Every UTIL function and every TAB_INSTANCE element
   * overwrites it, and VISIBLE_STATUS uses whatever it holds at that moment.
   */
  private String tabInstance = null;
  
  /**
   * Passes null for both superclass arguments; the parent field must be set before addChild runs,
   * because addChild calls parent.drawChild.
   */
  public NavigationMenuControl() {
    super(null, null);
  }
  
  /**
   * This method is used by the display plugin to allow display objects to post a construct message
   * 
   * @param xmlElement
   *          The xml-element that contains the construction message
   */
  public void addChild(Node xmlElement, Node values) {
    
    // Non-element nodes are ignored, so nothing gets built for them.
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    Node childNode;
    NodeList nodes = xmlElement.getChildNodes();
    // Sections are handled in document order; a second PROPERTIES section overwrites fields set by
    // the first.
    for (int i = 0; i < nodes.getLength(); i++) {
      
      childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
          processProperties(childNode);
        } else if ("EVENTS".equals(((Element) childNode).getNodeName())) {
          processEvents(childNode);
        }
      }
    }
    
    // create the panels
    
    if (panel == null) {
      // Existing panels are reused, so a second addChild keeps the same components but adds the
      // menu panel and another pair of listeners again.
      panel = getJPanel();
    }
    if (menuPanel == null) {
      menuPanel = new MenuPanel2_(this);
    }
    
    // Registration lets MenuManager.closeOtherMenus reach closeMenu on this control.
    MenuManager.registerMenuManagerInterface(this);
    
    panel.setOpaque(false);
    
    // BorderLayout with CENTER makes the menu panel fill the whole wrapper panel.
    panel.setLayout(new BorderLayout());
    panel.add(menuPanel, BorderLayout.CENTER);
    
    menuPanel.setTopMenuSpacing(spacing);
    menuPanel.setFont(font);
    // Preferred size comes from the width and height read from the SIZE element.
    menuPanel.setPreferredSize(new Dimension(width, height));
    menuPanel.setOpaque(false);
    
    menuPanel.setMenuForegroundColor(font_color);
    menuPanel.setButtonHeight(item_height);
    menuPanel.setButtonWidth(item_width);
    
    // "none" and "empty" give the same EmptyBorder with insets 4, 5, 4, 8; "line" and "rounded"
    // use borderColor and the thickness from line. For example, style="line", linesize="2",
    // color="FF0000" gives a red two-pixel LineBorder. Any other value leaves the border
    // unchanged.
    if ("none".equals(border)) {
      menuPanel.setBorder(new EmptyBorder(4, 5, 4, 8));
    } else if ("empty".equals(border)) {
      menuPanel.setBorder(new EmptyBorder(4, 5, 4, 8));
    } else if ("line".equals(border)) {
      menuPanel.setBorder(new LineBorder(borderColor, getInt(line)));
    } else if ("rounded".equals(border)) {
      menuPanel.setBorder(new RoundedLineBorder(borderColor, getInt(line)));
    }
    
    // Same choice for each button, except that "none" and "empty" give zero insets.
    if ("none".equals(buttonBorderStyle)) {
      menuPanel.setBorderForButtons(new EmptyBorder(0, 0, 0, 0));
    } else if ("empty".equals(buttonBorderStyle)) {
      menuPanel.setBorderForButtons(new EmptyBorder(0, 0, 0, 0));
    } else if ("line".equals(buttonBorderStyle)) {
      menuPanel.setBorderForButtons(new LineBorder(buttonBorderColor, getInt(buttonBorderThickness)));
    } else if ("rounded".equals(buttonBorderStyle)) {
      menuPanel.setBorderForButtons(new RoundedLineBorder(buttonBorderColor, getInt(buttonBorderThickness)));
    }
    
    // Button background comes from BACKGROUND and the menu background from BACKGROUND_MENU.
    menuPanel.setButtonBackgroundColor(color);
    menuPanel.setMenuBackgroundColor(menuBackgroundColor);
    
    if (up_label != null) {
      menuPanel.setButtonUpText(up_label);
    }
    if (down_label != null) {
      menuPanel.setButtonDownText(down_label);
    }
    // The font is rescaled whenever an ancestor is resized and whenever the menu panel is shown or
    // resized, so the text follows the current size.
    menuPanel.addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
      public void ancestorResized(HierarchyEvent e) {
        scaleFont(menuPanel, font);
      }
    });
    menuPanel.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        scaleFont(menuPanel, font);
      }
      
      public void componentResized(ComponentEvent e) {
        scaleFont(menuPanel, font);
      }
    });
    // The wrapper panel is placed at the POSITION and SIZE values, with menuPanel as the component
    // that receives focus in tab order.
    parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), menuPanel, taborder);
    // Initial values are applied last, because processValues works on the menuPanel created above.
    processValues(values);
  }
  
  public void processValues(Node values) {
    
    // find the enclosing mask
    DisplayObject tempparent = parent;
    // Walks up the parent chain until it reaches a MaskObject or MaskControlObject, so such a mask
    // must exist above this control.
    while ((!(tempparent instanceof MaskObject)) && (!(tempparent instanceof MaskControlObject))) {
      tempparent = tempparent.parent;
    }
    
    // Looks up the VALUE node for this mask and control; when there is none, nothing is applied
    // and the panel size stays as it is.
    Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
    
    if (valueNode != null) {
      if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
        return;
      }
      Node childNode;
      NodeList nodes = valueNode.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        
        childNode = nodes.item(i);
        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
          // An OBJECT element names a target object and carries the FUNCTION to run on it.
          if ("OBJECT".equals(((Element) childNode).getNodeName())) {
            String object_name = ((Element) childNode).getAttribute("name");
            String function_name = "";
            Node objectNode;
            Node functionNode;
            Hashtable function_params = null;
            NodeList objectNodes = childNode.getChildNodes();
            // When an OBJECT holds several FUNCTION children, each one replaces the previous name
            // and parameters, so only the last one is executed.
            for (int j = 0; j < objectNodes.getLength(); j++) {
              objectNode = objectNodes.item(j);
              if (objectNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
              }
              if (!("FUNCTION".equals(((Element) objectNode).getNodeName()))) {
                continue;
              }
              
              function_name = ((Element) objectNode).getAttribute("name");
              // Maps each PARAM name to its value; a repeated name keeps its last value.
              function_params = new Hashtable();
              NodeList functionNodes = objectNode.getChildNodes();
              for (int k = 0; k < functionNodes.getLength(); k++) {
                
                functionNode = functionNodes.item(k);
                if (functionNode.getNodeType() != Node.ELEMENT_NODE) {
                  continue;
                }
                if (!("PARAM".equals(((Element) functionNode).getNodeName()))) {
                  continue;
                }
                
                String param_name = ((Element) functionNode).getAttribute("name");
                String param_value = ((Element) functionNode).getAttribute("value");
                
                function_params.put(param_name, param_value);
              }
            }
            
            String f_name = function_name;
            String o_name = object_name;
            Hashtable f_params = function_params;
            
            // executing functions
            MenuManager.closeOtherMenus(this);
            
            // Before this block, closeOtherMenus runs for every OBJECT, whatever its name. Any
            // exception from deserializing, casting or the menu call is printed, and the loop
            // carries on with the next child.
            try {
              // Only the UTIL object is acted on; an OBJECT with any other name only closes the
              // other menus.
              if ("UTIL".equals(o_name)) {
                
                // These locals hide the inherited parent field inside this block.
                MenuPunkt parent;
                MenuPunkt child;
                MenuPunkt existing_child;
                
                // Each branch turns the serialized MenuPunkt parameters back into objects and
                // stores the tabInstance parameter before calling the menu panel. When that
                // parameter is missing, tabInstance becomes null.
                if ("addSubMenuItem_start".equals(f_name)) {
                  parent = (MenuPunkt) deSerializeObject((String) f_params.get("parent"));
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.addSubMenuItem_start(tabInstance, parent, child);
                } else if ("addSubMenuItem_end".equals(f_name)) {
                  parent = (MenuPunkt) deSerializeObject((String) f_params.get("parent"));
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.addSubMenuItem_end(tabInstance, parent, child);
                } else if ("addSubMenuItem_before".equals(f_name)) {
                  parent = (MenuPunkt) deSerializeObject((String) f_params.get("parent"));
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  existing_child = (MenuPunkt) deSerializeObject((String) f_params.get("existing_child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.addSubMenuItem_before(tabInstance, parent, child, existing_child);
                } else if ("addSubMenuItem_after".equals(f_name)) {
                  parent = (MenuPunkt) deSerializeObject((String) f_params.get("parent"));
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  existing_child = (MenuPunkt) deSerializeObject((String) f_params.get("existing_child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.addSubMenuItem_after(tabInstance, parent, child, existing_child);
                } else if ("updateMenuItem".equals(f_name)) {
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.updateMenuItem(tabInstance, child);
                } else if ("popupUntil".equals(f_name)) {
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.popupUntil(tabInstance, child, false);
                } else if ("popup".equals(f_name)) {
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.popupUntil(tabInstance, child, true);
                } else if ("removeMenuItem".equals(f_name)) {
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.rmvMenuItem(tabInstance, child);
                } else if ("removeSubmenuItems".equals(f_name)) {
                  parent = (MenuPunkt) deSerializeObject((String) f_params.get("parent"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.rmvSubMenuItem(tabInstance, parent);
                } else if ("requestFocus".equals(f_name)) {
                  child = (MenuPunkt) deSerializeObject((String) f_params.get("child"));
                  tabInstance = (String) f_params.get("tabInstance");
                  menuPanel.requestFocus(tabInstance, child);
                  
                } else if ("setButtonHeight".equals(f_name)) {
                  tabInstance = (String) f_params.get("tabInstance");
                  // The new height goes to the whole menu panel; the tab instance is recorded but
                  // is not passed to this call.
                  menuPanel.setButtonHeight(getInt((String) f_params.get("pixel")));
                  
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            
          } else if ("VISIBLE_STATUS".equals(((Element) childNode).getNodeName())) {
            // "enabled" and "disabled" both make the control visible and differ only in the
            // enabled flag. "hidden" hides it and leaves the enabled state alone, and any other
            // status does nothing.
            String visibileStatus = ((Element) childNode).getAttribute("status");
            if ("enabled".equals(visibileStatus)) {
              // Uses the tab instance current at this point, so a TAB_INSTANCE element placed
              // after VISIBLE_STATUS in the same VALUE does not affect it.
              menuPanel.setEnabled(tabInstance, true);
              menuPanel.setVisible(true);
              panel.setEnabled(true);
              panel.setVisible(true);
            } else if ("disabled".equals(visibileStatus)) {
              menuPanel.setEnabled(tabInstance, false);
              menuPanel.setVisible(true);
              panel.setEnabled(false);
              panel.setVisible(true);
            } else if ("hidden".equals(visibileStatus)) {
              menuPanel.setVisible(false);
              panel.setVisible(false);
            }
            
          } else if ("TAB_INSTANCE".equals(((Element) childNode).getNodeName())) {
            
            // Sets the tab instance used by later VISIBLE_STATUS elements, both in this call and
            // in later ones.
            tabInstance = ((Element) childNode).getAttribute("instance");
            
          }
          
        }
      }
      // Keeps the panel width and makes the panel one pixel shorter than the menu panel; for
      // example, a menu panel 300 pixels tall gives a panel 299 pixels tall.
      panel.setSize(panel.getSize().width, menuPanel.getSize().height - 1);
    }
  }
  
  /**
   * This method processes the "EVENTS"-section of an XML-element
   * 
   * @param xmlElement
   *          A xml-element that contains the "EVENTS"-section
   */
  public void processEvents(Node xmlElement) {
    
    // Stores the action attribute of each known event element; a repeated element overwrites the
    // earlier one, and unknown elements are skipped.
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    Node childNode;
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      
      childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        
        if ("ONCHANGE".equals(((Element) childNode).getNodeName())) {
          onChange = ((Element) childNode).getAttribute("action");
        } else if ("ONPOST".equals(((Element) childNode).getNodeName())) {
          onPost = ((Element) childNode).getAttribute("action");
        } else if ("ONHIDE".equals(((Element) childNode).getNodeName())) {
          onHide = ((Element) childNode).getAttribute("action");
        } else if ("ONSHOW".equals(((Element) childNode).getNodeName())) {
          onShow = ((Element) childNode).getAttribute("action");
        } else if ("ONENTERKEY".equals(((Element) childNode).getNodeName())) {
          onEnterKey = ((Element) childNode).getAttribute("action");
        }
        
      }
    }
    
  }
  
  /**
   * This method processes the "PROPERTIES"-section of an XML-element
   * 
   * @param xmlElement
   *          A xml-element that contains the "PROPERTIES"-section
   */
  public void processProperties(Node xmlElement) {
    
    // Copies each known property element into its field; addChild applies them only after every
    // section has been read.
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }
    Node childNode;
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      
      childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        
        if ("POSITION".equals(((Element) childNode).getNodeName())) {
          x = getInt(((Element) childNode).getAttribute("left"));
          y = getInt(((Element) childNode).getAttribute("top"));
        } else if ("SIZE".equals(((Element) childNode).getNodeName())) {
          width = getInt(((Element) childNode).getAttribute("width"));
          height = getInt(((Element) childNode).getAttribute("height"));
          
        } else if ("CAPTION".equals(((Element) childNode).getNodeName())) {
          caption = ((Element) childNode).getAttribute("caption");
        } else if ("FONT".equals(((Element) childNode).getNodeName())) {
          // A style other than bold, italic or normal leaves font_style at 0, which equals
          // Font.PLAIN. For example, type="Dialog", style="bold", size="12" gives a bold 12-point
          // Dialog font.
          String font_type = ((Element) childNode).getAttribute("type");
          String style = ((Element) childNode).getAttribute("style");
          int font_size = getInt(((Element) childNode).getAttribute("size"));
          int font_style = 0;
          if ("bold".equals(style)) {
            font_style = Font.BOLD;
          } else if ("italic".equals(style)) {
            font_style = Font.ITALIC;
          } else if ("normal".equals(style)) {
            font_style = Font.PLAIN;
          }
          font = new Font(font_type, font_style, font_size);
          
          StyleSheet stylesheet = new StyleSheet();
          // The colour attribute is given without '#', so one is prefixed before StyleSheet parses
          // it as a hex colour.
          font_color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
          
        } else if ("BACKGROUND".equals(((Element) childNode).getNodeName())) {
          
          StyleSheet stylesheet = new StyleSheet();
          color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
          
        } else if ("BACKGROUND_MENU".equals(((Element) childNode).getNodeName())) {
          
          StyleSheet stylesheet = new StyleSheet();
          menuBackgroundColor = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
          
        } else if ("TOOLTIP".equals(((Element) childNode).getNodeName())) {
          
          tooltip = ((Element) childNode).getAttribute("text");
          
        } else if ("TAB".equals(((Element) childNode).getNodeName())) {
          
          taborder = getInt(((Element) childNode).getAttribute("order"));
          
        } else if ("SHORTCUT".equals(((Element) childNode).getNodeName())) {
          
          shortcutkey = ((Element) childNode).getAttribute("key");
          
        } else if ("BORDER".equals(((Element) childNode).getNodeName())) {
          
          // An empty colour falls back to the system property basic_system.menu.border_color, or
          // "#000000" when that property is not set. A given colour such as "336699" becomes
          // "#336699". Text that Color.decode cannot parse throws NumberFormatException, which
          // nothing here catches.
          border = ((Element) childNode).getAttribute("style");
          line = ((Element) childNode).getAttribute("linesize");
          String bColor = ((Element) childNode).getAttribute("color");
          if (bColor == null || "".equals(bColor)) {
            bColor = System.getProperty("basic_system.menu.border_color", "#000000");
          } else {
            bColor = "#" + bColor;
          }
          borderColor = Color.decode(bColor);
          
        } else if ("BUTTON_BORDER".equals(((Element) childNode).getNodeName())) {
          
          // Same rules as BORDER, but the values are stored for the menu buttons.
          buttonBorderStyle = ((Element) childNode).getAttribute("style");
          buttonBorderThickness = ((Element) childNode).getAttribute("linesize");
          String buttonColor = ((Element) childNode).getAttribute("color");
          if (buttonColor == null || "".equals(buttonColor)) {
            buttonColor = System.getProperty("basic_system.menu.border_color", "#000000");
          } else {
            buttonColor = "#" + buttonColor;
          }
          buttonBorderColor = Color.decode(buttonColor);
          
        } else if ("TRANSPARENT".equals(((Element) childNode).getNodeName())) {
          
          transparent = ((Element) childNode).getAttribute("status");
          
        } else if ("AUTOMATIC_POPUP".equals(((Element) childNode).getNodeName())) {
          
          automatic_popup = getBool(((Element) childNode).getAttribute("value"));
          
        } else if ("READ_ONLY".equals(((Element) childNode).getNodeName())) {
          
          readonly = ((Element) childNode).getAttribute("status");
          
        } else if ("TEXT_SELECT".equals(((Element) childNode).getNodeName())) {
          
          textselect = ((Element) childNode).getAttribute("status");
          
        } else if ("ALIGN".equals(((Element) childNode).getNodeName())) {
          
          align = ((Element) childNode).getAttribute("type");
          
        } else if ("SPACING".equals(((Element) childNode).getNodeName())) {
          
          // Passed to setTopMenuSpacing in addChild.
          spacing = getInt(((Element) childNode).getAttribute("pixel"));
          
        } else if ("BUTTON_HEIGHT".equals(((Element) childNode).getNodeName())) {
          
          // Passed to setButtonHeight and setButtonWidth in addChild.
          item_height = getInt(((Element) childNode).getAttribute("pixel"));
          
        } else if ("BUTTON_WIDTH".equals(((Element) childNode).getNodeName())) {
          
          item_width = getInt(((Element) childNode).getAttribute("pixel"));
          
        } else if ("UP_LABEL".equals(((Element) childNode).getNodeName())) {
          
          // Texts for the up and down buttons, applied only when the element is present.
          up_label = ((Element) childNode).getAttribute("text");
          
        } else if ("DOWN_LABEL".equals(((Element) childNode).getNodeName())) {
          
          down_label = ((Element) childNode).getAttribute("text");
          
        }
        
      }
    }
    
  }
  
  /**
   * This method is used by the display plugin to allow display objects to create a container. It does nothing here.
   * 
   * @param comp
   *          The component that is used for the container
   * @param constr
   *          A ResizableXYConstraints which contains the position and size of the container. It can be null if the layout-manager
   *          doesnt use constraints
   * @param tabComponent
   *          The component that should be focused when the user presses the tab-button
   * @param tabNr
   *          the number of the tab order
   */
  public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
  }
  
  // A String representation of this Object
  private String value = "";
  
  /*****************************************************************************************************************************
   * This method returns a String representation of this object
   * 
   * @return String A String representation of this object
   */
  public String getValue() {
    // Holds the last selection serialized by menuClicked, or an empty string before the first
    // click.
    return value;
  }
  
  /*****************************************************************************************************************************
   * This method is used by the display plugin to allow display objects to remove one of their containers. It does nothing here.
   * 
   * @param comp
   *          The container that should be removed
   */
  public void removeChild(Component comp) {
  }
  
  /*****************************************************************************************************************************
   * This method "destroys" the object. It is used if parent removes it
   */
  public void remove() {
    // Detaches the panel from the parent and unregisters from MenuManager before nulling the
    // fields, so closeOtherMenus no longer reaches this control. After this, closeMenu and
    // processValues must not be called, because menuPanel is null.
    parent.removeChild(panel);
    removeChildren();
    MenuManager.unregisterMenuManagerInterface(this);
    panel = null;
    menuPanel = null;
    focusAdapter = null;
  }
  
  /*****************************************************************************************************************************
   * This method updates the value of this Object
   * 
   * @param values
   *          The values object
   */
  public void updateValue(Node values) {
    // Runs the same path as the initial values in addChild.
    processValues(values);
  }
  
  /*****************************************************************************************************************************
   * This method is called when a menu-point is clicked; it stores the selection and passes it on to the mask.
   */
  public void menuClicked(MenuPunkt menuPunkt, boolean isLeave) {
    
    // close other menus
    if (!isLeave) {
      // A leave event does not close other menus; only a real click does.
      MenuManager.closeOtherMenus(this);
    }
    
    WOWGroupLogger.logEventUI(LogLevel.User, ModuleEnum.BasicSystem, getClass(), "menuClicked", instanceName, menuPunkt);
    // Serializes an array that holds the function code 1 and the serialized menu point, so a
    // reader of getValue can see which function produced the value.
    value = serializeObject(new Object[] { new Integer(FUNCTION_menuItemSelected), serializeObject(menuPunkt) });
    try {
      // The action parameters contain only this control's instance name; the last constructor
      // argument is true for a click and false for a leave.
      Vector params = new Vector();
      params.add(instanceName);
      ((MaskObject) parent).throwAction(new ActionObject("FUNCTION_menuItemSelected", "", parent.instanceName, "",
          instanceName, "FUNCTION_menuItemSelected", params, "", !isLeave));
    } catch (Exception ex) {
      // The parent is cast to MaskObject. When it is a different type, the exception is printed
      // here and no action is thrown, but value has already been updated.
      ex.printStackTrace();
    }
  }
  
  public void closeMenu() {
    // Called through MenuManager when another menu is used; it only hides the open popup.
    menuPanel.hidePopupMenu();
  }
  
}
