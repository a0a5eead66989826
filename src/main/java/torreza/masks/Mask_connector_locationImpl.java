/*
 * Shows connector-location content for a model. show gathers the model's documents of types 9 and
 * 46, keeps only those whose system type is 1, and groups them by provider. It then embeds the
 * content mask of one provider's first document into a sub-frame, choosing the provider by a fixed
 * priority. intializeMenu reads the same grouping to add menu entries, so it only yields entries
 * after show has run. menuItemPressed swaps the embedded mask by calling showMaskByProvider again,
 * and firstTime decides whether that frame is created or only updated.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;
import AppServer.interface_logic.InternalNavigationMenuCallbackInterface;
import AppServer.interface_logic.InternalNavigationMenuInterface;

import java.util.Hashtable;
import java.util.Vector;

import navigationmenu.MenuPunkt;

//PRAGMA Class : Mask_connector_locationImpl
//PRAGMA Role iscollaboration
//PRAGMA  Pattern : PageController
/**
 * MASKENINFO
 * The Implementation of Mask_connector_location
 *
 *
 */
public class Mask_connector_locationImpl
    extends Mask_connector_locationStub implements InternalDocumentReceiverInterface,InternalNavigationMenuInterface
{
  /**
   * Set through setInternalNavigationMenuCallbackInterface; while it is null, intializeMenu adds
   * nothing.
   */
  private InternalNavigationMenuCallbackInterface menuCallback;
  /**
   * MASKENINFO
   * Frame für den Content
   * @trkey comment
   */
  protected     PDAppServerXMLMaskFrame connector_content;

  //PRAGMA MATCH Mask_connector_locationImpl->Application OFF
  private Application.DOCUMENT document;
  /**
   * Must be set through setModel before show, because both document queries in show use it.
   */
  private Application.MODEL model;
  /**
   * Maps a provider number to its documents in the order they were collected; show rebuilds it,
   * and intializeMenu and menuItemPressed only read it.
   */
  private Hashtable<Integer, Vector<Application.DOCUMENT>> documentsByProvider = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
    /**
     * Created in intializeMenu and compared in menuItemPressed to tell which entry was pressed.
     */
    private MenuPunkt menuItemPictures;
    private MenuPunkt menuItemSchematics;


  /**
   * Standard-Konstruktor
   * @param session Der Session, die dieser Mask-Instanz besitzt.
   * @param  instance Der Instanz-String dieser Mask Instanz
   * @exception  PDAppServerException  wenn die Mask nicht unter diesem Instanzstring ablegbar ist.
   */
  public Mask_connector_locationImpl(Session session, String instance)
      throws PDAppServerException
    {
      super(session, instance);

      // The content frame is bound to this mask and the real session ID; its show or replace
      // output is written into the container each time a content mask is displayed.
      connector_content = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this,"connector_content",session.realSessionID));
    }


  /**
   * MASKENINFO
   * Zeige diese Maske
   * @param session der Session, die diese Zeigen triggert
   * @param params Key, Values des Aufrufs der Seite
   * @param xmlContainer Gemeinsame Daten für die Seite
   * @trkey comment
   * @exception PDAppServerException
   */
  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    Vector<Application.DOCUMENT> vecDocuments = new Vector<Application.DOCUMENT>();
    // The first query filters all documents of the model down to function documents of types 9 and
    // 46; the second adds type 46 documents fetched directly, and both results are merged into one
    // list.
    Application.DOCUMENT[] docs = application.getFunctionDocumentsByTypes(application.getDocuments(this.model, session),new int[]{9,46}, session, params, xmlContainer);
			   for (Application.DOCUMENT d:docs) {
			     vecDocuments.add(d);
			   }
			   docs = application.getDocumentsByType(this.model, 46, session);
			   for (Application.DOCUMENT d:docs) {
			     vecDocuments.add(d);
			   }
			   // Converts the merged list back to an array so the grouping loop below walks every
			   // collected document once.
			   docs = vecDocuments.toArray(new Application.DOCUMENT[0]);
			   // A fresh table on every show, so groups from an earlier model or call never carry
			   // over.
			   documentsByProvider = new Hashtable<Integer, Vector<Application.DOCUMENT>>();
                  for (int i = 0; i < docs.length; i++)
                         {
			   int provider = docs[i].getProvider();
			   // Only documents whose system type is 1 enter a provider group; all others are
			   // dropped here.
			   if (docs[i].getSystem().getType()==1) {
			     if (!(documentsByProvider.containsKey(new Integer(provider))))
                                    {
				      documentsByProvider.put(new Integer(provider), new Vector<Application.DOCUMENT>());
                                    }
                                // Integer keys compare by value, so a new Integer instance finds
                                // the vector created for the same provider number.
                                documentsByProvider.get(new Integer(provider)).add(docs[i]);
			   }
			 }

			 // Stays 0 when none of the four listed providers has documents; showMaskByProvider(0,
			 // ...) then shows nothing unless a provider 0 group happens to exist.
			 int preSelectedProvider = 0;
			 // Fixed priority: AC_CAR first, then WOW_CONTENT_DATA, AC_TRUCK and AD_TD_CAR. For
			 // example, with groups for AD_TD_CAR and WOW_CONTENT_DATA, WOW_CONTENT_DATA is shown.
			 if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AC_CAR))){
			   preSelectedProvider = Application.PROVIDER.AC_CAR;
			 }
			 else if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.WOW_CONTENT_DATA))){
			   preSelectedProvider = Application.PROVIDER.WOW_CONTENT_DATA;
			 }
			 else if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AC_TRUCK))){
			   preSelectedProvider = Application.PROVIDER.AC_TRUCK;
			 }
			 else if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AD_TD_CAR))){
			   preSelectedProvider = Application.PROVIDER.AD_TD_CAR;
			 }

			 showMaskByProvider(preSelectedProvider, session, params, xmlContainer);


			 // Inserted after the content mask has been placed, so the layout goes out together
			 // with the frame output produced in showMaskByProvider.
			 xmlContainer.insertMask(getMaskLayout());
                }

    /**
     * True until the first content mask is shown; it selects between creating the sub-frame and
     * updating the existing one.
     */
    boolean firstTime = true;

                /**
                 * Does nothing if the provider has no group. Otherwise it builds the content mask
                 * of the group's first document, hands that document over, and displays the mask
                 * in the sub-frame.
                 */
                private void showMaskByProvider(int provider, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
                    if (documentsByProvider.containsKey(new Integer(provider)))
                    {
                        Vector<Application.DOCUMENT> vec = documentsByProvider.get(new Integer(provider));

                        // only the first document of the provider is shown
                        for (int i = 0; i < 1 && i < vec.size(); i++)
                        {
                            Application.DOCUMENT doc = vec.get(i);

                PDMaskEquivalent mask = null;
				// Any mask still registered under the details name is disposed before a new
				// instance is requested under that same name.
				PDMaskEquivalent oldMask = application.getMask("connector_content_details");
                                	if (oldMask != null) {
                                	oldMask.dispose(session, params, xmlContainer);
				}
				// The document itself supplies the mask class for its content; the instance is
				// created under the fixed name connector_content_details.
				PDMaskInformation maskInformation = doc.getContentMask(session, params, xmlContainer);
                                	mask = maskInformation.getMaskInstance("connector_content_details",session,params,xmlContainer);
				// Only masks implementing the receiver interface are given the document; other
				// masks are shown without it.
				if (mask instanceof InternalDocumentReceiverInterface) {
                                	((InternalDocumentReceiverInterface) mask).setDocument(doc, session, params, xmlContainer);
				}

				// showMask fetches the frame by name, so it depends on showMaskFirstTime having
				// created that frame on an earlier call to this instance.
				if (firstTime) {
                                	showMaskFirstTime(mask, connector_content, session, params, xmlContainer);
				}
				else {
                                	showMask(mask, connector_content, session, params, xmlContainer);
				}
			}
		}
           }

  /**
   * Damit die Dokumente übergeben werden können
   * @exception  PDAppServerException
   */
  public void setDocument(Application.DOCUMENT doc, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // Only stores the document; nothing in show or the menu handling reads this field.
    this.document = doc;
  }


  public void setModel(Application.MODEL model) {
    this.model = model;
  }

    /**
     * MASKENINFO
     *
     * @param mask PDMaskEquivalent
     * @param dataFrame PDAppServerXMLMaskFrame
     * @param session Session
     * @param params Hashtable
     * @param xmlContainer XMLDisplayPluginContainer
     * @trkey comment
     * @throws PDAppServerException
     */
    private void showMaskFirstTime(PDMaskEquivalent mask, PDAppServerXMLMaskFrame dataFrame, Session session,
				   Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      // Cleared first, so every later display goes through showMask and updates the existing
      // frame.
      firstTime = false;
      // Creates the named sub-frame at position 0,0 with size 750 by 420; in fit mode it sizes its
      // contained mask to the frame.
      PDFrameEquivalent frame = application.createFrame(0, 0, 750, 420,
	  "connector_content_selection_frame");
      frame.setContainerMode("fit");
      frame.insertMask(mask, "connector_content_selection_container",
		       session, params, xmlContainer);
      // Gives the embedded mask this mask's instance as its window context before it is shown.
      mask.setInternalMaskWindowContext(getInstance());
      mask.show(session, params, xmlContainer);
      // On first display the content frame's full output and the new frame's layout are both
      // written to the container.
      xmlContainer.insertValue(dataFrame.show(params));
      xmlContainer.insertFrame(frame.getFrameLayout());
    }

    /**
     * MASKENINFO
     *
     * @param mask PDMaskEquivalent
     * @param dataFrame PDAppServerXMLMaskFrame
     * @param session Session
     * @param params Hashtable
     * @param xmlContainer XMLDisplayPluginContainer
     * @trkey comment
     * @throws PDAppServerException
     */
    private void showMask(PDMaskEquivalent mask, PDAppServerXMLMaskFrame dataFrame, Session session,
                          Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

      // Reuses the frame created by showMaskFirstTime instead of creating it again, then places
      // the new mask into the same container slot.
      PDFrameEquivalent frame = application.getFrame(
          "connector_content_selection_frame");
      frame.insertMask(mask, "connector_content_selection_container",
		       session, params, xmlContainer);
      mask.setInternalMaskWindowContext(getInstance());

      mask.show(session, params, xmlContainer);
      // Sends replace and update output instead of full layouts, and switches the container to
      // valueupdate drawing, so the existing page is redrawn in place.
      xmlContainer.insertValue(dataFrame.replace());
      xmlContainer.insertFrame(frame.update());
      xmlContainer.setDrawModeValueupdate();
}


  /**
   * Only acts when a callback is set. It reads documentsByProvider, so entries appear only for
   * providers found by a preceding show; both providers that map to the pictures entry add the
   * same item object.
   */
  public void intializeMenu(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
      if (menuCallback != null) {
          menuItemPictures = new MenuPunkt(application.getLabel("#IMAGE#"), 2, 107005);
          menuItemSchematics = new MenuPunkt(application.getLabel("#SYSTEMLAYOUTSHORT#"), 2, 107006);
		if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AC_CAR))){
		  menuCallback.addMenuItem_end(null, menuItemPictures, session, params, xmlContainer);
		}
		if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.WOW_CONTENT_DATA))){
		  menuCallback.addMenuItem_end(null, menuItemPictures, session, params, xmlContainer);
		}
		if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AC_TRUCK))){
		}
		if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AD_TD_CAR))){
                    menuCallback.addMenuItem_end(null,
                                                 menuItemSchematics, session,
                                                 params, xmlContainer);
		}

	 }
   }

    /**
     * Pictures re-shows content with the same AC_CAR before WOW_CONTENT_DATA priority that show
     * uses; schematics always targets AD_TD_CAR.
     */
    public void menuItemPressed(MenuPunkt menuItem, Session session, Hashtable params, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException {
	if (menuItem.equals(menuItemPictures)) {
	  if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.AC_CAR))){
	    showMaskByProvider(Application.PROVIDER.AC_CAR, session, params, xmlDisplayPluginContainer);
	  }
	  else if (documentsByProvider.containsKey(new Integer(Application.PROVIDER.WOW_CONTENT_DATA))){
	    showMaskByProvider(Application.PROVIDER.WOW_CONTENT_DATA, session, params, xmlDisplayPluginContainer);
	  }
	}
	else if (menuItem.equals(menuItemSchematics)) {
	  // No containsKey check is needed here, because showMaskByProvider does nothing when
	  // AD_TD_CAR has no group.
	  showMaskByProvider(Application.PROVIDER.AD_TD_CAR, session, params, xmlDisplayPluginContainer);
	}
    }

    /**
     * Must be called before intializeMenu, which adds menu items only through this callback.
     */
    public void setInternalNavigationMenuCallbackInterface(InternalNavigationMenuCallbackInterface menuCallback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
	this.menuCallback = menuCallback;
    }
}
