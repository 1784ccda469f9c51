package unnamed;

/** What a stage screen answers to the exploration engine. */
public interface ScreenListener extends Drawable {
    public void runStage();

    public void onStageEvent();

    public void update();

    public boolean enter();

    public void initOverlay();

    public void loadHints();
}
