/*
 * Drives the help, manual, viewer, remote-tool, outside-page, device-handler and smaller screens
 * of the car application through a DispatchTest.Client and checks the XML answers for the masks
 * and windows they open. Events go in through the client's send. Masks that other masks open are
 * opened here directly as question dialogs with open. Both paths return the answer XML as text. A
 * page that a viewer loads is read back with loadedPage, which takes out the LOAD_PAGE path and
 * undoes its %xx encoding. Each test makes its own client and session.
 */
package torreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import org.junit.Test;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.interface_logic.content.ContentDataHolder;
import AppServer.display_logic.XMLDisplayPluginContainer;
import torreza.application.WuerthAutoApplication_Car;
import torreza.masks.Mask_external_url_loaderImpl;
import torreza.masks.Mask_remotetoolmaskImpl;
import torreza.masks.Mask_ticketForm_maskImpl;

/** Help, manuals, viewers, the device handler and the smaller screens. */
public class ViewersTest
{
	/** Opens the mask as a question dialog over the main screen, as its opener does; the answer. */
	private static String open(DispatchTest.Client c, String className, String instance) throws Exception
	{
		// A new container for each call collects this dialog's answer, and its XML is what open
		// returns.
		Session s = c.session();
		XMLDisplayPluginContainer xc = new XMLDisplayPluginContainer(s);
		WuerthAutoApplication_Car app = c.application();
		// The mask comes from the application by class name and instance, so state set earlier on
		// that same instance (the remote tool path, the content pages) is what the dialog shows;
		// the parameters are an empty Hashtable.
		app.callQuestionMaskDialog(app.getMask(s, className, instance), -1, -1, 400, 300, s, new Hashtable(), xc);
		return xc.getXMLString();
	}

	private static String loadedPage(String answer)
	{
		// 21 is the length of the searched prefix, so an absent tag (indexOf -1) gives 20 and the
		// check below returns null; otherwise at points just past the opening quote.
		int at = answer.indexOf("<LOAD_PAGE filepath=\"") + 21;
		// The path runs up to the next quote and is decoded from the %xx encoding, so a%2fb
		// becomes a/b.
		return at < 21 ? null : new AppServer.basic.PDAppServerControlObject().convertXMLtoString(answer.substring(at, answer.indexOf('"', at)));
	}

