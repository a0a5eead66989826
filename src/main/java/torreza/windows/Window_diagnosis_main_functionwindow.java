/*
 * Defines the diagnosis main function window: it binds the given instance to the session's file
 * manager and reports its fixed window name.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class Window_diagnosis_main_functionwindow extends PDWindowEquivalent
{
	public Window_diagnosis_main_functionwindow(Session session, String instance)
	{
		// The cast needs the session's "fileManager" parameter to be a FileManager.
		super(instance, (FileManager)session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "diagnosis_main_functionwindow";
	}
}
