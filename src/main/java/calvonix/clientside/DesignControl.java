/*
 * Builds a decorative panel from XML and draws it into its parent. processProperties sets
 * position, size, a solid background, an optional two-colour gradient, transparency and an image
 * loaded from a URL. processEvents stores action names, and only ONENTERKEY is acted on, on mouse
 * press. addChild creates the panel once and reuses it on later calls. On every call it refreshes
 * opacity, background and the mouse listener, runs processValues and hands the panel to the
 * parent. The panel paints the gradient and then the image, scaled to fit and centred.
 * processValues parses OBJECT, FUNCTION and PARAM elements into locals and takes no further
 * action.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

import wow.laf.plaf.WOWUtils;

public class DesignControl extends DisplayObject {

	JPanel panel;
	/**
	 * bg_color is the plain background; bg_color1 and bg_color2 are the gradient ends, which are
	 * painted only when both are set.
	 */
	Color bg_color=null;
	Color bg_color1=null;
	Color bg_color2=null;

	int min_height;
	int min_width;
	int max_height;
	int max_width;

    String onShow=null;
	String onPost=null;
	String onHide=null;
	String onChange=null;
	String onEnterKey=null;

	String transparent=null;

	/**
	 * icon keeps the loaded image at its natural size; scaled_image caches the fitted copy for the
	 * ratio stored in last_ratio.
	 */
	BufferedImage icon = null;
	int icon_width;
	int icon_height;
	Image scaled_image = null;
	/**
	 * Starts at 0, and a ratio of 0 is never cached, so the first non-zero ratio always builds
	 * scaled_image.
	 */
	double last_ratio;

	public DesignControl() {
		super(null,null);
	}
    public void addChild(Node xmlElement, Node values) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("PROPERTIES".equals(((Element)childNode).getNodeName())) {
					processProperties(childNode);
				  } else if ("EVENTS".equals(((Element)childNode).getNodeName())) {
					processEvents(childNode);
				  }
			}
		}

		// The panel is built only on the first call, or again after remove; a repeated addChild
		// reuses it and only updates its settings.
		if (panel==null) {
		  panel = new JPanel() {
			public void paint(Graphics g) {
		        super.paint(g);
				 if ((bg_color1!=null) && (bg_color2!=null)) {
				   // The list holds two floats and three colours in the form WOWUtils.drawGradient
				   // takes; it is painted after super.paint, so it covers whatever super.paint
				   // drew.
				   List gradient_normal = Arrays.asList(new Object[] {
						  new Float(1.2F),
						  new Float(0.8F),
						  new ColorUIResource(bg_color1),
						  new ColorUIResource(bg_color2),
						  new ColorUIResource(bg_color2)
				  });
				  WOWUtils.drawGradient(this, g, gradient_normal, 0, 0, getWidth(), getHeight(), true);
				 }
				 if (icon!=null){
					// the scaled image is only recomputed when the fitting ratio changes
					double w_ratio = (double)getWidth()/icon_width;
					// Example: for a 200 by 100 panel and a 400 by 100 icon, w_ratio is 0.5 and
					// h_ratio is 1.0, so the ratio is 0.5 and the image is scaled to 200 by 50.
					double h_ratio = (double)getHeight()/icon_height;
					double ratio = Math.min(w_ratio, h_ratio);
					if ((ratio!=0) && (last_ratio!=ratio)) {
						scaled_image = icon.getScaledInstance((int)(icon_width*ratio),(int)(icon_height*ratio),Image.SCALE_SMOOTH);
						last_ratio = ratio;
					}

				  if (scaled_image!=null) {
					 // Continuing the example, the image is drawn at (0, 25). The panel is the
					 // ImageObserver, because a SCALE_SMOOTH instance may report its size as -1
					 // until the scaled pixels are ready.
					 g.drawImage(scaled_image, (getWidth()-scaled_image.getWidth(this))/2,
						(getHeight()-scaled_image.getHeight(this))/2,this);
				  }
				}
		    }
		  };
	   }

	   // Only the exact string "yes" makes the panel non-opaque; any other value, or none, keeps
	   // it opaque.
	   if ("yes".equals(transparent)) {
	   	 panel.setOpaque(false);
	   } else {
	    panel.setOpaque(true);
	   }


		panel.setLayout(new BorderLayout());
		panel.setBackground(bg_color);
		// The old listener is removed before the new one is added, so repeated addChild calls do
		// not fire the action more than once per press.
		if (mouseAdapter!=null) {
			panel.removeMouseListener(mouseAdapter);
		}
		mouseAdapter = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The ONENTERKEY action is thrown on a mouse press, and only when the direct
				// parent is a MaskObject.
				if (onEnterKey!=null){
					if (parent instanceof MaskObject) {
						((MaskObject)parent).throwAction(onEnterKey);
					}
				}
			}
		};
		panel.addMouseListener(mouseAdapter);

		processValues(values);
		// Values are processed before the panel is handed to the parent; the tab argument is -1.
		parent.drawChild(panel,new ResizableXYConstraints(x,y,width,height),panel,-1);
  }

  public void processValues(Node values) {
	DisplayObject tempparent=parent;
	while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
		tempparent=tempparent.parent;
	}
	// The nearest mask or mask control ancestor's instanceName, together with this control's
	// instanceName, selects the VALUE node.
	Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName,"control",instanceName);
	if (valueNode == null) return;
	if (valueNode.getNodeType() != Node.ELEMENT_NODE) return;
	NodeList nodes = valueNode.getChildNodes();
	for(int i=0;i<nodes.getLength();i++) {
		Node childNode = nodes.item(i);
		if (childNode.getNodeType() == Node.ELEMENT_NODE) {

			if ("OBJECT".equals(((Element)childNode).getNodeName())) {
				String object_name = ((Element)childNode).getAttribute("name");
				String function_name="";

				// function_params is replaced for each FUNCTION, so when an OBJECT holds several
				// of them only the last name and parameters remain.
				Hashtable function_params = null;
			NodeList objectNodes = childNode.getChildNodes();
			for(int j=0;j<objectNodes.getLength();j++) {
				Node objectNode = objectNodes.item(j);
				if (objectNode.getNodeType() == Node.ELEMENT_NODE) {
					if ("FUNCTION".equals(((Element)objectNode).getNodeName())) {
						function_name = ((Element)objectNode).getAttribute("name");
						function_params = new Hashtable();
						NodeList functionNodes = objectNode.getChildNodes();
						for(int k=0;k<functionNodes.getLength();k++) {
							Node functionNode = functionNodes.item(k);
							if (functionNode.getNodeType() == Node.ELEMENT_NODE) {
                                if ("PARAM".equals(((Element)functionNode).getNodeName())) {
                                	String param_name = ((Element)functionNode).getAttribute("name");
                                    String param_value = ((Element)functionNode).getAttribute("value");
                                    // Hashtable.put replaces the value, so with duplicate PARAM
                                    // names the last one wins.
                                    function_params.put(param_name, param_value);
								}
							}
						}
					}
				}
			}
                String f_name = function_name;
                String o_name = object_name;
                Hashtable f_params = function_params;

			try {
				if ("UTIL".equals(o_name)) {
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		  }
		}
	}

  }

  public void drawChild(Component comp, Object constr, Component c,int a) {
  }

  public void removeChild(Component comp) {
  }

  /**
   * Detaches the panel and the children and clears the field, so the next addChild builds a new
   * panel.
   */
  public void remove() {
    parent.removeChild(panel);
    removeChildren();
    panel=null;
  }
  private String value="";
  public String getValue() {
    return value;
  }

  public void updateValue(Node values) {
    processValues(values);
  }


private MouseAdapter mouseAdapter;

public void processEvents(Node xmlElement) {
	if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
	NodeList nodes = xmlElement.getChildNodes();
	for(int i=0;i<nodes.getLength();i++) {
	    Node childNode = nodes.item(i);
	    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
			if ("ONCHANGE".equals(((Element)childNode).getNodeName())) {
		        onChange = ((Element)childNode).getAttribute("action");
            } else if ("ONPOST".equals(((Element)childNode).getNodeName())) {
		        onPost = ((Element)childNode).getAttribute("action");
            } else if ("ONHIDE".equals(((Element)childNode).getNodeName())) {
		        onHide = ((Element)childNode).getAttribute("action");
			} else if ("ONSHOW".equals(((Element)childNode).getNodeName())) {
			    onShow = ((Element)childNode).getAttribute("action");
			} else if ("ONENTERKEY".equals(((Element)childNode).getNodeName())) {
				onEnterKey = ((Element)childNode).getAttribute("action");
			}
		}
	}
}


