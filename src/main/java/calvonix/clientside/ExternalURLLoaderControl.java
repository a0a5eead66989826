/*
 * Opens URLs from a display mask, taken from XML. addChild reads the control's XML and then calls
 * processValues, which finds this control's VALUE node through the nearest mask ancestor and runs
 * each EXTERNAL_URL openURL function at once. processValues hands the URL to the Windows shell
 * and, if a callback is given, passes it as a silent action to the parent mask. No state is kept
 * between calls.
 */
package calvonix.clientside;

import java.awt.Component;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

public class ExternalURLLoaderControl extends DisplayObject {

	public ExternalURLLoaderControl() {
		super(null,null);
	}
	
	/**
	 * Passes the parent and top frame to DisplayObject; the no-argument constructor passes nulls
	 * instead.
	 */
	public ExternalURLLoaderControl(DisplayObject parent, MainContainerInterface topFrame) {
		super(parent,topFrame);
	
    }

	public void addChild(Node element, Node values) {
		if (element.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList teile = element.getChildNodes();
		for (int i = 0; i < teile.getLength(); i++) {
			Node teil = teile.item(i);
			if (teil.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String tmp = ((Element) teil).getNodeName();
			if ("PROPERTIES".equals(((org.w3c.dom.Element) teil).getNodeName())) {
				processProperties(teil);
			} else if ("EVENTS".equals(((org.w3c.dom.Element) teil).getNodeName())) {
				processEvents(teil);
			}
		}
		// processEvents and processProperties are empty, so EVENTS and PROPERTIES children have no
		// effect; only the VALUE node does work.
		processValues(values);
	}
	
	@Override
	public void drawChild(Component comp, Object constr, Component view, int position) {

	}

	/**
	 * The control keeps no result, so it always reports null.
	 */
	public String getValue() {
		return null;
	}

	public void remove() {

	}

	@Override
	public void removeChild(Component comp) {

	}

	public void updateValue(Node element) {
		processValues(element);

	}

	public void processValues(Node element) {
		// The nearest MaskObject or MaskControlObject ancestor must exist; its instanceName and
		// this control's select the VALUE node.
		DisplayObject tempparent = parent;
		while (!(tempparent instanceof MaskObject)&&!(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}
		Node eleValue = getNode(element, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
		if (eleValue == null)
			return;
		if (eleValue.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList teile = eleValue.getChildNodes();
		for (int i = 0; i < teile.getLength(); i++) {
			Node teil = teile.item(i);
			if (teil.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String tmp = ((Element) teil).getNodeName();
			if ("OBJECT".equals(((Element) teil).getNodeName())) {
				/*
				 * Objekte werden gleich ausgeführt
				 */
				String object_name = ((org.w3c.dom.Element) teil).getAttribute("name");
				String function_name = "";
				Hashtable function_params = null;
				NodeList teile_ = teil.getChildNodes();
				for (int j = 0; j < teile_.getLength(); j++) {
					Node teil_ob = teile_.item(j);
					if (teil_ob == null)
						continue;
					if (teil_ob.getNodeType() != Node.ELEMENT_NODE)
						continue;
					tmp = ((Element) teil_ob).getNodeName();
					if ("FUNCTION".equals(((Element) teil_ob).getNodeName())) {
						/*
						 * Funktionen werden ebenfalls sofort ausgeführt
						 */
						function_name = ((org.w3c.dom.Element) teil_ob).getAttribute("name");
						function_params = new Hashtable();
						NodeList teile__ = teil_ob.getChildNodes();
						for (int k = 0; k < teile__.getLength(); k++) {
							
							/**PARAM**/
							Node teil_fu = teile__.item(k);
							if (teil_fu.getNodeType() != Node.ELEMENT_NODE) {
								continue;
							}
							tmp = ((Element) teil_fu).getNodeName();
							if ("PARAM".equals(((org.w3c.dom.Element) teil_fu).getNodeName())) {
								String param_name = ((org.w3c.dom.Element) teil_fu).getAttribute("name");
								String param_value = ((org.w3c.dom.Element) teil_fu).getAttribute("value");
								function_params.put(param_name, param_value);
							}
						}
					} else {
						continue;
					}
					if ("EXTERNAL_URL".equals(object_name)) {
						if ("openURL".equals(function_name)) {
							String url = (String) function_params.get("url");
							String callback = (String) function_params.get("callback");
							try {
								// rundll32 with url.dll,FileProtocolHandler asks Windows to open
								// the URL with its registered default handler; start returns as
								// soon as the process launches.
								ProcessBuilder  pb = new ProcessBuilder("rundll32","url.dll,FileProtocolHandler",url);
								pb.start();
								// The callback fires after the launch, not after the page opens; a
								// missing or empty callback is skipped.
								if(callback != null && !"".equals(callback)){
									((MaskObject)parent).throwSilentAction(callback);
								}
							} catch (Exception e) {
							    // A failed launch prints the stack trace and skips the callback,
							    // and any later functions still run.
							    e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	public void processEvents(Node element) {
	}

	public void processProperties(Node element) {
	}

}
