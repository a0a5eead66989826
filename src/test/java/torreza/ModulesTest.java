/*
 * Installs storage and device modules by writing a torreza.modules file into a settings copy,
 * reloads the plug-in, and drives the modules through XML requests. withModules prepares the main
 * program in the system view with both modules listed. variantStorage points the user home at such
 * a copy, starts a variant plug-in there and returns its decoded answer to the storage entry. The
 * device test checks that a device is held by one mask at a time and is freed on stop.
 */
package torreza;

import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import brarolin.application.BrarolinXMLDirectPlugin;
import rac.application.RACXMLDirectPlugin;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

/** The storage and device stand-ins, installed through a settings copy's torreza.modules, driven through the plug-ins. */
public class ModulesTest
{
	/** The main program started again on its settings copy, now with the storage and device stand-ins installed. */
	private static DispatchTest.Client withModules() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client("mainscreen_view=1");
		// The file is written before afterLoad is called again, so the reload sees both module
		// entries.
		Files.write(c.home.resolve("torreza.modules"), ("storage_module=storage_module.StorageModuleApplication\n"
				+ "device_module=device_module.DeviceModuleApplication\n").getBytes("UTF-8"));
		c.plugin.afterLoad();
		c.send("startApplication");
		return c;
	}

	/** A variant's answer to its storage entry, started on such a settings copy (which is also its user home). */
	private static String variantStorage(ValsaZaXMLPlugin plugin, List<String> answers) throws Exception
	{
		String userHome = System.getProperty("user.home");
		// The variant plug-ins start on a fresh modules copy set as user home. The old value is
		// restored in finally so that later tests keep their home.
		System.setProperty("user.home", withModules().home.toString());
		try
		{
			plugin.afterLoad();
			plugin.writeToPlugin("<APPLICATION requestnr=\"1\"><FUNCTION name=\"startApplication\"/><PARAMS></PARAMS></APPLICATION>");
			plugin.writeToPlugin("<APPLICATION requestnr=\"2\"><FUNCTION name=\"main_screen.onStorage\"/><PARAMS></PARAMS></APPLICATION>");
			// The storage request is sent last, so the last collected answer is the one that is
			// URL-decoded and returned.
			return URLDecoder.decode(answers.get(answers.size() - 1), "UTF-8");
		}
		finally
		{
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	public void storageEntryOpensTheStorageControlAsADocument() throws Exception
	{
		String storage = withModules().send("main_screen.onStorage");
		assertTrue(storage, storage.contains("<MASK instance=\"data_mask1\" name=\"storage_control\""));
	}

	@Test
	public void brarolinStorageDocumentShowsTheStorageControl() throws Exception
	{
		List<String> answers = new ArrayList<String>();
		// The root pane adds each XML answer to the list that variantStorage reads the last entry
		// from.
		String storage = variantStorage(new BrarolinXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		}), answers);
		assertTrue(storage, storage.contains("<MASK instance=\"data_mask1\" name=\"storage_control\""));
		// the document's own title
		assertTrue(storage, storage.contains("control=\"infoLbl1\"><VISIBLE_STATE status=\"enabled\"/><TEXT>Saved vehicle information</TEXT>"));
	}

	@Test
	public void racStorageEntryOpensTheStorageControlAsADocument() throws Exception
	{
		List<String> answers = new ArrayList<String>();
		String storage = variantStorage(new RACXMLDirectPlugin(new ValsaZaRootPane() {
			public void showXML(String xml) { answers.add(xml); }
		}), answers);
		assertTrue(storage, storage.contains("<MASK instance=\"data_mask1\" name=\"storage_control\""));
	}

	@Test
	public void deviceHandlerShowsAMaskATypeAndHoldsAndReleasesTheDevice() throws Exception
	{
		DispatchTest.Client c = withModules();
		String start = c.answers.get(c.answers.size() - 1);
		// The start answer must already hold all six device masks, one per device type, each with
		// the instance suffix _1.
		for (String mask : new String[]{"Gas", "Smoke", "RPM", "Temp", "EOBDAU", "SerialDiagnosis"})
			assertTrue(mask, start.contains("<MASK instance=\"device" + mask + "Mask_1\" name=\"device\""));
		String held = URLDecoder.decode(c.send("deviceGasMask_1.onStart"), "UTF-8");
		assertTrue(held, held.contains("Device stand-in: in use by deviceGasMask_1"));
		// held already: the smoke mask of the same device does not get it
		String other = URLDecoder.decode(c.send("deviceSmokeMask_1.onStart"), "UTF-8");
		assertTrue(other, other.contains("Device stand-in: in use by deviceGasMask_1"));
		// Stopping the mask that holds the device frees it.
		String released = URLDecoder.decode(c.send("deviceGasMask_1.onStop"), "UTF-8");
		assertTrue(released, released.contains("Device stand-in: free"));
	}
}
