// Stand-in for the application-server framework's in-memory list datasource: rows kept in insertion order.
package AppServer.basic;

import java.util.*;

public class PDAppServerRAMList extends AppServer.basic.PDAppServerList {
    private final List<PDAppServerListRow> rows;

    PDAppServerRAMList(List<PDAppServerListRow> rows) { this.rows = rows; }

    List<PDAppServerListRow> rows() { return rows; }

    public void insertListRow(PDAppServerListRow row) throws PDAppServerException { rows.add(row); }

    public void clearListRows() throws PDAppServerException { rows.clear(); }

    public void clearListRow(int id) throws PDAppServerException { rows.removeIf(r -> r.row_id == id); }
}
