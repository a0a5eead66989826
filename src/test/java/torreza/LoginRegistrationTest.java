/*
 * Drives the login and licence registration masks through a test client and checks the XML of each
 * answer. One test sends a wrong user name and password and expects the error text while the login
 * mask stays open. The other test fills in the registration mask's customer data, profile and
 * product, prints the form and tries two free codes. It then restarts and checks that the saved
 * company comes back.
 */
package torreza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Login and licence registration: both stay refused on this machine, through the code's own refusal paths. */
public class LoginRegistrationTest
{
	@Test
	public void wrongLoginIsRefusedWithTheMessageAndTheLoginMaskStays() throws Exception
	{
		ConfigurationTest.Client c = new ConfigurationTest.Client();
		String start = c.answers.get(0);
		assertTrue(start, start.contains("<MASK instance=\"loginMask\""));
		c.send("startApplication");
		String login = c.send("loginMask.onLogin", "usernameEdt", "joe", "passwordEdt", "secret");
		// Texts in the answers are URL-encoded, so spaces appear as %20, and the error control
		// must be enabled and show the failure text.
		assertTrue(login, login.contains("control=\"errorText\"><VISIBLE_STATE status=\"enabled\"/><TEXT>Login%20failed"));
		// Because no dispose action is sent, the login mask stays open after the failed attempt.
		assertFalse(login, login.contains("action=\"dispose\""));
	}

	@Test
	public void registrationSavesCustomerDataPrintsTheFormListsTheAskedCodeAndRefusesANewCode() throws Exception
	{
		ConfigurationTest.Client c = new ConfigurationTest.Client();
		c.send("startApplication");
		assertTrue(c.send("loginMask.onRegistration").contains("<MASKWINDOW instance=\"registrationmask\""));
		c.send("registrationmask.reg_form");
		// The printed form must show this customer data, and so must the form reopened after the
		// restart.
		c.send("registrationmask.onNext", "oldClientNr", "4711", "company", "ACME", "name", "Joe", "city", "Town");
		c.send("registrationmask.selectProfil", "profil", "2");
		assertTrue(c.send("registrationmask.selectProduct", "time", "10").contains("<TEXT>0964%20000%20012</TEXT>"));
		c.send("registrationmask.addArticle");
		String print = c.send("registrationmask.reg_print");
		assertTrue(print, print.contains("<ELEMENT name=\"firmName\" type=\"TEXTBOX\">ACME</ELEMENT>"));
		assertTrue(print, print.contains("<ELEMENT name=\"invoiceTable\" type=\"TABLE\"><ROW id=\"1\">"));
		// The asked code is listed in the registration grid.
		assertTrue(print, print.contains("<FIELD name=\"ART_DESC\">Repair%20information</FIELD>"));

		// All five free-code fields are filled, but the code does not match, so the answer is the
		// "does not fit" message.
		String refused = c.send("registrationmask.reg_addfreecode", "freeCode_1", "1111", "freeCode_2", "2222", "freeCode_3", "3333", "freeCode_4", "4444", "freeCode_5", "5555");
		assertTrue(refused, refused.contains("<MESSAGE mask_instance=\"registrationmask\">The%20code%20does%20not%20fit"));
		// With the third field empty the code is refused with the "not valid" message instead.
		String empty = c.send("registrationmask.reg_addfreecode", "freeCode_1", "1111", "freeCode_2", "2222", "freeCode_3", "", "freeCode_4", "4444", "freeCode_5", "5555");
		assertTrue(empty, empty.contains("<MESSAGE mask_instance=\"registrationmask\">The%20code%20is%20not%20valid"));

		// The client restarts on the same settings copy, so the company shown below must have been
		// written to disk.
		c.restart();
		c.send("startApplication");
		c.send("loginMask.onRegistration");
		String form = c.send("registrationmask.reg_form");
		assertTrue(form, form.contains("control=\"company\"><VISIBLE_STATE status=\"enabled\"/><TEXT>ACME</TEXT>"));
	}
}
