/*
 * Wraps a BottomMenu component as a display-plugin control whose setup comes from XML mask nodes.
 * addChild first reads the PROPERTIES and EVENTS children into fields, then pushes the colours,
 * bounds, menu string, button sizes and font into the menu, then applies the VALUES node. After
 * that it attaches key, menu-click and ancestor-resize listeners and finally asks the parent to
 * place the component. Key presses and menu clicks become action strings handed to the enclosing
 * MaskObject's throwAction. updateValue re-runs the VALUES handling to add or remove menu entries
 * or to take focus, and resize rescales the button layout, height and font from the originally
 * configured values.
 */
package calvonix.clientside;

import bottommenu.BottomMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
 * Configuration is held in package-private fields that processProperties and processEvents fill.
 * addChild then copies them into the wrapped menu, so those fields must be set before the menu
 * setup code runs.
 */
public class BottomMenuControl2 extends DisplayObject {
    /**
     * Created eagerly. remove sets it to null, and addChild builds a fresh instance when it finds
     * null.
     */
    BottomMenu bottommenu = new BottomMenu();
    KeyAdapter keyAdapter;
    PropertyChangeListener propertyChangeListener;
    Color color = null;
    Color font_color = null;
    Font font = null;
    int min_height;
    int min_width;
    int max_height;
    int max_width;
    /**
     * Action strings from the EVENTS node. The listeners fire an action only when its field is
     * non-null.
     */
    String onShow = null;
    String onPost = null;
    String onHide = null;
    String onChange = null;
    String onEnterKey = null;
    String tooltip = null;
    String shortcutkey = null;
    /**
     * Stays -1 unless a TAB property is present. It is passed to the parent's drawChild when the
     * menu is placed.
     */
    int taborder = -1;
    String border = null;
    String transparent = null;
    String line = "0";
    String readonly = "";
    String textselect = "";
    String align = "";
    String format = null;
    /**
     * button_width and button_pos are semicolon-separated lists that resize parses token by token
     * as integers.
     */
    String button_width = "";
    String button_pos = "";
    String menustring = "";
    /**
     * These stay null unless a POPUP_ or MENUBUTTON_ colour property parses to a non-null Color.
     * Either way they are passed to the menu's setters.
     */
    Color popupForegroundColor = null;
    Color popupBackgroundColor = null;
    Color menuButtonForegroundColor = null;
    Color menuButtonBackgroundColor = null;

/**
 * Constructor
 */
    public BottomMenuControl2() {
        super(null, null);
        // Height starts at zero until a SIZE property assigns it.
        height = 0;
    }

/**
 *    Initial setting
 *    @param xmlElement XMLElement that is completely passed from the mask
 *    @param values XMLElement which contains the values
 */
public void addChild(Node xmlElement, Node values) // needed
    {
        // Non-element nodes are ignored, and the same guard opens processValues, processEvents and
        // processProperties.
        if(xmlElement.getNodeType() != Node.ELEMENT_NODE)
            return;

        NodeList nodes = xmlElement.getChildNodes();

        for(int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);
            if(childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                // PROPERTIES and EVENTS children are handled in document order. Both are read
                // completely before any menu setup below uses the fields.
                if("PROPERTIES".equals(((Element)childNode).getNodeName()))
                    processProperties(childNode); // will process the properties
                else if("EVENTS".equals(((Element)childNode).getNodeName()))
                    processEvents(childNode); // will process the events
            }
        }

        if(bottommenu == null)
            bottommenu = new BottomMenu();

        // Now Menue stuff
        bottommenu.setMenuButtonForegroundColor(menuButtonForegroundColor);
        bottommenu.setMenuButtonBackgroundColor(menuButtonBackgroundColor);

        bottommenu.setPopupForegroundColor(popupForegroundColor);
        bottommenu.setPopupBackgroundColor(popupBackgroundColor);

