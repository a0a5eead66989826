/*
 * Builds a tree from the masks that each registered module application offers. Each mask's
 * "/"-separated path becomes a chain of nodes, and only the last element of the path carries the
 * mask name, instance, display mode and size. show fills the RAM tree, creates a "config_frame"
 * frame holding an empty configuration mask, and emits the frame, the tree and this mask. onItem
 * then reads the selected node back and opens its mask, either inside that frame or in its own
 * window. It depends on show having created the frame first.
 */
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

public class Mask_availabledatamask_Impl extends Mask_availabledatamask_Stub
{

  //Member-Variablen
  protected PDAppServerXMLMaskFrame availabledataMaskFrame;
  

  //Konstruktor
  public Mask_availabledatamask_Impl(Session new_session, String new_session_id) throws PDAppServerException
  {
    super(new_session, new_session_id);
    // onItem calls replace() on this mask frame to refresh the value region after the
    // configuration frame changes.
    availabledataMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(this, "availabledataMaskFrame", new_session.realSessionID));
  }

  public void show(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException
  {
	  
	  //Loop through modules
	  Vector module_apps = application.getRegisteredModuleApplications();
	  Vector map = new Vector();
	  // Maps each path prefix, written with a trailing slash such as "a/b/", to its node id as a
	  // string. A prefix shared by several masks therefore yields a single node.
	  Hashtable treeHash = new Hashtable();
	  // The node id counter spans every module, so ids are unique across the whole tree; the first
	  // node inserted gets id 1.
	  int c = 0;
	  for (int i=0;i<module_apps.size();i++)
	  {
		  // An exception anywhere in a module's rows, for example a row with fewer than six
		  // entries, is swallowed. The rest of that module's rows are skipped, but nodes already
		  // inserted stay in the tree.
		  try {
			  String[][] masks = new String[0][0];
			  masks = ((ModuleApplication)module_apps.elementAt(i)).getAvailabledataMask(currentSession);
			  for (int j=0;j<masks.length;j++)
			  {
				  // Row layout: [0] path, [1] mask name, [2] instance, [3] display mode, [4]
				  // width, [5] height.
				  String[] path = getStringArray(masks[j][0],"/");
				  String name = masks[j][1];
				  String instance = masks[j][2];
				  String display = masks[j][3];
				  String width = masks[j][4];
				  String height = masks[j][5];
				  int pos = 0;
				  int pos_before = -1;
				  // 999999 is the parent id for top-level nodes and matches the master record id
				  // set after the loop.
				  int parent = 999999; //root tree level
				  // Example: path "A/B" creates "A/" as id 1 under the root, then "A/B/" as id 2
				  // with parent 1. A later "A/C" reuses "A/" and adds "A/C/" as id 3 with parent
				  // 1.
				  for (int l=0;l<path.length;l++)
				  {
					  String subPath = "";
					  for (int z=0;z<=l;z++)
					  {
						  subPath += path[z] + "/";
					  }
					  // An existing prefix is never inserted again. If two masks share the same
					  // full path, only the first one's data is kept. A prefix first created as an
					  // intermediate node stays a node without mask data.
					  if (!(treeHash.containsKey(subPath)))
					  {
						  treeHash.put(subPath, (++c)+"");
						  // pos_before is -1 only at the first level, so only the first path
						  // element attaches to the root; deeper levels look up the id of the
						  // prefix one level shorter.
						  if (pos_before!=-1) 
						  {
							  String before_subPath = "";
							  for (int z=0;z<(l);z++)
							  {
								  before_subPath += path[z] + "/";
							  }
							  parent = getInt((String)treeHash.get(before_subPath));
						  }
						  else parent = 999999; //root tree level
						  // Every level but the last becomes a node marked as having children,
						  // with null mask fields. The last level becomes a leaf holding the row's
						  // mask data. Both use the label looked up for the path element.
						  if (l<(path.length-1))
						  {
							  ((PDAppServerRAMTree)this.WOW_AvailabledataRAMTree).insertTreeNode(new PDAppServerTreeNode(c, parent, 0, 0, true,
									  new String[] {  application.getLabel(path[l]),
													  null,
													  null,
													  null,
													  null,
													  null },
									  new String[] { "NAME",
													  "MASK_NAME",
													  "MASK_INSTANCE",
													  "DISPLAY",
													  "WIDTH",
													  "HEIGHT" } ));
							  
						  }
						  else
						  {
							  ((PDAppServerRAMTree)this.WOW_AvailabledataRAMTree).insertTreeNode(new PDAppServerTreeNode(c, parent, 0, 0, false,
									  new String[] {  application.getLabel(path[l]),
													  name,
													  instance,
													  display,
													  width,
													  height },
									  new String[] { "NAME",
													  "MASK_NAME",
													  "MASK_INSTANCE",
													  "DISPLAY",
													  "WIDTH",
													  "HEIGHT" } ));							  
							  
						  }
					  }					  
					  // After the first level pos_before is at least 1, which makes every deeper
					  // level take its parent from treeHash.
					  pos++;
					  pos_before = pos;					  
				  }
			  }
		  }
		  catch (Exception e){}
	  }

	  WOW_AvailabledataRAMTree.setMasterRecordID(999999);
	  
	  // onItem later fetches this frame by the name "config_frame", so it must exist before an
	  // item is chosen.
	  PDFrameEquivalent frame =application.createFrame(0,0,300,300,"config_frame");
	  PDMaskEquivalent empty_mask =  application.getMask(currentSession,"torreza.masks.Mask_main_configuration_emptymaskImpl", "main_configuration_emptymask");
	  frame.insertMask(empty_mask,"configurationmask_container",currentSession, UI_Parameters,displayContainer); 
	  empty_mask.show(currentSession, UI_Parameters, displayContainer);
	  
	  //display tree
	  displayContainer.insertFrame(frame.getFrameLayout());	  	  
	  // The tree values are inserted after the frame layout and before this mask's own layout.
	  displayContainer.insertValue(this.WOW_AvailabledataRAMTree.show(UI_Parameters));
	  
	  //display the mask
	  displayContainer.insertMask(this.getMaskLayout());
  }
  
  /**
   * Reads the node whose id is the tree's current value. node_data follows the order of the
   * requested field names, so [0] is the mask name through [4] the height.
   */
  public void onItem(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException
  {
	  try {
		  PDAppServerTreeNode node = this.WOW_AvailabledataRAMTree.getSavedAccessedNode(getInt(this.tree_availabledataTree.getValue()),new String[] {  "MASK_NAME", "MASK_INSTANCE", "DISPLAY","WIDTH","HEIGHT" });
		  String mask_name = node.node_data[0];
		  String mask_instance = node.node_data[1];
		  String display_mode = node.node_data[2];
		  String width = node.node_data[3];
		  String height = node.node_data[4];
		  PDMaskEquivalent mask = application.getMask(currentSession,mask_name,mask_instance);
		  // Internal display puts the chosen mask into the configuration frame. External display
		  // puts the empty mask there and opens the chosen mask in a window of the stored width
		  // and height. Any other display mode produces no output.
		  if (SHOW_INTERNAL.equals(display_mode)) 
		  {
			  PDFrameEquivalent frame = application.getFrame("config_frame");
			  frame.insertMask(mask,"configurationmask_container",currentSession, UI_Parameters,displayContainer);
			  displayContainer.insertFrame(frame.update());
			  // The frame update goes in first, then the refreshed value region, then the draw
			  // mode, and only then the mask's own output.
			  displayContainer.insertValue(this.availabledataMaskFrame.replace());	
			  displayContainer.setDrawMode("valueupdate");
			  mask.show(currentSession, UI_Parameters, displayContainer);
		  }
		  else if (SHOW_EXTERNAL.equals(display_mode)) 
		  {
			  PDFrameEquivalent frame = application.getFrame("config_frame");
			  PDMaskEquivalent empty_mask =  application.getMask(currentSession,"torreza.masks.Mask_main_configuration_emptymaskImpl", "main_configuration_emptymask");
			  frame.insertMask(empty_mask,"configurationmask_container",currentSession, UI_Parameters,displayContainer);
			  displayContainer.insertFrame(frame.update());
			  displayContainer.insertValue(this.availabledataMaskFrame.replace());	
			  displayContainer.setDrawMode("valueupdate");
			  empty_mask.show(currentSession, UI_Parameters, displayContainer);
			  mask.showMaskWindow(-1, -1, getInt(width), getInt(height), true, false, currentSession, UI_Parameters, displayContainer);
		  }
	} catch (Exception e) {
		sendMessage(displayContainer,"unable to load configuration mask due to error: "+e.getMessage());
	}
  }

  public void onClose(Session currentSession, Hashtable UI_Parameters, XMLDisplayPluginContainer displayContainer) throws PDAppServerException
  {
	  closeMaskWindow( currentSession, UI_Parameters, displayContainer);		
  }     

  /**
   * Every node that has children is marked expanded, so the whole tree appears fully opened.
   */
  protected PDAppServerTreeNode availabledataTree_convertVirtualTreeNode(final PDAppServerTreeNode treeNode)
  {
    if (treeNode.node_hasChildren)
    	treeNode.node_isExpanded = true;	
    return treeNode;
  }  
}
