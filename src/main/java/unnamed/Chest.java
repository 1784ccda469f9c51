package unnamed;

import java.util.Vector;

/** A chest on the map; the ids of opened chests persist. */
public final class Chest {
    public static Vector opened = new Vector();

    public int x, y, id;
    public int[] contents;
    public boolean unlocked;
    public boolean big;

    public Chest(int x, int y, int[] contents, int id, boolean big) {
        this.x = x;
        this.y = y;
        this.contents = contents;
        this.id = id;
        this.big = big;
        unlocked = opened.contains(String.valueOf(id));
    }
}
