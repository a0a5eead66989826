// Stand-in for the thin client's display object: the base of every client control, with the helpers the controls call.
package valsaza.displayplugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import AppServer.interface_logic.InternalObjectSerializationInterface;

public abstract class DisplayObject
{
	/** Client-side internal dialog frames, by the reference their server half names. */
	public static Hashtable registeredDialogFrameControls = new Hashtable();

	private static Properties labels;

	public DisplayObject parent;
	public MainContainerInterface topFrame;
	public String instanceName;
	public int x, y, width, height;
	public String caption;

	/** The display objects this one holds (a mask's controls). */
	protected Vector<DisplayObject> children = new Vector<DisplayObject>();
	private Hashtable<String, Vector<Runnable>> intercepts = new Hashtable<String, Vector<Runnable>>();

	public DisplayObject(DisplayObject parent, MainContainerInterface topFrame)
	{
		this.parent = parent;
		this.topFrame = topFrame;
	}

	/** Builds the control from its CONTROL definition (PROPERTIES, EVENTS) and the values of the same answer. */
	public abstract void addChild(Node definition, Node values);

	/** A child asks this object to place its component. */
	public abstract void drawChild(Component comp, Object constraints, Component tabComponent, int tabOrder);

	public abstract void removeChild(Component comp);

	public abstract void remove();

	public abstract String getValue();

	/** A later answer: the control takes its VALUE element from it. */
	public abstract void updateValue(Node values);

	/** The window was scaled by these factors against the designed size. */
	public void resize(double xFactor, double yFactor)
	{
	}

	/** The first element tag (root included) whose two attributes have the given values, else null. */
	public Node getNode(Node root, String tag, String attr1, String val1, String attr2, String val2)
	{
		if (root == null)
			return null;
		if (root.getNodeType() == Node.ELEMENT_NODE && tag.equals(root.getNodeName())
				&& String.valueOf(val1).equals(((Element) root).getAttribute(attr1))
				&& String.valueOf(val2).equals(((Element) root).getAttribute(attr2)))
			return root;
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node found = getNode(nodes.item(i), tag, attr1, val1, attr2, val2);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The child of this object named name, else null. */
	public DisplayObject getNeighboreChild(String name)
	{
		for (DisplayObject child : children)
			if (name.equals(child.instanceName))
				return child;
		return null;
	}

	public void removeChildren()
	{
		Vector<DisplayObject> old = new Vector<DisplayObject>(children);
		children.clear();
		for (DisplayObject child : old)
			child.remove();
	}

	/** r runs whenever this object fires event ("ONCLICK", "ONKEY"). */
	public void registerEventInterceptRequest(String event, Runnable r)
	{
		if (!intercepts.containsKey(event))
			intercepts.put(event, new Vector<Runnable>());
		intercepts.get(event).add(r);
	}

	/** Runs the intercepts registered for event. */
	protected void fireEventIntercepts(String event)
	{
		if (intercepts.containsKey(event))
			for (Runnable r : intercepts.get(event))
				r.run();
	}

	public int getInt(String text)
	{
		try { return Integer.parseInt(text.trim()); } catch (Exception e) { return 0; }
	}

	public long getLong(String text)
	{
		try { return Long.parseLong(text.trim()); } catch (Exception e) { return 0; }
	}

	public double getDouble(String text)
	{
		try { return Double.parseDouble(text.trim()); } catch (Exception e) { return 0; }
	}

	public boolean getBool(String text)
	{
		return text != null && ("true".equalsIgnoreCase(text.trim()) || "yes".equalsIgnoreCase(text.trim()));
	}

	public String[] getStringArray(String text, String separator)
	{
		StringTokenizer tokens = new StringTokenizer(text == null ? "" : text, separator);
		String[] parts = new String[tokens.countTokens()];
		for (int i = 0; i < parts.length; i++)
			parts[i] = tokens.nextToken();
		return parts;
	}

	/** Fills %name% from the system properties; a path without a scheme becomes a file URL. */
	public String prepareURL(String url)
	{
		if (url == null)
			return null;
		StringBuilder out = new StringBuilder();
		int start = 0, open;
		while ((open = url.indexOf('%', start)) >= 0 && url.indexOf('%', open + 1) > open + 1)
		{
			int close = url.indexOf('%', open + 1);
			String key = url.substring(open + 1, close);
			out.append(url, start, open).append(System.getProperty(key, "%" + key + "%"));
			start = close + 1;
		}
		String resolved = out.append(url.substring(start)).toString();
		if (resolved.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*"))
			return resolved;
		return new File(resolved).toURI().toString();
	}

	/** The text of "#KEY#" from labels.properties in the root folder, else the key without the #'s. */
	public String getLabel(String key)
	{
		synchronized (DisplayObject.class)
		{
			if (labels == null)
			{
				labels = new Properties();
				String dir = System.getProperty("valsaza.root_dir", System.getProperty("root_dir"));
				try (InputStream in = new FileInputStream(new File(dir, "labels.properties")))
				{
					labels.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
				catch (Exception e)
				{
				}
			}
		}
		String bare = key.replace("#", "");
		return labels.getProperty(bare, bare);
	}

	/** Decodes the %xx encoding the server writes. */
	public String convertXMLtoString(String text)
	{
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			int end = i + 1;
			while (c == '%' && end < text.length() && end < i + 3 && Character.digit(text.charAt(end), 16) >= 0)
				end++;
			if (end > i + 1)
			{
				out.append((char) Integer.parseInt(text.substring(i + 1, end), 16));
				i = end - 1;
			}
			else
				out.append(c);
		}
		return out.toString();
	}

	public JPanel getJPanel()
	{
		return new JPanel();
	}

	public void returnJPanel(JPanel panel)
	{
		if (panel != null)
			panel.removeAll();
	}

	public JScrollPane getJScrollPane()
	{
		return new JScrollPane();
	}

	public void returnJScrollPane(JScrollPane pane)
	{
	}

	// The server's codec: Java serialization, then URL-safe Base64.

	public String serializeObject(Object o)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.flush();
			return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot serialize " + o, e);
		}
	}

	public Object deSerializeObject(String text)
	{
		try
		{
			return new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(text.trim()))).readObject();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot deserialize object: " + e, e);
		}
	}

	/** As deSerializeObject(text), read through custom's deSerializeFromStream(InputStream). */
	public Object deSerializeObject(InternalObjectSerializationInterface custom, String text)
	{
		try
		{
			return custom.getClass().getMethod("deSerializeFromStream", InputStream.class)
				.invoke(custom, new ByteArrayInputStream(Base64.getUrlDecoder().decode(text.trim())));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot deserialize object: " + e, e);
		}
	}

	/** Gives comp the font scaled by the zoom of the mask panel it is shown in. */
	public void scaleFont(Component comp, Font font)
	{
		if (comp == null || font == null)
			return;
		double factor = 1;
		for (Container c = comp.getParent(); c != null; c = c.getParent())
			if (c.getLayout() instanceof ResizableXYLayout)
			{
				factor = ((ResizableXYLayout) c.getLayout()).getScale(c);
				break;
			}
		comp.setFont(font.deriveFont((float) (font.getSize2D() * factor)));
	}
}
