/*
 * Defines a PDWindowEquivalent whose getWindowName returns "serviceillustrationswindow", built
 * from the postfix and the session's "fileManager" parameter cast to FileManager.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class ServiceIllustrationsWindow extends PDWindowEquivalent
{
	public ServiceIllustrationsWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "serviceillustrationswindow";
	}
}
