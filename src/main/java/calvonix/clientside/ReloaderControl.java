/*
 * Turns RELOAD entries in the value node into mask actions without drawing anything. addChild
 * reads the ONRELOAD action name from EVENTS into onReload, then applies the value node, which
 * updateValue also does later. Every RELOAD element found starts its own thread, which passes
 * onReload to throwSilentAction on the direct parent cast to MaskObject.
 */
package calvonix.clientside;

import java.awt.Component;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

public class ReloaderControl extends DisplayObject {

	/**
	 * Stays an empty string until EVENTS supplies ONRELOAD; it is public, so other code can read
	 * or replace it.
	 */
	public String onReload = "";
	
	public ReloaderControl() {
		super(null, null);
	}
	
	public ReloaderControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}
	
	public void addChild(Node xmlDefNode, Node xmlValueNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String devid = ((Element) pdev).getNodeName();

				if ("PROPERTIES".equals(((Element) pdev).getNodeName())) {
					processProperties(pdev);

				} else if ("EVENTS".equals(((Element) pdev).getNodeName())) {
					processEvents(pdev);
				}
			}
		}
		processValues(xmlValueNode);
	}
	
	public void processProperties(Node xmlDefNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();
			}
		}
	}
	
	public void processEvents(Node xmlDefNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();

				if ("ONRELOAD".equals(tmp)) {
					this.onReload = ((Element) pdev).getAttribute("action");
				}
			}
		}
	}
	
	/**
	 * The walk up only serves the lookup key: the RELOAD thread throws on the direct parent, not
	 * on the mask found here.
	 */
	public void processValues(Node xmlValueNode) {

		DisplayObject tempparent = parent;

		// walk up to the enclosing mask
		while (!((tempparent instanceof MaskObject) || (tempparent instanceof MaskControlObject))) {
			tempparent = tempparent.parent;
		}

		Node parts = getNode(xmlValueNode, "VALUE", "mask_instance",
				tempparent.instanceName, "control", this.instanceName);

		if (parts == null) { return; }
		if (parts.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = parts.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();
				if ("RELOAD".equals(tmp)) {
					
					// onReload is read when the thread runs, not when it is created. Two RELOAD
					// elements start two threads with no fixed order between them, and
					// processValues returns without waiting for either.
					Runnable r = new Runnable() { // runnable for controling thread
						public void run() {
							((MaskObject) parent).throwSilentAction(onReload);
						}
					};
					Thread t = new Thread(r);
					t.start();					
				}
			}
		}
	}
	
	/**
	 * No component is drawn, so resize, drawChild and removeChild have nothing to act on, and
	 * getValue always returns an empty string.
	 */
	public void resize(double ratiox, double ratioy) {
		
	}

	public void drawChild(Component comp, Object constraints, Component tab, int taborder) {
		
	}

	public String getValue() {
		return "";
	}

	public void removeChild(Component comp) {

	}

	/**
	 * Nothing was added to the parent, so only child objects are cleared.
	 */
	public void remove() {
		this.removeChildren();
	}

	public void updateValue(Node xmlValueNode) {
		processValues(xmlValueNode);
	}	
}
