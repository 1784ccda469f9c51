package unnamed;

/** The travelling party: the sprites on the map and the CreatureTable units they are. */
public final class Party {
    public Sprite leader;
    public Sprite partner;
    public Sprite follower;
    public int leaderDirection;
    public int first = 0;
    public int second = 1;
    public int third = 3;

    public final int size() {
        return second < 0 ? 1 : third < 0 ? 2 : 3;
    }

    public final int unit(int slot) {
        return slot == 0 ? first : slot == 1 ? second : third;
    }
}