        // Bounds and preferred size get the same width and height. The resize listener later
        // divides the live bounds by this preferred size to get its scale factors.
        bottommenu.setBounds(x,y,width,height);
        bottommenu.setPreferredSize(new Dimension(width,height));

        // menustring comes from the MENU_ITEMS property. processValues may add further entries to
        // the same menu.
        bottommenu.addMenu(menustring);

        // Set the menu to the correct height
        bottommenu.setHeight(height);

        // Passes the raw semicolon lists; resize later passes rescaled copies of these same
        // original lists.
        bottommenu.setButtonSizes(button_pos, button_width);

        // Set the displays font
        bottommenu.setFont(font);
        // The font is set both on the component itself and, through setAllFonts, on its inner
        // parts. A null font from a missing FONT property is passed through as is.
        bottommenu.setAllFonts(font);

        // Values are applied after the property-driven menu setup, so MENU_ITEMS and
        // REMOVE_MENU_POS values work on the menu already built from menustring.
        processValues(values); // process the values passed

        keyAdapter = new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // Any released key except Enter fires onChange. Enter is handled separately in
                // keyTyped.
                if(onChange != null && e.getKeyChar() != '\n')
                    ((MaskObject)parent).throwAction(onChange); // Fire onchange
            }

            public void keyTyped(KeyEvent e)
            {
                if(e.getKeyChar() == '\n')
                {
                    // Focus moves to the next component before onEnterKey fires, so the action
                    // runs with focus already moved.
                    FocusManager.getCurrentManager().focusNextComponent(bottommenu);
                    if(onEnterKey != null)
                        ((MaskObject)parent).throwAction(onEnterKey); // Fire onenterkey
                }
            }
        };

        bottommenu.addKeyListener(keyAdapter);

        propertyChangeListener = new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // A non-null new value of the "menuitemclicked" property is thrown as the action
                // string itself. A null value falls back to onPost.
                if (evt.getNewValue() != null)
                    ((MaskObject)parent).throwAction((String)evt.getNewValue());
                else
                    if(onPost != null)
                        ((MaskObject)parent).throwAction(onPost);
            }
        };

        // The listener is bound only to the "menuitemclicked" property, so other property changes
        // of the menu do not reach it.
        bottommenu.addPropertyChangeListener("menuitemclicked",propertyChangeListener);

        bottommenu.addHierarchyBoundsListener(new HierarchyBoundsAdapter()
        {
            public void ancestorResized(HierarchyEvent e)
            {
                // returns prefered size
                Dimension prefSize = bottommenu.getPreferredSize();

                // returns bounds
                Rectangle bounds = bottommenu.getBounds();

                // scaling factors relative to the preferred size
                double x_factor = bounds.getWidth()/ prefSize.getWidth();
                // Example: a preferred size of 400x30 and bounds of 600x45 give factors 1.5 and
                // 1.5. A zero preferred dimension makes the double division yield Infinity or NaN
                // instead of throwing.
                double y_factor = bounds.getHeight()/ prefSize.getHeight();

                resize(x_factor,y_factor);
            }
        });

        // place the components
        super.parent.drawChild(bottommenu,new ResizableXYConstraints(x,y,width,height),bottommenu,taborder);
    }

