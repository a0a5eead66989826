/*
 * Runs a control with no component of its own: a SHOW element in its VALUE node opens a native
 * file dialog, and the chosen directory is then reported to the mask. processEvents stores the
 * ONDIRECTORY action name, and addChild runs processValues without drawing anything. On SHOW,
 * processValues queues a task on the Swing event thread. The task shows a FileDialog owned by the
 * plugin's root pane, stores the chosen directory as the control's value, and throws the action on
 * the nearest MaskObject ancestor.
 */
package calvonix.clientside;

import java.awt.Component;
import java.awt.FileDialog;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

public class DirectoryChooserControl extends DisplayObject {

	/**
	 * Defaults to "" rather than null, so the null check in the dialog task passes and an action
	 * is thrown even when no ONDIRECTORY event was defined.
	 */
	public String onDirectory = "";
    public DirectoryChooserControl() {
	    super(null, null);
    }

	public DirectoryChooserControl(DisplayObject parent, MainContainerInterface topFrame) {
	    super(parent, topFrame);
	}

	public void addChild(Node xmlElement, Node values) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element)childNode).getNodeName();
				if ("PROPERTIES".equals(((Element)childNode).getNodeName())) {
					processProperties(childNode);
				} else if ("EVENTS".equals(((Element)childNode).getNodeName())) {
					processEvents(childNode);
				}
			}
		}

		// Values are read after the events, so a SHOW in the first values already finds the stored
		// action.
		processValues(values);
    }

    public void processProperties(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element)childNode).getNodeName();
        	}        
        }
    }

    public void processEvents(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("ONDIRECTORY".equals(((Element)childNode).getNodeName())) {
					onDirectory = ((Element)childNode).getAttribute("action");
                }

			}
		}
    }

    public void processValues(Node values) {
    	DisplayObject tempparent=parent;
    	// The nearest mask or mask control ancestor supplies the mask_instance key that selects
    	// this control's VALUE node.
    	while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
    		tempparent=tempparent.parent;
    	}
        Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName,"control",instanceName);
		if (valueNode == null) return;
		if (valueNode.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = valueNode.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
	   		if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element)childNode).getNodeName();
			    if ("SHOW".equals(((Element)childNode).getNodeName())) {

                    // invokeLater runs the dialog after processValues has returned; a FileDialog
                    // is modal by default, so show() blocks that task until the user closes the
                    // dialog.
                    Runnable r = new Runnable() {
            		    public void run() {
						    FileDialog fileDialog = new FileDialog((JFrame)topFrame.getXmlPlugin().getRootPane());
            				fileDialog.show();
            				// FileDialog.getDirectory returns null when the user cancels, so value
            				// becomes null and the action is still thrown.
            				value = fileDialog.getDirectory();
							fileDialog.dispose();
							if (onDirectory!=null){
								DisplayObject maskParent = parent;
								// This walk stops only at a MaskObject, while the value lookup
								// above also accepts a MaskControlObject.
								while (!(maskParent instanceof MaskObject)) {
									maskParent = maskParent.parent;
								}
								((MaskObject)maskParent).throwAction(onDirectory);
							}
                   		};
            		};
            		SwingUtilities.invokeLater(r);


             	} 
            }
        }
    }

    /**
     * Holds the last chosen directory; it is null before any dialog has closed and after a cancel.
     */
    private String value;

    public void resize(double x, double y) {
    }
	
	public void drawChild(Component comp, Object constr, Component c, int a) {
    }

    /**
     * There is no component to detach, so only the children are removed.
     */
    public void remove() {
    	removeChildren();
    }

    public String getValue() {
        return value;
	}
	
	public void updateValue(Node values) {
	  	processValues(values);
	}

	public void removeChild(Component tocomp) {
	}
}
