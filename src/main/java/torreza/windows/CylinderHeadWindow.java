/*
 * Defines a PDWindowEquivalent whose getWindowName returns "cylinderheadwindow", built from the
 * postfix and the session's "fileManager" parameter.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class CylinderHeadWindow extends PDWindowEquivalent
{
	public CylinderHeadWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "cylinderheadwindow";
	}
}
