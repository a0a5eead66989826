/*
 * Drives the main screen's vehicle jobs through a direct XML plug-in, on a fresh copy of the home
 * folder for each test. Where access is needed, it puts in place an application subclass that
 * grants every permission. send builds each request with a rising request number; answers arrive
 * through the root pane's showXML, and the newest one is returned. Menu items and search
 * suggestions travel as Java-serialized objects in URL-safe Base64, so items, click and search
 * share one encode/decode pair. menu flattens an answer into a pipe-separated "function caption"
 * string, so tests can match it with contains.
 */
package torreza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import navigationmenu.MenuPunkt;
import searchable_components.Suggestion;
import torreza.application.WuerthAutoApplication_Car;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLDirectPlugin;

/**
 * The main screen's vehicle jobs through the plug-in, on a copy of the settings folder and its vehicle data file. The data
 * is served through the application's rights checks: only RegisteredApplication, which stands for a registered
 * installation, is granted them.
 */
public class VehicleSelectionTest
{
	/** Test only: a registered installation, its login and every position of its permission table granted. */
	public static class RegisteredApplication extends WuerthAutoApplication_Car
	{
		/**
		 * Answers true for any user, password and session, so the login's rights check passes.
		 */
		public boolean readPermissions(String user, String password, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) { return true; }

		/**
		 * Any permission array and position counts as granted.
		 */
		public boolean checkPermission(int array, int pos) { return true; }
	}

	/**
	 * A new copy is made for each test by copyHome, so files the program writes, such as
	 * configuration.properties, stay within one test.
	 */
	private Path home;
	/**
	 * start does not clear this list, so across restarts it holds every answer of the test, and
	 * click searches all of them.
	 */
	private final List<String> answers = new ArrayList<String>();
	private ValsaZaXMLDirectPlugin plugin;
	/**
	 * Also not reset by start, so request numbers keep rising across restarts within a test.
	 */
	private int requestNr;

	@Before
	public void copyHome() throws Exception
	{
		home = Files.createTempDirectory("home");
		Path from = Paths.get("home");
		// Files.walk yields the root first, which is skipped, and yields each directory before its
		// contents. Each directory is therefore copied (created empty) before the files inside it.
		for (Path f : (Iterable<Path>) Files.walk(from)::iterator)
			if (!f.equals(from))
				Files.copy(f, home.resolve(from.relativize(f).toString()));
	}

	/** Starts the program; registered puts RegisteredApplication in place of the application the plug-in made. */
	private String start(boolean registered) throws Exception
	{
		// Set before the plug-in is built and loaded, so that it works on this test's copy.
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new ValsaZaXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();
		// The application is swapped into the dispatcher's session under the key torreza after
		// afterLoad and before startApplication. The start request is therefore already served by
		// the registered application.
		if (registered)
			((Session) field(field(plugin, "dispatcher"), "session")).addParam("torreza", new RegisteredApplication());
		return send("startApplication");
	}