/**
 * Processing the values that are saved in the xmlElement VALUES.xml in the calling object(mask)
 * @param values XMLElement that contains the values
 */
    public void processValues(Node values) // needed
{
        // get the instance name of the mask in which the control object is located
        DisplayObject tempparent = super.parent;
        // The loop climbs the parent chain until it finds a MaskObject or MaskControlObject. It
        // requires such an ancestor to exist.
        while(!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject))
            tempparent = tempparent.parent; // this is to get the mask that contains that control object(used to set the values)

        // get the values
        Node values_node = null;
        // The VALUE entry is looked up using the enclosing mask's instanceName together with this
        // control's instanceName.
        values_node = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", super.instanceName);

        // update the GUI component with the new values
        if(values_node == null || bottommenu == null)
            return;

        if(values_node.getNodeType() != Node.ELEMENT_NODE)
            return;

        NodeList nodes = values_node.getChildNodes();

        for(int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);

            // BACKGROUND children are skipped explicitly. Any other unrecognised element falls
            // through with no effect.
            if(childNode.getNodeType() == Node.ELEMENT_NODE && !("BACKGROUND".equals(((Element)childNode).getNodeName())))
            {
                if("HAS_FOCUS".equals(((Element)childNode).getNodeName()))
                {
                    String status = ((Element)childNode).getAttribute("status");
                    // Focus is registered only for the exact status "yes". Any other value,
                    // including an absent attribute, does nothing.
                    if("yes".equals(status))
                    {
                        super.topFrame.registerFocus(bottommenu);
                    }
                }
                else if("MENU_ITEMS".equals(((Element)childNode).getNodeName()))
                {
                    String status = ((Element)childNode).getAttribute("status");
                    // Here the menu text is read from the "status" attribute, whereas the
                    // MENU_ITEMS property reads "string". Both feed addMenu.
                    bottommenu.addMenu(status);
                }
                else if("REMOVE_MENU_POS".equals(((Element)childNode).getNodeName()))
                {
                    String status = ((Element)childNode).getAttribute("status");
                    // The status must be an integer string. Otherwise Integer.parseInt throws
                    // NumberFormatException, which this method does not catch.
                    bottommenu.removeMenu(Integer.parseInt(status));
                }
            }
        }
        return;
    }

/**
 *    Processing the events
 *    @param xmlElement XMLElement that contains the events
 */
    public void processEvents(Node xmlElement) // needed
{
        if(xmlElement.getNodeType() != Node.ELEMENT_NODE)
            return;

        NodeList nodes = xmlElement.getChildNodes();

        for(int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);
            if(childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                // Each event element stores its "action" attribute, and a repeated element
                // overwrites the earlier one. Under DOM rules an absent attribute yields an empty
                // string, so the field becomes non-null.
                if("ONCHANGE".equals(((Element)childNode).getNodeName()))
                    onChange = ((Element)childNode).getAttribute("action");

                else if("ONPOST".equals(((Element)childNode).getNodeName()))
                    onPost = ((Element)childNode).getAttribute("action");

                else if("ONHIDE".equals(((Element)childNode).getNodeName()))
                    onHide = ((Element)childNode).getAttribute("action");

                else if("ONSHOW".equals(((Element)childNode).getNodeName()))
                    onShow = ((Element)childNode).getAttribute("action");

                else if("ONENTERKEY".equals(((Element)childNode).getNodeName()))
                    onEnterKey = ((Element)childNode).getAttribute("action");
            }
        }
    }

