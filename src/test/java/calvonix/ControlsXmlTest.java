/*
 * Checks that each server-side control's XML, read by its client-side control, gives the value,
 * layout or action the server set, and that what the client sends back is what the server side can
 * read. client wraps the server's XML with a control definition in a DISPLAY document holding mask
 * "m" and control "c", builds it on the event thread, and records every outgoing request in
 * requests while handing it to server. A test can then play the server in one of two ways: search
 * requests with request and param and call the server control itself, or feed a fresh answer in
 * through mask.updateValue. Each client call replaces mask, so find on mask.panel always searches
 * the latest client.
 */
package calvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.w3c.dom.Document;

import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import activex.PDF_Panel;
import bottommenu.BottomMenu_2;
import calvonix.common.flight_recorder_diagram.DiagramDefinition;
import calvonix.common.flight_recorder_diagram.DiagramDrawer;
import calvonix.common.flight_recorder_diagram.DiagramLineDefinition;
import calvonix.serverside.AnalogGaugeControl;
import calvonix.serverside.AnalogGaugeControlInfo;
import calvonix.serverside.BottomMenuControl;
import calvonix.serverside.BottomMenuControlInfo;
import calvonix.serverside.DefaultDialogFrameControl;
import calvonix.serverside.DefaultDialogFrameControlInfo;
import calvonix.serverside.ExternalApplicationControl;
import calvonix.serverside.ExternalApplicationControlInfo;
import calvonix.serverside.ExternalURLLoaderControl;
import calvonix.serverside.ExternalURLLoaderControlInfo;
import calvonix.serverside.FileObjectControl;
import calvonix.serverside.FileObjectControlInfo;
import calvonix.serverside.NavigationMenuControl;
import calvonix.serverside.NavigationMenuControlInfo;
import calvonix.serverside.OnlineUpdateControl;
import calvonix.serverside.OnlineUpdateControlInfo;
import calvonix.serverside.PDFViewerControl;
import calvonix.serverside.PDFViewerControlInfo;
import calvonix.serverside.ProgressBarControl;
import calvonix.serverside.ProgressBarControlInfo;
import calvonix.serverside.ReloadControl;
import calvonix.serverside.ReloadControlInfo;
import calvonix.serverside.ScreenshotControl;
import calvonix.serverside.ScreenshotControlInfo;
import calvonix.serverside.ScreenshotMantisControl;
import calvonix.serverside.SearchablePopupFieldCallback;
import calvonix.serverside.SearchablePopupFieldControl;
import calvonix.serverside.SearchablePopupFieldControlInfo;
import calvonix.serverside.ToolbarMenuControl;
import calvonix.serverside.ToolbarMenuControlInfo;
import navigationmenu.MenuPanel2_;
import navigationmenu.MenuPunkt;
import paint.ScreenshotPanel;
import searchable_components.Suggestion;
import valsaza.ControlExample;
import valsaza.basic.ValsaZaRootPane;
import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskObject;
import valsaza.plugins.ValsaZaXMLPlugin;
import wow.basic.dialog.InternalDialogFrameControl;
import wow.report_engine.PageAreaBuilder;

/** The client halves read what their server halves write, and send back what the server halves read. */
public class ControlsXmlTest
{
	/**
	 * Every request the client writes, in order. The list is synchronized so request can poll it
	 * while another thread adds to it, and request iterates it only while holding its lock, as
	 * Collections.synchronizedList requires.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** The server's part for a request the client sends, if the test plays it. */
	private Consumer<String> server = request -> {};
	/**
	 * The mask built by the most recent client call; a test that calls client twice and then
	 * inspects mask sees only the second one.
	 */
	private MaskObject mask;

	/** A client mask "m" built from the layout (control "c" with the given PROPERTIES/EVENTS) and the values the server wrote. */
	private DisplayObject client(String type, String definition, String values) throws Exception
	{
		// Passes no root pane, so both the host and the plugin get null.
		return client(type, definition, values, null);
	}

