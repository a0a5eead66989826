package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;

import java.util.Hashtable;

/**
 * Control that tells the client PDF viewer which file to load. Its output depends on the inherited
 * update, cleared and visibleState fields.
 */
public class PDFViewerControl extends PDAppServerControlObject
{
  /** structure containing all information about the PDF viewer control*/
  private PDFViewerControlInfo imageInfo;

  private String filepath = "";

  /*****************************************************************************/
  /***********************      Constructor       ******************************/
  /*****************************************************************************/
  /**
   *  Constructor for the PDFViewerControl object
   *
   *@param  imageInfo              structure containing all information about the PDF viewer control
   *@exception  PDAppServerException  Description of the Exception
   */
  public PDFViewerControl( PDFViewerControlInfo imageInfo ) throws PDAppServerException
  {
    // Container registration is optional, but the mask registration below is unconditional, so
    // mask must not be null.
    if ( imageInfo.container != null )
    {
      // Register the control as part of the container
      imageInfo.container.registerControl( this, imageInfo.fieldName );
    }

    this.imageInfo = imageInfo;

    // Add this control to the Mask-instance hashtable
    imageInfo.mask.registerBusinessComponent( imageInfo.instanceName, this );
  }

  /*****************************************************************************/
  /***********************      Others       ***********************************/
  /*****************************************************************************/
  /**
   *  Build the changed value respact. permission to a String used between
   *  client and server.
   *
   *@return    Value.
   *@exception  PDAppServerException  application server exception
   */
  @Override
  public String generateValue() throws PDAppServerException
  {
    String outString = "";

    // When update is false, this call only re-arms the flag and sends nothing; the next call emits
    // the state.
    if ( !update )
    {
      update = true;
      return "";
    }

    // Output of the Permission Status
    outString += "<VISIBLE_STATUS status=\"" + this.visibleState + "\" />";

    //Cleared control
    if ( cleared == true )
    {
      // A cleared control sends only its visibility status. The flag is reset, so the following
      // call includes the page again.
      cleared = false;
      // Nothing more to output for a cleared control
      outString += "";
      return outString;
    }

    if ( filepath != null )
    {
      // Holds the last LOAD_PAGE element, so every later refresh repeats it. It stays empty until
      // loadPage is called.
      outString += filepath;
    }
    return outString;
  }

  /**
   *  Generates the external representation of this control to be sent to the
   *  client. This is used if the whole control is refreshed.
   *
   *@param  reqParam            request paramenters received.
   *@return                     external representation of the control.
   *@exception  PDAppServerException  application server exception
   */
  @Override
  public String show( Hashtable reqParam ) throws PDAppServerException
  {
    String outString = "";

    // Output Of Mask-Instance and control instance
    outString += "<VALUE mask_instance=\"" +
            imageInfo.mask.getInstance() + "\" control=\"" +
            imageInfo.instanceName + "\">";

    // Output the control value
    outString += this.generateValue();

    outString += "</VALUE>";

    return outString;
  }

  /**
   *  Get the objects instance name.
   *
   *@return    instance name of the object (must correspond to the business
   *      component in BC factory structure tree
   */
  public String getInstanceName()
  {
    return imageInfo.instanceName;
  }

  /**
   * Loads a certain page into the viewer.
   * @param filePath the path of the file to be loaded
   * @param toolbar true, if the toolbar should be visible, otherwise <code>false</code>.
   */
  public void loadPage( String filePath, boolean toolbar )
  {
    // Only the last call survives. toolbar is written as "true" or "false".
    filepath = "<LOAD_PAGE filepath=\"" + PDBasicObject.convertToXMLString( filePath ) + "\" toolbar=\"" + toolbar + "\"/>";
  }
}
