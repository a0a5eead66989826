/*
 * A display object that draws nothing and, when told to by an XML VALUE block, either loads a
 * user-chosen file into memory or writes in-memory bytes to a user-chosen path through an AWT file
 * dialog. addChild first records the action names from EVENTS and then runs processValues on the
 * form; updateValue runs processValues again. processValues finds the VALUE block for this control
 * in its enclosing mask, gathers the FUNCTION's PARAMs, FILE_NAME and Base64 DATA, and then calls
 * loadFile or saveFile. These steps set dialogType, status and byteValue, which getValue reads
 * back as "1"/"0" after a save or as Base64 content after a load. A static helper turns decimal
 * character references into Latin-1 characters.
 */
package calvonix.clientside;

import java.awt.Component;
import java.awt.FileDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

import java.util.Base64;

public class FileObject extends DisplayObject {
	/**
	 * Kept as a field so that showFileDialog can read the chosen directory and file name after
	 * show() returns.
	 */
	private FileDialog filedialog;
	
	private int MODE_LOAD=0;
	private int MODE_SAVE=1;
	
	private String fdTitle="";
	
	/**
	 * Set only by the four callback methods, and getValue reads it.
	 */
	private boolean status = false;
	// 0: a file was saved, 1: a file was loaded
	private int dialogType = -1;
	
	/**
	 * Holds either the bytes of the last loaded file or the decoded DATA to be saved. It starts as
	 * an empty array and is replaced only after a full read or a successful decode.
	 */
	private byte[] byteValue = new byte[0];
	private String filePath = "";
	/**
	 * The suggested file name from a FILE_NAME element. It stays in place for later dialogs until
	 * another FILE_NAME replaces it.
	 */
	private String file_name="";
	
	/**
	 * Action names from the EVENTS element. A null value means that callback throws no action.
	 */
	private String onFileLoaded = null;
	private String onFileLoadCancel = null;
	private String onFileSaved = null;
	private String onFileSaveCancel = null;
	
	
	public FileObject() {
		super(null, null);
	}

	/**
	 * Nothing is drawn, so drawing, resizing and removing do nothing.
	 */
	public void drawChild(Component parentcomp, Object e, Component childcomp, int echoinchild) {
	}
	
	public void resize(double scaleX, double scaleY){	
	}
		
	public void remove(){
	}

