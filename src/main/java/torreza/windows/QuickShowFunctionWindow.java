/*
 * Defines a PDWindowEquivalent whose getWindowName returns "quickshowfunctionwindow", built from
 * the postfix and the session's "fileManager" parameter cast to FileManager.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class QuickShowFunctionWindow extends PDWindowEquivalent
{
	public QuickShowFunctionWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "quickshowfunctionwindow";
	}
}
