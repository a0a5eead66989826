/*
 * Declares the widgets of the available-data mask: a label, a tree, and a close button. The tree
 * is bound to the "WOW_AvailabledataRAMTree" data source, keyed by "ID", and shows the "NAME"
 * field. show, onClose and onItem are left to a subclass. Each widget's output and tree hooks are
 * routed to protected methods that return their input unchanged, so a subclass alters rendering by
 * overriding those methods.
 */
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

public abstract class Mask_availabledatamask_Stub extends PDMaskEquivalent
{
  //Member-Variablen
  protected PDAppServerTree WOW_AvailabledataRAMTree;
  protected PDAppServerXMLLabel label_TCLabel1;
  protected PDAppServerXMLTree tree_availabledataTree;
  protected PDAppServerXMLButton button_closeBtn;
  

  //Konstruktor
  public Mask_availabledatamask_Stub(Session new_session, String new_session_id) throws PDAppServerException
  {
    super(new_session_id, (FileManager)new_session.getParam("fileManager"));
    // The data source has to be fetched before the tree widget is built, because the tree's info
    // object takes it as its source.
    this.WOW_AvailabledataRAMTree = getTreeDatasource(new_session,"WOW_AvailabledataRAMTree");
    // The anonymous subclass sends the label's output through TCLabel1_processOutput, so overrides
    // apply without replacing the widget.
    label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", new_session.realSessionID)) {
        public String processOutput(String inString) {
            return TCLabel1_processOutput(inString);
        }
    };
    // All three tree hooks are forwarded to the overridable availabledataTree_ methods below.
    tree_availabledataTree = new PDAppServerXMLTree(new PDAppServerXMLTreeInfo(this, this.WOW_AvailabledataRAMTree, "availabledataTree", "ID", new String[] { "NAME" }, new_session.realSessionID)) {
        public String processOutput(String inString) {
            return availabledataTree_processOutput(inString);
        }
        public String[] convertVirtualFieldnames(String[] fieldnames) {
            return availabledataTree_convertVirtualFieldnames(fieldnames);
        }
        public PDAppServerTreeNode convertVirtualTreeNode(PDAppServerTreeNode treeNode) {
            return availabledataTree_convertVirtualTreeNode(treeNode);
        }
    };
    button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn", new_session.realSessionID));
  }

  public abstract void show(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
  
  public abstract void onClose(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;
  
  public abstract void onItem(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException;


  /**
   * The trailing underscore is part of the name that this mask reports.
   */
  public String getMaskName() {
		return "availabledatamask_";
  }
  
  /**
	* Replace the value-region with a new value-region.
	*/
  public void valueupdate(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException
  {
	  // Only switches the draw mode; no new content is inserted into the container.
	  displayContainer.setDrawMode("valueupdate");
		
  }
  
  /**
   * Default hook: returns the label text unchanged.
   */
  protected String TCLabel1_processOutput(String inString)
  {
  	return inString;
  }
  protected String availabledataTree_processOutput(String inString)
  {
  	return inString;
  }
  protected String[] availabledataTree_convertVirtualFieldnames(String fieldnames[])
  {
  	return fieldnames;
  }
  /**
   * Default hook returns the node as given; the subclass overrides it to expand nodes that have
   * children.
   */
  protected PDAppServerTreeNode availabledataTree_convertVirtualTreeNode(final PDAppServerTreeNode treeNode)
  {
    return treeNode;
  }
  
}
