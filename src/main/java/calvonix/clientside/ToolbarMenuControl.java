/*
 * Builds a toolbar menu control from an XML description and keeps it in step with later value
 * updates. addChild reads the PROPERTIES and EVENTS children into fields, then wraps a MenuPanel3_
 * in a JPanel, applies colours, sizes, alignment and borders, hands the panel to the parent and
 * applies the first values. processValues, also reached through updateValue, runs UTIL commands
 * that add, update, remove or focus serialized MenuPunkt items, change button height, or switch
 * visibility. A click arrives through menuClicked, which stores a serialized selection in value
 * and throws an action to the enclosing MaskObject, while MenuManager is used to close the menus
 * of other registered controls.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.html.StyleSheet;

import navigationmenu.MenuCallback;
import navigationmenu.MenuPanel3_;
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
 * Acts as its own MenuCallback for the menu panel and as a MenuManagerInterface, so MenuManager
 * can close this control's popup from outside.
 */
public class ToolbarMenuControl extends DisplayObject implements MenuCallback, MenuManagerInterface {
	
	// Funktionen, die aufgerufen werden können
	public static final int FUNCTION_menuItemSelected = 1;

	/**
	 * Outer container that the parent lays out; menuPanel fills its centre.
	 */
	JPanel panel;
	MenuPanel3_ menuPanel;
	FocusAdapter focusAdapter;

	/**
	 * The colours stay null until the matching FONT, BACKGROUND, MENU_BACKGROUND or
	 * MENU_FOREGROUND element is parsed, and are passed on to menuPanel as they are.
	 */
	Color color = null;
	Color font_color = null;
	Color menu_color = null;
	Color menu_font_color = null;
	Font font = null;
	int min_height, min_width, max_height, max_width;
	/**
	 * Defaults passed to setButtonHeight and setButtonWidth unless BUTTON_HEIGHT or BUTTON_WIDTH
	 * elements override them.
	 */
	int item_height = 50;
	int item_width = 220;

	/**
	 * Action names taken from the action attribute of the EVENTS children in processEvents.
	 */
	String onShow = null;
	String onPost = null;
	String onHide = null;
	String onChange = null;
	String onEnterKey = null;
	String tooltip = null;
	String shortcutkey = null;
	int taborder = -1;
	/**
	 * Recognised styles are none, empty, line and rounded; any other value leaves the menu panel's
	 * border as it is.
	 */
	String border = null;
	String transparent = null;
	/**
	 * Filled from linesize, while the line borders built in addChild use a thickness of 3.
	 */
	String line = "0";
	String readonly = "";
	String textselect = "";
	String align = "";
	String format = null;
	String nullstring = "_";

	String menu_border = null;
	String menu_line = "0";

	/**
	 * Passed to setTopMenuSpacing; the SPACING pixel attribute replaces the default of 2.
	 */
	int spacing = 2;
	// 2 = links, 1 = rechts
	int alignment = 2;
	
	boolean automatic_popup = false;

	/**
	 * Both constructor arguments are null, so parent and the position fields must be set before
	 * addChild runs, because addChild calls parent.drawChild.
	 */
	public ToolbarMenuControl() {
		super(null, null);
	}

