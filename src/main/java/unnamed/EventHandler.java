package unnamed;

/** Answers the stage's NPCs and blocked exits with talk rows and shops. */
public abstract class EventHandler {
    public GameCanvas canvas;
    public int[] heads = new int[1];

    public EventHandler(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public abstract void handleEvent(int stageId, int who);

    public final void setDialog(String[][] rows) {
        canvas.messages = rows;
    }

    public final void setSprites(int[] headIds) {
        heads = headIds;
    }

    public final void fireEvent(int shopId) {
        canvas.requestShop(shopId);
    }
}
