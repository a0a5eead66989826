/*
 * Tests the Brarolin plug-in end to end through XML requests on a full copy of the home/ tree. The
 * JVM's user.home points to a temporary directory during each test and is restored after it. The
 * helper send builds a request and returns the last answer. The helper click finds a menu item in
 * earlier answers by decoding serialized MenuPunkt values. The helper startLicensed puts a
 * Licensed application into the dispatcher's session by reflection, so the permission checks pass.
 * Tests that click menu items or select a variation rely on masks sent by the earlier requests of
 * the same test.
 */
package brarolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import brarolin.application.BrarolinApplication_Car;
import brarolin.application.BrarolinXMLDirectPlugin;
import navigationmenu.MenuPunkt;
import valsaza.basic.ValsaZaRootPane;

/** The Brarolin variant through its plug-in, on a copy of home/ and with a temporary user home. */
public class BrarolinTest
{
	private final List<String> answers = new ArrayList<String>();
	private BrarolinXMLDirectPlugin plugin;
	private Path home;
	private Path userHome;
	private String oldUserHome;

	@Before
	public void start() throws Exception
	{
		home = Files.createTempDirectory("home");
		Path from = Paths.get("home");
		// Files.walk lists each directory before its contents, so each directory is copied first
		// (as an empty directory), and the files inside it can then be copied into it. The root
		// itself is skipped because the temporary directory already exists.
		for (Path f : (Iterable<Path>) Files.walk(from)::iterator)
			if (!f.equals(from))
				Files.copy(f, home.resolve(from.relativize(f).toString()));
		userHome = Files.createTempDirectory("user");
		// The old value is kept so that stop() can restore it. The replacement keeps the install
		// file out of the real user home.
		oldUserHome = System.getProperty("user.home");
		System.setProperty("user.home", userHome.toString());
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new BrarolinXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();
	}

	@After
	public void stop()
	{
		System.setProperty("user.home", oldUserHome);
	}

