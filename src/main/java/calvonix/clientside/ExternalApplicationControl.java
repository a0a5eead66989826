/*
 * Runs window and application commands for a display mask, taken from XML, and reports each
 * outcome as a named mask action. addChild creates the shared ExternalApplication, reads the
 * EVENTS element into the action-name fields through processEvents, and then runs the VALUE node
 * through processValues. processValues runs every EXTERNALAPPLICATION FUNCTION as soon as it reads
 * it. It dispatches on the function name, calls ExternalApplication, stores any text result in
 * value for getValue, and passes the matching success or failure action to the parent's
 * throwSilentAction. updateValue feeds a new VALUE node through the same path, so its functions
 * run again.
 */
package calvonix.clientside;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

public class ExternalApplicationControl extends DisplayObject {

	/**
	 * Created on first addChild and reused after that; every function, including the background
	 * search thread, calls this one instance.
	 */
	protected ExternalApplication externalApplication;
	/**
	 * Result of the last function that produces text, returned by getValue; functions without a
	 * text result leave it unchanged.
	 */
	String value = "";
	/**
	 * Action names read from EVENTS by processEvents; null means no action is passed on for that
	 * outcome, so events must be read before values for any action to fire.
	 */
	String sSearchForApplicationSucceeded = null;
	String sSearchForApplicationFailed = null;
	String sRunApplicationSucceeded = null;
	String sRunApplicationFailed = null;
	String sIsWindowOpenSucceeded = null;
	String sIsWindowOpenFailed = null;
	String sWaitForWindowStatusSucceeded = null;
	String sWaitForWindowStatusFailed = null;
	String sGetWindowNamesAreOpenSucceeded = null;
	String sGetWindowNamesAreOpenFailed = null;

	public ExternalApplicationControl() {
		super(null, null);
	}

