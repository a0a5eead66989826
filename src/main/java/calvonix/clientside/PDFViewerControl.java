/*
 * Builds a PDF viewing control from XML. addChild reads PROPERTIES and EVENTS from the definition
 * node into fields, sizes a pooled JPanel from them, and puts a PDF_Panel in it that fills the
 * whole area. It then applies the value node and hands the panel to the parent at its position.
 * The value node, which updateValue applies again later, can load a file into the PDF_Panel and
 * can show, hide, enable or disable the panel, throwing the ONSHOW or ONHIDE action on the nearest
 * enclosing mask. remove undoes addChild and releases both panels, so calls that touch panel or
 * pdf_panel only work between addChild and remove.
 */
package calvonix.clientside;

import activex.PDF_Panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;
import valsaza.displayplugin.ResizableXYLayout;

public class PDFViewerControl extends DisplayObject { 

	/**
	 * Taken from getJPanel on the first addChild and given back through returnJPanel in remove;
	 * null outside that span.
	 */
	JPanel panel;
	PDF_Panel pdf_panel;

	int min_height;
	int min_width;
	int max_height;
	int max_width;

	int textXPos = 10;
	int textYPos = 10;

	/**
	 * Action names from EVENTS; a listed element without an action attribute yields an empty
	 * string, which is non-null and so is still thrown.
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
	String value = "";

	Color bgColor = null;
	Color textColor = null;
	
	Point savedPoint;
	Point savedPointDialog;
	Point clickPoint;

	double lastfactor = 1.0;
	
	boolean mouseDoubleClick = false;

	public PDFViewerControl() {
		super(null, null);
	}

	public PDFViewerControl(DisplayObject parent,
			MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	public void addChild(org.w3c.dom.Node xmlDefNode,
			org.w3c.dom.Node xmlValueNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		// Reused if an earlier call already took one, so its layout is set only once.
		if (panel == null) {
			panel = getJPanel();
			panel.setLayout(new ResizableXYLayout());
		}

		NodeList actions = xmlDefNode.getChildNodes();
		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {

				if ("PROPERTIES".equals(((Element) pdev).getNodeName())) {
					processProperties(pdev);

				} else if ("EVENTS".equals(((Element) pdev).getNodeName())) {
					processEvents(pdev);
				}
			}

		}

		// Runs after the loop because bgColor, width and height are filled by processProperties.
		panel.setBackground(bgColor);
		panel.setSize(new Dimension(width, height));
		panel.setPreferredSize(new Dimension(width, height));

		// Must exist before processValues, whose LOAD_PAGE entries call loadPage on it;
		// constrained to 0,0 with the full width and height, it covers the whole panel.
		pdf_panel = new PDF_Panel();
		panel.add(pdf_panel, new ResizableXYConstraints(0, 0, width, height));
		processValues(xmlValueNode);

		// Only the exact strings "yes" and "none" change anything; other TRANSPARENT or BORDER
		// values keep the panel's defaults.
		if ("yes".equals(transparent)) {
			panel.setOpaque(false);
		}
		if ("none".equals(border)) {
			panel.setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 0));
		}

		parent.drawChild(panel,
				new ResizableXYConstraints(x, y, width, height), panel, -1);

	}

	/**
	 * Also the updateValue path, so it can run many times after addChild; each LOAD_PAGE passes
	 * its filepath and parsed toolbar flag to the existing PDF_Panel.
	 */
	public void processValues(org.w3c.dom.Node xmlValueNode) {
		DisplayObject tempparent = parent;

		// walk up to the enclosing mask
		while (!((tempparent instanceof MaskObject) || (tempparent instanceof MaskControlObject))) {
			tempparent = tempparent.parent;
		}

		// A null or non-element result means this control has no values, and the call ends.
		Node actions = getNode(xmlValueNode, "VALUE", "mask_instance",
				tempparent.instanceName, "control", instanceName);
		if (actions == null) { return; }
		if (actions.getNodeType() != Node.ELEMENT_NODE) { return; }

		NodeList check = actions.getChildNodes();

		for (int j = 0; j < check.getLength(); j++) {
			Node part = check.item(j);
			if (part.getNodeType() == Node.ELEMENT_NODE) {
				if ("LOAD_PAGE".equals(((Element) part).getNodeName())) {
					String _filepath = ((Element) part).getAttribute("filepath");
					boolean _toolbar = getBool(((Element) part).getAttribute("toolbar"));
					pdf_panel.loadPage(_filepath, _toolbar); 

				} else if ("VISIBLE_STATUS".equals(((Element) part).getNodeName())) {
					String status = ((Element) part).getAttribute("status");

					// disabled leaves visibility as it was, so a hidden panel stays hidden, yet it
					// still throws onHide; an unknown status changes nothing.
					if ("disabled".equals(status)) {
						panel.setEnabled(false);
						// Actions go to the enclosing mask found by the walk above; only a
						// MaskObject receives them.
						if (onHide != null) {
							throwMaskAction(tempparent, onHide);
						}
					} else if ("enabled".equals(status)) {
						panel.setVisible(true);
						panel.setEnabled(true);
						if (onShow != null) {
							throwMaskAction(tempparent, onShow);
						}
					} else if ("hidden".equals(status)) {
						panel.setVisible(false);
						if (onHide != null) {
							throwMaskAction(tempparent, onHide);
						}
					}
				}
			}
		}
	}

