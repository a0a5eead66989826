/*
 * Shows a page in an embedded viewer control inside a mask and takes part in the host's print and
 * zoom protocols. setPage and setInternalZoomCallbackInterface store state that show uses later.
 * show first lets a registered zoom callback zoom in, then loads the stored page into the viewer
 * and inserts it along with the mask layout. Printing is turned off by disabling the print button
 * the host passes in.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;
import AppServer.interface_logic.InternalZoomCallBackInterface;
import AppServer.interface_logic.InternalZoomInterface;

import java.util.Hashtable;

import calvonix.serverside.IEViewerControl;
import calvonix.serverside.IEViewerControlInfo;

public class Mask_otd_maskImpl extends Mask_otd_maskStub implements InternalPrintFunctionInterface, InternalZoomInterface
{
    private InternalZoomCallBackInterface zoomCallback;
    private IEViewerControl ie_viewer;
    private String page;
    
    public Mask_otd_maskImpl(Session session, String maskID) throws PDAppServerException
    {
        super(session, maskID);
        // Created here rather than in the stub, under the control name "ie_viewer" for this
        // session.
        ie_viewer = 
                new IEViewerControl(new IEViewerControlInfo(this, null, "ie_viewer", null, session.realSessionID));
    }
    
    @Override
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // Skipped unless a callback was registered through setInternalZoomCallbackInterface.
        if (zoomCallback != null)
            zoomCallback.zoomIn(session, params, xmlContainer);
        
        // Loads whatever page setPage last stored; setPage must be called before show for a page
        // to appear.
        ie_viewer.loadPage(page);
        xmlContainer.insertValue(ie_viewer.show(params));
        xmlContainer.insertMask(this.getMaskLayout());
    }
    
    public void setPage(String page)
    {
        this.page = page;
    }

    public void print(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
    }

    public void setPrintButtonInterface(InternalGUIComponentInterface gui, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // A null button is ignored; otherwise the host's print button is set to disabled.
        if (gui != null)
            gui.setVisibleState(VISIBLE_STATE_DISABLED, session, params, xmlContainer);
    }

    public void setInternalZoomCallbackInterface(InternalZoomCallBackInterface zoomCallback, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        this.zoomCallback = zoomCallback;
    }


}
