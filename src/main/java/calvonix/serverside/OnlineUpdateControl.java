package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.interface_logic.InternalObjectSerializationInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 *  <p>
 *  Control zum initialisieren des Mobilen Updaters.</p>
 *
 *  <p>
 *  Es können Daten Infos mit <code>setCustomInfo</code> gesetzt werden.
 *  Außerdem die URL des gewünschten Updates mit <code>setUrl</code>; mit <code>setAdditionalParameters</code> können noch weitere Daten mitgegeben werden.
 *  Der Init-Befehl für den Client wird mit <code>getInit()</code> erzeugt.
 *</p>
 */
public class OnlineUpdateControl extends PDAppServerControlObject implements InternalObjectSerializationInterface
{
  //structure containing all information about the update control
  private OnlineUpdateControlInfo updateInfo;
  /**
   * All customer fields start as empty strings, so getInit() can emit every PARAM even when
   * setCustomInfo was never called.
   */
  private String oldClientNr = "";
  private String newClientNr = "";
  private String company = "";
  private String name = "";
  private String city = "";
  private String zip = "";
  private String address = "";
  private String tel = "";
  private String fax = "";
  private String email = "";
  private String period = "";
  private String regDate = "";
  private String lastDate = "";
  private String expDate = "";
  private String cAddress = "";
  private String pd_languages_id = "";
  private String wuerth_company_id = "";
  private String client_id = "";
  /**
   * Each element must be a String[] with a name at index 0 and a value at index 1; getInit reads
   * both.
   */
  private Vector<String[]> additionParameters = new Vector<String[]>();
  /**
   * Holds String[]{regCode, freeCode} pairs. setRegistrationInfos only appends, so repeated calls
   * accumulate and duplicates are kept.
   */
  private Vector reg_vector = new Vector();
  // proxy which is used; 0=host, 1=port, 2=username, 3=password
  private String[] proxy = new String[]
  { "", "", "", ""};
  /**
   * The default is one empty URL, so getInit emits url_cnt="1" url0="" when setUrl is never
   * called.
   */
  private String[] url = new String[]
  { ""};
  private String updateMode = "ONLINE_UPDATE";
  private String shortFreeCode = "";
  private boolean automaticStart = false;

  /*****************************************************************************/
  /***********************      Constructor       ******************************/
  /*****************************************************************************/
  /**
   *  Constructor for the OnlineUpdateControl object
   *
   *@param  updateInfo             structure containing all information about the update control
   */
  public OnlineUpdateControl( OnlineUpdateControlInfo updateInfo ) throws PDAppServerException
  {
    // Registration is skipped when mask is null, yet getInit() and getReadySetPermissionString()
    // read mask.getInstance(), so those need a mask.
    this.updateInfo = updateInfo;

    if ( updateInfo.mask != null )
    {
      // Add this control to the Mask-instance hashtable
      updateInfo.mask.registerBusinessComponent( updateInfo.instanceName, this );
    }
  }

  /*****************************************************************************/
  /***********************      Others       ***********************************/
  /*****************************************************************************/
  @Override
  public String generateValue() throws PDAppServerException
  {
    // The control has no displayable value; its output comes only from getInit() and
    // getReadySetPermissionString().
    return "";
  }

  @Override
  public String show( Hashtable reqParam ) throws PDAppServerException
  {
    return "";
  }

  /**
   *  Get the objects instance name.
   *
   *@return    instance name of the object (must correspond to the business
   *      component in BC factory structure tree
   */
  public String getInstanceName()
  {
    return updateInfo.instanceName;
  }

  /**
   * Set the <code>URL</code>s from which the dox files for the update should be loaded.
   * <br>OPTIONAL</br>
   *
   * @param url the urls where the dox files could be loaded from.
   */
  public void setUrl( String[] url )
  {
    // The array is kept by reference, not copied. It must not be null, because getInit reads
    // url.length.
    this.url = url;
  }

  /**
   * Define the update mode.
   * <br>OPTIONAL. Default = <code>ONLINE_UPDATE</code></br>
   *
   * @param updateMode the current update mode.
   */
  public void setUpdateMode( String updateMode )
  {
    this.updateMode = updateMode;
  }

