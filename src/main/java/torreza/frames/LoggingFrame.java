/*
 * Frame whose file manager comes from the session's "fileManager" parameter and which reports
 * "loggingframe" as its name to the base class.
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class LoggingFrame extends PDFrameEquivalent {
  //Konstruktor
  public LoggingFrame(Session currentSession, String frameID)
  {
	  super(frameID, (FileManager)currentSession.getParam("fileManager"));
  }
  public String getFrameName() {
    return "loggingframe";
  }
}
