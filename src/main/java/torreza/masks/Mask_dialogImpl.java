/*
 * Runs a dialog mask with up to four buttons, a title label, a message area or HTML area, an
 * image, and one optional input control: a text edit, a combo box or a progress bar. Callers first
 * store the configuration through the setters (buttons, title, input, wizard flag, close
 * behaviour, close callback). The update methods then combine those fields with mask parameters
 * such as "message", "matrix", "html" and "imagePath", set each control's visibility and value,
 * and insert the controls into the XML container in "valueupdate" draw mode. A button press builds
 * an InputResult from the current input, passes it to the application and runs the callback named
 * by the "callback" mask parameter. When closeAfterUserAction is set, the press then notifies the
 * registered close callback. A progress bar that reaches its maximum can press button 3 or 4
 * through onProgressBarMaxReached.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskCallBackInterface2;
import AppServer.interface_logic.InternalMaskInterface;

import java.util.Hashtable;

import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;

import calvonix.serverside.ProgressBarControl;
import calvonix.serverside.ProgressBarControlInfo;

/**
 * The controls used below (button_button1, label_title, memo_message, html_html, image_image,
 * edit_inputEdit, combobox_inputCombo, WOW_Dialog_RamListsource) and application are inherited
 * members, not declared in this class.
 */
public class Mask_dialogImpl extends Mask_dialogStub implements InternalMaskInterface
{
	/**
	 * setInternalMaskCallBackInterface fills at most one of these two per call, chosen by the
	 * callback's type. The button handlers check this field first.
	 */
	private InternalMaskCallBackInterface maskCallback;
	private InternalMaskCallBackInterface2 maskCallback2;
	
	private boolean block = false;
	/**
	 * When true, updateMask shows the "html" mask parameter in the HTML area and ignores both
	 * "matrix" and the plain title/image/message layout.
	 */
	private boolean showWizard = false;
	
	/**
	 * When true, each button handler calls onClose on the registered callback after the
	 * application callback has run.
	 */
	private boolean closeAfterUserAction = false;
	
	/**
	 * A null button is hidden. A status of 1 shows it disabled and any other status shows it
	 * enabled. The setters fill these fields, and updateButtons replaces them from mask
	 * parameters.
	 */
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	/**
	 * Starts as "", which keeps the title label hidden until setTitle supplies text.
	 */
	private String title = "";
	private ProgressBarControl progressBar = null;
	
	/**
	 * type 1 selects the text edit, 2 the combo box and 3 the progress bar. Null or any other type
	 * hides all three. getResult also reads this field to choose what the result carries.
	 */
	private Input input = null;

	public Mask_dialogImpl(Session session, String instance) throws PDAppServerException
	{
		super(session,instance);
		// Built once here and bound to this mask under the name "progressBar" and the session's
		// real ID, so show and every update method can use it without a null check.
		progressBar = new ProgressBarControl(new ProgressBarControlInfo(this, "progressBar", session.realSessionID));
	}
		
	@Override
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{		
		// show always enables the bar; the next updateMask hides it again unless input has type 3.
		progressBar.setVisibleStateEnabled();
		
		xmlContainer.insertValue(progressBar.show(params));
		
		xmlContainer.insertMask(getMaskLayout());
	}
	
    //Callback function for button <button1> of mask <dialog>
	//This is the implementaion of the <onButton1> button
	@Override
	public void onButton1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The result is stored before the application callback runs, so that callback can read
		// which button was pressed and what was entered. selectedIndex is always passed as 0.
		String callback = getMaskStringParam("callback");
		application.setDialogInputResult(getResult(1,0));
		application.callbackFunction(callback, session, params, xmlContainer);
		
