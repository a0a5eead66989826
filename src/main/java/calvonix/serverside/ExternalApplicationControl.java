/*
 * Builds XML fragments that ask the client side to act on external programs and their windows:
 * search for or start an application, test or wait for windows, switch to a window, or read a
 * property from a file. Each builder method returns a complete VALUE element with the mask
 * instance and control name from the shared info object. Inside it is an OBJECT named
 * EXTERNALAPPLICATION, one FUNCTION named after the method and one PARAM per argument. The
 * constructor stores the info object that every builder reads and registers this object with the
 * mask. Shorter overloads only fill in defaults and delegate.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * Defines the business object for the control 
 * ExternalApplicationControl.
 */

public class ExternalApplicationControl 
       extends PDAppServerControlObject {

    /**
     * Read only by generateValue, which appends sOutFunction only while this field holds the empty
     * string.
     */
    private String sFunctionToCall;
    /**
     * Appended by generateValue; the builder methods each declare a local variable of the same
     * name, so they never write to this field.
     */
    private String sOutFunction;
    /**
     * Supplies the mask and instance name that every builder writes into the VALUE attributes;
     * being public, it can be replaced from outside, which changes the output of later calls.
     */
    public ExternalApplicationControlInfo externalApplicationControlInfo;
    
	
    /**
     * Constructs a control business object instance for the specified control.
     *
     * @param ctrlInfo a static info object describing the belonging control.
     */
    public ExternalApplicationControl(ExternalApplicationControlInfo ctrlInfo) 
    throws PDAppServerException {
    	// this is useful for all methods of this class
    	externalApplicationControlInfo = ctrlInfo;
        
        // Registration happens only when a mask is present, and makes this object known to the
        // mask under the control's instance name.
        if (ctrlInfo.mask != null) {
            ctrlInfo.mask.registerBusinessComponent(ctrlInfo.instanceName, this);
        }
    	
    	// With null here the empty-string test in generateValue fails, so a freshly constructed
    	// object produces empty VALUE content.
    	this.sFunctionToCall = null;
    }
    
    /**
     * Generates XML-Code which may be inserted to an XML-document.
     * The content of the VALUE element is produced by generateValue().
     * 
     * @param h unused parameter table.
     * @return The generated XML-code to be inserted to an XML-document.
     */
    public String show (Hashtable h) throws PDAppServerException {
        // The result is a VALUE start tag with mask_instance and control attributes from the info
        // object, then the text from generateValue, then the closing tag.
        String outString = "";
        outString += "<VALUE mask_instance=\"" + 
                     this.externalApplicationControlInfo.mask.getInstance() + 
                     "\" control=\"" + 
                     this.externalApplicationControlInfo.instanceName + "\">";
        outString += generateValue();
        outString += "</VALUE>";
        return outString;
    }

    /**
     * Generates the content of the VALUE element.
     */
    public String generateValue() throws PDAppServerException {
        String sOutString;
        sOutString = "";

        // Calling equals on the literal means a null field gives false instead of throwing, and
        // the method then returns the empty string.
        if ("".equals(this.sFunctionToCall)) {
        	
            sOutString += this.sOutFunction;
        }
        	
        return sOutString;
    }
    
    /**
     * Returns the instance name of the invoking ExternalApplicationControl object.
     */
    public String getInstanceName () {
        return this.externalApplicationControlInfo.instanceName;
    }
    
	
    /**
     * Function to search application path.
     */
    public String searchForApplication(
        	String sDriveToSearch, String sNameToSearch, String sPreviousPathToSearch)
    {
    	// Delegates with empty strings for fileNameAndPath and propertyName, so those two PARAMs
    	// are still emitted, with empty values.
    	return searchForApplication(sDriveToSearch, sNameToSearch, sPreviousPathToSearch, "", "");    	
    }
    
    /**
     * Function to search application path.
     */
    public String searchForApplication(
        	String sDriveToSearch, String sNameToSearch, String sPreviousPathToSearch, 
        	String fileNameAndPath, String propertyName)
    {
        // Local variable, not the field of the same name, so building the call leaves the object's
        // state unchanged.
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";

        sOutFunction += "<FUNCTION name=\"searchForApplication\">";

        // These values are concatenated as given, without convertToXMLString, so a null argument
        // appears as the text null.
        sOutFunction += "<PARAM name=\"DriveToSearch\" value=\"" + sDriveToSearch + "\" />";
        sOutFunction += "<PARAM name=\"NameToSearch\" value=\"" + sNameToSearch + "\" />";
        sOutFunction += "<PARAM name=\"PreviousPathToSearch\" value=\"" + sPreviousPathToSearch + "\" />";
        sOutFunction += "<PARAM name=\"fileNameAndPath\" value=\"" + fileNameAndPath + "\" />";
        sOutFunction += "<PARAM name=\"propertyName\" value=\"" + propertyName + "\" />";

        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to run application and optionally check whether files exist.
     */
    public String runApplication(
        	String sApplicationPath, String sApplicationParameter, long lApplicationDelayTimeAfterCall)
    		 throws PDAppServerException
    {
      	// Delegates with empty check-file names and false for the existence check, so all six
      	// PARAMs are always present.
      	return runApplication(sApplicationPath, sApplicationParameter, lApplicationDelayTimeAfterCall,
      			"", "", false);
    }
    
    /**
     * Function to run application and optionally check whether files exist.
     */
    public String runApplication(
        	String sApplicationPath, String sApplicationParameter, long lApplicationDelayTimeAfterCall, 
        	String checkFile, String checkFileinPath, 
        	boolean checkFileWhetherAreExist)
    		 throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"runApplication\">";
        sOutFunction += "<PARAM name=\"ApplicationPath\" value=\"" + sApplicationPath + "\" />";
        sOutFunction += "<PARAM name=\"ApplicationParameter\" value=\"" + sApplicationParameter + "\" />";
        // Numbers and booleans are rendered by string concatenation, e.g. a delay of 2000 gives
        // the value 2000 and false gives the value false.
        sOutFunction += "<PARAM name=\"ApplicationDelayTimeAfterCall\" value=\"" + lApplicationDelayTimeAfterCall + "\" />";
        sOutFunction += "<PARAM name=\"ApplicationCheckFile\" value=\"" + checkFile + "\" />";
        sOutFunction += "<PARAM name=\"ApplicationCheckFileInPath\" value=\"" + checkFileinPath + "\" />";
        sOutFunction += "<PARAM name=\"checkFileWhetherAreExist\" value=\"" + checkFileWhetherAreExist + "\"/>";

        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to get application is open or not.
     */
    public String isWindowOpen(String sWindowClass, String sWindowTitle)
    	throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";

        sOutFunction += "<FUNCTION name=\"isWindowOpen\">";

        // Window class and title pass through the inherited convertToXMLString before insertion,
        // unlike the path parameters of the search and run builders.
        sOutFunction += "<PARAM name=\"WindowClass\" value=\"" + this.convertToXMLString(sWindowClass) + "\" />";
        sOutFunction += "<PARAM name=\"WindowTitle\" value=\"" + this.convertToXMLString(sWindowTitle) + "\" />";

        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to get which windows are open.
     */
    public String areWindowsOpen(String[] sWindowTitle)
    	throws PDAppServerException
    {
    	// Defaults to comparing the complete window title.
    	return areWindowsOpen(sWindowTitle, true);
    }
    
    /**
     * Function to get which windows are open.
     */
    public String areWindowsOpen(String[] sWindowTitle, boolean compareCompleteWindowTitle)
    	throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
        	externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";
        
        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"areWindowsOpen\">";

        // titles are joined into one value, each followed by " |"
        String windowTitle = "";
        // Each title is followed by a space and a bar: titles A and B give "A |B |". An empty
        // array gives an empty value, a null array throws NullPointerException at length, and a
        // null element adds "null |".
        for (int i = 0; i < sWindowTitle.length; i++) {
        	windowTitle += sWindowTitle[i] + " |";
        }
         
     	// The joined string is escaped as a whole, so the separators pass through
     	// convertToXMLString together with the titles.
     	sOutFunction += "<PARAM name=\"WindowTitle\" value=\"" + 
     		this.convertToXMLString(windowTitle) + "\" />";
     	
     	// The boolean is written as the text true or false.
     	sOutFunction += "<PARAM name=\"CompareCompleteWindowTitle\" value=\"" + 
 			compareCompleteWindowTitle + "\" />";
     	
        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    
    /**
     * Function to get the names of the open application windows, 
     * using the given titles and filters.
     */
    public String getWindowNamesAreOpen(String[] sWindowTitle, String[] sWindowFilter)
    	throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
        	externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";
        
        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"getWindowNamesAreOpen\">";

        String windowTitle = "";
        // Titles are joined as in areWindowsOpen, so a single title X becomes "X |".
        for (int i = 0; i < sWindowTitle.length; i++) {
        	windowTitle += sWindowTitle[i] + " |";
        }
         
     	sOutFunction += "<PARAM name=\"WindowTitle\" value=\"" + 
     		this.convertToXMLString(windowTitle) + "\" />";
     	
        String windowFilter = "";
        // Filters use the same separator but form their own PARAM; nothing pairs them with the
        // titles, so the two arrays may differ in length.
        for (int i = 0; i < sWindowFilter.length; i++) {
        	windowFilter += sWindowFilter[i] + " |";
        }
         
     	sOutFunction += "<PARAM name=\"WindowFilter\" value=\"" + 
     		this.convertToXMLString(windowFilter) + "\" />";
     	
        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to change to window if appears.
     */
    public String changeToWindowIfAppears(String sWindowClass, String sWindowTitle,
        long lWaitMSecMax, long lCheckAgainMSec, long lDelayDisplayTime)
        throws PDAppServerException
    {
    	// Defaults CompareCompleteWindowTitle to true, as the single-array areWindowsOpen overload
    	// does.
    	return changeToWindowIfAppears(sWindowClass, sWindowTitle,
			lWaitMSecMax, lCheckAgainMSec, lDelayDisplayTime, true);
    }
    
    /**
     * Function to change to window if appears.
     */
    public String changeToWindowIfAppears(String sWindowClass, String sWindowTitle,
        long lWaitMSecMax, long lCheckAgainMSec, long lDelayDisplayTime, boolean compareCompleteWindowTitle)
        throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"changeToWindowIfAppears\">";

        sOutFunction += "<PARAM name=\"WindowClass\" value=\"" + 
            this.convertToXMLString(sWindowClass) + "\" />";

        sOutFunction += "<PARAM name=\"WindowTitle\" value=\"" + 
        	this.convertToXMLString(sWindowTitle) + "\" />";

        // Timing values are emitted unchanged with no range check, so zero or negative numbers
        // reach the output as they are.
        sOutFunction += "<PARAM name=\"WaitMSecMax\" value=\"" + lWaitMSecMax + "\" />";
        sOutFunction += "<PARAM name=\"CheckAgainMSec\" value=\"" + lCheckAgainMSec + "\" />";
        sOutFunction += "<PARAM name=\"DelayDisplayTime\" value=\"" + lDelayDisplayTime + "\" />";
        sOutFunction += "<PARAM name=\"CompareCompleteWindowTitle\" value=\"" + 
			compareCompleteWindowTitle + "\" />";

        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to wait for application window status changes to the given status 
     * (true -> displayed, false -> closed).
     */
    public String waitForWindowStatusChangeTo(boolean bWindowStatus, 
        String sWindowClass, String sWindowTitle, long lWaitMSecMax, long lCheckAgainMSec)
        throws PDAppServerException
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"waitForWindowStatusChangeTo\">";

        // Status is written first, as the text true or false, ahead of the window class and title.
        sOutFunction += "<PARAM name=\"Status\" value=\"" + bWindowStatus + "\" />";
        sOutFunction += "<PARAM name=\"WindowClass\" value=\"" + this.convertToXMLString(sWindowClass) + "\" />";
        sOutFunction += "<PARAM name=\"WindowTitle\" value=\"" + this.convertToXMLString(sWindowTitle) + "\" />";
        sOutFunction += "<PARAM name=\"WaitMSecMax\" value=\"" + lWaitMSecMax + "\" />";
        sOutFunction += "<PARAM name=\"CheckAgainMSec\" value=\"" + lCheckAgainMSec + "\" />";


        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }
    
    
    /**
     * Function to get IP Adress From Specific File
     */
    public String getIPAdressFromSpecificFile(String fileNameAndPath, String propertyName)
    	throws PDAppServerException 
    {
        String sOutFunction;

        sOutFunction = "";

        sOutFunction += "<VALUE mask_instance=\"" + 
            externalApplicationControlInfo.mask.getInstance() + 
            "\" control=\"" + 
            externalApplicationControlInfo.instanceName + "\">";

        sOutFunction += "<OBJECT name=\"EXTERNALAPPLICATION\">";
        sOutFunction += "<FUNCTION name=\"getIPAdressFromSpecificFile\">";

        // The same two PARAMs that the five-argument searchForApplication appends last, here also
        // inserted as given without escaping.
        sOutFunction += "<PARAM name=\"fileNameAndPath\" value=\"" + fileNameAndPath + "\" />";
        sOutFunction += "<PARAM name=\"propertyName\" value=\"" + propertyName + "\" />";

        sOutFunction += "</FUNCTION>";
        sOutFunction += "</OBJECT>";
        sOutFunction += "</VALUE>";

        return sOutFunction;
    }

   
}