	/**
	 * A test passes its own root pane when the control needs one that the test has patched, as the
	 * file dialog case does.
	 */
	private DisplayObject client(String type, String definition, String values, ValsaZaRootPane window) throws Exception
	{
		// The anonymous plugin records each request before handing it to server, so a request is
		// in requests even if the server part throws; such an exception leaves writeToPlugin
		// uncaught and reaches the client code that sent it.
		mask = new MaskObject("m", ControlExample.host(window, new ValsaZaXMLPlugin(window) {
			public void writeToPlugin(String xml) { requests.add(xml); server.accept(xml); }
		}));
		// For type "ReloadControl" with definition "<EVENTS>…</EVENTS>" this builds
		// <DISPLAY>values<MASK instance="m"><CONTROL name="c"
		// type="ReloadControl"><EVENTS>…</EVENTS></CONTROL></MASK></DISPLAY>, with the server's
		// values as siblings before the MASK element.
		Document display = ControlExample.parse("<DISPLAY>" + values + "<MASK instance=\"m\"><CONTROL name=\"c\" type=\"" + type + "\">"
				+ definition + "</CONTROL></MASK></DISPLAY>");
		// The host builds its controls on the event thread.
		SwingUtilities.invokeAndWait(() -> mask.addChild(display.getElementsByTagName("MASK").item(0), display.getDocumentElement()));
		// invokeAndWait returns only after addChild has finished on the event thread, so control
		// "c" exists when it is looked up here.
		return mask.getNeighboreChild("c");
	}

	/** The first request sent within 5 s whose function is function, else null. */
	private String request(String function) throws InterruptedException
	{
		// The sleep sits in the update clause, so a request already recorded is returned at once;
		// a miss costs 50 rounds of 100 ms before null is returned.
		for (int i = 0; i < 50; i++, Thread.sleep(100))
			synchronized (requests)
			{
				for (String r : requests)
					if (r.contains("<FUNCTION name=\"" + function + "\"/>"))
						return r;
			}
		return null;
	}

	private static String param(String request, String name)
	{
		// The 15 is the length of <PARAM name=" (13 characters) plus "> (2). For name "c", a tag
		// found at index i gives start = i + 16, the first character of the value. The request
		// must contain that PARAM.
		int start = request.indexOf("<PARAM name=\"" + name + "\">") + name.length() + 15;
		// The value runs to the first </PARAM> after start and is returned as it stands in the
		// XML, with no unescaping.
		return request.substring(start, request.indexOf("</PARAM>", start));
	}

