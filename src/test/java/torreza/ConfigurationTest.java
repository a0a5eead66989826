/*
 * The tests run the program through its XML plug-in on a temporary copy of home/, as a thin client
 * would. They cover the configuration window's pages, the mechanics list, the terms of use and the
 * configuration start mode. Saved settings are checked after a restart: a new plug-in is built on
 * the same folder while the client keeps its answers list and its request counter.
 */
package torreza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

import navigationmenu.MenuPunkt;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLDirectPlugin;

/** The configuration window and its pages, the terms of use and the configuration start mode. */
public class ConfigurationTest
{
	/** The program on a settings folder, driven through its plug-in as the thin client drives it. */
	static class Client
	{
		/**
		 * The temporary settings folder. It is kept across restarts, so whatever the program saved
		 * is still there when the next plug-in starts.
		 */
		final Path home;
		/**
		 * Every XML the root pane is shown, across all plug-ins of this client. answers.get(0) is
		 * the start's answer and answers.get(1) the answer to the cancelled login.
		 */
		final List<String> answers = new ArrayList<String>();
		ValsaZaXMLDirectPlugin plugin;
		/**
		 * Not reset by restart, so request numbers keep rising over the client's whole life.
		 */
		int requestNr;

		/** A copy of home/ (with the terms of use text readme.txt), then the start and the cancelled login. */
		Client() throws Exception
		{
			home = Files.createTempDirectory("home");
			try (Stream<Path> files = Files.walk(Paths.get("home")))
			{
				// The walk yields the root home itself, with one name element, first. It is
				// skipped, while subfolders are copied as empty folders before their files, since
				// the walk visits a folder before its contents.
				for (Path f : (Iterable<Path>) files::iterator)
					if (!Files.isDirectory(f) || f.getNameCount() > 1)
						Files.copy(f, home.resolve(Paths.get("home").relativize(f).toString()));
			}
			// readme.txt is written after the copy, so it replaces any readme.txt from home/.
			Files.write(home.resolve("readme.txt"), "Terms of use".getBytes());
			restart();
		}

		/** A new plug-in on the same settings folder, as after a restart of the program. */
		String restart() throws Exception
		{
			// Set before each new plug-in is built, so every restart is pointed at the same copy.
			System.setProperty("valsaza.root_dir", home.toString());
			plugin = new ValsaZaXMLDirectPlugin(new ValsaZaRootPane() {
				public void showXML(String xml) { answers.add(xml); }
			});
			// afterLoad comes before the first request. The start is then followed by cancelling
			// the login, and restart returns the answer to that cancel.
			plugin.afterLoad();
			send("startApplication");
			return send("loginMask.onCancel");
		}

		/** Sends a request with params name, value, ... and returns the answer. */
		String send(String function, String... params)
		{
			// Pre-increment, so the first request carries number 1.
			StringBuilder xml = new StringBuilder("<APPLICATION requestnr=\"" + ++requestNr + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>");
			// Params are read in name/value pairs; an odd count makes params[i + 1] throw
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < params.length; i += 2)
				xml.append("<PARAM name=\"" + params[i] + "\">" + params[i + 1] + "</PARAM>");
			plugin.writeToPlugin(xml.append("</PARAMS></APPLICATION>").toString());
			// The last shown XML. If a request shows nothing, this is the answer to an earlier
			// request.
			return answers.get(answers.size() - 1);
		}

		/** A click on menu item id of a menu control: the client sends the item to the control's FUNCTION_menuItemSelected. */
		String menu(String mask, String control, int id) throws Exception
		{
			// The MenuPunkt is serialized on its own, then wrapped with 1 in an Object[] and
			// serialized again. The control name is also the param name.
			return send(mask + "." + control + ".FUNCTION_menuItemSelected", control, serialize(new Object[]{1, serialize(new MenuPunkt("", 2, id))}));
		}