public void processProperties(Node xmlElement) {
	if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
	NodeList nodes = xmlElement.getChildNodes();
	for(int i=0;i<nodes.getLength();i++) {
		Node childNode = nodes.item(i);
		if (childNode.getNodeType() == Node.ELEMENT_NODE) {
			if ("POSITION".equals(((Element)childNode).getNodeName())) {
				x = getInt(((Element)childNode).getAttribute("left"));
				y = getInt(((Element)childNode).getAttribute("top"));
			} else if ("SIZE".equals(((Element)childNode).getNodeName())) {
				width = getInt(((Element)childNode).getAttribute("width"));
				height = getInt(((Element)childNode).getAttribute("height"));
			} else if ("BACKGROUND".equals(((Element)childNode).getNodeName())) {
				StyleSheet stylesheet = new StyleSheet();
				// The colour attribute is given without '#'; StyleSheet.stringToColor parses the
				// prefixed hex form, for example "FF0000" gives red.
				bg_color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
			}else if ("GRADIENT".equals(((Element)childNode).getNodeName())) {
				StyleSheet stylesheet = new StyleSheet();
				bg_color1 = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color1"));
				bg_color2 = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color2"));
			} else if ("TRANSPARENT".equals(((Element)childNode).getNodeName())) {
				transparent = ((Element)childNode).getAttribute("status");
			}
			else if ("IMAGE".equals(((Element)childNode).getNodeName())) {
				// If ImageIO.read returns null for an unreadable format, icon.getWidth throws.
				// That exception is caught and printed, icon stays null, and no image is painted.
				String url_str = ((Element)childNode).getAttribute("url");
				URL url = null;
				try {
					url = new URL(prepareURL(url_str));
					icon = ImageIO.read(url);
					icon_width = icon.getWidth();
					icon_height = icon.getHeight();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
}
