package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * Server-side control that builds client commands for mapping and unmapping network drives. It
 * holds no value of its own. Each command method returns a complete VALUE element, which the
 * caller sends to the client.
 */
public class NetworkConnectionControl extends PDAppServerControlObject
{
  public NetworkConnectionControlInfo networkConnectionControlInfo;

  /**
   * Registration is skipped when mask is null. However, show() and every command builder read
   * mask.getInstance(), so those calls need a mask.
   */
  public NetworkConnectionControl( NetworkConnectionControlInfo networkConnectionControlInfo ) throws PDAppServerException
  {
    this.networkConnectionControlInfo = networkConnectionControlInfo;

    if ( networkConnectionControlInfo.mask != null )
    {
      // Add this control to the Mask-instance hashtable
      networkConnectionControlInfo.mask.registerBusinessComponent( networkConnectionControlInfo.instanceName, this );
    }
  }

  /*****************************************************************************/
  /***********************      Others       ***********************************/
  /*****************************************************************************/
  @Override
  public String show( Hashtable reqParam ) throws PDAppServerException
  {
    // generateValue() always returns an empty string, so a refresh yields an empty VALUE element
    // addressed to this mask instance and control.
    String outString = "";

    // Output Of Mask-Instance and control instance
    outString += "<VALUE mask_instance=\"" +
            networkConnectionControlInfo.mask.getInstance() + "\" control=\"" +
            networkConnectionControlInfo.instanceName + "\">";

    // Output the control value
    outString += this.generateValue();

    outString += "</VALUE>";

    return outString;
  }

  @Override
  public String generateValue() throws PDAppServerException
  {
    String sOutString = "";

    return sOutString;
  }

  /**
   *  Get the objects instance name.
   *
   *@return    instance name of the object (must correspond to the business
   *      component in BC factory structure tree
   */
  public String getInstanceName()
  {
    return networkConnectionControlInfo.instanceName;
  }

  /**
   * Builds a non-persistent <code>checkNetworkConnection()</code> command for the client.
   *
   * @param driveName the drive which should be mapped
   * @param serverPath the path on the server
   * @param userName the user name that should be used
   * @param password the password that should be used
   */
  public String checkNetworkConnection( String driveName, String serverPath, String userName, String password )
  {
    // Delegates with persistent = false, so the client is asked for a mapping that is not
    // persisted.
    return checkNetworkConnection( driveName, serverPath, userName, password, false );
  }

  /**
   * Builds a <code>checkNetworkConnection()</code> command for the client.
   *
   * @param driveName the drive which should be mapped
   * @param serverPath the path on the server
   * @param userName the user name that should be used
   * @param password the password that should be used
   * @param persistent true, if the network map should be persisted, otherwise false.
   */
  public String checkNetworkConnection( String driveName, String serverPath, String userName, String password, boolean persistent )
  {
    // The output nests VALUE, OBJECT NETWORKCONNECTION and FUNCTION checkNetworkConnection with
    // five PARAMs; the open variant differs only in the function name. DriveName and ServerPath
    // are normalised first, so "e" and "//srv/share" are sent as "e:" and "srv\share".
    String sOutFunction = "";
    // Output Of mask- and control-instance
    sOutFunction += "<VALUE mask_instance=\"" +
            networkConnectionControlInfo.mask.getInstance() + "\" control=\"" +
            networkConnectionControlInfo.instanceName + "\">";

    sOutFunction += "<OBJECT name=\"NETWORKCONNECTION\">";
    //create the function
    sOutFunction += "<FUNCTION name=\"checkNetworkConnection\">";
    //values
    sOutFunction += "<PARAM name=\"DriveName\" value=\"" + getOnlyDriveName( driveName ) + "\" />";
    sOutFunction += "<PARAM name=\"ServerPath\" value=\"" + getCorrectServerPath( serverPath ) + "\" />";
    sOutFunction += "<PARAM name=\"UserName\" value=\"" + userName + "\" />";
    sOutFunction += "<PARAM name=\"Password\" value=\"" + password + "\" />";
    sOutFunction += "<PARAM name=\"Persistent\" value=\"" + (persistent ? "true" : "false") + "\" />";

    //close the function
    sOutFunction += "</FUNCTION>";
    sOutFunction += "</OBJECT>";
    //Insert VALUE-end-tag
    sOutFunction += "</VALUE>";

    return sOutFunction;
  }

