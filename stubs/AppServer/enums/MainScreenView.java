// Stand-in for the application-server framework's main screen views: id (0, 1, 2 in order) and label key of each.
package AppServer.enums;

import AppServer.basic.PDAppServerException;

public enum MainScreenView {
    MAIN_SCREEN_FUNCTION_VIEW, MAIN_SCREEN_SYSTEM_VIEW, MAIN_SCREEN_BRAROLIN;

    /** The label key of the view, e.g. "#MAIN_SCREEN_FUNCTION_VIEW#". */
    public String getDesc() { return "#" + name() + "#"; }

    public int getID() { return ordinal(); }

    /** The view with the id; null for an unknown id. */
    public static MainScreenView getItem(int id) throws PDAppServerException {
        return id >= 0 && id < values().length ? values()[id] : null;
    }
}
