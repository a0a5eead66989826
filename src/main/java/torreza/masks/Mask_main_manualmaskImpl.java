package torreza.masks;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRAMTree;
import AppServer.basic.PDAppServerTreeNode;
import AppServer.basic.Session;
import AppServer.business_logic.CustomizationApplication;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalManualProviderInterface;
import AppServer.interface_logic.ManualInfo;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.dialog.Button;
import wow.basic.dialog.InputResult;

import torreza.application.WuerthAutoApplication;

import calvonix.serverside.ExternalApplicationControl;
import calvonix.serverside.ExternalApplicationControlInfo;

/**
 * Mask that lists the manuals of all registered module applications as a tree and offers a remote
 * tool button.
 */
public class Mask_main_manualmaskImpl extends Mask_main_manualmaskStub {

	// external application control
	protected ExternalApplicationControl externalApplication;
	
	/**
	 * constructor for the mask object
	 * 
	 * @param session the current user session
	 * @param instance the instance used for the mask
	 * @throws PDAppServer exception when something went wrong
	 */
	public Mask_main_manualmaskImpl(Session session, String instance)
			throws PDAppServerException {
		super(session, instance);
		// The control gets this mask, the name "externalApplication" and the real session id;
		// onRemoteCallBack uses it to launch the remote tool.
		externalApplication = new ExternalApplicationControl(new ExternalApplicationControlInfo(this,"externalApplication",session.realSessionID));
	}

	/**
	 * Set in show and read in onRemoteCallBack, so the callback launches the path found by the
	 * latest show; it stays empty until show has run.
	 */
	String remoteToolPath = "";
	
	/**
	 * sends the plugin to the client
	 * 
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServerException when something with the plugins linked from this mask went wrong
	 */
	public void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Read again on every show, so a changed system property takes effect the next time the
		// mask is shown.
		remoteToolPath =  ModuleManager.prepareURL(System.getProperty("torreza.remote_tool_path"));

		// query the possible ModuleApplications which implement the ManualProviderInterface
		Vector module_apps = application.getRegisteredModuleApplications(new Class[] {InternalManualProviderInterface.class});
		// Maps path prefixes such as "A/B/" to node ids kept as strings. The map is rebuilt per
		// show, but nodeCounter is not reset here, so node ids keep rising across repeated show
		// calls.
		Hashtable treeHash = new Hashtable();
		// If several CustomizationApplications are registered, only the last one found is kept.
		ModuleApplication customizedModApp = null;
		
		// Iterate over the found ModuleApplications and query the Interface for ManualInfos
		for (int i=0;i<module_apps.size();i++) {
			// Any exception from one provider is swallowed, so a failing provider only loses its
			// own manuals and the loop goes on.
			try {
				// If we found the customized applicaton instance then remember it but don't call it now
				// since we want to handle default manuals first
				if (module_apps.get(i) instanceof CustomizationApplication) {
					customizedModApp = (ModuleApplication)module_apps.get(i);
				}
				// else we call all other application instances
				else {
					// The cast relies on the registry returning only implementers of
					// InternalManualProviderInterface.
					ManualInfo[] manualInfos = ((InternalManualProviderInterface)module_apps.get(i)).getManualInfos(session, params, xmlContainer);
					if (manualInfos != null) {
						addModAppManualInfosToTree(treeHash, manualInfos);
					}	
				}
			} 
			catch (Exception e) {
			}
		}
		
		// now if we found the instanceof the customized application we call this implementation now
		if (customizedModApp != null) {
			// Runs last and outside the try, so an exception here leaves show. Paths already in
			// treeHash are skipped, so customized entries can add new paths but cannot replace a
			// default manual with the same path.
			ManualInfo[] manualInfos = ((InternalManualProviderInterface)customizedModApp).getManualInfos(session, params, xmlContainer);
			if (manualInfos != null) {
				addModAppManualInfosToTree(treeHash, manualInfos);
			}	
		}