	/**
	 * The order of steps matters: events are stored before processValues runs the functions, so
	 * outcomes in the first VALUE node can already reach their actions.
	 */
	public void addChild(Node element, Node values) {
		if (element.getNodeType() != Node.ELEMENT_NODE)
			return;
		if(externalApplication == null){
			externalApplication = new ExternalApplication();
		}
		NodeList teile = element.getChildNodes();
		for (int i = 0; i < teile.getLength(); i++) {
			Node teil = teile.item(i);
			if (teil.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String tmp = ((Element) teil).getNodeName();
			if ("PROPERTIES".equals(((Element) teil).getNodeName())) {
				processProperties(teil);
			} else if ("EVENTS".equals(((Element) teil).getNodeName())) {
				processEvents(teil);
			}
		}
		processValues(values);
	}
    /**
     * Suffix that searchForApplication builds from a properties file; the search thread reads the
     * field when it runs, not when it is created.
     */
    String ipadress = "";
	public void processValues(Node element) {
		DisplayObject tempparent = parent;
		// Climbs the parent chain to the nearest MaskObject or MaskControlObject, whose
		// instanceName, together with this control's, picks the VALUE node; such an ancestor must
		// exist.
		while (!(tempparent instanceof MaskObject)&&!(tempparent instanceof MaskControlObject)) {
			tempparent = tempparent.parent;
		}
		Node eleValue = getNode(element, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
		if (eleValue == null)
			return;
		if (eleValue.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList teile = eleValue.getChildNodes();
		for (int i = 0; i < teile.getLength(); i++) {
			Node teil = teile.item(i);
			if (teil.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String tmp = ((Element) teil).getNodeName();
			if ("OBJECT".equals(((Element) teil).getNodeName())) {
				/*
				 * Objekte werden gleich ausgeführt
				 */
				String object_name = ((Element) teil).getAttribute("name");
				String function_name = "";
				// Rebuilt for each FUNCTION, so parameters from one function never carry over to
				// the next.
				Hashtable function_params = null;
				NodeList teile_ = teil.getChildNodes();
				for (int j = 0; j < teile_.getLength(); j++) {
					Node teil_ob = teile_.item(j);
					if (teil_ob == null)
						continue;
					if (teil_ob.getNodeType() != Node.ELEMENT_NODE)
						continue;
					tmp = ((Element) teil_ob).getNodeName();
					if ("FUNCTION".equals(((Element) teil_ob).getNodeName())) {
						/*
						 * Funktionen werden ebenfalls sofort ausgeführt
						 */
						function_name = ((Element) teil_ob).getAttribute("name");
						function_params = new Hashtable();
						NodeList teile__ = teil_ob.getChildNodes();
						for (int k = 0; k < teile__.getLength(); k++) {
							
							/**PARAM**/
							Node teil_fu = teile__.item(k);
							if (teil_fu.getNodeType() != Node.ELEMENT_NODE) {
								continue;
							}
							tmp = ((Element) teil_fu).getNodeName();
							if ("PARAM".equals(((Element) teil_fu).getNodeName())) {
								String param_name = ((Element) teil_fu).getAttribute("name");
								String param_value = ((Element) teil_fu).getAttribute("value");
								// A repeated PARAM name overwrites the earlier one; a missing
								// value attribute is stored as an empty string, as DOM
								// getAttribute returns.
								function_params.put(param_name, param_value);
							}
						}
					} else {
						continue;
					}
					// Each FUNCTION is dispatched right after its parameters are read, so several
					// functions in one OBJECT run one after another in document order.
					if ("EXTERNALAPPLICATION".equals(object_name)) {
						if ("searchForApplication".equals(function_name)) {
							final String sDriveToSearch = (String) function_params.get("DriveToSearch");
							final String sNameToSearch = (String) function_params.get("NameToSearch");
							final String sPreviousPathToSearch = (String) function_params.get("PreviousPathToSearch");
							String file = (String)function_params.get("fileNameAndPath");
							String prop = (String)function_params.get("propertyName");
							// Cleared on each search so that a failed or skipped file read leaves
							// no stale suffix; a null file name makes new File throw, which the
							// catch block swallows.
							ipadress = "";
							try{
								if(!"".equals(file)){
									File f = new File(file);
									if(f.exists()){
										FileInputStream fis = new FileInputStream(f);
										Properties p = new Properties();
										p.load(fis);
										fis.close();
										ipadress=" IP"+p.getProperty(prop);
										
									}
								}
							}catch(Exception e){
								
							}
							
							// The search runs on its own thread after a 200 ms pause, so
							// processValues returns at once and getValue may still show the old
							// result until the thread sets value.
							Runnable runnable = new Runnable() {
								public void run() {
									try {
										Thread.sleep(200);
									} catch (Exception e) {
									}
									String found = externalApplication.searchForApplication(sDriveToSearch, sNameToSearch,
											sPreviousPathToSearch);
									value = found+ipadress;
									// Success means the search result is not an empty string;
									// value gets the suffix in both cases.
									if (!"".equals(found)) {
										if (sSearchForApplicationSucceeded != null)
											((MaskObject) parent).throwSilentAction(sSearchForApplicationSucceeded);
									} else {
										if (sSearchForApplicationFailed != null)
											((MaskObject) parent).throwSilentAction(sSearchForApplicationFailed);
									}
								}
							};
							Thread thread = new Thread(runnable);
							thread.start();
						} else if ("runApplication".equals(function_name)) {
							String sApplicationPath = (String) function_params.get("ApplicationPath");
							String sApplicationParameter = (String) function_params.get("ApplicationParameter");
							// ApplicationDelayTimeAfterCall must be present and numeric, because
							// otherwise Long.parseLong throws NumberFormatException out of
							// processValues and later functions do not run.
							long lWaitMSecAfterCall = Long.parseLong((String) function_params.get("ApplicationDelayTimeAfterCall"));
							String checkFile = (String)function_params.get("ApplicationCheckFile");
							String checkFileInPath = (String)function_params.get("ApplicationCheckFileInPath");
							boolean fileExist = getBool((String)function_params.get("checkFileWhetherAreExist"));
							boolean bResult = externalApplication.runApplication(sApplicationPath, sApplicationParameter,
									lWaitMSecAfterCall, checkFile, checkFileInPath,fileExist);
							if (bResult) {
								if (sRunApplicationSucceeded != null)
									((MaskObject) parent).throwSilentAction(sRunApplicationSucceeded);
							} else {
								if (sRunApplicationFailed != null)
									((MaskObject) parent).throwSilentAction(sRunApplicationFailed);
							}
						} else if ("isWindowOpen".equals(function_name)) {
							String sWindowClass = (String) function_params.get("WindowClass");
							String sWindowTitle = (String) function_params.get("WindowTitle");
							boolean bResult = externalApplication.isWindowOpen(sWindowClass, sWindowTitle);
							if (bResult) {
								if (sIsWindowOpenSucceeded != null)
									((MaskObject) parent).throwSilentAction(sIsWindowOpenSucceeded);
							} else {
								if (sIsWindowOpenFailed != null)
									((MaskObject) parent).throwSilentAction(sIsWindowOpenFailed);
							}
						} else if ("areWindowsOpen".equals(function_name)) {
							String sWindowTitle = (String) function_params.get("WindowTitle");
							boolean completeName = getBool((String)function_params.get("CompareCompleteWindowTitle"));
							// WindowTitle and the "|" separator go to getStringArray, and each
							// title gets one boolean back.
							boolean[] bResultArr = externalApplication.areWindowsOpen(getStringArray(sWindowTitle, "|"),
									completeName);
							String _tmp="";
							boolean success = false;
							// Joins the results with a trailing separator and succeeds if any
							// entry is true, so {true,false} gives "true|false|" and fires the
							// isWindowOpen success action, which this function shares with
							// isWindowOpen.
							for(int k=0;k<bResultArr.length;k++){
								_tmp = _tmp +bResultArr[k]+"|";
								success |=bResultArr[k];
							}
							value=_tmp;
							if (success) {
								if (sIsWindowOpenSucceeded != null)
									((MaskObject) parent).throwSilentAction(sIsWindowOpenSucceeded);
							} else {
								if (sIsWindowOpenFailed != null)
									((MaskObject) parent).throwSilentAction(sIsWindowOpenFailed);
							}
						} else if ("getWindowNamesAreOpen".equals(function_name)) {
							String sWindowTitle = (String) function_params.get("WindowTitle");
							String sWindowFilter = (String) function_params.get("WindowFilter");
							String[] bResultArr = externalApplication.getWindowNamesAreOpen(getStringArray(sWindowTitle, "|"),
									getStringArray(sWindowFilter, "|"));
							String _tmp="";
							boolean success = false;
							for(int k=0;k<bResultArr.length;k++){
								_tmp = _tmp +bResultArr[k]+"|";
								// An entry equal to a single space counts as not found, so {"
								// ","Editor"} gives " |Editor|" and success is true.
								success |=!" ".equals(bResultArr[k]);
							}
							value=_tmp;
							if (success) {
								if (sGetWindowNamesAreOpenSucceeded != null)
									((MaskObject) parent).throwSilentAction(sGetWindowNamesAreOpenSucceeded);
							} else {
								if (sGetWindowNamesAreOpenFailed != null)
									((MaskObject) parent).throwSilentAction(sGetWindowNamesAreOpenFailed);
							}
						} else if ("changeToWindowIfAppears".equals(function_name)) {
							String sWindowClass = (String) function_params.get("WindowClass");
							String sWindowTitle = (String) function_params.get("WindowTitle");
							// All three numbers must parse; the result of changeToWindowIfAppears
							// is not checked and no event action is passed on.
							long lWaitMSecMax = Long.parseLong((String) function_params.get("WaitMSecMax"));
							long lCheckAgainMSec = Long.parseLong((String) function_params.get("CheckAgainMSec"));
							long lDelayDisplayTime = Long.parseLong((String) function_params.get("DelayDisplayTime"));
							boolean completeName = getBool((String)function_params.get("CompareCompleteWindowTitle"));
							externalApplication.changeToWindowIfAppears(sWindowClass, sWindowTitle, lWaitMSecMax,
									lCheckAgainMSec, lDelayDisplayTime,completeName);
						} else if ("waitForWindowStatusChangeTo".equals(function_name)) {
							// Only the exact text "true" selects true; any other value, including
							// a missing one, selects false.
							boolean bStatus = "true".equals((String) function_params.get("Status"));
							String sWindowClass = (String) function_params.get("WindowClass");
							String sWindowTitle = (String) function_params.get("WindowTitle");
							long lWaitMSecMax = Long.parseLong((String) function_params.get("WaitMSecMax"));
							long lCheckAgainMSec = Long.parseLong((String) function_params.get("CheckAgainMSec"));
							boolean bResult = externalApplication.waitForWindowStatusChangeTo(bStatus, sWindowClass, sWindowTitle,
									lWaitMSecMax, lCheckAgainMSec);
							if (bResult) {
								if (sWaitForWindowStatusSucceeded != null)
									((MaskObject) parent).throwSilentAction(sWaitForWindowStatusSucceeded);
							} else {
								if (sWaitForWindowStatusFailed != null)
									((MaskObject) parent).throwSilentAction(sWaitForWindowStatusFailed);
							}
						}else if("getIPAdressFromSpecificFile".equals(function_name)){
							String file = (String)function_params.get("fileNameAndPath");
							String prop = (String)function_params.get("propertyName");
							// Reset first, so a missing file or a failed read leaves value empty;
							// a file without the property sets value to null.
							value = "";
							try{
								File f = new File(file);
								if(f.exists()){
									FileInputStream fis = new FileInputStream(f);
									Properties p = new Properties();
									p.load(fis);
									fis.close();
									value=p.getProperty(prop);
								}
							}catch(Exception e){
								
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This control draws nothing, so it has nothing to resize.
	 */
	public void resize(double xFactor, double yFactor) {
	}

	public void processEvents(Node element) {
		if (element.getNodeType() != Node.ELEMENT_NODE)
			return;
		NodeList teile = element.getChildNodes();
		for (int i = 0; i < teile.getLength(); i++) {
			Node teil = teile.item(i);
			if (teil.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String tmp = ((Element) teil).getNodeName();
			if ("SEARCHFORAPPLICATIONSUCCEEDED".equals(((Element) teil).getNodeName())) {
				// A tag without an action attribute stores an empty string, which is not null and
				// is therefore still passed to throwSilentAction.
				sSearchForApplicationSucceeded = ((Element) teil).getAttribute("action");
			} else if ("SEARCHFORAPPLICATIONFAILED".equals(((Element) teil).getNodeName())) {
				sSearchForApplicationFailed = ((Element) teil).getAttribute("action");
			} else if ("RUNAPPLICATIONSUCCEEDED".equals(((Element) teil).getNodeName())) {
				sRunApplicationSucceeded = ((Element) teil).getAttribute("action");
			} else if ("RUNAPPLICATIONFAILED".equals(((Element) teil).getNodeName())) {
				sRunApplicationFailed = ((Element) teil).getAttribute("action");
			} else if ("ISWINDOWOPENSUCCEEDED".equals(((Element) teil).getNodeName())) {
				sIsWindowOpenSucceeded = ((Element) teil).getAttribute("action");
			} else if ("ISWINDOWOPENFAILED".equals(((Element) teil).getNodeName())) {
				sIsWindowOpenFailed = ((Element) teil).getAttribute("action");
			} else if ("WAITFORWINDOWSTATUSSUCCEEDED".equals(((Element) teil).getNodeName())) {
				sWaitForWindowStatusSucceeded = ((Element) teil).getAttribute("action");
			} else if ("WAITFORWINDOWSTATUSFAILED".equals(((Element) teil).getNodeName())) {
				sWaitForWindowStatusFailed = ((Element) teil).getAttribute("action");
			}else if ("GETWINDOWNAMESAREOPENSUCCEEDED".equals(((Element) teil).getNodeName())) {
				sGetWindowNamesAreOpenSucceeded = ((Element) teil).getAttribute("action");
			}else if ("GETWINDOWNAMESAREOPENFAILED".equals(((Element) teil).getNodeName())) {
				sGetWindowNamesAreOpenFailed = ((Element) teil).getAttribute("action");
			}
		}
	}

	public void processProperties(Node element) {
	}

	/**
	 * Runs every function in the new VALUE node again, including a new background search.
	 */
	public void updateValue(Node element) {
		processValues(element);
	}

	public String getValue() {
		return value;
	}

	@Override
	public void drawChild(Component comp, Object constr, Component view, int position) {

	}

	@Override
	public void removeChild(Component comp) {

	}

	public void remove() {

	}

    
}
