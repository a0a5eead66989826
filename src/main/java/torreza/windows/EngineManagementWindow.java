/*
 * Defines a PDWindowEquivalent whose getWindowName returns "enginemanagementwindow", built from
 * the postfix and the session's "fileManager" parameter cast to FileManager.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class EngineManagementWindow extends PDWindowEquivalent
{
	public EngineManagementWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "enginemanagementwindow";
	}
}
