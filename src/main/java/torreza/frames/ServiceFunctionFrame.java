/*
 * A display frame built for the given instance on the file manager stored in the session under
 * fileManager, and reported to the framework under the fixed name servicefunctionframe.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class ServiceFunctionFrame extends PDFrameEquivalent
{
	public ServiceFunctionFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "servicefunctionframe";
	}
}
