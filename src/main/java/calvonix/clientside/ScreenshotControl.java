/*
 * Builds a screenshot display control from an XML description and places it in its parent
 * container. addChild takes a JPanel from getJPanel (or keeps the existing one) and puts a new
 * ScreenshotPanel in its center. It then reads the PROPERTIES and EVENTS children into fields,
 * applies size, colour and the first VALUE node, and hands the panel to the parent with its
 * position constraints. processValues is also the path for later updates through updateValue: it
 * loads images, switches visibility and fires the stored show or hide actions. A SAVE_COMPONENT
 * property schedules a click hook on a sibling control that calls saveToMetaInfo on the screenshot
 * panel.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import paint.ScreenshotPanel;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class ScreenshotControl extends DisplayObject {

	JPanel panel;
	ScreenshotPanel screenshot_panel;
	
	int min_height,min_width,max_height,max_width;
	int textXPos=10,textYPos=10;
	String onShow=null;  
    String onHide=null;
    String onPost=null;
    String onClick=null;
    String onItem=null;
    String tooltip=null;
    String shortcutkey=null;
    int taborder=0;
    String border=null;
    String transparent=null;
    /**
     * Filled from the BORDER element's linesize attribute; it keeps "0" when no BORDER element is
     * given.
     */
    String line="0";
    /**
     * getValue returns this; nothing in this class assigns it, so it stays the empty string.
     */
    String value="";
    
	Color bgColor=null;
	Color textColor=null;
	Point savedPoint,savedPointDialog,clickPoint;
	double lastfactor=1.0;
	boolean mouseDoubleClick=false;
	String saveComponent;
	
	/**
	 * The panel is detached from the parent and emptied before it goes back through returnJPanel;
	 * after the fields are nulled, updateValue can no longer be used on this instance.
	 */
	public void remove() {
		parent.removeChild(panel);
		panel.removeAll();
		returnJPanel(panel);
	   
		screenshot_panel   = null;
		panel       = null;
		removeChildren();
		
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Requires a prior addChild, because processValues writes through screenshot_panel and panel.
	 */
	public void updateValue(Node values) {
		processValues(values);
	}

	/**
	 * With this constructor parent is null, and both addChild and processValues read through
	 * parent.
	 */
	public ScreenshotControl() {
		super(null,null);
	}

	public ScreenshotControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}
	
	/**
	 * The control hosts no child components of its own, so draw requests are ignored.
	 */
	@Override
	public void drawChild(Component comp, Object constr, final Component tabComponent,final int tabNr){
	  
	}
	
	public void addChild(Node xmlElement, Node values) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
		    return;
		}
		/*
	  	 * Create Panel
	  	 */
		if(panel==null) {
			panel=getJPanel();
		}
		
 		// A new ScreenshotPanel is made on every addChild call, and the field always points at the
 		// latest one, which processValues and the save hook use.
 		screenshot_panel = new ScreenshotPanel();
 		panel.setLayout(new BorderLayout());
 		panel.add(screenshot_panel,BorderLayout.CENTER);

		/*
		 * Parse SubNodes
		 */
		NodeList nodes=xmlElement.getChildNodes();
		Node n;
		// Only element children named PROPERTIES or EVENTS are read; if either appears twice, the
		// later one overwrites fields set by the earlier.
		for(int i=0;i<nodes.getLength();i++) {
			n=nodes.item(i);
	  	    if(n.getNodeType() != Node.ELEMENT_NODE) continue;
	    	if("PROPERTIES".equals(((Element) n).getNodeName())) {
	    		// PROPERTIES
	    		processProperties(n);
			}if("EVENTS".equals(((Element) n).getNodeName())) {
	    		// EVENTS
	    		processEvents(n);
			}
		}	
		
	    // This runs after the property pass so SIZE and BACKGROUND values take effect; without
	    // them the inherited width and height stand and bgColor stays null.
	    panel.setBackground(bgColor);
	    panel.setSize(new Dimension(width,height));
	    panel.setPreferredSize(new Dimension(width,height));
	    
	    /*
		 * Parse Values
		 */
		processValues(values);
	    		
	    /*
	     * Adjust settings
	     */
		if("yes".equals(transparent)) {
	    	// Only the exact string "yes" makes the panel non-opaque.
	    	panel.setOpaque(false);
	    }
		// Only style "none" replaces the border; any other style leaves the panel's current
		// border.
		if("none".equals(border)) {
			panel.setBorder(new EmptyBorder(0,0,0,0));
		}
	    	    
	    /*
		 * Add component
		 */
		parent.drawChild(panel,new ResizableXYConstraints(x,y,width,height),panel,-1);
	}
	
	/**
	 * The loop climbs until it finds a MaskObject or MaskControlObject and has no other stop, so
	 * such an ancestor must exist; its instanceName and this control's instanceName are passed to
	 * getNode to pick the VALUE node.
	 */
	public void processValues(Node values) {
		DisplayObject tempparent=parent;
		while(!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent=tempparent.parent;
		};
		
		Node n=getNode(values,"VALUE","mask_instance",tempparent.instanceName,"control",instanceName);
		// With no matching VALUE node the control is left as it was.
		if(n==null) return;
		if(n.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes=n.getChildNodes();
		Node n2;
		for(int j=0;j<nodes.getLength();j++) {
  	    	n2=nodes.item(j);
  	    	if(n2.getNodeType() != Node.ELEMENT_NODE) continue;
  			if("LOAD_IMAGE".equals(((Element) n2).getNodeName())) {
  				String filepath=((Element) n2).getAttribute("filepath");
  				screenshot_panel.loadWithImage(filepath);
  			}else if("VISIBLE_STATUS".equals(((Element) n2).getNodeName())) {
  				String status=((Element) n2).getAttribute("status");
  				// disabled only disables, keeping visibility, yet fires onHide; enabled both shows
  				// and enables, then fires onShow; hidden only hides, then fires onHide; any other
  				// status changes nothing.
  				if("disabled".equals(status)) {
  					panel.setEnabled(false);
  	    	    	if(onHide!=null) ((MaskObject)parent).throwAction(onHide);
  	    	    }else if("enabled".equals(status)) {
		      		panel.setVisible(true);
  					panel.setEnabled(true);
  					if(onShow!=null) ((MaskObject)parent).throwAction(onShow);
  				}else if("hidden".equals(status)) {
  					panel.setVisible(false);
  	    	    	if(onHide!=null) ((MaskObject)parent).throwAction(onHide);
  				}
  			}
  		}
	}
	
	/**
	 * Only ONSHOW, ONHIDE and ONPOST are kept, each from its action attribute; a repeated element
	 * overwrites the earlier action.
	 */
	public void processEvents(Node xmlElement) {
        if(xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
        Node event=null;
        NodeList elements=xmlElement.getChildNodes();
        for(int k=0;k<elements.getLength();k++) {
  	    	event=elements.item(k);
  	    	if(event.getNodeType() != Node.ELEMENT_NODE) continue;  	    	
  	    	if("ONSHOW".equals(((Element) event).getNodeName())) onShow=((Element) event).getAttribute("action");
  	    	else if("ONHIDE".equals(((Element) event).getNodeName())) onHide=((Element) event).getAttribute("action");
  	    	else if("ONPOST".equals(((Element) event).getNodeName())) onPost=((Element) event).getAttribute("action");
	    }
	}

	/**
	 * Each recognised child overwrites its fields, so the last occurrence wins; numeric attributes
	 * go through getInt.
	 */
	public void processProperties(Node xmlElement) {
        if(xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
        Node property=null;
        NodeList properties=xmlElement.getChildNodes();
        for(int k=0;k<properties.getLength();k++) {
  	    	property=properties.item(k);
  	    	if(property.getNodeType() != Node.ELEMENT_NODE) continue;  	    	
  	    	
  	    	if("POSITION".equals(((Element) property).getNodeName())) {
	    		x=getInt(((Element) property).getAttribute("left"));
	    		y=getInt(((Element) property).getAttribute("top"));
	    	}else if("SIZE".equals(((Element) property).getNodeName())) {
	    		width=getInt(((Element) property).getAttribute("width"));
	    		height=getInt(((Element) property).getAttribute("height"));
	    	}else if("CAPTION".equals(((Element) property).getNodeName())) {
	    		caption=((Element) property).getAttribute("caption");
	    	}else if("TOOLTIP".equals(((Element) property).getNodeName())) {
	    		tooltip=((Element) property).getAttribute("text");
	    	}else if("BACKGROUND".equals(((Element) property).getNodeName())) {
	    		/*
	    		 * Set Background color
	    		 */
	    		StyleSheet stylesheet = new StyleSheet();
	    		// The attribute gets a leading "#", so color="FF0000" becomes "#FF0000", which
	    		// StyleSheet.stringToColor turns into red.
	    		bgColor=stylesheet.stringToColor("#"+((Element) property).getAttribute("color"));
	    	}else if("TEXT".equals(((Element) property).getNodeName())) {
	    		/*
	    		 * Set Text color
	    		 */
	    		StyleSheet stylesheet = new StyleSheet();
	    		textColor=stylesheet.stringToColor("#"+((Element) property).getAttribute("color"));
	    	}else if("TAB".equals(((Element) property).getNodeName())) {
	    		taborder=getInt(((Element) property).getAttribute("order"));
	    	}else if("SHORTCUT".equals(((Element) property).getNodeName())) {
	    		shortcutkey=((Element) property).getAttribute("key");
	    	}else if("BORDER".equals(((Element) property).getNodeName())) {
	    		border=((Element) property).getAttribute("style");
	    		line=((Element) property).getAttribute("linesize");
	    	}else if("TRANSPARENT".equals(((Element) property).getNodeName())) {
	    		transparent=((Element) property).getAttribute("status");
	    	}else if("SAVE_COMPONENT".equals(((Element) property).getNodeName())) {
	    		saveComponent=((Element) property).getAttribute("object");
	    		// DOM getAttribute returns an empty string rather than null for a missing
	    		// attribute, so this test passes whenever a SAVE_COMPONENT element is present.
	    		if(saveComponent!=null) {
	    			// Hook the save component's click once the mask is built
			    	SwingUtilities.invokeLater(new Runnable() {
						@Override
					    public void run() {      
							DisplayObject comp=((MaskObject)parent).getNeighboreChild(saveComponent);  
							// The interceptor reads the screenshot_panel field when the sibling is
							// clicked, so it saves whichever panel the latest addChild created.
							comp.registerEventInterceptRequest("ONCLICK",new Runnable() {
								@Override
								public void run() {
									screenshot_panel.saveToMetaInfo();
								}
							});
					    }
			    	});
	    		}
	    	}
  	    }
	}

	/**
	 * There are no child components to detach, so this does nothing.
	 */
	@Override
	public void removeChild(Component comp) {
		
	}

}
