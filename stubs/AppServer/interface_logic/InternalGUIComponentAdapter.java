// Stand-in for the application-server framework's GUI component adapter: lets another mask set the visible state of a button, label or toolbar item.
package AppServer.interface_logic;

import java.util.Hashtable;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLToolbarItem;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

public class InternalGUIComponentAdapter implements InternalGUIComponentInterface {
    private PDAppServerXMLButton button;
    private PDAppServerXMLLabel label;
    private PDAppServerXMLToolbarItem toolbarItem;

    public InternalGUIComponentAdapter(PDAppServerXMLButton button) { this.button = button; }
    public InternalGUIComponentAdapter(PDAppServerXMLLabel label) { this.label = label; }
    public InternalGUIComponentAdapter(PDAppServerXMLToolbarItem toolbarItem) { this.toolbarItem = toolbarItem; }

    /** Sets the state ("enabled", "disabled", "hidden") and sends the component's new value. */
    public void setVisibleState(String state, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        if (button != null) {
            button.setVisibleState(state);
            xmlContainer.insertValue(button.show(params));
        } else if (label != null) {
            label.setVisibleState(state);
            xmlContainer.insertValue(label.show(params));
        } else if (toolbarItem != null) {
            toolbarItem.setVisibleState(state);
            xmlContainer.insertValue(toolbarItem.show(params));
        }
    }
}