  /**
   * Define a <i>shortFreeCode</i> which is sent to the client.
   * <br>OPTIONAL. Only sent if not empty.</br>
   *
   * @param shortFreeCode the current <i>shortFreeCode</i>.
   */
  public void setShortFreeCode( String shortFreeCode )
  {
    this.shortFreeCode = shortFreeCode;
  }

  /**
   * Defines, if the updates should started immediately after checking and downloading
   * or if the user has to start it manually.
   * <br>OPTIONAL. Default = <b>false</b></br>
   * @param start if <b>true</b> the update will be started immediately, otherwise the
   * user has to start it manually.
   */
  public void setAutomaticStart( boolean start )
  {
    this.automaticStart = start;
  }

  /**
   * The method set the registration informations for the <code>OnlineUpdateControl</code>.
   * Entries without a ',' are ignored.
   *
   * @param registration_info the given reg / free codes (e.g. <code>1234,5678</code> -
   * the first is the <code>reg_code</code> the second the <code>free_code</code>.
   */
  public void setRegistrationInfos( String registration_info[] )
  {
    if ( registration_info == null )
    {
      return;
    }
    for ( int i = 0; i < registration_info.length; i++ )
    {
      // Splits at the first comma only: "1234,5678" gives {"1234","5678"} and "1,2,3" gives
      // {"1","2,3"}. A null element throws NullPointerException.
      if ( registration_info[i].indexOf( ',' ) != -1 )
      {
        reg_vector.add( new String[]
                {
                  registration_info[i].substring( 0, registration_info[i].indexOf( ',' ) ),
                  registration_info[i].substring( registration_info[i].indexOf( ',' ) + 1)
                } );
      }
    }
  }

  /**
   * Set's the proxy authentification informations.
   * <br>OPTIONAL</br>
   *
   * @param proxyHost the proxy host
   * @param proxyPort the proxy port (e.g. 8080)
   * @param proxyUsername the proxy username for authentification
   * @param proxyPassword the proxy password for authentification
   */
  public void setProxyAuth( String proxyHost, String proxyPort, String proxyUsername, String proxyPassword )
  {
    // Slot order must match the PROXY attributes written by getInit: host, port, username,
    // password.
    proxy[0] = proxyHost;
    proxy[1] = proxyPort;
    proxy[2] = proxyUsername;
    proxy[3] = proxyPassword;
  }

  /**
   * Sets custom informations for the client like customer company, customer name, zip, city,
   * address, phone, fax and email adress.
   * <br>OPTIONAL</br>
   * @param OldClientNr current client nr
   * @param newClientNr the new client nr
   * @param company the customers company
   * @param name the customer name
   * @param city the customers city
   * @param zip the customer zip
   * @param address the customers address
   * @param tel the tel nr
   * @param fax the fax nr
   * @param email the customers email address
   * @param period the period to check for updates
   * @param regDate the registration date
   * @param latDate the last date
   * @param expDate the expire date
   * @param cAddress the customer own address
   */
  public void setCustomInfo( String OldClientNr, String newClientNr, String company, String name, String city, String zip, String address, String tel, String fax, String email, String period, String regDate, String latDate, String expDate, String cAddress, String pd_languages_id, String client_id, String wuerth_company_id )
  {
    this.oldClientNr = OldClientNr;
    this.newClientNr = newClientNr;
    this.company = company;
    this.name = name;
    this.city = city;
    this.zip = zip;
    this.address = address;
    this.tel = tel;
    this.fax = fax;
    this.email = email;
    this.period = period;
    this.regDate = regDate;
    this.lastDate = latDate;
    this.expDate = expDate;
    this.cAddress = cAddress;
    this.pd_languages_id = pd_languages_id;
    this.client_id = client_id;
    this.wuerth_company_id = wuerth_company_id;
  }

  /**
   * Sets additional parameters (name / value pairs) which are sent to the client.
   * <br>OPTIONAL</br>
   * @param additionalParameters additional parameters as <code>String[]{name, value}</code>
   */
  public void setAdditionalParameters( Vector additionalParameters )
  {
    // Replaces any earlier list instead of adding to it. The raw Vector must hold only String[]
    // elements; the for-each loop in getInit casts each one and throws ClassCastException
    // otherwise.
    this.additionParameters = additionalParameters;
  }

  // Optional configuration key / value pairs which are sent to the client
  Hashtable configurations = new Hashtable();

