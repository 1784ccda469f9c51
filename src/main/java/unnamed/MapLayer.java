/*
 * Holds a set of animated cells that share one image. init copies each cell's x/y position and
 * allocates a frame index and a frame timer per cell, draw hands every cell to the host's
 * drawTileFrame together with those shared arrays, and release drops every reference. init must
 * run before draw, because draw reads frameIndices.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapLayer {
    private Image image;
    private int[][] cellPositions;
    private int[] frameIndices;
    private int[] frameTimers;
    private int cellWidth;
    private int cellHeight;
    private int frameCount;
    public GameCanvas host;

    public MapLayer(GameCanvas gc) {
        host = gc;
    }

    /**
     * Only the first two entries of each positions row are copied, so rows may be longer. Every
     * cell's frame index and timer start at zero.
     */
    public final void init(int[][] positions, String imagePath, int w, int h, int frames) {
        image = GameUtil.loadImage(imagePath);
        frameIndices = new int[positions.length];
        frameTimers = new int[positions.length];
        cellPositions = new int[positions.length][2];
        for (int i = 0; i < positions.length; i++) {
            cellPositions[i][0] = positions[i][0];
            cellPositions[i][1] = positions[i][1];
        }
        cellWidth = w;
        cellHeight = h;
        frameCount = frames;
    }

    public final void draw(Graphics g) {
        for (int i = 0; i < frameIndices.length; i++) {
            host.drawTileFrame(image, i, cellPositions[i][0], cellPositions[i][1], cellWidth, cellHeight, g, frameCount, frameTimers, frameIndices);
        }
    }

    /**
     * Also drops host, which only the constructor sets, so the layer cannot be drawn again after
     * this.
     */
    public final void release() {
        if (image != null) {
            image = null;
        }
        if (frameIndices != null) {
            frameIndices = null;
        }
        if (frameTimers != null) {
            frameTimers = null;
        }
        if (cellPositions != null) {
            for (int i = 0; i < cellPositions.length; i++) {
                cellPositions[i] = null;
            }
            cellPositions = null;
        }
        if (host != null) {
            host = null;
        }
    }
}
