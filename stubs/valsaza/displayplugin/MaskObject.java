// Stand-in for the thin client's mask: builds its controls from the MASK layout, lays them out on a panel and sends their actions to the plug-in.
package valsaza.displayplugin;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MaskObject extends DisplayObject
{
	/** Client classes whose names differ from their server halves. */
	private static final Hashtable<String, String> CLIENT_TYPES = new Hashtable<String, String>();
	static
	{
		CLIENT_TYPES.put("FileObjectControl", "calvonix.clientside.FileObject");
		CLIENT_TYPES.put("ReloadControl", "calvonix.clientside.ReloaderControl");
		CLIENT_TYPES.put("FileSearchInterFaceControl", "calvonix.clientside.FileSearchControl");
		CLIENT_TYPES.put("PDAppServerXMLButton", ButtonObject.class.getName());
	}

	private static int requestNr;

	/** The mask's surface; the controls draw on it. */
	public final JPanel panel = new JPanel(new ResizableXYLayout());

	public MaskObject(String instance, MainContainerInterface topFrame)
	{
		super(null, topFrame);
		this.instanceName = instance;
	}

	/**
	 * Builds one control per CONTROL element of the MASK layout: its type names the client class (a simple name is one of
	 * calvonix.clientside); a type that has no client class here is left out. A control is built with its first VALUE of the
	 * answer and then given the others, in order.
	 */
	public void addChild(Node mask, Node values)
	{
		NodeList nodes = mask.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (!"CONTROL".equals(nodes.item(i).getNodeName()))
				continue;
			Element control = (Element) nodes.item(i);
			String type = control.getAttribute("type");
			if (CLIENT_TYPES.containsKey(type))
				type = CLIENT_TYPES.get(type);
			else if (type.indexOf('.') < 0)
				type = "calvonix.clientside." + type;
			DisplayObject child;
			try
			{
				child = (DisplayObject) Class.forName(type).getConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				continue;
			}
			child.parent = this;
			child.topFrame = topFrame;
			child.instanceName = control.getAttribute("name");
			children.add(child);
			List<Node> own = valuesFor(child, values);
			child.addChild(control, own.isEmpty() ? values : own.remove(0));
			for (Node value : own)
				child.updateValue(value);
		}
		panel.revalidate();
	}

	public void drawChild(Component comp, Object constraints, Component tabComponent, int tabOrder)
	{
		if (comp != null)
			panel.add(comp, constraints);
		panel.revalidate();
		panel.repaint();
	}

	public void removeChild(Component comp)
	{
		if (comp != null)
			panel.remove(comp);
		panel.repaint();
	}

	public void remove()
	{
		removeChildren();
	}

	public String getValue()
	{
		return null;
	}

	/** Hands every control the VALUEs a later answer has for it, one by one, in order. */
	public void updateValue(Node values)
	{
		for (DisplayObject child : children)
			for (Node value : valuesFor(child, values))
				child.updateValue(value);
	}

	/** The answer's VALUEs for child, in order: a control reads one VALUE a call, so each is handed to it on its own. */
	private List<Node> valuesFor(DisplayObject child, Node values)
	{
		List<Node> own = new ArrayList<Node>();
		NodeList all = ((Element) values).getElementsByTagName("VALUE");
		for (int i = 0; i < all.getLength(); i++)
			if (getNode(all.item(i), "VALUE", "mask_instance", instanceName, "control", child.instanceName) == all.item(i))
				own.add(all.item(i));
		return own;
	}

	/** Calls the mask method action on the server with the values of all controls. */
	public void throwAction(String action)
	{
		send(instanceName + "." + action, null);
	}

	/** As throwAction(String), from a worker thread, without waiting on the display. */
	public void throwSilentAction(String action)
	{
		throwAction(action);
	}

	/** Calls the function of the server control named in action, with the values of the controls it names. */
	public void throwAction(ActionObject action)
	{
		send(action.maskInstance + "." + action.controlInstance + "." + action.functionName, action.params);
	}

	/** Writes the request to the plug-in: APPLICATION with the function and one PARAM per control value. */
	private void send(String function, java.util.Vector names)
	{
		StringBuilder xml = new StringBuilder("<APPLICATION requestnr=\"" + (++requestNr) + "\"><FUNCTION name=\"" + escape(function) + "\"/><PARAMS>");
		for (DisplayObject child : children)
		{
			String value = names == null || names.contains(child.instanceName) ? child.getValue() : null;
			if (value != null)
				xml.append("<PARAM name=\"").append(escape(child.instanceName)).append("\">").append(escape(value)).append("</PARAM>");
		}
		topFrame.getXmlPlugin().writeToPlugin(xml.append("</PARAMS></APPLICATION>").toString());
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