  /**
   * Replaces the previous table. Keys and values must be Strings, because getInit casts both.
   */
  public void setParamsfromConfiguration( Hashtable configurations )
  {
    this.configurations = configurations;
  }

  // Version informations which are sent serialized to the client
  Properties versionInfos = new Properties();

  public void setVersionInformations( Properties versionInfos )
  {
    this.versionInfos = versionInfos;
  }

  /**
   * Command to the client which initialise the <code>Updater</code>.
   * Care of the following optional functions:
   * <ul>
   * <li>setUrl</li>
   * <li>setProxyAuth</li>
   * <li>setRegistrationInfos</li>
   * <li>setCustomInfo</li>
   * <li>setAdditionalParameters</li>
   * <li>setParamsfromConfiguration</li>
   * <li>setVersionInformations</li>
   * <li>setUpdateMode</li>
   * <li>setShortFreeCode</li>
   * <li>setAutomaticStart</li>
   * </ul>
   * The function needs to be called after all functions that are needed.
   *
   * @return the correct external representation of the init function
   * that will be handled in the client
   */
  public String getInit()
  {
    // Reads the current state without resetting it, so two calls give the same command unless a
    // setter ran in between. Element order: customer PARAMs, additional PARAMs, URL, UPDATE_MODE,
    // PROXY, optional SHORT_FREE_CODE, AUTOMATIC_START, REGISTRATIONS, CONFIGURATIONS,
    // VERSION_INFORMATIONS. This control is passed to serializeObject together with versionInfos.
    StringBuffer dataBuffer = new StringBuffer();

    dataBuffer.append( "<VALUE mask_instance=\"" + updateInfo.mask.getInstance() +
            "\" control=\"" + updateInfo.instanceName +
            "\">" );

    dataBuffer.append( "<FUNCTION name=\"init\">" );
    dataBuffer.append( "<PARAM name=\"oldClientNr\"  value=\"" + PDBasicObject.convertToXMLString( oldClientNr ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"newClientNr\" value=\"" + PDBasicObject.convertToXMLString( newClientNr ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"company\" value=\"" + PDBasicObject.convertToXMLString( company ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"name\" value=\"" + PDBasicObject.convertToXMLString( name ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"city\" value=\"" + PDBasicObject.convertToXMLString( city ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"zip\" value=\"" + PDBasicObject.convertToXMLString( zip ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"address\" value=\"" + PDBasicObject.convertToXMLString( address ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"tel\" value=\"" + PDBasicObject.convertToXMLString( tel ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"fax\" value=\"" + PDBasicObject.convertToXMLString( fax ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"email\" value=\"" + PDBasicObject.convertToXMLString( email ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"period\" value=\"" + PDBasicObject.convertToXMLString( period ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"regDate\" value=\"" + PDBasicObject.convertToXMLString( regDate ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"lastDate\" value=\"" + PDBasicObject.convertToXMLString( lastDate ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"expDate\" value=\"" + PDBasicObject.convertToXMLString( expDate ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"cAddress\" value=\"" + PDBasicObject.convertToXMLString( cAddress ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"pd_languages_id\" value=\"" + PDBasicObject.convertToXMLString( pd_languages_id ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"client_id\" value=\"" + PDBasicObject.convertToXMLString( client_id ) + "\" />" );
    dataBuffer.append( "<PARAM name=\"wuerth_company_id\" value=\"" + PDBasicObject.convertToXMLString( wuerth_company_id ) + "\" />" );
    for ( String[] additionParameter : additionParameters )
    {
      dataBuffer.append( "<PARAM name=\"" + additionParameter[0] + "\" value=\"" + PDBasicObject.convertToXMLString( additionParameter[1] ) + "\" />" );
    }
    // With two URLs this writes <URL url_cnt="2" url0="..." url1="..."/>. The count tells the
    // client how many urlN attributes to read.
    dataBuffer.append( "<URL url_cnt=\"" + url.length + "\"" );
    for ( int i = 0; i < url.length; i++ )
    {
      dataBuffer.append( " url" + i + "=\"" + PDBasicObject.convertToXMLString( url[i] ) + "\"" );
    }
    dataBuffer.append( "/>" );
    dataBuffer.append( "<UPDATE_MODE value=\"" + updateMode + "\"/>" );
    dataBuffer.append( "<PROXY " + "host=\"" + proxy[0] + "\" port=\"" + proxy[1] + "\" username=\"" + PDBasicObject.convertToXMLString( proxy[2] ) + "\" password=\"" + PDBasicObject.convertToXMLString( proxy[3] ) + "\"/>" );
    if ( !( "".equals( shortFreeCode ) ) )
    {
      dataBuffer.append( "<SHORT_FREE_CODE value=\"" + shortFreeCode + "\" />" );
    }
    // The boolean is concatenated as the text "true" or "false".
    dataBuffer.append( "<AUTOMATIC_START value=\"" + automaticStart + "\" />" );

    dataBuffer.append( "<REGISTRATIONS>" );
    for ( int i = 0; i < reg_vector.size(); i++ )
    {
      String[] tmp = ( String[] ) reg_vector.get( i );
      dataBuffer.append( "<REGISTRATION regCode=\"" + PDBasicObject.convertToXMLString( tmp[0] ) + "\" freeCode=\"" + PDBasicObject.convertToXMLString( tmp[1] ) + "\" />" );
    }
    dataBuffer.append( "</REGISTRATIONS>" );

    // Write the configurations as XMLString
    dataBuffer.append( "<CONFIGURATIONS>" );
    // Hashtable key order is unspecified, so CONFIGURATION elements may come out in any order.
    Enumeration elements = configurations.keys();
    while ( elements.hasMoreElements() )
    {
      String key = ( String ) elements.nextElement();
      String value = ( String ) configurations.get( key );
      dataBuffer.append( "<CONFIGURATION key=\"" + PDBasicObject.convertToXMLString( key ) + "\" value=\"" + PDBasicObject.convertToXMLString( value ) + "\" />" );
    }
    dataBuffer.append( "</CONFIGURATIONS>" );

    //serialize the versionInfo Properties
    dataBuffer.append( "  <VERSION_INFORMATIONS values=\"" + serializeObject( this, versionInfos ) + "\" />" );

    dataBuffer.append( "</FUNCTION>" );
    dataBuffer.append( "</VALUE>" );
    return dataBuffer.toString();
  }

  /**
   *  Command to set a permission.
   *
   *  @param changedNumberedPerm permissions changed since last display or update session
   *  @exception  PDAppServerException  application server exception
   */
  @Override
  public void setValue( String changedNumberedPerm ) throws PDAppServerException
  {
    // Adds nothing and delegates straight to the superclass.
    super.setValue( changedNumberedPerm );
  }

  /**
   * Erzeugt den XML-String zum Setzen der Permission im Client.
   *
   * Aufbau z.B.:
   * <FUNCTION name="setPermission">
   *   <PARAM name="readySetPermission"  value="false"/>
   * </FUNCTION>
   *
   *
   * @param bool Wert von readySetPermission
   * @return XMLString für den Client.
   */
  public String getReadySetPermissionString( String bool )
  {
    // Example: "false" yields <FUNCTION name="setPermission"><PARAM name="readySetPermission"
    // value="false" /></FUNCTION>, wrapped in this control's VALUE element.
    StringBuffer dataBuffer = new StringBuffer();

    dataBuffer.append( "<VALUE mask_instance=\"" + updateInfo.mask.getInstance() +
            "\" control=\"" + updateInfo.instanceName +
            "\">" );

    dataBuffer.append( "<FUNCTION name=\"setPermission\">" );
    dataBuffer.append( "<PARAM name=\"readySetPermission\"  value=\"" + PDBasicObject.convertToXMLString( bool ) + "\" />" );
    dataBuffer.append( "</FUNCTION>" );
    dataBuffer.append( "</VALUE>" );
    return dataBuffer.toString();
  }

  @Override
  public Object deSerializeFromStream( InputStream source ) throws IOException, ClassNotFoundException
  {
    // Java object serialization. A new ObjectInputStream reads a stream header first, so source
    // must begin with one, as serializeToStream writes. The read classes must be on the classpath,
    // otherwise ClassNotFoundException is thrown.
    ObjectInputStream ois = new ObjectInputStream( source );
    return ois.readObject();
  }

  @Override
  public void serializeToStream( Object o, OutputStream target ) throws IOException
  {
    // Writes a stream header followed by the object. target is not closed here, so the caller
    // still owns it.
    ObjectOutputStream oos = new ObjectOutputStream( target );
    oos.writeObject( o );
  }
}
