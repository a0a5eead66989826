package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

/**
 * ReloadControl	This "control" is not drawn. Instead it sends a reload
 * 					instruction for its mask to the client.
 */
public class ReloadControl extends PDAppServerControlObject
{

	/**
	 * ReloadControlInfo
	 */
	public ReloadControlInfo	reloadInfo;

	/** 
	 * ReloadControl Constructor.
	 */
	public ReloadControl( ReloadControlInfo reloadInfo ) 
		throws PDAppServerException 
	{
	
		this.reloadInfo = reloadInfo;

		if ( reloadInfo.mask != null ) {
			reloadInfo.mask.registerBusinessComponent(
							reloadInfo.instanceName,
							this );
		}

	}
	
	/**
	 * generator; this control has no drawn value.
	 */
	public String generateValue()
		throws PDAppServerException
	{

		return("");

	}
	
	/**
	 * show; this control has nothing to draw.
	 */
	public String show( Hashtable paramHash )
		throws PDAppServerException
	{
		
		return("");
		
	}
	
	/**
	 * getInstanceName
	 */
	public String getInstanceName()
	{

		return( reloadInfo.instanceName );

	}
	
	/**
	 * return the xml string that tells the client to reload
	 */
	public String reload()
		throws PDAppServerException
	{
		
		String	outString = "";

		// open value tag
		outString += "<VALUE mask_instance=\"" +
				reloadInfo.mask.getInstance() + "\" control=\"" +
				reloadInfo.instanceName + "\">";

		outString += "<RELOAD />";

		// end value tag
		outString += "</VALUE>";

		return( outString );

	}
	
}
