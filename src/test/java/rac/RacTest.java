/*
 * Runs the RAC plugin end to end, on a recursive copy of home/. Before the plugin loads, a local
 * HTTP plate-lookup service is started from the copied vrm.txt and its URL is appended to the
 * copied car.properties; the service is stopped after each test. send builds one request from a
 * function name and raw PARAM XML. click sends a menu item the way the client's menu control
 * encodes it. session, application and screen reach the running program's internals by reflection
 * and through the session's "torreza" parameter. BeforeExpiry replaces that application with one
 * that grants every right, so the vehicle-data paths can run.
 */
package rac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import navigationmenu.MenuPunkt;
import rac.application.RACApplication_Car;
import rac.application.RACXMLDirectPlugin;
import torreza.masks.Mask_main_screen_racImpl;
import valsaza.basic.ValsaZaRootPane;
import vrmservice.VrmService;

/** The RAC variant through its plug-in, on a copy of home/ and with the plate lookup on the local stand-in. */
public class RacTest
{
	private final List<String> answers = new ArrayList<String>();
	private RACXMLDirectPlugin plugin;
	private HttpServer vrm;
	private Path home;

	@Before
	public void start() throws Exception
	{
		home = Files.createTempDirectory("home");
		for (File f : new File("home").listFiles())
			copy(f, home.resolve(f.getName()).toFile());
		// The file path points into the copied tree, so the service reads the copied data.
		vrm = VrmService.start(0, home + "/rac_module/data/vrm.txt");
		// FileWriter in append mode adds the URL line to the copied car.properties, using the port
		// the server actually bound, read back from getAddress().
		try (FileWriter w = new FileWriter(home + "/car.properties", true))
		{
			w.write("rac.vrm.url=http://localhost:" + vrm.getAddress().getPort() + "\n");
		}
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new RACXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();
	}

	@After
	public void stop()
	{
		// Stops the service without waiting for open exchanges, so each test starts its own.
		vrm.stop(0);
	}

	/**
	 * Copies a tree recursively. Files.copy is called without REPLACE_EXISTING, so an existing
	 * target file makes it throw; the result of mkdir is not checked.
	 */
	private static void copy(File from, File to) throws Exception
	{
		if (from.isDirectory())
		{
			to.mkdir();
			for (File f : from.listFiles())
				copy(f, new File(to, f.getName()));
		}
		else
			Files.copy(from.toPath(), to.toPath());
	}

