/*
 * Declares the base for the xyz_infomask mask: the constructor creates two image controls, six
 * labels and one button, each bound to its layout id and the session's realSessionID. Each label
 * routes processOutput to a protected hook that returns its input unchanged, so a subclass changes
 * label output by overriding only that hook. Subclasses implement show and onClose; valueupdate
 * only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLImage;
import AppServer.basic.PDAppServerXMLImageInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_xyz_infomaskStub extends PDMaskEquivalent {

	/**
	 * Image controls are created without any overridden method, unlike the labels.
	 */
	protected PDAppServerXMLImage image_larsImg;

	protected PDAppServerXMLLabel label_TCLabel1;

	protected PDAppServerXMLImage image_TCImage1;

	protected PDAppServerXMLLabel label_TCLabel2;

	protected PDAppServerXMLLabel label_TCLabel3;

	protected PDAppServerXMLLabel label_TCLabel4;

	protected PDAppServerXMLLabel label_TCLabel5;

	protected PDAppServerXMLLabel label_TCLabel6;

	protected PDAppServerXMLButton button_TCButton1;

	/**
	 * The session must hold a FileManager under "fileManager"; any other type there makes the cast
	 * in the super call throw ClassCastException.
	 */
	public Mask_xyz_infomaskStub(Session session, String maskLayoutID) throws PDAppServerException {
		super(maskLayoutID, (FileManager)session.getParam("fileManager") );

		image_larsImg = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "larsImg", "", session.realSessionID));

		// Each label is an anonymous subclass that delegates processOutput to the hook with the
		// same number.
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};

		image_TCImage1 = new PDAppServerXMLImage(new PDAppServerXMLImageInfo(this, null, "TCImage1", "", session.realSessionID));

		label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel2_processOutput(inString);
			}
		};

		label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel3_processOutput(inString);
			}
		};

		label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel4_processOutput(inString);
			}
		};

		label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel5_processOutput(inString);
			}
		};

		label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", session.realSessionID)){
			public String processOutput(String inString) {
				return TCLabel6_processOutput(inString);
			}
		};

		// Button info takes only the mask, the id and the session id, without the null and
		// empty-string arguments the label and image infos get.
		button_TCButton1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "TCButton1", session.realSessionID));

	}

	public abstract void show(Session session,
							  Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException;

	/**
	 * Close handling comes from the subclass; this class attaches it to no control,
	 * button_TCButton1 included.
	 */
	public abstract void onClose(Session session, Hashtable params,
								 XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * Fixed mask name, independent of the maskLayoutID passed to the constructor.
	 */
	public String getMaskName() {
		return "xyz_infomask";
	}

	/**
	 * Sets only the draw mode; no values are inserted here.
	 */
	public void valueupdate(Session session,
							Hashtable params, XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException {
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * Identity hook that returns null for null input; TCLabel2 to TCLabel6 below behave the same
	 * way until a subclass overrides them.
	 */
	protected String TCLabel1_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel2_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel3_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel4_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel5_processOutput(String inString) {
		return inString;
	}

	protected String TCLabel6_processOutput(String inString) {
		return inString;
	}

}
