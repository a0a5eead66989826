/*
 * Hosts another mask inside a popup window and passes print and close actions on to it. Callers
 * usually go through showPopupInformation, which fetches this mask from the application, sets a
 * Variation that returns the given mask information, stores the ok callback and the mask callback,
 * and then opens the internal mask window. When show runs with a variation set, onVariation puts
 * that variation's "detail" mask into a "detail_frame" frame; with no variation, an empty mask
 * fills the frame instead. The skipEmptyMask flag links the two paths, and dispose later releases
 * the detail mask and frame by the same names.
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
import AppServer.interface_logic.InternalGUIComponentAdapter;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskInterface;
import AppServer.interface_logic.InternalOkCallbackInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;

/**
 *
 * This is the implementation class for mask <b>generic_popupmask</b><br>
 *
 */

public class Mask_generic_popupmaskImpl extends Mask_generic_popupmaskStub implements InternalMaskInterface
{

    // ########## member fields block for mask variables of class Mask ##########
    protected  PDAppServerXMLMaskFrame detailMaskFrame;
    /**
     * Set by onVariation only when the detail mask can print; while it is null, onPrint does
     * nothing.
     */
    protected  InternalPrintFunctionInterface printInterface;
    /**
     * onVariation sets this to true and nothing resets it, so once a variation has been shown,
     * later show calls never insert the empty mask.
     */
    protected  boolean skipEmptyMask = false;
    private Variation variation;
    private InternalOkCallbackInterface callback;
    private InternalMaskCallBackInterface maskCallback;
    // ##########

