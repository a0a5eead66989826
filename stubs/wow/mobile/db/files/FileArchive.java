package wow.mobile.db.files;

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

public class FileArchive {
    public FileArchive() { }
    public void archiveOpenIn(String p0) throws PDAppServerException {  }
    public void archiveOpenIn(String p0, String p1) throws PDAppServerException {  }
    public void close() throws PDAppServerException {  }
    public java.io.InputStream recallFileAsStream(String p0) throws PDAppServerException { return null; }
}
