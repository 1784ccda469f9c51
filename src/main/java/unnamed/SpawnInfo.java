package unnamed;

/** Where an enemy stands in the battle. */
public final class SpawnInfo {
    public int x, y;

    /**
     * Stores the position as given; no range is checked.
     */
    public SpawnInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
