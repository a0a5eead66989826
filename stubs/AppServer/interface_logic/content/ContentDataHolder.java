// Stand-in for the application-server framework's content data holder: one content page, given by its mask information.
package AppServer.interface_logic.content;

import AppServer.display_logic.PDMaskInformation;

public class ContentDataHolder {
    public ContentDataHolder() { }
    public PDMaskInformation maskInfo;
}