		if (closeAfterUserAction)
		{
			// If both callback fields are set, only maskCallback is notified. maskCallback2
			// additionally receives getInstance().
			if (maskCallback != null)
			{
				maskCallback.onClose(session, params, xmlContainer);
			} 
			else if (maskCallback2 != null) 
			{
				maskCallback2.onClose(getInstance(), session, params, xmlContainer);
			}	
		}
	}
 
	//Callback function for button <button2> of mask <dialog>
	//This is the implementaion of the <onButton2> button
	@Override
	public void onButton2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Same sequence as onButton1, reporting button number 2.
		String callback = getMaskStringParam("callback");
		application.setDialogInputResult(getResult(2,0));
		application.callbackFunction(callback, session, params, xmlContainer);
		
		if (closeAfterUserAction)
		{
			if (maskCallback != null)
			{
				maskCallback.onClose(session, params, xmlContainer);
			} 
			else if (maskCallback2 != null) 
			{
				maskCallback2.onClose(getInstance(), session, params, xmlContainer);
			}	
		}
	}
 
	//Callback function for button <button3> of mask <dialog>
	//This is the implementaion of the <onButton3> button
	@Override
	public void onButton3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Same sequence as onButton1, reporting button number 3.
		String callback = getMaskStringParam("callback");
		application.setDialogInputResult(getResult(3,0));
		application.callbackFunction(callback, session, params, xmlContainer);
		
		if (closeAfterUserAction)
		{
			if (maskCallback != null)
			{
				maskCallback.onClose(session, params, xmlContainer);
			} 
			else if (maskCallback2 != null) 
			{
				maskCallback2.onClose(getInstance(), session, params, xmlContainer);
			}	
		}
	}

	//Callback function for button <button4> of mask <dialog>
	//This is the implementaion of the <onButton4> button
	@Override
	public void onButton4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Same sequence as onButton1, reporting button number 4.
		String callback = getMaskStringParam("callback");
		application.setDialogInputResult(getResult(4,0));
		application.callbackFunction(callback, session, params, xmlContainer);
		
		if (closeAfterUserAction)
		{
			if (maskCallback != null)
			{
				maskCallback.onClose(session, params, xmlContainer);
			} 
			else if (maskCallback2 != null) 
			{
				maskCallback2.onClose(getInstance(), session, params, xmlContainer);
			}	
		}
	}
	
	public void updateMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{   
		// A non-null matrix is rendered as an HTML table, unless wizard mode is on.
		String[][] matrix = (String[][])getMaskParam("matrix");
		
		//Init Values, in case they would not be defined by the following code.
		//Each element needs a value, so the mask can be normally updated.
		label_title.setValue(" ");
		memo_message.setValue(" ");
		edit_inputEdit.setValue(" ");
		// Ends as the number of the first non-null button. For example, btn1 null and btn2 set
		// gives 2. It stays 0 when no button exists.
		int buttonID = 0;
			
		if (btn1 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 1;
			}
			
			//If 'btn1.status' is 1, then disabled
			if (btn1.status == 1) 
			{
				button_button1.setVisibleStateDisabled();
			} 
			else 
			{
				button_button1.setVisibleStateEnabled();
			}
			
			// getLabel resolves text starting with "#" through the application and turns null into
			// "".
			button_button1.setValue(getLabel(btn1.text));
		}
		else
		{
			button_button1.setVisibleStateHidden();
		}
		
		if (btn2 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 2;	
			}
			
			//If 'btn2.status' is 1, then disabled
			if (btn2.status == 1)
			{
				button_button2.setVisibleStateDisabled();
			}
			else
			{
				button_button2.setVisibleStateEnabled();
			}
			
			button_button2.setValue(getLabel(btn2.text));
		}
		else
		{
			button_button2.setVisibleStateHidden();
		}
		
		if (btn3 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 3;
			}
			
			//If 'btn3.status' is 1, then disabled
			if (btn3.status == 1)
			{
				button_button3.setVisibleStateDisabled();
			}
			else
			{
				button_button3.setVisibleStateEnabled();
			}
			
			button_button3.setValue(getLabel(btn3.text));
		}
		else
		{
			button_button3.setVisibleStateHidden();
		}
		
		
		if (btn4 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 4;
			}
			
			//If 'btn4.status' is 1, then disabled
			if (btn4.status == 1)
			{
				button_button4.setVisibleStateDisabled();
			}
			else
			{
				button_button4.setVisibleStateEnabled();
			}
			
			button_button4.setValue(getLabel(btn4.text));
		}
		else
		{
			button_button4.setVisibleStateHidden();
		}
		
		// Wizard mode takes precedence over both the matrix table and the plain layout.
		if(showWizard)
		{
			label_title.setVisibleStateHidden();
			image_image.setVisibleStateHidden();
			memo_message.setVisibleStateHidden();			
			html_html.setVisibleStateEnabled();
			
			String html = getMaskStringParam("html");
			html = replaceString(html,"%remote_image_server%",System.getProperty("remote_image_server"));
			html_html.setValue(html);				
		}
		else 
		{
			// In table mode the title and the "message" parameter go into the generated HTML
			// rather than into the label and memo.
			if (matrix != null)
			{
				//Sichtbarkeiten umschalten
				label_title.setVisibleStateHidden();
				image_image.setVisibleStateHidden();
				memo_message.setVisibleStateHidden();			
				html_html.setVisibleStateEnabled();
				
				boolean firstRowIsHeader = getMaskBoolParam("firstRowIsHeader");				
				String message = getMaskStringParam("message");	
	
				String html = createHtmlTable(title,message,matrix,firstRowIsHeader);
				html_html.setValue(html);
			}
			else
			{
				label_title.setVisibleStateEnabled();
				image_image.setVisibleStateEnabled();
				// The memo is shown in the disabled state, so the message is displayed but cannot
				// be edited.
				memo_message.setVisibleStateDisabled();			
				html_html.setVisibleStateHidden();
				
				//title
				if (title == null)
				{
					label_title.setVisibleStateHidden();
				}
				else
				{
					if ("".equals(title))
					{
						label_title.setVisibleStateHidden();
					}
					else
					{
						label_title.setValue(getLabel(title));
					}
				}
				
				//message
				String message = getMaskStringParam("message");
				memo_message.setValue(message);
				
				//image
				//Wenn ein Bild angegeben ist wird es verwendet
				String image = getMaskStringParam("imagePath");
				// The placeholders are replaced before the empty check. replaceString returns null
				// for a null path, so an absent or empty "imagePath" falls back to the INFO image.
				image = replaceString(image,"%root_dir%",System.getProperty("root_dir"));
				image = replaceString(image,"%remote_image_server%",System.getProperty("remote_image_server"));
				if (image == null || "".equals(image))
				{
					image_image.setUrl("%image_base%/buttons/INFO.png");
				}
				else
				{
					image_image.setUrl(image);
				}
				image_image.setLocation("uri");
				image_image.setScaling(false);
				image_image.setVisibleStateEnabled();
			}
		}
		
		// Becomes false when the edit or the combo box takes focus. Only then is focus withheld
		// from the first button. A progress bar leaves it true.
		boolean focusOnButton = true;
		//Setze das Auswahlelement,	blende den Rest aus
		if (input != null)
		{
			if (input.type == 1)
			{
				edit_inputEdit.setVisibleStateEnabled();
				combobox_inputCombo.setVisibleStateHidden();
				progressBar.setVisibleStateHidden();
				// input.defaultIndex must be a valid index into input.values, or this line throws.
				edit_inputEdit.setValue(input.values[input.defaultIndex]);
				edit_inputEdit.requestFocus();
				focusOnButton = false;
			}
			else if (input.type == 2)
			{	
				edit_inputEdit.setVisibleStateHidden();
				combobox_inputCombo.setVisibleStateEnabled();
				progressBar.setVisibleStateHidden();
				
				//Fill combobox
				((PDAppServerRAMList)(Object)WOW_Dialog_RamListsource).clearListRows();
				PDAppServerListRow[] rows = new PDAppServerListRow[input.values.length];
				for (int i = 0; i < rows.length; i++)
				{
					((PDAppServerRAMList)(Object)WOW_Dialog_RamListsource).insertListRow(new PDAppServerListRow(i,
							new String[]{input.values[i]},
							new String[]{"VALUE"}));
				}
				combobox_inputCombo.setValue(input.defaultIndex+"");
				combobox_inputCombo.requestFocus();
				focusOnButton = false;
			}
			else if (input.type == 3)
			{
				edit_inputEdit.setVisibleStateHidden();
				combobox_inputCombo.setVisibleStateHidden();
				progressBar.setVisibleStateEnabled();
			    				  
			    //init
				progressBar.setValue(input.value);
				
				//Möglichkeiten: Stepping, Interval-Stepping, Interval-Stepping+Callback
			    if (input.interval > 0)
			    {
			    	if (input.onMax != 0)
			    	{
			    		progressBar.setInterval(input.interval, input.min, input.max, input.step, "onProgressBarMaxReached");
			    	}
			    	else
			    	{
			    		progressBar.setInterval(input.interval, input.min, input.max, input.step, null);
			    	}
			    }
			    else 
			    {
			    	if (input.onMax != 0)
			    	{
			    		progressBar.setStepping(input.min, input.max, input.step, "onProgressBarMaxReached");
			    	}
			    	else
			    	{
			    		progressBar.setStepping(input.min, input.max, input.step, null);
			    	}
				}
			}
			else
			{
				edit_inputEdit.setVisibleStateHidden();
				combobox_inputCombo.setVisibleStateHidden();
				progressBar.setVisibleStateHidden();
			}
		}
		else
		{
			edit_inputEdit.setVisibleStateHidden();
			combobox_inputCombo.setVisibleStateHidden();
			progressBar.setVisibleStateHidden();
		}
		
		//Setze den Focus auf den ersten vorhandenen Button
		if (buttonID > 0 && focusOnButton)
		{
			switch (buttonID) 
			{
				case 1:
					button_button1.requestFocus();
					break;
				case 2:
					button_button2.requestFocus();
					break;
				case 3:
					button_button3.requestFocus();
					break;
				case 4:
					button_button4.requestFocus();
					break;
				default:
					break;
			}
		}
		
		//Fill XMLContainer:
		xmlContainer.insertValue(edit_inputEdit.show(params));
		xmlContainer.insertValue(progressBar.show(params));
		xmlContainer.insertValue(WOW_Dialog_RamListsource.show(params));
		
		xmlContainer.insertValue(button_button1.show(params));
		xmlContainer.insertValue(button_button2.show(params));
		xmlContainer.insertValue(button_button3.show(params));
		xmlContainer.insertValue(button_button4.show(params));
		
		xmlContainer.insertValue(label_title.show(params));
		xmlContainer.insertValue(image_image.show(params));
		xmlContainer.insertValue(memo_message.show(params));
		xmlContainer.insertValue(html_html.show(params));
				
		xmlContainer.setDrawMode("valueupdate");
	}
	
	
	//Called when the progress bar reaches its maximum; triggers the button given by 'input.onMax'
	@Override
	public void onProgressBarMaxReached(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Does nothing when input is null. onMax 3 presses button 3 if it exists and otherwise
		// button 4. onMax 4 presses only button 4. Any other value, or a missing target button,
		// only logs. For example, onMax 3 with btn3 null and btn4 set calls onButton4.
		System.out.println("Log:... [ON PROGRESSBAR MAX REACHED]");	
		if (input != null)
		{	
			if (input.onMax == 3 && btn3 != null)
			{
				onButton3(session,params,xmlContainer);
			}
			else if (input.onMax == 3 && btn4 != null)
			{
				onButton4(session,params,xmlContainer);
			}
			else if (input.onMax == 4 && btn4 != null)
			{
				onButton4(session,params,xmlContainer);
			}
			else
			{
				System.out.println("Log:... [NO BUTTON FOR AUTO-CALLBACK OF PROGRESSBAR]");
			}
		}
	}
	
	/**
	 * Liefert ein Ergebnisobjekt der als 'input' exsistierenden Elemente
	 * @param button
	 * @param selectedIndex
	 * @return
	 */
	private InputResult getResult(int button, int selectedIndex)
	{
		// The default carries -1 as its third value. Type 1 replaces it with the edit's text and
		// type 2 with the combo value parsed by getInt. Type 3, any other type, or a null input
		// keep -1. button and selectedIndex are passed through unchanged.
		InputResult result = new InputResult(button, selectedIndex, -1);
		
		Input currentInput = input;
		
		if (currentInput != null)
		{
			if (currentInput.type == 1)
			{
				result = new InputResult(button, selectedIndex, edit_inputEdit.getValue());
			}
			else if (currentInput.type == 2)
			{
				result = new InputResult(button, selectedIndex, getInt(combobox_inputCombo.getValue()));
			}	
		}
		
		return result;
	}
		
	/**
	 * Returns "" for null. A label starting with "#" is looked up through application.getLabel,
	 * and any other label is returned as is.
	 */
	private String getLabel(String label)
	{
		if (label == null)
		{
			return "";
		}
		
		if (label.startsWith("#"))
		{
			return application.getLabel(label);
		}
		
		return label;
	}
	
	/**
	 * Replaces non-overlapping matches from left to right. For example, source "a%x%b%x%" with
	 * searchFor "%x%" and replaceWith "1" gives "a1b1": "a" is copied, then "1", then "b", then
	 * "1", then the empty tail. A null source returns null and "" returns "". Any exception inside
	 * the loop is swallowed and the unchanged source is returned.
	 */
	public String replaceString(String source, String searchFor, String replaceWith)
	{
	       if (source == null)
	       {
	    	   return null;
	       }
	       if ("".equals(source))
	       {
	    	   return "";
	       }
	       try
	       {
	           int posStart, posEnd=0;
	           // The capacity of source.length()+2000 leaves room for the replacement text without
	           // regrowing for typical inputs.
	           StringBuffer buffer = new StringBuffer(source.length()+2000);
	           for (posStart = source.indexOf(searchFor) ; posStart >= 0; posStart = source.indexOf(searchFor, posEnd))
	           {
	               buffer.append(source.substring(posEnd, posStart));
	               posEnd = posStart + searchFor.length();
	               buffer.append(replaceWith);
	           }
	           buffer.append(source.substring(posEnd));
	           source = buffer.toString();
	       }
	       catch (Exception ex)
	       {
	       }
	       return source;
	}
	
	
	
    //Method that updates the button in the mask <dialog>
	public void updateButtons(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// The four buttons are read from the "button1".."button4" mask parameters and replace any
		// values stored by setBtn1..setBtn4. A null value hides that button.
		btn1 = (Button)getMaskParam("button1");
		btn2 = (Button)getMaskParam("button2");
		btn3 = (Button)getMaskParam("button3");
		btn4 = (Button)getMaskParam("button4");

		// Unlike updateMask, this method never checks for an input control, so focus always goes
		// to the first existing button.
		int buttonID = 0;
		
		if (btn1 != null)
		{			
			if (buttonID == 0)
			{
				buttonID = 1;
			}
			
			//If 'btn1.status' is 1, then disabled
			if (btn1.status == 1)
			{
				button_button1.setVisibleStateDisabled();
			}
			else
			{
				button_button1.setVisibleStateEnabled();
			}
						
			button_button1.setValue(getLabel(btn1.text));
		}
		else
		{
			button_button1.setVisibleStateHidden();
		}
		
		if (btn2 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 2;	
			}
			
			//If 'btn2.status' is 1, then disabled
			if (btn2.status == 1)
			{
				button_button2.setVisibleStateDisabled();
			}
			else
			{
				button_button2.setVisibleStateEnabled();
			}
			
			button_button2.setValue(getLabel(btn2.text));
		}
		else
		{
			button_button2.setVisibleStateHidden();
		}
		
		if (btn3 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 3;
			}
			
			//If 'btn3.status' is 1, then disabled
			if (btn3.status == 1)
			{
				button_button3.setVisibleStateDisabled();
			}
			else
			{
				button_button3.setVisibleStateEnabled();
			}
			
			button_button3.setValue(getLabel(btn3.text));
		}
		else
		{
			button_button3.setVisibleStateHidden();
		}
		
		
		if (btn4 != null)
		{
			if (buttonID == 0)
			{
				buttonID = 4;
			}
			
			//If 'btn4.status' is 1, then disabled
			if (btn4.status == 1)
			{
				button_button4.setVisibleStateDisabled();
			}
			else
			{
				button_button4.setVisibleStateEnabled();
			}
			
			button_button4.setValue(getLabel(btn4.text));
		}
		else
		{
			button_button4.setVisibleStateHidden();
		}
		
		//Setze den Focus auf den ersten vorhandenen Button
		if (buttonID > 0)
		{
			switch (buttonID) 
			{
				case 1:
					button_button1.requestFocus();
					break;
				case 2:
					button_button2.requestFocus();
					break;
				case 3:
					button_button3.requestFocus();
					break;
				case 4:
					button_button4.requestFocus();
					break;
				default:
					break;
			}
		}
		
		//Fill XMLContainer
		xmlContainer.insertValue(button_button1.show(params));
		xmlContainer.insertValue(button_button2.show(params));
		xmlContainer.insertValue(button_button3.show(params));
		xmlContainer.insertValue(button_button4.show(params));
		
		// Only the four buttons are inserted; the other controls keep their last state.
		xmlContainer.setDrawMode("valueupdate");
	}
	
	
	//Method that updates the Title_Label in the mask <dialog>
	public void updateTitle(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		//Sichtbarkeiten umschalten
		label_title.setVisibleStateEnabled();
	
		//title
		if (title == null)
		{
			label_title.setVisibleStateHidden();
		}
		else
		{
			if ("".equals(title))
			{
				label_title.setVisibleStateHidden();
			}
			else
			{
				label_title.setValue(getLabel(title));
			}
		}
		
		//message
		String message = getMaskStringParam("message");
		// The memo value is set here, but only the title label is inserted into the container.
		memo_message.setValue(message);		
		
		//Fill XMLContainer
		xmlContainer.insertValue(label_title.show(params));	
			
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//Method that updates the Message_Textarea in the mask <dialog>
	public void updateMessage(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// Uses the same disabled state as updateMask's plain layout.
		memo_message.setVisibleStateDisabled();
		
		String message = getMaskStringParam("message");
		memo_message.setValue(message);
		
		//Fill XMLContainer
		xmlContainer.insertValue(memo_message.show(params));
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	//Method that updates the ProgressBar in the mask <dialog>
	public void updateProgressBar(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		//Init if != null
		
		if (input != null)
		{
			// A type-3 input is reconfigured the same way as in updateMask. A non-null input of
			// any other type leaves the bar unchanged, but the bar is still inserted.
			if (input.type == 3)
			{
				progressBar.setVisibleStateEnabled();
				progressBar.setValue(input.value);
				
			    if (input.interval > 0)
			    {
			    	if (input.onMax != 0)
			    	{
			    		progressBar.setInterval(input.interval, input.min, input.max, input.step, "onProgressBarMaxReached");
			    	}
			    	else
			    	{
			    		progressBar.setInterval(input.interval, input.min, input.max, input.step, null);
			    	}
			    }
			    else 
			    {
			    	if (input.onMax != 0)
			    	{
			    		progressBar.setStepping(input.min, input.max, input.step, "onProgressBarMaxReached");
			    	}
			    	else
			    	{
			    		progressBar.setStepping(input.min, input.max, input.step, null);
			    	}
				}
			}
		}
		else
		{
			// Without an input, the bar value comes from the "progressBarValue" mask parameter.
			int value = getMaskIntParam("progressBarValue");
			progressBar.setValue(value);
		}
		
		//Fill XMLContainer
		xmlContainer.insertValue(progressBar.show(params));
		
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * Creates one HTML table from the given String[][] matrix
	 * (first index: column, second index: row).
	 */
	private String createHtmlTable(String title, String dlgTxt, String[][] matrix, boolean firstRowIsHeader)
	{
		String html = "";
				
		// colCnt is the number of columns and rowCnt the length of the longest column. For
		// example, {{"Name","A","B"},{"Qty","1"}} with a header row gives header Name|Qty, then
		// rows A|1 and B|-. Title and text are inserted as given, without escaping.
		int colCnt = matrix.length;
		int rowCnt = 0;
		
		//Ermittle die maximale Zeilenanzahl
		for (int i = 0; i < matrix.length; i++)
		{
			if (matrix[i].length > rowCnt)
			{
				rowCnt = matrix[i].length;
			}
		}
				
		try
		{
			//Header
			html += "<html>\n";
			//Body
			html += "<body>\n";
			//Titel
			html += "<p align='center'><b>" + title + "</b></p><br>";
			//Infotext
			if (dlgTxt != null && dlgTxt.length() > 0)
			{
				html += dlgTxt + "\n";
			}
			//Tabelle
			html += "<table width='100%' border = '1'>\n";
			
			// r = 1 makes the body loop skip row 0 once it has been used as the header.
			int r = 0;
			if (firstRowIsHeader)
			{
				//Tabellen Headings create
				r = 1; //Somit wird die erste Zeile nicht nochmal ausgegeben
				html += "<tr>";
				for (int c = 0; c < colCnt; c++)
				{
					// An empty column, or a null first entry, gets "-" as its header cell.
					if (matrix[c].length > 0 && matrix[c][0] != null)
					{
						html += "<th>"+matrix[c][0]+"</th>";
					}
					else
					{
						html += "<th>-</th>";
					}
				}
				html += "</tr>\n";
			}
			
			//Rest der Tabelle
			for(; r < rowCnt; r++)
			{
				html += "<tr>";
				for (int c = 0; c < colCnt; c++)
				{
					// The matrix is column-major, so matrix[c][r] is column c, row r. A column
					// shorter than rowCnt gets "-" for its missing entries.
					if (r < matrix[c].length && matrix[c][r] != null)
					{
						html += "<td>"+matrix[c][r]+"</td>";
					}
					else
					{
						html += "<td>-</td>";
					}		
				}
				html += "</tr>\n";
			}	
			//Bottom for table, body and html
			html += "</table>\n";
			html += "</body>\n";
			html += "</html>\n";			
		} 
		catch (Exception e2)
		{
			// Any failure yields "" rather than a partial table.
			html = "";
		}
		
		return html;
	}
	
	public void setBlock(boolean block)
	{
		this.block = block;
	}
	
	public void setCloseAfterUserAction(boolean closeAfterUserAction)
	{
		// Takes effect at the next button press, not retroactively.
		this.closeAfterUserAction = closeAfterUserAction;
	}
	
	/*===========================INTERNAL-CALL METHODS=============================*/
	
	public void setBtn1(Button btn1)
	{
		// Takes effect in the next updateMask. updateButtons overwrites it from the "button1" mask
		// parameter.
		this.btn1 = btn1;
	}
	
	public void setBtn2(Button btn2)
	{
		// Same as setBtn1, for button 2 and the "button2" mask parameter.
		this.btn2 = btn2;
	}
	
	public void setBtn3(Button btn3)
	{
		// Same as setBtn1, for button 3 and the "button3" mask parameter.
		this.btn3 = btn3;
	}
	
	public void setBtn4(Button btn4)
	{
		// Same as setBtn1, for button 4 and the "button4" mask parameter.
		this.btn4 = btn4;
	}
	
	public void setShowWizard(boolean showWizard)
	{
		// Read only by updateMask.
		this.showWizard = showWizard;
	}
	
	public void setInput(Input input)
	{
		// Read by updateMask, updateProgressBar, getResult and onProgressBarMaxReached.
		this.input = input;
	}
	
	public void setTitle(String title)
	{
		// A null or "" title keeps the title label hidden in updateMask and updateTitle.
		this.title = title;
	}
	
    @Override
    public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    	// A callback that implements InternalMaskCallBackInterface2 goes into maskCallback2, whose
    	// onClose also receives the mask instance. The other field is not cleared, so a
    	// maskCallback stored by an earlier call is still the one notified first.
    	if (callback instanceof InternalMaskCallBackInterface2)
		{
			maskCallback2 = (InternalMaskCallBackInterface2)callback;

		}
    	else
    	{
    		maskCallback = callback;
    	}
    }
}
