package unnamed;

import java.util.Vector;

/** The bag (item ids) and the equipped list (as SkillTable keeps it). */
public final class CatalogList {
    public static Vector items = new Vector();
    public static Vector entries = new Vector();

    public static void add(String itemId) {
        items.addElement(itemId);
    }

    public static void addEntry(Vector list, String itemId, boolean unique) {
        if (!unique || !list.contains(itemId)) {
            list.addElement(itemId);
        }
    }

    public static void removeEntry(String itemId) {
        entries.removeElement(itemId);
    }
}
