package AppServer.display_logic;

import java.util.*;
import AppServer.basic.*;
import AppServer.business_logic.*;
import AppServer.display_logic.*;
import AppServer.interface_logic.*;
import AppServer.interface_logic.content.*;
import AppServer.enums.*;
import AppServer.factories.*;
import wow.basic.dialog.*;
import wow_group.logging.*;
import navigationmenu.MenuPunkt;
import searchable_components.*;

public class XMLDisplayPluginContainer {
    public XMLDisplayPluginContainer() { }
    public XMLDisplayPluginContainer(Session p0) { }
    public String getXMLString() throws PDAppServerException { return null; }
    public void insertFrame(String p0) throws PDAppServerException {  }
    public void insertMask(String p0) throws PDAppServerException {  }
    public void insertValue(String p0) throws PDAppServerException {  }
    public void insertWindow(String p0) throws PDAppServerException {  }
    public void setApplicationState(String p0) throws PDAppServerException {  }
    public void setDrawMode(String p0) {  }
    public void setDrawModeValueupdate() throws PDAppServerException {  }
}
