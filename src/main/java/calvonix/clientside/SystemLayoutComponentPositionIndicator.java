/*
 * Shows an image in a scroll pane with positioned items on it, built from XML. The user can drag
 * the image to scroll it and zoom it through a right-click menu. addChild parses the PROPERTIES
 * and EVENTS elements into fields, applies them to the ManipulatableImage panel and then calls
 * processValues. processValues rebuilds the items, selects one, loads an image and sets visibility
 * from a VALUE node. Selecting an item on the panel stores its value and fires the ONITEMCLICK
 * action on the parent mask. resizeImage and selectItemOnPanel share lastfactor, the scale
 * currently applied, to convert between image coordinates and scaled coordinates.
 */
package calvonix.clientside;

import java.awt.Color;
import java.awt.Component;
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

public class SystemLayoutComponentPositionIndicator extends DisplayObject {
	
	JScrollPane scrollpane;
	ImageIcon imageIcon;
	ManipulatableImage panel;
	JScrollPane scrollDialog;
	PropertyChangeListener propertyChangeListener;
	MouseMotionAdapter p_mouseMotionAdapter;
	MouseAdapter p_mouseAdapter;
	/**
	 * Set together with width and height from the SIZE property.
	 */
	int initial_width;
	int initial_height;
	int min_height;
	int min_width;
	int max_height;
	int max_width;	
	/**
	 * Defaults of 10 apply unless a TEXTPOSITION property overrides them.
	 */
	int textXPos = 10;
	int textYPos = 10;	
	/**
	 * Action names read from the EVENTS element and passed to the parent mask's throwAction.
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
	 * Holds the new value of the panel's last selectedItem change and is returned by getValue.
	 */
	String value = ""; 
	Color bgColor = null;
	Color textColor = null;
	/**
	 * Mouse position at the last left-button press, used as the anchor for drag scrolling.
	 */
	Point savedPoint;
	Point savedPointDialog;	
	/**
	 * Position of the last right click in panel coordinates, used by resizeImage to keep the zoom
	 * near that spot.
	 */
	Point clickPoint;	
	/**
	 * Scale currently applied to the panel, with 1.0 meaning the image's own size.
	 */
	double lastfactor = 1.0;
	boolean mouseDoubleClick = false;
	
	public SystemLayoutComponentPositionIndicator(){
		super(null, null); 
	}
	
	public SystemLayoutComponentPositionIndicator(DisplayObject parent, MainContainerInterface topFrame){
		super(parent, topFrame);
	}
	
	public void addChild(Node xmlElement, Node values){
		
		// Only element nodes describe a component; any other node type is ignored.
		if(	xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;

		// The panel must exist before the properties are parsed, because a DATA property calls
		// panel.setImage right away.
		if(scrollpane == null)
			scrollpane = getJScrollPane();
		if(panel == null)			
			panel = new ManipulatableImage();

		NodeList nodes = xmlElement.getChildNodes();

		for(int i = 0; i < nodes.getLength(); i++){
			Node childNode = nodes.item(i);

			if(childNode.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if("PROPERTIES".equals(
					((Element)childNode).getNodeName())){
				processProperties(childNode);
			} else if("EVENTS".equals(
					((Element)childNode).getNodeName())){
				processEvents(childNode);
			}
		}
		
		// Visual settings are applied only after the whole PROPERTIES element is parsed, so that
		// POSITION, SIZE and colour values are final by this point.
		panel.setTextPosition(textXPos, textYPos);
		panel.setBackgroundColor(bgColor);
		panel.setBackground(bgColor);
		panel.setTextColor(textColor);
		panel.setSize(new Dimension(width, height));			
		panel.setPreferredSize(new Dimension(width, height));			
		
		// Values are processed after the panel is sized, so a fit on a new image can fall back to
		// width and height.
		processValues(values);
					
		if(onClick != null){
			scrollpane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));						
		}
		// Only the exact status "yes" makes the scroll pane transparent.
		if("yes".equals(transparent))
			scrollpane.setOpaque(false);
		if("none".equals(border)){
			scrollpane.setBorder(new EmptyBorder(0,0,0,0));
		}
				
		panel.setFillMode("line");
		
		// Remember the selected item and notify the mask
		propertyChangeListener = new PropertyChangeListener()
		{
			// The parent is cast to MaskObject, so this component must sit directly in a mask when
			// an item is selected.
			public void propertyChange(PropertyChangeEvent evt)
			{
				value = (String)evt.getNewValue();
				((MaskObject)parent).throwAction(onItem);		
			}
		};
		
		panel.addPropertyChangeListener("selectedItem", propertyChangeListener);				
	
		scrollpane.getViewport().add(panel);
		// The scroll pane is placed at the configured bounds, with the panel as the component
		// passed along with it.
		parent.drawChild(scrollpane, new ResizableXYConstraints(x, y, width, height), panel, -1);
	}
	
