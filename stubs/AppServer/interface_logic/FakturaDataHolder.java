// Stand-in for the application-server framework's invoice data: the invoice positions and the vehicle ids they belong to.
package AppServer.interface_logic;

import java.util.Vector;
import AppServer.basic.PDAppServerException;

public class FakturaDataHolder {
    protected Vector<Object> positions = new Vector<Object>();

    public Object[] getFakturaPositions() throws PDAppServerException { return positions.toArray(); }
    public void removeFakturaPositions() throws PDAppServerException { positions.clear(); }
    public void setAd_aw0_id(String ad_aw0_id) throws PDAppServerException { }
    public void setKtypnr(String ktypnr) throws PDAppServerException { }
}
