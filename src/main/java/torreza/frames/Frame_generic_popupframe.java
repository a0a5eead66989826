/*
 * Frame built from the session's "fileManager" parameter and the given mask ID, whose name, as
 * reported to the base class, is "generic_detailframe".
 */
package torreza.frames;

import AppServer.basic.FileManager;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;

public class Frame_generic_popupframe extends PDFrameEquivalent{


  public Frame_generic_popupframe( Session WOW_run_session, String LatestMaskID )
  {
	  super(LatestMaskID, (FileManager)WOW_run_session.getParam("fileManager"));
  }


   public String getFrameName() {
			return "generic_detailframe";
   }


}
