package unnamed;

/** Places a stage's story objects for the progress and reacts to its events. */
public abstract class StageBase {
    /**
     * Called to place the objects for the current progress; runStageEvent handles the stage's
     * events.
     */
    public abstract void runStage();

    public abstract void runStageEvent();
}
