package unnamed;

/** Holds the cutscene that is running, if any. */
public final class GameHost {
    public static StoryScene screen;
}
