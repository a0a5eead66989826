/*
 * Builds a graph display object from an XML description and links a MultiGraphPanel to the mask
 * that holds it. addChild creates the panel, reads the PROPERTIES and EVENTS children, sets
 * tooltips and localized labels, and places the panel in the parent using the parsed bounds.
 * processValues later handles the VALUE node addressed to this control, which changes visibility,
 * loads a file or prints. Save and print results are serialized into value and raised as an action
 * on the parent mask, under a lock that keeps each value paired with its action.
 */
package calvonix.clientside;

import java.awt.Component;
import java.util.Vector;

import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.ValsaZa;
import valsaza.displayplugin.ActionObject;
import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class MultiAnalogGraphControl extends DisplayObject implements MultiAnalogGraphControlInterface {

	public MultiAnalogGraphControl() {
		super(null,null);
	}

	public MultiAnalogGraphControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	public void addChild(Node xmlElement, Node values) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		// The panel is created before properties are parsed because BACKGROUND writes its colour
		// straight to it; repeated calls reuse the same panel.
		if( panel ==null ){
			panel = new MultiGraphPanel(this);
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("PROPERTIES".equals(((Element) childNode).getNodeName())) {
					processProperties(childNode);
				} else if ("EVENTS".equals(((Element) childNode).getNodeName())) {
					processEvents(childNode);
				}
			}
		}

		if( tooltip !=null ) panel.setToolTipText(tooltip);
		// Every text comes from getLabel by key, and the step-by-step, zoom-out and zoom-in texts
		// fill several argument positions each.
		panel.setToolTips(getLabel("#MEASUREMENT_TIME#"),getLabel("#VALUE#"),
				getLabel("#JUMP_TO_START_OF_RECORDING#"),
				getLabel("#STEP_BY_STEP_IN_TIMELINE#"),
				getLabel("#ZOOM_OUT#"),
				getLabel("#ZOOM_IN#"),
				getLabel("#COMPRESS_DISPLAY#"),
				getLabel("#REALTIME_DISPLAY#"),
				getLabel("#STEP_BY_STEP_IN_TIMELINE#"),
				getLabel("#JUMP_TO_END_OF_RECORDING#"),
				getLabel("#STEP_BY_STEP_IN_TIMELINE#"),
				getLabel("#ZOOM_OUT#"),
				getLabel("#ZOOM_IN#"),
				getLabel("#STEP_BY_STEP_IN_TIMELINE#"));
		panel.setLabels(getLabel("#TIME_LABEL#"),getLabel("#VALUE#"));

		// The bounds are the POSITION and SIZE values read by processProperties above.
		parent.drawChild(panel, new ResizableXYConstraints(x, y, width, height), panel, -1);
	}


	public void processValues(Node values) {

		DisplayObject tempparent = parent;
		// Climbs to the nearest MaskObject or MaskControlObject ancestor, whose instanceName
		// scopes the VALUE lookup, so such an ancestor must exist in the parent chain.
		while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}
		// The lookup is given the mask's instance name under mask_instance and this control's
		// instance name under control.
		Node valueNode = getNode(values, "VALUE", "mask_instance",tempparent.instanceName, "control", instanceName);
		if (valueNode != null) {

			if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
				return;
			}
			NodeList nodes = valueNode.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node childNode = nodes.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					if ("VISIBLE_STATUS".equals(((Element) childNode).getNodeName())) {
						String status = ((Element) childNode).getAttribute("status");
						// "disabled" keeps the panel visible but disabled and "hidden" only hides
						// it, and both raise onHide; "enabled" shows, enables and raises onShow.
						// Each action is thrown on the direct parent cast to MaskObject.
						if ("disabled".equals(status)) {
							panel.setEnabled(false);
							if (onHide != null) {
								((MaskObject) parent).throwAction(onHide);
							}
						} else if ("enabled".equals(status)) {
							panel.setVisible(true);
							panel.setEnabled(true);
							if (onShow != null) {
								((MaskObject) parent).throwAction(onShow);
							}
						} else if ("hidden".equals(status)) {
							panel.setVisible(false);
							if (onHide != null) {
								((MaskObject) parent).throwAction(onHide);
							}
						}
					} else if ("SHOW_FILE".equals(((Element) childNode).getNodeName())) {
						String path=((Element) childNode).getAttribute("path");
						loadFile(path);

					} else if ("ON_PRINT".equals(((Element) childNode).getNodeName())) {
						onPrintGraph();
					}
				}
			}
		}
	}

	public void loadFile( final String path){
		// The wait dialog opens on the calling thread, and the worker named loadFile hides it once
		// panel.loadFile returns, so the file is read off the caller's thread.
		ValsaZa.jFrame.showWaitDialog("", 5000, true);
		Runnable r = new Runnable() {
			@Override
			public void run() {
				panel.loadFile(path);
				ValsaZa.jFrame.hideWaitDialog(5000);
			}
		};
		Thread t = new Thread(r);
		t.setName("loadFile");
		t.start();
	}

	public void processEvents(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("ONSHOW".equals(((Element) childNode).getNodeName())) {
					// getAttribute returns an empty string for a missing attribute, so an ONSHOW
					// element without an action attribute still makes onShow non-null.
					onShow = ((Element) childNode).getAttribute("action");
				} else if ("ONHIDE".equals(((Element) childNode).getNodeName())) {
					onHide = ((Element) childNode).getAttribute("action");
				} else if ("ONPOST".equals(((Element) childNode).getNodeName())) {
					onPost = ((Element) childNode).getAttribute("action");
				} else if ("ONCLICK".equals(((Element) childNode).getNodeName())) {
					onClick = ((Element) childNode).getAttribute("action");
				}
			}
		}
	}

	public void processProperties(Node xmlElement) {
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("POSITION".equals(((Element) childNode).getNodeName())) {
					x = getInt(((Element) childNode).getAttribute("left"));
					y = getInt(((Element) childNode).getAttribute("top"));
				} else if ("SIZE".equals(((Element) childNode).getNodeName())) {
					width = getInt(((Element) childNode).getAttribute("width"));
					height = getInt(((Element) childNode).getAttribute("height"));
				} else if ("CAPTION".equals(((Element) childNode).getNodeName())) {
				} else if ("TOOLTIP".equals(((Element) childNode).getNodeName())) {
					tooltip = ((Element) childNode).getAttribute("text");
				} else if ("BACKGROUND".equals(((Element) childNode).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					// The colour attribute is hex without the hash, so ff0000 becomes #ff0000 for
					// StyleSheet.stringToColor.
					panel.setBackground(stylesheet.stringToColor("#" + ((Element) childNode).getAttribute("color")));
				} else if ("TAB".equals(((Element) childNode).getNodeName())) {
					taborder = getInt(((Element) childNode).getAttribute("order"));
				} else if ("SHORTCUT".equals(((Element) childNode).getNodeName())) {
					shortcutkey = ((Element) childNode).getAttribute("key");
				} else if ("BORDER".equals(((Element) childNode).getNodeName())) {
					border = ((Element) childNode).getAttribute("style");
					line = ((Element) childNode).getAttribute("linesize");
				} else if ("TRANSPARENT".equals(((Element) childNode).getNodeName())) {
					transparent = ((Element) childNode).getAttribute("status");
				} else if ("TIMETODISPLAY".equals(((Element) childNode).getNodeName())) {

				} else if ("COLORS".equals(((Element) childNode).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
				}
			}
		}
	}

	public String getValue() {
		return value;
	}

	int min_height, min_width, max_height, max_width;
	public MultiGraphPanel panel;
	String onShow=null, onHide=null, onPost=null, onClick=null;
	String onItem=null,tooltip=null,shortcutkey=null;
	int taborder = 0;
	String border=null, transparent=null, line="0";
	String value="";

	@Override
	public void removeChild(Component comp) {
	}

	public void remove() {
		parent.removeChild(panel);
		removeChildren();
	}

	public void updateValue(Node values) {
		processValues(values);
	}

	@Override
	public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr) {
	}

	@Override
	public void onSaveGraph(String path, String info) {
		synchronized (this) {
			// Holding the lock while setting value and throwing the action keeps each serialized
			// call paired with its action when save and print run on different threads. The array
			// holds the function code first, then its arguments.
			value = serializeObject(new Object[] {new Integer(FUNCTION_onSaveGraph),path,info});
			throwObjectAction(FUNCTION_onSaveGraph);
		}
	}
	
	private void onPrintGraph() {
		// onPrint runs outside the lock; only recording its returned path and raising the action
		// are synchronized.
		String path = panel.onPrint();
		synchronized (this) {
			value = serializeObject(new Object[] {new Integer(FUNCTION_onPrintGraph),path});
			throwObjectAction(FUNCTION_onPrintGraph);
		}
	}


	// Einige Konstanten für die Java-Funktionen
	private final int FUNCTION_onSaveGraph = 1;
	/**
	 * Each code is the first element of a serialized value and selects the action name in
	 * throwObjectAction.
	 */
	private final int FUNCTION_onPrintGraph = 2;
	private synchronized void throwObjectAction(int objectAction) {
		String function="";
		// An unknown code leaves the function name empty.
		switch (objectAction) {
		case FUNCTION_onSaveGraph:
			function = "FUNCTION_onSaveGraph";
			break;
		case FUNCTION_onPrintGraph:
			function = "FUNCTION_onPrintGraph";
			break;
		default:
			break;
		}

		try {
			// The only parameter is this control's instance name; any exception, including a
			// parent that is not a MaskObject, is printed and swallowed.
			Vector<String> params = new Vector<>();
			params.add(instanceName);
			((MaskObject) parent).throwAction(new ActionObject(function, "", parent.instanceName, "", instanceName,function, params, "", true));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public String getText(String label) {
		// Label requests made through the interface resolve the same way as the labels set in
		// addChild.
		return getLabel(label);
	}

}
