/*
 * Server-side control for a directory chooser in a mask. When a mask is given, the constructor
 * registers it with that mask under its instance name. showDirectoryChooser then builds an XML
 * VALUE block with a SHOW element, addressed to that mask instance and control. generateValue and
 * show both return empty strings.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class DirectoryChooserControl extends PDAppServerControlObject
{
	//--- Atribute ---------------------------------------------
	public DirectoryChooserControlInfo reloadInfo;
	
	//--- Konstruktor -------------------------------------------
	public DirectoryChooserControl(DirectoryChooserControlInfo info) throws PDAppServerException 
	{
		super();
        
		// The info object is kept in a public field, and showDirectoryChooser and getInstanceName
		// read the mask and instance name from it.
		reloadInfo = info;
		if (info.mask != null)
		{
			//register in session tree
			info.mask.registerBusinessComponent(info.instanceName, this);        
		}
	}
    
	//--- angeforderter Wert vom Client -------------------------
	public String generateValue()throws PDAppServerException
	{
		String outString = "";

		return outString;
	}

	//--- Aufruf vom Client für dieses Control ------------------
	public String show(Hashtable hashSettings)throws PDAppServerException
	{
		String outString = "";

		return outString;
	}

	public String getInstanceName()
	{
		return this.reloadInfo.instanceName;
	}
	
	//--- Baut den String für die Show-Anweisung auf ------------
	public String showDirectoryChooser() throws PDAppServerException
	{
		String outString = "";

		outString = outString + "<VALUE mask_instance=\"" + reloadInfo.mask.getInstance() + "\" control=\"" + reloadInfo.instanceName + "\">";
        outString = outString + "<SHOW />";
		outString = outString + "</VALUE>";

		return outString;
	}
}