	private static <T extends Component> T find(Container c, Class<T> type)
	{
		// Depth-first and preorder: a matching child is returned before its own descendants are
		// searched and before any later sibling is checked; null means nothing in the tree
		// matches.
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static PDMaskEquivalent m()
	{
		// A server-side mask with the instance name "m", the same name client gives its MASK, and
		// null as its second argument.
		return new PDMaskEquivalent("m", null);
	}

	@Test
	public void gaugeReadsTheMeasuredValueTheServerWrites() throws Exception
	{
		AnalogGaugeControl server = new AnalogGaugeControl(new AnalogGaugeControlInfo(m(), "c", 0));
		server.setValue("12.5");
		// An empty parameter table is enough for show. The second check expects the value to still
		// read "12.5" after the number format "0.0" is set.
		assertEquals("12.5", client("AnalogGaugeControl", "", server.show(new Hashtable())).getValue());
		server.setNumberFormat("0.0");
		assertEquals("12.5", client("AnalogGaugeControl", "", server.show(new Hashtable())).getValue());
	}

	@Test
	public void navigationMenuClickSendsTheItemTheServerAdded() throws Exception
	{
		// A one-element array lets the callback lambda hand the item it receives back to the test.
		final MenuPunkt[] selected = new MenuPunkt[1];
		NavigationMenuControl server = new NavigationMenuControl(new NavigationMenuControlInfo(m(), null, "c", null, 0),
				(item, session, params, xc) -> selected[0] = item);
		// The id 7 is what the server callback must see at the end.
		MenuPunkt item = new MenuPunkt("Systems", 2, 7);
		calvonix.clientside.NavigationMenuControl menu = (calvonix.clientside.NavigationMenuControl)
				client("NavigationMenuControl", "", server.addSubMenuItem_end("tab", null, item));
		// The click makes the client send m.c.FUNCTION_menuItemSelected, with the item encoded in
		// PARAM "c". The test then plays the server by loading that value into the server control
		// and running the function itself.
		menu.menuClicked(item, false);

		server.setValue(param(request("m.c.FUNCTION_menuItemSelected"), "c"));
		// Runs with a null session, empty parameters and a null container; the callback only
		// stores the item.
		server.FUNCTION_menuItemSelected(null, new Hashtable(), null);
		assertEquals(7, selected[0].getId());
	}

	/** The main screen's menu gets all its items in one answer at the start and more in later answers. */
	@Test
	public void navigationMenuShowsEveryItemOfAnAnswerInOrder() throws Exception
	{
		NavigationMenuControl server = new NavigationMenuControl(new NavigationMenuControlInfo(m(), null, "c", null, 0), (item, session, params, xc) -> {});
		client("NavigationMenuControl", "", server.addSubMenuItem_end("tab", null, new MenuPunkt("Systems", 2, 1))
				+ server.addSubMenuItem_end("tab", null, new MenuPunkt("Brakes", 2, 2)));
		// The second answer goes through updateValue on the existing mask rather than through a
		// new client. The menu therefore has to add Tyres and Lights after the items it got when
		// it was built, rather than replace them.
		mask.updateValue(ControlExample.parse("<DISPLAY>" + server.addSubMenuItem_end("tab", null, new MenuPunkt("Tyres", 2, 3))
				+ server.addSubMenuItem_end("tab", null, new MenuPunkt("Lights", 2, 4)) + "</DISPLAY>").getDocumentElement());
		List<String> shown = new ArrayList<String>();
		// Each child of the MenuPanel2_ is taken to be a button, and its text is read in component
		// order.
		for (Component button : find(mask.panel, MenuPanel2_.class).getComponents())
			shown.add(((AbstractButton) button).getText());
		assertEquals(List.of("Systems", "Brakes", "Tyres", "Lights"), shown);
	}

	@Test
	public void toolbarMenuHidesWhenTheServerHidesIt() throws Exception
	{
		ToolbarMenuControl server = new ToolbarMenuControl(new ToolbarMenuControlInfo(m(), null, "c", null, 0), (item, session, params, xc) -> {});
		// The control is hidden before show, so the hidden state is part of the XML the client is
		// built from.
		server.setVisibleStateHidden();
		client("ToolbarMenuControl", "", server.show(new Hashtable()));
		// Component 0 of the mask panel is taken to be the toolbar control.
		assertFalse(mask.panel.getComponent(0).isVisible());
	}

	@Test
	public void bottomMenuPlacesTheSoftKeysWhereTheServerSays() throws Exception
	{
		BottomMenuControl server = new BottomMenuControl(new BottomMenuControlInfo(m(), null, "c", null, 0));
		// A semicolon-separated list of two keys, so "Close" is the second button, at component
		// index 1.
		server.setValue("Print;Close");
		// Positions {10, 200} and widths {80, 60} are given per key. The Close key is expected at
		// x 200 with width 60, so its bounds are (200, 0, 60, h); the height is compared with the
		// button's own height because the test does not set it.
		server.setButtonSizes(new String[] {"10", "200"}, new String[] {"80", "60"});
		client("BottomMenuControl", "", server.show(new Hashtable()));
		JButton close = (JButton) find(mask.panel, BottomMenu_2.class).getComponent(1);
		// Lays out the menu panel so the button's bounds come from the positions the server sent
		// before they are compared.
		close.getParent().doLayout();
		assertEquals("Close", close.getText());
		assertEquals(new Rectangle(200, 0, 60, close.getHeight()), close.getBounds());
	}

	@Test
	public void searchFieldOffersTheSuggestionsTheServerFinds() throws Exception
	{
		final String[] pattern = new String[1];
		// The callback stores the pattern it is asked for and always returns one suggestion whose
		// replace text is "Brake pads".
		SearchablePopupFieldControl field = new SearchablePopupFieldControl(new SearchablePopupFieldControlInfo(m(), null, "c", null, 0), new SearchablePopupFieldCallback() {
			public Suggestion[] searchPattern(String p, Session session, Hashtable params, XMLDisplayPluginContainer xc)
			{
				pattern[0] = p;
				return new Suggestion[] { new Suggestion("7", 0, 0, "Brake pads", true) };
			}

			public void setSelectedSuggestion(Suggestion sug, String additional, Session session, Hashtable params, XMLDisplayPluginContainer xc) {}
		});
		calvonix.clientside.SearchablePopupFieldControl client = (calvonix.clientside.SearchablePopupFieldControl) client("SearchablePopupFieldControl", "", field.show(new Hashtable()));
		// The server is played synchronously inside writeToPlugin. It reads the typed pattern from
		// PARAM "c", runs FUNCTION_searchPattern into a fresh container, and feeds that
		// container's XML back into the mask.
		server = request -> {
			try
			{
				field.setValue(param(request, "c"));
				XMLDisplayPluginContainer xc = new XMLDisplayPluginContainer(new Session());
				field.FUNCTION_searchPattern(null, new Hashtable(), xc);
				mask.updateValue(ControlExample.parse(xc.getXMLString()).getDocumentElement());
			}
			catch (Exception e)
			{
				// Consumer.accept cannot throw checked exceptions, so they are wrapped; the
				// wrapper then leaves writeToPlugin in the client's thread.
				throw new IllegalStateException(e);
			}
		};
		// Typing "bra" must send the search request, reach the callback above and come back with
		// the suggestion from the server's answer.
		List<Suggestion> found = client.getValues("bra");
		assertEquals("bra", pattern[0]);
		assertEquals("Brake pads", found.get(0).replace);
	}

	@Test
	public void reloaderFiresItsActionWhenTheServerReloads() throws Exception
	{
		ReloadControl server = new ReloadControl(new ReloadControlInfo(m(), "c", 0));
		// The reload XML must make the client fire its ONRELOAD action, which arrives as a request
		// for function "m.refresh".
		client("ReloadControl", "<EVENTS><ONRELOAD action=\"refresh\"/></EVENTS>", server.reload());
		assertNotNull(request("m.refresh"));
	}

	/** rundll32 is not there on Linux: the client's own error path runs and, as the code has it, no callback follows. */
	@Test
	public void urlLoaderSendsNoCallbackWhenTheBrowserCannotStart() throws Exception
	{
		ExternalURLLoaderControl server = new ExternalURLLoaderControl(new ExternalURLLoaderControlInfo(m(), "c", 0));
		client("ExternalURLLoaderControl", "", server.openURL("http://localhost/", "onURLCalled"));
		// No request exists to poll for, so a fixed 300 ms wait gives any callback time to arrive
		// before the list is checked for emptiness.
		Thread.sleep(300);
		assertTrue(requests.isEmpty());
	}

	@Test
	public void fileObjectSavesTheDataTheServerSends() throws Exception
	{
		// The directory the patched file dialog reports, and where the saved file is looked for.
		final File dir = Files.createTempDirectory("fileobject").toFile();
		FileObjectControl server = new FileObjectControl(new FileObjectControlInfo(m(), "c", 0));
		// The user picks the file name the server proposed.
		ValsaZaRootPane window = new ValsaZaRootPane() {
			public FileDialog createFileDialog(String title, int mode)
			{
				// The overridden show never displays the dialog; it only sets the directory and
				// leaves the file name as the control set it, so the file is expected at
				// dir/log.txt.
				return new FileDialog(this, title, mode) {
					public void show()
					{
						setDirectory(dir.getPath() + File.separator);
					}
				};
			}
		};
		client("FileObjectControl", "<EVENTS><ONFILESAVED action=\"onSaved\"/></EVENTS>", server.saveFile("Save log", "error log\n".getBytes(), "log.txt"), window);
		assertEquals("error log\n", new String(Files.readAllBytes(new File(dir, "log.txt").toPath())));
		// The ONFILESAVED action must arrive as m.onSaved, carrying "1" in PARAM "c".
		assertEquals("1", param(request("m.onSaved"), "c"));
		// Disposes the root pane window created for this test.
		window.dispose();
	}

	@Test
	public void screenshotsShowTheImageTheServerNames() throws Exception
	{
		File png = File.createTempFile("screenshot", ".png");
		// A 20 by 20 image painted fully red and written as PNG. Both controls load it by its
		// path, so a red pixel on screen can only come from this file.
		BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 20, 20);
		ImageIO.write(red, "png", png);
		ScreenshotControl shot = new ScreenshotControl(new ScreenshotControlInfo(m(), null, "c", null, 0));
		ScreenshotMantisControl mantis = new ScreenshotMantisControl(new ScreenshotControlInfo(m(), null, "c", null, 0));
		shot.loadImage(png.getPath());
		mantis.loadImage(png.getPath());
		// Pairs each client type name with its server's show XML, so one loop builds and checks a
		// client for each control.
		String[][] pairs = { { "ScreenshotControl", shot.show(new Hashtable()) }, { "ScreenshotMantisControl", mantis.show(new Hashtable()) } };
		for (String[] pair : pairs)
		{
			String type = pair[0];
			// Each client call replaces mask, so the following find sees only the panel of this
			// pass's type.
			client(type, "<PROPERTIES><SIZE width=\"40\" height=\"40\"/></PROPERTIES>", pair[1]);
			ScreenshotPanel panel = find(mask.panel, ScreenshotPanel.class);
			// The panel is not in a laid-out window, so it is sized by hand before being painted
			// into a 40 by 40 image. Pixel (5, 5) must then be red.
			panel.setSize(40, 40);
			BufferedImage shown = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
			panel.paint(shown.getGraphics());
			// The type name is the failure message, so a failure shows which of the two controls
			// did not draw the image.
			assertEquals(type, Color.RED.getRGB(), shown.getRGB(5, 5));
		}
	}

