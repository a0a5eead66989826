/*
 * Window named "onlineupdatewindow", built from the given identifier and the session's
 * "fileManager" parameter, with no behavior beyond its name.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class Window_onlineupdatewindow extends PDWindowEquivalent {

	public Window_onlineupdatewindow(final Session session, final String ident){
		super( ident, (FileManager)session.getParam("fileManager") );
	}

	public String getWindowName(){
		return "onlineupdatewindow";
	}
}
