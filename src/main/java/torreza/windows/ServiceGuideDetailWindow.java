/*
 * Defines a PDWindowEquivalent whose getWindowName returns "serviceguidedetailwindow", built from
 * the postfix and the session's "fileManager" parameter cast to FileManager.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class ServiceGuideDetailWindow extends PDWindowEquivalent
{
	public ServiceGuideDetailWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "serviceguidedetailwindow";
	}
}
