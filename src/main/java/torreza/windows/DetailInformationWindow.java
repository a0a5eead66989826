/*
 * Window named "detailinformationwindow", built from the given identifier and the session's
 * "fileManager" parameter, and adding no behavior beyond its name.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class DetailInformationWindow extends PDWindowEquivalent {

	public DetailInformationWindow(final Session session, final String ident){
		super( ident, (FileManager)session.getParam("fileManager") );
	}

	public String getWindowName(){
		return "detailinformationwindow";
	}
}
