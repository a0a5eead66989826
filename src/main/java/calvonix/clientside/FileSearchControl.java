/*
 * Embeds a file search panel in a mask and links it to server actions. addChild reads the
 * PROPERTIES and EVENTS children into fields first, then configures the panel from those fields,
 * applies the VALUE node and draws the panel in the parent. A "changeValue" property change on the
 * panel's text field copies the found file and fires callbackfunction on the parent mask.
 * updateValue applies later VALUE nodes to the same panel, and remove stops its search thread and
 * detaches it, so calls are only valid between addChild and remove.
 */
package calvonix.clientside;

import filesearchcontrol.FileSearchPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

/** Display object that shows a FileSearchPanel within a mask.<br>
 * The panel is configured by the PROPERTIES, EVENTS and VALUE nodes of the mask XML.<br>
 *
 * XML properties: SEARCHFILE &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; the file the search list is taken from,<br>
 * CALLBACKFUNCTION  &nbsp;&nbsp;&nbsp;&nbsp; the action called when the found file changes<br>
 */

public class FileSearchControl extends DisplayObject {

	/**
	 * Created lazily in addChild and kept when addChild runs again; remove sets it back to null.
	 */
	private FileSearchPanel searchPanel = null;
	/**
	 * Set by a CALLBACKFUNCTION node in PROPERTIES or in VALUE, and the later one wins; while
	 * null, callServerAction only prints a message.
	 */
	public String callbackfunction = null;
	/**
	 * Accepted as "yes" or "true", ignoring case, and only checked at the end of addChild.
	 */
	private String startsearching = null;               // start searching as soon as the panel is drawn 
	private String transparent = null;
	private String strbuttonSearchText = null;          // text for the search button
	private String strbuttonCancelText = null;          // text for the cancel button
	private String strlabelpathText = null;             // text for the label showing the path
	private String strlabelcomboText = null;            // text for the label showing the combo box
	private int hits = 1;                               // max hits.  
	private String searchFile = null;                   // the file where search fileList is
	private String defaultFileName = null;              // which file to pre-select
	/**
	 * Stays null unless a BACKGROUND property is given.
	 */
	private Color color = null;
	private Color font_color = null;
	private Font font = null;
	private KeyAdapter keyAdapter = null;
	private PropertyChangeListener propertyChangeListener;
	private String onChange = null;
	private String onEnterKey = null;
	private String onHide = null;
	private String onPost = null;
	private String onShow = null;
	private String readonly = null;
	/**
	 * The size and position below are used both as the panel's preferred size and as its
	 * constraints in the parent.
	 */
	private int height = 100;
	private int taborder = -1;
	private int width = 100;
	private int x = 0;
	private int y = 0;
	/**
	 * Holds the last found file, refreshed by the change listener and by getValue.
	 */
	private String sendMessageString = "";

	/**
	 * Constructor. Does not do anything 
	 */
    public FileSearchControl() {
        super(null,null);
    }

