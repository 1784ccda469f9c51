/*
 * Growable list of map layers; count mirrors the vector size after every add or clear, so callers
 * can read it directly.
 */
package unnamed;

import java.util.Vector;

public final class EntityList {
    public int count;
    private Vector items = new Vector();

    public final void add(MapEntity e) {
        items.addElement(e);
        count = items.size();
    }

    public final Object get(int i) {
        return items.elementAt(i);
    }

    public final void clear() {
        items.removeAllElements();
        count = 0;
    }
}
