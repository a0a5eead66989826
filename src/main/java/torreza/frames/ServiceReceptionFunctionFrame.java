/*
 * Same shape as the other function frames: the instance and the session's fileManager parameter go
 * to the superclass, and the frame names itself servicereceptionfunctionframe.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class ServiceReceptionFunctionFrame extends PDFrameEquivalent
{
	public ServiceReceptionFunctionFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "servicereceptionfunctionframe";
	}
}
