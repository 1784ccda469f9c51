/*
 * Static drawing, random and hit-test helpers. Several methods are thin aliases: nextInt forwards
 * to randomRange, and the hitTest, inRect and isPointerIn variants test the same half-open
 * rectangle whatever flag is passed. drawBorderedString and drawText draw the same outlined text
 * as drawString. drawFade keeps its level in a static field, so one fade runs at a time across the
 * game.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Helpers shared by every screen. */
public class GameUtil {
    public static Random random = new Random();
    private static int fadeLevel;

    /**
     * Appends ".png" itself, so callers pass the path without an extension; a failed load prints
     * the path and returns null.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(new StringBuffer(path).append(".png").toString());
        } catch (Exception e) {
            System.out.println(new StringBuffer("missing image ").append(path).toString());
            return null;
        }
    }

    public static String getText(int n) {
        return String.valueOf(n);
    }

    public static String getCategory(int n) {
        return String.valueOf(n);
    }

    /**
     * The result lies in [min, max): with min 2 and max 5, nextInt() % 3 is in -2..2, abs gives
     * 0..2, so 2..4. An empty or inverted range returns min.
     */
    public static int randomRange(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + Math.abs(random.nextInt() % (max - min));
    }

    public static int nextInt(int min, int max) {
        return randomRange(min, max);
    }

    /** area is {x, y, w, h} */
    public static boolean hitTest(int x, int y, int[] area) {
        return hitTest(x, y, area, true);
    }

    public static boolean hitTest(int x, int y, int[] area, boolean flag) {
        // Half-open: with area {0, 290, 60, 30}, x 59 hits and x 60 does not. A null area never
        // hits.
        return area != null && x >= area[0] && x < area[0] + area[2] && y >= area[1] && y < area[1] + area[3];
    }

    public static boolean inRect(int x, int y, int[] area, boolean flag) {
        return hitTest(x, y, area);
    }

    public static boolean isPointerIn(int x, int y, int[] area, boolean flag) {
        return hitTest(x, y, area);
    }

    public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // The comparisons are strict, so rectangles that only share an edge do not overlap.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return rectsOverlap(x1, y1, w1, h1, x2, y2, w2, h2);
    }

    public static boolean isOnScreen(int x, int y, int w, int h) {
        return rectsOverlap(x, y, w, h, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /** text with a one-pixel outline */
    public static void drawString(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
        // Four offset copies in the outline colour are drawn first so that the main colour lands
        // on top.
        g.setFont(GameConfig.font);
        g.setColor(outline);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public static void drawBorderedString(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
        drawString(g, s, x, y, anchor, color, outline);
    }

    public static void drawText(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
        drawString(g, s, x, y, anchor, color, outline);
    }

    /** argb: alpha in the top byte */
    public static void fillTranslucentRect(Graphics g, int x, int y, int w, int h, int argb) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // Allocates w*h ints on each call; a full 240x320 fill is 76,800 pixels.
        int[] data = new int[w * h];
        for (int i = 0; i < data.length; i++) {
            data[i] = argb;
        }
        g.drawImage(Image.createRGBImage(data, w, h, true), x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** darkens the screen a step a call; true once it is black */
    public static boolean drawFade(Graphics g) {
        // Steps of 32 pass 255 on the eighth call. Calls one to seven lay translucent black at
        // alpha 32 to 224 over the frame, and the eighth paints solid black, resets the level and
        // returns true.
        fadeLevel += 32;
        if (fadeLevel > 255) {
            fadeLevel = 0;
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            return true;
        }
        fillTranslucentRect(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, fadeLevel << 24);
        return false;
    }
}
