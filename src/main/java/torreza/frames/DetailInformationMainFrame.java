/*
 * Frame whose file manager comes from the session's "fileManager" parameter and whose name, as
 * reported to the base frame class, is "detailinformationmainframe".
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class DetailInformationMainFrame extends PDFrameEquivalent {
  //Konstruktor
  public DetailInformationMainFrame(Session currentSession, String frameID)
  {
	  super(frameID, (FileManager)currentSession.getParam("fileManager"));
  }
  public String getFrameName() {
    return "detailinformationmainframe";
  }
}
