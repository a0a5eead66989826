/*
 * Runs the update server in-process on a free local port, serving a versions.dat that lists
 * basic_system 211 and updater 105. It points the program's car.properties at that server and
 * checks the quick check, the update window and the restart prompt. Two more tests read the
 * version overview in the configuration menu. They also check the module versions that the
 * registered application allows for an online update.
 */
package torreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;

/** Online update against the local update server stand-in, and the version overview. */
public class OnlineUpdateTest
{
	/** A program whose update URL points at a local update server that offers basic_system in version 211. */
	private static ConfigurationTest.Client clientWithUpdateServer() throws Exception
	{
		Path served = Files.createTempDirectory("updates");
		Files.write(served.resolve("versions.dat"), "basic_system=211\nupdater=105\n".getBytes());
		int port;
		// Port 0 lets the system pick a free port, and the socket is closed at once so the update
		// server can open that port.
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		updateserver.UpdateServer.main(new String[]{String.valueOf(port), served.toString()});
		ConfigurationTest.Client c = new ConfigurationTest.Client();
		// The URL is appended after a leading newline so its key starts a line of its own, and the
		// restart makes the program read it.
		Files.write(c.home.resolve("car.properties"), ("\ntorreza.onlineUpdateUrl=http://localhost:" + port + "\n").getBytes(), java.nio.file.StandardOpenOption.APPEND);
		c.restart();
		c.send("contractinfomask.onAgree");
		return c;
	}

	@Test
	public void quickCheckAsksTheUpdateServerAndOffersTheUpdateWhichOpensTheUpdateWindow() throws Exception
	{
		ConfigurationTest.Client c = clientWithUpdateServer();
		String check = c.send("content_tabs.startQuickCheck");
		// This is the URL-encoded form of ONLINE_UPDATE:s= in the quick check's answer.
		assertTrue(check, check.contains("ONLINE%5fUPDATE%3as%3d"));
		assertTrue(check, check.contains("A%20new%20online%20update%20is%20available"));

		String window = c.send("main_screen.onOnlineUpdate");
		assertTrue(window, window.contains("<WINDOW instance=\"onlineupdatewindow\""));
		assertTrue(window, window.contains("<UPDATE_MODE value=\"QUICK_CHECK\"/>"));
		// url0 must carry the torreza.onlineUpdateUrl system property, XML-escaped with the same
		// helper the server code uses.
		assertTrue(window, window.contains("url0=\"" + PDBasicObject.convertToXMLString(System.getProperty("torreza.onlineUpdateUrl")) + "\""));
		assertTrue(c.send("onlineupdatemask.onUpdateCancel").contains("<WINDOW instance=\"onlineupdatewindow\" action=\"dispose\""));
	}

	@Test
	public void newProgramVersionAsksForTheRestart() throws Exception
	{
		ConfigurationTest.Client c = clientWithUpdateServer();
		c.send("main_screen.onOnlineUpdate");
		// Finishing an update that brings a new program archive raises the yes/no dialog, and
		// answering yes returns state exit.
		String ready = c.send("onlineupdatemask.onUpdateReadyWithNewWowZip");
		assertTrue(ready, ready.contains("<MASKWINDOW instance=\"yesnodialogmask\""));
		String yes = c.send("onlineupdatemask.yes_function");
		assertTrue(yes, yes.contains("state=\"exit\""));
	}

	@Test
	public void versionOverviewListsTheModulesOfVersionsDat() throws Exception
	{
		ConfigurationTest.Client c = new ConfigurationTest.Client();
		c.send("contractinfomask.onAgree");
		c.send("main_screen.onConfiguration");
		String overview = c.menu("base_configuration", "buttonListProgramData", 3);
		// Versions appear as two-decimal numbers: Program shows 2.10 and Updater 1.05, where %2e
		// is the encoded dot.
		assertTrue(overview, overview.contains("<FIELD name=\"MODULE_DESC\">Program</FIELD><FIELD name=\"VERSION_NR\">2%2e10</FIELD>"));
		assertTrue(overview, overview.contains("<FIELD name=\"MODULE_DESC\">Updater</FIELD><FIELD name=\"VERSION_NR\">1%2e05</FIELD>"));
		// Selecting the first row of the versions table opens the details mask on page
		// 0/page1.htm.
		String details = c.send("dataMaskFrameProgramData_config.selectRow", "versions", "1");
		assertTrue(details, details.contains("<MASKWINDOW instance=\"version_overview_details\"") && details.contains("page=\"0%2fpage1%2ehtm\""));
	}

	@Test
	public void withRightsEveryModuleTheUpdateAllowsHasItsInstalledVersion() throws Exception
	{
		// The client is created and discarded; the lines below only use what its constructor set
		// up.
		new ConfigurationTest.Client();
		Session session = new Session();
		session.languageID = 1;
		Properties allowed = new VehicleSelectionTest.RegisteredApplication().getAllowedModulesForOnlineUpdate(session, new Hashtable(), null);
		// Each allowed module maps to its installed version as text, here 100 and 210.
		assertEquals("100", allowed.getProperty("kamm_aw_module"));
		assertEquals("210", allowed.getProperty("basic_system"));
	}
}
