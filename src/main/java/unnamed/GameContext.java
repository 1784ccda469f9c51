package unnamed;

/** What the menu's panels (SpiritPanel) read of the menu. */
public abstract class GameContext extends GameComponent {
    public GameText text = new GameText();
    public ConfigTable config = new ConfigTable();
    public TextBox dialog = new TextBox('/', '*', '#');

    /**
     * text, config and dialog are set once super returns, before any subclass constructor body
     * runs.
     */
    public GameContext(BaseScreen screen) {
        super(screen);
    }

    public abstract int getNextRealmLevel();
}
