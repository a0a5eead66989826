/*
 * Builds a print-capable dialog control from an XML description and attaches a registered internal
 * dialog frame to its parent. addChild sends the PROPERTIES child to processProperties, which
 * reads position, size, the frame reference and caption overrides. addChild then calls
 * processValues, which can rebind the frame from this control's VALUE node, and draws the frame
 * into the parent at a fixed 695 by 465 size. The frame and the captions are shared state:
 * printDialog later reads both. It renders the frame to a grayscale JPEG, wraps it in HTML and
 * opens a report preview labelled with the captions.
 */
package calvonix.clientside;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.PrintReport;
import valsaza.displayplugin.ResizableXYConstraints;


import wow.basic.dialog.InternalDialogFrameControl;

import wow_group.logging.ModuleEnum;
import wow_group.logging.WOWGroupLogger;

public class DefaultDialogFrameControl extends DisplayObject{

  /**
   * Default German captions for the print preview; each one is replaced by the caption attribute
   * of the matching property element, such as CLOSE or PAGE_WIDTH.
   */
  private String close	       = "Schließen";
  private String page_width    = "Seitenbreite";
  private String whole_page    = "Ganze Seite";
  private String two_pages     = "Zwei Seiten";
  private String print_preview = "Druckvorschau";
  private String print         = "Drucken";
  private String one_page      = "Eine Seite";
  private String multiple_pages= "Mehrere Seiten";
  private String full_screen   = "Vollbildschirm";
  private String close_preview = "Vorschau schließen";

	public DefaultDialogFrameControl() {
		super(null,null);
	}
	public DefaultDialogFrameControl(DisplayObject parent, MainContainerInterface topFrame) {
	    super(parent, topFrame);
	}

	/**
	 * Frame resolved by reference from registeredDialogFrameControls; it is set to null when the
	 * reference is not registered, and that null is what drawChild then receives.
	 */
	private InternalDialogFrameControl iFrame = null;

    public void addChild(Node xmlElement, Node values) {
		// A node that is not an element is ignored completely: nothing is parsed and nothing is
		// drawn.
		if (xmlElement.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				if ("PROPERTIES".equals(((Element)childNode).getNodeName())) {
					processProperties(childNode);
				} else if ("EVENTS".equals(((Element)childNode).getNodeName())) {
					processEvents(childNode);
				}
			}
		}
		// Values are applied after properties, so an IFRAME reference in the VALUE node replaces
		// the one given in PROPERTIES.
		processValues(values);