	private static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Sends the function with name/value params and returns the answer. */
	private String send(String function, String... params) throws Exception
	{
		// With the pre-increment, the first request of a test gets number 1. Parameter values are
		// inserted without XML escaping, so they must not contain markup characters.
		StringBuilder xml = new StringBuilder("<APPLICATION requestnr=\"" + ++requestNr + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>");
		// params alternates name and value; an odd count throws ArrayIndexOutOfBoundsException
		// when reading the missing last value.
		for (int i = 0; i < params.length; i += 2)
			xml.append("<PARAM name=\"" + params[i] + "\">" + params[i + 1] + "</PARAM>");
		plugin.writeToPlugin(xml.append("</PARAMS></APPLICATION>").toString());
		// The plug-in answers through showXML, and the newest entry in answers is taken as the
		// answer to this request.
		return answers.get(answers.size() - 1);
	}

	/** The menu items sent in the answer, as the client gets them. */
	private static List<MenuPunkt> items(String answer) throws Exception
	{
		List<MenuPunkt> items = new ArrayList<MenuPunkt>();
		// Each menu item travels in the value attribute of a child entry, as serialized URL-safe
		// Base64 text.
		Matcher m = Pattern.compile("name=\"child\" value=\"([^\"]+)\"").matcher(answer);
		// Values that decode to null are skipped, and each match is decoded twice, once to test it
		// and once to keep it.
		while (m.find())
			if (decode(m.group(1)) != null)
				items.add((MenuPunkt) decode(m.group(1)));
		return items;
	}

	/** "|function caption|" per menu item the answer adds or updates; an update carries the new status: "|updateMenuItem2 Chassis|". */
	private static String menu(String answer) throws Exception
	{
		StringBuilder menu = new StringBuilder("|");
		for (String function : answer.split("<FUNCTION name=\""))
			for (MenuPunkt item : items(function))
			{
				// Each chunk after the split starts with the function's name, so the name runs up
				// to the first quote.
				String name = function.substring(0, function.indexOf('"'));
				String update = new MenuPunkt().updateMenuItem(item);
				// For updateMenuItem, the status is cut from the XML that updateMenuItem builds.
				// The offset 8 skips the text status=" and the last quote ends the value, giving
				// for example "|updateMenuItem2 Chassis|".
				menu.append(name + (name.equals("updateMenuItem") ? update.substring(update.indexOf("status=\"") + 8, update.lastIndexOf('"')) : "") + " " + item.getName().trim() + "|");
			}
		return menu.toString();
	}

	/** Clicks the menu item of that caption or id that was sent last to that menu control of the main screen. */
	private String click(String menu, String caption) throws Exception
	{
		MenuPunkt item = null;
		// All answers are searched in order, so the last matching item sent wins. A VALUE chunk
		// only counts if it starts with the main screen and this control; the caption or the
		// numeric id may match.
		for (String value : String.join("", answers).split("<VALUE "))
			for (MenuPunkt found : value.startsWith("mask_instance=\"main_screen\" control=\"" + menu + "\"") ? items(value) : new ArrayList<MenuPunkt>())
				if (caption.equals(found.getName().trim()) || caption.equals(String.valueOf(found.getId())))
					item = found;
		// Fails with the caption as the message when no such item was ever sent to that control.
		assertTrue(caption, item != null);
		// The item is encoded, put into an array after the number 1, and that array is encoded
		// again as the parameter value.
		return send("main_screen." + menu + ".FUNCTION_menuItemSelected", menu, encode(new Object[]{1, encode(item)}));
	}

	/** The suggestions of the search field for the text. */
	private List<Suggestion> search(String text) throws Exception
	{
		List<Suggestion> found = new ArrayList<Suggestion>();
		// The search is sent again every 50 ms until suggestions arrive, at most 100 times (about
		// 5 seconds). An empty list after that means none came.
		for (int tries = 0; tries < 100 && found.isEmpty(); tries++, Thread.sleep(50))
		{
			// Each suggestion comes as a serialized Suggestion in the text attribute of an ITEM;
			// the search text goes in an array after the number 1.
			Matcher m = Pattern.compile("<ITEM text=\"([^\"]+)\"").matcher(send("content_tabs.search.FUNCTION_searchPattern", "search", encode(new Object[]{1, text})));
			while (m.find())
				found.add((Suggestion) decode(m.group(1)));
		}
		return found;
	}

	private static String encode(Object o) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(o); }
		// decode uses the URL-safe decoder, so encoding must use the same alphabet (- and _ in
		// place of + and /).
		return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
	}

	private static Object decode(String text) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(text)))) { return in.readObject(); }
	}

	/** The answer with its URL-encoded texts decoded. */
	private static String text(String answer)
	{
		// Decoding turns %20 back into spaces, so captions such as "> Avento<" can be matched as
		// plain text.
		return URLDecoder.decode(answer, StandardCharsets.UTF_8);
	}

	@Test
	public void manufacturerFillsYearsAndModels_yearNarrowsModels_modelBuildsMenusAndLiters_literNarrows_resetClears() throws Exception
	{
		assertTrue(text(start(true)).contains("> Avento<"));
		// Manufacturer 1 brings the year 2012 and the models Carra and Lumo, while Nova belongs to
		// manufacturer 2.
		String manufacturer = text(send("main_screen.onManufacturer", "manufacturer", "1"));
		assertTrue(manufacturer, manufacturer.contains("> 2012<") && manufacturer.contains("> Carra<") && manufacturer.contains("> Lumo<") && !manufacturer.contains("Nova"));
		// Year 2016 keeps Lumo and drops Carra. Year 0 is sent before the model choice so the year
		// no longer narrows the checks below.
		String year = text(send("main_screen.onYear", "year", "2016"));
		assertTrue(year, year.contains("> Lumo<") && !year.contains("Carra"));
		send("main_screen.onYear", "year", "0");

		// Model 11, Carra, builds the menus with items for CFN, and its answer offers engine
		// choices such as the 2.0 DXA.
		String carra = send("main_screen.onModel", "model", "11");
		String menu = menu(carra);
		assertTrue(menu, menu.contains("|addSubMenuItem_end Timing belt CFN|") && menu.contains("|addSubMenuItem_end Brake pads front|") && menu.contains("|updateMenuItem2 Chassis|"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Fuel pump activation|") && !menu.contains("Using the program"));
		assertTrue(text(carra).contains("LITER_SELECTION: 2.0 103 kW (140 PS) DXA:"));

		// Choosing the 1.6 CFN engine narrows the menu: CFN items stay and DXA ones go.
		menu = menu(send("content_tabs.onResultSelected", "result", "LITER_SELECTION: 1.6 77 kW (105 PS) CFN:tab1"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Engine control unit CFN|") && !menu.contains("DXA"));

		// Lumo has no brake documents: no chassis entry.
		menu = menu(send("main_screen.onModel", "model", "12"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Airbag module removal|") && menu.contains("|updateMenuItem2 Safety|") && !menu.contains("Brake") && !menu.contains("|updateMenuItem2 Chassis|"));

		send("main_screen.onManufacturer", "manufacturer", "2");
		// Model 21 of manufacturer 2 has its own spark plug and service documents in the menu.
		menu = menu(send("main_screen.onModel", "model", "21"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Spark plugs KRT|") && menu.contains("|addSubMenuItem_end Service intervals Nova|"));

		String reset = text(send("main_screen.onReset"));
		// After the reset neither model name of manufacturer 1 is in the answer.
		assertFalse(reset, reset.contains("Carra") || reset.contains("Lumo"));
	}

	@Test
	public void systemViewBuildsItsMenusFromTheSameData() throws Exception
	{
		// This overwrites the copied configuration so the main screen opens in the system view;
		// the menus must still leave out brake items for Lumo.
		Files.write(home.resolve("configuration.properties"), "mainscreen_view=1\n".getBytes());
		start(true);
		send("main_screen.onManufacturer", "manufacturer", "1");
		String menu = menu(send("main_screen.onModel", "model", "12"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Airbag module removal|") && !menu.contains("Brake"));
	}

	@Test
	public void aModuleSelectsTheVehicleByItsNamesInTheSystemView() throws Exception
	{
		Files.write(home.resolve("configuration.properties"), "mainscreen_view=1\n".getBytes());
		start(true);
		Session session = (Session) field(field(plugin, "dispatcher"), "session");
		XMLDisplayPluginContainer xc = new XMLDisplayPluginContainer(session);
		// Calls the application directly, not through the plug-in, with names, engine size, kW and
		// PS and an empty third value. The menu XML lands in xc.
		assertTrue(((WuerthAutoApplication_Car) session.getParam("torreza")).selectVehicle("Avento", "Carra", "", "1.6", "77", "105", session, new Hashtable(), xc));
		String menu = menu(xc.getXMLString());
		assertTrue(menu, menu.contains("Timing belt CFN"));
	}

	@Test
	public void toolGroupOfTheToolbarHasTheVehiclesFunctionDocumentsAndCountsItsClicks() throws Exception
	{
		start(true);
		send("main_screen.onManufacturer", "manufacturer", "1");
		String menu = menu(send("main_screen.onModel", "model", "11"));
		assertTrue(menu, menu.contains("|addSubMenuItem Emission|") && menu.contains("|addSubMenuItem Emission test petrol|"));
		// Clicks the function menu item with id 50, and the click count is written to
		// configuration.properties as TB_50AT=1.
		click("functionMenu", "50");
		assertTrue(new String(Files.readAllBytes(home.resolve("configuration.properties"))).contains("TB_50AT=1"));
	}

	@Test
	public void documentOfTheMenuOpensInAContentTabAndTheConnectorLocationInTheNext() throws Exception
	{
		start(true);
		send("main_screen.onManufacturer", "manufacturer", "1");
		send("main_screen.onModel", "model", "11");
		// click finds the item among the menus that onModel sent earlier, since it searches every
		// answer so far.
		String document = text(click("mainMenu", "Timing belt CFN"));
		assertTrue(document, document.contains("name=\"document\"") && document.contains("Set cylinder 1 to top dead centre"));
		String print = text(send("content_tabs.onPrint"));
		assertTrue(print, print.contains("control=\"report\"") && print.contains("Set cylinder 1 to top dead centre"));
		String save = text(send("content_tabs.onSave"));
		// The file offered for saving is named after the document's caption.
		assertTrue(save, save.contains("control=\"file\"") && save.contains("Timing belt CFN.html"));
		String connector = text(click("mainMenu", "Connector location"));
		assertTrue(connector, connector.contains("name=\"connector_location\"") && connector.contains("left of the steering column"));
	}

	@Test
	public void searchSuggestsVehiclesAndEnginesAndSelectingOneSelectsIt() throws Exception
	{
		start(true);
		Suggestion engine = null;
		for (Suggestion found : search("carra cfn"))
			engine = found.replace.equals("Avento Carra CFN 1.6 Petrol") ? found : engine;
		assertTrue(engine != null);
		String menu = menu(send("content_tabs.search.FUNCTION_setValue", "search", encode(new Object[]{2, engine, ""})));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Engine control unit CFN|") && !menu.contains("DXA"));
	}

	@Test
	public void lastSelectionComesBackAfterRestart() throws Exception
	{
		start(true);
		send("main_screen.onManufacturer", "manufacturer", "1");
		send("main_screen.onModel", "model", "11");
		click("mainMenu", "Timing belt CFN");
		// The second start reuses the same home, where the last selection was stored, and answers
		// still holds the earlier answers.
		start(true);
		String reset = text(send("main_screen.onReset"));
		assertTrue(reset, reset.contains("<a href=\"LAST_SELECTION:LAST_SELECTION_COUNTER_0:tab1\">Avento Carra</a>"));
		String menu = menu(send("content_tabs.onResultSelected", "result", "LAST_SELECTION:LAST_SELECTION_COUNTER_0:tab1"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Timing belt CFN|"));
	}

	@Test
	public void systemViewsLastSelectionComesBackAfterRestart() throws Exception
	{
		Files.write(home.resolve("configuration.properties"), "mainscreen_view=1\n".getBytes());
		start(true);
		send("main_screen.onManufacturer", "manufacturer", "1");
		send("main_screen.onModel", "model", "12");
		click("mainMenu", "Airbag module removal");
		start(true);
		send("main_screen.onReset");
		String menu = menu(send("content_tabs.onResultSelected", "result", "LAST_SELECTION:LAST_SELECTION_COUNTER_0:tab1"));
		assertTrue(menu, menu.contains("|addSubMenuItem_end Airbag module removal|"));
	}

	@Test
	public void withoutRegistrationNoVehicleDataButTheHelpDocumentOpens() throws Exception
	{
		String start = text(start(false));
		assertFalse(start, start.contains("Avento"));
		// Without registration the help entry is still among the start answer's menu items; get
		// throws if it is missing.
		assertTrue(new MenuPunkt().updateMenuItem(items(start).stream().filter(i -> i.getName().trim().equals("Using the program")).findFirst().get()).contains("status=\"2\"")); // enabled
		assertTrue(text(click("systemMenu", "Using the program")).contains("Choose manufacturer, year and model"));
	}

	@Test
	public void exitAsksYesNoAndEndsOnYes() throws Exception
	{
		start(false);
		// Id 105 of the system menu opens the yes/no dialog, and its second button ends the
		// program with state exit.
		assertTrue(click("systemMenu", "105").contains("<MASK instance=\"dialog\""));
		assertTrue(send("dialog.onButton2").contains("state=\"exit\""));
	}
}