	@Test
	public void onlineUpdateStartsWhenTheServerSaysAutomaticStart() throws Exception
	{
		OnlineUpdateControl server = new OnlineUpdateControl(new OnlineUpdateControlInfo(m(), "c", 0));
		server.setUrl(new String[] { "http://127.0.0.1:1/" });
		// With automatic start on, the client is expected to start the update as soon as it is
		// built and to send its ONUPDATESTART action as m.onUpdateStart.
		server.setAutomaticStart(true);
		client("OnlineUpdateControl", "<EVENTS><ONUPDATESTART action=\"onUpdateStart\"/></EVENTS>", server.getInit());
		assertNotNull(request("m.onUpdateStart"));
	}

	/** The Acrobat ActiveX viewer is not there on Linux: its stand-in says so and names the file. */
	@Test
	public void pdfViewerLoadsThePageTheServerNames() throws Exception
	{
		PDFViewerControl server = new PDFViewerControl(new PDFViewerControlInfo(m(), null, "c", null, 0));
		server.loadPage("/tmp/manual.pdf", true);
		client("PDFViewerControl", "", server.show(new Hashtable()));
		// Nested search: first the PDF_Panel, then the first JLabel inside it, whose text must
		// name the file the server loaded.
		assertTrue(find(find(mask.panel, PDF_Panel.class), JLabel.class).getText().contains("/tmp/manual.pdf"));
	}

