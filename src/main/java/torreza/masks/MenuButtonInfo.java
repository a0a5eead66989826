/*
 * Holds the data behind one menu button: a main and a sub menu point, system and document id
 * arrays, filter link names and a selected function type that can be changed later. All arrays are
 * stored and returned as the same references that were passed in.
 */
package torreza.masks;

import navigationmenu.MenuPunkt;

class MenuButtonInfo
{
  private MenuPunkt mainMenuPoint;
  private MenuPunkt subMenuPoint;
  private int[] systemID;
  private int[] documentIDs;
  private String[] filterLinkNames;
  /**
   * Stays 0 until setSelectedFunctionType is called.
   */
  private int selectedFunctionType = 0;
  
  public MenuButtonInfo(MenuPunkt mainMenuPoint, MenuPunkt subMenuPoint, int[] systemID, int[] documentIDs)
  {
    this.mainMenuPoint = mainMenuPoint;
    this.subMenuPoint = subMenuPoint;
    this.systemID = systemID;
    this.documentIDs = documentIDs;
    // Without filter names this constructor stores an empty array rather than null, so callers can
    // loop over getFilterLinkNames directly; the other constructor keeps whatever is passed, null
    // included.
    this.filterLinkNames = new String [0];
  }
  
  public MenuButtonInfo(MenuPunkt mainMenuPoint, MenuPunkt subMenuPoint, int[] systemID, int[] documentIDs, String[] filterLinkNames)
  {
    this.mainMenuPoint = mainMenuPoint;
    this.subMenuPoint = subMenuPoint;
    this.systemID = systemID;
    this.documentIDs = documentIDs;
    this.filterLinkNames = filterLinkNames;
  }

  public MenuPunkt getMainMenuPoint()
  {
    return mainMenuPoint;
  }
  
  public MenuPunkt getSubMenuPoint()
  {
    return subMenuPoint;
  }
  
  public int[] getSystemID()
  {
    return systemID;
  }

  public int[] getDocumentIDs()
  {
    return documentIDs;
  }
  
  public String[] getFilterLinkNames()
  {
    return filterLinkNames;
  }
  
  public void setSelectedFunctionType(int selectedFunctionType)
  {
    this.selectedFunctionType = selectedFunctionType;
  }
 
  public int getSelectedFunctionType()
  {
    return selectedFunctionType;
  }  
}
