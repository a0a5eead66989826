/*
 * Builds a screenshot display control, backed by ScreenshotPanelMantis, from an XML description
 * and places it in its parent container. addChild reuses or fetches a JPanel and centers a
 * screenshot panel configured from an ini file under the root_dir system property. It then reads
 * PROPERTIES and EVENTS into fields and applies size, colour and the first VALUE node before
 * passing the panel to the parent with position constraints. updateValue reruns processValues
 * later to load images or change visibility, which fires the stored show or hide actions. A
 * SAVE_COMPONENT property defers a click hook on a sibling control that calls saveToMetaInfo.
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

import paint.ScreenshotPanelMantis;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class ScreenshotMantisControl extends DisplayObject {

	JPanel panel;
	ScreenshotPanelMantis screenshot_panel;
	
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
     * Set from the BORDER linesize attribute; "0" remains if no BORDER element appears.
     */
    String line="0";
    /**
     * Returned by getValue and never assigned in this class, so it stays empty.
     */
    String value="";
    
	Color bgColor=null;
	Color textColor=null;
	Point savedPoint,savedPointDialog,clickPoint;
	double lastfactor=1.0;
	boolean mouseDoubleClick=false;
	String saveComponent;
	
	/**
	 * Order matters: the panel leaves the parent and is emptied before returnJPanel takes it back;
	 * once the fields are null, processValues cannot be called again.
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
	 * Works only after addChild, since processValues uses screenshot_panel and panel.
	 */
	public void updateValue(Node values) {
		processValues(values);
	}

	/**
	 * Leaves parent null, while addChild and processValues both read through parent.
	 */
	public ScreenshotMantisControl() {
		super(null,null);
	}

	public ScreenshotMantisControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}
	
	/**
	 * No child components live inside this control, so nothing is drawn here.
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
		
 		// If root_dir is not set, System.getProperty returns null and the path becomes
 		// "null/mantis_configuration.ini".
 		screenshot_panel = new ScreenshotPanelMantis(System.getProperty("root_dir")+"/mantis_configuration.ini");
 		panel.setLayout(new BorderLayout());
 		panel.add(screenshot_panel,BorderLayout.CENTER);

		/*
		 * Parse SubNodes
		 */
		NodeList nodes=xmlElement.getChildNodes();
		Node n;
		// Only PROPERTIES and EVENTS element children are read; a repeated one overwrites values
		// from the earlier one.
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
		
	    // Runs after the property pass so SIZE and BACKGROUND apply; bgColor is null when no
	    // BACKGROUND was given.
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
	    	// Only "yes" turns off opacity.
	    	panel.setOpaque(false);
	    }
		// Only "none" swaps in an empty border; other styles keep the current border.
		if("none".equals(border)) {
			panel.setBorder(new EmptyBorder(0,0,0,0));
		}
	    	    
	    /*
		 * Add component
		 */
		parent.drawChild(panel,new ResizableXYConstraints(x,y,width,height),panel,-1);
	}
	
	/**
	 * Walks up parents to the nearest MaskObject or MaskControlObject, which must exist since the
	 * loop has no other exit, and uses its instanceName with this control's to find the VALUE
	 * node.
	 */
	public void processValues(Node values) {
		DisplayObject tempparent=parent;
		while(!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent=tempparent.parent;
		};
		
		Node n=getNode(values,"VALUE","mask_instance",tempparent.instanceName,"control",instanceName);
		// No matching VALUE node means no change.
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
  				// For example, status="hidden" hides the panel without touching its enabled state
  				// and fires onHide, while "disabled" keeps it visible but disabled and also fires
  				// onHide; unknown statuses are skipped.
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
	 * Keeps the action attribute of ONSHOW, ONHIDE and ONPOST; later duplicates replace earlier
	 * ones.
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
	 * Recognised children overwrite fields in document order; integers are parsed with getInt.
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
	    		// "#" is prefixed, so color="00FF00" becomes "#00FF00", which
	    		// StyleSheet.stringToColor parses as green.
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
	    		// A missing object attribute yields an empty string from DOM getAttribute, not
	    		// null, so the hook is scheduled for every SAVE_COMPONENT element.
	    		if(saveComponent!=null) {
	    			// Hook the save component's click once the mask is built
			    	SwingUtilities.invokeLater(new Runnable() {
						@Override
					    public void run() {      
							DisplayObject comp=((MaskObject)parent).getNeighboreChild(saveComponent);  
							// The click interceptor reads screenshot_panel at click time, so it
							// uses the panel from the most recent addChild.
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
	 * Nothing to remove, as the control holds no child components.
	 */
	@Override
	public void removeChild(Component comp) {
		
	}

}
