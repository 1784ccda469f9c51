/*
 * Abstract enemy record. The constructor takes the spawn, id, level and variant. The setters fill
 * in the sprite and name profile, the drawing anchor and offset, and the value table afterwards.
 * Each setter only stores its arguments, and arrays are kept by reference.
 */
package unnamed;

/** An enemy of a battle: its profile, drawing anchors and values. */
public abstract class Creature {
    public SpawnInfo spawn;
    public int id, level, variant;
    public boolean isBoss;
    public String spriteId, name;
    public int kind;
    public int[] spellIds;
    public boolean flag;
    public int anchorX, anchorY, offsetX, offsetY;
    /**
     * Set by setValueTable to the very array passed in, so later changes to that array show here.
     */
    public int[][] valueTable;
    public int hp, maxHp, attack;

    public Creature(SpawnInfo spawn, int id, int level, int variant) {
        this.spawn = spawn;
        this.id = id;
        this.level = level;
        this.variant = variant;
    }

    public final void setProfile(String spriteId, String name, int kind, int[] spellIds, boolean flag) {
        this.spriteId = spriteId;
        this.name = name;
        this.kind = kind;
        this.spellIds = spellIds;
        this.flag = flag;
    }

    public final void setAnchor(int x, int y) {
        anchorX = x;
        anchorY = y;
    }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public final void setValueTable(int[][] table) {
        valueTable = table;
    }
}
