package calvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

import AppServer.display_logic.PDMaskEquivalent;
import calvonix.common.flight_recorder_diagram.DiagramDefinition;
import calvonix.common.flight_recorder_diagram.DiagramDrawer;
import calvonix.common.flight_recorder_diagram.DiagramLineDefinition;
import calvonix.serverside.AnalogGaugeControl;
import calvonix.serverside.AnalogGaugeControlInfo;
import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import navigationmenu.MenuPunkt;
import valsaza.ControlExample;
import valsaza.displayplugin.MaskObject;
import valsaza.plugins.ValsaZaXMLPlugin;
import wow.report_engine.PageAreaBuilder;

/** The client halves read what their server halves write, and send back what the server halves read. */
public class ControlsXmlTest
{
	private final List<String> requests = new ArrayList<String>();

	/** A client mask "m" built from the layout and the values the server wrote. */
	private MaskObject client(String type, String values) throws Exception
	{
		MaskObject mask = new MaskObject("m", ControlExample.host(null, new ValsaZaXMLPlugin(null) {
			public void writeToPlugin(String xml) { requests.add(xml); }
		}));
		Document display = ControlExample.parse("<DISPLAY>" + values + "<MASK instance=\"m\"><CONTROL name=\"c\" type=\"" + type + "\"/></MASK></DISPLAY>");
		mask.addChild(display.getElementsByTagName("MASK").item(0), display.getDocumentElement());
		return mask;
	}

	@Test
	public void gaugeReadsTheMeasuredValueTheServerWrites() throws Exception
	{
		AnalogGaugeControl server = new AnalogGaugeControl(new AnalogGaugeControlInfo(new PDMaskEquivalent("m", null), "c", 0));
		server.setValue("12.5");
		assertEquals("12.5", client("AnalogGaugeControl", server.show(new Hashtable())).getNeighboreChild("c").getValue());
	}

	@Test
	public void navigationMenuClickSendsTheItemTheServerAdded() throws Exception
	{
		final MenuPunkt[] selected = new MenuPunkt[1];
		NavigationMenuControl server = new NavigationMenuControl(new NavigationMenuControlInfo(new PDMaskEquivalent("m", null), null, "c", null, 0),
				(item, session, params, xc) -> selected[0] = item);
		MenuPunkt item = new MenuPunkt("Systems", 2, 7);
		calvonix.clientside.NavigationMenuControl menu = (calvonix.clientside.NavigationMenuControl)
				client("NavigationMenuControl", server.addSubMenuItem_end("tab", null, item)).getNeighboreChild("c");
		menu.menuClicked(item, false);

		String request = requests.get(0);
		assertTrue(request, request.contains("<FUNCTION name=\"m.c.FUNCTION_menuItemSelected\"/>"));
		String value = request.substring(request.indexOf("<PARAM name=\"c\">") + 16, request.indexOf("</PARAM>"));
		server.setValue(value);
		server.FUNCTION_menuItemSelected(null, new Hashtable(), null);
		assertEquals(7, selected[0].getId());
	}

	@Test
	public void diagramDrawerDrawsTheLine()
	{
		DiagramDefinition diagram = new DiagramDefinition();
		diagram.title_diagram = "rpm";
		diagram.x_range_end = 10;
		diagram.y_range_end = 100;
		DiagramLineDefinition line = new DiagramLineDefinition(Color.RED, 0.5, false);
		line.addPoint(0, 10);
		line.addPoint(10, 90);
		diagram.lines.add(line);
		BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		new DiagramDrawer().drawDiagram(diagram, new PageAreaBuilder(g, 100, 4), 10, 10, 130, 80, 15);
		int red = 0;
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 400; y++)
				if (page.getRGB(x, y) == Color.RED.getRGB())
					red++;
		assertTrue("red pixels: " + red, red > 100);
	}
}
