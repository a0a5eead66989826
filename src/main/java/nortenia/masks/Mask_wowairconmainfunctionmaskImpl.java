/*
 * Runs a main-function mask with eight selectable buttons, a detail frame and a toolbar of print,
 * save, snapshot, bug and three function buttons. show() labels each button from application
 * labels and sets it enabled, disabled or hidden, then puts an empty mask in the detail frame and
 * hides every toolbar item. The button handlers go through showVariations, which only rewrites the
 * title label. The variation callback onVariation loads a variation's detail mask into the detail
 * frame and hands each toolbar button to that mask when the mask implements the matching
 * interface. It keeps each such mask reference in a field that onPrint, onSave, onSnapshot,
 * onFunction1-3 and onBug later delegate to, and dispose tears down the detail mask and frame
 * before the superclass.
 */
package nortenia.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.PDWindowEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalAdditionalFunctionInterface;
import AppServer.interface_logic.InternalBugFunctionInterface;
import AppServer.interface_logic.InternalFakturaFunctionInterface;
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalSaveFunctionInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

/**
 * Implements the variation callback interface so that onVariation receives the variation the user
 * picks and replaces the detail frame's content with it.
 */
public class Mask_wowairconmainfunctionmaskImpl extends Mask_wowairconmainfunctionmaskStub implements InternalVariationCallbackInterface {
	
	/**
	 * Indices into the buttons array and cases of getButtonText; BUTTON_n equals n-1, so the loop
	 * over 0..7 in show covers exactly these eight.
	 */
	static final int BUTTON_1	= 0;
	static final int BUTTON_2 	= 1;
	static final int BUTTON_3 	= 2;
	static final int BUTTON_4 	= 3;
	static final int BUTTON_5 	= 4;
	static final int BUTTON_6 	= 5;
	static final int BUTTON_7 	= 6;
	static final int BUTTON_8 	= 7;
	
	/**
	 * Built in the constructor with the name "detailMaskFrame" and the session's realSessionID;
	 * onVariation emits its replace() output after loading a new detail mask.
	 */
	protected PDAppServerXMLMaskFrame detailMaskFrame;
	/**
	 * Each of these four references is set in onVariation when the loaded detail mask implements
	 * that interface, and set to null otherwise. It stays until the next onVariation, and the
	 * toolbar handlers check it for null before delegating.
	 */
	protected InternalPrintFunctionInterface printInterface;
	protected InternalSaveFunctionInterface saveInterface;
	protected InternalBugFunctionInterface bugInterface;
	protected InternalAdditionalFunctionInterface additionalInterface;
	
	/**
	 * Set to true once onVariation has started loading a variation's detail mask.
	 */
	protected boolean skipEmptyMask = false;
	/**
	 * Has eleven slots, but the constructor fills only indices 0 to 7, and show only reads those
	 * eight.
	 */
	protected PDAppServerXMLButton[] buttons = new PDAppServerXMLButton[11];
	
