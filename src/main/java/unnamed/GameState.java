package unnamed;

/** The story state and the scene counters. */
public final class GameState {
    public static int progress;
    public static int phase;
    public static int sceneCount;

    public static boolean has(int n) {
        return progress == n;
    }
}
