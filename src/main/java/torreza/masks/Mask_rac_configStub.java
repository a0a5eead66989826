/*
 * Serves as the base for the rac_config mask: the constructor builds one server-side control per
 * layout element id (nine labels, four edits, four checkboxes, one button, one report), each bound
 * to this mask and the session's realSessionID. Labels and edits are anonymous subclasses whose
 * processOutput forwards to a protected hook that returns its input unchanged, so a subclass
 * changes their output by overriding only that hook. Subclasses must supply show and the six on...
 * handlers, while getMaskName and valueupdate are fixed here.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLCheckbox;
import AppServer.basic.PDAppServerXMLCheckboxInfo;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLReport;
import AppServer.basic.PDAppServerXMLReportInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Abstract, so it cannot be instantiated until a subclass implements show and the six handlers;
 * the protected fields give that subclass direct access to every control.
 */
public abstract class Mask_rac_configStub extends PDMaskEquivalent {

	/**
	 * Label controls, each bound in the constructor to the element id that follows the label_
	 * prefix, e.g. label_TCLabel2 to "TCLabel2".
	 */
	protected PDAppServerXMLLabel label_TCLabel2;
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLLabel label_TCLabel4;
	protected PDAppServerXMLLabel label_TCLabel5;
	protected PDAppServerXMLLabel label_TCLabel3;
	protected PDAppServerXMLLabel label_TCLabel6;
	protected PDAppServerXMLLabel label_TCLabel7;
	protected PDAppServerXMLLabel label_TCLabel8;
	protected PDAppServerXMLLabel label_TCLabel9;

	/**
	 * Edit controls for the proxy settings; their processOutput calls go through the
	 * proxy_*_processOutput hooks at the end of the class.
	 */
	protected PDAppServerXMLEdit edit_proxy_server;

	protected PDAppServerXMLEdit edit_proxy_port;

	protected PDAppServerXMLEdit edit_proxy_username;

	protected PDAppServerXMLEdit edit_proxy_password;

	/**
	 * Checkboxes get no processOutput override, unlike the labels and edits.
	 */
	protected PDAppServerXMLCheckbox checkbox_print_setting;

	protected PDAppServerXMLButton button_printTest;

	protected PDAppServerXMLReport report_testreport;

	protected PDAppServerXMLCheckbox checkbox_virtual_keyboard;

	protected PDAppServerXMLCheckbox checkbox_show_year;

	protected PDAppServerXMLCheckbox checkbox_expert_mode;

	/**
	 * The session must hold a FileManager under the "fileManager" parameter; any other type there
	 * makes the cast in the super call throw ClassCastException.
	 */
	public Mask_rac_configStub(Session session, String maskLayoutID)
			throws PDAppServerException {
		// super runs before any control is built, so every Info object below receives this after
		// the superclass part is set up.
		super(
				maskLayoutID,
				(FileManager) session
						.getParam("fileManager"));

		// Each label passes this, a null, its id, an empty string and the session id, and
		// overrides processOutput to call the hook with the same number; all nine labels follow
		// this pattern.
		label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel2", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel2_processOutput(inString);
			}
		};

		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel1", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};

		label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel4", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel4_processOutput(inString);
			}
		};

		label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel5", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel5_processOutput(inString);
			}
		};

		label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel3", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel3_processOutput(inString);
			}
		};

		label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel6", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel6_processOutput(inString);
			}
		};

		label_TCLabel7 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel7", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel7_processOutput(inString);
			}
		};

		label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel8", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel8_processOutput(inString);
			}
		};

		label_TCLabel9 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(
				this, null, "TCLabel9", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return TCLabel9_processOutput(inString);
			}
		};

		// Edits use the same pattern as the labels, routing processOutput to the
		// proxy_*_processOutput hooks.
		edit_proxy_server = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(
				this, null, "proxy_server", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return proxy_server_processOutput(inString);
			}
		};

		edit_proxy_port = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(
				this, null, "proxy_port", "", session.realSessionID)) {
			public String processOutput(String inString) {
				return proxy_port_processOutput(inString);
			}
		};

		edit_proxy_username = new PDAppServerXMLEdit(
				new PDAppServerXMLEditInfo(this, null, "proxy_username", "",
						session.realSessionID)) {
			public String processOutput(String inString) {
				return proxy_username_processOutput(inString);
			}
		};

		edit_proxy_password = new PDAppServerXMLEdit(
				new PDAppServerXMLEditInfo(this, null, "proxy_password", "",
						session.realSessionID)) {
			public String processOutput(String inString) {
				return proxy_password_processOutput(inString);
			}
		};

		// The checkboxes, the button and the report are plain instances with no overridden
		// methods.
		checkbox_print_setting = new PDAppServerXMLCheckbox(
				new PDAppServerXMLCheckboxInfo(this, null, "print_setting", "",
						session.realSessionID));

		// Button info takes only the mask, the id and the session id, without the null and
		// empty-string arguments the other controls get.
		button_printTest = new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this, "printTest",
						session.realSessionID));

		// Report info takes a null but no empty-string argument, bound to id "testreport".
		report_testreport = new PDAppServerXMLReport(
				new PDAppServerXMLReportInfo(this, null, "testreport",
						session.realSessionID));

		checkbox_virtual_keyboard = new PDAppServerXMLCheckbox(
				new PDAppServerXMLCheckboxInfo(this, null, "virtual_keyboard",
						"", session.realSessionID));

		checkbox_show_year = new PDAppServerXMLCheckbox(
				new PDAppServerXMLCheckboxInfo(this, null, "show_year", "",
						session.realSessionID));

		checkbox_expert_mode = new PDAppServerXMLCheckbox(
				new PDAppServerXMLCheckboxInfo(this, null, "expert_mode", "",
						session.realSessionID));
	}

	/**
	 * Implemented by the subclass to render the mask; every handler below receives the same
	 * session, request parameter table and output container.
	 */
	public abstract void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Abstract event handlers every subclass must implement; this class only declares them and
	 * attaches none of them to a control.
	 */
	public abstract void onProxyChange(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onKeyboardChange(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPrintChange(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onPrintTest(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onShowYear(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onExpertMode(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Fixed mask name, independent of the maskLayoutID passed to the constructor.
	 */
	public String getMaskName() {
		return "rac_config";
	}

	/**
	 * Only switches the container's draw mode to "valueupdate"; no values are inserted here.
	 */
	public void valueupdate(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Default label hook: returns inString unchanged, null included; TCLabel1 to TCLabel9 all
	 * behave this way until a subclass overrides their hook.
	 */
	protected String TCLabel2_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel4_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel5_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel3_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel6_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel7_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel8_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel9_processOutput(String inString) {
		return inString;
	}

	/**
	 * Default hook for the proxy_server edit; all four proxy hooks are identity functions.
	 */
	protected String proxy_server_processOutput(String inString) {
		return inString;
	}

	protected String proxy_port_processOutput(String inString) {
		return inString;
	}

	protected String proxy_username_processOutput(String inString) {
		return inString;
	}

	/**
	 * Identity hook for the proxy_password edit; no masking of its value happens in this class.
	 */
	protected String proxy_password_processOutput(String inString) {
		return inString;
	}

}
