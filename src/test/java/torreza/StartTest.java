package torreza;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLDirectPlugin;

/** Starts the main program through its plug-in, as the thin client does, on a copy of the settings folder. */
public class StartTest
{
	@Test
	public void startShowsMainWindowWithLoginMaskAndCancelIsAnswered() throws Exception
	{
		Path home = Files.createTempDirectory("home");
		for (File f : new File("home").listFiles())
			Files.copy(f.toPath(), home.resolve(f.getName()));
		System.setProperty("valsaza.root_dir", home.toString());

		final List<String> answers = new ArrayList<String>();
		ValsaZaXMLDirectPlugin plugin = new ValsaZaXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();

		plugin.writeToPlugin("<APPLICATION requestnr=\"1\"><FUNCTION name=\"startApplication\"/><PARAMS></PARAMS></APPLICATION>");
		String start = answers.get(0);
		assertTrue(start, start.startsWith("<DISPLAY requestnr=\"1\""));
		assertTrue(start, start.contains("<FRAME instance=\"mainframe\""));
		assertTrue(start, start.contains("<FRAME instance=\"frame\""));
		assertTrue(start, start.contains("<MASK instance=\"main_screen\""));
		assertTrue(start, start.contains("<MASK instance=\"loginMask\""));

		// Without a registration the login stays refused; cancelling it goes on to the terms of use.
		plugin.writeToPlugin("<APPLICATION requestnr=\"2\"><FUNCTION name=\"loginMask.onCancel\"/><PARAMS></PARAMS></APPLICATION>");
		String cancel = answers.get(1);
		assertTrue(cancel, cancel.startsWith("<DISPLAY requestnr=\"2\""));
		assertTrue(cancel, cancel.contains("<MASK instance=\"contractinfomask\""));
	}
}
