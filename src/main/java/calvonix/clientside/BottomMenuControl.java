/*
 * Builds a bottom-menu widget from XML and keeps it in step with later value updates and container
 * resizes. addChild reads the PROPERTIES and EVENTS children into fields, creates the
 * BottomMenu_2, applies colors and bounds, and calls processValues to read this control's VALUE
 * entry. It then attaches key, mouse, property-change and hierarchy listeners, which pass the
 * configured action names to the parent MaskObject, and hands the widget to the parent's
 * drawChild. updateValue and resize later re-read the same fields, so addChild must run first:
 * updateValue calls bottommenu directly, and resize only works once the widget exists.
 */
package calvonix.clientside;

import bottommenu.BottomMenu_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.FocusManager;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

/**
 * Acts as a leaf display object: drawChild and removeChild below do nothing, so this control holds
 * no children of its own.
 */
public class BottomMenuControl extends DisplayObject {
	BottomMenu_2 bottommenu = null;
	KeyAdapter keyAdapter;
	PropertyChangeListener propertyChangeListener;
	
	Font font = null;
	int min_height = 0, min_width = 0, max_height = 0, max_width = 0;
	/**
	 * Action names read from EVENTS, null until their element is seen; the listeners in addChild
	 * test for null before passing a name to throwAction.
	 */
	String onShow = null, onPost = null, onHide = null, onChange = null, onEnterKey = null, onMenuSelected = null, onMenuDeSelected = null;
	String tooltip = null, shortcutkey = null;
	int taborder = -1;
	String border = null, transparent = null, line = "0", readonly = "", textselect = "", align = "";
	/**
	 * button_width and button_pos hold semicolon-separated integers, which setButtonSizes and
	 * resize consume; menustring is what valueupdate receives and what updateValue compares.
	 */
	String format = null, button_width = "", button_pos = "", menustring = "";
	Color color = null, font_color = null;
	
	/**
	 * The four popup and menu-button colors start null and are set only when the matching property
	 * parses to a non-null Color.
	 */
	Color popupForegroundColor = null;
	Color popupBackgroundColor = null;
	Color menuButtonForegroundColor = null;
	Color menuButtonBackgroundColor = null;

	public BottomMenuControl() {
		super(null, null);
	}

	/**
	 * If the node is not an element, the method returns before any widget is created, so
	 * bottommenu stays null.
	 */
	public void addChild(Node xmlElement, Node values) {
		// Must be an Element
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}

