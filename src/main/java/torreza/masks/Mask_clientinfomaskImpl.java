package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalStorageDataProviderFactory;
import AppServer.interface_logic.InternalClientInfoMaskCallbackInterface;
import AppServer.interface_logic.InternalClientInfoMaskInterface;
import AppServer.interface_logic.InternalDocumentReceiverInterface;
import AppServer.interface_logic.InternalStorageCallBackInterface;

import java.util.Hashtable;

/**
 * Besides its own mask role, this class receives the document and the storage callbacks
 * (onSaveResult*, onClientSelected) raised by the client dialogs it opens.
 */
public class Mask_clientinfomaskImpl extends Mask_clientinfomaskStub
										implements InternalClientInfoMaskInterface,
													InternalDocumentReceiverInterface,
														InternalStorageCallBackInterface
{
	private CommunicationInterfaceApplication.CLIENT_INFO clientInfo;
	private Application.DOCUMENT document;
	/**
	 * Off by default. Both setCheckObligationFields and setTextForCloseButton overwrite it, so
	 * whichever runs last wins.
	 */
	private boolean checkObligationFields = false;
	/**
	 * Records whether show found a client. onCancel uses it to drop a client that was chosen only
	 * during this visit. Every show sets it anew.
	 */
	private boolean clientInfoBeforeShowAvailable = false;
	
	/**
	 * <p>Callback notified when the next, cancel or close button is clicked.</p>
	 */
	private InternalClientInfoMaskCallbackInterface ciMaskCallBack;
	
	public Mask_clientinfomaskImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}
	
	/**
	 * <p>Displays the mask with the current client and car information.</p>
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Client info is re-read from the application on every show. The no-client label is hidden
		// only when a client exists.
		clientInfo = application.getClientInformation(session, params, xmlContainer);
		clientInfoBeforeShowAvailable = (clientInfo != null);
		if (clientInfo != null)
		{
			label_noClientSelected.setVisibleStateHidden();
		}
		else
		{
			label_noClientSelected.setVisibleStateEnabled();
		}
		fillClientLabels(session, params, xmlContainer);
		// Car labels are filled even without a client. With no document set, they are blanked.
		fillCarLabels(session, params, xmlContainer);
		insertLabelsIntoXMLContainer(session, params, xmlContainer);
		xmlContainer.insertMask(getMaskLayout());
	}
	
	/**
	 * <p>Stores the callback that is notified when the mask's buttons are clicked.</p>
	 */
	public void setInternalClientInfoMaskCallbackInterface(InternalClientInfoMaskCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		this.ciMaskCallBack = callback;
	}
	
	/**
	 * <p>Enables or disables the check of the required car number when next is clicked.</p>
	 */
	public void setCheckObligationFields(boolean checkObligationFields, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		this.checkObligationFields = checkObligationFields;
	}
	
	/**
	 * <p>With this method it is possible to hide or view the next-button.</p>
	 * <ul>
	 * <li>If you use the method setNextButtonToHide(true), the close-button is visible.</li>
	 * <li>If you use the method setNextButtonToHide(false), the next-button is visible.</li>
	 * </ul>
	 */
	public void setNextButtonToHide(boolean hideNextButton, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (hideNextButton)
		{
			button_nextBtn.setVisibleStateHidden();
			button_closeBtn.setVisibleStateEnabled();
		}
		else
		{
			button_nextBtn.setVisibleStateEnabled();
			button_closeBtn.setVisibleStateHidden();
		}
		// Both buttons are inserted so the client receives both visibility changes, not just one.
		xmlContainer.insertValue(button_nextBtn.show(params));
		xmlContainer.insertValue(button_closeBtn.show(params));
	}
	
	public void setCancelButtonToHide(boolean hideCancelButton, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Only hides. Passing false does nothing, so a cancel button hidden earlier stays hidden.
		if (hideCancelButton)
		{
			button_cancelBtn.setVisibleStateHidden();
			xmlContainer.insertValue(button_cancelBtn.show(params));
		}
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user has clicked
	 * the button that enables him to create a new client.</p>
	 * <p><code>showClientDetailInformationMask</code> is called to open the 
	 * standard dialog for client information entering.
	 * </p>
	 */
	public void onNewClient(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// Any exception from the factory is passed on to the caller.
		try
		{
			InternalStorageDataProviderFactory factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
			factory.showClientDetailInformationMask(getInstance(), this, null, session, params, xmlContainer);
		}
		catch(Exception ex)
		{
			if (ex instanceof PDAppServerException) throw (PDAppServerException) ex;
			throw new RuntimeException(ex);
		}
	}
	
	public void onSaveResultSuccess(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// Success and error both re-read the client from the application and redraw the labels.
		// Cancel leaves everything as it was.
		onNewClientInformation(session, params, xmlContainer);
	}
	
	public void onSaveResultError(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		onNewClientInformation(session, params, xmlContainer);
	}
	
	public void onSaveResultCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		//nothing to do
	}
	
	private void onNewClientInformation(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		clientInfo = application.getClientInformation(session, params, xmlContainer);
		// Hidden unconditionally here, unlike in show. If getClientInformation returns null,
		// fillClientLabels leaves the client labels blank.
		label_noClientSelected.setVisibleStateHidden();
		fillClientLabels(session, params, xmlContainer);
		insertLabelsIntoXMLContainer(session, params, xmlContainer);
		xmlContainer.insertValue(label_noClientSelected.show(params));
		xmlContainer.setDrawMode("valueupdate");
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user has clicked
	 * the button that enables him to search for a client.</p>
	 * <p><code>showClientSearchMask</code> is called to open the 
	 * standard dialog for client searching.
	 * </p>
	 */
	public void onSelectClient(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		try
		{
			InternalStorageDataProviderFactory factory = new InternalStorageDataProviderFactory(application, session, params, xmlContainer);
			factory.showClientSearchMask(getInstance(), this, session, params, xmlContainer);
		}
		catch(Exception ex)
		{
			if (ex instanceof PDAppServerException) throw (PDAppServerException) ex;
			throw new RuntimeException(ex);
		}
	}
	
	public void onClientSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		clientInfo = application.getClientInformation(session, params, xmlContainer);
		String newVisibleState = "disabled";
		label_noClientSelected.setVisibleStateHidden();
		// Writes the freshly read client back to the application, so later masks see the
		// selection.
		application.setClientInformation(clientInfo, session, params, xmlContainer);
		fillClientLabels(session, params, xmlContainer);
		insertLabelsIntoXMLContainer(session, params, xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}
	
	public void onCloseClientSelectMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		//nothing to do
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user has entered
	 * another car number.</p>
	 */
	public void onCarNumber(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user has entered
	 * another kilometer.</p>
	 */
	public void onKilometer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user clicks
	 * the next button on the client information page.</p>
	 */
	public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String plate = edit_carnumber.getValue();
		// A plate that is only whitespace counts as empty. The check applies only when
		// checkObligationFields is true. On failure the method returns without notifying the
		// callback, so the mask stays open.
		if ("".equals(plate.trim()) && checkObligationFields)
		{
			this.application.sendMessage(getInternalMaskWindowContext(), this.application.getLabel("#needed_registration_fields#"), session, params, xmlContainer);
			return;
		}
		if (document != null)
		{
			// Written only when a document was set. The properties go into the document's model at
			// index 1, next to the LITER and MOTOR_CODE values read in fillCarLabels.
			document.getSystem().getModel().addSelectedProperty(this.application.new PROPERTY(document, 1, "PLATE_NUMBER", edit_carnumber.getValue()));
			document.getSystem().getModel().addSelectedProperty(this.application.new PROPERTY(document, 1, "MILAGE", edit_actual_kilometer.getValue()));
			// Stores the current time as epoch milliseconds in decimal text, for example
			// "1700000000000".
			document.getSystem().getModel().addSelectedProperty(this.application.new PROPERTY(document, 1, "MILAGE_DATE", "" + System.currentTimeMillis()));
		}
		// The callback is optional. Without setInternalClientInfoMaskCallbackInterface, clicking
		// next changes the document and notifies no one.
		if (ciMaskCallBack != null) ciMaskCallBack.onNextClicked(session, params, xmlContainer);
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user clicks
	 * the cancel button on the client information page.</p>
	 */
	public void onCancel(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// When no client existed at show time, a client chosen during this visit is cleared,
		// restoring the earlier empty state.
		if (!clientInfoBeforeShowAvailable)
		{
			application.setClientInformation(null, session, params, xmlContainer);
		}
		if (ciMaskCallBack != null) ciMaskCallBack.onCancelClicked(session, params, xmlContainer);
	}
	
	/**
	 * <p>Hook method to be used by the business logic when the user clicks
	 * the close button on the client information page.</p>
	 */
	public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (ciMaskCallBack != null) ciMaskCallBack.onCloseClicked(session, params, xmlContainer);
	}
	
	/**
	 * Also overwrites checkObligationFields, replacing any value set through
	 * setCheckObligationFields.
	 */
	public void setTextForCloseButton(String text, boolean checkObligationFields, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		this.checkObligationFields = checkObligationFields;
		button_closeBtn.setValue(text);
		xmlContainer.insertValue(button_closeBtn.show(params));
	}
	
	private void fillClientLabels(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (clientInfo != null)
		{
			// Null parts become empty strings, but the separating spaces stay. For example, TITLE
			// null, NAME1 "A" and NAME2 null give " A ".
			String titleAndName = checkNull(clientInfo.TITLE) + " " + checkNull(clientInfo.NAME1) + " " + checkNull(clientInfo.NAME2);
			// For example, CITYCODE "12345" and CITY null give "12345 ".
			String zipAndCity = checkNull(clientInfo.CITYCODE) + " " + checkNull(clientInfo.CITY);
			label_clientNumber.setValue(checkNull(clientInfo.NR));
			label_titleAndName.setValue(titleAndName);
			label_street.setValue(checkNull(clientInfo.STREET));
			label_zipAndCity.setValue(zipAndCity);
		}
		else
		{
			label_clientNumber.setValue("");
			label_titleAndName.setValue("");
			label_street.setValue("");
			label_zipAndCity.setValue("");
		}
	}
	
	private void fillCarLabels(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		if (document != null)
		{
			label_manufacturer.setValue(document.getManufacturerName());
			label_model.setValue(document.getModelName());
			// Missing model properties fall back to "".
			label_volume.setValue(document.getSystem().getModel().getSelectedProperty("LITER", ""));
			label_enginecode.setValue(document.getSystem().getModel().getSelectedProperty("MOTOR_CODE", ""));
			edit_carnumber.setValue(document.getSystem().getModel().getSelectedProperty("PLATE_NUMBER", ""));
			edit_actual_kilometer.setValue(document.getSystem().getModel().getSelectedProperty("MILAGE", ""));
		}
		else
		{
			label_manufacturer.setValue("");
			label_model.setValue("");
			label_volume.setValue("");
			label_enginecode.setValue("");
			edit_carnumber.setValue("");
			edit_actual_kilometer.setValue("");
		}
	}
	
	private String checkNull(String inString)
	{
		if (inString == null) return "";
		return inString;
	}
	
	/**
	 * Inserts all eleven controls, including label_noClientSelected, so its visible state also
	 * reaches the client.
	 */
	private void insertLabelsIntoXMLContainer(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		xmlContainer.insertValue(label_clientNumber.show(params));
		xmlContainer.insertValue(label_titleAndName.show(params));
		xmlContainer.insertValue(label_street.show(params));
		xmlContainer.insertValue(label_zipAndCity.show(params));
		xmlContainer.insertValue(label_manufacturer.show(params));
		xmlContainer.insertValue(label_model.show(params));
		xmlContainer.insertValue(label_volume.show(params));
		xmlContainer.insertValue(label_enginecode.show(params));
		xmlContainer.insertValue(label_noClientSelected.show(params));
		xmlContainer.insertValue(edit_carnumber.show(params));
		xmlContainer.insertValue(edit_actual_kilometer.show(params));
	}

	/**
	 * Only stores the document. The car labels read it on the next show, so setting it afterwards
	 * does not refresh them.
	 */
	public void setDocument(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		this.document = document;
	}
}