	/**
	 * Builds the search panel from the construction node and applies the values.
	 * @see valsaza.displayplugin.DisplayObject <br>
	 * @param xmlElement the node holding the construction parameters
	 * @param values     the node that includes the value information 
	 */
	public void addChild(Node xmlElement,Node values){
		// A node that is not an element is ignored, so no panel is built or drawn.
		if ( xmlElement.getNodeType() != Node.ELEMENT_NODE )
			return;
		NodeList nodes = xmlElement.getChildNodes();
		for (int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if(childNode.getNodeType() == Node.ELEMENT_NODE){
				String tmp = ((Element)childNode).getNodeName();
				// Children are handled in document order, so a later PROPERTIES node overwrites
				// values set by an earlier one.
				if("PROPERTIES".equals(((Element)childNode).getNodeName())){
					processProperties(childNode);
				}else if("EVENTS".equals(((Element)childNode).getNodeName())){
					processEvents(childNode);
				}
			}
		}
		if(searchPanel==null){
			searchPanel = new FileSearchPanel();
		}

		searchPanel.setSearchFileName(searchFile);
		searchPanel.setButtonTextSearch(strbuttonSearchText);
		searchPanel.setButtonTextCancel(strbuttonCancelText);
		searchPanel.setLabelComboText(strlabelcomboText);
		searchPanel.setLabelPathText(strlabelpathText);
		searchPanel.setButtonFont(font);
		searchPanel.setLabelFont(font);
		searchPanel.setFontColor(font_color);
		// The white set here is replaced by color further down.
		searchPanel.setBackground(Color.white);					
		// Compared with case, so "Yes" leaves the panel opaque.
		if("yes".equals(transparent)){
			searchPanel.setOpaque(false);
		}

		searchPanel.setFileName(defaultFileName);
		searchPanel.setSearchFileName(searchFile);

	    searchPanel.setBackground(color);
		searchPanel.setBackGroundColor(color);          //fuer buttonPanel
	    searchPanel.setPreferredSize(new Dimension(width, height));

		// Runs after the preferred size is set, because it follows the width and height given just
		// above.
		searchPanel.setsizes();

		// Runs after the property setup, so the VALUE node's SEARCHFILE, DEFAULTFILENAME and
		// visibility override what PROPERTIES gave.
		processValues(values);

	    // The old listener is removed first, so a repeated addChild does not leave two listeners
	    // on textField1.
	    if(keyAdapter != null) searchPanel.textField1.removeKeyListener(keyAdapter);
	    keyAdapter = new KeyAdapter(){
            public void keyTyped(KeyEvent e){
            }
            public void keyReleased(KeyEvent e){
            }
	    };
	    searchPanel.textField1.addKeyListener(keyAdapter);

	    // Same removal as for the key listener, so one change does not fire the callback twice.
	    if(propertyChangeListener != null) searchPanel.textField1.removePropertyChangeListener("changeValue", propertyChangeListener);
	    propertyChangeListener = new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){
				// callbackfunction is read when the event fires, so a callback set later by
				// updateValue is the one called.
				sendMessageString = searchPanel.getFoundFile();
				callServerAction(callbackfunction);
            }
	    };
	    searchPanel.textField1.addPropertyChangeListener("changeValue", propertyChangeListener);

	    // The panel is passed as both the drawn component and the tab component, at the tab
	    // position from taborder.
	    parent.drawChild(searchPanel,
                                     new ResizableXYConstraints(x, y, width, height),
                                     searchPanel, taborder);

		//nun, nachdem der panel da ist, anfangen zu suchen
		if(searchPanel !=null && startsearching != null && ("yes".equalsIgnoreCase(startsearching) || "true".equalsIgnoreCase(startsearching)) ) {
		    System.out.println("start searching");
		   searchPanel.startSearching();
		}
	}
	public void processValues(Node values){
		// Walks up the parent chain to the nearest MaskObject or MaskControlObject. If there is no
		// such ancestor, tempparent becomes null and the next step throws a NullPointerException.
		DisplayObject tempparent = parent;
		while(!(tempparent instanceof MaskObject) && ! (tempparent instanceof MaskControlObject)){
			tempparent = tempparent.parent;
		}
		// The enclosing mask's instanceName and this control's instanceName are the keys passed to
		// getNode.
		Node valueNode = getNode(values,"VALUE","mask_instance",tempparent.instanceName,"control",instanceName);
		// Without a matching VALUE node nothing changes.
		if(valueNode!=null){
			if ( valueNode.getNodeType() != Node.ELEMENT_NODE )
				return;
			NodeList nodes = valueNode.getChildNodes();
			for (int i=0;i<nodes.getLength();i++) {
				Node childNode = nodes.item(i);
				if(childNode.getNodeType() == Node.ELEMENT_NODE){
					// Analyze node and do action
					String tmp = ((Element)childNode).getNodeName();
					// "disabled" only blocks editing and leaves visibility alone. "enabled" shows
					// the panel and makes it editable unless readonly is "yes". Any other status
					// is ignored.
					if("VISIBLE_STATUS".equals(((Element)childNode).getNodeName())){
						String status = ((Element)childNode).getAttribute("status");
						if("disabled".equals(status)){
							searchPanel.setEditable(false);
						}else if("enabled".equals(status)){
							searchPanel.setVisible(true);
							if("yes".equals(readonly)){
								searchPanel.setEditable(false);
							}else{
								searchPanel.setEditable(true);
							}
						}else if("hidden".equals(status)){
							searchPanel.setVisible(false);
						}
					}else if("SEARCHFILE".equals(((Element)childNode).getNodeName())){
						// Both the field and the panel are updated, so a later addChild that
						// reuses the panel keeps this search file.
						searchFile = ((Element)childNode).getAttribute("string");
				        searchPanel.setSearchFileName(searchFile);
					}else if("DEFAULTFILENAME".equals(((Element)childNode).getNodeName())){
						defaultFileName = ((Element)childNode).getAttribute("string");
	    			    searchPanel.setFileName(defaultFileName);
					}else if("CALLBACKFUNCTION".equals(((Element)childNode).getNodeName())){
						callbackfunction = ((Element)childNode).getAttribute("string");
					}else if("STARTSEARCHING".equals(((Element)childNode).getNodeName())){
						startsearching = ((Element)childNode).getAttribute("string");
					}
					// A separate if rather than else-if, so an OBJECT child is checked after the
					// other tags.
					if("OBJECT".equals(((Element)childNode).getNodeName())){
						String name = ((Element)childNode).getAttribute("name");
						// Get parameters
						String function_name = "";
						Hashtable function_params = null;
						NodeList objectNodes = childNode.getChildNodes();
						for(int j=0;j<objectNodes.getLength();j++){
							Node objectNode = objectNodes.item(j);
							if(objectNode.getNodeType() == Node.ELEMENT_NODE){
								tmp = ((Element)objectNode).getNodeName();
								if("FUNCTION".equals(((Element)objectNode).getNodeName())){
									function_name = ((Element)objectNode).getAttribute("name");
									// Each FUNCTION child starts a new Hashtable, so parameters of
									// an earlier FUNCTION in the same OBJECT are not kept in
									// function_params.
									function_params = new Hashtable();
									// Get parameters for function
									NodeList functionNodes = objectNode.getChildNodes();
									for(int k=0;k<functionNodes.getLength();k++){
										Node functionNode = functionNodes.item(k);
										if(functionNode.getNodeType() == Node.ELEMENT_NODE){
											String tmp_k = ((Element)functionNode).getNodeName();
											if("PARAM".equals(((Element)functionNode).getNodeName())){
												String param_name = ((Element)functionNode).getAttribute("name");
												String param_value = ((Element)functionNode).getAttribute("value");
												function_params.put(param_name,param_value);
											}
										}
									}
								}

							}
						}
					}
				}
			}
		}
	}
	/**
	 * This method is called when loading the mask
	 * It analyzes the xml construction strings and collects all neccessary information to construct this object
	 * @param xmlElement  the xml construction string
	 */
	public void processProperties(Node xmlElement){
		// Only stores values in fields; addChild hands them to the panel afterwards.
		if ( xmlElement.getNodeType() != Node.ELEMENT_NODE ){
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if(childNode.getNodeType() == Node.ELEMENT_NODE){
				// Analyze node and do action
				String tmp = ((Element)childNode).getNodeName();

				if("BUTTONSEARCHTEXT".equals(((Element)childNode).getNodeName())){
					strbuttonSearchText = ((Element)childNode).getAttribute("string");
				}else if("BUTTONCANCELTEXT".equals(((Element)childNode).getNodeName())){
					strbuttonCancelText = ((Element)childNode).getAttribute("string");
				}else if("MAXHITS".equals(((Element)childNode).getNodeName())){
					hits = getInt(((Element)childNode).getAttribute("integer"));
				}else if("SEARCHFILE".equals(((Element)childNode).getNodeName())){
					searchFile = ((Element)childNode).getAttribute("string");
				}else if("CALLBACKFUNCTION".equals(((Element)childNode).getNodeName())){
					callbackfunction = ((Element)childNode).getAttribute("string");
				}else if("DEFAULTFILENAME".equals(((Element)childNode).getNodeName())){
					defaultFileName = ((Element)childNode).getAttribute("string");
				}else if("LABELPATH".equals(((Element)childNode).getNodeName())){
					strlabelpathText = ((Element)childNode).getAttribute("string");
				}else if("LABELCOMBO".equals(((Element)childNode).getNodeName())){
					strlabelcomboText  = ((Element)childNode).getAttribute("string");
				}else if("POSITION".equals(((Element)childNode).getNodeName())){
					// left and top give x and y, both parsed with getInt.
					x = getInt(((Element)childNode).getAttribute("left"));
					y = getInt(((Element)childNode).getAttribute("top"));
				}else if("SIZE".equals(((Element)childNode).getNodeName())){
					width = getInt(((Element)childNode).getAttribute("width"));
					height = getInt(((Element)childNode).getAttribute("height"));
				}else if("FONT".equals(((Element)childNode).getNodeName())){
					String font_type = ((Element)childNode).getAttribute("type");
					String style = ((Element)childNode).getAttribute("style");
					int font_size = getInt(((Element)childNode).getAttribute("size"));
					// 0, 1 and 2 match Font.PLAIN, Font.BOLD and Font.ITALIC; an unknown style
					// keeps plain.
					int font_style = 0;
					if("bold".equals(style)){
						font_style = 1;
					}else if("italic".equals(style)){
						font_style = 2;
					}else if("normal".equals(style)){
						font_style = 0;
					}
					font = new Font(font_type,font_style,font_size);
					StyleSheet stylesheet = new StyleSheet();
					// "#" is prefixed to the attribute, so the color is written as hex digits
					// without it; for example color="FF0000" becomes "#FF0000", which
					// stringToColor turns into red.
					font_color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
				}else if("BACKGROUND".equals(((Element)childNode).getNodeName())){
					StyleSheet stylesheet = new StyleSheet();
					color = stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color"));
				}else if("TRANSPARENT".equals(((Element)childNode).getNodeName())){
					transparent = ((Element)childNode).getAttribute("status");
				}
			}
		}		
	}	

	/**
	 * This method is called when loading the mask
	 * @param xmlElement  the xml event construction string
	 */
	public void processEvents(Node xmlElement){
		if ( xmlElement.getNodeType() != Node.ELEMENT_NODE ){
			return;
		}
		NodeList nodes = xmlElement.getChildNodes();
		for (int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if(childNode.getNodeType() == Node.ELEMENT_NODE){
				// Analyze node and do action
				String tmp = ((Element)childNode).getNodeName();

				// Each event keeps the action attribute of its tag, and a repeated tag overwrites
				// the earlier one.
				if("ONCHANGE".equals(((Element)childNode).getNodeName())){
					onChange = ((Element)childNode).getAttribute("action");
				}else if("ONPOST".equals(((Element)childNode).getNodeName())){
					onPost = ((Element)childNode).getAttribute("action");
				}else if("ONHIDE".equals(((Element)childNode).getNodeName())){
					onHide = ((Element)childNode).getAttribute("action");
				}else if("ONSHOW".equals(((Element)childNode).getNodeName())){
					onShow = ((Element)childNode).getAttribute("action");
				}else if("ONENTERKEY".equals(((Element)childNode).getNodeName())){
					onEnterKey = ((Element)childNode).getAttribute("action");
				}
			}
		}		
	}	
	/**
	 * Needs a panel that already exists, because processValues calls searchPanel directly.
	 */
	public void updateValue(Node values){
		processValues(values);
	}
	public String getValue(){
		// Asks the panel on each call rather than trusting the cached string; after remove this
		// throws a NullPointerException.
		sendMessageString = searchPanel.getFoundFile();
		System.out.println("getvalue= " + sendMessageString );
	    return(sendMessageString);
	}
	public void remove(){
        try{
        	// The search thread is stopped before the listeners are detached and the panel is
        	// taken from the parent. A second remove fails on the null panel, and the catch prints
        	// the stack trace.
        	searchPanel.killSearchThread();
			searchPanel.textField1.removePropertyChangeListener("changeValue", propertyChangeListener);
			searchPanel.textField1.removeKeyListener(keyAdapter);
			parent.removeChild(searchPanel);
			removeChildren();
			
			// Let garbage collector remove everything
			searchPanel = null;
        }catch(Exception ex){
            ex.printStackTrace();
        }
	}
    /** Calls the given action silently on the parent mask.<br>
	 * If the action is null or cannot be called, a message is printed.<br>
	 * 
	 * @param actionName the name of the action to call<br>
	 */
	public void callServerAction(String actionName){
		MaskObject maskobj;
		try{
			// Throwing here sends a null name to the same catch as a failed cast, so both cases
			// print the same message.
			if(actionName == null) throw new Exception();
			// Unlike processValues, this does not walk up the chain: if the direct parent is not a
			// MaskObject, the cast fails and only the message is printed.
			maskobj = (MaskObject)(parent);
			maskobj.throwSilentAction(actionName);
		} catch(Exception ex){
			System.out.println("Unable to call action ('" + actionName+"')");
		}    //end catch
	}
	/**
	 * These three overrides are empty; the panel is drawn and removed through parent, not through
	 * this object.
	 */
	public void drawChild(Component comp,Object constr, Component tabComponent,int tabNr){}
	public void removeChild(Component comp) {}
	public void resize(double xFactor,double yFactor) {}
}
