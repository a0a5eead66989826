/*
 * Frame built on the Session's shared fileManager that gives its PDFrameEquivalent base the frame
 * name accessingtroublecodesframe.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class AccessingTroubleCodesFrame extends PDFrameEquivalent
{
	public AccessingTroubleCodesFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "accessingtroublecodesframe";
	}
}
