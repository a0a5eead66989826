// Stand-in for the vehicle search library's data provider: the searchable vehicle entries (manufacturers, models) a line parser is built from.
package searchable_components;

import java.util.Vector;

public class FzgDataProvider {
    final Vector<Suggestion> items = new Vector<Suggestion>();

    public FzgDataProvider() { }
}