	public void processValues(Node values){		
					
		// Walk up to the enclosing mask or mask control
		DisplayObject tempparent = parent;
		for(;;){
			if(tempparent instanceof MaskObject || tempparent instanceof MaskControlObject)
				break;
			tempparent = tempparent.parent;
		}
		
		// The VALUE node for this control is found by the enclosing mask's instance name together
		// with this control's instanceName.
		Node valueNode = getNode(values, "VALUE", 
				"mask_instance", tempparent.instanceName, "control", instanceName);
		
		if(valueNode == null)
			return;
		
		if(	valueNode.getNodeType() != Node.ELEMENT_NODE)
			return;	
		// Items are cleared first, so each update replaces the item list instead of adding to it.
		panel.removeAllItems();
		
		NodeList nodes = valueNode.getChildNodes();

		for(int i = 0; i < nodes.getLength(); i++){
			Node childNode = nodes.item(i);

			if(childNode.getNodeType() != Node.ELEMENT_NODE)
				continue;			
			
			if("ITEM".equals(((Element)childNode).getNodeName())){
					
				// DOM getAttribute returns an empty string for a missing attribute, so absent
				// attributes reach Item as "".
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
								
				panel.addItem(new Item(text, getInt(id), tooltip, link, getInt(posx), getInt(posy), color1, color2, shape, action));
				
			} else if("SELECTED_ITEM".equals(((Element)childNode).getNodeName())){
				
				String id = ((Element)childNode).getAttribute("id");
				
				// Selects the item whose id matches and then scrolls the view to it.
				panel.selectItem(getInt(id));
				
				selectItemOnPanel(panel.getSelectedItem());
				
			} else if("IMAGE".equals(((Element)childNode).getNodeName())){
				
				String location = ((Element)childNode).getAttribute("location");
				String data = ((Element)childNode).getAttribute("url");
				URL url = null;
									
				try {
					// An image loads only when the url is non-empty and the location is "uri";
					// other locations are ignored.
					if(!"".equals(data)){
						if("uri".equals(location)){
							url = new URL(prepareURL(data));
							if(url != null){
								imageIcon = new ImageIcon(url, url.toString());
								panel.setImage(imageIcon);
							}
						}
					}
				} catch (Exception ex) {
					// A load failure is only printed; the mouse listeners are still installed and
					// the fit is still applied.
					ex.printStackTrace();
				}
				
				// Drag with the left mouse button scrolls the image
				panel.removeMouseMotionListener(p_mouseMotionAdapter);
				panel.removeMouseListener(p_mouseAdapter);
				p_mouseMotionAdapter =
          new MouseMotionAdapter()
          {
              public void mouseDragged(MouseEvent e)
              {
                  if (SwingUtilities.isLeftMouseButton(e))
                  {
                      Point pdrag = e.getPoint();
                      Point save = new Point(scrollpane.getHorizontalScrollBar().getValue(), scrollpane.getVerticalScrollBar().getValue());                       
                      // Moves the scroll bars against the drag. Pressing at x=100 and dragging to
                      // x=90 with the bar at 200 sets it to 210.
                      scrollpane.getHorizontalScrollBar().setValue(save.x - pdrag.x + savedPoint.x);
                      scrollpane.getVerticalScrollBar().setValue(save.y - pdrag.y + savedPoint.y);
                  }
              }
          };
          
          p_mouseAdapter =
  					new MouseAdapter(){ 
  	    				public void mousePressed(MouseEvent e){
	              if (SwingUtilities.isLeftMouseButton(e))
	              {
	                  savedPoint = new Point(e.getPoint());
	                  panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	              }
	          } public void mouseReleased(MouseEvent e){
	              if (SwingUtilities.isLeftMouseButton(e))
	              {
	                  panel.setCursor(Cursor.getDefaultCursor());
	              }
	          } public void mouseClicked(MouseEvent e) {
	        		
	      			Point p = new Point(e.getPoint()); 
	      			SwingUtilities.convertPointToScreen(p, panel);
	      			// Every click records its screen position on the root pane, whichever button
	      			// was used.
	      			topFrame.getXmlPlugin().getRootPane().setLastMouseCoordinates(p);
	      			
	        		// Right click opens the zoom menu
	        		if(SwingUtilities.isRightMouseButton(e)){
	        			
	        			// Stored for resizeImage, which zooms around this point when no item is
	        			// selected.
	        			clickPoint = e.getPoint();
	        			
	        			JPopupMenu pm = new JPopupMenu();
                JMenuItem mi1 = new JMenuItem("25%");
                JMenuItem mi2 = new JMenuItem("50%");
                JMenuItem mi3 = new JMenuItem("75%");
                JMenuItem mi4 = new JMenuItem("100%");
                JMenuItem mi5 = new JMenuItem("125%");
                // resizeImage also accepts 150%, 200% and layout, which this menu doesn't offer.
                JMenuItem mi7 = new JMenuItem("fit");
            
                // A JMenuItem's action command defaults to its label, so the label text is the key
                // that resizeImage matches.
                ActionListener actionListener = new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                  	String ac = e.getActionCommand();
                  	resizeImage(ac);
                  }
                };   
                mi1.addActionListener( actionListener );
                mi2.addActionListener( actionListener );
                mi3.addActionListener( actionListener );
                mi4.addActionListener( actionListener );
                mi5.addActionListener( actionListener );
                mi7.addActionListener( actionListener );
                pm.add(mi1);
                pm.add(mi2);
                pm.add(mi3);
                pm.add(mi4);
                pm.add(mi5);
                pm.add(mi7);
                pm.show(e.getComponent(), e.getX(), e.getY());	        			
	        		}
	      } };
	      
	      panel.addMouseMotionListener(p_mouseMotionAdapter); 
	      panel.addMouseListener(p_mouseAdapter);
				
    	// Each newly loaded image is fitted to the viewport.
    	resizeImage("fit");

			} else if("VISIBLE_STATUS".equals(((Element)childNode).getNodeName())){
				
				String status = ((Element)childNode).getAttribute("status");
				
				// "disabled" disables the pane without hiding it but still fires onHide. "enabled"
				// shows and enables it. "hidden" hides it and leaves the enabled state unchanged.
				if("disabled".equals(status)){
					scrollpane.setEnabled(false);
					if(onHide != null)
						((MaskObject)parent).throwAction(onHide);
				} else if("enabled".equals(status)){
	    		scrollpane.setVisible(true);
					scrollpane.setEnabled(true);
					if(onShow != null)
						((MaskObject)parent).throwAction(onShow);
				} else if("hidden".equals(status)){
					scrollpane.setVisible(false);
					if(onHide != null)
						((MaskObject)parent).throwAction(onHide);
				} 
			}
		}		
	}
	
	/**
	 * If an event element appears more than once, the last one wins. A present element with no
	 * action attribute yields "", not null, so it still counts as set.
	 */
	public void processEvents(Node xmlElement){
		if(	xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList nodes = xmlElement.getChildNodes();

		for(int i = 0; i < nodes.getLength(); i++){
			Node childNode = nodes.item(i);

			if(childNode.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if("ONSHOW".equals(
					((Element)childNode).getNodeName())){				
				onShow  = ((Element)childNode).getAttribute("action");
			} else if("ONHIDE".equals(
					((Element)childNode).getNodeName())){
				onHide = ((Element)childNode).getAttribute("action");
			} else if("ONPOST".equals(
					((Element)childNode).getNodeName())){
				onPost = ((Element)childNode).getAttribute("action");				
			} else if("ONCLICK".equals(
					((Element)childNode).getNodeName())){
				onClick = ((Element)childNode).getAttribute("action");				
			} else if("ONITEMCLICK".equals(
					((Element)childNode).getNodeName())){
				onItem = ((Element)childNode).getAttribute("action");
			}
		}
	}
	
	public void processProperties(Node xmlElement){
		if(	xmlElement.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList nodes = xmlElement.getChildNodes();
		StyleSheet stylesheet;
		for(int i = 0; i < nodes.getLength(); i++){
			Node childNode = nodes.item(i);

			if(childNode.getNodeType() != Node.ELEMENT_NODE)
				continue;

			if("POSITION".equals(
					((Element)childNode).getNodeName())){
				// Coordinates are converted with getInt and used later for the scroll pane's
				// bounds in addChild.
				x = getInt(((Element)childNode).getAttribute("left"));
				y = getInt(((Element)childNode).getAttribute("top"));
			} else if("SIZE".equals(
					((Element)childNode).getNodeName())){
				width = initial_width = getInt(((Element)childNode).getAttribute("width"));
				height = initial_height = getInt(((Element)childNode).getAttribute("height"));
			} else if("CAPTION".equals(
					((Element)childNode).getNodeName())){
				caption = ((Element)childNode).getAttribute("caption");
			} else if("TOOLTIP".equals(
					((Element)childNode).getNodeName())){
				tooltip = ((Element)childNode).getAttribute("text");
			} else if("BACKGROUND".equals(
					((Element)childNode).getNodeName())){
				stylesheet = new StyleSheet();
				// The colour attribute is given as hex digits without '#', which is added here
				// before StyleSheet parses it.
				bgColor = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
			} else if("TEXT".equals(
					((Element)childNode).getNodeName())){
				stylesheet = new StyleSheet();
				textColor = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
			} else if("TAB".equals(
					((Element)childNode).getNodeName())){
				taborder  = getInt(((Element)childNode).getAttribute("order"));
			} else if("SHORTCUT".equals(
					((Element)childNode).getNodeName())){
				shortcutkey = ((Element)childNode).getAttribute("key");
			} else if("BORDER".equals(
					((Element)childNode).getNodeName())){
				border = ((Element)childNode).getAttribute("style");
				// Stored as a string; the border is only acted on when its style is "none".
				line = ((Element)childNode).getAttribute("linesize");
			} else if("TRANSPARENT".equals(
					((Element)childNode).getNodeName())){
				transparent = ((Element)childNode).getAttribute("status");
			} else if("TEXTPOSITION".equals(
					((Element)childNode).getNodeName())){
				textXPos  = getInt(((Element)childNode).getAttribute("x"));
				textYPos  = getInt(((Element)childNode).getAttribute("y"));
				
			} else if("DATA".equals(
					((Element)childNode).getNodeName())){
				
				// Loads the image like IMAGE in processValues, but installs no mouse listeners and
				// applies no fit.
				String location = ((Element)childNode).getAttribute("location");
				String data = ((Element)childNode).getAttribute("url");
				URL url = null;
									
				try {
					if(!"".equals(data)){
						if("uri".equals(location)){
							url = new URL(prepareURL(data));
							if(url != null){
								imageIcon = new ImageIcon(url, url.toString());
								panel.setImage(imageIcon);
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	private void resizeImage(String value){
    
    // Any unrecognised value leaves the factor at 1.0.
    double factor = 1.0;
    
    if("25%".equals(value))
    	factor = 0.25;
    else if("50%".equals(value))
      factor = 0.5;
    else if("75%".equals(value))
    	factor = 0.75;
    else if("100%".equals(value))
    	factor = 1.0;
    else if("125%".equals(value))
    	factor = 1.25;
    else if("150%".equals(value))
    	factor = 1.5;
    else if("200%".equals(value))
    	factor = 2;
    else if("fit".equals(value)){
    	
    	int sp_width = scrollpane.getViewport().getWidth();
    	int sp_height = scrollpane.getViewport().getHeight();
    	
    	// Viewport not laid out yet: use the configured size
    	if(sp_width == 0 && sp_height == 0){
    		sp_width = width; 
    		sp_height = height;
    	}	
    	
      // When the horizontal scroll bar is visible, its height is added back to the usable height.
      int sc = 0;
      if(scrollpane.getHorizontalScrollBar().isVisible()){
      	sc = scrollpane.getHorizontalScrollBar().getHeight();    
    	}        		
    	// All three branches take the smaller ratio. A 400x300 viewport and an 800x400 image give
    	// 0.5 and 0.75, so the factor is 0.5.
    	double f1 = sp_width / (double) panel.imgWidth;
    	double f2 = (sp_height + sc) / (double) panel.imgHeight;
    	if(f1 < 1 && f2 < 1){
    		factor = f1 < f2 ? f1 : f2; 
    	} else if (f1 > 1 && f2 > 1){
    		factor = f1 < f2 ? f1 : f2;
    	} else {
    		factor = f1 < f2 ? f1 : f2;
    	}
    } else if("layout".equals(value)){
    	// Uses the configured size minus a 30-pixel margin, capped at 1 so the image is never
    	// enlarged. A width of 230 and an image width of 400 give 0.5.
    	double f1 = Math.min((width - 30)  / (double) panel.imgWidth , 1);
    	double f2  = Math.min((height - 30) / (double) panel.imgHeight , 1);
    	if(f1 < 1 && f2 < 1){
    		factor = f1 < f2 ? f1 : f2; 
    	} else if (f1 > 1 && f2 > 1){
    		factor = f1 < f2 ? f1 : f2;
    	} else {
    		factor = f1 < f2 ? f1 : f2;
    	}
    }
  
    // The old factor is kept so that clickPoint, taken at the old scale, can be mapped to the new
    // one.
    double previousfactor = lastfactor;
    lastfactor = factor;
    
    Item selectedItem = panel.getSelectedItem();
    
    panel.scale(factor);
    
    // The view recenters only after a right click, with no item selected and an image loaded.
    if(clickPoint != null && selectedItem == null && imageIcon != null){
        
      Dimension dim = scrollpane.getPreferredSize();
    
      int swidth = dim.width;
  		int sheight = dim.height;
    
      int iwidth = (int)(imageIcon.getIconWidth()*factor);
  		int iheight = (int)(imageIcon.getIconHeight()*factor);
  		
      if(iwidth > swidth && previousfactor != factor){
      
      	// A click at x=200 at scale 0.5, zoomed to 1.0, maps to 400. With a 300-wide pane this
      	// then becomes 400-150=250, centring the view on the click.
      	int xp = (int)((clickPoint.getX()/previousfactor)*factor);
      	int yp = (int)((clickPoint.getY()/previousfactor)*factor);		
          
        xp -= swidth/2;
        yp -= sheight/2;
      	
        lastfactor = factor;
          
        // Negative offsets are clamped to 1, then the offsets are pulled back so the view doesn't
        // run past the image's right or bottom edge.
        if(xp < 0)
          xp = 1;
        if(yp < 0)
          yp = 1;
          
        if(iwidth - xp < swidth)
          xp = iwidth - swidth;
        if(iheight - yp < sheight)
          yp = iheight - sheight;      
      
        scrollpane.getViewport().scrollRectToVisible(new Rectangle(xp, yp, swidth, sheight));
        scrollpane.updateUI();
              
      } else {
      	if(iwidth < swidth){
    			lastfactor = factor;
    		}
      }
    } 
  }
	
	private void selectItemOnPanel(Item selectedItem){
		if(selectedItem != null){
						
			// Item coordinates are in unscaled image space. Scaling them and subtracting 125 puts
			// the item about 125 pixels in from the view's top-left. For example, x=400 at 0.5
			// gives 75.
			double new_x = selectedItem.x * lastfactor - 125;
			double new_y = selectedItem.y * lastfactor - 125;						
      
      if(new_x < 1)
        new_x = 1;
      if(new_y < 1)
        new_y = 1;
						
			scrollpane.getHorizontalScrollBar().setValue((int)new_x);
						
			scrollpane.getVerticalScrollBar().setValue((int)new_y);
		}
	}

	/**
	 * Left empty because this component hosts no child display objects.
	 */
	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr){
	}
	
	public String getValue(){
		return value;
	}
		
	public void removeChild(Component comp){
	}
	
	/**
	 * Detaches the scroll pane from the parent, then unhooks the panel's listeners and hands the
	 * scroll pane back through returnJScrollPane. After that the scroll pane field is null, so
	 * addChild must run again before reuse.
	 */
	public void remove(){
		
		parent.removeChild(scrollpane);	
		removeChildren();
		
		panel.removePropertyChangeListener("selectedItem", propertyChangeListener);	
		scrollpane.getViewport().remove(panel);
		panel.removeMouseListener(p_mouseAdapter);
    panel.removeMouseMotionListener(p_mouseMotionAdapter);
    
		returnJScrollPane(scrollpane);
		scrollpane = null;
		p_mouseAdapter = null;
    p_mouseMotionAdapter = null;
	}
	
	/**
	 * Re-running processValues replaces the items and reapplies the selection, image and
	 * visibility from the new VALUE node.
	 */
	public void updateValue(Node values){
		processValues(values);
	}	
	
}
