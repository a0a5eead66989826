/*
 * Routes navigation menu selections on the main screen by comparing the chosen item's id with the
 * ids of the adapter's menu items, which it reads through static accessors on Main_Screen_Adapter.
 * Configuration, update, storage and help return without acting. Log start and log stop first
 * write new statuses for the four log menu items into the display container and then call the
 * adapter's handler, while comment and screenshot call their handlers directly. Exit opens a
 * yes/no dialog whose follow-up action is named after the mask this callback was built with.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerExceptionUserInformation;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import navigationmenu.MenuPunkt;

import wow.basic.dialog.Button;

import calvonix.serverside.NavigationMenuCallback;

/*Die Navigationslogik in das Hauptfenster*/
class Main_Screen_Adapter$1 implements NavigationMenuCallback {
final Main_Screen_Adapter adapter;
private final PDMaskEquivalent mask;

Main_Screen_Adapter$1(Main_Screen_Adapter adapter, PDMaskEquivalent mask) {
  this.adapter = adapter;
  this.mask = mask;
}

/**
 * The checks run in order and each matching branch returns, so if two menu items shared an id,
 * only the earlier branch would run.
 */
public void menuItemSelected(MenuPunkt menuitem, Session session, Hashtable functionparam, XMLDisplayPluginContainer xmlcontainer)
  throws PDAppServerException
{
  Object item = null;
  if (menuitem.getId() == Main_Screen_Adapter.menuConfigurationOf(adapter).getId()) {
    
    return;
  }
  if (menuitem.getId() == Main_Screen_Adapter.menuUpdateOf(adapter).getId()) {
    
    return;
  }
  if (menuitem.getId() == Main_Screen_Adapter.menuStorageOf(adapter).getId()) {
    
    return;
  }
  if (menuitem.getId() == Main_Screen_Adapter.menuHelpOf(adapter).getId())
  {
    
    return;
  }
  
  if (menuitem.getId() == Main_Screen_Adapter.menuLogStartOf(adapter).getId())
  {
    // Start gets status 1 and comment, screenshot and stop get 2; the stop branch passes the
    // opposite values, so the two calls switch the log items between two states.
    updateLogFunctionMenuItems(1, 2, 2, 2, session, functionparam, xmlcontainer);
    
    // The menu statuses are already in the container when the handler runs.
    adapter.onStartLog(session, functionparam, xmlcontainer);

    return;
  }
 
  
  if (menuitem.getId() == Main_Screen_Adapter.menuLogCommentOf(adapter).getId())
  {
    adapter.onShowComment(session, functionparam, xmlcontainer);

    return;
  }
  if (menuitem.getId() == Main_Screen_Adapter.menuLogScreenshotOf(adapter).getId())
  {
    adapter.onShowScreenShot(session, functionparam, xmlcontainer);

    return;
  }
  if (menuitem.getId() == Main_Screen_Adapter.menuLogStopOf(adapter).getId())
  {
    updateLogFunctionMenuItems(2, 1, 1, 1, session, functionparam, xmlcontainer);

    adapter.onStopLog(session, functionparam, xmlcontainer);
    return;
  }
  
  
 
  if (menuitem.getId() == Main_Screen_Adapter.menuExitOf(adapter).getId())
  {
    // The dialog body is an HTML page with a centred heading holding application message 80.
    String head = 

      "<HTML>" + 
      "<BODY>" + 
      "<p></p>" + 
      "<p></p>" + 
      "<H1 style=\"text-align:center;vertical-align:text-bottom;\"><font face=\"arial\" size=\"7\">" + Main_Screen_Adapter.applicationOf(adapter)
      .getMessage(80) + "</H1>" + 
      "</center>" + 
      "</BODY>" + 
      "</HTML>";

    // The buttons take their text from the labels "#YES#" and "#NO#", and the action string is the
    // mask instance followed by ".closeApplication".
    Main_Screen_Adapter.applicationOf(adapter).showMaskDialog(mask.getInstance(), true, true, head, null, null, new Button(Main_Screen_Adapter.applicationOf(adapter)

      .getLabel("#YES#")), new Button(Main_Screen_Adapter.applicationOf(adapter)
      .getLabel("#NO#")), null, mask
      .getInstance() + ".closeApplication", session, functionparam, xmlcontainer);
   
    return;
  }
  
  
  
  // item is never assigned, so no document is loaded from here
  if ((item instanceof Application.DOCUMENT))
  {
    Application.DOCUMENT doc = (Application.DOCUMENT)item;
    try
    {
      doc.getContentMask(session, functionparam, xmlcontainer);
    } catch (PDAppServerExceptionUserInformation uie)
    {
    	 
    } catch (Exception xy) {
      // Other exceptions are logged at level 2 under the method name "initializeSystemMenu" and
      // their stack trace is printed, while user-information exceptions are caught with no output.
      Main_Screen_Adapter.log(session.realSessionID, getClass().getSimpleName(), "initializeSystemMenu", 2, "ERROR : loading document");
      xy.printStackTrace();
    }

  }
  
  

}


/**
 * Sets the statuses of all four log items, inserts each updated menu item into the container and
 * then switches the container to value-update drawing; statuses must be set before updateMenuItem
 * so that the inserted values carry them.
 */
private void updateLogFunctionMenuItems(int StartLogStatus, int CommentStatus, int ScreenShotStatus, int StopLogStatus, Session session, Hashtable functionparam, XMLDisplayPluginContainer xmlcontainer)
  throws PDAppServerException
{
  Main_Screen_Adapter.menuLogStartOf(adapter).setStatus(StartLogStatus);
  Main_Screen_Adapter.menuLogCommentOf(adapter).setStatus(CommentStatus);
  Main_Screen_Adapter.menuLogScreenshotOf(adapter).setStatus(ScreenShotStatus);
  Main_Screen_Adapter.menuLogStopOf(adapter).setStatus(StopLogStatus);
  xmlcontainer.insertValue(Main_Screen_Adapter.systemMenuOf(adapter).updateMenuItem(Main_Screen_Adapter.menuLogStartOf(adapter)));
  xmlcontainer.insertValue(Main_Screen_Adapter.systemMenuOf(adapter).updateMenuItem(Main_Screen_Adapter.menuLogCommentOf(adapter)));
  xmlcontainer.insertValue(Main_Screen_Adapter.systemMenuOf(adapter).updateMenuItem(Main_Screen_Adapter.menuLogScreenshotOf(adapter)));
  xmlcontainer.insertValue(Main_Screen_Adapter.systemMenuOf(adapter).updateMenuItem(Main_Screen_Adapter.menuLogStopOf(adapter)));
  xmlcontainer.setDrawModeValueupdate();
}
}