/**
 *    Processing the properties
 *    @param xmlElement XMLElement that contains the properties
 */
    public void processProperties(Node xmlElement) // needed because calling object can change properties
{
        if(xmlElement.getNodeType() != Node.ELEMENT_NODE)
            return;

        NodeList nodes = xmlElement.getChildNodes();

        for(int i = 0; i < nodes.getLength(); i++)
        {
            Node childNode = nodes.item(i);

            if(childNode.getNodeType() == Node.ELEMENT_NODE)
            {
                if("POSITION".equals(((Element)childNode).getNodeName()))
                {
                    x = getInt(((Element)childNode).getAttribute("left"));
                    y = getInt(((Element)childNode).getAttribute("top"));
                }
                else if("SIZE".equals(((Element)childNode).getNodeName()))
                {
                    width = getInt(((Element)childNode).getAttribute("width"));
                    height = getInt(((Element)childNode).getAttribute("height"));
                }
                else if("CAPTION".equals(((Element)childNode).getNodeName()))
                {
                    super.caption = ((Element)childNode).getAttribute("caption");
                }
                else if("FONT".equals(((Element)childNode).getNodeName()))
                {
                    String font_type = ((Element)childNode).getAttribute("type");
                    String style = ((Element)childNode).getAttribute("style");
                    int font_size = getInt(((Element)childNode).getAttribute("size"));

                    // Only "bold", "italic" and "normal" are recognised; any other style string
                    // leaves the font plain.
                    int font_style = Font.PLAIN;

                    if ("bold".equals(style))
                        font_style = Font.BOLD;
                    else if ("italic".equals(style))
                        font_style = Font.ITALIC;
                    else if ("normal".equals(style))
                        font_style = Font.PLAIN;

                    font = new Font(font_type,font_style,font_size);

                    StyleSheet stylesheet = new StyleSheet();
                    // get the foreground color
                    font_color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                }
                else if("BACKGROUND".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                }
                else if("TOOLTIP".equals(((Element)childNode).getNodeName()))
                {
                    tooltip = ((Element)childNode).getAttribute("text");
                }
                else if("TAB".equals(((Element)childNode).getNodeName()))
                {
                    taborder = getInt(((Element)childNode).getAttribute("order"));
                }
                else if("SHORTCUT".equals(((Element)childNode).getNodeName()))
                {
                    shortcutkey = ((Element)childNode).getAttribute("key");
                }
                else if("BORDER".equals(((Element)childNode).getNodeName()))
                {
                    // BORDER supplies two fields at once: the style name and the line size string.
                    border = ((Element)childNode).getAttribute("style");
                    line = ((Element)childNode).getAttribute("linesize");
                }
                else if("TRANSPARENT".equals(((Element)childNode).getNodeName()))
                {
                    transparent = ((Element)childNode).getAttribute("status");
                }
                else if("READ_ONLY".equals(((Element)childNode).getNodeName()))
                {
                    readonly = ((Element)childNode).getAttribute("status");
                }
                else if("TEXT_SELECT".equals(((Element)childNode).getNodeName()))
                {
                    textselect = ((Element)childNode).getAttribute("status");
                }
                else if("ALIGN".equals(((Element)childNode).getNodeName()))
                {
                    align = ((Element)childNode).getAttribute("type");
                }
                else if("FORMAT".equals(((Element)childNode).getNodeName()))
                {
                    format = ((Element)childNode).getAttribute("string");
                }
                // Now My Menue stuff
                else if("MENU_ITEMS".equals(((Element)childNode).getNodeName()))
                {
                    // If MENU_ITEMS appears more than once, the last occurrence wins, and only
                    // this final string reaches addMenu in addChild.
                    String status = ((Element)childNode).getAttribute("string");
                    menustring = status;
                }
                else if("BUTTON_WIDTH".equals(((Element)childNode).getNodeName()))
                {
                    String status = ((Element)childNode).getAttribute("string");
                    button_width = status;
                }
                else if("BUTTON_POS".equals(((Element)childNode).getNodeName()))
                {
                    String status = ((Element)childNode).getAttribute("string");
                    button_pos = status;
                }
                else if("POPUP_BACKGROUNDCOLOR".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    Color _color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                    // A colour that fails to parse leaves the field at its previous value.
                    // Per-part colours are therefore only ever replaced by valid ones.
                    if (_color != null)
                        popupBackgroundColor = _color;
                }
                else if("POPUP_FOREGROUNDCOLOR".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    Color _color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                    if (_color != null)
                        popupForegroundColor = _color;
                }
                else if("MENUBUTTON_FOREGROUNDCOLOR".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    Color _color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                    if (_color != null)
                        menuButtonForegroundColor = _color;
                }
                else if("MENUBUTTON_BACKGROUNDCOLOR".equals(((Element)childNode).getNodeName()))
                {
                    StyleSheet stylesheet = new StyleSheet();
                    Color _color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
                    if (_color != null)
                        menuButtonBackgroundColor = _color;
                }
            }
        }
    }

    public void drawChild(Component child, Object constraints, Component owner, int id)
    {
    }

