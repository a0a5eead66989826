/*
 * The tests copy home/ to a temporary folder and start a plug-in on it. They then drive the log
 * features by requests and by system-menu clicks, and check the menu updates, the answers and the
 * zip files written under log/. All plug-ins write into the shared answers list, and send returns
 * the last answer. The reflection helpers reach the dispatcher's session, and through it the
 * application and main_screen's system-menu control. That control serializes menu items the same
 * way for clicks and for expected menu updates. The RAC test instead starts a local log server and
 * waits for the upload to arrive.
 */
package torreza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import calvonix.serverside.ToolbarMenuControl;
import logserver.LogServer;
import navigationmenu.MenuPunkt;
import rac.application.RACXMLDirectPlugin;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLDirectPlugin;
import valsaza.plugins.ValsaZaXMLPlugin;

/** The bug-report log (start, comment, screenshot, stop, submit), the legacy bug report and RAC's log upload, through the plug-ins. */
public class LogTest
{
	/**
	 * Filled by the root pane of whichever plug-in is current.
	 */
	private final List<String> answers = new ArrayList<String>();
	private ValsaZaXMLPlugin plugin;
	private Path home;
	/**
	 * Pre-incremented in send, so the first request of a test is number 1.
	 */
	private int requestnr;

	@Test
	public void logWithCommentAndScreenshotIsPackedAndSavedToDisk() throws Exception
	{
		start(false);
		// 107 starts logging. Afterwards Start logging has status 1 and the three other items
		// status 2; after stop (110) the statuses of Start and Stop swap.
		String started = click(107);
		for (String item : new String[] {"1|Start logging|107", "2|Add comment|108", "2|Add screenshot|109", "2|Stop logging|110"})
			assertTrue(started, started.contains(status(item)));

		assertTrue(send("onShowComment", "").contains("<MASK instance=\"log_comment\""));
		send("log_comment.onOk", "<PARAM name=\"comment\">   </PARAM>"); // blank: nothing is written
		// Only the blank comment has been sent so far, so the log folder holds no _comment.txt
		// yet.
		assertEquals(0, new File(home.toFile(), "log").list((dir, name) -> name.endsWith("_comment.txt")).length);
		send("onShowComment", "");
		send("log_comment.onOk", "<PARAM name=\"comment\">brake light flickers</PARAM>");
		assertTrue(send("onShowScreenShot", "").contains("<LOAD_IMAGE filepath="));
		send("log_screenshot.onOk", "");

		String stopped = click(110);
		assertTrue(stopped, stopped.contains(status("2|Start logging|107")) && stopped.contains(status("1|Stop logging|110")));
		assertTrue(stopped, stopped.contains("<MASK instance=\"log_submit\""));
		// The saved file travels Base64-encoded in a CDATA block. DOTALL and the MIME decoder
		// allow it to span several lines.
		Matcher data = Pattern.compile("<DATA><!\\[CDATA\\[(.*?)\\]\\]>", Pattern.DOTALL).matcher(send("log_submit.onSubmitDisk", ""));
		assertTrue(data.find());
		byte[] saved = Base64.getMimeDecoder().decode(data.group(1));
		File[] zips = new File(home.toFile(), "log").listFiles((dir, name) -> name.endsWith(".zip"));
		// The saved bytes are exactly those of the zip in the log folder.
		assertArrayEquals(Files.readAllBytes(zips[0].toPath()), saved);
		Map<String, byte[]> entries = unzip(saved);
		// Three entries: the comment, the PNG screenshot and the log.
		assertEquals(3, entries.size());
		for (String name : entries.keySet())
		{
			if (name.endsWith("_comment.txt"))
				assertTrue(new String(entries.get(name), StandardCharsets.UTF_8).trim().endsWith(" brake light flickers"));
			else if (name.endsWith(".png"))
				assertNotNull(ImageIO.read(new ByteArrayInputStream(entries.get(name))));
			else
				assertTrue(name, name.endsWith(".log"));
		}
		assertTrue(send("log_submit.onFileSaved", "").contains("<WINDOW instance=\"log_submit_window\" action=\"dispose\"/>"));
		// online: the submit mask closes and the updater is started in its log-upload mode
		assertTrue(send("log_submit.onSubmitOnline", "").contains("<UPDATE_MODE value=\"LOGS_UPLOAD\"/>"));
	}