	/**
	 * super must run first so the stub's button fields exist before they are copied into the array
	 * by index, which lets show treat them in one loop.
	 */
	public Mask_wowairconmainfunctionmaskImpl(Session session, String instance) throws PDAppServerException {
		super(session, instance);
		detailMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "detailMaskFrame", session.realSessionID));
		
		buttons[BUTTON_1] = this.button_button1;
		buttons[BUTTON_2] = this.button_button2;
		buttons[BUTTON_3] = this.button_button3;
		buttons[BUTTON_4] = this.button_button4;
		buttons[BUTTON_5] = this.button_button5;
		buttons[BUTTON_6] = this.button_button6;
		buttons[BUTTON_7] = this.button_button7;
		buttons[BUTTON_8] = this.button_button8;
	}
	
	/**
	 * Order matters: button values go out first, then the frame with the empty mask, then toolbar
	 * values, and the mask layout last.
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {		
		int firstIndex = -1;
		for (int i=0; i < 8; i++) {
			String buttonText = getButtonText(i, session, params, xmlContainer);
			// A null or empty label hides the button outright; a non-empty label makes the button
			// enabled or disabled depending on existVariations.
			if (buttonText != null && !"".equals(buttonText)) {
				// existVariations returns true for every index, so each labelled button ends up
				// enabled and firstIndex becomes 0 whenever the first label is non-empty.
				if (existVariations(i, session, params, xmlContainer)) {
					buttons[i].setVisibleState("enabled");
					if (firstIndex == -1) {
						firstIndex = i;
					}
				} else {
					buttons[i].setVisibleState("disabled");
				}
			} else {
				buttons[i].setVisibleState("hidden");
			}
			// Each button's markup is emitted whatever its state, so the client always receives
			// all eight.
			xmlContainer.insertValue(buttons[i].show(params));
		}
		
		// Uses the frame name "detail_frame", the same name onVariation creates and dispose looks
		// up; the empty mask holds "detail_container" until a variation is chosen.
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, "detail_frame");
		PDMaskEquivalent empty_mask = application.getMask(session, "nortenia.masks.Mask_wowairconmainemptymaskImpl", "emptymask");
		frame.insertMask(empty_mask, "detail_container", session, params, xmlContainer);
		empty_mask.show(session, params, xmlContainer);
		
		// The print button is first emitted as disabled, then set hidden and emitted again further
		// down, so the last value sent for it is hidden.
		toolbaritem_print_button.setVisibleState("disabled");
		xmlContainer.insertValue(toolbaritem_print_button.show(params));
		
		xmlContainer.insertFrame(frame.getFrameLayout());
		
		// Emits the selected-car toolbar item and switches the draw mode to "valueupdate".
		onShowCarInfo(session, params, xmlContainer);
		
		// All seven toolbar items start hidden here; only onVariation passes them to a detail mask
		// through adapters.
		toolbaritem_function1_button.setVisibleState("hidden");
		toolbaritem_function2_button.setVisibleState("hidden");
		toolbaritem_function3_button.setVisibleState("hidden");
		toolbaritem_print_button.setVisibleState("hidden");
		toolbaritem_save_button.setVisibleState("hidden");
		toolbaritem_snapshot_button.setVisibleState("hidden");
		toolbaritem_bug_button.setVisibleState("hidden");
		xmlContainer.insertValue(toolbaritem_bug_button.show(params));
		xmlContainer.insertValue(toolbaritem_save_button.show(params));
		xmlContainer.insertValue(toolbaritem_snapshot_button.show(params));
		xmlContainer.insertValue(toolbaritem_print_button.show(params));
		
		xmlContainer.insertValue(toolbaritem_function1_button.show(params));
		xmlContainer.insertValue(toolbaritem_function2_button.show(params));
		xmlContainer.insertValue(toolbaritem_function3_button.show(params));
		
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * Maps a button index to a label key and returns the application's text for it. Any other
	 * index yields an empty string, for example 8 to 10 from onButton9 to onButton11.
	 */
	private String getButtonText(int button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		switch (button) {
	        case BUTTON_1:
	        	return application.getLabel("#testvalues#");
	        case BUTTON_2:
	        	return application.getLabel("#airconditioning#");
	        case BUTTON_3:
	        	return application.getLabel("#wiringdiagram#");
	        case BUTTON_4:
	        	return application.getLabel("#system_pressure_testing#");
	        case BUTTON_5:
	        	return application.getLabel("#enginebay#");
	        case BUTTON_6:
	        	return application.getLabel("#repairtimes#");
	        case BUTTON_7:
	        	return application.getLabel("#ac_long#");
	        case BUTTON_8:
	        	return application.getLabel("#serial_diagnosis#");	
	        default:
	        	return "";
		}
	}
	
	/**
	 * Ignores its arguments and answers true for every index.
	 */
	private boolean existVariations(int button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		return true;
	}
	
	/**
	 * Ignores its arguments and returns an array of length zero.
	 */
	private Variation[] getVariations(int button, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		return new Variation[0];
	}
	
	/**
	 * The title is the fixed prefix followed by the button's label; for index 2 it ends with the
	 * text for "#wiringdiagram#", and for 8 to 10 nothing follows the prefix.
	 */
	public void showVariations(int index, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		label_title.setValue("  WOW! AirCon - " + getButtonText(index, session, params, xmlContainer));
        xmlContainer.insertValue(label_title.show(params));
        // Sets the draw mode to "valueupdate", as the other partial updates in this mask do.
        xmlContainer.setDrawMode("valueupdate");
	}	
	
	public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// A null variation leaves the frame, toolbar and interface fields untouched.
		if (variation == null) {
			return;
		}
		
		skipEmptyMask = true;
		// A new "detail_frame" is created for each variation, and the detail mask instance is
		// named "detail", which is the name dispose fetches.
		PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, "detail_frame");
		
		PDMaskEquivalent detail_mask;
		detail_mask = variation.getDataMask(session, params, xmlContainer).getMaskInstance("detail", session, params, xmlContainer);
		frame.insertMask(detail_mask, "detail_container", session, params, xmlContainer);
		detail_mask.show(session, params, xmlContainer);
		
		// Each of the four capability checks either passes the toolbar button to the mask through
		// an adapter, leaving its state to the mask, or clears the field and hides and emits the
		// button. This keeps a reference from the previous variation from outliving a mask that
		// lacks the feature.
		if (detail_mask instanceof InternalPrintFunctionInterface) {
			printInterface = (InternalPrintFunctionInterface)detail_mask;
			printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_print_button), session, params, xmlContainer);
		} else {
			printInterface = null;
			toolbaritem_print_button.setVisibleState("hidden");
			xmlContainer.insertValue(toolbaritem_print_button.show(params));
		}
		if (detail_mask instanceof InternalSaveFunctionInterface) {
			saveInterface = (InternalSaveFunctionInterface)detail_mask;
			saveInterface.setSaveButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_save_button), session, params, xmlContainer);
			saveInterface.setSnapshotButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_snapshot_button), session, params, xmlContainer);
		} else {
			saveInterface = null;
			toolbaritem_save_button.setVisibleState("hidden");
			toolbaritem_snapshot_button.setVisibleState("hidden");
			xmlContainer.insertValue(toolbaritem_save_button.show(params));
			xmlContainer.insertValue(toolbaritem_snapshot_button.show(params));
		}
		if (detail_mask instanceof InternalBugFunctionInterface) {
			bugInterface = (InternalBugFunctionInterface)detail_mask;
			bugInterface.setBugButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_bug_button), session, params, xmlContainer);
		} else {
			bugInterface = null;
			toolbaritem_bug_button.setVisibleState("hidden");
			xmlContainer.insertValue(toolbaritem_bug_button.show(params));
		}
		if (detail_mask instanceof InternalAdditionalFunctionInterface) {
			additionalInterface = (InternalAdditionalFunctionInterface)detail_mask;
			// getFunctionCount is called on every pass, and only counts 0 to 2 have cases. For
			// example, a count of 2 wires function1 and function2 and leaves function3 untouched,
			// in whatever state show or an earlier variation gave it.
			for (int i=0; i < additionalInterface.getFunctionCount(session, params, xmlContainer); i++) {
				switch (i) {
					case 0: 
						additionalInterface.setFunction1ButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_function1_button), session, params, xmlContainer); 
						break;
					case 1: 
						additionalInterface.setFunction2ButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_function2_button), session, params, xmlContainer); 
						break;
					case 2: 
						additionalInterface.setFunction3ButtonInterface(new InternalGUIComponentAdapter(this.toolbaritem_function3_button), session, params, xmlContainer); 
						break;
				}
			}
		} else {
			additionalInterface = null;
			toolbaritem_function1_button.setVisibleState("hidden");
			toolbaritem_function2_button.setVisibleState("hidden");
			toolbaritem_function3_button.setVisibleState("hidden");
			xmlContainer.insertValue(toolbaritem_function1_button.show(params));
			xmlContainer.insertValue(toolbaritem_function2_button.show(params));
			xmlContainer.insertValue(toolbaritem_function3_button.show(params));
		}
		
		// The subtitle shows the variation's description followed by a space.
		label_subtitle.setValue(variation.desc + " ");
        xmlContainer.insertValue(label_subtitle.show(params));
        
		xmlContainer.insertValue(detailMaskFrame.replace());
        
		// The print button is emitted again after wiring so the state the mask chose for it is
		// sent, and then the new frame layout follows.
		xmlContainer.insertValue(toolbaritem_print_button.show(params));
		xmlContainer.insertFrame(frame.getFrameLayout());
        xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Buttons 1 to 5 and 8 only retitle the mask through showVariations.
	 */
	public void onButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_1, session, params, xmlContainer);
	}
	public void onButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_2, session, params, xmlContainer);
	}
	public void onButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_3, session, params, xmlContainer);
	}
	public void onButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_4, session, params, xmlContainer);
	}
	public void onButton5(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_5, session, params, xmlContainer);
	}
	public void onButton6(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// When the "faktura_module" application is not registered, button 6 simply retitles. When
		// it is registered and has no positions, its two ids are cleared to empty strings first.
		InternalFakturaFunctionInterface fakturaApp = (InternalFakturaFunctionInterface)application.getRegisteredModuleApplication("faktura_module");
		if (fakturaApp != null) {
			if (fakturaApp.getFakturaDataHolder().getFakturaPositions().length == 0) {
				fakturaApp.getFakturaDataHolder().setAd_aw0_id("");
				fakturaApp.getFakturaDataHolder().setKtypnr("");
				showVariations(BUTTON_6, session, params, xmlContainer);
			} else {
				// With existing positions, a dialog with two buttons is shown. Its answer comes
				// back to this instance's onDialogResult, so the retitle happens only after the
				// user answers.
				application.showDialog(true, true, application.getMessage(11385), null, null, null, new Button(application.getLabel("#newkv#")), new Button(application.getLabel("#editkv#")), getInstance() + ".onDialogResult", session, params, xmlContainer);
			}
		} else {
			showVariations(BUTTON_6, session, params, xmlContainer);
		}
	}
	public void onButton7(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	}
	public void onButton8(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(BUTTON_8, session, params, xmlContainer);
	}
	/**
	 * Buttons 9 to 11 pass indices 8 to 10, for which getButtonText returns an empty string.
	 */
	public void onButton9(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(8, session, params, xmlContainer);
	}
	public void onButton10(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(9, session, params, xmlContainer);
	}
	public void onButton11(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		showVariations(10, session, params, xmlContainer);
	}
	/**
	 * Disposes the "generic_detailwindow" opened by showDetailInformation and inserts the result
	 * into the container. If no such window exists, nothing happens.
	 */
	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent detailWindow = application.getWindow("generic_detailwindow");
		if (detailWindow != null) {
			xmlContainer.insertWindow(detailWindow.dispose(session, params, xmlContainer));
		}
	}
	
	/**
	 * An input of 3 removes all positions and clears both ids before retitling, but only if the
	 * module is registered. An input of 4 retitles and keeps the positions. Any other input does
	 * nothing.
	 */
	public void onDialogResult(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		InputResult result = application.getDialogInputResult();
		if (result.input == 3) {
			InternalFakturaFunctionInterface fakturaApp = (InternalFakturaFunctionInterface)application.getRegisteredModuleApplication("faktura_module");
			if (fakturaApp != null) {
				fakturaApp.getFakturaDataHolder().removeFakturaPositions();
				fakturaApp.getFakturaDataHolder().setAd_aw0_id("");
				fakturaApp.getFakturaDataHolder().setKtypnr("");
				showVariations(BUTTON_6, session, params, xmlContainer);
			}
		} else if (result.input == 4) {
			showVariations(BUTTON_6, session, params, xmlContainer);
		}
	}
	
	/**
	 * Each teardown sits in its own try block, and exceptions are swallowed, so a failure
	 * disposing the detail mask neither stops frame disposal nor skips super.dispose.
	 */
	public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
		try {
			PDMaskEquivalent mask = application.getMask("detail");
			if (mask != null) {
				mask.dispose(session, params, xmlContainer);
			}
		} catch (Exception e) { }
		try {
			PDFrameEquivalent frame = application.getFrame("detail_frame");
			if (frame != null) {
				frame.dispose(session, params, xmlContainer);
			}
		} catch (Exception e) { }
		super.dispose(session, params, xmlContainer);
	}
	
	/**
	 * Opens the given mask in a modal generic window. The window takes the frame, the frame takes
	 * the mask in "fit" mode, and both layouts are inserted before the mask's show so it renders
	 * into them.
	 */
	public static void showDetailInformation(Application application, PDMaskEquivalent detailMask, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDWindowEquivalent detailWindow =  application.getWindow(session, "torreza.windows.Window_generic_detailwindow", "generic_detailwindow");
		PDFrameEquivalent detailFrame =  application.getFrame(session, "torreza.frames.Frame_generic_detailframe", "generic_detailframe");
		
		// Fenster vorbereiten 
		detailWindow.setModal(true);
		detailWindow.insertFrame(detailFrame, "generic_detailframe_container", session, params, xmlContainer);
		detailFrame.insertMask(detailMask, "generic_detailmaks_container", session, params, xmlContainer);
		detailFrame.setContainerMode("fit");
		xmlContainer.insertWindow(detailWindow.getWindowLayout());
		xmlContainer.insertFrame(detailFrame.getFrameLayout());	
		
		detailMask.show(session, params, xmlContainer);
	} 
	
	/**
	 * Takes the application object stored in the session under "torreza" and asks a yes/no
	 * question whose yes answer calls this instance's onYes. Any exception is ignored, so a
	 * failure shows no dialog and changes nothing.
	 */
	public void onCarSelection(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {	
		WuerthAutoApplication app = (WuerthAutoApplication)session.getParam("torreza");
		try {
			app.callYesNoDialog(((WuerthAutoApplication)application).getMessage(81), getInstance() + ".onYes", "", session, params, xmlContainer);
		} catch (Exception e) { } // do nothing
	}
		
	/**
	 * Resets the communication interfaces before asking the callback to run "startApplication", so
	 * the restart begins without the previous connections.
	 */
	public void onYes(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		CommunicationInterfaceApplication.resetCommunicationInterfaces();
		callbackFunction("startApplication", session, params, xmlContainer);
	}
	
	public void onShowClientInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	}
		
	/**
	 * Emits the selected-car toolbar item and switches the draw mode to "valueupdate".
	 */
	public void onShowCarInfo(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {	
		xmlContainer.insertValue(this.toolbaritem_selectedcar_button.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	public void enableDiagnosticToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	}
	
	public void disableDiagnosticToolbarItems(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	}

	/**
	 * Print, save, snapshot and function1 to function3 delegate only when the last onVariation's
	 * detail mask implements the matching interface; otherwise they do nothing.
	 */
	public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (printInterface != null) {
			printInterface.print(session, params, xmlContainer);
		}
	}
		
	public void onSave(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (saveInterface != null) {
			saveInterface.save(session, params, xmlContainer);
		}
	}
	
	public void onSnapshot(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (saveInterface != null) {
			saveInterface.snapshot(session, params, xmlContainer);
		}
	}
	
	public void onFunction1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (additionalInterface != null) {
			additionalInterface.function1(session, params, xmlContainer);
		}
	}
	
	public void onFunction2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (additionalInterface != null) {
			additionalInterface.function2(session, params, xmlContainer);
		}
	}
	
	public void onFunction3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		if (additionalInterface != null) {
			additionalInterface.function3(session, params, xmlContainer);
		}
	}
	
	/**
	 * Logging starts and a screenshot is logged before the detail mask, if any, marks the bug. It
	 * then builds a local array of eight FaultVariation entries, each pairing a message text with
	 * a coded label.
	 */
	public void onBug(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		((WuerthAutoApplication)application).start_log(session, params, xmlContainer);
		((WuerthAutoApplication)application).screenshot_log(session, params, xmlContainer);
			
		if (bugInterface != null) {
			bugInterface.markBug(session, params, xmlContainer);
		}
		
		Variation[] error_cases = {
			new FaultVariation(application.getMessage(11370), "(001) no communication possible"),
			new FaultVariation(application.getMessage(11371), "(002) communication lost"),
			new FaultVariation(application.getMessage(11372), "(003) wrong value"),
			new FaultVariation(application.getMessage(11373),"(004) wrong unit"),
			new FaultVariation(application.getMessage(11374),"(005) wrong description/translation"),
			new FaultVariation(application.getMessage(11375),"(006) no fault code display"),
			new FaultVariation(application.getMessage(11376),"(007)"),
			new FaultVariation(application.getMessage(11377),"(008)")};
	}	
	/**
	 * Reads the "comment" parameter before closing the mask window, then logs it with the prefix
	 * "(007) " and stops the log that onBug started.
	 */
	public void onComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent mask = application.getMask("log_comment");
		String comment = mask.getMaskStringParam("comment");
		mask.closeMaskWindow(session, params, xmlContainer);
		((WuerthAutoApplication)application).comment_log(("(007) " + comment), session, params, xmlContainer);
		((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
	}
	/**
	 * Closes the screenshot-comment window, then stops the log.
	 */
	public void onScreenshotComment_done(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		PDMaskEquivalent mask = application.getMask("log_screenshot");
		mask.closeMaskWindow(session, params, xmlContainer);
		((WuerthAutoApplication)application).stop_log(session, params, xmlContainer);
	}
	
	/**
	 * A variation built from a description and a data string, marked not preselectable, whose
	 * getDataMask returns null.
	 */
	class FaultVariation extends Variation {
		public FaultVariation(String desc, String data) {
			super(desc, data);
			preselectable = false;
		}
		
		public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
        {
			return null;
		}
	}	
}
