// Stand-in for the application-server framework's header variation: a group node that becomes the parent of the variations under it.
package AppServer.business_logic;

import AppServer.interface_logic.Variation;

public class HeaderVariation extends Variation {
    public HeaderVariation(Variation[] children, String desc) {
        super(children, desc, null, false);
        for (int i = 0; i < children.length; i++)
            children[i].parent = this;
    }
}
