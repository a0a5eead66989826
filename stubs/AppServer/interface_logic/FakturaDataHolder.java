package AppServer.interface_logic;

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

public class FakturaDataHolder {
    public FakturaDataHolder() { }
    public Object[] getFakturaPositions() throws PDAppServerException { return null; }
    public void removeFakturaPositions() throws PDAppServerException {  }
    public void setAd_aw0_id(String p0) throws PDAppServerException {  }
    public void setKtypnr(String p0) throws PDAppServerException {  }
}
