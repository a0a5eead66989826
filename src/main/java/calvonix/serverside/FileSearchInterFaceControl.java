/*
 * Renders a file-search field for the client as XML: visibility, the optional search file, the
 * default name, the callback, a start flag, one-shot focus and the text. The setters only store
 * strings, and the next generateValue call emits them. show wraps that output in a VALUE element
 * addressed by the mask instance and the instance name.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class FileSearchInterFaceControl extends PDAppServerControlObject {

    private FileSearchInterFaceControlInfo qsControl_Info;
    private String searchfilename = null;
    private String defaultfilename = null;
    private String startSearching = null;
    private String callbackfunction = null;

    public String generateValue() throws PDAppServerException {
        String outString = "";

        // When the inherited update flag is false, this call only sets it back to true and emits
        // nothing, so the next call produces output again.
        if (!update) {
            update = true;
            return "";
        }

        outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

        // A field left null is simply omitted from the output.
        if (searchfilename != null) {
            outString += "<SEARCHFILE string=\"" + convertToXMLString(searchfilename) + "\"/>";
        }
        if (defaultfilename != null) {
            outString += "<DEFAULTFILENAME string=\"" + convertToXMLString(defaultfilename) + "\"/>";
        }

        if (callbackfunction != null) {
            outString += "<CALLBACKFUNCTION string=\"" + convertToXMLString(callbackfunction) + "\"/>";
        }

        // The element is emitted only for "yes" or "true" in any case, and the original casing is
        // passed through unescaped. For example "No" or "1" emit nothing.
        if ((startSearching != null) && (("yes".equalsIgnoreCase(startSearching)) || ("true".equalsIgnoreCase(startSearching)))) {
            outString += "<STARTSEARCHING string=\"" + startSearching + "\"/>";
        }

        // Focus is sent once and then reset, so a later refresh does not take focus again.
        if (hasFocus) {

            outString += "<HAS_FOCUS status=\"yes\" />";
            hasFocus = false;
        }

        // A pending clear empties the text before it is rendered. The flag is reset below, so only
        // this one refresh shows the text as empty.
        if (cleared) {
            value = "";
        }

        outString += "<TEXT text=\"" + convertToXMLString(processOutput(value)) + "\" />";

        cleared = false;
        return outString;
    }

    public String show(Hashtable params) throws PDAppServerException {
        String outString = "";

        outString += "<VALUE mask_instance=\"" + qsControl_Info.mask.getInstance() + "\" control=\"" + qsControl_Info.instanceName + "\">";
        outString += generateValue();
        outString += "</VALUE>";

        return outString;
    }

    /* Constructs the Element
     */
    public FileSearchInterFaceControl(FileSearchInterFaceControlInfo info) {
        // Registering with a container is optional. Mask registration below is unconditional, so
        // info.mask must not be null.
        if (info.container != null) {

            info.container.registerControl(this, info.fieldName);

        }
        qsControl_Info = info;
        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String getInstanceName() {
        return qsControl_Info.instanceName;
    }

    /**
     * Stores the value emitted as DEFAULTFILENAME, not SEARCHFILE.
     */
    public void setTextField(String filename) throws PDAppServerException {
        defaultfilename = filename;
    }

    public void setStartSearching(String YesorNo) throws PDAppServerException {

        startSearching = YesorNo;

    }

    public void setCallbackFunction(String func) throws PDAppServerException {

        callbackfunction = func;

    }

    public void setSearchFileName(String filename) throws PDAppServerException {

        searchfilename = filename;

    }
}
