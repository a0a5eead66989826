/*
 * The tests open dialogs directly on the application object, using the session reached through
 * DispatchTest.Client. They then answer the dialogs with plug-in requests and check both outputs.
 * Output from direct calls goes into an XMLDisplayPluginContainer and is read with getXMLString;
 * answers to requests come from the client. Direct calls add nothing to the client's answers, so
 * the request numbers seen in answers count only the sent requests.
 */
package torreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import torreza.application.WuerthAutoApplication_Car;
import torreza.masks.Mask_default_wizardImpl;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;

/** Dialogs: opened the way their openers (application, modules) open them, answered through the plug-in. */
public class DialogsTest
{
	/**
	 * A new container for each direct call, so getXMLString holds only that call's output.
	 */
	private static XMLDisplayPluginContainer xc(Session s) { return new XMLDisplayPluginContainer(s); }

	@Test
	public void yesAndNoCallTheirFunctionsAndClose() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		WuerthAutoApplication_Car app = c.application();
		Session s = c.session();
		XMLDisplayPluginContainer shown = xc(s);
		// The arguments are the message, the function for yes, the function for no, then the
		// session, the params and the output container.
		app.callYesNoDialog("Really?", "showCalculator", "exitApplication", s, new Hashtable(), shown);
		assertTrue(shown.getXMLString().contains("<VALUE mask_instance=\"yesnodialogmask\" control=\"messagesmemo\"><VISIBLE_STATE status=\"enabled\"/><TEXT>Really%3f</TEXT>"));
		String yes = c.send("yesnodialogmask.onYes");
		// The yes function's calculator comes first and the dialog's dispose comes last in the
		// same answer.
		assertTrue(yes, yes.contains("<MASK instance=\"calculator\"") && yes.endsWith("<MASKWINDOW instance=\"yesnodialogmask\" action=\"dispose\"/></DISPLAY>"));
		app.callYesNoDialog("Really?", "showCalculator", "exitApplication", s, new Hashtable(), xc(s));
		// The answers so far are startApplication and onYes, so onNo is request 3. exitApplication
		// marks the display with state exit.
		assertTrue(c.send("yesnodialogmask.onNo").startsWith("<DISPLAY requestnr=\"3\" drawmode=\"valueupdate\" state=\"exit\"><MASKWINDOW instance=\"yesnodialogmask\" action=\"dispose\"/>"));
	}

	@Test
	public void okCallsItsFunctionClosesAndForgetsIt() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		// The ok mask reads its message and its success function from these session params.
		s.addParam("ok_dialog_message", "Done");
		s.addParam("ok_dialog_successfunction", "showCalculator");
		PDMaskEquivalent ok = c.application().getMask(s, "torreza.masks.Mask_ok_dialogmaskImpl", "ok_dialogmask");
		ok.showMaskWindow(-1, -1, 400, 200, true, false, s, new Hashtable(), xc(s));
		String answer = c.send("ok_dialogmask.onYes");
		assertTrue(answer, answer.contains("<MASK instance=\"calculator\"") && answer.contains("<WINDOW instance=\"ok_dialogmask_window\" action=\"dispose\"/>"));
		// After use, the success function param is gone from the session.
		assertNull(s.getParam("ok_dialog_successfunction"));
	}

	@Test
	public void dialogWithProgressBarPressesItsButtonAtTheMaximum() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		// The bar's settings as the opener sets them. 10 steps of 10 reach max 100, and onMax
		// names button 4, shown here as Close.
		Input bar = new Input();
		bar.type = 3;
		bar.max = 100;
		bar.step = 10;
		bar.interval = 500;
		bar.onMax = 4;
		XMLDisplayPluginContainer shown = xc(s);
		c.application().showDialog(true, true, "Wait", null, "Loading", bar, null, null, null, new Button("#CLOSE#"), "showCalculator", s, new Hashtable(), shown);
		// The shown dialog refers to onProgressBarMaxReached, the request the client sends when
		// the bar is full.
		assertTrue(shown.getXMLString(), shown.getXMLString().contains("onProgressBarMaxReached"));
		assertTrue(shown.getXMLString().contains("<VALUE mask_instance=\"dialog\" control=\"button4\"><VISIBLE_STATE status=\"enabled\"/><TEXT>Close</TEXT>"));
		String max = c.send("dialog.onProgressBarMaxReached");
		// Reaching the maximum acts like the button: showCalculator runs and the dialog window is
		// disposed last.
		assertTrue(max, max.contains("<MASK instance=\"calculator\"") && max.endsWith("<MASKWINDOW instance=\"dialog\" action=\"dispose\"/></DISPLAY>"));
	}

	@Test
	public void defaultDialogShowsItsFrameAndHidesWithCallback() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		XMLDisplayPluginContainer shown = xc(s);
		// The default dialog frames a mask (main_screen) and remembers the callback and frame for
		// hideDialog.
		c.application().showMaskDialog("main_screen", "showCalculator", "module_frame", s, new Hashtable(), shown);
		assertTrue(shown.getXMLString(), shown.getXMLString().contains("<MASK instance=\"defaultDialog\" name=\"defaultDialog\"><CONTROL name=\"idialog\""));
		XMLDisplayPluginContainer hidden = xc(s);
		c.application().hideDialog("showCalculator", "module_frame", s, new Hashtable(), hidden);
		// The container's display is numbered 1. Hiding disposes the dialog before the callback's
		// calculator window opens.
		assertTrue(hidden.getXMLString().startsWith("<DISPLAY requestnr=\"1\" drawmode=\"valueupdate\"><MASKWINDOW instance=\"defaultDialog\" action=\"dispose\"/><MASKWINDOW instance=\"calculator\""));
	}

	@Test
	public void wizardClickRunsTheActionOfTheClickedChoice() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		Hashtable actions = new Hashtable();
		actions.put("next", "showCalculator");
		// The wizard looks up the function for a clicked choice in this table, keyed by choice
		// name.
		s.addParam("Mask_default_wizardImpl.wizard_actions", actions);
		Mask_default_wizardImpl wizard = (Mask_default_wizardImpl) c.application().getMask(s, "torreza.masks.Mask_default_wizardImpl", "default_wizard");
		XMLDisplayPluginContainer shown = xc(s);
		wizard.showMaskWindow(-1, -1, 400, 300, true, false, s, new Hashtable(), shown);
		wizard.showPage("/base/wizard.xml", "start", s, new Hashtable(), shown);
		assertTrue(shown.getXMLString(), shown.getXMLString().contains("height=\"333\"") && shown.getXMLString().contains("<WIZARD file=\"%2fbase%2fwizard%2exml\" page=\"start\"/>"));
		// back has no entry in the table, so the answer to request 2 is an empty display.
		assertEquals("<DISPLAY requestnr=\"2\" drawmode=\"valueupdate\"></DISPLAY>", c.send("default_wizard.onClick", "wizard", "back"));
		assertTrue(c.send("default_wizard.onClick", "wizard", "next").contains("<MASK instance=\"calculator\""));
	}

	@Test
	public void bugReportVariationsAreListedAndCancelCloses() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		String list = c.send("main_screen.onBug");
		// The list has a row with id 9, and picking it closes the variation mask.
		assertTrue(list, list.contains("<MASKWINDOW instance=\"variationmask\" parent=\"main_screen\"") && list.contains("<ROW id=\"9\">"));
		assertTrue(c.send("variationmask.onSelectVariation", "variationGrid", "9").contains("<MASKWINDOW instance=\"variationmask\" action=\"dispose\"/>"));
	}

	@Test
	public void yearSelectionListsTheProtocolYearsAndCallsBack() throws Exception
	{
		DispatchTest.Client c = new DispatchTest.Client();
		Session s = c.session();
		// What a diagnosis module provides: its protocol years of the vehicle and the year list.
		PDAppServerRAMList protocols = (PDAppServerRAMList) PDMaskEquivalent.getListDatasource(s, "WOW_DiagnosisProtocolSelection");
		PDAppServerRAMList years = (PDAppServerRAMList) PDMaskEquivalent.getListDatasource(s, "WOW_Years");
		// Years 2001 to 2004 are inserted as protocol rows for mid 7 and as year rows.
		for (int y = 2001; y <= 2004; y++)
		{
			protocols.insertListRow(new PDAppServerListRow(y, new String[]{"7", String.valueOf(y)}, new String[]{"MID", "YEAR_ID"}));
			years.insertListRow(new PDAppServerListRow(y, new String[]{String.valueOf(y), String.valueOf(y)}, new String[]{"YEARS_ID", "YEARS_DESC"}));
		}
		s.addParam("mid", "7");
		// start_year and end_year narrow the shown years to 2002 and 2003. The mask lists them
		// latest first.
		s.addParam("start_year", "2002");
		s.addParam("end_year", "2003");
		s.addParam("Mask_yearselectionmaskImpl.callbackfunction", "showCalculator");
		XMLDisplayPluginContainer shown = xc(s);
		c.application().callQuestionMaskDialog(c.application().getMask(s, "torreza.masks.Mask_yearselectionmaskImpl", "yearselectionmask"), -1, -1, 300, 200, s, new Hashtable(), shown);
		assertTrue(shown.getXMLString(), shown.getXMLString().contains("<ROW id=\"2003\"><FIELD name=\"YEARS_DESC\">2003</FIELD></ROW><ROW id=\"2002\"><FIELD name=\"YEARS_DESC\">2002</FIELD></ROW></VALUE>"));
		String selected = c.send("yearselectionmask.yearSelected", "year", "2003");
		// The chosen year is stored in the session under "year" before the callback runs.
		assertEquals("2003", s.getStringParam("year"));
		assertTrue(selected, selected.contains("<MASKWINDOW instance=\"yearselectionmask\" action=\"dispose\"/><MASKWINDOW instance=\"calculator\""));
	}
}
