package unnamed;

/** A full-screen presenter of the game canvas (the world-map intro). */
public abstract class GameScreen {
    public BaseScreen owner;

    public GameScreen(BaseScreen owner) {
        this.owner = owner;
    }
}
