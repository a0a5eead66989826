/*
 * Defines a generic detail window that builds on the session's "fileManager" parameter and answers
 * a fixed window name.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class Window_generic_detailwindow extends PDWindowEquivalent
{
	public Window_generic_detailwindow(Session session, String instance)
	{
		// Like the other windows, this needs the session to hold a FileManager under
		// "fileManager".
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "generic_detailwindow";
	}
}
