package unnamed;

/** The running game's shared objects. */
public final class Resources {
    public static SoundPlayer audio;
}
