/*
 * Frame built on the Session's shared fileManager that gives its PDFrameEquivalent base the frame
 * name diagnosisengineprotocolselectionframe, matching its class name in lowercase.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class DiagnosisEngineProtocolSelectionFrame extends PDFrameEquivalent
{
	public DiagnosisEngineProtocolSelectionFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "diagnosisengineprotocolselectionframe";
	}
}
