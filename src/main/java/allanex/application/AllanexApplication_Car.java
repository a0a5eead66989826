package allanex.application;

import java.util.*;
import torreza.application.WuerthAutoApplication_Car;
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

public class AllanexApplication_Car extends WuerthAutoApplication_Car {
    public AllanexApplication_Car() { }
    public void showAllanexMain(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void startApplication_normalMode(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
    public void startApplication_quickScan(Session p0, Hashtable p1, XMLDisplayPluginContainer p2) throws PDAppServerException {  }
}
