/*
 * Declares the controls of the calculator_selection mask and binds them to this mask and to the
 * session. The constructor hands the instance name and the session's file manager to the base
 * mask. It then creates one label and four buttons, each tied to this mask by a control name and
 * by session.realSessionID. The label is an anonymous subclass whose processOutput forwards to
 * TCLabel1_processOutput. That method returns its input unchanged, and a subclass can override it
 * to alter the label text. A subclass must supply show and the four button handlers; valueupdate
 * only sets the draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * Base class for the "calculator_selection" mask: a title, one button per calculator and a close
 * button. show and the handlers are left to a subclass.
 */
public abstract class Mask_calculator_selectionStub extends PDMaskEquivalent
{
	/**
	 * All five controls are created in the constructor, so they are non-null in any subclass
	 * method; a subclass sets their values and renders them.
	 */
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLButton button_gasolineBtn;
	protected PDAppServerXMLButton button_cableBtn;
	protected PDAppServerXMLButton button_unitBtn;
	protected PDAppServerXMLButton button_closeBtn;

	public Mask_calculator_selectionStub(Session session, String instance) throws PDAppServerException
	{
		// The session parameter "fileManager" is cast to FileManager, so a value of another type
		// makes the constructor throw ClassCastException.
		super(instance, (FileManager)session.getParam("fileManager"));
		label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
		{
			public String processOutput(String inString)
			{
				return TCLabel1_processOutput(inString);
			}
		};
		button_gasolineBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "gasolineBtn", session.realSessionID));
		button_cableBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "cableBtn", session.realSessionID));
		button_unitBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "unitBtn", session.realSessionID));
		button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn", session.realSessionID));
	}

	public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onGasoline(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onCable(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onUnit(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	public abstract void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * The mask name is fixed and does not depend on the instance name passed to the constructor.
	 */
	public String getMaskName()
	{
		return "calculator_selection";
	}

	/**
	 * A value update only sets the draw mode; no control values are inserted.
	 */
	public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.setDrawMode("valueupdate");
	}

	protected String TCLabel1_processOutput(String inString)
	{
		return inString;
	}
}
