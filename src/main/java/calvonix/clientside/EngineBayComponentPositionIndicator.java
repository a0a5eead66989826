/*
 * Builds a scrollable, zoomable image view with placeable items from XML. addChild reads the
 * PROPERTIES and EVENTS children into fields and applies them to a ManipulatableImage panel.
 * processValues then loads items, the selection, the image and the visibility from the VALUE node
 * matched to this control, and the scroll pane is handed to the parent to draw. Loading an IMAGE
 * installs left-drag panning and a right-click zoom menu, both routed through resizeImage, which
 * keeps the current scale in lastfactor for selectItemOnPanel to use. A "selectedItem" property
 * change stores the new value and fires the onItem action on the parent.
 */
package calvonix.clientside;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class EngineBayComponentPositionIndicator extends DisplayObject{
 /**
  * Obtained through getJScrollPane in addChild and given back through returnJScrollPane in remove,
  * after which it is null.
  */
 JScrollPane scrollpane;
 ImageIcon imageIcon;
 /**
  * Created once, on the first addChild call; processProperties, processValues and resizeImage all
  * dereference it.
  */
 ManipulatableImage panel;
 JScrollPane scrollDialog;
 PropertyChangeListener propertyChangeListener;

 /**
  * Current drag and mouse handlers; each IMAGE node replaces them, removing the old pair first so
  * handlers do not pile up on the panel.
  */
 MouseMotionAdapter p_mouseMotionAdapter;
 MouseAdapter p_mouseAdapter;

 int initial_width;
 int initial_height;
 int min_height;
 int min_width;
 int max_height;
 int max_width;

 //Properties
 int textXPos = 10;
 /**
  * Defaults of 10 stay in effect unless a TEXTPOSITION element overrides them; addChild passes
  * them to panel.setTextPosition.
  */
 int textYPos = 10;
 
 //Events
 String onShow = null;
 /**
  * Action names stay null until an EVENTS child sets them; onShow and onHide are fired only when
  * non-null, and a non-null onClick gives the scroll pane a hand cursor.
  */
 String onHide = null;
 String onPost = null;
 String onClick = null;
 String onItem = null;

 //Default Settings
 String tooltip = null;
 String shortcutkey = null;
 int taborder = 0;
 String border = null;
 /**
  * addChild compares this with "yes" to make the scroll pane non-opaque, and compares border with
  * "none" to remove the border.
  */
 String transparent = null;
 String line = "0";
 /**
  * Returned by getValue and replaced with the new value on each "selectedItem" change.
  */
 String value = "";
 Color bgColor = null;
 Color textColor = null;
 /**
  * Anchor for drag panning, set on each left-button press.
  */
 Point savedPoint;
 Point savedPointDialog;
 /**
  * Point of the last right click in panel coordinates at the scale in force then; resizeImage uses
  * it to recentre the view after a zoom.
  */
 Point clickPoint;
 /**
  * Scale factor most recently applied by resizeImage; selectItemOnPanel multiplies image
  * coordinates by it.
  */
 double lastfactor = 1.0;

       boolean mouseDoubleClick = false;

/**
 * parent is null here, and addChild and processValues dereference parent, so it must be set before
 * either of them runs.
 */
public EngineBayComponentPositionIndicator(){
 super(null,null);
}

public EngineBayComponentPositionIndicator(DisplayObject parent,MainContainerInterface topFrame){
 super(parent,topFrame);
}

/**
 * Fields are read from PROPERTIES and EVENTS before the panel is configured, because size, colours
 * and text position come from them; nodes that are not elements are ignored.
 */
public void addChild(org.w3c.dom.Node xmlElement, org.w3c.dom.Node values) {
 
 if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;

 //----------------------------------------------------------------------------
 //Create a new JScrollpane
 //---------------------------------------------------------------------------
 if (scrollpane == null) scrollpane = getJScrollPane();
 
  if (panel == null) {
    
    panel = new ManipulatableImage();
  }
 //----------------------------------------------------------------------------
 // Get Child Nodes
 //----------------------------------------------------------------------------
 org.w3c.dom.NodeList nodes = xmlElement.getChildNodes();

 for (int i=0;i<nodes.getLength();i++) {
   org.w3c.dom.Node childNode = nodes.item(i);
   if (childNode.getNodeType() == Node.ELEMENT_NODE) {
     if ("PROPERTIES".equals(((Element)childNode).getNodeName()))
         processProperties(childNode);
     else if ("EVENTS".equals(((Element)childNode).getNodeName()))
         processEvents(childNode);
   }
 }
 panel.setTextPosition(textXPos,textYPos);
 panel.setBackgroundColor(bgColor);
 panel.setBackground(bgColor);
 panel.setTextColor(textColor);
 panel.setSize(new Dimension(width, height));
 panel.setPreferredSize(new Dimension(width, height));
 // Runs after the panel size is set, so a "fit" triggered by an IMAGE value can fall back to width
 // and height while the viewport still measures 0 by 0.
 processValues(values);

 //----------------------------------------------------------------------------
 // set The Cursor
 //----------------------------------------------------------------------------
 if ((onClick != null)) scrollpane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

 //----------------------------------------------------------------------------
 // is the Color of Transparent set to yes ?
 //----------------------------------------------------------------------------
 if ("yes".equals(this.transparent)) scrollpane.setOpaque(false);

 //----------------------------------------------------------------------------
 // no Border
 //----------------------------------------------------------------------------
 if ("none".equals(border)) scrollpane.setBorder(new EmptyBorder(0,0,0,0));
 panel.setFillMode("fill");

 //----------------------------------------------------------------------------
 // Add aProperty Change Listener
 //----------------------------------------------------------------------------
 propertyChangeListener = new PropertyChangeListener() {
   public void propertyChange(PropertyChangeEvent evt  ) {
        // The cast expects the event's new value to be a String.
        value = (String)evt.getNewValue();
        ((MaskObject)parent).throwAction(onItem);
   }
 };
 panel.addPropertyChangeListener("selectedItem",propertyChangeListener);
 
 //----------------------------------------------------------------------------
 // Display the panel in the ScrollPane
 // DISPLAY THE CHILD
 //----------------------------------------------------------------------------
 scrollpane.getViewport().add(panel);
 // Bounds come from POSITION and SIZE; the panel is passed as the tab component with tab number
 // -1.
 this.parent.drawChild(scrollpane, new ResizableXYConstraints(x, y, width, height),panel,-1);
}

public void processValues(Node values){

 //----------------------------------------------------------------------------
 // TempParent
 //----------------------------------------------------------------------------
 DisplayObject tempparent = parent;
 // Climbs to the nearest MaskObject or MaskControlObject ancestor, whose instance name keys the
 // VALUE lookup; an ancestor of one of these types must exist.
 while (!(tempparent instanceof MaskObject) &&
        !(tempparent instanceof MaskControlObject)) tempparent = tempparent.parent;
 //----------------------------------------------------------------------------
 // Get the Mask Instance
 //----------------------------------------------------------------------------
 org.w3c.dom.Node valueNode = getNode(values,"VALUE",
                              "mask_instance",tempparent.instanceName,
                              "control",instanceName);
 // Without a matching VALUE node the panel is left as it was; with one, the items are cleared
 // first, so each update replaces the whole list.
 if (valueNode != null) {
   panel.removeAllItems();
   // A VALUE node that is not an element leaves the panel with no items.
   if (valueNode.getNodeType() != Node.ELEMENT_NODE) return;

   org.w3c.dom.NodeList nodes = valueNode.getChildNodes();

   for (int i=0;i<nodes.getLength();i++) {
     org.w3c.dom.Node childNode = nodes.item(i);
     if (childNode.getNodeType() == Node.ELEMENT_NODE) {
       if ("ITEM".equals(((Element)childNode).getNodeName())) {
         String text = ((Element)childNode).getAttribute("text");
         String id = ((Element)childNode).getAttribute("id");
         String color1 = ((Element)childNode).getAttribute("activecolor");
         String color2 = ((Element)childNode).getAttribute("inactivecolor");
         String link = ((Element)childNode).getAttribute("link");
         String tooltip = ((Element)childNode).getAttribute("tooltip");
         String posx = ((Element)childNode).getAttribute("x");
         String posy = ((Element)childNode).getAttribute("y");
         String shape = ((Element)childNode).getAttribute("shape");
         String action = ((Element)childNode).getAttribute("action");

         // getAttribute yields an empty string for an absent attribute, so a missing id, x or y
         // reaches getInt as "".
         panel.addItem(new Item(text, getInt(id), tooltip,
                                link, getInt(posx), getInt(posy), color1, color2,shape,action));
       } else if ("SELECTED_ITEM".equals(((Element)childNode).getNodeName())) {
         //----------------------------------------------------------------------
         // select the Item
         //----------------------------------------------------------------------
         String id = ((Element)childNode).getAttribute("id");
         // The scroll uses the current lastfactor, so a SELECTED_ITEM that comes before an IMAGE
         // in the same VALUE node is positioned using the previous scale.
         panel.selectItem(getInt(id));
         selectItemOnPanel(panel.getSelectedItem());
       } else if ("IMAGE".equals(((Element)childNode).getNodeName())) {
        String location= ((Element)childNode).getAttribute("location");
        String data  = ((Element)childNode).getAttribute("url");
        URL url = null;
        try {
          // An image loads only for location "uri" with a non-empty url; an exception is printed,
          // and the handlers below are still installed.
          if (!"".equals(data) && "uri".equals(location)) {
            url = new URL(prepareURL(data));
            if (url != null) {
              imageIcon = new ImageIcon(url,url.toString());
              panel.setImage(imageIcon);
            }
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        // On the first IMAGE both fields are null, and AWT ignores removing a null listener.
        panel.removeMouseMotionListener(p_mouseMotionAdapter);
        panel.removeMouseListener(p_mouseAdapter);
        p_mouseMotionAdapter = new MouseMotionAdapter() {
          public void mouseDragged(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
              // The new scroll value equals savedPoint minus the pointer's viewport position,
              // which keeps the pressed image point under the cursor; for example, pressing at x
              // 100 with scroll 0 and dragging to x 70 sets the scroll to 30.
              Point pdrag = e.getPoint();
              Point save = new Point(scrollpane.getHorizontalScrollBar().getValue(),
                                     scrollpane.getVerticalScrollBar().getValue());
              scrollpane.getHorizontalScrollBar().setValue(save.x-pdrag.x+savedPoint.x) ;
              scrollpane.getVerticalScrollBar().setValue(save.y-pdrag.y+savedPoint.y) ;
            }
          }
        };

        p_mouseAdapter = new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
             if (SwingUtilities.isLeftMouseButton(e)) {
               // The hand cursor shows while the left button is down, and mouseReleased restores
               // the default cursor.
               savedPoint = new Point(e.getPoint());
               panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
             }
          }
          public void mouseReleased(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) panel.setCursor(Cursor.getDefaultCursor());
          }

          public void mouseClicked(MouseEvent e){
            Point p = new Point(e.getPoint());
            SwingUtilities.convertPointToScreen(p,panel);
            // Each click, whatever the button, records its screen coordinates on the root pane.
            topFrame.getXmlPlugin().getRootPane().setLastMouseCoordinates(p);
            if (SwingUtilities.isRightMouseButton(e)) {
              // Stored before the menu opens so that the zoom chosen from it can recentre near
              // this point.
              clickPoint = e.getPoint();
              JPopupMenu pm = new JPopupMenu();
              // The menu offers 25% to 125% and fit; resizeImage also accepts 150%, 200% and
              // layout.
              JMenuItem mi1 = new JMenuItem("25%");
              JMenuItem mi2 = new JMenuItem("50%");
              JMenuItem mi3 = new JMenuItem("75%");
              JMenuItem mi4 = new JMenuItem("100%");
              JMenuItem mi5 = new JMenuItem("125%");
              JMenuItem mi7 = new JMenuItem("fit");
              ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                  // A JMenuItem's action command defaults to its text, so the labels double as the
                  // keys for resizeImage.
                  String ac = e.getActionCommand();
                  resizeImage(ac);
                }
              };
              mi1.addActionListener(actionListener);
              mi2.addActionListener(actionListener);
              mi3.addActionListener(actionListener);
              mi4.addActionListener(actionListener);
              mi5.addActionListener(actionListener);
              mi7.addActionListener(actionListener);
              pm.add(mi1);
              pm.add(mi2);
              pm.add(mi3);
              pm.add(mi4);
              pm.add(mi5);

              pm.add(mi7);
              pm.show(e.getComponent(),e.getX(),e.getY());
            }

          }
        };
        
        panel.addMouseMotionListener(p_mouseMotionAdapter);
        panel.addMouseListener(p_mouseAdapter);
        // Each newly loaded image starts scaled to fit the viewport.
        resizeImage("fit");
       } else if ("VISIBLE_STATUS".equals(((Element)childNode).getNodeName())) {
         // "disabled" leaves the pane visible but disabled, "enabled" shows and enables it, and
         // "hidden" hides it without changing whether it is enabled; any other status does
         // nothing.
         String status= ((Element)childNode).getAttribute("status");
         if ("disabled".equals(status)) {
           scrollpane.setEnabled(false);
           if (onHide!=null)((MaskObject)parent).throwAction(onHide);
         } else if ("enabled".equals(status)) {
           scrollpane.setVisible(true);
           scrollpane.setEnabled(true);
           if (onShow!=null)((MaskObject)parent).throwAction(onShow);
         } else if ("hidden".equals(status)) {
           scrollpane.setVisible(false);
           if (onHide!=null) ((MaskObject)parent).throwAction(onHide);
         }

       }
     }
   }
 }
}

