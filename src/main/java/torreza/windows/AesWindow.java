/*
 * Defines a PDWindowEquivalent whose getWindowName returns "aeswindow", built from the postfix and
 * the session's "fileManager" parameter.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class AesWindow extends PDWindowEquivalent
{
	public AesWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "aeswindow";
	}
}
