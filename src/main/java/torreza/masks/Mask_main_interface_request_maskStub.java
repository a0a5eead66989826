/*
 * Declares the interface selection mask: a tree widget bound to a tree data source, a label and a
 * close button, plus abstract show, onClose and onItem for a subclass to implement. The
 * constructor fetches the data source first because the tree's info object needs it. The tree's
 * anonymous subclass routes processOutput, convertVirtualFieldnames and convertVirtualTreeNode to
 * protected hooks that return their input unchanged. Mask_main_interface_request_maskImpl fills
 * the data source with nodes in show and overrides the node hook.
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

public abstract class Mask_main_interface_request_maskStub extends PDMaskEquivalent
{
    /**
     * Data source behind tree_configTree; Mask_main_interface_request_maskImpl casts it to
     * PDAppServerRAMTree to insert nodes, and in onItem reads back the saved node for the selected
     * value.
     */
    protected PDAppServerTree WOW_CustomInterfaceSelectionRAMTree;
    protected PDAppServerXMLLabel label_TCLabel1;
    protected PDAppServerXMLTree tree_configTree;
    protected PDAppServerXMLButton button_closeBtn;


    public Mask_main_interface_request_maskStub(Session session, String instance) throws PDAppServerException
    {
        super(instance, (FileManager) session.getParam("fileManager"));

        // Must run before tree_configTree is built, because the tree info takes this data source;
        // with the order reversed the tree would receive null.
        WOW_CustomInterfaceSelectionRAMTree = getTreeDatasource(session, "WOW_CustomInterfaceSelectionRAMTree");
        label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID)) {
            public String processOutput(String inString)
            {
                return TCLabel1_processOutput(inString);
            }
        };
        // The tree info receives "ID" and a field list holding only "NAME"; NAME is the field
        // under which the subclass stores each node's label.
        tree_configTree = new PDAppServerXMLTree(new PDAppServerXMLTreeInfo(this, WOW_CustomInterfaceSelectionRAMTree, "configTree", "ID", new String[]{"NAME"}, session.realSessionID)) {
            public String processOutput(String inString)
            {
                return configTree_processOutput(inString);
            }


            // Field names pass through configTree_convertVirtualFieldnames, which returns them
            // unchanged unless a subclass overrides it.
            public String[] convertVirtualFieldnames(String[] fieldnames)
            {
                return configTree_convertVirtualFieldnames(fieldnames);
            }


            // Each node passes through configTree_convertVirtualTreeNode; the subclass marks nodes
            // with parent_id 999999 that have children as expanded, for example a first path
            // segment that holds submodules.
            public PDAppServerTreeNode convertVirtualTreeNode(PDAppServerTreeNode treeNode)
            {
                return configTree_convertVirtualTreeNode(treeNode);
            }
        };
        button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "closeBtn", session.realSessionID));
    }


    /**
     * is invoked by the server, when the mask is opened
     */
    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is invoked, when the user clicks on the close button
     */
    public abstract void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * Is invoked, when the user clicks on an item
     */
    public abstract void onItem(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;

    
    /**
     * sets the draw mode to valueupdate
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // Only sets the draw mode; onItem in the subclass sets the same mode directly before it
        // shows a mask, instead of calling this method.
        xmlContainer.setDrawMode("valueupdate");
    }


    protected String TCLabel1_processOutput(String inString)
    {
        return inString;
    }


    protected String configTree_processOutput(String inString)
    {
        return inString;
    }


    /**
     * This function may be used to convert the fieldnames of the tree
     */
    protected String[] configTree_convertVirtualFieldnames(String[] fieldnames)
    {
        // Returns the array as given; a subclass can rename or add fields here without touching
        // the tree widget.
        return fieldnames;
    }


    /**
     * This function may be used to convert the tree nodes of the tree
     */
    protected PDAppServerTreeNode configTree_convertVirtualTreeNode(PDAppServerTreeNode treeNode)
    {
        // Identity default, which the subclass overrides to expand top-level nodes.
        return treeNode;
    }


    public String getMaskName()
    {
        // Constant name of this mask, distinct from the placeholder mask's
        // "main_interface_request_emptymask".
        return "main_interface_request_mask";
    }
}
