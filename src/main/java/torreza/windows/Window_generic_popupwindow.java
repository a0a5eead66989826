/*
 * Popup window whose reported name is "generic_detailwindow", built from the given identifier and
 * the session's "fileManager" parameter, with nothing else added.
 */
package torreza.windows;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDWindowEquivalent;

public class Window_generic_popupwindow extends PDWindowEquivalent {

	public Window_generic_popupwindow(final Session session, final String ident){
		super( ident, (FileManager)session.getParam("fileManager") );
	}

	public String getWindowName(){
		return "generic_detailwindow";
	}
}