	@Test
	public void bugReportLogsTheChosenFaultAndInDevelopmentModeOffersTheScreenshotForSubmission() throws Exception
	{
		start(false);
		assertTrue(send("main_screen.onBug", "").contains("<MASKWINDOW instance=\"variationmask\""));
		send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">1</PARAM>");
		// Picking a variation at once writes a zip with a screenshot and a comment naming the
		// fault.
		Map<String, byte[]> entries = unzip(Files.readAllBytes(new File(home.toFile(), "log").listFiles((dir, name) -> name.endsWith(".zip"))[0].toPath()));
		assertEquals(3, entries.size());
		assertTrue(entries.keySet().stream().anyMatch(n -> n.endsWith(".png")));
		// The variation number is padded to three digits: 1 gives (001), as 7 gives (007) below.
		assertTrue(entries.keySet().stream().anyMatch(n -> n.endsWith("_comment.txt") && new String(entries.get(n)).contains("(001) no communication possible")));

		// With development_mode 1, the bug report first shows the screenshot mask meant for
		// submission instead of only saving it.
		System.setProperty("development_mode", "1");
		try
		{
			send("main_screen.onBug", "");
			String mantis = send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">2</PARAM>");
			assertTrue(mantis, mantis.contains("name=\"log_screenshotMantis\"") && mantis.contains("<LOAD_IMAGE filepath="));
			assertTrue(send("log_screenshot.onOk", "").contains("<MASK instance=\"log_submit\""));
			String[] zips = new File(home.toFile(), "log").list((dir, name) -> name.endsWith(".zip"));
			// Names are sorted so the test can take the second one in name order as the file just
			// written.
			Arrays.sort(zips);
			assertEquals(2, zips.length);
			assertTrue(send("log_submit.onSubmitDisk", "").contains("<FILE_NAME file_name=\"" + zips[1].replace("_", "%5f").replace(".", "%2e") + "\" />")); // URL-encoded
			assertTrue(send("log_submit.onFileSaved", "").contains("<WINDOW instance=\"log_submit_window\" action=\"dispose\"/>"));
			click(107);
			click(110); // the menu's log is offered, not the bug report's
			zips = new File(home.toFile(), "log").list((dir, name) -> name.endsWith(".zip"));
			Arrays.sort(zips);
			assertTrue(send("log_submit.onSubmitDisk", "").contains("<FILE_NAME file_name=\"" + zips[2].replace("_", "%5f").replace(".", "%2e") + "\" />"));
		}
		finally
		{
			// Set back to 0 rather than removed, so later tests run with the mode off.
			System.setProperty("development_mode", "0");
		}
	}

	@Test
	public void bugReportCommentAndScreenshotEndInTheMainScreensCallbacks() throws Exception
	{
		start(false);
		send("main_screen.onBug", "");
		send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">7</PARAM>");
		// OK on the bug report's comment mask closes it and writes the zip.
		assertTrue(send("log_comment.onOk", "<PARAM name=\"comment\">door lock sticks</PARAM>").contains("<WINDOW instance=\"log_comment_window\" action=\"dispose\"/>"));
		File[] zips = new File(home.toFile(), "log").listFiles((dir, name) -> name.endsWith(".zip"));
		Map<String, byte[]> entries = unzip(Files.readAllBytes(zips[0].toPath()));
		assertTrue(entries.keySet().stream().anyMatch(n -> n.endsWith("_comment.txt") && new String(entries.get(n)).trim().endsWith(" (007) door lock sticks")));

		send("main_screen.onBug", "");
		assertTrue(send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">8</PARAM>").contains("%2epng\" />")); // the screenshot's path, URL-encoded
		assertTrue(send("log_screenshot.onOk", "").contains("<WINDOW instance=\"log_screenshot_window\" action=\"dispose\"/>"));
		// The screenshot bug report adds a second zip.
		assertEquals(2, new File(home.toFile(), "log").list((dir, name) -> name.endsWith(".zip")).length);

		send("main_screen.onBug", "");
		send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">7</PARAM>");
		assertTrue(send("log_comment.onCancel", "").contains("<WINDOW instance=\"log_comment_window\" action=\"dispose\"/>"));
		// Cancelling the comment still adds a third zip.
		assertEquals(3, new File(home.toFile(), "log").list((dir, name) -> name.endsWith(".zip")).length);
	}

	@Test
	public void racUploadsTheCollectedLogsToTheLoggingService() throws Exception
	{
		File received = Files.createTempDirectory("logserver").toFile();
		// Port 0 lets the server take any free port; the real port is read back for the URL.
		HttpServer server = LogServer.start(0, received);
		try
		{
			start(true);
			// Appended to the copied car.properties, so the RAC plug-in started below uses the
			// local server.
			Files.write(home.resolve("car.properties"), ("rac.loggingServiceUrl=http://127.0.0.1:" + server.getAddress().getPort()
					+ "/LoggingWebservice/services/LoggingService?wsdl\n").getBytes(), StandardOpenOption.APPEND);
			Files.write(home.resolve("session.log"), "session started".getBytes());
			Files.createDirectories(home.resolve("logs"));
			Files.write(home.resolve("logs/obd.prot"), "OBD protocol".getBytes());
			// Only now is a plug-in started, on the folder prepared above, with session.log and
			// logs/obd.prot in place.
			startPlugin(new RACXMLDirectPlugin(rootPane()));

			// the uploader deletes its file once the server has answered, after it has kept the upload
			for (int i = 0; i < 100 && (received.list().length == 0 || home.resolve("log_upload").toFile().list().length > 0); i++)
				Thread.sleep(100);
			// Entry names keep their path relative to the folder, such as logs/obd.prot.
			Map<String, byte[]> entries = unzip(Files.readAllBytes(received.listFiles()[0].toPath()));
			assertEquals("session started", new String(entries.get("session.log")));
			assertEquals("OBD protocol", new String(entries.get("logs/obd.prot")));
			assertEquals(0, home.resolve("log_upload").toFile().list().length);
		}
		finally
		{
			// Stopped with no delay, even when an assertion fails.
			server.stop(0);
		}
	}

	// ---- helpers ----

	/** Copies home/ into a temp folder; the main program is started there unless the RAC test starts its own plug-in. */
	private void start(boolean copyOnly) throws Exception
	{
		home = Files.createTempDirectory("home");
		Path source = new File("home").toPath();
		// relativize(p).toString() lets the temp folder resolve the path even if the two come from
		// different file systems; the walk visits folders before their files.
		for (Path p : (Iterable<Path>) Files.walk(source)::iterator)
			if (!p.equals(source))
				Files.copy(p, home.resolve(source.relativize(p).toString()));
		if (!copyOnly)
			startPlugin(new ValsaZaXMLDirectPlugin(rootPane()));
	}

	private void startPlugin(ValsaZaXMLPlugin plugin) throws Exception
	{
		// Set before afterLoad, so the plug-in's start finds the copied folder.
		System.setProperty("valsaza.root_dir", home.toString());
		this.plugin = plugin;
		plugin.afterLoad();
		send("startApplication", "");
	}

	private ValsaZaRootPane rootPane()
	{
		return new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		};
	}

	private String send(String function, String params)
	{
		// The params are given as ready PARAM elements; an empty string sends none.
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (++requestnr) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>" + params + "</PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	/** A click on a system-menu item as the host sends it: the serialized item to the menu control's FUNCTION_menuItemSelected. */
	private String click(int id) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The control's own serializeObject turns the item into text, which is wrapped with 1 in
		// an Object[] and serialized with Java serialization.
		new ObjectOutputStream(bytes).writeObject(new Object[] {1, menu().serializeObject(new MenuPunkt("", 2, id))});
		// URL-safe Base64, here with '=' padding.
		return send("main_screen.systemMenu.FUNCTION_menuItemSelected", "<PARAM name=\"systemMenu\">" + Base64.getUrlEncoder().encodeToString(bytes.toByteArray()) + "</PARAM>");
	}

	/** The menu update of an item "status|name|id". */
	private String status(String item) throws Exception
	{
		// split takes a regex, so the bar is escaped; the parts are status, name and id.
		String[] part = item.split("\\|");
		// MenuPunkt takes name, status and id, in that order.
		return menu().serializeObject(new MenuPunkt(part[1], Integer.parseInt(part[0]), Integer.parseInt(part[2])));
	}

	private ToolbarMenuControl menu() throws Exception
	{
		// The application is kept in the session under "torreza". The system menu is the control
		// "systemMenu" of its main_screen mask.
		return (ToolbarMenuControl) ((Application) session().getParam("torreza")).getMask("main_screen").objectHash.get("systemMenu");
	}

	private Session session() throws Exception
	{
		// Both fields are private, so they are read by reflection: the plug-in's dispatcher, then
		// its session.
		return (Session) field(field(plugin, "dispatcher"), "session");
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField looks only at the runtime class itself; a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static Map<String, byte[]> unzip(byte[] zip) throws IOException
	{
		// LinkedHashMap keeps the zip's entry order; an entry name that repeats keeps only its
		// last contents.
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)))
		{
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;)
				entries.put(entry.getName(), in.readAllBytes());
		}
		return entries;
	}
}
