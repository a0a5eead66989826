/*
 * Server-side control that places a dialog frame in a mask. The constructor registers it with the
 * mask under its instance name, and setInternalDialogFrameControl builds an XML VALUE block that
 * points the frame at a given reference. generateValue and show both return empty strings.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class DefaultDialogFrameControl extends PDAppServerControlObject
{
	//--- Attribute ---------------------------------------------
	private DefaultDialogFrameControlInfo info;
	
	
	//--- Konstruktor -------------------------------------------
	public DefaultDialogFrameControl(DefaultDialogFrameControlInfo info)throws PDAppServerException
	{
		super();
		
		this.info = info;
		// With a null mask, registration is skipped, but setInternalDialogFrameControl still reads
		// info.mask, so it needs a mask.
		if (info.mask != null)
		{
			//register in session tree
			info.mask.registerBusinessComponent(this.info.instanceName, this);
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
		return this.info.instanceName;
	}
	
	
	//--- Baut den String mit dem IFrame-Verweis auf -------------
	public String setInternalDialogFrameControl(String iFrameControlReference)
	{
		String outString = "";
		outString = outString + "<VALUE mask_instance=\"" + info.mask.getInstance() + "\" control=\"" + info.instanceName + "\">";
		// Only the reference goes through convertToXMLString; the mask instance and the instance
		// name are inserted as they are.
		outString = outString + "<IFRAME name=\"iFrame\" value=\"" +  convertToXMLString(iFrameControlReference) + "\" />";
		outString = outString + "</VALUE>";
		
		return outString;
	}
}
