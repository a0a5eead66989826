/*
 * Shows an image in a scrolling, zoomable view with positioned items drawn over it, built and
 * refreshed from XML. addChild reads PROPERTIES and EVENTS into fields, applies them to the image
 * panel, then passes the values document to processValues, which clears and adds items, selects
 * one, loads the image and sets visibility. Zoom requests from the button strip, the right-click
 * menu and image loading all go through resizeImage. It shares lastfactor and clickPoint with
 * selectItemOnPanel and the mouse handlers, so scroll positions can be mapped between zoom levels.
 * Selecting an item updates value and fires the onItem action on the parent mask.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;
import valsaza.displayplugin.ResizableXYLayout;

public class WiringDiagramComponentPositionIndicator extends DisplayObject {

	JScrollPane scrollpane;
	ImageIcon imageIcon = null;
	ManipulatableImage panel = null;
	JPanel mpanel;
	JDialog imgModal;
	JScrollPane scrollDialog;

	PropertyChangeListener propertyChangeListener;
	MouseMotionAdapter p_mouseMotionAdapter;
	MouseAdapter p_mouseAdapter;
	int initial_width;
	int initial_height;
	int min_height;
	int min_width;
	int max_height;
	int max_width;
	int textXPos = 10;
	int textYPos = 10;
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
	String value = "";
	Color bgColor = null;
	Color textColor = null;
	/**
	 * Panel-coordinate point where the last left-button press happened; the drag handler measures
	 * scroll movement from it.
	 */
	Point savedPoint;
	Point savedPointDialog;
	/**
	 * Panel-coordinate point of the last right click. resizeImage zooms around it when no item is
	 * selected.
	 */
	Point clickPoint;
	/**
	 * Zoom factor currently applied to the panel. It converts click and item coordinates between
	 * zoom levels.
	 */
	double lastfactor = 1.0;
	boolean mouseDoubleClick = false;

	public WiringDiagramComponentPositionIndicator() {
		super(null,null);
	}

	public WiringDiagramComponentPositionIndicator(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent,topFrame);
	}

	/**
	 * Builds the control once the parent delivers its XML element. The panel must exist before the
	 * loop, because a DATA property calls panel.setImage while properties are read. Values are
	 * processed only after the size is set, because an IMAGE value triggers a "fit" zoom that
	 * falls back to width and height while the viewport is still 0x0.
	 */
	public void addChild(org.w3c.dom.Node xmlElement, org.w3c.dom.Node values){
		// If it is no start tag, return.
		if (xmlElement.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
			return;
		}

		// init panel
		if (scrollpane == null) scrollpane = getJScrollPane();
		if (panel == null) panel = new ManipulatableImage();
		// Loop through all the xmlElement's children.
		org.w3c.dom.NodeList nodes = xmlElement.getChildNodes();
		for (int i=0; i < nodes.getLength(); i++) {
			org.w3c.dom.Node childNode = nodes.item(i);
			if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				if ("PROPERTIES".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					processProperties(childNode);
				} else if ("EVENTS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					processEvents(childNode);
				}
			}
		}

		// Applies the properties just parsed. Properties that were absent keep their field
		// defaults, so bgColor and textColor may be null here.
		panel.setTextPosition(textXPos, textYPos);
		panel.setBackgroundColor(bgColor);
		panel.setBackground(bgColor);
		panel.setTextColor(textColor);
		panel.setSize(new Dimension(width,height));
		panel.setPreferredSize(new Dimension(width,height));

		// Values are applied after the panel has its size and colours, so loaded items and images
		// land on a configured panel.
		processValues(values);

		if(onClick != null){
			scrollpane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if("yes".equals(transparent)){
			scrollpane.setOpaque(false);
		}
		if("none".equals(border)){
			scrollpane.setBorder(new EmptyBorder(0, 0, 0, 0));
		} 

		panel.setFillMode("line");

		// Removes the listener from an earlier call, so calling addChild again does not fire
		// onItem twice for one selection.
		if (propertyChangeListener != null) panel.removePropertyChangeListener("selectedItem", propertyChangeListener);
		propertyChangeListener = new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				// value keeps the new selection for getValue; throwAction then needs parent to be
				// a MaskObject.
				value = (String)evt.getNewValue();

				//component event
				((MaskObject)parent).throwAction(onItem);
			}
		};
		panel.addPropertyChangeListener("selectedItem", propertyChangeListener);

		JPanel zoom_panel = new JPanel();
		zoom_panel.setBounds(0,0,420,30);
		zoom_panel.setLayout(new ResizableXYLayout());
		zoom_panel.setBackground(bgColor);
		JButton btn125 = new JButton("125%");
		JButton btn100 = new JButton("100%");
		JButton btn075 = new JButton("75%");
		JButton btn050 = new JButton("50%");
		JButton btn025 = new JButton("25%");
		JButton btnfit = new JButton("fit");
		// Listens for mouse clicks, not button actions, and uses the button's own text as the zoom
		// key, so each label must match a case in resizeImage.
		MouseAdapter btn_click = new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				JButton btn = (JButton)e.getSource();
				resizeImage(btn.getText());
			}
		};
		btn125.addMouseListener(btn_click);
		btn125.setBorder(new javax.swing.border.EtchedBorder());
		btn125.setOpaque(false);
		btn100.addMouseListener(btn_click);
		btn100.setBorder(new javax.swing.border.EtchedBorder());
		btn100.setOpaque(false);
		btn075.addMouseListener(btn_click);
		btn075.setBorder(new javax.swing.border.EtchedBorder());
		btn075.setOpaque(false);
		btn100.addMouseListener(btn_click);
		btn100.setBorder(new javax.swing.border.EtchedBorder());
		btn100.setOpaque(false);
		btn050.addMouseListener(btn_click);
		btn050.setBorder(new javax.swing.border.EtchedBorder());
		btn050.setOpaque(false);
		btn025.addMouseListener(btn_click);
		btn025.setBorder(new javax.swing.border.EtchedBorder());
		btn025.setOpaque(false);
		btnfit.addMouseListener(btn_click);
		btnfit.setBorder(new javax.swing.border.EtchedBorder());
		btnfit.setOpaque(false);
		// Buttons sit 60 px apart starting at x=60, each 60x30, in the 420x30 strip.
		zoom_panel.add(btn125,new ResizableXYConstraints(60,0,60,30));
		zoom_panel.add(btn100,new ResizableXYConstraints(120,0,60,30));
		zoom_panel.add(btn075,new ResizableXYConstraints(180,0,60,30));
		zoom_panel.add(btn050,new ResizableXYConstraints(240,0,60,30));
		zoom_panel.add(btn025,new ResizableXYConstraints(300,0,60,30));
		zoom_panel.add(btnfit,new ResizableXYConstraints(360,0,60,30));
		if (mpanel == null) mpanel = getJPanel();
		mpanel.setLayout(new BorderLayout());
		// The strip goes above the scroll pane, and the whole wrapper panel is drawn by the parent
		// at this control's position and size.
		scrollpane.getViewport().add(panel);
		mpanel.add(zoom_panel,BorderLayout.NORTH);
		mpanel.add(scrollpane,BorderLayout.CENTER);
		parent.drawChild(mpanel, new ResizableXYConstraints(x, y, width, height), panel, -1);
	}

	/**
	 * Handles the VALUE element addressed to this control. It is called from addChild and again
	 * from updateValue whenever fresh values arrive.
	 */
	public void processValues(org.w3c.dom.Node values) {
		// find my VALUE Element
		DisplayObject tempparent = parent;
		// Walks up the parent chain to the nearest mask or mask control, whose instanceName keys
		// the VALUE lookup. The walk relies on such an ancestor existing.
		while(!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)){
			tempparent = tempparent.parent;
		}
		org.w3c.dom.Node valueNode = this.getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
		if(valueNode != null){
			
			// A missing VALUE node, or a non-element node, leaves the panel unchanged.
			if (valueNode.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
				return;
			}

			org.w3c.dom.NodeList nodes = valueNode.getChildNodes();
			for (int i=0; i < nodes.getLength(); i++) {
				org.w3c.dom.Node childNode = nodes.item(i);
				if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					// Children are applied in document order, so a CLEAR_ITEMS placed after ITEM
					// entries would discard them.
					if ("CLEAR_ITEMS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
						panel.clearItems();
					} else if ("ITEM".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
						String text = ((org.w3c.dom.Element)childNode).getAttribute("text");
						String id = ((org.w3c.dom.Element)childNode).getAttribute("id");
						String color1 = ((org.w3c.dom.Element)childNode).getAttribute("activecolor");
						String color2 = ((org.w3c.dom.Element)childNode).getAttribute("inactivecolor");
						String link = ((org.w3c.dom.Element)childNode).getAttribute("link");
						// DOM getAttribute returns an empty string for a missing attribute, so
						// absent fields reach Item as "" rather than null.
						String tooltip = ((org.w3c.dom.Element)childNode).getAttribute("tooltip");
						String posx = ((org.w3c.dom.Element)childNode).getAttribute("x");
						String posy = ((org.w3c.dom.Element)childNode).getAttribute("y");
						String shape = ((org.w3c.dom.Element)childNode).getAttribute("shape");
						String action = ((org.w3c.dom.Element)childNode).getAttribute("action");
						boolean fillShape = getBool(((org.w3c.dom.Element)childNode).getAttribute("fill_shape"));
						panel.addItem(new Item(text, getInt(id), tooltip, link, getInt(posx), getInt(posy), color1, color2, shape, action, fillShape));
					} else if ("SELECTED_ITEM".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
						String id = ((org.w3c.dom.Element)childNode).getAttribute("id");
						// The selection is applied to the panel first. Then the scroll bars are
						// moved so the selected item comes into view at the current zoom.
						panel.selectItem(getInt(id));
						selectItemOnPanel(panel.getSelectedItem());
					} else if ("IMAGE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
						String location = ((org.w3c.dom.Element)childNode).getAttribute("location");
						String data = ((org.w3c.dom.Element)childNode).getAttribute("url");
						java.net.URL url = null;
						try{
							// Only a non-empty url with location "uri" is loaded. Any failure is
							// printed, and the listener setup and fit zoom below still run.
							if(!"".equals(data) && "uri".equals(location)){
								url = new java.net.URL(prepareURL(data));
								panel.setImage(url);
							} 
						} catch(java.lang.Exception ex){
							ex.printStackTrace();
						}
						// Old handlers are removed first, so a repeated IMAGE element does not
						// stack drag and click handlers.
						if (p_mouseMotionAdapter != null) panel.removeMouseMotionListener(p_mouseMotionAdapter);
						if (p_mouseAdapter != null) panel.removeMouseListener(p_mouseAdapter);
						p_mouseMotionAdapter = new MouseMotionAdapter(){
							public void mouseDragged(MouseEvent e) {
								if(SwingUtilities.isLeftMouseButton(e)){
									Point pdrag = e.getPoint();
									// Shifts both scroll bars by the distance the pointer moved
									// since the press. Example: pressed at x=100, dragged to x=80,
									// with the scroll bar at 50 gives 50-80+100 = 70.
									Point save = new Point(scrollpane.getHorizontalScrollBar().getValue(),scrollpane.getVerticalScrollBar().getValue());
									scrollpane.getHorizontalScrollBar().setValue(save.x - pdrag.x + savedPoint.x);
									scrollpane.getVerticalScrollBar().setValue(save.y - pdrag.y + savedPoint.y);
								}
							}
						};
						p_mouseAdapter = new MouseAdapter(){
							public void mousePressed(MouseEvent e) {
								if(SwingUtilities.isLeftMouseButton(e)){
									savedPoint = new Point(e.getPoint());
									panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
								}
							}
							public void mouseReleased(MouseEvent e) {
								if(SwingUtilities.isLeftMouseButton(e)){
									panel.setCursor(Cursor.getDefaultCursor());
								}
							}
							public void mouseClicked(MouseEvent e) {
								// Every click records its screen position on the root pane. The
								// popup is shown only for the right button.
								Point p = new Point(e.getPoint());
								SwingUtilities.convertPointToScreen(p,panel);
								topFrame.getXmlPlugin().getRootPane().setLastMouseCoordinates(p);
								if(SwingUtilities.isRightMouseButton(e)){
									// clickPoint is kept in panel coordinates at the current zoom.
									// resizeImage divides it by the old factor to find the same
									// spot at the new zoom.
									clickPoint = e.getPoint();
									JPopupMenu pm = new JPopupMenu();
									JMenuItem mi1 = new JMenuItem("25%");
									JMenuItem mi2 = new JMenuItem("50%");
									JMenuItem mi3 = new JMenuItem("75%");
									JMenuItem mi4 = new JMenuItem("100%");
									JMenuItem mi5 = new JMenuItem("125%");
									JMenuItem mi7 = new JMenuItem("fit");
									// A JMenuItem's action command defaults to its text, so each
									// label doubles as the resizeImage key.
									ActionListener actionListener = new ActionListener() {
										public void actionPerformed(ActionEvent e) {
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
									pm.show(e.getComponent(), e.getX(), e.getY());
								
								}
							}
						};
						panel.addMouseMotionListener(p_mouseMotionAdapter);
						panel.addMouseListener(p_mouseAdapter);
						// Each image load ends with a fit-to-view zoom, which also sets
						// lastfactor.
						resizeImage("fit");
					} else if ("VISIBLE_STATUS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
						String status = ((org.w3c.dom.Element)childNode).getAttribute("status");
						// "disabled" leaves the control visible but fires onHide; "enabled" both
						// shows and enables it. Any other status is ignored.
						if("disabled".equals(status)){
							scrollpane.setEnabled(false);
							if(onHide != null) ((MaskObject)parent).throwAction(onHide);
						} else if("enabled".equals(status)){
							scrollpane.setVisible(true);
							scrollpane.setEnabled(true);
							if(onShow != null) ((MaskObject)parent).throwAction(onShow);
						} else if("hidden".equals(status)){
							scrollpane.setVisible(false);
							if(onHide != null) ((MaskObject)parent).throwAction(onHide);
						}
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Stores the action name of each known event. A repeated event element overwrites the earlier
	 * one, and unknown elements are skipped.
	 */
	public void processEvents(org.w3c.dom.Node xmlElement){
		// If it is no start tag, return.
		if (xmlElement.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
			return;
		}

		// Loop through all the xmlElement's children.
		org.w3c.dom.NodeList nodes = xmlElement.getChildNodes();
		for (int i=0; i < nodes.getLength(); i++) {
			org.w3c.dom.Node childNode = nodes.item(i);
			if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				if ("ONSHOW".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					onShow = ((org.w3c.dom.Element)childNode).getAttribute("action");
				} else if ("ONHIDE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					onHide = ((org.w3c.dom.Element)childNode).getAttribute("action");
				} else if ("ONPOST".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					onPost = ((org.w3c.dom.Element)childNode).getAttribute("action");
				} else if ("ONCLICK".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					onClick = ((org.w3c.dom.Element)childNode).getAttribute("action");
				} else if ("ONITEMCLICK".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					onItem = ((org.w3c.dom.Element)childNode).getAttribute("action");
				}
			}
		}
	}

	/**
	 * Copies layout and appearance settings into fields. addChild applies them after this returns.
	 */
	public void processProperties(org.w3c.dom.Node xmlElement){
		// If it is no start tag, return.
		if (xmlElement.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
			return;
		}

		// Loop through all the xmlElement's children.
		org.w3c.dom.NodeList nodes = xmlElement.getChildNodes();
		for (int i=0; i < nodes.getLength(); i++) {
			org.w3c.dom.Node childNode = nodes.item(i);
			if (childNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
				if ("POSITION".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					x = getInt(((org.w3c.dom.Element)childNode).getAttribute("left"));
					y = getInt(((org.w3c.dom.Element)childNode).getAttribute("top"));
				} else if ("SIZE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					// SIZE sets both the current and the initial size. The "fit" and "layout"
					// zooms later read width and height.
					width = initial_width = getInt(((org.w3c.dom.Element)childNode).getAttribute("width"));
					height = initial_height = getInt(((org.w3c.dom.Element)childNode).getAttribute("height"));
				} else if ("CAPTION".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					caption = ((org.w3c.dom.Element)childNode).getAttribute("caption");
				} else if ("TOOLTIP".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					tooltip = ((org.w3c.dom.Element)childNode).getAttribute("text");
				} else if ("BACKGROUND".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
					// The attribute holds the colour without a leading '#', which is prefixed here
					// before StyleSheet parses it.
					bgColor = stylesheet.stringToColor("#"+((org.w3c.dom.Element)childNode).getAttribute("color"));
				} else if ("TEXT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
					textColor = stylesheet.stringToColor("#"+((org.w3c.dom.Element)childNode).getAttribute("color"));
				} else if ("TAB".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					taborder = getInt(((org.w3c.dom.Element)childNode).getAttribute("order"));
				} else if ("SHORTCUT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					shortcutkey = ((org.w3c.dom.Element)childNode).getAttribute("key");
				} else if ("BORDER".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					border = ((org.w3c.dom.Element)childNode).getAttribute("style");
					line = ((org.w3c.dom.Element)childNode).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					transparent = ((org.w3c.dom.Element)childNode).getAttribute("status");
				} else if ("TEXTPOSITION".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					textXPos = getInt(((org.w3c.dom.Element)childNode).getAttribute("x"));
					textYPos = getInt(((org.w3c.dom.Element)childNode).getAttribute("y"));
				} else if("DATA".equals(((org.w3c.dom.Element)childNode).getNodeName())){
					String location = ((org.w3c.dom.Element)childNode).getAttribute("location");
					String data = ((org.w3c.dom.Element)childNode).getAttribute("url");
					java.net.URL url = null;
					try{
						// Same loading rule as the IMAGE value: only a non-empty url with location
						// "uri" is loaded.
						if(!"".equals(data) && "uri".equals(location)){
							url = new java.net.URL(prepareURL(data));
							panel.setImage(url);
						} 
					} catch(java.lang.Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Turns a zoom key into a scale factor and applies it to the panel. Any key not matched below
	 * leaves the factor at 1.0.
	 */
	private void resizeImage(String value){
		double factor = 1.0;
		if("25%".equals(value)){
			factor = 0.25;
		} else if("50%".equals(value)){
			factor = 0.5;
		} else if("75%".equals(value)){
			factor = 0.75;
		} else if("100%".equals(value)){
			factor = 1.0;
		} else if("125%".equals(value)){
			factor = 1.25;
		} else if("150%".equals(value)){
			factor = 1.5;
		} else if("200%".equals(value)){
			factor = 2.0;
		} else if("fit".equals(value)){
			// "fit" takes the smaller of the width and height ratios, so the whole image fits the
			// viewport. Example: a 400x300 viewport, no horizontal bar and an 800x1200 image give
			// f1=0.5 and f2=0.25, so the factor is 0.25.
			int sp_width = scrollpane.getViewport().getWidth();
			int sp_height = scrollpane.getViewport().getHeight();
			// Before layout, the viewport reports 0x0, so the control's configured size is used
			// instead.
			if(sp_width == 0 && sp_height == 0){
				sp_width = width;
				sp_height = height;
			}
			int sc = 0;
			if(scrollpane.getHorizontalScrollBar().isVisible()) sc = scrollpane.getHorizontalScrollBar().getHeight();
			double f1 = sp_width / (double)panel.imgWidth;
			double f2 = (sp_height + sc) / (double)panel.imgHeight;
			if(f1 < 1 && f2 < 1){
				factor = (f1 < f2) ? f1 : f2;
			} else if(f1 > 1 && f2 > 1){
				factor = (f1 < f2) ? f1 : f2;
			} else {
				factor = (f1 < f2) ? f1 : f2;
			}
		} else if("layout".equals(value)){
			// "layout" keeps 30 px of margin and never enlarges the image. Example: width 330 and
			// image width 600 give min(0.5,1)=0.5.
			double f1 = Math.min(((width-30) / (double)panel.imgWidth), 1);
			double f2 = Math.min(((height-30) / (double)panel.imgHeight), 1);
			if(f1 < 1 && f2 < 1){
				factor = (f1 < f2) ? f1 : f2;
			} else if(f1 > 1 && f2 > 1){
				factor = (f1 < f2) ? f1 : f2;
			} else {
				factor = (f1 < f2) ? f1 : f2;
			}
		}
		// The previous factor is needed below to map clickPoint, which was taken at the old zoom,
		// onto the new one.
		double previousfactor = lastfactor;
		lastfactor = factor;
		Item selectedItem = panel.getSelectedItem();
		panel.scale(factor);
		// Recentering on the click applies only when there was a right click and no item is
		// selected, and the scaled image is wider than the scroll pane.
		if (clickPoint != null && selectedItem == null) {
			Dimension dim = scrollpane.getPreferredSize();
			int swidth = dim.width;
			int sheight = dim.height;
			int iwidth = (int) (panel.imgWidth * factor);
			int iheight = (int) (panel.imgHeight * factor);
			if (iwidth > swidth && previousfactor != factor) {
				// Scales the click point to the new zoom and centres the view on it. Example: a
				// click at (400,300) at 1.0, a new factor of 0.5 and a 200x150 pane give (100,75).
				int xp = (int) (clickPoint.getX() / previousfactor * factor) - swidth / 2;
				int yp = (int) (clickPoint.getY() / previousfactor * factor) - sheight / 2;
				lastfactor = factor;
				// Clamps the target so it starts inside the image and its right and bottom edges
				// do not run past the scaled image.
				if (xp < 0)
					xp = 1;
				if (yp < 0)
					yp = 1;
				if (iwidth - xp < swidth)
					xp = iwidth - swidth;
				if (iheight - yp < sheight)
					yp = iheight - sheight;
				scrollpane.getViewport().scrollRectToVisible(new Rectangle(xp, yp, swidth, sheight));
				scrollpane.updateUI();
			} else if (iwidth < swidth) {
				lastfactor = factor;
			}
		}
	}

	/**
	 * Scrolls so the selected item, scaled by lastfactor, sits about 125 px from the viewport's
	 * top-left corner. Example: an item at x=500 at zoom 0.5 gives a scroll value of 125. Results
	 * below 1 are clamped to 1, and a null item leaves the scroll bars unchanged.
	 */
	private void selectItemOnPanel(Item selectedItem) {
		if (selectedItem != null) {
			double new_x = selectedItem.x * lastfactor - 125;
			double new_y = selectedItem.y * lastfactor - 125;
			if (new_x < 1)
				new_x = 1;
			if (new_y < 1)
				new_y = 1;
			scrollpane.getHorizontalScrollBar().setValue((int) new_x);
			scrollpane.getVerticalScrollBar().setValue((int) new_y);
		}
	}

	public void drawChild(Component comp, Object constr, Component c, int index) { }

	/**
	 * Returns the last selection reported by the panel, or "" before any selection.
	 */
	public String getValue(){
		return value;
	}

	public void removeChild(Component comp){
	}

	/**
	 * Detaches the wrapper from the parent and unhooks every listener this control added. It then
	 * hands the scroll pane back through returnJScrollPane and clears its reference.
	 */
	public void remove(){
		parent.removeChild(mpanel);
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
	 * Applies refreshed values using the same rules as processValues.
	 */
	public void updateValue(org.w3c.dom.Node values){
		processValues(values);
	}


}