		// show tree
		WOW_ManualRAMTree.setMasterRecordID(999999);
		// Tree root id 999999 matches the parent id given to top level nodes in
		// addModAppManualInfosToTree.
		tree_configTree.requestFocus();

		// show/hide remote tool
		try {
			File rt = new File(remoteToolPath);
			// The button is enabled only if the tool file exists and the company id is 1, 4 or 11.
			// If an exception is thrown, the button keeps whatever state it had before.
			if (rt.exists() && (session.companyID == 1 || session.companyID == 4 || session.companyID == 11))
				button_remoteToolBtn.setVisibleState("enabled");
			else
				button_remoteToolBtn.setVisibleState("hidden");
		}
		catch (Exception ex ) {ex.printStackTrace();}

		// Plugin values are inserted before the mask layout, and the layout is sent in full on
		// show.
		xmlContainer.insertValue(button_remoteToolBtn.show(params));
		xmlContainer.insertValue(WOW_ManualRAMTree.show(params));
		xmlContainer.insertMask(getMaskLayout());
	}

	/**
	 * onItem event after a selection from the list
	 * 
	 * it loads the help page the user wants to read
	 * 
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServerException when something with the plugins linked from this mask went wrong
	 */
	public void onItem(Session session, Hashtable params,
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		
		// get values from node
		// We assume that always both data items are set currently
		try {		
			// The tree value is the node id. Both data fields are read; folder nodes hold null in
			// both, and any resulting exception is reported through sendMessage instead of being
			// thrown.
			PDAppServerTreeNode node = WOW_ManualRAMTree.getSavedAccessedNode(getInt(tree_configTree.getValue()),new String[] {"FILE_PATH","MANUAL_TYPE"});
			String filePath = node.getData("FILE_PATH");		
			int manualType = getInt(node.getData("MANUAL_TYPE"));
	
			// Only PDF manuals are opened; any other type is just logged at level 4.
			if (manualType == ManualInfo.MANUAL_TYPE_PDF) {
				((WuerthAutoApplication)application).startHelpFile(filePath, session, params, xmlContainer);
			}
			else log(session.realSessionID,"Mask_mainmanualImpl","onItem",4,"No case found for manualType="+manualType);		
		}
		catch (Exception ex) {sendMessage(xmlContainer,"unable to load help mask due to error: "+ex.getMessage());}
	}

	/**
	 * onClose event
	 * 
	 * closes the mask
	 * 
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServerException when something with the plugins linked from this mask went wrong
	 */
	public void onClose(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		closeMaskWindow(session,params,xmlContainer);
	}

	/**
	 * onRemoteTool event
	 * 
	 * asks if the remote tool should be started
	 * 
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServerException when something with the plugins linked from this mask went wrong
	 */
	public void onRemoteTool(Session session, Hashtable params,
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Builds the HTML body of the question dialog from message 11336, styled with
		// helpfile_dialog.css from the css path property.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<HTML>");
		buffer.append(application.getCSSFileInformation(System.getProperty("torreza.css_path")+"/helpfile_dialog.css",session,params,xmlContainer));
		buffer.append("<BODY>");
		buffer.append(application.getMessage(11336));
		buffer.append("</BODY>");
		buffer.append("</HTML>");

		// The answer comes back to onRemoteCallBack of this instance through the callback name
		// instance + ".onRemoteCallBack".
		application.showMaskDialog(getInstance(),true,false,buffer.toString(),null,null,null,new wow.basic.dialog.Button((String)application.getLabel("#next#")),new Button((String)application.getLabel("#cancel#")),getInstance()+".onRemoteCallBack",session,params,xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}

	public void onRemoteCallBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
		// Only input value 3 launches the tool; any other answer just hides the dialog.
		InputResult inputResult = application.getDialogInputResult();

		// handle actual user input
		if (inputResult.input == 3) {
			// Launches the path computed by the latest show, with empty arguments.
			xmlContainer.insertValue(externalApplication.runApplication(convertToXMLString(remoteToolPath),"",10L));
			// A failure while closing the question dialog is ignored so the dialog is still hidden
			// below.
			try {((WuerthAutoApplication)application).closeQuestionMaskDialog(this,session,params,xmlContainer);} catch (Exception e) {}}

		// Runs for every answer, whether or not the tool was started.
		application.hideDialog(null,session,params,xmlContainer);
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * hook to convert the tree node before it will be inserted into the tree
	 * 
	 * @param treeNode
	 *            the tree node which should be inserted in the tree
	 * @return PDAppServerTreeNode the node we want to insert in the tree
	 */
	protected PDAppServerTreeNode configTree_convertVirtualTreeNode(
			PDAppServerTreeNode treeNode) {

		// if parent is special id 999999 then expand the node
		if (treeNode.parent_id == 999999 && treeNode.node_hasChildren)
			treeNode.node_isExpanded = true;

		// Only direct children of the root that have children are forced open; deeper nodes keep
		// their state.
		return treeNode;
	}
	
	// node counter
	int nodeCounter = 0;

	/**
	 * add manual infos to tree structure
	 * 
	 * @param treeHash Hash to store virtual tree node ids as keys and real node ids as values
	 * @param manualInfos Array of ManualInfo objects which contain infos about manuals which should be added to the tree
	 */
	private void addModAppManualInfosToTree(Hashtable treeHash, ManualInfo[] manualInfos) {
		// Adds one folder node per new path level and one leaf per manual. Example: "A/B/c.pdf"
		// gives keys "A/", "A/B/" and "A/B/c.pdf/". The first two become folders, and the last
		// becomes a leaf holding FILE_PATH and MANUAL_TYPE. A full path that already exists is
		// skipped, so the first manual with that path wins.
		for (int j=0;j<manualInfos.length;j++) {
			// create the virtual tree structure tree
			String[] path = (String[])getStringArray(manualInfos[j].getStructurePath(),"/");
			String name = manualInfos[j].getFilePath();
			int type = manualInfos[j].getManualType();
			int pos = 0;
			// Is -1 only on level 0, so it only tells the root level apart from deeper levels.
			int pos_before = -1;
			// 999999 is the root id also used by setMasterRecordID and the expand hook.
			int parent = 999999;
			
			// An empty structure path adds nothing for that manual.
			for (int l=0;l<path.length;l++) {
				String subPath = "";
				
				// build the entry names which were allready set 
				for (int z=0;z<=l;z++) {subPath += path[z]+"/";}
				
				// check if we need to add this node
				if (!treeHash.containsKey(subPath)) {
					// get new node id and put it into tree hash
					nodeCounter+=1;
					// Ids start at 1 and are stored as strings; they are read back through getInt.
					treeHash.put(subPath,nodeCounter+"");
					
					// now calc parent id for node
					if (pos_before != -1) {
						// The prefix of levels 0 to l-1 is always in treeHash already, because
						// earlier iterations either added it or found it.
						String before_subPath = "";
						for (int z=0;z<l;z++) before_subPath += path[z]+"/";		
						
						parent = getInt((String)treeHash.get(before_subPath));
					}
					else {
						parent = 999999;	
					}
					
					// now add the path level node
					if (l < path.length-1) {
						((PDAppServerRAMTree)WOW_ManualRAMTree).insertTreeNode(new PDAppServerTreeNode(nodeCounter,parent,0,0,true,new String[] {path[l],null,null},new String[] {"NAME","FILE_PATH","MANUAL_TYPE"}));
					}
					// as well as the end node
					else {
						((PDAppServerRAMTree)WOW_ManualRAMTree).insertTreeNode(new PDAppServerTreeNode(nodeCounter,parent,0,0,false,new String[] {path[l],name,new StringBuffer().append(type).toString()},new String[] {"NAME","FILE_PATH","MANUAL_TYPE"}));
					}
				}
				
				// remember old position for fetching the parent
				pos_before = pos++;
			}
		}
	}
}