	@Test
	public void progressBarSendsTheActionTheServerNamesAndNoneWithout() throws Exception
	{
		ProgressBarControl server = new ProgressBarControl(new ProgressBarControlInfo(m(), "c", 0));
		// The first client gets a null action name and the second gets "onProgressBarMaxReached".
		// Exactly one request is expected overall, so the null-action client must send nothing;
		// request waits up to 5 s before the count is checked.
		server.setInterval(10, 0, 20, 10, null);
		client("ProgressBarControl", "", server.show(new Hashtable()));
		server.setInterval(10, 0, 20, 10, "onProgressBarMaxReached");
		client("ProgressBarControl", "", server.show(new Hashtable()));
		assertNotNull(request("m.onProgressBarMaxReached"));
		assertEquals(1, requests.size());
	}

	@Test
	public void dialogFrameShowsTheFrameTheServerNamesInALaterAnswer() throws Exception
	{
		InternalDialogFrameControl frame = new InternalDialogFrameControl();
		// registeredDialogFrameControls is static, so this registration stays for later tests. The
		// ampersand in the name checks that the name comes through the XML answer intact.
		DisplayObject.registeredDialogFrameControls.put("report & print", frame);
		DefaultDialogFrameControl server = new DefaultDialogFrameControl(new DefaultDialogFrameControlInfo(m(), "c", 0));
		client("DefaultDialogFrameControl", "<PROPERTIES><POSITION left=\"5\" top=\"6\"/></PROPERTIES>", server.show(new Hashtable()));
		// The frame's name arrives in a later answer through updateValue, after the control was
		// built from show.
		mask.updateValue(ControlExample.parse("<DISPLAY>" + server.setInternalDialogFrameControl("report & print") + "</DISPLAY>").getDocumentElement());
		assertSame(mask.panel, frame.getParent());
		// The mask panel is sized and laid out so the POSITION left="5" from the control
		// definition is applied; the frame's x must then be 5.
		mask.panel.setSize(mask.panel.getPreferredSize());
		mask.panel.doLayout();
		assertEquals(5, frame.getX());
	}

