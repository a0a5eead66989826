/*
 * Defines a PDWindowEquivalent whose getWindowName returns "mid_data_relwindow", built from the
 * postfix and the session's "fileManager" parameter.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class MidDataRelWindow extends PDWindowEquivalent
{
	public MidDataRelWindow(Session session, String postFix)
	{
		super(postFix, (FileManager) session.getParam("fileManager"));
	}
	
	public String getWindowName()
	{
		return "mid_data_relwindow";
	}
}