	private void throwMaskAction(DisplayObject mask, String action) {
		if (mask instanceof MaskObject) {
			((MaskObject) mask).throwAction(action);
		}
	}

	/**
	 * Later elements of the same name overwrite earlier ones.
	 */
	public void processEvents(Node events) {
		if (events.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = events.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {

				if ("ONSHOW".equals(((Element) pdev).getNodeName())) {
					onShow = ((Element) pdev).getAttribute("action");
				} else if ("ONHIDE".equals(((Element) pdev).getNodeName())) {
					onHide = ((Element) pdev).getAttribute("action");
				} else if ("ONPOST".equals(((Element) pdev).getNodeName())) {
					onPost = ((Element) pdev).getAttribute("action");
				}
			}
		}
	}

	/**
	 * Fills the geometry and style fields that addChild reads after its loop; colors are parsed by
	 * a Swing StyleSheet from the attribute with "#" put in front, and BORDER keeps both its style
	 * and its linesize.
	 */
	public void processProperties(Node properties) {
		if (properties.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = properties.getChildNodes();

		for (int i = 0; i < actions.getLength(); i++) {
			Node pdev = actions.item(i);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {

				if ("POSITION".equals(((Element) pdev).getNodeName())) {
					x = getInt(((Element) pdev).getAttribute("left"));
					y = getInt(((Element) pdev).getAttribute("top"));
				} else if ("SIZE".equals(((Element) pdev).getNodeName())) {
					width = getInt(((Element) pdev).getAttribute("width"));
					height = getInt(((Element) pdev).getAttribute("height"));
				} else if ("CAPTION".equals(((Element) pdev).getNodeName())) {
					caption = ((Element) pdev).getAttribute("caption");
				} else if ("TOOLTIP".equals(((Element) pdev).getNodeName())) {
					tooltip = ((Element) pdev).getAttribute("text");
				} else if ("BACKGROUND".equals(((Element) pdev).getNodeName())) {
					javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
					bgColor = stylesheet.stringToColor("#"
							+ ((Element) pdev).getAttribute("color"));
				} else if ("TEXT".equals(((Element) pdev).getNodeName())) {
					javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
					textColor = stylesheet.stringToColor("#"
							+ ((Element) pdev).getAttribute("color"));
				} else if ("TAB".equals(((Element) pdev).getNodeName())) {
					taborder = getInt(((Element) pdev).getAttribute("order"));
				} else if ("SHORTCUT".equals(((Element) pdev).getNodeName())) {
					shortcutkey = ((Element) pdev).getAttribute("key");
				} else if ("BORDER".equals(((Element) pdev).getNodeName())) {
					border = ((Element) pdev).getAttribute("style");
					line = ((Element) pdev).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((Element) pdev).getNodeName())) {
					transparent = ((Element) pdev).getAttribute("status");
				}

			}
		}
	}

	/**
	 * Scales from the stored width and height, not the current size, so calls do not compound:
	 * with width 400, resize(1.5, 1) gives 600, and a second identical call gives 600 again; the
	 * int cast truncates.
	 */
	public void resize(double ratiox, double ratioy) {
		panel.setSize((int) (width * ratiox), (int) (height * ratioy));
	}

	public void drawChild(Component comp, Object constraints,
			Component tabcomponent, int taborder_number) {
		// here nothing to draw
	}

	public String getValue() {
		return value;
	}

	public void removeChild(Component comp) {
		// here nothing to delete
	}

	/**
	 * The panel leaves the parent and is emptied before returnJPanel hands it back for reuse; the
	 * PDF_Panel is then shut down and both references are dropped.
	 */
	public void remove() {
		parent.removeChild(panel);
		panel.removeAll();
		returnJPanel(panel);
		pdf_panel.shutdown();
		pdf_panel = null;
		panel = null;
		removeChildren();
	}

	public void updateValue(org.w3c.dom.Node xmlValueNode) {
		processValues(xmlValueNode);
	}

	/**
	 * Toggles only the inner PDF_Panel and leaves the surrounding panel as it is; both toggles
	 * need a live pdf_panel.
	 */
	public void activateHeavyWeightComponents() {
		pdf_panel.setVisible(true);
	}

	public void deactivateHeavyWeightComponents() {
		pdf_panel.setVisible(false);
	}
}
