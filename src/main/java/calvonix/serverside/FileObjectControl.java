/*
 * Builds the XML command strings that ask the client to open a load dialog or a save dialog for
 * this control. Each string is addressed by the mask instance and this control's instance name.
 * The regular refresh methods return nothing, so output comes only from the strings the load and
 * save methods return. The save methods put their payload in a DATA element as MIME Base64 inside
 * CDATA.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

import java.util.Base64;

public class FileObjectControl extends PDAppServerControlObject {
    /**
     * Supplies the mask and instance name written into every message; each load and save method
     * reads fileInfo.mask without a null check, so those methods need a non-null mask.
     */
    private FileObjectControlInfo fileInfo;

    public FileObjectControl(FileObjectControlInfo info) throws PDAppServerException {
        fileInfo = info;
        // Without a mask the control is never registered, and any later load or save call would
        // throw NullPointerException.
        if (info.mask != null) {
            info.mask.registerBusinessComponent(info.instanceName, this);
        }
    }

    /**
     * Returns an empty string, so a regular refresh adds nothing for this control.
     */
    public String generateValue() throws PDAppServerException {
        return "";
    }

    public String getInstanceName() {
        return fileInfo.instanceName;
    }

    /**
     * Also returns an empty string; the dialog commands come only from loadFile and saveFile.
     */
    public String show(Hashtable params) throws PDAppServerException {
        return "";
    }

    /**
     * Only the title is escaped with convertToXMLString; the mask instance and instance name are
     * inserted as they are.
     */
    public String loadFile(String fileDialogTitle) {

        String outString = "";

        outString += "<VALUE mask_instance=\"" + fileInfo.mask.getInstance() + "\" control=\"" + fileInfo.instanceName + "\">";
        outString += "<OBJECT name=\"fileObject\">";
        outString += "<FUNCTION name=\"loadFile\">";
        outString += "<PARAM name=\"title\"      value=\"" + convertToXMLString(fileDialogTitle) + "\" />";
        outString += "</FUNCTION>";
        outString += "</OBJECT>";
        outString += "</VALUE>";

        return outString;
    }

    public String saveFile(String fileDialogTitle, String valuesToSave) {

        // The MIME encoder breaks lines after 76 characters with CRLF, and its output uses only
        // the Base64 alphabet, so the CDATA section can never contain "]]>".
        Base64.Encoder encoder = Base64.getMimeEncoder();
        String outString = "";

        outString += "<VALUE mask_instance=\"" + fileInfo.mask.getInstance() + "\" control=\"" + fileInfo.instanceName + "\">";
        outString += "<OBJECT name=\"fileObject\">";
        outString += "<FUNCTION name=\"saveFile\">";
        outString += "<PARAM name=\"title\"      value=\"" + convertToXMLString(fileDialogTitle) + "\" />";
        // getBytes() uses the platform default charset; for example "abc" gives three bytes, which
        // encode to "YWJj".
        outString += "<DATA><![CDATA[" + encoder.encodeToString(valuesToSave.getBytes()) + "]]></DATA>";
        outString += "</FUNCTION>";
        outString += "</OBJECT>";
        outString += "</VALUE>";

        return outString;
    }

    /**
     * Same message as the two-argument String form, plus an escaped FILE_NAME element placed
     * between the title and the data.
     */
    public String saveFile(String fileDialogTitle, String valuesToSave, String fileName) {

        Base64.Encoder encoder = Base64.getMimeEncoder();
        String outString = "";

        outString += "<VALUE mask_instance=\"" + fileInfo.mask.getInstance() + "\" control=\"" + fileInfo.instanceName + "\">";
        outString += "<OBJECT name=\"fileObject\">";
        outString += "<FUNCTION name=\"saveFile\">";
        outString += "<PARAM name=\"title\"      value=\"" + convertToXMLString(fileDialogTitle) + "\" />";
        outString += "<FILE_NAME file_name=\"" + convertToXMLString(fileName) + "\" />";
        outString += "<DATA><![CDATA[" + encoder.encodeToString(valuesToSave.getBytes()) + "]]></DATA>";
        outString += "</FUNCTION>";
        outString += "</OBJECT>";
        outString += "</VALUE>";

        return outString;
    }

    /**
     * The byte[] overloads encode the given bytes directly, so no charset conversion takes place.
     */
    public String saveFile(String fileDialogTitle, byte[] valuesToSave) {

        Base64.Encoder encoder = Base64.getMimeEncoder();
        String outString = "";

        outString += "<VALUE mask_instance=\"" + fileInfo.mask.getInstance() + "\" control=\"" + fileInfo.instanceName + "\">";
        outString += "<OBJECT name=\"fileObject\">";
        outString += "<FUNCTION name=\"saveFile\">";
        outString += "<PARAM name=\"title\"      value=\"" + convertToXMLString(fileDialogTitle) + "\" />";
        outString += "<DATA><![CDATA[" + encoder.encodeToString(valuesToSave) + "]]></DATA>";
        outString += "</FUNCTION>";
        outString += "</OBJECT>";
        outString += "</VALUE>";

        return outString;
    }

    public String saveFile(String fileDialogTitle, byte[] valuesToSave, String fileName) {

        Base64.Encoder encoder = Base64.getMimeEncoder();
        String outString = "";

        outString += "<VALUE mask_instance=\"" + fileInfo.mask.getInstance() + "\" control=\"" + fileInfo.instanceName + "\">";
        outString += "<OBJECT name=\"fileObject\">";
        outString += "<FUNCTION name=\"saveFile\">";
        outString += "<PARAM name=\"title\"      value=\"" + convertToXMLString(fileDialogTitle) + "\" />";
        outString += "<FILE_NAME file_name=\"" + convertToXMLString(fileName) + "\" />";
        outString += "<DATA><![CDATA[" + encoder.encodeToString(valuesToSave) + "]]></DATA>";
        outString += "</FUNCTION>";
        outString += "</OBJECT>";
        outString += "</VALUE>";

        return outString;
    }
}
