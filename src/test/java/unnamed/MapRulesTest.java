/*
 * Checks two TileMap rules on the yyy.map layout: which boxes collidesWith reports as blocked at
 * the border and at the last column and row, and that jumping the offset several cells between
 * draws gives the same pixels as a map first drawn at the new offset.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The map rules walking rests on: blocked cells and the scrolled drawing. */
public class MapRulesTest {

    /**
     * Builds a fresh map already at the given offset, so its first draw starts from that offset
     * and no earlier one.
     */
    private static TileMap map(int x, int y) {
        TileMap m = new TileMap(true, "wuti02");
        m.setOffset(x, y);
        m.load("/map", "yyy.map");
        return m;
    }

    @Test
    public void blockedCellsStopABoxAtTheirEdges() throws Exception {
        Emulator.start();
        TileMap m = map(0, 0);
        assertFalse(m.collidesWith(16, 16, 4, 4));
        assertTrue("the border column", m.collidesWith(15, 16, 4, 4));
        assertTrue("the border row", m.collidesWith(100, 15, 4, 4));
        int right = (m.columns - 1) * m.cellWidth;
        // right is the first pixel of the last column; a 15-pixel box from right - 16 stays free,
        // while a 16-pixel box, whose x plus width equals right, is counted as touching.
        assertFalse(m.collidesWith(right - 16, 100, 15, 4));
        assertTrue("a box reaching the wall's first pixel", m.collidesWith(right - 16, 100, 16, 4));
        int bottom = (m.rows - 1) * m.cellHeight;
        assertTrue(m.collidesWith(100, bottom, 1, 1));
    }

    private static int[] pixels(TileMap m) {
        Image img = Image.createImage(240, 320);
        m.draw(img.getGraphics());
        int[] rgb = new int[240 * 320];
        img.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    @Test
    public void scrollingSeveralCellsAtOnceDrawsWhatADirectDrawShows() throws Exception {
        Emulator.start();
        TileMap scrolled = map(-236, -330);
        // This draw fixes the map at its old offset before it jumps 34 by 32 pixels.
        pixels(scrolled);
        scrolled.setOffset(-270, -362);
        TileMap direct = map(-270, -362);
        assertArrayEquals(pixels(direct), pixels(scrolled));
        scrolled.setOffset(-230, -300);
        assertArrayEquals(pixels(map(-230, -300)), pixels(scrolled));
    }
}
