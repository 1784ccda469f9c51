/*
 * Stores a grid of map cells, with 1 as blocked, together with rectangular event regions, and
 * draws the map through a scroll buffer that holds the tileset image. load parses a text map file,
 * fills the grid and the event rows, and then builds the buffer at the current offset. setOffset
 * or setPosition moves the view, and draw pushes the new offset to the buffer before painting it
 * and then the owner. collidesWith tests a pixel box against blocked cells, and drawCells outlines
 * every nonzero cell in black.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileMap extends BaseLayer {

    /**
     * Indexed [column][row], so cells.length is the column count and cells[0].length the row
     * count.
     */
    private byte[][] cells;
    /** the map's event layer ("shijian"): rows {id, x, y, w, h} in map pixels */
    public int[][] events = new int[0][];
    public int cellWidth, cellHeight;
    public boolean scrolling;
    public String tileset;
    public Drawable owner;
    private ScrollBuffer buffer;
    /**
     * Offset the buffer was last set to; draw compares it with the current offset.
     */
    private int drawnX, drawnY;

    public TileMap(boolean scrolling, String tileset) {
        super(3);
        this.scrolling = scrolling;
        this.tileset = tileset;
    }

    /** reads a .map: "cols rows tileW tileH", then a line of digits a row (0 floor, 1 blocked), then a line "id x y w h" an event region */
    public final void load(String dir, String file) {
        String[] lines = Sprite.split(Sprite.readText(new StringBuffer(dir).append('/').append(file).toString()), '\n');
        int[] head = Sprite.parseInts(lines[0]);
        columns = head[0];
        rows = head[1];
        cellWidth = head[2];
        cellHeight = head[3];
        cells = new byte[columns][rows];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Subtracting '0' turns a digit character into its cell value, so '1' stores 1.
                setCell(col, row, lines[row + 1].charAt(col) - '0');
            }
        }
        // A 20x15 map with three event lines has 19 lines, giving 19 - 15 - 1 = 3 events.
        events = new int[lines.length - rows - 1][];
        for (int i = 0; i < events.length; i++) {
            events[i] = Sprite.parseInts(lines[rows + 1 + i]);
        }
        buffer = new ScrollBuffer(cellWidth, cellHeight);
        buffer.addEntity(new MapEntity(GameUtil.loadImage(new StringBuffer("/map/").append(tileset).toString()), cells, cellWidth, cellHeight));
        // Starts the buffer and the drawn position at the inherited offset, so the first draw
        // takes the scrollBy path.
        buffer.scrollTo(offsetX, offsetY);
        drawnX = offsetX;
        drawnY = offsetY;
    }

    /** the id of the event region at a map position, -1 for none */
    public final int eventAt(int x, int y) {
        for (int i = 0; i < events.length; i++) {
            int[] e = events[i];
            // Regions are half-open: x runs from e[1] up to but not including e[1]+e[3];
            // overlapping regions return the first one listed.
            if (x >= e[1] && x < e[1] + e[3] && y >= e[2] && y < e[2] + e[4]) {
                return e[0];
            }
        }
        return -1;
    }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public final void setPosition(int x, int y) {
        setOffset(x, y);
    }

    public final void draw(Graphics g) {
        // Moves smaller than one screen on both axes go through scrollBy, while larger jumps
        // reposition the buffer with scrollTo; draw needs the buffer that load creates.
        if (Math.abs(offsetX - drawnX) < GameConfig.screenWidth && Math.abs(offsetY - drawnY) < GameConfig.screenHeight) {
            buffer.scrollBy(offsetX, offsetY);
        } else {
            buffer.scrollTo(offsetX, offsetY);
        }
        drawnX = offsetX;
        drawnY = offsetY;
        buffer.paint(g);
        if (owner != null) {
            owner.render(g);
        }
    }

    public final void paint(Graphics g) {
        draw(g);
    }

    /**
     * Disposes the buffer once and drops the owner; draw can't run again until load is called.
     */
    public final void release() {
        if (buffer != null) {
            buffer.dispose();
            buffer = null;
        }
        owner = null;
    }

    /**
     * Builds an empty all-zero grid without a tileset or buffer, so only the cell and collision
     * methods apply.
     */
    public TileMap(int columns, int rows, int cellWidth, int cellHeight) {
        super(3);
        this.columns = columns;
        this.rows = rows;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        cells = new byte[columns][rows];
    }

    public final void setCell(int col, int row, int type) {
        //x - col
        //y - row
        if (col >= 0 && col < cells.length) if (row >= 0 && row < cells[0].length) {
            cells[col][row] = (byte) type;
            return;
        }
    }

    private int getCell(int col, int row) {
        // Positions outside the grid read as 0, that is, open floor.
        if (col >= 0 && col < cells.length) if (row >= 0 && row < cells[0].length) return cells[col][row];
        return 0;
    }

    public final boolean collidesWith(int x, int y, int width, int height) {
        // The far edge x+width is included: a 16-wide box at x 16 with 16-pixel cells checks
        // columns 1 and 2.
        int left = x / cellWidth;
        int top = y / cellHeight;
        int right = (x + width) / cellWidth;
        int bottom = (y + height) / cellHeight;
        if (left < 0) left = 0;
        if (top < 0) top = 0;
        // Clamping keeps the loops inside the grid, so the parts of a box off the map are never
        // counted as blocked.
        if (right >= columns) right = columns - 1;
        if (bottom >= rows) bottom = rows - 1;
        for (int row = top; row <= bottom; row++)
            for (int col = left; col <= right; col++) if (getCell(col, row) == 1) return true;

        return false;
    }

    public final void drawCells(Graphics g, int cx, int cy) {
        int firstRow = 0;
        int firstCol = 0;
        int lastRow = 0;
        int lastCol = 0;
        int row = 0;
        int left = 0;
        int top = 0;
        // When the map starts left of the screen, whole hidden columns are skipped: xPos -40 with
        // 16-pixel cells gives firstCol 2 and xPos -8.
        int xPos = cx + offsetX;
        int yPos = cy + offsetY;
        if (xPos < 0) {
            firstCol = firstCol + -xPos / cellWidth;
            xPos = xPos + firstCol * cellWidth;
        }
        if (yPos < 0) {
            firstRow = firstRow + -yPos / cellHeight;
            yPos = yPos + firstRow * cellHeight;
        }
        left = xPos;
        // The end is exclusive and includes one extra cell for a partly visible edge: with a
        // 240-wide screen and xPos -8, lastCol is 2 + 248/16 + 1 = 18, capped at columns.
        lastCol = firstCol + (Globals.screenWidth - xPos) / cellWidth + 1;
        lastRow = firstRow + (Globals.screenHeight - yPos) / cellHeight + 1;
        if (lastCol > columns) lastCol = columns;
        if (lastRow > rows) lastRow = rows;
        row = firstRow;
        g.setColor(0);
        while (row < lastRow) {
            int x = left;
            for (int col = firstCol; col < lastCol; col++) {
                if (cells[col][row] > 0) g.drawRect(x, yPos, cellWidth, cellHeight);
                x += cellWidth;
            }
            yPos += cellHeight;
            row++;
        }
    }
}
