package torreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

import AppServer.basic.Session;
import torreza.application.WuerthAutoApplication_Car;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLDirectPlugin;

/** The dispatch rules every request rests on, driven through the main program's plug-in. */
public class DispatchTest
{
	/** The main program on a copy of home/, started, fed one request at a time. */
	static class Client
	{
		final Path home;
		final List<String> answers = new ArrayList<String>();
		final ValsaZaXMLDirectPlugin plugin;

		/** Settings lines (key=value) go into the configuration before the start. */
		Client(String... settings) throws Exception
		{
			home = Files.createTempDirectory("home");
			try (Stream<Path> files = Files.walk(new File("home").toPath()))
			{
				for (Path f : (Iterable<Path>) files::iterator)
					if (!Files.isDirectory(home.resolve(new File("home").toPath().relativize(f))))
						Files.copy(f, home.resolve(new File("home").toPath().relativize(f)));
			}
			Files.write(home.resolve("configuration.properties"), String.join("\n", settings).getBytes("UTF-8"));
			System.setProperty("valsaza.root_dir", home.toString());
			plugin = new ValsaZaXMLDirectPlugin(new ValsaZaRootPane() {
				public void showXML(String xml) { answers.add(xml); }
			});
			plugin.afterLoad();
			send("startApplication");
		}

		/** Sends the function with params given as name, value, name, value ...; the answer. */
		String send(String function, String... params)
		{
			StringBuilder p = new StringBuilder();
			for (int i = 0; i < params.length; i += 2)
				p.append("<PARAM name=\"" + params[i] + "\">" + params[i + 1] + "</PARAM>");
			plugin.writeToPlugin("<APPLICATION requestnr=\"" + (answers.size() + 1) + "\"><FUNCTION name=\"" + function + "\"/><PARAMS>" + p + "</PARAMS></APPLICATION>");
			return answers.get(answers.size() - 1);
		}

		/** The session of the plug-in's dispatcher, for what a module would do with it. */
		Session session() throws Exception
		{
			Field dispatcher = ValsaZaXMLDirectPlugin.class.getDeclaredField("dispatcher");
			dispatcher.setAccessible(true);
			Object d = dispatcher.get(plugin);
			Field session = d.getClass().getDeclaredField("session");
			session.setAccessible(true);
			return (Session) session.get(d);
		}

		WuerthAutoApplication_Car application() throws Exception
		{
			return (WuerthAutoApplication_Car) session().getParam("torreza");
		}
	}

	@Test
	public void applicationAndMaskFunctions() throws Exception
	{
		Client c = new Client();
		// An application function gets the request's params.
		assertEquals("<DISPLAY requestnr=\"2\" drawmode=\"valueupdate\"></DISPLAY>", c.send("showxyz_infomask", "fun", "no"));
		assertTrue(c.send("showxyz_infomask", "fun", "go crazy").contains("<MASK instance=\"xyz_infomask\" name=\"xyz_infomask\""));
		// "instance.method" calls the handler of the mask registered under that instance.
		assertTrue(c.send("xyz_infomask.onClose").contains("<MASKWINDOW instance=\"xyz_infomask\" action=\"dispose\"/>"));
	}

	@Test
	public void paramsSetControlValuesBeforeTheHandlerAndStay() throws Exception
	{
		Client c = new Client();
		c.send("showCalculator");
		c.send("calculator.onGasoline");
		assertTrue(c.send("gasoline_calculator.onCalculate", "mileage", "600", "liter", "45", "price", "1.5", "other", "1").contains("<TEXT>67%2e5</TEXT>"));
		assertTrue(c.send("gasoline_calculator.onCalculate", "price", "2").contains("<TEXT>90</TEXT>"));
	}

	@Test
	public void unknownFunctionGivesTheErrorDialogWhoseOkRestarts() throws Exception
	{
		Client c = new Client();
		for (String unknown : new String[]{"noSuchFunction", "noSuchMask.show", "main_screen.noSuchHandler"})
		{
			String error = c.send(unknown);
			assertTrue(error, error.contains("<MASKWINDOW instance=\"dialog\" parent=\"main_screen\""));
			assertTrue(error, error.contains("<VALUE mask_instance=\"dialog\" control=\"button4\"><VISIBLE_STATE status=\"enabled\"/><TEXT>OK</TEXT>"));
		}
		String ok = c.send("dialog.onButton4");
		assertTrue(ok, ok.contains("<MASK instance=\"main_screen\""));
		assertTrue(ok, ok.contains("<MASKWINDOW instance=\"dialog\" action=\"dispose\"/>"));
	}
}
