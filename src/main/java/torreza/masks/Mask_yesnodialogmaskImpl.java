/*
 * Yes/no dialog mask. show reads the message and the two callback names from session parameters,
 * fills the memo and renders it with the yes button focused. onYes and onNo each run their stored
 * callback through the application and then close the dialog, so show must run first to set the
 * fields they read.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

public class Mask_yesnodialogmaskImpl extends Mask_yesnodialogmaskStub {

	private String message;
	private String no_function;
	private String yes_function;
	private long maxWaitTime = -1;

	public Mask_yesnodialogmaskImpl(final Session session, final String instancename) throws PDAppServerException {
		super(session, instancename);
	}

	public void show(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		message = session.getStringParam("yesnodialog_message");
		no_function = session.getStringParam("yesnodialog_failurefunction");
		yes_function = session.getStringParam("yesnodialog_successfunction");
		// -1 is the fallback handed to getLong, and the result is kept in maxWaitTime.
		maxWaitTime = getLong( session.getStringParam("yesnodialog_maxwaittime_ms") , -1 );
		
		memo_messagesmemo.setValue(message);
		button_yesBtn.requestFocus();
		xmlContainer.insertValue( button_yesBtn.show(params) );
		xmlContainer.insertValue( memo_messagesmemo.show(params) );
		xmlContainer.insertMask( getMaskLayout() );
	}

	public void onYes(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// With one element, the function is called with a null first argument. With two, the first
		// element becomes that argument and the second the function name. Any other count skips
		// the call but still closes the dialog.
		String[] fct = getStringArray(yes_function,".");
		if ((fct.length==1)){
			application.callFunction( null, fct[0], session, params, xmlContainer );
		}else if ((fct.length==2)){
			application.callFunction( fct[0], fct[1], session, params, xmlContainer );
		}
		// Any exception here, including a failed cast of the application, is caught and dropped,
		// so the handler returns normally.
		try{
			((WuerthAutoApplication)application).closeQuestionMaskDialog(this,session,params,xmlContainer);
		}catch(Exception e){}
	}

	public void onNo(final Session session, final Hashtable params, final XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		String[] fct = getStringArray(no_function,".");
		if ((fct.length==1)){
			application.callFunction( null, fct[0], session, params, xmlContainer );
		}else if ((fct.length==2)){
			application.callFunction( fct[0], fct[1], session, params, xmlContainer );
		}
		try{
			((WuerthAutoApplication)application).closeQuestionMaskDialog(this,session,params,xmlContainer);
		}catch(Exception e){}
	}
}
