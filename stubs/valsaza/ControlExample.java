// Stand-in for the thin client's drawing of one client control: an example of the host's part, from the server half's XML to the request an action sends.
package valsaza;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import AppServer.display_logic.PDMaskEquivalent;
import calvonix.serverside.ProgressBarControl;
import calvonix.serverside.ProgressBarControlInfo;
import valsaza.basic.ValsaZaRootPane;
import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskObject;
import valsaza.plugins.ValsaZaXMLPlugin;

public class ControlExample
{
	/**
	 * The server half of a progress bar on mask "dialog" counts from 0 to 100 in steps of 10 every 200 ms and names
	 * "onProgressBarMaxReached" as its action; the client half is built from that XML and shown in a window. When the
	 * bar is full the client sends the action: the example prints that request and ends.
	 */
	public static void main(String[] args) throws Exception
	{
		ProgressBarControl server = new ProgressBarControl(new ProgressBarControlInfo(new PDMaskEquivalent("dialog", null), "progressBar", 0));
		server.setInterval(200, 0, 100, 10, "onProgressBarMaxReached");
		String answer = "<DISPLAY>" + server.show(new Hashtable()) + "<MASK instance=\"dialog\"><CONTROL name=\"progressBar\" type=\"ProgressBarControl\">"
				+ "<PROPERTIES><POSITION left=\"10\" top=\"10\"/><SIZE width=\"380\" height=\"30\"/></PROPERTIES></CONTROL></MASK></DISPLAY>";
		System.out.println("answer:  " + answer);

		JFrame window = new ValsaZaRootPane();
		MaskObject mask = new MaskObject("dialog", host(window, new ValsaZaXMLPlugin(null) {
			public void writeToPlugin(String request)
			{
				System.out.println("request: " + request);
				System.exit(0);
			}
		}));
		Document display = parse(answer);
		mask.addChild(display.getElementsByTagName("MASK").item(0), display.getDocumentElement());
		window.add(mask.panel);
		window.setSize(420, 100);
		window.setVisible(true);
	}

	/** The main container a control asks for: the window and the plug-in its actions go to. */
	public static MainContainerInterface host(final JFrame window, final ValsaZaXMLPlugin plugin)
	{
		return new MainContainerInterface() {
			public void registerFocus(java.awt.Component comp)
			{
				comp.requestFocusInWindow();
			}

			public ValsaZaXMLPlugin getXmlPlugin()
			{
				return plugin;
			}

			public java.awt.Frame getParentFrame()
			{
				return window;
			}
		};
	}

	/** Parses an answer as the host does: attribute values come %xx-encoded from the server and are decoded. */
	public static Document parse(String xml) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		decode(doc.getDocumentElement(), new MaskObject(null, null));
		return doc;
	}

	private static void decode(Node node, DisplayObject codec)
	{
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; attributes != null && i < attributes.getLength(); i++)
			attributes.item(i).setNodeValue(codec.convertXMLtoString(attributes.item(i).getNodeValue()));
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
			if (children.item(i) instanceof Element)
				decode(children.item(i), codec);
	}
}