	private String send(String function, String params)
	{
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>" + params + "</PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	/**
	 * Java serialization followed by URL-safe Base64, the same form that click decodes from menu
	 * values.
	 */
	private static String encode(Object o) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(o);
		}
		return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
	}

	@Test
	public void startShowsBrarolinScreenAndWritesTheInstallFile() throws Exception
	{
		String start = send("startApplication", "");
		assertTrue(start, start.contains("<MASK instance=\"main_screen\" name=\"main_screen_brarolin\""));
		// The start request writes this file into the temporary user home.
		String install = new String(Files.readAllBytes(userHome.resolve("adx_install.properties")), "UTF-8");
		assertTrue(install, install.startsWith("install_dir="));
		assertTrue(new String(Files.readAllBytes(home.resolve("configuration.properties")), "UTF-8").contains("mainscreen_view="));
	}

	@Test
	public void exitInTheMainMenuAsksBeforeClosing() throws Exception
	{
		send("startApplication", "");
		String exit = click("systemMenu", "Exit");
		assertTrue(exit, exit.contains("<MASKWINDOW instance=\"dialog\" parent=\"main_screen\""));
	}

	/** Grants every right of the permission table, which no registration here does. */
	public static class Licensed extends BrarolinApplication_Car
	{
		/**
		 * Accepts any user and password, with no check at all.
		 */
		public boolean readPermissions(String user, String password, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { return true; }

		public boolean checkPermission(int array, int pos) { return true; }
	}

	/** A click on the menu item of that caption that was sent last, in a menu control of the main screen. */
	private String click(String menu, String caption) throws Exception
	{
		MenuPunkt item = null;
		// Searches all answers joined together. Each later match replaces an earlier one with the
		// same caption, so the item sent last wins. Null values are skipped.
		Matcher m = Pattern.compile("name=\"child\" value=\"([^\"]+)\"").matcher(String.join("", answers));
		while (m.find())
		{
			Object o = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(m.group(1)))).readObject();
			item = o != null && caption.equals(((MenuPunkt) o).getName().trim()) ? (MenuPunkt) o : item;
		}
		assertTrue(caption, item != null);
		// The item is encoded once and then wrapped in an encoded array together with 1, which is
		// how the menuItemSelected parameter is built.
		return send("main_screen." + menu + ".FUNCTION_menuItemSelected", "<PARAM name=\"" + menu + "\">" + encode(new Object[]{1, encode(item)}) + "</PARAM>");
	}

	private String startLicensed() throws Exception
	{
		// Reads the private fields "dispatcher" and "session" by name, so renaming either field
		// breaks this helper. The Licensed application has to be in the session under "torreza"
		// before startApplication runs.
		Field d = plugin.getClass().getDeclaredField("dispatcher");
		d.setAccessible(true);
		Object dispatcher = d.get(plugin);
		Field s = dispatcher.getClass().getDeclaredField("session");
		s.setAccessible(true);
		((Session) s.get(dispatcher)).addParam("torreza", new Licensed());
		return send("startApplication", "");
	}

	private static String text(String answer) throws Exception
	{
		// URL-decodes an answer so that assertions can match plain text.
		return URLDecoder.decode(answer, "UTF-8");
	}

	@Test
	public void documentTypesOfOtherProgramsAreRefusedEvenWithRights()
	{
		Licensed application = new Licensed();
		// These types stay refused even though Licensed grants every permission.
		for (int type : new int[]{-28, -24, -23, -22, -20})
			assertFalse(application.hasDocumentRight(1, 4, 1, type));
		// the main program's always-allowed help documents stay allowed
		assertTrue(new BrarolinApplication_Car().hasDocumentRight(1, 4, 1, -32));
	}

	@Test
	public void vehicleSelectionWithRightsOpensADocumentOfTheMenu() throws Exception
	{
		startLicensed();
		// The manufacturer and then the model are chosen before the menu click, so the menu holds
		// this vehicle's documents.
		send("main_screen.onManufacturer", "<PARAM name=\"manufacturer\">1</PARAM>");
		send("main_screen.onModel", "<PARAM name=\"model\">11</PARAM>");
		String document = text(click("mainMenu", "Brake pads front"));
		assertTrue(document, document.contains("Tightening torque of the caliper bolts: 28 Nm."));
	}

	@Test
	public void storageDocumentNeedsTheStorageModule() throws Exception
	{
		send("startApplication", "");
		assertEquals("<ERROR>no storage module is installed</ERROR>", text(send("main_screen.onStorage", "")));
	}

	@Test
	public void bugReportLogsAFaultCaseOrOpensTheCommentOrScreenshotWindow() throws Exception
	{
		send("startApplication", "");
		String bug = text(send("main_screen.onBug", ""));
		assertTrue(bug, bug.contains("<MASKWINDOW instance=\"variationmask\" parent=\"main_screen\"") && bug.contains("Wrong value"));
		// Row 3 logs the fault case directly: exactly one zip appears in log/, and the comment
		// file records the row as "(003) wrong value".
		send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">3</PARAM>");
		File log = new File(home.toFile(), "log");
		assertEquals(1, log.list((d, n) -> n.endsWith(".zip")).length);
		assertTrue(new String(Files.readAllBytes(log.listFiles((d, n) -> n.endsWith("_comment.txt"))[0].toPath()), "UTF-8").contains("(003) wrong value"));

		send("main_screen.onBug", "");
		// Each row is chosen after a new onBug request. Row 7 opens the comment mask and row 8
		// opens the screenshot mask.
		assertTrue(send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">7</PARAM>").contains("<MASK instance=\"log_comment\""));
		send("main_screen.onBug", "");
		assertTrue(send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">8</PARAM>").contains("<MASK instance=\"log_screenshot\""));
	}

	@Test
	public void mainMenuOpensConfigurationAndOnlineUpdateAndRunsTheLog() throws Exception
	{
		send("startApplication", "");
		assertTrue(click("systemMenu", "Settings").contains("<MASKWINDOW instance=\"base_configuration\""));
		assertTrue(click("systemMenu", "Online update").contains("<MASK instance=\"onlineupdatemask\""));
		// Logging must start before a comment can be added. Stopping then opens the submit mask
		// and leaves exactly one zip in log/.
		String start = text(click("systemMenu", "Start logging"));
		assertTrue(start, start.contains("name=\"updateMenuItem\""));
		assertTrue(click("systemMenu", "Add comment").contains("<MASK instance=\"log_comment\""));
		String stop = click("systemMenu", "Stop logging");
		assertTrue(stop, stop.contains("<MASK instance=\"log_submit\""));
		assertEquals(1, new File(home.toFile(), "log").list((d, n) -> n.endsWith(".zip")).length);
	}
}
