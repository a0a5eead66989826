package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * Defines the business object for the control 
 * ExternalURLLoaderControl.
 */

public class ExternalURLLoaderControl extends PDAppServerControlObject {
	
	
    public ExternalURLLoaderControlInfo externalURLLoaderControlInfo;
    /**
     * Constructs a control business object instance for the specified control.
     *
     * @param ctrlInfo a static info object describing the belonging control.
     */
    public ExternalURLLoaderControl(ExternalURLLoaderControlInfo ctrlInfo) 
    throws PDAppServerException {
    	// this is useful for all methods of this class
    	externalURLLoaderControlInfo = ctrlInfo;
    	
    	// Without a mask the control is not registered. show and openURL still call
    	// mask.getInstance() and would then throw NullPointerException.
    	if (ctrlInfo.mask != null) {
            ctrlInfo.mask.registerBusinessComponent(ctrlInfo.instanceName, this);
        }
    }
    
    /**
     * Generates XML-Code which may be inserted to an XML-document.
     * The content of the VALUE element is produced by generateValue().
     * 
     * @param h unused parameter table.
     * @return The generated XML-code to be inserted to an XML-document.
     */
    public String show (Hashtable h) throws PDAppServerException {
        // The VALUE element here always has empty content, since generateValue returns "".
        String outString = "";
        outString += "<VALUE mask_instance=\"" + 
                     this.externalURLLoaderControlInfo.mask.getInstance() + 
                     "\" control=\"" + 
                     this.externalURLLoaderControlInfo.instanceName + "\">";
        outString += generateValue();
        outString += "</VALUE>";
        return outString;
    }

    /**
     * Generates the content of the VALUE element, which is always empty.
     */
    public String generateValue() throws PDAppServerException {
        String sOutString;
        sOutString = "";

        return sOutString;
    }
    
    /**
     * Returns the instance name of the invoking ExternalURLLoaderControl object.
     */
    public String getInstanceName () {
        return this.externalURLLoaderControlInfo.instanceName;
    }
    
	
    /**
     * Builds the call that lets the client open the given url 
     * and report back to the given callback.
     */
    public String openURL(String url, String callback) {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalURLLoaderControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalURLLoaderControlInfo.instanceName + "\">";
        // The OBJECT name here is EXTERNAL_URL, with an underscore, not EXTERNALAPPLICATION as in
        // the other control.
        sOutFunction += "<OBJECT name=\"EXTERNAL_URL\">";
        sOutFunction += "<FUNCTION name=\"openURL\">";
        // Both url and callback are passed through convertToXMLString before being placed in an
        // attribute.
        sOutFunction += "<PARAM name=\"url\" value=\"" + this.convertToXMLString(url) + "\" />";
        sOutFunction += "<PARAM name=\"callback\" value=\"" + this.convertToXMLString(callback) + "\" />";
        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";

        sOutFunction += "</VALUE>";
        return sOutFunction;
    }
   
}
