// Stand-in for the application-server framework's answer container: collects the fragments of one answer in order.
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

public class XMLDisplayPluginContainer {
    private Session session;
    private String drawMode = "valueupdate";
    private String state;
    private final StringBuilder fragments = new StringBuilder();

    public XMLDisplayPluginContainer(Session session) { this.session = session; }

    /** DISPLAY with the request number, draw mode and state, around every inserted fragment. */
    public String getXMLString() throws PDAppServerException {
        String requestNr = session == null ? null : session.getStringParam("requestnr");
        return "<DISPLAY requestnr=\"" + (requestNr == null ? "" : requestNr) + "\" drawmode=\"" + drawMode + "\""
                + (state == null ? "" : " state=\"" + state + "\"") + ">" + fragments + "</DISPLAY>";
    }

    public void insertFrame(String xml) throws PDAppServerException { insert(xml); }

    public void insertMask(String xml) throws PDAppServerException { insert(xml); }

    public void insertValue(String xml) throws PDAppServerException { insert(xml); }

    public void insertWindow(String xml) throws PDAppServerException { insert(xml); }

    private void insert(String xml) {
        if (xml != null)
            fragments.append(xml);
    }

    public void setApplicationState(String state) throws PDAppServerException { this.state = state; }

    /** A "new" drawing stays "new" for the whole answer, whatever the masks drawn into it set later. */
    public void setDrawMode(String drawMode) { if (!"new".equals(this.drawMode)) this.drawMode = drawMode; }

    public void setDrawModeValueupdate() throws PDAppServerException { setDrawMode("valueupdate"); }
}