	private String send(String function, String params)
	{
		// requestnr is one more than the number of answers so far. The last answer is returned, so
		// a request without an answer would yield the previous one.
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>" + params + "</PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	private Session session() throws Exception
	{
		Field d = plugin.getClass().getDeclaredField("dispatcher");
		d.setAccessible(true);
		Object dispatcher = d.get(plugin);
		Field s = dispatcher.getClass().getDeclaredField("session");
		s.setAccessible(true);
		return (Session) s.get(dispatcher);
	}

	private RACApplication_Car application() throws Exception
	{
		return (RACApplication_Car) session().getParam("torreza");
	}

	/** Test only: the RAC program as it ran before its licence expired on 2014-06-01. */
	public static class BeforeExpiry extends RACApplication_Car
	{
		/**
		 * Each right check returns true whatever its arguments are.
		 */
		public boolean hasVehicleRight(int provider, int vehicleType) { return true; }
		public boolean hasSystemRight(int provider, int vehicleType, int systemType) { return true; }
		public boolean hasDocumentRight(int provider, int vehicleType, int systemType, int documentType) { return true; }
		public boolean hasFunctionRight(int provider, int vehicleType, int systemType, int documentType, int functionType) { return true; }
	}

	/** Starts the program before the expiry, with a model of the vehicle data selected. */
	private String startWithVehicle() throws Exception
	{
		// Replaces the "torreza" application before startApplication runs, so the whole start and
		// the choice of manufacturer and model run with every right granted. The model answer is
		// returned.
		session().addParam("torreza", new BeforeExpiry());
		send("startApplication", "");
		send("main_screen.onManufacturer", "<PARAM name=\"manufacturer\">1</PARAM>");
		return send("main_screen.onModel", "<PARAM name=\"model\">11</PARAM>");
	}

	private static String text(String answer) throws Exception
	{
		// Answers percent-encode their texts; decoding makes plain-text checks possible.
		// URLDecoder also turns "+" into a space.
		return java.net.URLDecoder.decode(answer, "UTF-8");
	}

	private static String encode(Object o) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(o);
		}
		// Uses the URL-safe Base64 alphabet, the same one the expert-mode test decodes with
		// Base64.getUrlDecoder.
		return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
	}

	/** A click on a menu item, as the client's menu control sends it. */
	private String click(String control, MenuPunkt item) throws Exception
	{
		// The item is serialized and encoded, then put as the second element of Object[]{1, …},
		// which is serialized and encoded again. The PARAM is named after the control it is sent
		// to.
		return send("main_screen." + control + ".FUNCTION_menuItemSelected", "<PARAM name=\"" + control + "\">" + encode(new Object[]{1, encode(item)}) + "</PARAM>");
	}

	private Mask_main_screen_racImpl screen() throws Exception
	{
		// The main screen is looked up by its instance name "main_screen".
		return (Mask_main_screen_racImpl) application().getMask("main_screen");
	}

	@Test
	public void startShowsRacScreenWithDefaultsAndRacTextsButNoRightsAfterExpiry() throws Exception
	{
		String start = send("startApplication", "");
		assertTrue(start, start.contains("<MASK instance=\"main_screen\" name=\"main_screen_rac\""));
		assertTrue(start, start.contains("Demo%20mode"));
		Properties conf = new Properties();
		try (FileInputStream in = new FileInputStream(home + "/configuration.properties"))
		{
			conf.load(in);
		}
		assertEquals("1", conf.getProperty("SETDEFAULTVALUES"));
		assertEquals("20", conf.getProperty("TAXPERCENT"));
		assertEquals("", conf.getProperty("pr_serv"));
		// Message number 80 of the application must be the RAC close question.
		assertEquals("Do you want to close the RAC program?", application().getMessage(80));
		// the licence ran out on 2014-06-01: no vehicle, system or document right today
		assertFalse(application().hasVehicleRight(Application.PROVIDER.RAC, 4));
		assertFalse(application().hasDocumentRight(Application.PROVIDER.RAC, 4, 1, 1));
	}

	@Test
	public void vrmLookupShowsTheVehicleOfAPlateAndTellsAnUnknownOne() throws Exception
	{
		send("startApplication", "");
		// The plate is typed in lower case with a space; the result is fetched by a separate
		// onVRMResult request and is expected to show the plate in normalized form, AB12CDE.
		send("main_screen.onVRM", "<PARAM name=\"vrm\">ab12 cde</PARAM>");
		String found = send("main_screen.onVRMResult", "");
		assertTrue(found, found.contains("AB12CDE%3c%2fb%3e%3a%20AUDI%20A3%20%5b03%2d%5d%201%2e6%20PETROL"));

		send("main_screen.onVRM", "<PARAM name=\"vrm\">ZZ99ZZZ</PARAM>");
		String unknown = send("main_screen.onVRMResult", "");
		assertTrue(unknown, unknown.contains("No%20vehicle%20found%20for%20the%20registration%20ZZ99ZZZ"));
	}

	@Test
	public void settingsMenuTogglesDemoExpertModeAndYears() throws Exception
	{
		send("startApplication", "");
		Mask_main_screen_racImpl screen = screen();
		// The demo item toggles the JVM-wide system_simulation property: the first click sets
		// "true" and enables the demo control, and the second click sets it back to "false".
		String demo = click("settingsMenu", screen.menu_dev_demo);
		assertEquals("true", System.getProperty("system_simulation"));
		assertTrue(demo, demo.contains("control=\"demo\"><VISIBLE_STATE status=\"enabled\"/>"));
		click("settingsMenu", screen.menu_dev_demo);
		assertEquals("false", System.getProperty("system_simulation"));

		// One click each on expert mode and on year display is expected to set their configuration
		// values to "0".
		click("settingsMenu", screen.menu_dev_expertmode);
		assertEquals("0", application().getConfigurationParameter(null, "rac_em"));
		click("settingsMenu", screen.menu_dev_showyears);
		assertEquals("0", application().getConfigurationParameter(null, "rac_year"));

		// Iconify must answer with state="iconified", and exit must ask whether to close the
		// program.
		String icon = click("settingsMenu", screen.menu_dev_iconify);
		assertTrue(icon, icon.contains("state=\"iconified\""));
		assertTrue(click("settingsMenu", screen.menu_dev_exit).contains("close%20the%20RAC%20program"));
	}

	@Test
	public void vehicleSelectionBeforeExpiryListsTheDocumentsOfASystemGroup() throws Exception
	{
		String model = text(startWithVehicle());
		assertTrue(model, model.contains("<FIELD name=\"LITER\"> 1.6 77 kW (105 PS) CFN</FIELD>"));
		// expert mode: a button for each function type that a document of the model has
		String buttons = "|";
		// Every child value in the model answer is decoded as a serialized object, and only
		// MenuPunkt items are counted. Their trimmed names are joined between bars, so a check
		// such as "|Coding|" matches a whole name only.
		for (Matcher m = Pattern.compile("name=\"child\" value=\"([^\"]+)\"").matcher(model); m.find(); )
			if (new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(m.group(1)))).readObject() instanceof MenuPunkt item)
				buttons += item.getName().trim() + "|";
		assertTrue(buttons, buttons.contains("|Activation|") && buttons.contains("|Coding|") && !buttons.contains("|Adjustment|"));
		// the buttons are built by system group: 1102 is the chassis group
		String chassis = text(click("buttonMenu", new MenuPunkt(null, "", 2, 1102)));
		assertTrue(chassis, chassis.contains("Avento Carra - Brakes") && chassis.contains(">Brake pads front</a>"));
		// The result id is sent as it stands; the answer must contain the document's text.
		assertTrue(text(send("content_tabs.onResultSelected", "<PARAM name=\"result\">DOCUMENT:11:1004:tab1</PARAM>")).contains("caliper bolts"));
	}

	@Test
	public void refreshStartsTheVehicleSelectionOver() throws Exception
	{
		startWithVehicle();
		// Refresh is expected to reset the model list to its single placeholder row with value 0
		// and to clear selectedModel.
		String refresh = text(click("documentMenu", screen().menu_dev_refresh));
		assertTrue(refresh, refresh.contains("control=\"model\"><VISIBLE_STATE status=\"enabled\"/><TEXT>0</TEXT><ROW id=\"0\"><FIELD name=\"NAME\"> - Model - </FIELD></ROW></VALUE>"));
		assertEquals(null, screen().selectedModel);
	}

	@Test
	public void batteryPageOpensTheRoadsidePageOfTheTypedPlate() throws Exception
	{
		send("startApplication", "");
		// The plate is only typed, through onVRMKey, with no lookup. The battery item is then
		// expected to open a page whose address carries that plate.
		send("main_screen.onVRMKey", "<PARAM name=\"vrm\">AB12CDE</PARAM>");
		String battery = text(click("documentMenu", new MenuPunkt(null, "", 2, 6)));
		assertTrue(battery, battery.contains("patrol.aspx?VR=AB12CDE"));
	}

	@Test
	public void partsShopAndConnectorLocationOpenForTheSelectedModel() throws Exception
	{
		startWithVehicle();
		// Items 7 and 8 of level 1 are expected to open the parts shop for the selected model and
		// the connector location mask.
		String shop = text(click("documentMenu", new MenuPunkt(null, "", 1, 7)));
		assertTrue(shop, shop.contains("demo_wow_static_object.php?2"));
		String connector = click("documentMenu", new MenuPunkt(null, "", 1, 8));
		assertTrue(connector, connector.contains("<MASK instance=\"main_connector_locationmask\""));
	}

	@Test
	public void racConfigurationStoresProxyKeyboardExpertModeAndYears() throws Exception
	{
		send("startApplication", "");
		String window = click("settingsMenu", screen().menu_settings_config);
		assertTrue(window, window.contains("<MASKWINDOW instance=\"base_configuration\""));
		// The program-data item with id 0 at level 2 must open the RAC configuration mask.
		String config = send("base_configuration.buttonListProgramData.FUNCTION_menuItemSelected", "<PARAM name=\"buttonListProgramData\">" + encode(new Object[]{1, encode(new MenuPunkt("", 2, 0))}) + "</PARAM>");
		assertTrue(config, config.contains("name=\"rac_config\""));
		send("dataMaskFrameProgramData_config.onProxyChange", "<PARAM name=\"proxy_server\">localhost</PARAM><PARAM name=\"proxy_port\">3128</PARAM>");
		send("dataMaskFrameProgramData_config.onKeyboardChange", "<PARAM name=\"virtual_keyboard\">1</PARAM>");
		send("dataMaskFrameProgramData_config.onExpertMode", "<PARAM name=\"expert_mode\">0</PARAM>");
		send("dataMaskFrameProgramData_config.onShowYear", "<PARAM name=\"show_year\">1</PARAM>");
		// Host and port are joined, so "localhost:3128" proves both were stored.
		assertEquals("localhost:3128", application().getConfigurationParameter(null, "pr_serv") + ":" + application().getConfigurationParameter(null, "pr_port"));
		assertEquals("1", System.getProperty("valsaza.virtual_keyboard"));
		// Expert mode sent as "0" and show year sent as "1" are joined to "01", checking each
		// value and their order.
		assertEquals("01", application().getConfigurationParameter(null, "rac_em") + application().getConfigurationParameter(null, "rac_year"));
		// The print test answer must reference the logo image.
		String test = text(send("dataMaskFrameProgramData_config.onPrintTest", ""));
		assertTrue(test, test.contains("wow_logo.jpg"));
	}

	@Test
	public void reportErrorOffersTheFaultCasesAndLogsTheChosenOne() throws Exception
	{
		send("startApplication", "");
		String report = text(click("documentMenu", screen().menu_dev_report_error));
		assertTrue(report, report.contains("<MASKWINDOW instance=\"variationmask\" parent=\"main_screen\"") && report.contains("Wrong value"));
		send("variationmask.onSelectVariation", "<PARAM name=\"variationGrid\">3</PARAM>");
		// the third case is written as a comment and the log is packed
		File log = new File(home.toFile(), "log");
		// The first file in the log directory ending in _comment.txt must contain the chosen
		// case's text, and exactly one zip file must be in the same directory.
		assertTrue(new String(Files.readAllBytes(log.listFiles((d, n) -> n.endsWith("_comment.txt"))[0].toPath()), "UTF-8").contains("(003) wrong value"));
		assertEquals(1, log.list((d, n) -> n.endsWith(".zip")).length);
	}
}
