/*
 * Frame built on the Session's shared fileManager that gives its PDFrameEquivalent base the frame
 * name mid_data_relframe.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class MidDataRelFrame extends PDFrameEquivalent
{
	public MidDataRelFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "mid_data_relframe";
	}
}
