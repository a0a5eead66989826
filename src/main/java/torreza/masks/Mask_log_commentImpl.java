package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalLogFunctionCallbackInterface;
import AppServer.interface_logic.InternalLogFunctionInterface;

import java.util.Hashtable;

/**
 * Comment entry mask. OK and Cancel both hand a string to the log function callback, which closes
 * the mask; OK and Cancel of a bug report call the function named in the mask param
 * "comment_callback" instead, which reads the text ("" on Cancel) from the mask param "comment".
 */
public class Mask_log_commentImpl extends Mask_log_commentStub implements InternalLogFunctionInterface{
	private InternalLogFunctionCallbackInterface callback;
	public Mask_log_commentImpl(Session pdSession, String pdMaskName)	throws PDAppServerException {
		super(pdSession, pdMaskName);
	}
	public void show(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		pdDisplayContainer.insertMask(getMaskLayout());		
	}

	public void onOk(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// The trimmed text is passed, so input of only whitespace arrives as "".
		if (!toBugReport(this.memo_comment.getValue().trim(), pdSession, params, pdDisplayContainer))
			callback.closeCommentMask(this.memo_comment.getValue().trim(), pdSession, params, pdDisplayContainer);
	}

	public void onCancel(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// Cancel reports "", which the callback cannot tell apart from an empty comment confirmed
		// with OK.
		if (!toBugReport("", pdSession, params, pdDisplayContainer))
			callback.closeCommentMask("", pdSession, params, pdDisplayContainer);
	}

	/** Hands a bug report's comment to the function named in the mask param "comment_callback"; false without one. */
	private boolean toBugReport(String comment, Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		if (getMaskStringParam("comment_callback") == null)
			return false;
		addMaskParam("comment", comment);
		callbackFunction(getMaskStringParam("comment_callback"), pdSession, params, pdDisplayContainer);
		return true;
	}

	/**************************************************************************************************************************************************/
	/********************                                            InternalLogFunctionInterface Interface                                    ****************/
	/********************                                                                                                                      ****************/
	/**************************************************************************************************************************************************/
	public void setInternalLogFunctionCallbackInterface(InternalLogFunctionCallbackInterface callback, Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// Only the callback is kept. The other arguments are not used.
		this.callback = callback;
		
	}

}
