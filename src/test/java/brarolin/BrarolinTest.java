package brarolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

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
		for (File f : new File("home").listFiles())
			if (f.isFile())
				Files.copy(f.toPath(), home.resolve(f.getName()));
		userHome = Files.createTempDirectory("user");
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
		String install = new String(Files.readAllBytes(userHome.resolve("adx_install.properties")), "UTF-8");
		assertTrue(install, install.startsWith("install_dir="));
		assertTrue(new String(Files.readAllBytes(home.resolve("configuration.properties")), "UTF-8").contains("mainscreen_view="));
	}

	@Test
	public void exitInTheMainMenuAsksBeforeClosing() throws Exception
	{
		send("startApplication", "");
		// the main menu's exit item (id 105), as the client's menu control sends its click
		String exit = send("main_screen.systemMenu.FUNCTION_menuItemSelected", "<PARAM name=\"systemMenu\">"
				+ encode(new Object[]{1, encode(new MenuPunkt(null, "exit", 2, 105))}) + "</PARAM>");
		assertTrue(exit, exit.contains("<MASKWINDOW instance=\"dialog\" parent=\"main_screen\""));
	}

	/** Grants every right of the permission table, which no registration here does. */
	static class Licensed extends BrarolinApplication_Car
	{
		public boolean checkPermission(int array, int pos) { return true; }
	}

	@Test
	public void documentTypesOfOtherProgramsAreRefusedEvenWithRights()
	{
		Licensed application = new Licensed();
		for (int type : new int[]{-28, -24, -23, -22, -20})
			assertFalse(application.hasDocumentRight(1, 4, 1, type));
		// the main program's always-allowed help documents stay allowed
		assertTrue(new BrarolinApplication_Car().hasDocumentRight(1, 4, 1, -32));
	}
}