	/*****************************************************************************
	*
	* @param 	 nothing
	* @return 	 the value-string of this object
	*
	******************************************************************************/
	public String getValue() {
		// after saving only the status is reported, after loading the file content
		if(dialogType==0) 
			if(status==true)
				return "1";
			else
				return "0";
		else if(dialogType==1){
			// The MIME encoder breaks its output into lines of 76 characters separated by CRLF.
			// For example, 100 bytes give 136 characters, sent as a 76-character line and a
			// 60-character line.
			Base64.Encoder encoder = Base64.getMimeEncoder();
			try{
				// status becomes true only through fileLoaded, and only when an ONFILELOADED
				// action is set, so content is returned only in that case.
				if(status==true){
					return encoder.encodeToString(byteValue);
				}else
					return null;
				
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		else return null;
	}

	/****************************************************************************************
	 *
	 * @param 	 nothing
	 * @return 	 nothing
	 * this object never has children, so there is nothing to remove
	 *****************************************************************************************/
	public void removeChild(Component child) {}

	/****************************************************************************************
	 * processes the values of the given xml element
	 *****************************************************************************************
	 */
	public void updateValue(Node xmlElement) {
		processValues(xmlElement);		
	}

	public void addChild(Node xmlElement, Node xmlForm) {
		
		if(xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		
		NodeList children = xmlElement.getChildNodes();
		for(int i=0; i<children.getLength(); i++){
			Node child = children.item(i);
			if(child.getNodeType() != Node.ELEMENT_NODE) continue;
			String tmp = ((org.w3c.dom.Element)child).getNodeName();
			
			// Only EVENTS children are read here. They have to be handled before processValues,
			// because a load or save started by the form fires the callbacks at once.
			if("EVENTS".equals(((org.w3c.dom.Element)child).getNodeName())){
				processEvents(child);
			}
		}
		// The VALUE block is looked up in the form node, not in this control's own element.
		processValues(xmlForm);
	}

	public void processEvents(Node xmlElement){
		
		String tmp = null;
		
		if(xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		
		NodeList children = xmlElement.getChildNodes();
		for(int i=0; i<children.getLength(); i++){
			Node child = children.item(i);
			if(child.getNodeType() != Node.ELEMENT_NODE) continue;
			tmp = ((org.w3c.dom.Element)child).getNodeName();
			
			// PROCESS FILE EVENTS
			if("ONFILELOADED".equals(((org.w3c.dom.Element)child).getNodeName())){
					// A DOM getAttribute gives an empty string, not null, when the attribute is
					// missing, so the action is still thrown with an empty name.
					onFileLoaded = ((org.w3c.dom.Element)child).getAttribute("action");
			}
			else if("ONFILELOADCANCEL".equals(((org.w3c.dom.Element)child).getNodeName())){
					onFileLoadCancel = ((org.w3c.dom.Element)child).getAttribute("action");
			}
			else if("ONFILESAVED".equals(((org.w3c.dom.Element)child).getNodeName())){
					onFileSaved = ((org.w3c.dom.Element)child).getAttribute("action");
			}
			else if("ONFILESAVECANCEL".equals(((org.w3c.dom.Element)child).getNodeName())){
					onFileSaveCancel = ((org.w3c.dom.Element)child).getAttribute("action");
			}		
		}
		
	}

	public void processValues(Node xmlElement) {
		// Walks up to the nearest MaskObject or MaskControlObject, whose instanceName is used in
		// the lookup. The loop assumes such an ancestor exists; a null parent would throw.
		DisplayObject tempparent = parent;
		while(!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject))
			tempparent=tempparent.parent;
		
		// Passes the attribute names mask_instance and control along with the mask's and this
		// control's instance names. If nothing matches, the result is null and nothing happens.
		Node valueNode = getNode(xmlElement, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
		if(valueNode != null){
			if(valueNode.getNodeType() != Node.ELEMENT_NODE) return;
		
			NodeList children = valueNode.getChildNodes();
			for(int i=0; i<children.getLength(); i++){
				Node child = children.item(i);
				if(child.getNodeType() != Node.ELEMENT_NODE) continue;
			
				String tmp = ((org.w3c.dom.Element)child).getNodeName();
			
				if("OBJECT".equals(((org.w3c.dom.Element)child).getNodeName())){
					String object_name = ((org.w3c.dom.Element)child).getAttribute("name");
					// If an OBJECT has no FUNCTION, function_name stays empty and neither branch
					// below runs. With several FUNCTIONs, the last one wins, and each FUNCTION
					// starts a new parameter table.
					String function_name = "";
					Hashtable function_params = null;
					
					NodeList objectChildren = child.getChildNodes();
					
					for(int j=0; j<objectChildren.getLength(); j++){
						Node objectChild = objectChildren.item(j);
						if(objectChild.getNodeType() != Node.ELEMENT_NODE) continue;
			
						tmp = ((org.w3c.dom.Element)objectChild).getNodeName();
						
						if("FUNCTION".equals(((org.w3c.dom.Element)objectChild).getNodeName())){
							function_name = ((org.w3c.dom.Element)objectChild).getAttribute("name");
							function_params = new Hashtable();
							
							NodeList functionChildren = objectChild.getChildNodes();
							
							for(int k=0; k<functionChildren.getLength(); k++){
								Node functionChild = functionChildren.item(k);
								if(functionChild.getNodeType() != Node.ELEMENT_NODE) continue;
					
								tmp = ((org.w3c.dom.Element)functionChild).getNodeName();						
								if("PARAM".equals(((org.w3c.dom.Element)functionChild).getNodeName())){
									String param_name = ((org.w3c.dom.Element)functionChild).getAttribute("name");
									String param_value = ((org.w3c.dom.Element)functionChild).getAttribute("value");
									function_params.put(param_name, param_value);
								}
								else if("FILE_NAME".equals(((org.w3c.dom.Element)functionChild).getNodeName())){
									// Stored in the field, so it also sets the preset name for
									// later dialogs.
									file_name = ((org.w3c.dom.Element)functionChild).getAttribute("file_name");
								}
								else if("DATA".equals(((org.w3c.dom.Element)functionChild).getNodeName())){
									// The text may be split across several child nodes, so all of
									// them are joined first. The MIME decoder skips line breaks
									// and other characters outside the Base64 alphabet, which lets
									// wrapped text decode. If decoding fails, the previous
									// byteValue is kept.
									StringBuffer buffer = new StringBuffer();
									NodeList dataChildren = ((org.w3c.dom.Element)functionChild).getChildNodes();
									for(int dataIndex=0; dataIndex<dataChildren.getLength(); dataIndex++){
										Node dataChild = dataChildren.item(dataIndex);
										buffer.append(dataChild.getNodeValue());
									}
									
									Base64.Decoder decoder = Base64.getMimeDecoder();
									try{
										byteValue = decoder.decode(buffer.toString());
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}
						}
					}
					// Dispatch happens once per OBJECT, after all of its children have been read.
					String f_name = function_name;
					String o_name = object_name;
					Hashtable f_params = function_params;
					DisplayObject t_parent = tempparent;
					
					if("loadFile".equals(f_name)){
						dialogType = 1;
						// A "title" PARAM is required, because showFileDialog calls toString on
						// it.
						Object titlebarname = f_params.get("title");
						filePath = showFileDialog(titlebarname);
						// An empty path means the dialog was cancelled or there is no top frame.
						// The return also skips any later OBJECT elements.
						if("".equals(filePath)){
							fileLoadCancel();
							return ;
						}
						loadFile(filePath);
					}
					else if("saveFile".equals(f_name)){
						// Must be set before showFileDialog, which picks SAVE mode only when
						// dialogType is 0.
						dialogType = 0;
					
						Object titlename = f_params.get("title");
						filePath = showFileDialog(titlename);
						
						if("".equals(filePath)){
							fileSaveCancel();
							return ;
						}
					
						// Writes whatever byteValue holds: the DATA decoded above or, if no DATA
						// came, the content of an earlier load.
						saveFile(filePath);
					}
				}
			}		
		}
	}

	private void loadFile(String chosenFilePath){
		File xmlFile = new File(chosenFilePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in chunks of 10000 bytes. A 25000-byte file gives reads of 10000, 10000 and
			// 5000 bytes and then -1. The try-with-resources block closes the stream again after
			// the explicit close.
			try(FileInputStream fis = new FileInputStream(xmlFile)){
				byte buf[] = new byte[10000];
				int len = 0;
				while(true){
					len = fis.read(buf);
					if(len == -1) 
					{
						fis.close();
						break;
					}
					baos.write(buf, 0, len);
				}
			}catch(Exception e){
				// On any read error, the cancel callback runs and byteValue keeps its old content.
				e.printStackTrace();
				fileLoadCancel();
				return;
			}	
		
		// Assigned only after the whole file has been read.
		byteValue = baos.toByteArray();
		
		//CALLBACK AUFRUFEN
		fileLoaded();
		
	}
	
	private void saveFile(String filePath){
		try{
			// Returns without calling any callback.
			if(byteValue == null){
				System.out.println("Log:... Value ist null!!!!");
				return ;
			}
			// FileOutputStream truncates an existing file before writing.
			try(FileOutputStream fos = new FileOutputStream(filePath)){
				fos.write(byteValue);
			}
			
			//CALLBACK AUFRUFEN
			fileSaved();

		}catch(Exception e){
			// Any open or write failure is reported as a cancelled save.
			e.printStackTrace();
			fileSaveCancel();
		}
	
	}
	
	public String showFileDialog(Object title){
		String fdTitle = title.toString();
		if(topFrame != null) {
			// dialogType 0 gives a SAVE dialog. Any other value, including 1, gives a LOAD dialog.
			if(dialogType==0)
				filedialog = topFrame.getXmlPlugin().getRootPane().createFileDialog(fdTitle, FileDialog.SAVE);
			else
				filedialog = topFrame.getXmlPlugin().getRootPane().createFileDialog(fdTitle, FileDialog.LOAD);
			// An empty file_name leaves the dialog's default name in place.
			if(!"".equals(file_name))
					filedialog.setFile(file_name);
			// An AWT FileDialog is modal, so show() returns only after the user closes the dialog.
			filedialog.show();
		}
		else
			System.out.println("Log:... unable to load topframe!!!");
		
		// getFile is null when the dialog is cancelled. In that case, or without a top frame, an
		// empty path is returned. The path is directory plus file name, for
		// example "C:\data\" + "a.txt".
		if(topFrame != null && filedialog.getFile()!=null)
			filePath = filedialog.getDirectory()+filedialog.getFile();
		else
			filePath = "";

		return filePath;	
	}

	public void fileLoaded(){
		// Without a top frame, no callback changes status or throws an action. Every callback
		// casts parent to MaskObject, so parent must be one.
		if(topFrame == null) return ;
		if(onFileLoaded!=null) {
			// status is set only when an action is configured, so without ONFILELOADED getValue
			// still returns null after a load.
			status = true;
			((MaskObject)parent).throwAction(onFileLoaded);
		}
	}

	public void fileLoadCancel(){
		if(topFrame == null) return ;
		// Unlike the save cancel, status is cleared even when no cancel action is set.
		status = false;
		if(onFileLoadCancel!=null) {
			((MaskObject)parent).throwAction(onFileLoadCancel);
		}
	}

	public void fileSaved(){
		if(topFrame == null) return ;
		// As with a load, a successful save leaves status unchanged unless ONFILESAVED is set.
		if(onFileSaved!=null) {
			status = true;
			((MaskObject)parent).throwAction(onFileSaved);
		}
	}

	public void fileSaveCancel(){
		if(topFrame == null) return ;
		// status is cleared only when an ONFILESAVECANCEL action exists.
		if(onFileSaveCancel!=null) {
			status = false;
			((MaskObject)parent).throwAction(onFileSaveCancel);
		}
	}

	
	/**
	 * Turns line breaks and tabs into spaces, then replaces decimal references &#161; to &#254;
	 * with their Latin-1 characters. For example, "Gr&#246;&#223;e" becomes "Größe". &#180; is not
	 * in the list and stays as text. &#173; becomes a plain '-'.
	 */
	public static String convertToASCIIString(String str) {
		// NULL-STRING
		if (str == null) return null;

		// CONTROL-CHARS STRIP
		str = str.replace('\n', ' ');
		// Line breaks and tabs are replaced first, so a multi-line value becomes a single line
		// before any reference is converted.
		str = str.replace('\r', ' ');
		str = str.replace('\t', ' ');
	
		// NLS LETTERS
		str = replace(str, "&#161;", "¡");
		// There are 93 calls, each scanning the whole string again. Only decimal forms with these
		// exact digits match, so hex forms such as &#xE4; and named entities stay as text.
		str = replace(str, "&#162;", "¢");
		str = replace(str, "&#163;", "£");
		str = replace(str, "&#164;", "¤");
		str = replace(str, "&#165;", "¥");
		str = replace(str, "&#166;", "¦");
		str = replace(str, "&#167;", "§");
		str = replace(str, "&#168;", "¨");
		str = replace(str, "&#169;", "©");
		str = replace(str, "&#170;", "ª");
		str = replace(str, "&#171;", "«");
		str = replace(str, "&#172;", "¬");
		str = replace(str, "&#173;", "-"); // Minuszeichen
		str = replace(str, "&#174;", "®");
		str = replace(str, "&#175;", "¯");
		str = replace(str, "&#176;", "°"); // Grad
		str = replace(str, "&#177;", "±");
		str = replace(str, "&#178;", "²");
		str = replace(str, "&#179;", "³");
		str = replace(str, "&#181;", "µ");
		str = replace(str, "&#182;", "¶");
		str = replace(str, "&#183;", "·");
		str = replace(str, "&#184;", "¸");
		str = replace(str, "&#185;", "¹");
		str = replace(str, "&#186;", "º");
		str = replace(str, "&#187;", "»");
		str = replace(str, "&#188;", "¼");
		str = replace(str, "&#189;", "½");
		str = replace(str, "&#190;", "¾");
		str = replace(str, "&#191;", "¿");
		str = replace(str, "&#192;", "À");
		str = replace(str, "&#193;", "Á");
		str = replace(str, "&#194;", "Â");
		str = replace(str, "&#195;", "Ã");
		str = replace(str, "&#196;", "Ä");
		str = replace(str, "&#197;", "Å");
		str = replace(str, "&#198;", "Æ");
		str = replace(str, "&#199;", "Ç");
		str = replace(str, "&#200;", "È");
		str = replace(str, "&#201;", "É");

		// Calls continue in numeric order, and the order does not matter because no replacement
		// produces another reference.
		str = replace(str, "&#202;", "Ê");
		str = replace(str, "&#203;", "Ë");
		str = replace(str, "&#204;", "Ì");
		str = replace(str, "&#205;", "Í");
		str = replace(str, "&#206;", "Î");
		str = replace(str, "&#207;", "Ï");
		str = replace(str, "&#208;", "Ð");
		str = replace(str, "&#209;", "Ñ");
		str = replace(str, "&#210;", "Ò");
		str = replace(str, "&#211;", "Ó");
		str = replace(str, "&#212;", "Ô");
		str = replace(str, "&#213;", "Õ");
		str = replace(str, "&#214;", "Ö");
		str = replace(str, "&#215;", "×");
		str = replace(str, "&#216;", "Ø");
		str = replace(str, "&#217;", "Ù");
		str = replace(str, "&#218;", "Ú");
		str = replace(str, "&#219;", "Û");
		str = replace(str, "&#220;", "Ü");
		str = replace(str, "&#221;", "Ý");
		str = replace(str, "&#222;", "Þ");
		str = replace(str, "&#223;", "ß");
		str = replace(str, "&#224;", "à");
		str = replace(str, "&#225;", "á");
		str = replace(str, "&#226;", "â");
		str = replace(str, "&#227;", "ã");
		str = replace(str, "&#228;", "ä");
		str = replace(str, "&#229;", "å");
		str = replace(str, "&#230;", "æ");
		str = replace(str, "&#231;", "ç");
		str = replace(str, "&#232;", "è");
		str = replace(str, "&#233;", "é");
		str = replace(str, "&#234;", "ê");
		str = replace(str, "&#235;", "ë");
		str = replace(str, "&#236;", "ì");
		str = replace(str, "&#237;", "í");
		str = replace(str, "&#238;", "î");
		str = replace(str, "&#239;", "ï");
		str = replace(str, "&#240;", "ð");
		str = replace(str, "&#241;", "ñ");
		str = replace(str, "&#242;", "ò");
		str = replace(str, "&#243;", "ó");
		str = replace(str, "&#244;", "ô");
		str = replace(str, "&#245;", "õ");
		str = replace(str, "&#246;", "ö");
		str = replace(str, "&#247;", "÷");
		str = replace(str, "&#248;", "ø");
		str = replace(str, "&#249;", "ù");
		str = replace(str, "&#250;", "ú");
		str = replace(str, "&#251;", "û");
		str = replace(str, "&#252;", "ü");
		str = replace(str, "&#253;", "ý");
		str = replace(str, "&#254;", "þ");

		return str;
	}


	/**
	 * Replaces every occurrence, restarting the search from the start after each one. This ends
	 * only because no replacement contains its pattern and patterns are non-empty. For example,
	 * "a&#228;b&#228;" gives "aäbä".
	 */
	private static String replace(String str, String pattern, String replace) {
		int pos;
		// Each match rebuilds the string around it. For example, in "x&#228;" the match is at
		// position 1 with length 6, which gives "x" + "ä" + "".
		while ((pos = str.indexOf(pattern)) != -1) {
			// The rest of the string resumes right after the pattern, so text next to a match is
			// never duplicated.
			str = str.substring(0, pos) + replace + str.substring(pos + pattern.length());
		}
		return str;
	}
}
