package unnamed;

/** A grid layer of the map: its size in cells and its screen offset. */
public abstract class BaseLayer {
    public int type;
    public int columns;
    public int rows;
    public int offsetX;
    public int offsetY;

    public BaseLayer(int type) {
        this.type = type;
    }

    public abstract boolean collidesWith(int x, int y, int width, int height);

    public final boolean contains(int x, int y, int width, int height) {
        return collidesWith(x, y, width, height);
    }
}
