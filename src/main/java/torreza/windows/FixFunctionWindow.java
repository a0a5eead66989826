/*
 * Defines a PDWindowEquivalent whose getWindowName returns "fixfunctionwindow", built from the
 * postfix and the session's "fileManager" parameter.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class FixFunctionWindow extends PDWindowEquivalent
{
	public FixFunctionWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "fixfunctionwindow";
	}
}
