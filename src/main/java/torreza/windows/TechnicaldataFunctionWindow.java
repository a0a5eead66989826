/*
 * Defines the technical data function window: it takes its file manager from the session's
 * "fileManager" parameter and reports a fixed window name.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class TechnicaldataFunctionWindow extends PDWindowEquivalent
{
	public TechnicaldataFunctionWindow(Session session, String instance)
	{
		// The session must already hold a FileManager under "fileManager", because the value is
		// cast straight to that type.
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "technicaldatafunctionwindow";
	}
}