  /**
   * Builds a non-persistent <code>openNetworkConnection()</code> command for the client.
   *
   * @param driveName the drive which should be mapped
   * @param serverPath the path on the server
   * @param userName the user name that should be used
   * @param password the password that should be used
   */
  public String openNetworkConnection( String driveName, String serverPath, String userName, String password )
  {
    return openNetworkConnection( driveName, serverPath, userName, password, false );
  }

  /**
   * Builds an <code>openNetworkConnection()</code> command for the client.
   *
   * @param driveName the drive which should be mapped
   * @param serverPath the path on the server
   * @param userName the user name that should be used
   * @param password the password that should be used
   * @param persistent true, if the network map should be persisted, otherwise false.
   */
  public String openNetworkConnection( String driveName, String serverPath, String userName, String password, boolean persistent )
  {
    String sOutFunction = "";
    // Output Of mask- and control-instance
    sOutFunction += "<VALUE mask_instance=\"" +
            networkConnectionControlInfo.mask.getInstance() + "\" control=\"" +
            networkConnectionControlInfo.instanceName + "\">";

    sOutFunction += "<OBJECT name=\"NETWORKCONNECTION\">";
    //create the function
    sOutFunction += "<FUNCTION name=\"openNetworkConnection\">";
    //values
    sOutFunction += "<PARAM name=\"DriveName\" value=\"" + getOnlyDriveName( driveName ) + "\" />";
    sOutFunction += "<PARAM name=\"ServerPath\" value=\"" + getCorrectServerPath( serverPath ) + "\" />";
    sOutFunction += "<PARAM name=\"UserName\" value=\"" + userName + "\" />";
    sOutFunction += "<PARAM name=\"Password\" value=\"" + password + "\" />";
    sOutFunction += "<PARAM name=\"Persistent\" value=\"" + (persistent ? "true" : "false") + "\" />";

    //close the function
    sOutFunction += "</FUNCTION>";
    sOutFunction += "</OBJECT>";
    //Insert VALUE-end-tag
    sOutFunction += "</VALUE>";

    return sOutFunction;
  }

  /**
   * Builds a <code>closeNetworkConnection()</code> command for the client.
   *
   * @param driveName the drive which should be unmapped
   */
  public String closeNetworkConnection( String driveName )
  {
    // Only the drive name is sent. It is normalised as in the other commands, so "X:\data" closes
    // "X:".
    String sOutFunction = "";
    // Output Of mask- and control-instance
    sOutFunction += "<VALUE mask_instance=\"" +
            networkConnectionControlInfo.mask.getInstance() + "\" control=\"" +
            networkConnectionControlInfo.instanceName + "\">";

    sOutFunction += "<OBJECT name=\"NETWORKCONNECTION\">";
    //create the function
    sOutFunction += "<FUNCTION name=\"closeNetworkConnection\">";
    //values
    sOutFunction += "<PARAM name=\"DriveName\" value=\"" + getOnlyDriveName( driveName ) + "\" />";

    //close the function
    sOutFunction += "</FUNCTION>";
    sOutFunction += "</OBJECT>";
    //Insert VALUE-end-tag
    sOutFunction += "</VALUE>";

    return sOutFunction;
  }

  /**
   * Cuts the drive name after the first ':' or appends a ':' if there is none.
   */
  public String getOnlyDriveName( String driveName )
  {
    // An empty name is returned unchanged. A null name passes this test and then throws
    // NullPointerException at indexOf. Examples: "C:\temp" gives "C:", "D" gives "D:", "::" gives
    // ":".
    if ( !"".equals( driveName ) )
    {
      int pos = driveName.indexOf( ":" );
      if ( pos != -1 )
      {
        driveName = driveName.substring( 0, pos + 1 );
      }
      else
      {
        driveName += ":";
      }
    }
    return driveName;
  }

  /**
   * Converts '/' to '\' and removes leading '\\'.
   */
  public String getCorrectServerPath( String serverPath )
  {
    //convert path to dos format
    serverPath = serverPath.replaceAll( "/", "\\\\" );
    // At this point each '/' has become a single backslash, because the regex replacement "\\\\"
    // denotes one literal backslash.
    serverPath = serverPath.trim();
    // Drops one character per pass while the path starts with a backslash, which strips a UNC
    // prefix: "\\srv\share" becomes "srv\share".
    while ( serverPath.startsWith( "\\" ) )
    {
      serverPath = serverPath.substring( 1 );
    }
    return serverPath;
  }

}
