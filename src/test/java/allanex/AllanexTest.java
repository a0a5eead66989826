/*
 * Tests the allanex plug-in by sending it XML requests and keeping every XML answer that its root
 * pane is asked to show. A fresh temporary copy of the top-level files of home/ is made before
 * each test. Each test starts the application first, then checks which masks appear in the start
 * answer, after the normal-mode next step, and across a quick scan followed by back.
 */
package allanex;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import allanex.application.AllanexXMLDirectPlugin;
import valsaza.basic.ValsaZaRootPane;

/** The allanex variant through its plug-in. */
public class AllanexTest
{
	private final List<String> answers = new ArrayList<String>();
	private AllanexXMLDirectPlugin plugin;

	@Before
	public void start() throws Exception
	{
		// Only plain files directly in home/ are copied, so subdirectories are left out of the
		// copy. The copy keeps each test from changing home/ itself.
		Path home = Files.createTempDirectory("home");
		for (File f : new File("home").listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), home.resolve(f.getName()));
		// This property is set before the plug-in is built and loaded.
		System.setProperty("valsaza.root_dir", home.toString());
		plugin = new AllanexXMLDirectPlugin(new ValsaZaRootPane() {
			// Each answer is appended to the list, so the list also counts the requests answered
			// so far.
			public void showXML(String xml) { answers.add(xml); }
		});
		plugin.afterLoad();
	}

	private String send(String function)
	{
		// The request number is one more than the answers so far, so it goes 1, 2, 3 as long as
		// each request yields exactly one answer. This reads the answer back at once, so
		// writeToPlugin has to show its answer before it returns. If nothing has been shown yet,
		// get(-1) throws.
		plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS></PARAMS></APPLICATION>");
		return answers.get(answers.size() - 1);
	}

	@Test
	public void startShowsAllanexMainMaskWithoutTheOrderListModule()
	{
		String start = send("startApplication");
		assertTrue(start, start.contains("<MASK instance=\"main_screen\" name=\"allanexMainFunction\""));
		assertTrue(start, start.contains("<FRAME instance=\"asaorder_frame\""));
		// The order frame is there, but the order list module must not be inside it.
		assertTrue(start, !start.contains("ASA_ORDER_LIST"));
	}

	@Test
	public void nextInNormalModeShowsTheMainProgramsMainScreen()
	{
		send("startApplication");
		String next = send("main_screen.onNextNormalMode");
		assertTrue(next, next.contains("<MASK instance=\"main_screen\" name=\"main_screen_old_view\""));
	}

	@Test
	public void quickScanShowsCarSelectionAndBackShowsAllanexMainAgain()
	{
		send("startApplication");
		String scan = send("main_screen.onNextQuickScan");
		assertTrue(scan, scan.contains("<MASK instance=\"carselectionbackmask\""));
		assertTrue(scan, scan.contains("<MASK instance=\"carselectionemptymask\""));
		String back = send("carselectionbackmask.onBack");
		assertTrue(back, back.contains("<MASK instance=\"main_screen\" name=\"allanexMainFunction\""));
	}
}