		private static String serialize(Object o) throws Exception
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.flush();
			// URL-safe Base64 without '=' padding, so the text can go straight into the PARAM
			// element.
			return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
		}
	}

	@Test
	public void configurationWindowSavesSettingsAndCompanyDataThatAreThereAfterRestart() throws Exception
	{
		Client c = new Client();
		c.send("contractinfomask.onAgree");
		String window = c.send("main_screen.onConfiguration");
		assertTrue(window, window.contains("<MASKWINDOW instance=\"base_configuration\""));
		assertTrue(window, window.contains("control=\"buttonListProgramData\"><OBJECT name=\"UTIL\"><FUNCTION name=\"addSubMenuItem_end\">"));

		// Menu item 0 opens the general settings page and item 1 the company data page.
		assertTrue(c.menu("base_configuration", "buttonListProgramData", 0).contains("name=\"general_config\""));
		c.send("dataMaskFrameProgramData_config.onProxyChange", "proxy_server", "proxyhost", "proxy_port", "3128", "proxy_username", "u", "proxy_password", "p");
		c.send("dataMaskFrameProgramData_config.onKeyboardChange", "virtual_keyboard", "1");
		assertTrue(c.menu("base_configuration", "buttonListProgramData", 1).contains("name=\"companydatamask\""));
		c.send("dataMaskFrameProgramData_config.onOK", "company", "ACME", "city", "Town", "hotline", "0800", "ust_number", "DE123");

		// Only values saved to the folder can show after this, because the new plug-in starts from
		// the files.
		c.restart();
		c.send("main_screen.onConfiguration");
		String general = c.menu("base_configuration", "buttonListProgramData", 0);
		assertTrue(general, general.contains("control=\"proxy_server\"><VISIBLE_STATE status=\"enabled\"/><TEXT>proxyhost</TEXT>"));
		assertTrue(general, general.contains("control=\"proxy_port\"><VISIBLE_STATE status=\"enabled\"/><TEXT>3128</TEXT>"));
		assertTrue(general, general.contains("control=\"virtual_keyboard\"><VISIBLE_STATE status=\"enabled\"/><TEXT>1</TEXT>"));
		String company = c.menu("base_configuration", "buttonListProgramData", 1);
		assertTrue(company, company.contains("control=\"company\"><VISIBLE_STATE status=\"enabled\"/><TEXT>ACME</TEXT>"));
		assertTrue(company, company.contains("control=\"ust_number\"><VISIBLE_STATE status=\"enabled\"/><TEXT>DE123</TEXT>"));
	}

	@Test
	public void mechanicAddedEditedAndDeletedShowsInTheList() throws Exception
	{
		Client c = new Client();
		c.send("contractinfomask.onAgree");
		c.send("main_screen.onConfiguration");
		// Item 2 opens the mechanics page.
		c.menu("base_configuration", "buttonListProgramData", 2);
		c.send("dataMaskFrameProgramData_config.onnew");
		String added = c.send("dataMaskFrameProgramData_config.onsave", "mechanicEdit", "Bob");
		// The first mechanic gets row id 1.
		assertTrue(added, added.contains("<ROW id=\"1\"><FIELD name=\"MECHANIC_NAME\">Bob</FIELD></ROW>"));
		c.send("dataMaskFrameProgramData_config.onselect", "mechanics", "1");
		assertTrue(c.send("dataMaskFrameProgramData_config.onedit").contains("<TEXT>Bob</TEXT>"));
		String edited = c.send("dataMaskFrameProgramData_config.onsave", "mechanicEdit", "Bobby");
		assertTrue(edited, edited.contains("<ROW id=\"1\"><FIELD name=\"MECHANIC_NAME\">Bobby</FIELD></ROW>"));
		String deleted = c.send("dataMaskFrameProgramData_config.ondelete", "mechanics", "1");
		assertFalse(deleted, deleted.contains("<ROW"));
		c.send("dataMaskFrameProgramData_config.onnew");
		c.send("dataMaskFrameProgramData_config.onsave", "mechanicEdit", "Carl");
		// Carl is row 2 although Bob's row 1 was deleted, so ids are not reused.
		c.send("dataMaskFrameProgramData_config.onselect", "mechanics", "2");
		c.send("dataMaskFrameProgramData_config.onedit");
		// Cancelling an edit leaves Carl in place, as the list after Dora's save shows.
		c.send("dataMaskFrameProgramData_config.oncancel");
		c.send("dataMaskFrameProgramData_config.onnew");
		String another = c.send("dataMaskFrameProgramData_config.onsave", "mechanicEdit", "Dora");
		assertTrue(another, another.contains(">Carl</FIELD>") && another.contains(">Dora</FIELD>"));
	}

	@Test
	public void termsOfUseAgreeShowsTheMainScreenAndDeclineEndsTheProgram() throws Exception
	{
		Client c = new Client();
		// Index 1 is the answer to the cancelled login, which shows the terms of use.
		assertTrue(c.answers.get(1), c.answers.get(1).contains("<MASKWINDOW instance=\"contractinfomask\""));
		String agree = c.send("contractinfomask.onAgree");
		assertTrue(agree, agree.contains("<VALUE mask_instance=\"main_screen\"") && agree.contains("<MASKWINDOW instance=\"contractinfomask\" action=\"dispose\"/>"));
		// Agreeing writes contract_info=1 to configuration.properties.
		assertTrue(new String(Files.readAllBytes(c.home.resolve("configuration.properties"))).contains("contract_info=1"));

		// Without that file the terms come back at the next start, where this time they are
		// declined.
		Files.delete(c.home.resolve("configuration.properties"));
		c.restart();
		String decline = c.send("contractinfomask.onNotAgree");
		assertTrue(decline, decline.contains("state=\"exit\""));
	}

	@Test
	public void configStartModeShowsTheConfigurationMainScreen() throws Exception
	{
		// Set before the Client is built, because the start mode is read during the start.
		System.setProperty("myargsstart_mode", "config");
		try
		{
			Client c = new Client();
			// In config mode the very first answer, the one to startApplication, already holds the
			// configuration main screen.
			assertTrue(c.answers.get(0), c.answers.get(0).contains("<MASK instance=\"main_screen\" name=\"main_screen_config\""));
		}
		finally
		{
			// The start reads car.properties over the system properties, so the value is set back rather than removed.
			System.setProperty("myargsstart_mode", "normal");
		}
	}
}
