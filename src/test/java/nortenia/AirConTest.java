/*
 * Drives the air-conditioning plugin end to end. Before each test, the plain files of home/ are
 * copied into a temporary directory, valsaza.root_dir is pointed at it, and the plugin is created
 * with a root pane that records every XML answer. send wraps a function name in an APPLICATION
 * request and returns the latest answer. openMainFunctionMask reaches the plugin's session by
 * reflection and has the application create the main function mask; the tests call it only after
 * startApplication. Detail is a test mask that a variation shows, and its print, save and bug
 * methods write DONE markers that the toolbar test looks for.
 */
package nortenia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBugFunctionInterface;
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.Variation;
import nortenia.masks.Mask_wowairconmainfunctionmaskImpl;
import nortenia.application.WoWAirConXMLDirectPlugin;
import valsaza.basic.ValsaZaRootPane;

/** The air-conditioning variant through its plug-in, on a copy of home/. */
public class AirConTest
{
	private final List<String> answers = new ArrayList<String>();
	private WoWAirConXMLDirectPlugin plugin;
	private Session session;

	@Before
	public void start() throws Exception
	{
		Path home = Files.createTempDirectory("home");
		// Only top-level files are copied, not subdirectories. The test must run from a directory
		// that contains home/, since listFiles on a missing directory gives null.
		for (File f : new File("home").listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), home.resolve(f.getName()));
		// A JVM-wide property, set before the plugin is created so it reads the copied home.
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new WoWAirConXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		// afterLoad runs before any request is sent.
		plugin.afterLoad();
	}

	private String send(String function)
	{
		// requestnr is one more than the number of answers so far, so the first request is 1. The
		// last answer is returned, so a request that produced no answer would return the previous
		// one, and with no answers at all get(-1) throws.
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS></PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	/** The main function mask, created by class name as a module's function document has it created. */
	private Mask_wowairconmainfunctionmaskImpl openMainFunctionMask() throws Exception
	{
		// Reads the private fields "dispatcher" and then "session" by name; renaming either breaks
		// these tests only when they run.
		Field d = plugin.getClass().getDeclaredField("dispatcher");
		d.setAccessible(true);
		Object dispatcher = d.get(plugin);
		Field s = dispatcher.getClass().getDeclaredField("session");
		s.setAccessible(true);
		session = (Session) s.get(dispatcher);
		// The session's "torreza" parameter holds the Application, which creates the mask from its
		// class name and instance name.
		return (Mask_wowairconmainfunctionmaskImpl) ((Application) session.getParam("torreza")).getMask(session, "nortenia.masks.Mask_wowairconmainfunctionmaskImpl", "wowairconmainfunctionmask");
	}

	/** A module's detail mask that offers print, save and bug, as a variation shows it. */
	public static class Detail extends PDMaskEquivalent implements InternalPrintFunctionInterface, InternalSaveFunctionInterface, InternalBugFunctionInterface
	{
		/**
		 * The session argument is not used; only the instance name is passed on, with null as the
		 * second argument.
		 */
		public Detail(Session session, String instance) { super(instance, null); }
		public String getMaskName() { return "detail"; }
		/**
		 * Print, save and bug buttons are set to "enabled". The snapshot setter leaves its button
		 * alone, so this mask gives it no state.
		 */
		public void setPrintButtonInterface(InternalGUIComponentInterface b, Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { b.setVisibleState("enabled", s, p, x); }
		public void setSaveButtonInterface(InternalGUIComponentAdapter b, Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { b.setVisibleState("enabled", s, p, x); }
		public void setSnapshotButtonInterface(InternalGUIComponentAdapter b, Session s, Hashtable p, XMLDisplayPluginContainer x) { }
		public void setBugButtonInterface(InternalGUIComponentAdapter b, Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { b.setVisibleState("enabled", s, p, x); }
		/**
		 * Each action adds its own DONE marker to the answer, so a test can tell that the toolbar
		 * reached this mask's method and not another mask's.
		 */
		public void print(Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { x.insertValue("<DONE>print</DONE>"); }
		public void save(Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { x.insertValue("<DONE>save</DONE>"); }
		public void snapshot(Session s, Hashtable p, XMLDisplayPluginContainer x) { }
		public void markBug(Session s, Hashtable p, XMLDisplayPluginContainer x) throws PDAppServerException { x.insertValue("<DONE>bug</DONE>"); }
	}

	@Test
	public void startIsTheMainProgramsStart()
	{
		String start = send("startApplication");
		assertTrue(start, start.contains("<MASK instance=\"main_screen\""));
		assertTrue(start, start.contains("<MASK instance=\"loginMask\""));
	}

	@Test
	public void mainFunctionMaskShowsItsButtonsAndTheEmptyDetailMask() throws Exception
	{
		send("startApplication");
		openMainFunctionMask();
		String show = send("wowairconmainfunctionmask.show");
		assertTrue(show, show.contains("<MASK instance=\"wowairconmainfunctionmask\" name=\"wowairconmainfunctionmask\""));
		assertTrue(show, show.contains("<MASK instance=\"emptymask\""));
		assertTrue(show, show.contains("<SLOT name=\"detail_container\" mask=\"emptymask\"/>"));
		String button = send("wowairconmainfunctionmask.onButton2");
		// Answer texts are percent-encoded, so the title prefix is matched in encoded form.
		assertTrue(button, button.contains("WOW%21%20AirCon%20%2d%20"));
		// without faktura_module the repair-time estimate goes straight to its function
		String repair = send("wowairconmainfunctionmask.onButton6");
		assertTrue(repair, repair.contains("WOW%21%20AirCon%20%2d%20repairtimes"));
		String change = send("wowairconmainfunctionmask.onCarSelection");
		// Changing the car is expected to open a mask window.
		assertTrue(change, change.contains("<MASKWINDOW"));
	}

	@Test
	public void variationShowsItsDetailMaskAndTheToolbarReachesIt() throws Exception
	{
		send("startApplication");
		Mask_wowairconmainfunctionmaskImpl mask = openMainFunctionMask();
		send("wowairconmainfunctionmask.show");
		// A fresh container collects what onVariation writes, so its XML is read directly rather
		// than through send.
		XMLDisplayPluginContainer xc = new XMLDisplayPluginContainer(session);
		// The variation hands back a PDMaskInformation naming Detail, so the main mask builds
		// Detail from its class name and shows it in the detail frame.
		mask.onVariation(new Variation("leak test", "1") {
			public PDMaskInformation getDataMask(Session s, Hashtable p, XMLDisplayPluginContainer x) { return new PDMaskInformation(mask.application, Detail.class.getName(), "", 0, 0); }
		}, session, new Hashtable(), xc);
		String detail = xc.getXMLString();
		assertTrue(detail, detail.contains("<MASK instance=\"detail\" name=\"detail\" frame=\"detail_frame\""));
		// The enabled print button comes from Detail.setPrintButtonInterface.
		assertTrue(detail, detail.contains("control=\"print_button\"><VISIBLE_STATE status=\"enabled\"/>"));
		assertTrue(detail, detail.contains("control=\"detailMaskFrame\"><REPLACE>"));
		// The toolbar actions sent to the main mask must reach the Detail now in the slot, not the
		// empty mask it showed before.
		assertTrue(send("wowairconmainfunctionmask.onPrint").contains("<DONE>print</DONE>"));
		assertTrue(send("wowairconmainfunctionmask.onSave").contains("<DONE>save</DONE>"));
		// a bug report starts the log and marks the bug in the detail mask
		assertTrue(send("wowairconmainfunctionmask.onBug").contains("<DONE>bug</DONE>"));
		// The log directory under the temporary root must not be empty after the bug report.
		assertTrue(new File(System.getProperty("valsaza.root_dir"), "log").list().length > 0);
	}
}
