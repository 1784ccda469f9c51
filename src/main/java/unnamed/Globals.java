package unnamed;

/**
 * Empty subclass, so GameConfig's statics can also be reached through the name Globals.
 */
public class Globals extends GameConfig {
}
