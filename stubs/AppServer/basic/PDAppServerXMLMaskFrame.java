// Stand-in for the application-server framework's mask frame: a place in a mask that shows a frame.
package AppServer.basic;

import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;

public class PDAppServerXMLMaskFrame extends PDAppServerControlObject {
    private PDFrameEquivalent frame;

    public PDAppServerXMLMaskFrame(PDAppServerXMLMaskFrameInfo info) { super(info.mask, info.name); }

    PDAppServerXMLMaskFrame(PDMaskEquivalent mask, String name) { super(mask, name); }

    /** Puts the frame's layout into this mask frame. */
    public String replace(PDFrameEquivalent frame) throws PDAppServerException {
        this.frame = frame;
        return replace();
    }

    /** Redraws this mask frame with the frame last put into it (or empty). */
    public String replace() throws PDAppServerException {
        return "<VALUE mask_instance=\"" + mask.getInstance() + "\" control=\"" + name + "\"><REPLACE>"
                + (frame == null ? "" : frame.getFrameLayout()) + "</REPLACE></VALUE>";
    }
}
