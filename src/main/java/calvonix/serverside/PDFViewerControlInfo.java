package calvonix.serverside;

import AppServer.basic.PDAppServerControlContainerInterface;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * Plain holder passed to PDFViewerControl. container may be null, in which case the control is not
 * registered with a container. mask must be set, because the control registers with it
 * unconditionally.
 */
public final class PDFViewerControlInfo
{
  /**
   *  Parent container
   */
  public PDAppServerControlContainerInterface container;
  /**
   *  Parent Mask
   */
  public PDMaskEquivalent mask;
  /**
   *  Name if the corresponding business component (name in BC factory tree structure)
   */
  public String instanceName;
  /**
   *  Session-ID (read side business component)
   */
  public int sessionID;
  /**
   *  Name of field where Control is to be inserted (name inside container)
   */
  public String fieldName;

  /*****************************************************************************/
  /***********************      Constructor       ******************************/
  /*****************************************************************************/
  /**
   *  Constructor for the PDFViewerControlInfo object
   *
   *@param  mask                   parent mask
   *@param  container              parent container
   *@param  instanceName           Name of the corresponding business component (name in BC factory tree structure)
   *@param  fieldName              name of field in parent container where control is to be inserted
   *@param  sessionID              session ID of business component (read side business component)
   */
  public PDFViewerControlInfo( PDMaskEquivalent mask, PDAppServerControlContainerInterface container, String instanceName, String fieldName, int sessionID )
  {
    // Parameter order differs from field order: instanceName comes before fieldName. Both are
    // Strings, so swapped arguments compile without error.
    this.mask = mask;
    this.container = container;
    this.instanceName = instanceName;
    this.sessionID = sessionID;
    this.fieldName = fieldName;
  }
}