/**
 * When an element repeats, the last one wins; a missing action attribute gives an empty string
 * rather than null, which still counts as set.
 */
public void processEvents(Node xmlElement) {
 if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;

 Node childNode = null;
 NodeList nodes = xmlElement.getChildNodes();

 for (int i=0;i<nodes.getLength();i++) {
   childNode = nodes.item(i);
   if (childNode.getNodeType() == Node.ELEMENT_NODE) {
     if ("ONSHOW".equals(((Element)childNode).getNodeName()))
         this.onShow = ((Element)childNode).getAttribute("action");
     else if ("ONHIDE".equals(((Element)childNode).getNodeName()))
         this.onHide = ((Element)childNode).getAttribute("action");
     else if ("ONPOST".equals(((Element)childNode).getNodeName()))
         this.onPost = ((Element)childNode).getAttribute("action");
     else if ("ONCLICK".equals(((Element)childNode).getNodeName()))
         this.onClick = ((Element)childNode).getAttribute("action");
     else if ("ONITEMCLICK".equals(((Element)childNode).getNodeName()))
         this.onItem = ((Element)childNode).getAttribute("action");
   }
 }

}

/**
 * Each recognised child element overwrites the fields it names; unknown elements are skipped.
 */
public void processProperties(Node xmlElement) {
 if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;

 Node childNode = null;
 NodeList nodes = xmlElement.getChildNodes();

 for (int i=0;i<nodes.getLength();i++) {
   childNode = nodes.item(i);
   if (childNode.getNodeType() == Node.ELEMENT_NODE) {
     if ("POSITION".equals(((Element)childNode).getNodeName())) {
       x = getInt(((Element)childNode).getAttribute("left"));
       y = getInt(((Element)childNode).getAttribute("top"));
     } else if ("SIZE".equals(((Element)childNode).getNodeName())) {
       width = getInt(((Element)childNode).getAttribute("width"));
       height = getInt(((Element)childNode).getAttribute("height"));

       /**
        * Initial Settings
        */
       initial_width = width;
       // SIZE also records the starting dimensions alongside width and height.
       initial_height = height;

     } else if ("CAPTION".equals(((Element)childNode).getNodeName())) {
       caption = ((Element)childNode).getAttribute("caption");
     } else if ("TOOLTIP".equals(((Element)childNode).getNodeName())) {
       tooltip = ((Element)childNode).getAttribute("text");
     } else if ("BACKGROUND".equals(((Element)childNode).getNodeName())) {
       StyleSheet stylesheet = new StyleSheet();
       // The colour attribute is stored without a '#', so one is prepended before StyleSheet
       // parses it.
       bgColor = stylesheet.stringToColor("#" + ((Element)childNode).getAttribute("color"));
     } else if ("TEXT".equals(((Element)childNode).getNodeName())) {
       StyleSheet stylesheet = new StyleSheet();
       textColor = stylesheet.stringToColor("#" + ((Element)childNode).getAttribute("color"));
     } else if ("TAB".equals(((Element)childNode).getNodeName())) {
       this.taborder = getInt(((Element)childNode).getAttribute("order"));
     } else if ("SHORTCUT".equals(((Element)childNode).getNodeName())) {
       this.shortcutkey = ((Element)childNode).getAttribute("key");
     } else if ("BORDER".equals(((Element)childNode).getNodeName())) {
       this.border = ((Element)childNode).getAttribute("style");
       // Both attributes are taken from the same BORDER element.
       this.line = ((Element)childNode).getAttribute("linesize");
     } else if ("TRANSPARENT".equals(((Element)childNode).getNodeName())) {
       this.transparent = ((Element)childNode).getAttribute("status");
     } else if ("TEXTPOSITION".equals(((Element)childNode).getNodeName())) {
       textXPos = getInt(((Element)childNode).getAttribute("x"));
       textYPos = getInt(((Element)childNode).getAttribute("y"));
     } else if ("DATA".equals(((Element)childNode).getNodeName())) {
        // Loads the image the same way IMAGE does, but installs no mouse handlers and applies no
        // fit; it relies on addChild having created the panel first.
        String location= ((Element)childNode).getAttribute("location");
        String data  = ((Element)childNode).getAttribute("url");
        URL url = null;
        try {
          if (!"".equals(data) && "uri".equals(location)) {
            url = new URL(prepareURL(data));
            if (url != null) {
              imageIcon = new ImageIcon(url,url.toString());
              panel.setImage(imageIcon);
            }
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        
     }
   }
 }
}
/**
 * Maps a label to a scale factor; an unknown label gives 1.0.
 */
private void resizeImage(String value) {
  double factor = 1.0;
  if ("25%".equals(value)) factor = 0.25;
  else if ("50%".equals(value)) factor = 0.5;
  else if ("75%".equals(value)) factor = 0.75;
  else if ("100%".equals(value)) factor = 1.0;
  else if ("125%".equals(value)) factor = 1.25;
  else if ("150%".equals(value)) factor = 1.5;
  else if ("200%".equals(value)) factor = 2.0;
  else if ("fit".equals(value)) {
   int sp_width = scrollpane.getViewport().getWidth();
    int sp_height = scrollpane.getViewport().getHeight();
    // A viewport not yet laid out measures 0 by 0, so the configured size is used in its place.
    if (sp_width == 0 && sp_height == 0) {
      sp_width = width;
      sp_height = height;
    }
    int sc = 0;
    // The height of a visible horizontal scroll bar is added back, so it is not counted against
    // the available height.
    if (scrollpane.getHorizontalScrollBar().isVisible()) sc = scrollpane.getHorizontalScrollBar().getHeight();
    double f1 = (double)sp_width/panel.imgWidth;
    double f2 = (double)(sp_height + sc)/panel.imgHeight;

    // All three branches pick the smaller ratio, so fit uses min(f1, f2); for example, a 400 by
    // 300 viewport and an 800 by 400 image give 0.5 and 0.75, so 0.5.
    if (f1 < 1 && f2 < 1) factor = (f1<f2)?f1:f2; // for a larger image
    else if (f1 > 1 && f2 > 1) factor = (f1<f2)?f1:f2; // for a smaller image
    else factor = (f1<f2)?f1:f2;
  } else if ("layout".equals(value)) {
    // Leaves a 30-pixel margin and caps each ratio at 1, so layout never enlarges; for example, a
    // width of 430 and an image 800 wide give 0.5.
    double f1 = Math.min((double)(width - 30)/panel.imgWidth,1);
    double f2 = Math.min((double)(height - 30)/panel.imgHeight,1);
    if (f1 < 1 && f2 < 1) factor = (f1<f2)?f1:f2; // for a larger image
    else if (f1 > 1 && f2 > 1) factor = (f1<f2)?f1:f2; // for a smaller image
    else factor = (f1<f2)?f1:f2;
  }
  // The previous factor converts clickPoint from the old scale to the new one.
  double prevfactor = lastfactor;
  lastfactor = factor;
  Item selectedItem = panel.getSelectedItem();

  panel.scale(factor);
  // Recentring happens only after a right click, with no item selected and an image loaded.
  if (this.clickPoint != null && selectedItem == null && this.imageIcon != null) {
    Dimension dim = scrollpane.getPreferredSize();
    int swidth = dim.width;
    int sheight = dim.height;
    int iwidth = (int)(this.imageIcon.getIconWidth() * factor);
    int iheight = (int)(this.imageIcon.getIconHeight() * factor);
    if (iwidth > swidth && prevfactor != factor) {
      // For example, a click at x 400 at scale 1.0, zoomed to 1.25 in a pane 300 wide, gives 500 -
      // 150 = 350.
      int xp = (int)(clickPoint.getX()/prevfactor*factor) - swidth/2;
      int yp = (int)(clickPoint.getY()/prevfactor*factor) - sheight/2;
      lastfactor = factor;
      // Negative offsets become 1; the following lines then pull the rectangle back so it does not
      // extend past the scaled image.
      if (xp < 0) xp = 1;
      if (yp < 0) yp = 1;
      if (iwidth - xp < swidth) xp = iwidth - swidth;
      if (iheight - yp < sheight) yp = iheight - sheight;
      scrollpane.getViewport().scrollRectToVisible(new Rectangle(xp,yp, swidth, sheight));
      scrollpane.updateUI();
    } else if (iwidth < swidth) lastfactor = factor;
  }
}

private void selectItemOnPanel(Item selectedItem) {
  if (selectedItem != null) {
    // Scales the item's image coordinates by lastfactor and scrolls so the item sits about 125
    // pixels from the top-left corner; for example, x 500 at factor 0.5 gives 125.
    double new_x = selectedItem.x*lastfactor - 125;
    double new_y = selectedItem.y*lastfactor - 125;
    if (new_x < 1) new_x = 1;
    if (new_y < 1) new_y = 1;
    scrollpane.getHorizontalScrollBar().setValue((int)(new_x));
    scrollpane.getVerticalScrollBar().setValue((int)(new_y));
  }
}

/**
 * Does nothing: this control draws no children of its own.
 */
public void drawChild(java.awt.Component comp, Object constr,
                      java.awt.Component tabComponent,int tabNr) {

}
/**
 * Empty until the first "selectedItem" change.
 */
public String getValue() {
  return this.value;

}
public void removeChild(java.awt.Component comp) {
}
/**
 * Detaches from the parent and from the panel before returning the scroll pane; afterwards
 * scrollpane is null, so a later addChild obtains a new one.
 */
public void remove() {
    parent.removeChild(scrollpane);
    removeChildren();
    panel.removePropertyChangeListener("selectedItem", propertyChangeListener);
    scrollpane.getViewport().remove(panel);
    panel.removeMouseListener(this.p_mouseAdapter);
    panel.removeMouseMotionListener(this.p_mouseMotionAdapter);

    returnJScrollPane(scrollpane);
    scrollpane = null;
    p_mouseAdapter    = null;
    p_mouseMotionAdapter =null;

}
/**
* Set properties from the given values node
 * @param values Node
*/
public void updateValue(Node values) {
 // Each call clears and rebuilds the items whenever a matching VALUE node exists.
 processValues(values);
}
}