//    returns the currently selected menu item, or an empty string on failure
    public String getValue()
    {
        // Any exception from the menu, including one raised after remove has set it to null, is
        // turned into an empty string.
        try
        {
    		String value = bottommenu.getSelectedItem();
    		return value;
        }
        catch(Exception ex)
        {
            return "";
        }
    }

    public void removeChild(Component component)
    {}

/**
 *    Remove the calling GUI component, its internal elements and the key listener
 */
    public void remove()
    {
        // The parent drops the component first, then the children are removed, then the key
        // listener is detached. Last, both references are cleared, and resize checks bottommenu
        // for null before using it.
        super.parent.removeChild(bottommenu);
        removeChildren();
        bottommenu.removeKeyListener(keyAdapter);
        bottommenu = null;
        keyAdapter = null;
    }

/**
 *    Update the content of the calling elements object
 *    Just the content (like text) will be changed
 *    @param values XMLElement that contains the new values
 */
    public void updateValue(Node values) // needed
{
        // Just update the values
        processValues(values);
    }

/**
 *    Resize the calling element (optional)
 *    @param xFactor scaling factor in x direction of the size change
 *    @param yFactor scaling factor in y direction of the size change
 */
    public void resize(double xFactor, double yFactor)
    {
        try
        {
            if (bottommenu != null)
            {
        		// Scaling always starts from the stored original lists, so repeated resizes do not
        		// compound. Example: button_pos "0;100;200" with xFactor 1.5 becomes "0;150;300;",
        		// which keeps a trailing semicolon.
        		StringTokenizer token_x = new StringTokenizer(button_pos,";");
	        	StringTokenizer token_w = new StringTokenizer(button_width,";");

	        	String sTemp;
        		String sPosNew = null;
        		String sWidthNew = null;
        		int xpos[] = new int[token_x.countTokens()];
        		int width[] = new int[token_w.countTokens()];
				int xCor = 0;
				// An empty button_pos leaves sPosNew null, and that null is what setButtonSizes
				// then receives.
				while (token_x.hasMoreTokens())
				{
					sTemp = token_x.nextToken();
					xCor = Integer.parseInt(sTemp);
					// Each product is cast to int, so the fraction is dropped; 75 at 1.5 gives
					// 112.
					sPosNew = (sPosNew == null ? "" : sPosNew) + String.valueOf((int)(xCor*xFactor))+";";
				}
				while (token_w.hasMoreTokens())
				{
					sTemp = token_w.nextToken();
					xCor = Integer.parseInt(sTemp);
					// Widths are scaled by xFactor exactly like the positions, so buttons keep
					// their horizontal proportions.
					sWidthNew = (sWidthNew == null ? "" : sWidthNew) + String.valueOf((int)(xCor*xFactor))+";";
				}

            	// The height field still holds the configured height, so the new height is always
            	// the original times yFactor rather than the previous size.
            	bottommenu.setHeight((int)(height*yFactor));
            	bottommenu.setButtonSizes(sPosNew,sWidthNew);
            }
            if (bottommenu != null && font != null)
            {
            	int fontSize = 0;
            	// The new font size follows the smaller factor and is truncated, so 12 at 1.5 gives 18.
            	if(xFactor>=yFactor)
                	fontSize = (int)(font.getSize()*yFactor);
                else
                	fontSize = (int)(font.getSize()*xFactor);

            	// The new font keeps the original name and style; only the size changes.
            	bottommenu.setAllFonts(new Font(font.getName(),font.getStyle(),fontSize));
            }
	        bottommenu.validate();
        }
        catch(Exception ex) {
        	// Exceptions are printed and swallowed. A non-numeric token can stop the method after
        	// some of the earlier steps have already been applied.
        	ex.printStackTrace();
        }
    }
}
