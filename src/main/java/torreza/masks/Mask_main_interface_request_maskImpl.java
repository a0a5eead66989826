package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerRAMTree;
import AppServer.basic.PDAppServerTreeNode;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.ModuleApplication;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;
import java.util.Vector;

public class Mask_main_interface_request_maskImpl extends Mask_main_interface_request_maskStub
{
    /**
     * The mask frame lives in this class, not in the stub, and is created after the stub's
     * widgets.
     */
    protected PDAppServerXMLMaskFrame configMaskFrame;

    public Mask_main_interface_request_maskImpl(Session session, String instance) throws PDAppServerException
    {
		super(session, instance);
        configMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "configMaskFrame", session.realSessionID));
    }


    /**
     * Builds the selection tree from every registered module's custom interface selection masks,
     * then loads the empty mask into a new frame.
     */
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        Vector module_apps = application.getRegisteredModuleApplications();
        Vector<PDMaskEquivalent> configMasks = new Vector();
        Hashtable treeHash = new Hashtable();
        // c numbers the nodes across all modules, starting at 1 because of the pre-increment. Ids
        // are therefore unique in the whole tree.
        int c = 0;
        int parent = -1;
        int pos = 0;
        int pos_before = -1;
        int l = 0;
        int i = -1;
        PDMaskEquivalent first_mask = null;
        String disp_mode = "";
        String w = "0";
        String h = "0";
        boolean loadfirstmask = false;


        // Any exception while reading one module ends that module's rows. Nodes already inserted
        // for it stay in the tree, and the loop goes on with the next module.
        for (; i < module_apps.size(); i++) {
            try {
                String masks[][] = new String[0][0];

                // iterate through the interface selection masks
                // and fetch the module information out of the key
                masks = ((ModuleApplication) module_apps.elementAt(i)).getCustomInterfaceSelectionMask(session);
                for (int j = 0; j < masks.length; j++) {

                    // create an array with the module and submodule names
                    String[] path = this.getStringArray(masks[j][0], "/");
                    // The row layout is 0 path split by "/", 1 mask name, 2 mask instance, 3
                    // display mode, 4 width, 5 height. A row with fewer columns throws and is
                    // caught below.
                    String name = masks[j][1];
                    String instance = masks[j][2];
                    String display = masks[j][3];
                    String width = masks[j][4];
                    String height = masks[j][5];
                    pos = 0;
                    pos_before = -1;
                    // 999999 marks the root. It must match the master record id set after the loop
                    // and the check in configTree_convertVirtualTreeNode.
                    parent = 999999;

                    // now create all nodes
                    for (l = 0; l < path.length; l++) {
                        // subPath is the path up to segment l, each segment followed by "/". For
                        // path {"a","b","c"} and l = 1 it is "a/b/".
                        String subPath = "";
                        int z;
                        for (z = 0; z <= l; z++) {
                            subPath += path[z] + "/";
                        }

                        // if this new subpath does not yet exist, then create a tree node
                        if (!treeHash.containsKey(subPath)) {
                            // A node is created only for a prefix not seen before, whichever
                            // module it came from. The first row to reach a path decides whether
                            // its node is a folder or a leaf, and a later row with the same full
                            // path adds nothing.
                            treeHash.put(subPath, "" + ++c);

                            // fetch the parent node
                            if (pos_before != -1) {
                                String before_subPath = "";
                                for (z = 0; z < l; z++) {
                                    before_subPath += path[z] + "/";
                                }

                                // get the id of the parent node
                                parent = this.getInt((String) treeHash.get(before_subPath));
                            } else {
                                // First segments hang directly under the root.
                                parent = 999999;
                            }

                            // insert the nodes into RAMTrees
                            if (l < (path.length - 1)) {
                                ((PDAppServerRAMTree) WOW_CustomInterfaceSelectionRAMTree).insertTreeNode(new PDAppServerTreeNode(c, parent, 0, 0, true, new String[]{application.getLabel(path[l]), null, null, null, null, null}, new String[]{"NAME", "MASK_NAME", "MASK_INSTANCE", "DISPLAY", "WIDTH", "HEIGHT"}));
                            } else {

                                ((PDAppServerRAMTree) WOW_CustomInterfaceSelectionRAMTree).insertTreeNode(new PDAppServerTreeNode(c, parent, 0, 0, false, new String[]{application.getLabel(path[l]), name, instance, display, width, height}, new String[]{"NAME", "MASK_NAME", "MASK_INSTANCE", "DISPLAY", "WIDTH", "HEIGHT"}));

                            }
                        }
                        // pos and pos_before serve only to tell the first segment from the rest.
                        pos++;
                        pos_before = pos;
                    }
                }
            } catch (Exception e) {
                // ok, in this case the submodule does not define custom
                // interface selection masks
            }
        }

        // The root is the same id used as the parent of the top-level nodes.
        WOW_CustomInterfaceSelectionRAMTree.setMasterRecordID(999999);


        // load a frame into this mask
        PDFrameEquivalent frame = application.createFrame(0, 0, 300, 300, "interface_request_frame");
        // The frame is named "interface_request_frame", and onItem fetches it back by that name.
        frame.setContainerMode("fit");

        tree_configTree.requestFocus();

        // load the empty mask into the frame
        try {
            PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_interface_request_emptymaskImpl", "main_interface_request_emptymask");
            frame.insertMask(empty_mask, "interface_request_mask_container", session, params, xmlContainer);
            empty_mask.show(session, params, xmlContainer);
        } catch (Exception ex) {
            // A failure here is only reported to the user; the frame, tree and layout are still
            // sent.
            sendMessage(xmlContainer, "unable to load configuration mask due to error: " + ex.getMessage());
        }

        xmlContainer.insertFrame(frame.getFrameLayout());


        // update the tree and the mask
        xmlContainer.insertValue(WOW_CustomInterfaceSelectionRAMTree.show(params));
        // The mask layout is inserted after the frame and the tree values.
        xmlContainer.insertMask(getMaskLayout());

    }

    /**
     * Is called when the user presses on the close button
     */
    public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        this.closeMaskWindow(session, params, xmlContainer);
    }

    /**
     * Is called when the user selects an item in the tree
     */
    public void onItem(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        // The tree's value is the selected node id. The requested fields come back in the order
        // asked for, so node_data[0..4] follows that array.
        try {
            // fetch the selected tree node
            PDAppServerTreeNode node = WOW_CustomInterfaceSelectionRAMTree.getSavedAccessedNode(getInt(tree_configTree.getValue()), new String[]{"MASK_NAME", "MASK_INSTANCE", "DISPLAY", "WIDTH", "HEIGHT"});
            String mask_name = node.node_data[0];
            String mask_instance = node.node_data[1];
            String display_mode = node.node_data[2];
            String width = node.node_data[3];
            String height = node.node_data[4];

            // The mask is looked up before the display mode is checked, so this runs for folder
            // nodes too. Their fields are null, and a null display mode matches neither branch.
            PDMaskEquivalent mask = application.getMask(session, mask_name, mask_instance);
            if (SHOW_INTERNAL.equals(display_mode)) {

                // Internal display puts the selected mask into the shared frame, sends frame and
                // mask frame as a value update, and then lets the mask append its own output.
                PDFrameEquivalent frame = application.getFrame("interface_request_frame");
                frame.insertMask(mask, "interface_request_mask_container", session, params, xmlContainer);

                // update the frame and the mask frame
                xmlContainer.insertFrame(frame.update());
                xmlContainer.insertValue(configMaskFrame.replace());
                xmlContainer.setDrawMode("valueupdate");

                // show the selected mask
                mask.show(session, params, xmlContainer);

            } else if (SHOW_EXTERNAL.equals(display_mode)) {

                // External display resets the frame to the empty mask and opens the selected mask
                // in its own window. The window size is taken from the node's width and height.
                PDFrameEquivalent frame = application.getFrame("interface_request_frame");

                // put the empty mask into the frame
                PDMaskEquivalent empty_mask = application.getMask(session, "torreza.masks.Mask_main_interface_request_emptymaskImpl", "main_interface_request_emptymask");
                frame.insertMask(empty_mask, "interface_request_mask_container", session, params, xmlContainer);

                // update the frame and the mask frame
                xmlContainer.insertFrame(frame.update());
                xmlContainer.insertValue(configMaskFrame.replace());
                xmlContainer.setDrawMode("valueupdate");

                // show the empty mask
                empty_mask.show(session, params, xmlContainer);

                // open the selected mask in a new mask window
                mask.showMaskWindow(-1, -1, getInt(width), getInt(height), true, false, session, params, xmlContainer);

            }
        } catch (Exception ex) {
            // Every failure in selection is reported as a message and never rethrown.
            sendMessage(xmlContainer, "unable to load configuration mask due to error: " + ex.getMessage());
        }

    }

    /**
     * This function expands all top level tree nodes that have children
     */
    protected PDAppServerTreeNode configTree_convertVirtualTreeNode(PDAppServerTreeNode treeNode)
    {
        // Expands only top-level folders, those whose parent is the 999999 root.
        if (treeNode.parent_id == 999999 && treeNode.node_hasChildren) {
            treeNode.node_isExpanded = true;
        }
        return treeNode;
    }
}
