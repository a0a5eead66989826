/*
 * Submit mask for a log file that offers online, disk and cancel choices; every show hides the
 * email button. Each exit path (online, email, cancel, saved file, cancelled save) goes through
 * close, which calls closeSubmitMask on the registered log callback when one is set.
 * onSubmitOnline closes first and then asks the callback to start the online update "LOGS_UPLOAD".
 * onSubmitDisk reads the whole file into memory and hands its bytes to a file object control for
 * saving. The stub declares onFileSaved and onFileSaveCancel as the callbacks that follow, and
 * both close the mask.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalLogFunctionCallbackInterface;
import AppServer.interface_logic.InternalLogFunctionInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

import calvonix.serverside.FileObjectControl;
import calvonix.serverside.FileObjectControlInfo;

public class Mask_log_submitImpl extends Mask_log_submitStub implements InternalLogFunctionInterface {
	/**
	 * Fallback name from setFileNameToSave, used by onSubmitDisk only when the mask param
	 * "log_submit_file_name" is null.
	 */
	private String fileName;
	/**
	 * close checks this for null. onSubmitOnline, however, also calls startOnlineUpdate on it, so
	 * the online path needs it registered.
	 */
	private InternalLogFunctionCallbackInterface callback;
	public Mask_log_submitImpl(Session pdSession, String pdMaskName)throws PDAppServerException{
		super(pdSession, pdMaskName);
	}

	/**
	 * Visibility is set before each button's show output, so the inserted values carry the states.
	 * The layout is inserted after the four buttons.
	 */
	public void show(Session pdSession, Hashtable params, XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		button_online.setVisibleStateEnabled();
		button_email.setVisibleStateHidden();
		button_disk.setVisibleStateEnabled();
		button_cancel.setVisibleStateEnabled();
		
		
		pdDisplayContainer.insertValue(button_online.show(params));
		pdDisplayContainer.insertValue(button_email.show(params));
		pdDisplayContainer.insertValue(button_disk.show(params));
		pdDisplayContainer.insertValue(button_cancel.show(params));
		pdDisplayContainer.insertMask(getMaskLayout());
		
	}

	public void onSubmitOnline(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		// The submit mask is closed through the callback before the online update is started.
		close(pdSession, params, pdDisplayContainer);
		callback.startOnlineUpdate("LOGS_UPLOAD",pdSession,params,pdDisplayContainer);
		
	}

	public void onCancel(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		close(pdSession, params, pdDisplayContainer);
		
	}

	/**
	 * Only closes; show hides this button anyway.
	 */
	public void onSubmitEmail(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		close(pdSession, params, pdDisplayContainer);
		
	}

	public void onSubmitDisk(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		try{
			// The file is the one in the mask param "log_submit_file_name" when set, else the one
			// given to setFileNameToSave. The whole file is read into memory in
			// 10000-byte chunks. For example, a 25000-byte file is read as 10000, 10000 and 5000
			// bytes, then -1 ends the loop.
			String fileName = getMaskStringParam("log_submit_file_name") != null ? getMaskStringParam("log_submit_file_name") : this.fileName;
			// A new control named "fileObject" is built on each disk click.
			FileObjectControl fileobj = new FileObjectControl(new FileObjectControlInfo(this, "fileObject", pdSession.realSessionID) );
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// A missing file, or a null name, throws here and ends in the catch below without
			// closing the mask.
			FileInputStream fis = new FileInputStream(fileName);
			byte[] buf = new byte[10000];
			int len = 0;
			while(true){//read from source and store in destination
				len = fis.read(buf);
				if(len == -1){
					break;
				}
				baos.write(buf, 0, len);
			}
			// Reached only after the loop has copied every byte into baos.
			fis.close();
			
			// Only the last path element is offered as the save name, so "logs/app.log" is offered
			// as "app.log". The caption is the application label looked up by the key "#save#".
			pdDisplayContainer.insertValue(fileobj.saveFile(application.getLabel("#save#"), baos.toByteArray(), new File(fileName).getName()));
			pdDisplayContainer.setDrawMode("valueupdate");
		}catch(Exception ex){
			// Any exception is printed, and its message is sent to the client through sendMessage.
			// The mask stays open because close is not called.
			ex.printStackTrace();
			sendMessage(pdDisplayContainer, ex.getMessage());
			pdDisplayContainer.setDrawMode("valueupdate");
		}
	}

	public void onFileSaveCancel(Session pdSession, Hashtable params,	XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		close(pdSession, params, pdDisplayContainer);
		
	}

	public void onFileSaved(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer) throws PDAppServerException {
		close(pdSession, params, pdDisplayContainer);
		
	}

	
	/**
	 * Shared end of every exit path. Without a registered callback, closing does nothing.
	 */
	private void close(Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer)throws PDAppServerException{
		if(this.callback != null){
			this.callback.closeSubmitMask(pdSession, params, pdDisplayContainer);
		}
	}
	/******************************************************************************************************************************************/
	/************************                                 InternalLogFunctionInterface Interface		                 *********************/
	/************************                                                                                *********************/
	/******************************************************************************************************************************************/
	public void setFileNameToSave(String filename){
		fileName = filename;
	}
	public void setInternalLogFunctionCallbackInterface(InternalLogFunctionCallbackInterface callback, Session pdSession, Hashtable params,XMLDisplayPluginContainer pdDisplayContainer)throws PDAppServerException {
		// Only the callback is stored; the session, params and container arguments are unused.
		this.callback = callback;
	}
}
