package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerTree;
import AppServer.basic.PDAppServerTreeNode;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLTree;
import AppServer.basic.PDAppServerXMLTreeInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/**
 * General mask object stub class
 */
public abstract class Mask_main_manualmaskStub extends PDMaskEquivalent {

	/* class members */
	protected PDAppServerTree WOW_ManualRAMTree;
	/**
	 * Plugins of the mask. The Impl subclass sets their state and sends them to the client.
	 */
	protected PDAppServerXMLLabel label_TCLabel1;
	protected PDAppServerXMLTree tree_configTree;
	protected PDAppServerXMLButton button_closeBtn;
	protected PDAppServerXMLButton button_remoteToolBtn;

	/**
	 * constructor for the mask object
	 * 
	 * @param session the current user session
	 * @param instance the instance used for the mask
	 * @throws PDAppServer exception when something went wrong
	 */
	public Mask_main_manualmaskStub(Session session, String instance)
			throws PDAppServerException {
		// The FileManager comes from the session parameter "fileManager".
		super(instance,(FileManager)session.getParam("fileManager"));

		/* DataSources */
		WOW_ManualRAMTree = getTreeDatasource(session, "WOW_ManualRAMTree");

		/* plugins */
		label_TCLabel1 = new PDAppServerXMLLabel(
				new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "",
						session.realSessionID)) {
			// Output goes through an overridable hook so subclasses can change it without
			// replacing the plugin.
			public String processOutput(String inString) {
				return TCLabel1_processOutput(inString);
			}
		};
		// The tree reads WOW_ManualRAMTree, uses "ID" as the node key and shows "NAME". The tree
		// value is the node id that onItem looks up.
		tree_configTree = new PDAppServerXMLTree(
				new PDAppServerXMLTreeInfo(this, WOW_ManualRAMTree, "configTree", "ID",
						new String[] { "NAME" }, session.realSessionID)) {
			public String processOutput(String inString) {
				return configTree_processOutput(inString);
			}

			// Both conversion hooks default to returning their input; the Impl subclass overrides
			// convertVirtualTreeNode.
			public String[] convertVirtualFieldnames(String[] fieldnames) {
				return configTree_convertVirtualFieldnames(fieldnames);
			}

			public PDAppServerTreeNode convertVirtualTreeNode(
					PDAppServerTreeNode treeNode) {
				return configTree_convertVirtualTreeNode(treeNode);
			}
		};
		button_closeBtn =  new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"closeBtn",session.realSessionID));
		button_remoteToolBtn =  new PDAppServerXMLButton(
				new PDAppServerXMLButtonInfo(this,"remoteToolBtn",session.realSessionID));
		

	}

	/**
	 * gets the mask name
	 * 
	 * @return the name of the mask
	 */
	public String getMaskName() {
		return "main_manualmask";
	}

	/** all the masks must implement this method */
	public abstract void show(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/** all the masks must implement this method */
	public abstract void onItem(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/** all the masks must implement this method */
	public abstract void onClose(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/** all the masks must implement this method */
	public abstract void onRemoteTool(Session session, Hashtable params,
			XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

	/**
	 * sends the plugin updates to the client
	 * 
	 * it adds all changed plugin updates to the xmlContainer, which will
	 * be send to the client
	 * 
	 * @param session the current user session
	 * @param params the actual parameter hashtable (GET/POST)
	 * @param xmlContainer the plugin container for the server response
	 * @throws PDAppServer exception when something with the plugins linked from this mask went wrong
	 */
	public void valueupdate(Session session, Hashtable params,
		XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

		// Only sets the draw mode, so the client receives just the plugin values changed during
		// this request.
		xmlContainer.setDrawMode("valueupdate");
	}

	/**
	 * hook to convert the plugin output for plugin TCLabel1
	 * 
	 * @param inString the part of the static xml, specific to this plugin
	 * @return the output, specific to this plugin
	 */
	protected String TCLabel1_processOutput(String inString) {
		// Default hook passes the static XML through unchanged.
		return inString;
	}

	/**
	 * hook to convert the plugin output for plugin configTree
	 * 
	 * @param inString the part of the static xml, specific to this plugin
	 * @return the output, specific to this plugin
	 */
	protected String configTree_processOutput(String inString) {
		// Default hook passes the static XML through unchanged.
		return inString;
	}

	/**
	 * hook to convert the field names before they will be applied in the tree
	 * 
	 * you may change/add fieldnames if you want additional infos
	 * 
	 * @param fieldnames
	 *            the original attached field names to this tree (declared in
	 *            the XML)
	 * @return the new field names used by this tree
	 */
	protected String[] configTree_convertVirtualFieldnames(String[] fieldnames) {
		// Default hook keeps the field names declared in the XML.
		return fieldnames;
	}

	/**
	 * hook to convert the tree node before it will be inserted into the tree
	 * 
	 * @param treeNode
	 *            the tree node which should be inserted in the tree (this node
	 *            is based on the new field names because of
	 *            configTree_convertVirtualFieldnames)
	 * @return PDAppServerTreeNode the node we want to insert in the tree
	 */
	protected PDAppServerTreeNode configTree_convertVirtualTreeNode(
			PDAppServerTreeNode treeNode) {
		// Default hook inserts the node unchanged.
		return treeNode;
	}

}
