/*
 * Tile grid indexed tiles[column][row]. drawAt repaints a buffer two cells larger than the screen
 * in each direction. drawColumn and drawRow repaint a single strip at a given buffer position, and
 * every cell is clipped so only its own tile shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A tile layer of a map, drawn cell by cell into a ScrollBuffer. */
public final class MapEntity {
    public Image tileset;
    public byte[][] tiles;
    public int tileWidth, tileHeight;

    public MapEntity(Image tileset, byte[][] tiles, int tileWidth, int tileHeight) {
        this.tileset = tileset;
        this.tiles = tiles;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    private void drawTile(Graphics g, int bufferCol, int bufferRow, int col, int row) {
        int x = bufferCol * tileWidth;
        int y = bufferRow * tileHeight;
        g.setClip(x, y, tileWidth, tileHeight);
        // Cells outside the grid are painted black. The bounds take the first column's length as
        // the row count for every column.
        if (col < 0 || row < 0 || col >= tiles.length || row >= tiles[0].length) {
            g.setColor(0);
            g.fillRect(x, y, tileWidth, tileHeight);
        } else if (tileset != null) {
            // The tileset is one horizontal strip; shifting it left by index * tileWidth under the
            // clip exposes that tile, e.g. index 3 with 16-pixel tiles draws from x - 48.
            g.drawImage(tileset, x - tiles[col][row] * tileWidth, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(tiles[col][row] == 0 ? 0x336633 : 0x666666);
            g.fillRect(x, y, tileWidth, tileHeight);
        }
        // Resets to a clip large enough for any screen, so later drawing is not confined to the
        // last cell.
        g.setClip(0, 0, 10000, 10000);
    }

    /** fills the whole buffer; (x, y) is the snapped map origin */
    public final void drawAt(Graphics g, int x, int y) {
        // With a 240x320 screen and 16-pixel tiles, this gives 17 columns by 22 rows.
        int cols = GameConfig.screenWidth / tileWidth + 2;
        int rows = GameConfig.screenHeight / tileHeight + 2;
        for (int c = 0; c < cols; c++) {
            drawColumn(g, c, rows, c - x / tileWidth, -(y / tileHeight));
        }
    }

    public final void drawColumn(Graphics g, int bufferCol, int count, int col, int row) {
        for (int i = 0; i < count; i++) {
            drawTile(g, bufferCol, i, col, row + i);
        }
    }

    public final void drawRow(Graphics g, int bufferRow, int count, int col, int row) {
        for (int i = 0; i < count; i++) {
            drawTile(g, i, bufferRow, col + i, row);
        }
    }
}
