/*
 * Concrete dialog mask that owns a frame control named "idialog" and, on show, writes the frame
 * control's output and then the mask layout into the container.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import calvonix.serverside.DefaultDialogFrameControl;
import calvonix.serverside.DefaultDialogFrameControlInfo;

public class Mask_defaultDialogImpl extends Mask_defaultDialogStub{

    private DefaultDialogFrameControl frameControl = null;

    public Mask_defaultDialogImpl(Session session, String session_instance_id) throws PDAppServerException{
        super(session, session_instance_id);
	// One frame control is created per mask instance, so show can use it without a null check.
	frameControl = new DefaultDialogFrameControl(
	    new DefaultDialogFrameControlInfo(this,"idialog",session.realSessionID)
	);
    }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
	// The "iframe" mask parameter is cast to String; a value of another type throws
	// ClassCastException.
	String iFrame = (String)getMaskParam("iframe");
	// The frame setup value is inserted first, then the dialog's shown values, then the layout.
	xmlContainer.insertValue(frameControl.setInternalDialogFrameControl(iFrame));
	xmlContainer.insertValue(frameControl.show(params));
	xmlContainer.insertMask(this.getMaskLayout());
    }
}
