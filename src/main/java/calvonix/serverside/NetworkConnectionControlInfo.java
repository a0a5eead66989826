package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Plain holder passed to NetworkConnectionControl. The control keeps this reference and reads mask
 * and instanceName on every call, so later changes to these public fields show up in its output.
 * sessionID is stored but not read by the control.
 */
public final class NetworkConnectionControlInfo
{
  //structure containing all information about the network connection control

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


  /*****************************************************************************/
  /***********************      Constructor       ******************************/
  /*****************************************************************************/
  /**
   *  Constructor for the NetworkConnectionControlInfo object
   *
   *@param  instanceName           Name of the corresponding business component (name in BC factory tree structure)
   *@param  sessionID              session ID of business component (read side business component)
   *@param  mask                   parent mask
   */
  public NetworkConnectionControlInfo( PDMaskEquivalent mask, String instanceName, int sessionID )
  {
    this.mask = mask;
    this.instanceName = instanceName;
    this.sessionID = sessionID;
  }
}
