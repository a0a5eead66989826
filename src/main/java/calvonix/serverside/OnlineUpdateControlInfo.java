package calvonix.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
 * Plain holder passed to OnlineUpdateControl, which keeps the reference and reads mask and
 * instanceName whenever it builds a command. mask may be null at construction. sessionID is stored
 * but not read by the control.
 */
public final class OnlineUpdateControlInfo
{
  //structure containing all information about the update control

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
   *  Constructor for the OnlineUpdateControlInfo object
   *
   *@param  instanceName           Name of the corresponding business component (name in BC factory tree structure)
   *@param  sessionID              session ID of business component (read side business component)
   *@param  mask                   parent mask
   */
  public OnlineUpdateControlInfo( PDMaskEquivalent mask, String instanceName, int sessionID )
  {
    this.mask = mask;
    this.instanceName = instanceName;
    this.sessionID = sessionID;
  }
}