	@Test
	public void externalApplicationReportsTheFailedStartTheServerAsked() throws Exception
	{
		ExternalApplicationControl server = new ExternalApplicationControl(new ExternalApplicationControlInfo(m(), "c", 0));
		// An empty program and empty arguments cannot start, so the client is expected to send its
		// RUNAPPLICATIONFAILED action as m.onRemoteToolFailed.
		client("ExternalApplicationControl", "<EVENTS><RUNAPPLICATIONFAILED action=\"onRemoteToolFailed\"/></EVENTS>", server.runApplication("", "", 10L));
		assertNotNull(request("m.onRemoteToolFailed"));
	}

	@Test
	public void diagramDrawerDrawsTheLine()
	{
		DiagramDefinition diagram = new DiagramDefinition();
		diagram.title_diagram = "rpm";
		diagram.x_range_end = 10;
		diagram.y_range_end = 100;
		DiagramLineDefinition line = new DiagramLineDefinition(Color.RED, 0.5, false);
		// Two points span the whole range set above: x from 0 to 10 and y from 10 to 90 within 0
		// to 100.
		line.addPoint(0, 10);
		line.addPoint(10, 90);
		diagram.lines.add(line);
		BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		new DiagramDrawer().drawDiagram(diagram, new PageAreaBuilder(g, 100, 4), 10, 10, 130, 80, 15);
		// Counts pixels that are exactly red anywhere on the 600 by 400 page. More than 100 are
		// required, and the count is put into the failure message.
		int red = 0;
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 400; y++)
				if (page.getRGB(x, y) == Color.RED.getRGB())
					red++;
		assertTrue("red pixels: " + red, red > 100);
	}
}