	@Test
	public void helpSelectionShowsNewsAndAbbreviationsInThePdfViewer() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		String help = c.send("main_screen.onHelp");
		// The help answer must enable the news button.
		assertTrue(help, help.contains("control=\"newsBtn\"><VISIBLE_STATE status=\"enabled\"/>"));
		// Each pair is the variation mask's event and the PDF it must open from help/ under
		// root_dir.
		for (String[] file : new String[][]{{"showNews", "Update_news.pdf"}, {"quickshowAbbreviation", "abbreviations.pdf"}})
		{
			String viewer = c.send("helpfile_variationmask." + file[0]);
			assertTrue(viewer, viewer.contains("<MASK instance=\"helpfile_viewer\" name=\"pdf_viewer\""));
			// Both sides go through File so that their separators are normalised the same way
			// before the paths are compared.
			assertEquals(new File(c.session().getStringParam("root_dir"), "help/" + file[1]).getPath(), new File(loadedPage(viewer)).getPath());
			assertTrue(new File(loadedPage(viewer)).isFile());
			// onBack must dispose the viewer window in each round.
			assertTrue(c.send("helpfile_viewer.onBack").contains("<MASKWINDOW instance=\"helpfile_viewer\" action=\"dispose\"/>"));
		}
	}

	@Test
	public void manualsListAndLinksOpenTheViewerOfTheirKind() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		c.send("main_screen.onHelp");
		assertTrue(c.send("helpfile_variationmask.quickshowManualLinks").contains("<MASK instance=\"main_manualmask\""));
		assertTrue(open(c, "torreza.masks.Mask_helpfile_linkingmaskImpl", "helpfile_linkingmask").contains("<MASK instance=\"helpfile_linkingmask\""));
		// A link to a .pdf under root_dir must open pdf_viewer on an existing file, while the http
		// link below must open ie_viewer on the URL unchanged.
		String pdf = c.send("helpfile_linkingmask.hyperLinkPressed", "html_linking", c.session().getStringParam("root_dir") + "/help/abbreviations.pdf");
		assertTrue(pdf, pdf.contains("name=\"pdf_viewer\"") && new File(loadedPage(pdf)).isFile());
		// The linking mask is opened again so the second link is pressed on a freshly shown mask.
		open(c, "torreza.masks.Mask_helpfile_linkingmaskImpl", "helpfile_linkingmask");
		String html = c.send("helpfile_linkingmask.hyperLinkPressed", "html_linking", "http://manuals.example/index.html");
		assertTrue(html, html.contains("name=\"ie_viewer\"") && "http://manuals.example/index.html".equals(loadedPage(html)));
	}

	@Test
	public void remoteToolCommandIsSentToTheClientAfterNext() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		((Mask_remotetoolmaskImpl) c.application().getMask(s, "torreza.masks.Mask_remotetoolmaskImpl", "remotetoolmask")).setRemoteToolPath("/opt/remote/tool");
		open(c, "torreza.masks.Mask_remotetoolmaskImpl", "remotetoolmask");
		assertTrue(c.send("remotetoolmask.onRemoteTool").contains("<MASKWINDOW instance=\"dialog\" parent=\"remotetoolmask\""));
		// Button 3 of the dialog sends the command: its answer carries the path with each slash as
		// %2f, so /opt/remote/tool becomes %2fopt%2fremote%2ftool, and it disposes the dialog.
		String next = c.send("dialog.onButton3");
		assertTrue(next, next.contains("<PARAM name=\"ApplicationPath\" value=\"%2fopt%2fremote%2ftool\" />") && next.contains("<MASKWINDOW instance=\"dialog\" action=\"dispose\"/>"));
	}

	@Test
	public void outsidePagesShowTheirUrl() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		String orsy = c.send("showOrsyMask");
		assertTrue(orsy, orsy.contains("<WINDOW instance=\"orsywindow\"") && "http://catalog.acme.example".equals(loadedPage(orsy)));
		String otd = c.send("main_screen.onOTD");
		assertTrue(otd, otd.contains("<MASK instance=\"otd_mask\"") && "http://www.parts-shop.example/".equals(loadedPage(otd)));
		Session s = c.session();
		// This loader is shown directly with show, not as a dialog, and its answer holds the URL
		// in the encoded form of convertToXMLString, so the test compares against that form.
		Mask_external_url_loaderImpl loader = (Mask_external_url_loaderImpl) c.application().getMask(s, "torreza.masks.Mask_external_url_loaderImpl", "wueko");
		loader.setExternalURL("http://wueko.example/start");
		XMLDisplayPluginContainer xc = new XMLDisplayPluginContainer(s);
		loader.show(s, new Hashtable(), xc);
		assertTrue(xc.getXMLString(), xc.getXMLString().contains(PDBasicObject.convertToXMLString("http://wueko.example/start")));

		// the hotline ticket form gets each value whole, however it is written
		s.addParam("r_client_name", "Anna & Jörg Weiß");
		// The name set above, with its &, umlauts and ß, must arrive in the form URL as one
		// contactPerson value: after loadedPage's decoding, spaces are +, & is %26 and ö is its
		// UTF-8 bytes %C3%B6.
		Mask_ticketForm_maskImpl ticket = (Mask_ticketForm_maskImpl) c.application().getMask(s, "torreza.masks.Mask_ticketForm_maskImpl", "ticketForm_mask");
		// With the Device form type, the URL must also carry the hlL text checked below.
		ticket.setFormType(Mask_ticketForm_maskImpl.FormType.Device);
		xc = new XMLDisplayPluginContainer(s);
		ticket.show(s, new Hashtable(), xc);
		String form = loadedPage(xc.getXMLString());
		assertTrue(form, form.contains("&contactPerson=Anna+%26+J%C3%B6rg+Wei%C3%9F&") && form.contains("&hlL=Bitte+Hotlineberechtigung+pr%C3%BCfen%21"));
	}

	@Test
	public void deviceHandlerOfTheSystemViewFindsNoDevice() throws Exception
	{
		// The view setting is passed when the client is made, and the device handler must appear
		// in the first answer, the one for the start.
		DispatchTest.Client c = new DispatchTest.Client("mainscreen_view=1");
		String start = c.answers.get(0);
		assertTrue(start, start.contains("<MASK instance=\"device_handler\""));
	}

	@Test
	public void smallerScreensAnswerWithTheirMasks() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		// What a module hands over: help texts, the content pages to page through.
		c.session().addParam("helplink_data", new String[]{"<HTML>help</HTML>"});
		ContentDataHolder page = new ContentDataHolder();
		page.maskInfo = new PDMaskInformation(c.application(), "torreza.masks.Mask_xyz_infomaskImpl", "info", 400, 300);
		// The same page object is given twice, so contentInfo_mask has two pages to page through;
		// it is stored on the instance that the loop opens later.
		c.application().getMask(c.session(), "torreza.masks.Mask_contentInfo_maskImpl", "contentInfo_mask").addMaskParam("dataHolders", new ContentDataHolder[]{page, page});
		// Each name is the instance and, between Mask_ and Impl, the class, so availabledatamask_
		// opens Mask_availabledatamask_Impl.
		for (String mask : new String[]{"clientinfomask", "contentInfo_mask", "availabledatamask_", "main_interface_request_mask", "helpmask", "imgHelpMask"})
		{
			String answer = open(c, "torreza.masks.Mask_" + mask + "Impl", mask);
			assertTrue(mask + ": " + answer, answer.contains("<MASK instance=\"" + mask + "\""));
		}
		assertTrue(c.send("showxyz_infomask", "fun", "go crazy").contains("<MASK instance=\"xyz_infomask\""));
		// Both events answer with an empty value update; the expected request numbers depend on
		// how many requests this client has sent before, so an extra send earlier in this test
		// shifts them.
		assertEquals("<DISPLAY requestnr=\"3\" drawmode=\"valueupdate\"></DISPLAY>", c.send("showCarosserie"));
		assertEquals("<DISPLAY requestnr=\"4\" drawmode=\"valueupdate\"></DISPLAY>", c.send("showPPCSynchronisation"));
	}
}