		// Process all the children
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);

			// Must be an Element
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
					processProperties(childNode);
				}

				else if ("EVENTS".equals(((Element) childNode).getNodeName())) {
					processEvents(childNode);
				}
			}
		}

		// An existing widget is reused, so a second addChild call adds another set of listeners to
		// the same component.
		if (bottommenu == null) {
			bottommenu = new BottomMenu_2();
		}
		
		bottommenu.setMenuButtonForegroundColor(menuButtonForegroundColor);
		bottommenu.setMenuButtonBackgroundColor(menuButtonBackgroundColor);
		bottommenu.setPopupForegroundColor(popupForegroundColor);
		bottommenu.setPopupBackgroundColor(popupBackgroundColor);
		
		// x, y, width and height come from POSITION and SIZE in processProperties. The preferred
		// size set next is the baseline that ancestorResized divides by.
		bottommenu.setBounds(x, y, this.width, this.height);
		bottommenu.setPreferredSize(new Dimension(this.width, this.height));
		bottommenu.setHeight(this.height);

		// Must run after the widget exists, because processValues returns early when bottommenu is
		// null. Values found here override MENU_ITEMS, BUTTON_WIDTH and BUTTON_POS taken from
		// PROPERTIES.
		processValues(values);

		bottommenu.valueupdate(menustring);
		bottommenu.setButtonSizes(button_pos, button_width);
		bottommenu.setFont(this.font);
		bottommenu.setAllFonts(this.font);
		
		keyAdapter = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (onChange != null) {
					// The key char is compared with VK_ENTER cast to char (code 10), so every
					// released key except Enter fires onChange.
					if (e.getKeyChar() != (char) KeyEvent.VK_ENTER) {
						((MaskObject) parent).throwAction(onChange);
					}
				}
			}

			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() == (char) KeyEvent.VK_ENTER) {
					// Focus moves to the next component before onEnterKey is thrown, so that
					// action runs with focus already off the menu.
					FocusManager.getCurrentManager().focusNextComponent(bottommenu);
					if (onEnterKey != null)
						((MaskObject) parent).throwAction(onEnterKey);
				}
			}
		};
		bottommenu.addKeyListener(keyAdapter);
		
		MouseAdapter mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// When onMenuSelected is configured, a click fires it and the popup is not opened
				// here; without it, the click opens the popup directly.
				if (onMenuSelected != null) {
					((MaskObject) parent).throwAction(onMenuSelected);
					// Traced: old value " " is not empty and differs from, for example, "A;B", so
					// updateValue's test passes and showPopup runs.
					menustring = " "; // makes the next value update count as a change
				}
				else {
					bottommenu.showPopup();
				}
			}
		};
		bottommenu.addMouseAdapter(mouseListener);
		
		propertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (onPost != null) {
					((MaskObject) parent).throwAction(onPost);
				}
			}
		};
		// Only changes to the "menuitemclicked" property reach this listener, and they fire onPost
		// when it is set.
		bottommenu.addPropertyChangeListener("menuitemclicked", propertyChangeListener);

		bottommenu.addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
			public void ancestorResized(HierarchyEvent e) {
				Dimension preferred = bottommenu.getPreferredSize();
				Rectangle actual = bottommenu.getBounds();
				// Factors are current bounds over the preferred size set in addChild. For example,
				// a preferred size of 200x40 and bounds of 300x60 give 1.5 and 1.5. Because the
				// baseline does not change, repeated resizes do not compound.
				double xFactor = actual.getWidth() / preferred.getWidth();
				double yFactor = actual.getHeight() / preferred.getHeight();
				resize(xFactor, yFactor);
			}
		});

		// The widget is registered at the parsed bounds with the TAB order, which is -1 when no
		// TAB element was given.
		super.parent.drawChild(this.bottommenu, new ResizableXYConstraints(this.x, this.y, this.width, this.height), this.bottommenu, this.taborder);
	}


	public void processValues(Node values) {
		DisplayObject tempparent = super.parent;

		// Find the nearest MaskObject or MaskControlObject ancestor
		while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}

		// The VALUE node is looked up by the enclosing mask's instance name and this control's
		// instance name; if none is found, the method returns before any repaint.
		Node valueNode = getNode(values, "VALUE", "mask_instance",
				tempparent.instanceName, "control", super.instanceName);

		// Must be found
		if (valueNode == null || bottommenu == null)
			return;

		if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}

		// Process the value entries, skipping the background
		NodeList nodes = valueNode.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);

			// Must be an Element
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				// BACKGROUND entries are skipped. HAS_FOCUS with status "yes" registers the widget
				// for focus with the top frame.
				if (!"BACKGROUND".equals(((Element) childNode).getNodeName())) {
					if ("HAS_FOCUS".equals(((Element) childNode).getNodeName())) {
						String status = ((Element) childNode).getAttribute("status");
						if ("yes".equals(status)) {
							super.topFrame.registerFocus(bottommenu);
						}
					} else if ("MENU_ITEMS".equals(((Element) childNode).getNodeName())) {
						String status = ((Element) childNode).getAttribute("string");
						this.menustring = status;
					} else if ("BUTTON_WIDTH".equals(((Element) childNode).getNodeName())) {
						String status = ((Element) childNode).getAttribute("string");
						this.button_width = status;

					} else if ("BUTTON_POS".equals(((Element) childNode)
							.getNodeName())) {
						String status = ((Element) childNode)
								.getAttribute("string");
						this.button_pos = status;
					} else if ("REMOVE_MENU_POS".equals(((Element) childNode).getNodeName())) {
						String status = ((Element) childNode).getAttribute("status");
						// The status must be an integer. A non-numeric value throws
						// NumberFormatException out of this method, which skips the repaint and
						// validate below.
						bottommenu.removeMenu(Integer.parseInt(status));
					}
				}
			}
		}

		bottommenu.repaint();
		bottommenu.validate();
	}

	/**
	 * A repeated event element overwrites the earlier one. A missing action attribute gives the
	 * empty string from getAttribute, which is non-null, so the listener still calls throwAction.
	 */
	public void processEvents(Node xmlElement) {
		// Must be an Element
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}

		// Process all the children
		NodeList nodes = xmlElement.getChildNodes();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);

			// Must be an Element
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
				} else if ("ONMENUSELECTED".equals(((Element) childNode).getNodeName())) {
					onMenuSelected = ((Element) childNode).getAttribute("action");
				} else if ("ONMENUDESELECTED".equals(((Element) childNode).getNodeName())) {
					onMenuDeSelected = ((Element) childNode).getAttribute("action");
				}

			}
		}
	}

	public void processProperties(Node xmlElement) {
		// Must be an Element
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		// Process all the children
		NodeList nodes = xmlElement.getChildNodes();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);

			// Must be an Element
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("POSITION".equals(((Element) childNode).getNodeName())) {
					this.x = getInt(((Element) childNode).getAttribute("left"));
					this.y = getInt(((Element) childNode).getAttribute("top"));
				} else if ("SIZE".equals(((Element) childNode).getNodeName())) {
					this.width = getInt(((Element) childNode).getAttribute("width"));
					this.height = getInt(((Element) childNode).getAttribute("height"));
				} else if ("CAPTION".equals(((Element) childNode).getNodeName())) {
					super.caption = ((Element) childNode).getAttribute("caption");
				} else if ("FONT".equals(((Element) childNode).getNodeName())) {
					String font_type = ((Element) childNode).getAttribute("type");
					String style = ((Element) childNode).getAttribute("style");
					int font_size = getInt(((Element) childNode).getAttribute("size"));
					// Zero is Font.PLAIN, so any style other than bold or italic gives a plain
					// font.
					int font_style = 0;
					
					if ("bold".equals(style)) {
						font_style = Font.BOLD;
					}
					else if ("italic".equals(style)) {
						font_style = Font.ITALIC;
					}
					else if ("normal".equals(style)) {
						font_style = Font.PLAIN;
					}	
					this.font =  new Font(font_type, font_style, font_size);
					StyleSheet stylesheet = new StyleSheet();
					// A '#' is put before the attribute, so "ff0000" is parsed as "#ff0000" by
					// StyleSheet.stringToColor. Unlike the popup colors, this result is stored
					// even when it is null.
					this.font_color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
				} else if ("BACKGROUND".equals(((Element) childNode).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					this.color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
				} else if ("TOOLTIP".equals(((Element) childNode).getNodeName())) {
					this.tooltip = ((Element) childNode).getAttribute("text");
				} else if ("TAB".equals(((Element) childNode).getNodeName())) {
					this.taborder = getInt(((Element) childNode).getAttribute("order"));
				} else if ("SHORTCUT".equals(((Element) childNode).getNodeName())) {
					this.shortcutkey = ((Element) childNode).getAttribute("key");
				} else if ("BORDER".equals(((Element) childNode).getNodeName())) {
					this.border = ((Element) childNode).getAttribute("style");
					this.line = ((Element) childNode).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((Element) childNode).getNodeName())) {
					this.transparent = ((Element) childNode).getAttribute("status");
				} else if ("READ_ONLY".equals(((Element) childNode).getNodeName())) {
					this.readonly = ((Element) childNode).getAttribute("status");
				} else if ("TEXT_SELECT".equals(((Element) childNode).getNodeName())) {
					this.textselect = ((Element) childNode).getAttribute("status");
				} else if ("ALIGN".equals(((Element) childNode).getNodeName())) {
					this.align = ((Element) childNode).getAttribute("type");
				} else if ("FORMAT".equals(((Element) childNode).getNodeName())) {
					this.format = ((Element) childNode).getAttribute("string");
				} else if ("MENU_ITEMS".equals(((Element) childNode)
						.getNodeName())) {
					String status = ((Element) childNode)
							.getAttribute("string");
					this.menustring = status;
				} else if ("BUTTON_WIDTH".equals(((Element) childNode)
						.getNodeName())) {
					String status = ((Element) childNode)
							.getAttribute("string");
					this.button_width = status;

				} else if ("BUTTON_POS".equals(((Element) childNode)
						.getNodeName())) {
					String status = ((Element) childNode)
							.getAttribute("string");
					this.button_pos = status;
				}
				else if ("POPUP_BACKGROUNDCOLOR".equals(((Element) childNode).getNodeName())){
					StyleSheet stylesheet = new StyleSheet();
					Color _color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
					// A null parse result leaves any earlier color in place, so a bad value here
					// does not clear a color set before.
					if(_color != null)
						this.popupBackgroundColor = _color;
				}
				else if ("POPUP_FOREGROUNDCOLOR".equals(((Element) childNode).getNodeName())){
					StyleSheet stylesheet = new StyleSheet();
					Color _color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
					if(_color != null)
						this.popupForegroundColor = _color;
				}
				else if ("MENUBUTTON_FOREGROUNDCOLOR".equals(((Element) childNode).getNodeName())){
					StyleSheet stylesheet = new StyleSheet();
					Color _color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
					if(_color != null)
						this.menuButtonForegroundColor = _color;
				}
				else if ("MENUBUTTON_BACKGROUNDCOLOR".equals(((Element) childNode).getNodeName())){
					StyleSheet stylesheet = new StyleSheet();
					Color _color = stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color"));
					if(_color != null)
						this.menuButtonBackgroundColor = _color;
				}
			}
		}
	}

	public void drawChild(Component child, Object constraints, Component parentComponent, int index) {
		//Is not a container	
	}
	
	/**
	 * Returns the selected item, or "" if anything throws, including a call after remove has set
	 * bottommenu to null.
	 */
	public String getValue() {
		String ret = "";
		try {
			ret = bottommenu.getSelectedItem();
			String s = ret;
			return s;
		} catch (Exception e) {
			String s = "";
			return s;
		}
	}


	public void removeChild(Component child) {
		//Is not a container
	}


	public void remove() {
		// The widget is taken off the parent while bottommenu is still set; only then are the key
		// listener and the references dropped.
		super.parent.removeChild(bottommenu);
		removeChildren();
		bottommenu.removeKeyListener(keyAdapter);
		bottommenu = null;
		keyAdapter = null;
	}


	/**
	 * A popup opens only when the menu string changed and the old one was not empty. For example,
	 * "A;B" to "A;B;C" opens it, while the first fill from "" does not.
	 */
	public void updateValue(Node values) {
		String old_menuString = menustring;
	
		processValues(values);
		bottommenu.valueupdate(menustring);
		
		if(!old_menuString.equals(menustring) && !"".equals(old_menuString)) {
			bottommenu.showPopup();
		}
	}
	
	
	public void resize(double xFactor, double yFactor) {
		try{
			if(bottommenu != null) {
				
				
				// Button positions and widths are scaled from the stored strings, not from the
				// current widget sizes, so each call starts from the original layout.
				StringTokenizer token_x = new StringTokenizer(button_pos, ";");
				StringTokenizer token_w = new StringTokenizer(button_width, ";");

				
				String sPosNew = null, sWidthNew = null, sTemp = null;
				int[] xpos = new int[token_x.countTokens()];
				int[] width = new int[token_w.countTokens()];
				
				
					
					while(token_x.hasMoreTokens()) {
						sTemp = token_x.nextToken();
						// Each token is multiplied by xFactor and truncated. For example, "0;100"
						// with 1.5 becomes "0;150;". An empty string leaves sPosNew null, and that
						// null is passed to setButtonSizes.
						sPosNew = (sPosNew == null ? "" : sPosNew) + String.valueOf( (int) (Integer.parseInt(sTemp) * xFactor) ) + ";";
						
					}
					while(token_w.hasMoreTokens()) {
						sTemp = token_w.nextToken();
						sWidthNew = (sWidthNew == null ? "" : sWidthNew) + String.valueOf( (int) (Integer.parseInt(sTemp) * xFactor) ) + ";";
					}
					
					// Height uses the original height times yFactor: for example, 40 with 1.5
					// becomes 60.
					bottommenu.setHeight( (int) (this.height * yFactor) );
					bottommenu.setButtonSizes(sPosNew, sWidthNew);
					
			}
		
				
			if(bottommenu != null && this.font != null) {
				
				// The font scales by the smaller of the two factors, so text fits both ways. For
				// example, size 12 with factors 1.5 and 1.2 gives 14.
				this.bottommenu.setAllFonts(new Font(this.font.getName(), this.font.getStyle(), (xFactor >= yFactor ? (int)(this.font.getSize() * yFactor) : (int)(this.font.getSize() * xFactor)) ) );								
			}
			bottommenu.validate();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