		// The bounds use the POSITION coordinates but a fixed size of 695 by 465; the SIZE values
		// are not used here.
		parent.drawChild(iFrame, new ResizableXYConstraints(x,y,695,465),iFrame,1);
    }

    public void processProperties(Node xmlElement) {
		NodeList nodes = xmlElement.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element)childNode).getNodeName();
				if ("POSITION".equals(tmp)) {
					x = getInt(((Element)childNode).getAttribute("left"));
					y = getInt(((Element)childNode).getAttribute("top"));
					System.out.println("Log:... [X] "+x+" [Y] "+y);
				} else if ("SIZE".equals(tmp)) {
					width = getInt(((Element)childNode).getAttribute("width"));
					height = getInt(((Element)childNode).getAttribute("height"));
					System.out.println("Log:... [WITH] "+width+" [HEIGHT] "+height);
				} else if ("IFRAME".equals(tmp)) {
					System.out.println("Log:... [PROCESS PROPERTIES] [IFRAME]");
					// Here the reference passes through convertXMLtoString, while processValues
					// uses the raw attribute, so the two places may need the key written
					// differently.
					String iFrameControlReference = convertXMLtoString(((Element)childNode).getAttribute("value"));
					// An unknown reference clears any frame bound earlier, rather than keeping it.
					if (registeredDialogFrameControls.containsKey(iFrameControlReference)) {
						iFrame = (InternalDialogFrameControl)registeredDialogFrameControls.get(iFrameControlReference);
						iFrame.setParentControl(this);
					} else {
						iFrame = null;
						System.out.println("Log:... [ERROR] no iframe found with reference "+iFrameControlReference);
					}
                }else if ("CLOSE".equals(((Element)childNode).getNodeName())) {
                	// A missing caption attribute gives an empty string under DOM getAttribute,
                	// and that empty string replaces the default caption.
                	close = ((Element)childNode).getAttribute("caption");
                }else if ("PAGE_WIDTH".equals(((Element)childNode).getNodeName())) {
   					page_width = ((Element)childNode).getAttribute("caption");
                }else if ("WHOLE_PAGE".equals(((Element)childNode).getNodeName())) {
					whole_page = ((Element)childNode).getAttribute("caption");
                }else if ("TWO_PAGES".equals(((Element)childNode).getNodeName())) {
					two_pages = ((Element)childNode).getAttribute("caption");
                }else if ("PRINT_PREVIEW".equals(((Element)childNode).getNodeName())) {
					print_preview = ((Element)childNode).getAttribute("caption");
                }else if ("PRINT".equals(((Element)childNode).getNodeName())) {
					print = ((Element)childNode).getAttribute("caption");
                }else if ("ONE_PAGE".equals(((Element)childNode).getNodeName())) {
					one_page = ((Element)childNode).getAttribute("caption");
                }else if ("MULTIPLE_PAGES".equals(((Element)childNode).getNodeName())) {
					multiple_pages = ((Element)childNode).getAttribute("caption");
                }else if ("FULL_SCREEN".equals(((Element)childNode).getNodeName())) {
					full_screen = ((Element)childNode).getAttribute("caption");
                }else if ("CLOSE_PREVIEW".equals(((Element)childNode).getNodeName())) {
					close_preview = ((Element)childNode).getAttribute("caption");
				}
			}
        }
    }

    public void processEvents(Node xmlElement) {
    }

    public void processValues(Node values) {
    	DisplayObject tempparent=parent;
    	// The nearest ancestor that is a mask or a mask control supplies the mask_instance key
    	// that selects this control's VALUE node.
    	while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
    		tempparent=tempparent.parent;
    	}
        Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName,"control",instanceName);
		if (valueNode == null) return;
		if (valueNode.getNodeType() != Node.ELEMENT_NODE) return;
		NodeList nodes = valueNode.getChildNodes();
		for(int i=0;i<nodes.getLength();i++) {
			Node childNode = nodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element)childNode).getNodeName();
				if ("IFRAME".equals(tmp)) {
					String iFrameControlReference = ((Element)childNode).getAttribute("value");
					if (registeredDialogFrameControls.containsKey(iFrameControlReference)) {
						iFrame = (InternalDialogFrameControl)registeredDialogFrameControls.get(iFrameControlReference);
						iFrame.setParentControl(this);
					} else {
						iFrame = null;
						WOWGroupLogger.logError(ModuleEnum.BasicSystem,this.getClass(),"processValues","no iframe found with reference "+iFrameControlReference);
					}
				}
			}
        }
    }

    public void removeChild(Component comp) {
    }

    public void remove() {
    }

	public void drawChild(Component comp, Object constr, Component tabcomp, int tab) {
    }

	/**
	 * Re-applies the values, which may swap the frame, and redraws it at the same fixed bounds
	 * used by addChild.
	 */
	public void updateValue(Node values) {
		processValues(values);
		parent.drawChild(iFrame, new ResizableXYConstraints(x,y,695,465),iFrame,1);
	}

	public String getValue() {
		return null;
	}

	public void resize(double xFactor, double yFactor) {
    }

	public void printDialog() {

		URL url            = null;
		InputStream in     = null;

		try {
		    // prepareURL resolves the placeholder in percent signs to the report base location
		    // before the URL is built.
		    url = new URL(prepareURL("%ac_diagnosis_module.report_base%/graphs.report"));
			URLConnection conn = url.openConnection();
			conn.setDoInput (true);
			conn.setDoOutput (true);
			conn.setRequestProperty("METHODE", "POST");

			in  = conn.getInputStream();

            // The captions are passed in the order their fields are declared, so PrintReport
            // receives the current overrides.
            PrintReport report = new PrintReport(in,new String[]{close,page_width,whole_page,two_pages,print_preview,print,one_page,multiple_pages,full_screen,close_preview},topFrame);
            String html = "";
            html = "<html>";
            html += "<body>";

            // When preparePrint returns no image, the method returns before any file is written or
            // any preview is shown.
            BufferedImage img = iFrame.preparePrint();

            if (img==null) return;
			// These locals shadow the position fields; they are the print size truncated to whole
			// pixels, for example 600.7 becomes 600.
			int x = (int)(iFrame.getPrintWidth());
		    int y = (int)(iFrame.getPrintHeight());
            java.awt.Image image = img.getScaledInstance(x,y,Image.SCALE_AREA_AVERAGING);
			BufferedImage bimage;
			// Drawing the area-averaged scaled image into a TYPE_BYTE_GRAY buffer produces a
			// single-channel image for the JPEG writer.
			bimage  = new BufferedImage(x, y, BufferedImage.TYPE_BYTE_GRAY);
			bimage.getGraphics().drawImage(image,0,0,iFrame.getContentPane());
			// The file is written relative to the working directory and the HTML refers to it as
			// ./dialog_image.jpg, so both must resolve to the same folder; each print overwrites
			// the previous image.
			javax.imageio.ImageIO.write(bimage, "jpg", new java.io.File("dialog_image.jpg"));
			html += "<img src=\"./dialog_image.jpg\">";

            html += "</body>";
            html += "</html>";

            report.setValue("html",new String[]{html });
			report.preview("",false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
}
