/*
 * Shows an image inside a scroll pane, with positioned and selectable items and a zoom menu, all
 * configured from XML nodes. addChild reads PROPERTIES and EVENTS into fields, builds the scroll
 * pane and the ManipulatableImage panel, applies colors and size, fills the content through
 * processValues and hands the scroll pane to the parent's drawChild. processValues is also reached
 * later through updateValue; it replaces the items and handles the selection, image, zoom and
 * visibility elements. A "selectedItem" property change on the panel stores the item id in value
 * and throws the onItem action on the parent.
 */
package calvonix.clientside;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class CarElectronicComponentPositionIndicator extends DisplayObject {
	
	JScrollPane scrollpane;
	ImageIcon imageIcon;
	ManipulatableImage panel;
	PropertyChangeListener propertyChangeListener;
	MouseAdapter zoomMouseListener;
	
	/**
	 * Size read from the SIZE property; resize scales from these values rather than from the
	 * current width and height, so repeated calls do not compound.
	 */
	int initial_width;
	int initial_height;

	int min_height;
	int min_width;
	int max_height;
	int max_width;
	/**
	 * Text offset passed to the panel in addChild; it stays at 10,10 unless a TEXTPOSITION
	 * property overrides it.
	 */
	int textXPos = 10;
	int textYPos = 10;
	/**
	 * Action names filled by processEvents and passed to the parent's throwAction; null means no
	 * EVENTS entry set them.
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
	 * Id of the last selected item as a decimal string, returned by getValue; it is empty until
	 * the panel reports a selection.
	 */
	String value = "";

	Color bgColor = null;
	Color textColor = null;

	public CarElectronicComponentPositionIndicator() {
		super(null, null);
	}

	public CarElectronicComponentPositionIndicator(DisplayObject parent,
			MainContainerInterface topFrame) {
		super(parent, topFrame);
	}


	public void addChild(Node xmlElement, Node values) {
		
		// Only element nodes describe a component; text and comment nodes are ignored.
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		// Both views are created before the child loop because a DATA property in
		// processProperties calls panel.setImage; if addChild runs again, the existing views are
		// reused.
		if (scrollpane == null)
			scrollpane = new JScrollPane();		
		if (panel == null) {
			panel = new ManipulatableImage();
		}

		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i); 
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				

				if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
					processProperties(childNode);

					} else if ("EVENTS".equals(((Element) childNode)
							.getNodeName())) {
						processEvents(childNode);
					}
				}
			}

			
		// Applied after the loop so that the values read by processProperties (TEXTPOSITION,
		// BACKGROUND, TEXT and SIZE) reach the panel.
		panel.setTextPosition(textXPos, textYPos);
		panel.setBackgroundColor(bgColor);
	    panel.setBackground(bgColor);
	    panel.setTextColor(textColor);
		panel.setSize(new Dimension(width,height));
		panel.setPreferredSize(new Dimension(width,height));
		
		// Runs after the size is set because the fit zoom used for IMAGE elements divides the
		// current width and height by the image size.
		processValues(values);
		panel.setFillMode("line");
		
		
		
		// In this method, ONCLICK only switches the scroll pane to a hand cursor.
		if (onClick != null) {
				scrollpane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		
		// Only the exact strings yes and none change the opacity and the border; any other value
		// keeps the scroll pane defaults.
		if ("yes".equals(transparent)) {
			scrollpane.setOpaque(false);
		}
		if ("none".equals(border)) {
			scrollpane.setBorder(new EmptyBorder(0,0,0,0));
		}
		// The panel reports a selection as a string id, which is parsed with getInt and stored in
		// value; the onItem action is then thrown on the parent, cast to MaskObject.
		propertyChangeListener = new PropertyChangeListener() {
			

			public void propertyChange (PropertyChangeEvent evt) {
				int id = getInt((String)evt.getNewValue());
				value = ""+id;
				((MaskObject) parent).throwAction(onItem);

			}
		};
		panel.addPropertyChangeListener("selectedItem",propertyChangeListener);
		
		// The scroll pane, not the panel, is registered with the parent at the POSITION and SIZE
		// bounds, and the panel is passed as the tab component.
		scrollpane.getViewport().add(panel);
		parent.drawChild(scrollpane, new ResizableXYConstraints(x, y, width, height),
				panel, -1);
		
	}
	
	/**
	 * Process XML values for component
	 * 
	 * @param values --
	 *            The element from the XML file containing all values for this
	 *            object
	 */
	public void processValues(Node values) {

		// Climbs the parent chain to the nearest MaskObject or MaskControlObject. That object's
		// instanceName, together with this control's instanceName, selects the VALUE node for this
		// component.
		DisplayObject tempparent = parent;
		while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}
		
		Node valueNode;
		valueNode = getNode(values, "VALUE","mask_instance",tempparent.instanceName,"control",instanceName);
		// Without a matching VALUE node nothing changes. With one, all items are cleared first, so
		// each call rebuilds the item list rather than adding to it.
		if (valueNode != null) {
		
			panel.removeAllItems();
			
			// A VALUE node that is not an element leaves the panel empty and skips the final
			// validate.
			if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
				return;
			}
			NodeList nodes = valueNode.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node childNode = nodes.item(i); 
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
		
					// Numeric attributes go through getInt and the tooltip through prepareURL; the
					// panel is repainted after each item is added.
					if ("ITEM".equals(((Element) childNode).getNodeName())) {
						
						String text = ((Element) childNode).getAttribute("text");
						String id = ((Element) childNode).getAttribute("id");
						String color1 = ((Element) childNode).getAttribute("activecolor");
						String color2 = ((Element) childNode).getAttribute("inactivecolor");
						String link = ((Element) childNode).getAttribute("link");
						String tooltip = prepareURL(((Element) childNode).getAttribute("tooltip"));
						String posx = ((Element) childNode).getAttribute("x");
						String posy = ((Element) childNode).getAttribute("y");
						String shape = ((Element) childNode).getAttribute("shape");
						String action = ((Element) childNode).getAttribute("action");
						
						panel.addItem(new Item(text,getInt(id),tooltip,link,getInt(posx),getInt(posy),color1,color2,shape,action));
						panel.repaint();
					}
					else if ("SELECTED_ITEM".equals(((Element) childNode).getNodeName())) {
						
						// Every item with the matching id moves both scroll bars to its
						// coordinates minus 125, so an item at 400,300 gives scroll values of 275
						// and 175. If several items share the id, the last one decides.
						String id = ((Element) childNode).getAttribute("id");
						panel.selectItem(getInt(id));

						for (int j=0;j<panel.items.size();j++) {
							Item item = panel.items.get(j);
							if (item.id == getInt(id)) {
								scrollpane.getHorizontalScrollBar().setValue(item.x-125);
								scrollpane.getVerticalScrollBar().setValue(item.y-125);
							}	
						}
						
					}
					else if ("IMAGE".equals(((Element) childNode).getNodeName())) {
						
						// Only a non-empty url with location uri loads an image; a failure is
						// printed and the remaining steps still run.
						String location = ((Element) childNode).getAttribute("location");
						String data = ((Element) childNode).getAttribute("url");
						
						URL url = null;
						
						try {
							if (!"".equals(data)) {
								if ("uri".equals(location)) {
										url = new URL(prepareURL(data));				
									if (url != null) {
											imageIcon = new ImageIcon(url,url.toString());
											panel.setImage(imageIcon);
										
									}	
									
								} 
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						
						// The previous listener is removed before a new one is added, so that
						// several IMAGE elements still open only one popup per right click.
						if (zoomMouseListener != null) {
							panel.removeMouseListener(zoomMouseListener);
						}
						zoomMouseListener = new MouseAdapter() {
							public void mouseClicked(MouseEvent e) {
								// A fresh popup is built on every right click. The menu labels
								// double as action commands, so resizeImage receives exactly one
								// of 25%, 50%, 75%, 100%, 150%, 200% or fit.
								if (SwingUtilities.isRightMouseButton(e)) {
								     JPopupMenu pm = new JPopupMenu();
								     
								     JMenuItem mi1 = new JMenuItem("25%");
								     JMenuItem mi2 = new JMenuItem("50%");
								     JMenuItem mi3 = new JMenuItem("75%");
								     JMenuItem mi4 = new JMenuItem("100%");
								     JMenuItem mi5 = new JMenuItem("150%");
								     JMenuItem mi6 = new JMenuItem("200%");
								     JMenuItem mi7 = new JMenuItem("fit");
								     
								     final ActionListener actionListener = new ActionListener() {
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
								     mi6.addActionListener(actionListener);
								     mi7.addActionListener(actionListener);
								     
								     pm.add(mi1);
								     pm.add(mi2);
								     pm.add(mi3);
								     pm.add(mi4);
								     pm.add(mi5);
								     pm.add(mi6);
								     pm.add(mi7);
								     
								     pm.show(e.getComponent(),e.getX(), e.getY());
								}
					        }
					};
					panel.addMouseListener(zoomMouseListener);
					// Each IMAGE element ends with a fit, even when no new image was loaded.
					resizeImage("fit");
				}	
					else if ("RESIZE".equals(((Element) childNode).getNodeName())) {
				        
				    	// A size of -1 selects fit. Any other size becomes a percent label, but
				    	// only the labels resizeImage lists change the factor, so 80 gives 80% and
				    	// a scale of 1.
				    	int size = getInt(((Element) childNode).getAttribute("size"));
				    	
				    	if (size == -1) {
				    		resizeImage("fit");
				    	} else {
				    		resizeImage(((size)+"%"));
				    	}
				    }
					else if ("VISIBLE_STATUS".equals(((Element) childNode).getNodeName())) {
				        
				    	String status = ((Element) childNode).getAttribute("status");
				    	
				    	// Disabled keeps the current visibility, hidden keeps the enabled state,
				    	// and enabled restores both. onHide fires for disabled and hidden, and
				    	// onShow for enabled, each only when it is set.
				    	if ("disabled".equals(status)) {
				    		scrollpane.setEnabled(false);
				    		if (onHide != null) {
				    			((MaskObject) parent).throwAction(onHide);
				    		}
				    		
				    	} else if ("enabled".equals(status)) {
				    		scrollpane.setVisible(true);
				    		scrollpane.setEnabled(true);
				    		if (onShow != null) {
				    			((MaskObject) parent).throwAction(onShow);
				    		}
				    	} else if ("hidden".equals(status)) {
				    		scrollpane.setVisible(false);
				    		if (onHide != null) {
				    			((MaskObject) parent).throwAction(onHide);
				    		}
				    	}
				    }
				}
			}
			panel.validate();
		}	
	}



  
	/**
	 * Process events for component
	 * 
	 * @param xmlElement --
	 *            The element from the XML file with events assigned to this
	 *            object
	 */

	public void processEvents(Node xmlElement) {
		// Each recognised event element stores its action attribute. A later element with the same
		// name overwrites an earlier one, and unknown names are ignored.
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
				} else if ("ONCLICK".equals(((Element) childNode)
						.getNodeName())) {
					onClick = ((Element) childNode).getAttribute("action");
				} else if ("ONITEMCLICK".equals(((Element) childNode)
						.getNodeName())) {
					onItem = ((Element) childNode).getAttribute("action");
				}
			}
		}
	}

	/**
	 * Process properties for component
	 * 
	 * @param xmlElement --
	 *            The element from the XML file with properties of this object
	 */

	public void processProperties(Node xmlElement) {
		
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int k = 0; k < nodes.getLength(); k++) {
			Node childNode = nodes.item(k); // <- Knoten
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				
				// POSITION and SIZE write the inherited x, y, width and height fields; SIZE also
				// records the initial size that resize uses.
				if ("POSITION".equals(((Element) childNode).getNodeName())) {
					x = getInt(((Element) childNode).getAttribute("left"));
					y = getInt(((Element) childNode).getAttribute("top"));
				} else if ("SIZE".equals(((Element) childNode).getNodeName())) {
					width = initial_width = getInt(((Element) childNode).getAttribute("width"));
					height = initial_height = getInt(((Element) childNode).getAttribute("height"));
				} else if ("CAPTION".equals(((Element) childNode).getNodeName())) {
					caption = ((Element) childNode).getAttribute("caption");
				} else if ("TOOLTIP".equals(((Element) childNode).getNodeName())) {
					tooltip = ((Element) childNode).getAttribute("text");
				} else if ("BACKGROUND".equals(((Element) childNode).getNodeName())) {
					// A leading # is added so that StyleSheet.stringToColor reads the attribute as
					// hex; for example, ff0000 becomes #ff0000.
					StyleSheet stylesheet = new StyleSheet();
					bgColor = stylesheet.stringToColor("#"+((Element) childNode).getAttribute("color"));
				} else if ("TEXT".equals(((Element) childNode).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					textColor = stylesheet.stringToColor("#"+((Element) childNode).getAttribute("color"));		
				}else if ("TAB".equals(((Element) childNode).getNodeName())) {
					taborder = getInt(((Element) childNode).getAttribute("order"));
				} else if ("SHORTCUT".equals(((Element) childNode).getNodeName())) {
					shortcutkey = ((Element) childNode).getAttribute("key");
				} else if ("BORDER"
						.equals(((Element) childNode).getNodeName())) {
					border = ((Element) childNode).getAttribute("style");
					line = ((Element) childNode).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((Element) childNode)
						.getNodeName())) {
					transparent = ((Element) childNode).getAttribute("status");
				} else if ("TEXTPOSITION".equals(((Element) childNode).getNodeName())) {
					textXPos = getInt(((Element) childNode).getAttribute("x"));
					textYPos = getInt(((Element) childNode).getAttribute("y"));
				} else if ("DATA".equals(((Element) childNode).getNodeName())) {
					
					// Loads the image the same way as the IMAGE value element, but without zoom
					// handling; it relies on addChild having created the panel first.
					String location = ((Element) childNode).getAttribute("location");
					String data = ((Element) childNode).getAttribute("url");
					URL url = null;
					
					try {
						if (!"".equals(data)) {
							if ("uri".equals(location)) {
									url = new URL(prepareURL(data));
								if (url != null) {
										imageIcon = new ImageIcon(url,url.toString());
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
	}

			
	/**
	 * Maps a zoom label to a factor, scales the panel by it and sizes the viewport to the panel's
	 * new size; an unknown label leaves the factor at 1.
	 */
	private void resizeImage(String value) {
		
		double factor = 1;
		
		if ("25%".equals(value)) {
		     factor = 0.25;
	    } else if ("50%".equals(value)) {
	     factor = 0.5;
	    } else if ("75%".equals(value)) {
	     factor = 0.75;
	    } else if ("100%".equals(value)) {
	     factor = 1.0;
	    } else if ("150%".equals(value)) {
	     factor = 1.5;
	    } else if ("200%".equals(value)) {
	     factor = 2.0;
	    } else if ("fit".equals(value)) {
	    	// Compares the component size minus 30 pixels with the image size on each axis. The
	    	// larger ratio is used when both are below 1, and the smaller one otherwise: with
	    	// width 530, height 330 and a 1000 by 500 image, f1 is 0.5 and f2 is 0.6, giving 0.6.
	    	double f1 = ((double)width-30)/panel.imgWidth;
	    	double f2 = ((double)height-30)/panel.imgHeight;
	    	if (f1 < 1 && f2 < 1) {
	    		factor = f1 < f2? f2 : f1;
	    	} else
	    	if (f1 > 1 && f2 > 1) {
	    		factor = f1 < f2? f1 : f2;
	    	} else {
	    		factor = f1 < f2? f1 : f2;
	    	}
	    } else if ("layout".equals(value)) {
	    	// Both ratios are capped at 1, so the image is never enlarged; when one ratio is
	    	// capped, the else branch takes the smaller, so 0.8 and 1 give 0.8.
	    	double f1 = Math.min(((double)width-30)/panel.imgWidth,1);
	    	double f2 = Math.min(((double)height-30)/panel.imgHeight,1);
	    	if (f1 < 1 && f2 < 1) {
	    		factor = f1 < f2? f2 : f1;
	    	} else
	    	if (f1 > 1 && f2 > 1) {
	    		factor = f1 < f2? f1 : f2;
	    	} else {
	    		factor = f1 < f2? f1 : f2;
	    	}
	    }
		panel.scale(factor); 
		scrollpane.getViewport().setViewSize(panel.getSize());
		scrollpane.revalidate();
	}
	/**
	 * Scales the stored SIZE values, so an xFactor of 1.5 on an initial width of 400 gives 600,
	 * then resets the image to 100%.
	 */
	public void resize(double xFactor, double yFactor) {
		width = (int) (initial_width*xFactor);
		height = (int) (initial_height*yFactor);
		resizeImage("100%");
		
	}
	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
	}
	
	public String getValue() {
		return value;
	}

	public void removeChild(Component comp) {
	}
	
	/**
	 * Undoes addChild: detaches the scroll pane, drops the selection listener and nulls both
	 * views. It expects addChild to have run, and expects no later call to touch the views.
	 */
	public void remove() {
		parent.removeChild(scrollpane);
		removeChildren();
		panel.removePropertyChangeListener("selectedItem", propertyChangeListener);
		scrollpane.getViewport().remove(panel);
		scrollpane=null;
		panel=null;
	}
	
	/**
	 * Reapplies a VALUE node through processValues, which clears and rebuilds the items.
	 */
	public void updateValue(Node values) {
		
		processValues(values);
		
	}

}
