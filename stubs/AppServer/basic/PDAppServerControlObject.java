package AppServer.basic;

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

public class PDAppServerControlObject extends AppServer.basic.PDBasicObject {
    public PDAppServerControlObject() { }
    public boolean cleared;
    public boolean hasFocus;
    public boolean update;
    public String value;
    public String visibleState;
    public String convertXMLtoString(String p0) { return null; }
    public Object deSerializeFromStream(java.io.InputStream p0) throws ClassNotFoundException, java.io.IOException { return null; }
    public Object deSerializeObject(String p0) throws PDAppServerException { return null; }
    public String generateValue() throws PDAppServerException { return null; }
    public String getInstanceName() { return null; }
    public String getValue() throws PDAppServerException { return null; }
    public String processOutput(String p0) throws PDAppServerException { return null; }
    public static String serializeObject(InternalObjectSerializationInterface p0, Properties p1) { return null; }
    public String serializeObject(MenuPunkt p0) { return null; }
    public String serializeObject(Suggestion p0) { return null; }
    public void serializeToStream(Object p0, java.io.OutputStream p1) throws java.io.IOException {  }
    public void setValue(String p0) throws PDAppServerException {  }
    public void setVisibleStateDisabled() throws PDAppServerException {  }
    public void setVisibleStateEnabled() throws PDAppServerException {  }
    public void setVisibleStateHidden() throws PDAppServerException {  }
    public String show(Hashtable p0) throws PDAppServerException { return null; }
}
