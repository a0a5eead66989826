package nortenia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import AppServer.basic.Session;
import AppServer.business_logic.Application;
import nortenia.application.WoWAirConXMLDirectPlugin;
import valsaza.basic.ValsaZaRootPane;

/** The air-conditioning variant through its plug-in, on a copy of home/. */
public class AirConTest
{
	private final List<String> answers = new ArrayList<String>();
	private WoWAirConXMLDirectPlugin plugin;

	@Before
	public void start() throws Exception
	{
		Path home = Files.createTempDirectory("home");
		for (File f : new File("home").listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), home.resolve(f.getName()));
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new WoWAirConXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();
	}

	private String send(String function)
	{
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS></PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	/** The main function mask, created by class name as a module's function document has it created. */
	private void openMainFunctionMask() throws Exception
	{
		Field d = plugin.getClass().getDeclaredField("dispatcher");
		d.setAccessible(true);
		Object dispatcher = d.get(plugin);
		Field s = dispatcher.getClass().getDeclaredField("session");
		s.setAccessible(true);
		Session session = (Session) s.get(dispatcher);
		((Application) session.getParam("torreza")).getMask(session, "nortenia.masks.Mask_wowairconmainfunctionmaskImpl", "wowairconmainfunctionmask");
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
		String button = send("wowairconmainfunctionmask.onButton2");
		assertTrue(button, button.contains("WOW%21%20AirCon%20%2d%20"));
		// without faktura_module the repair-time estimate goes straight to its function
		String repair = send("wowairconmainfunctionmask.onButton6");
		assertTrue(repair, repair.contains("WOW%21%20AirCon%20%2d%20"));
		String change = send("wowairconmainfunctionmask.onCarSelection");
		assertTrue(change, change.contains("<MASKWINDOW"));
	}
}
