/*
 * Frame built on the Session's shared fileManager that gives its PDFrameEquivalent base the frame
 * name diagnosistypeselectionframe, its class name lowercased.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class DiagnosisTypeSelectionFrame extends PDFrameEquivalent
{
	public DiagnosisTypeSelectionFrame(Session session, String instance)
	{
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getFrameName()
	{
		return "diagnosistypeselectionframe";
	}
}
