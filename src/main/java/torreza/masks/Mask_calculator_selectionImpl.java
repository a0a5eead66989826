/*
 * Shows a small selection dialog with a title label and four buttons, and swaps itself for the
 * calculator the user picks. show sets each text from an application label key, puts the focus on
 * the gasoline button, then writes every control and finally the mask layout into the container.
 * The three calculator handlers differ only in the mask class name, instance name and dialog size
 * they pass to openCalculator. openCalculator fetches that mask, closes this question dialog and
 * opens the calculator as a new one. onClose only closes this dialog.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/**
 * Lets the user choose one of the three calculators (fuel consumption, cable cross-section, unit
 * conversion). The chosen one opens as a question dialog and this selection closes.
 */
public class Mask_calculator_selectionImpl extends Mask_calculator_selectionStub
{
	public Mask_calculator_selectionImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}

	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		label_TCLabel1.setValue(application.getLabel("#CALCULATOR#"));
		button_gasolineBtn.setValue(application.getLabel("#GASOLINE_CALCULATOR#"));
		button_cableBtn.setValue(application.getLabel("#CABLE_CALCULATOR#"));
		button_unitBtn.setValue(application.getLabel("#UNIT_CALCULATOR#"));
		button_closeBtn.setValue(application.getLabel("#CLOSE#"));
		// Focus is requested before the buttons' show calls below, so it is already set when their
		// values are written.
		button_gasolineBtn.requestFocus();
		xmlContainer.insertValue(label_TCLabel1.show(params));
		xmlContainer.insertValue(button_gasolineBtn.show(params));
		xmlContainer.insertValue(button_cableBtn.show(params));
		xmlContainer.insertValue(button_unitBtn.show(params));
		xmlContainer.insertValue(button_closeBtn.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	public void onGasoline(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		openCalculator("torreza.masks.Mask_gasoline_calculatorImpl", "gasoline_calculator", 420, 300, session, params, xmlContainer);
	}

	public void onCable(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		openCalculator("torreza.masks.Mask_cable_calculatorImpl", "cable_calculator", 480, 330, session, params, xmlContainer);
	}

	public void onUnit(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		openCalculator("torreza.masks.Mask_unit_calculatorImpl", "unit_calculator", 480, 400, session, params, xmlContainer);
	}

	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, xmlContainer);
	}

	private void openCalculator(String className, String instance, int width, int height, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The calculator mask is fetched before this dialog closes, and both dialog calls get the
		// same session, params and container. The two -1 arguments and the true flag are the same
		// for every calculator; only the size changes. For example, onUnit asks for a 480 by 400
		// dialog.
		PDMaskEquivalent calculator = application.getMask(session, className, instance);
		((WuerthAutoApplication)application).closeQuestionMaskDialog(this, session, params, xmlContainer);
		((WuerthAutoApplication)application).callQuestionMaskDialog(calculator, -1, -1, width, height, true, session, params, xmlContainer);
	}
}
