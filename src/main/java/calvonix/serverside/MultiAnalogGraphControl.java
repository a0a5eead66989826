/*
 * Relays graph save and print requests from the client to a callback. setValue decodes a
 * serialized Object[] whose first element selects the function. It stores the path, and for a save
 * also the graph info, in fields. The FUNCTION_ methods later forward those stored values, so
 * setValue must run first or the callback receives empty or stale strings. show and generateValue
 * report visibility and the measured value, while showFile and onPrint build standalone VALUE
 * commands.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Hashtable;

public class MultiAnalogGraphControl extends PDAppServerControlObject {
    public AnalogGraphControlInfo analogGraphInfo;
    private MultiAnalogGraphControlInterfaceCallback callback;

    public MultiAnalogGraphControl(AnalogGraphControlInfo info, MultiAnalogGraphControlInterfaceCallback callback)
        throws PDAppServerException {
        analogGraphInfo = info;
        this.callback = callback;
        if (info.mask != null) {
            info.mask.registerBusinessComponent(info.instanceName, this);
        }
    }

    public String generateValue() throws PDAppServerException {
        // The tag name is spelled as the client reads it; the inherited value is escaped.
        return "<MESSURED_VALUE value=\"" + convertToXMLString(value) + "\" />";
    }

    public String show(Hashtable params) throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask_instance=\"" + analogGraphInfo.mask.getInstance() + "\" control=\""
            + analogGraphInfo.instanceName + "\">";
        outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";
        outString += generateValue();
        outString += "</VALUE>";
        return outString;
    }

    public String getInstanceName() {
        return analogGraphInfo.instanceName;
    }

    public String showFile(String path) throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask_instance=\"" + analogGraphInfo.mask.getInstance() + "\" control=\""
            + analogGraphInfo.instanceName + "\">";
        outString += "<SHOW_FILE path=\"" + convertToXMLString(path) + "\" />";
        outString += "</VALUE>";
        return outString;
    }

    public String onPrint() throws PDAppServerException {
        String outString = "";
        outString += "<VALUE mask_instance=\"" + analogGraphInfo.mask.getInstance() + "\" control=\""
            + analogGraphInfo.instanceName + "\">";
        outString += "<ON_PRINT />";
        outString += "</VALUE>";
        return outString;
    }

    /**
     * These codes match element 0 of the decoded array: 1 stores a path and graph info, and 2
     * stores only a path.
     */
    private final int FUNCTION_onSaveGraph = 1;
    private final int FUNCTION_onPrintGraph = 2;

    private String pathToFile = "";
    private String graphInfo = "";

    @Override
    public void setValue(String parm1) throws PDAppServerException {

        Object asynObjAppServerFile[] = (Object[]) deSerializeObject(parm1);

        // A null decoded value is ignored and leaves the stored path and info unchanged.
        if (asynObjAppServerFile == null)
            return;

        // Element 0 must be an Integer, or a ClassCastException follows. A save needs at least
        // three elements and a print at least two, or the index is out of bounds.
        int function = ((Integer) asynObjAppServerFile[0]).intValue();
        switch (function) {
            case FUNCTION_onSaveGraph:
                pathToFile = (String) asynObjAppServerFile[1];
                graphInfo = (String) asynObjAppServerFile[2];
                break;
            case FUNCTION_onPrintGraph:
                // A print keeps the graphInfo from an earlier save.
                pathToFile = (String) asynObjAppServerFile[1];
                break;
            // Unknown codes are ignored without error.
            default:
                break;
        }
    }

    public void FUNCTION_onSaveGraph(Session session, Hashtable params,
                                     XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        callback.onSaveGraph(pathToFile, graphInfo, session, params, xmlContainer);
    }

    public void FUNCTION_onPrintGraph(Session session, Hashtable params,
                                      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        callback.onPrintGraph(pathToFile, session, params, xmlContainer);
    }

    @Override
    public Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException {
        // The client's value is a function call of Integers and Strings alone;
        // any other class is refused
        ObjectInputStream in = new ObjectInputStream(source);
        // The filter allows the listed classes and rejects everything else with "!*". Object
        // covers the Object[] component type, and Number must be listed because an Integer stream
        // also carries its superclass descriptor.
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.Object;java.lang.Number;java.lang.Integer;java.lang.String;!*"));
        return in.readObject();
    }
}