	public void addChild(Node xmlElement, Node values) {

		// A non-element node builds nothing and registers nothing.
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		NodeList NodeList = xmlElement.getChildNodes();

		for (int i = 0; i < NodeList.getLength(); i++) {
			Node NodeElement = NodeList.item(i);

			if (NodeElement.getNodeType() == Node.ELEMENT_NODE) {
				// Children are handled in document order, so a repeated PROPERTIES or EVENTS block
				// overwrites fields set by an earlier one.
				if ("PROPERTIES".equals(((Element) NodeElement).getNodeName())) {
					processProperties(NodeElement);
				} else if ("EVENTS".equals(((Element) NodeElement).getNodeName())) {
					processEvents(NodeElement);
				}
			}
		}

		// Reuses an existing panel or menu panel if addChild runs more than once.
		if (panel == null) {
			panel = getJPanel();
		}
		
		if (menuPanel == null){
			menuPanel = new MenuPanel3_(this);
		}

		// Registers the control so MenuManager can reach closeMenu when another menu opens.
		MenuManager.registerMenuManagerInterface(this);
		
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		panel.add(menuPanel, BorderLayout.CENTER);
		
		
		menuPanel.setTopMenuSpacing(spacing);
		menuPanel.setFont(font);
		
		// Preferred size comes from the SIZE element; without one it uses whatever width and
		// height already hold.
		menuPanel.setPreferredSize(new Dimension(width, height));
		menuPanel.setOpaque(false);
		menuPanel.setBackground(color);
		// Sets the colour both as the Swing background and through the menu panel's own colour
		// setter.
		menuPanel.setBackgroundColor(color);
		menuPanel.setMenuBackgroundColor(menu_color);
		
		menuPanel.setForegroundColor(font_color);
		menuPanel.setMenuForegroundColor(menu_font_color);
		
		menuPanel.setButtonHeight(item_height);
		menuPanel.setButtonWidth(item_width);
		
		menuPanel.setAlignment(alignment);
		
		
		// Only the exact status "yes" turns on transparency.
		if ("yes".equals(transparent)) {
			menuPanel.setTransparent(true);
			menuPanel.setOpaque(false);
		}

		// Both none and empty give a 5-pixel empty border.
		if ("none".equals(border)) {
			menuPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		} else if ("empty".equals(border)) {
			menuPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		} else if ("line".equals(border)) {
			menuPanel.setBorder(new LineBorder(Color.black, 3));
		} else if ("rounded".equals(border)) {
			menuPanel.setBorder(new RoundedLineBorder(Color.black, 3));
		}
		
		if ("none".equals(menu_border)){
			menuPanel.setMenuBorder(new EmptyBorder(5, 5, 5, 5));
		} else if ("empty".equals(menu_border)) {
			menuPanel.setMenuBorder(new EmptyBorder(5, 5, 5, 5));
		} else if ("line".equals(menu_border)) {
			menuPanel.setMenuBorder(new LineBorder(Color.black, 3));
		} else if ("default".equals(menu_border)) {
			menuPanel.setMenuBorder(null);
		} else if ("rounded".equals(menu_border)) {
			menuPanel.setMenuBorder(new RoundedLineBorder(Color.black, 3));
		}
		
		// The font is rescaled whenever an ancestor resizes, or the menu panel is shown or
		// resized, so the text follows the current size.
		menuPanel.addHierarchyBoundsListener(new HierarchyBoundsAdapter(){
			public void ancestorResized(HierarchyEvent e){
				scaleFont(menuPanel, font);
			}
		});
		
		menuPanel.addComponentListener(new ComponentAdapter(){
			public void componentShown(ComponentEvent e){
				scaleFont(menuPanel, font);
			}
			public void componentResized(ComponentEvent e){
				scaleFont(menuPanel, font);
			}
		});
		
		// A press on the surrounding panel, outside the menu buttons, closes every open menu.
		panel.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				MenuManager.closeAllMenus();
			}
		});
		
		// Places the panel at the POSITION/SIZE bounds; menuPanel is the tab component, with
		// taborder -1 when no TAB element was given.
		parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), menuPanel, taborder);
		processValues(values);
	}

	public void processValues(Node values) {

		// Precondition: some ancestor must be a MaskObject or MaskControlObject, otherwise the
		// walk reaches a null parent and throws.
		DisplayObject tempparent = parent;
		while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}

		// Looks up the VALUE node through getNode, using the mask's instance name and this
		// control's instance name; a null result leaves the control unchanged.
		Node ValNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
		if (ValNode != null) {
			if (ValNode.getNodeType() != Node.ELEMENT_NODE)
				return;

			NodeList NodeList = ValNode.getChildNodes();

			for (int i = 0; i < NodeList.getLength(); i++) {
				Node NodeElement = NodeList.item(i);

				// Each OBJECT carries one command; if it has several FUNCTION children, the name
				// and parameters of the last one win.
				if (NodeElement.getNodeType() == Node.ELEMENT_NODE && "OBJECT".equals(((Element) NodeElement).getNodeName())) {

					String object_name = ((Element) NodeElement).getAttribute("name");
					String function_name = "";
					Hashtable function_params = null;

					NodeList FNodeList = NodeElement.getChildNodes();

					for (int j = 0; j < FNodeList.getLength(); j++) {
						Node FNodeElement = FNodeList.item(j);

						if (FNodeElement.getNodeType() == Node.ELEMENT_NODE && "FUNCTION".equals(((Element) FNodeElement).getNodeName())) {

							function_name = ((Element) FNodeElement).getAttribute("name");
							// A fresh table for each FUNCTION keeps parameters from leaking
							// between commands.
							function_params = new Hashtable();

							NodeList PNodeList = FNodeElement.getChildNodes();

							for (int k = 0; k < PNodeList.getLength(); k++) {
								Node PNodeElement = PNodeList.item(k);

								if (PNodeElement.getNodeType() == Node.ELEMENT_NODE && "PARAM".equals(((Element) PNodeElement).getNodeName())) {
									String param_name = ((Element) PNodeElement).getAttribute("name");
									String param_value = ((Element) PNodeElement).getAttribute("value");
									function_params.put(param_name, param_value);
								}
							}
						}
					}

					final String f_name = function_name;
					final String o_name = object_name;
					final Hashtable f_params = function_params;

					// Other menus close for every OBJECT, even when its command is not recognised
					// below.
					MenuManager.closeOtherMenus(this);
					
					// A failing command, such as a bad serialized item or a missing parameter, is
					// printed and the loop goes on with the next OBJECT.
					try {
						// Only the UTIL object is handled; other object names are ignored after
						// the menus are closed.
						if ("UTIL".equals(o_name)) {
							if ("addSubMenuItem".equals(f_name)) {
								// The parent and child items travel as serialized strings, and
								// order is parsed with getInt before the child is inserted.
								MenuPunkt parent = (MenuPunkt)deSerializeObject((String)f_params.get("parent"));
								MenuPunkt child = (MenuPunkt)deSerializeObject((String)f_params.get("child"));
								int order = getInt((String)f_params.get("order"));
								menuPanel.addSubMenuItem(parent, child, order);
							} else if ("updateMenuItem".equals(f_name)){
								MenuPunkt child = (MenuPunkt)deSerializeObject((String)f_params.get("child"));
								menuPanel.updateMenuItem(child);
							} else if ("removeMenuItem".equals(f_name)){
								MenuPunkt child = (MenuPunkt)deSerializeObject((String)f_params.get("child"));
								menuPanel.rmvMenuItem(child);
							} else if ("requestFocus".equals(f_name)){
								MenuPunkt child = (MenuPunkt)deSerializeObject((String)f_params.get("child"));
								menuPanel.requestFocus(child);
							} else if ("setButtonHeight".equals(f_name)){
								// Changes the button height at run time, overriding BUTTON_HEIGHT.
								menuPanel.setButtonHeight(getInt((String)f_params.get("pixel")));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (NodeElement.getNodeType() == Node.ELEMENT_NODE && "VISIBLE_STATUS".equals(NodeElement.getNodeName())) {
					// Enabled and visible are set separately: status enabled gives enabled and
					// visible, hidden gives disabled and invisible, and any other value, for
					// example disabled, gives visible but disabled.
					String status = ((Element) NodeElement).getAttribute("status");
					menuPanel.setEnabled("enabled".equals(status));
					panel.setVisible(!"hidden".equals(status));
				}
			}
			// Keeps the panel width and sets its height one pixel below the menu panel's height,
			// for example 40 becomes 39; this runs for every non-null VALUE node.
			panel.setSize(panel.getSize().width, menuPanel.getSize().height -1);
		}

	}

	/**
	 * Stores the action attribute of each known event element; unknown tags are ignored and a
	 * repeated tag overwrites the earlier one.
	 */
	public void processEvents(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		NodeList NodeList = xmlElement.getChildNodes();

		for (int i = 0; i < NodeList.getLength(); i++) {
			Node NodeElement = NodeList.item(i);

			if (NodeElement.getNodeType() == Node.ELEMENT_NODE) {
				if ("ONCHANGE".equals(((Element) NodeElement).getNodeName())) {
					onChange = ((Element) NodeElement).getAttribute("action");
				} else if ("ONPOST".equals(((Element) NodeElement).getNodeName())) {
					onPost = ((Element) NodeElement).getAttribute("action");
				} else if ("ONHIDE".equals(((Element) NodeElement).getNodeName())) {
					onHide = ((Element) NodeElement).getAttribute("action");
				} else if ("ONSHOW".equals(((Element) NodeElement).getNodeName())) {
					onShow = ((Element) NodeElement).getAttribute("action");
				} else if ("ONENTERKEY".equals(((Element) NodeElement).getNodeName())) {
					onEnterKey = ((Element) NodeElement).getAttribute("action");
				}
			}
		}
	}

	public void processProperties(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		NodeList NodeList = xmlElement.getChildNodes();

		for (int i = 0; i < NodeList.getLength(); i++) {
			Node NodeElement = NodeList.item(i);

			if (NodeElement.getNodeType() == Node.ELEMENT_NODE) {
				if ("POSITION".equals(((Element) NodeElement).getNodeName())) {
					// Coordinates and sizes go through getInt into fields inherited from
					// DisplayObject.
					x = getInt(((Element) NodeElement).getAttribute("left"));
					y = getInt(((Element) NodeElement).getAttribute("top"));
				} else if ("SIZE".equals(((Element) NodeElement).getNodeName())) {
					width = getInt(((Element) NodeElement).getAttribute("width"));
					height = getInt(((Element) NodeElement).getAttribute("height"));
				} else if ("CAPTION".equals(((Element) NodeElement).getNodeName())) {
					caption = ((Element) NodeElement).getAttribute("caption");
				} else if ("FONT".equals(((Element) NodeElement).getNodeName())) {
					// <FONT type="Courier" size="14" color="000000"
					// style="bold"/>
					String font_type = ((Element) NodeElement).getAttribute("type");
					String style = ((Element) NodeElement).getAttribute("style");
					int font_size = getInt(((Element) NodeElement).getAttribute("size"));
					// Any style other than bold or italic, including a missing one, gives a plain
					// font.
					int font_style = Font.PLAIN;
					if ("bold".equals(style)) {
						font_style = Font.BOLD;
					} else if ("italic".equals(style)) {
						font_style = Font.ITALIC;
					} else if ("normal".equals(style)) {
						font_style = Font.PLAIN;
					}

					font = new Font(font_type, font_style, font_size);

					StyleSheet stylesheet = new StyleSheet();
					// The color attribute is a hex string without a leading #, so one is added
					// before parsing; the existing example color="000000" becomes "#000000",
					// black.
					font_color = stylesheet.stringToColor("#" + ((Element) NodeElement).getAttribute("color"));

				} else if ("BACKGROUND".equals(((Element) NodeElement).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					color = stylesheet.stringToColor("#" + ((Element) NodeElement).getAttribute("color"));

				} else if ("TOOLTIP".equals(((Element) NodeElement).getNodeName())) {
					tooltip = ((Element) NodeElement).getAttribute("text");
				} else if ("AUTOMATIC_POPUP".equals(((Element) NodeElement).getNodeName())) {
					automatic_popup = getBool(((Element) NodeElement).getAttribute("value"));
				} else if ("TAB".equals(((Element) NodeElement).getNodeName())) {
					taborder = getInt(((Element) NodeElement).getAttribute("order"));
				} else if ("SHORTCUT".equals(((Element) NodeElement).getNodeName())) {
					shortcutkey = ((Element) NodeElement).getAttribute("key");
				} else if ("BORDER".equals(((Element) NodeElement).getNodeName())) {
					// Style and line size are stored here and read only when addChild builds the
					// border.
					border = ((Element) NodeElement).getAttribute("style");
					line = ((Element) NodeElement).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((Element) NodeElement).getNodeName())) {
					transparent = ((Element) NodeElement).getAttribute("status");
				} else if ("READ_ONLY".equals(((Element) NodeElement).getNodeName())) {
					readonly = ((Element) NodeElement).getAttribute("status");
				} else if ("TEXT_SELECT".equals(((Element) NodeElement).getNodeName())) {
					textselect = ((Element) NodeElement).getAttribute("status");
				} else if ("ALIGN".equals(((Element) NodeElement).getNodeName())) {
					// The ALIGN type goes into the text field align, which is separate from the
					// numeric alignment that the menu panel uses.
					this.align = ((Element) NodeElement).getAttribute("type");
				} else if ("SPACING".equals(((Element) NodeElement).getNodeName())){
					spacing = getInt(((Element) NodeElement).getAttribute("pixel"));
				} else if ("ALIGNMENT".equals(((Element) NodeElement).getNodeName())){
					// This local variable shadows the field of the same name; only alignment is
					// changed here.
					String align = ((Element) NodeElement).getAttribute("value");
					// Matching ignores case, so Left and LEFT also select 2.
					if ("left".equalsIgnoreCase(align)){
						alignment = 2;
					} else if ("right".equalsIgnoreCase(align)){
						alignment = 1;
					}
				} else if ("BUTTON_HEIGHT".equals(((Element) NodeElement).getNodeName())) {
					item_height = getInt(((Element) NodeElement).getAttribute("pixel"));
				} else if ("BUTTON_WIDTH".equals(((Element) NodeElement).getNodeName())) {
					item_width = getInt(((Element) NodeElement).getAttribute("pixel"));
				} else if ("MENU_BORDER".equals(((Element) NodeElement).getNodeName())) {
					menu_border = ((Element) NodeElement).getAttribute("style");
					// Same format as BORDER but for the popup menus.
					menu_line = ((Element) NodeElement).getAttribute("linesize");
				} else if ("MENU_BACKGROUND".equals(((Element) NodeElement).getNodeName())) { 
					StyleSheet stylesheet = new StyleSheet();
					menu_color = stylesheet.stringToColor("#" + ((Element) NodeElement).getAttribute("color"));
				} else if ("MENU_FOREGROUND".equals(((Element) NodeElement).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					menu_font_color = stylesheet.stringToColor("#" + ((Element) NodeElement).getAttribute("color"));
				} 
			}
		}

	}

	/**
	 * Nothing is drawn here, since this control holds no child objects of its own.
	 */
	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {

	}

	/**
	 * Last serialized selection written by menuClicked; empty until the first click.
	 */
	private String value = "";

	public String getValue() {
		
		return value;

	}

	public void removeChild(Component comp) {

	}

	/**
	 * The panel is detached from the parent first, then child cleanup and unregistering run, and
	 * the references are dropped last, so later MenuManager calls no longer reach this control.
	 */
	public void remove() {
		parent.removeChild(panel);
		removeChildren();
		MenuManager.unregisterMenuManagerInterface(this);
		panel = null;
		menuPanel = null;
		focusAdapter = null;
	}

	/**
	 * A value update is handled exactly like the first values in addChild.
	 */
	public void updateValue(Node values) {
		processValues(values);
	}

	//menuPanel3_ - Callbacks
	
	public void menuClicked(MenuPunkt menuPunkt, boolean isLeave){

		// When a menu is opened rather than left, the other controls' menus close first; a leave
		// skips that and sends false as the last ActionObject argument.
		if (!isLeave){
			MenuManager.closeOtherMenus(this);
		}
		
		// Logs the click at user level, with the instance name and the clicked item.
		WOWGroupLogger.logFunction(LogLevel.User, ModuleEnum.BasicSystem, getClass(), "menuClicked", instanceName, menuPunkt);
		
		// Parameter-Objekt erzeugen
		value = serializeObject(new Object[] {
	                new Integer (FUNCTION_menuItemSelected), 
	                serializeObject(menuPunkt),
	        });
		
		try {
		
			// The only action parameter is this control's instance name; the item itself is passed
			// through value.
			Vector params = new Vector();
			params.add (instanceName);
			// Unlike processValues, this walk stops only at a MaskObject, since throwAction is
			// called on one.
			DisplayObject maskparent = parent;
			while (!(maskparent instanceof MaskObject)) {
				maskparent = maskparent.parent;
			}
			((MaskObject) maskparent)
					.throwAction(new ActionObject("FUNCTION_menuItemSelected", "", maskparent.instanceName, "", instanceName, 
							"FUNCTION_menuItemSelected", params, "", !isLeave));
			
		} 
		catch (Exception ex)
		{
			// A failure while throwing the action is printed, and the value set above is kept.
			ex.printStackTrace();
		}	
	}

	/**
	 * MenuManagerInterface callback that hides only this control's popup.
	 */
	public void closeMenu() {
		menuPanel.hidePopupMenu();
		
	}
}