    /**
     * generic_popupmaskImpl is the implementation class of mask <b>generic_popupmask</b>
     * @param session instance of Session class
     * @param instanceID instance ID of the current mask
     * @throws PDAppServerException
     */
    public Mask_generic_popupmaskImpl(Session session, String instanceID) throws PDAppServerException {
        super(session, instanceID);
        // ########## creation block for mask variables of class Mask ##########
        detailMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this,"detailMaskFrame",session.realSessionID));
        // ########## End of creation block for mask variables ##########
    } // end of generic_popupmaskImpl

    /**
     * Shows the popup mask with the detail mask of the current variation,
     * or an empty mask if no variation is set.
     * @param session instance of Session class
     * @param params Hashtable containing parameters
     * @param XMLParser Instance of XML parser class used to display mask frames and value data
     * @throws PDAppServerException
     */
    @Override
    public void show(Session session, Hashtable params,
            XMLDisplayPluginContainer XMLParser) throws PDAppServerException
    {

        // The mask callback is notified before any frame or mask content is built.
        if (maskCallback != null)
            maskCallback.onShow(session, params, XMLParser);

        if (variation!=null)
        {
            onVariation(variation,session, params, XMLParser);
        }


        // Still false only when no variation was ever set, so the popup gets an empty mask and a
        // disabled print button in place of a detail mask.
        if (!skipEmptyMask)
        {
            PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, "detail_frame");
            PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_configuration_emptymaskImpl","emptymask");
            frame.insertMask(empty_mask,"detail_container", session,params,XMLParser);
            empty_mask.show(session, params, XMLParser);
            button_printBtn.setVisibleState("disabled");
            XMLParser.insertValue(button_printBtn.show(params));
            XMLParser.insertFrame(frame.getFrameLayout());
        }

        XMLParser.insertMask(getMaskLayout());
    } // end of show

    public void setVariation(Variation variation)
    {
        this.variation = variation;
    }

    public void setCallback(InternalOkCallbackInterface callback)
    {
        this.callback = callback;
    }

    /**
     * Builds the detail frame in three steps: getDataMask yields the mask information, its
     * "detail" instance is created, and that instance is inserted into the frame and shown. It
     * then wires or disables the print button and switches the response to value-update drawing.
     */
    public void onVariation(Variation variation, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
    {
        // Set first so that the empty-mask block in show, which runs after this method, is
        // skipped.
        skipEmptyMask = true;
        PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, "detail_frame");

        PDMaskEquivalent detail_mask = variation.getDataMask(session,params,xmlContainer).getMaskInstance("detail", session, params, xmlContainer);
        frame.insertMask(detail_mask,"detail_container", session,params,xmlContainer);
        detail_mask.show(session, params, xmlContainer);

        // The print button stays usable only if the detail mask can print; otherwise
        // printInterface is cleared and the button disabled, so onPrint becomes a no-op.
        if (detail_mask instanceof InternalPrintFunctionInterface)
        {
            printInterface = (InternalPrintFunctionInterface) detail_mask;
            printInterface.setPrintButtonInterface(new InternalGUIComponentAdapter(button_printBtn),session,params,xmlContainer);
        }
        else
        {
            printInterface = null;
            button_printBtn.setVisibleState("disabled");
        }

        xmlContainer.insertValue(detailMaskFrame.replace());
        xmlContainer.insertValue(button_printBtn.show(params));
        xmlContainer.insertFrame(frame.getFrameLayout());
        xmlContainer.setDrawMode("valueupdate");
    }

    @Override
    public void onPrint(Session session, Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        if (printInterface != null)
            printInterface.print(session, params, xmlContainer);
    }

    @Override
    public void onClose(Session session, Hashtable params,
            XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        if (maskCallback != null)
            maskCallback.onClose(session, params, xmlContainer);

        // The window is closed before onOk runs, so the ok callback runs with the popup already
        // closed.
        closeInternalMaskWindow(session, params, xmlContainer);
        if (callback != null)
        {
            callback.onOk(session, params, xmlContainer);
        }
    }

    @Override
    public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    {
        // Each release step has its own try block, so a failure on the detail mask still lets the
        // frame and super.dispose run; exceptions are dropped silently.
        try
        {
            // The names "detail" and "detail_frame" must match the ones used in onVariation and
            // show for cleanup to find them.
            PDMaskEquivalent mask = application.getMask("detail");
            if (mask != null) mask.dispose(session, params, xmlContainer);
        } catch (Exception e)
        {
        }
        try
        {
            PDFrameEquivalent frame = application.getFrame("detail_frame");
            if (frame != null) frame.dispose(session, params, xmlContainer);
        } catch (Exception e)
        {
        }
        super.dispose(session, params, xmlContainer);
    }

    public static Mask_generic_popupmaskImpl showPopupInformation(Application application, String parent_mask,final PDMaskInformation mask_info,InternalOkCallbackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
    {
        // Passes null as the mask callback, so show and onClose skip their mask callback calls.
        return showPopupInformation(application, parent_mask, mask_info,callback,null,session,params,xmlContainer);
    }

    public static Mask_generic_popupmaskImpl showPopupInformation(Application application, String parent_mask,final PDMaskInformation mask_info,InternalOkCallbackInterface callback,InternalMaskCallBackInterface maskCallBack, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
    throws PDAppServerException
    {
        // The cast relies on the application returning an instance of this class for that class
        // name.
        final Mask_generic_popupmaskImpl popupMask = (Mask_generic_popupmaskImpl)application.getMask(session, "torreza.masks.Mask_generic_popupmaskImpl", "generic_popupmask");
        popupMask.setVariation(new Variation(mask_info.displayName,null)
        {
            @Override
            public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
            {
                // Runs only when getDataMask is called from onVariation, so the popup's instance
                // is set as the window context right before the detail mask is created.
                mask_info.setInternalMaskWindowContext(popupMask.getInstance());
                return mask_info;
            }
        });
        popupMask.setCallback(callback);
        popupMask.setInternalMaskCallBackInterface(maskCallBack, session, params, xmlContainer);
        // The variation and both callbacks are stored before the window opens, so a show triggered
        // by opening finds them in place; the window size is 400 by 300.
        popupMask.showInternalMaskWindow(parent_mask,-1, -1, 400, 300, session, params, xmlContainer);
        return popupMask;
    }

    @Override
    public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException
    {
        // Only stores the callback; the session and the other arguments are not used.
        maskCallback = callback;
    }

} // end of Mask_generic_popupmaskImpl
