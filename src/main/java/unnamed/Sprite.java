/*
 * Loads a PNG holding a grid of equal cells, plus a text file with cell size, anchor and one list
 * of cell indexes per action. It then animates one action by stepping through that list. paint
 * cuts the current cell out of the grid with a clip rectangle, placing it so (x, y) is the anchor
 * point. draw, render, setFrame, moveBy and getHeight simply forward to paint, setAction, move and
 * getFrameHeight.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite: a PNG grid of cells and a text .sprite file, line 1
 * "cellW cellH anchorX anchorY", then one line of cell indexes per action.
 */
public final class Sprite {
    public Image image;
    public int x;
    public int y;
    public boolean visible = true;
    public int action;
    public int frame;
    public int cellW, cellH, anchorX, anchorY;
    public int[][] actions;

    public Sprite(String spriteFile, String pngFile) {
        // Drops the last four characters of pngFile before loading, so "a/b.png" is passed as
        // "a/b".
        image = GameUtil.loadImage(pngFile.substring(0, pngFile.length() - 4));
        // split drops empty lines, so blank lines never become actions. Its trim also strips a
        // trailing '\r' from CRLF files. actions[i - 1] therefore holds the i-th non-blank line.
        String[] lines = split(readText(spriteFile), '\n');
        int[] head = parseInts(lines[0]);
        cellW = head[0];
        cellH = head[1];
        anchorX = head[2];
        anchorY = head[3];
        actions = new int[lines.length - 1][];
        for (int i = 1; i < lines.length; i++) {
            actions[i - 1] = parseInts(lines[i]);
        }
    }

    public static String readText(String path) {
        try {
            InputStream in = Sprite.class.getResourceAsStream(path);
            byte[] buf = new byte[512];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            // Any failure, including a missing resource, is turned into a RuntimeException that
            // names the path.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(new StringBuffer("cannot read ").append(path).toString());
        }
    }

    /** non-empty trimmed pieces */
    public static String[] split(String s, char sep) {
        Vector v = new Vector();
        int start = 0;
        // The loop runs one past the end so the last piece is flushed. For example, "a,,b " split
        // on ',' gives ["a", "b"].
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == sep) {
                String piece = s.substring(start, i).trim();
                if (piece.length() > 0) {
                    v.addElement(piece);
                }
                start = i + 1;
            }
        }
        String[] out = new String[v.size()];
        v.copyInto(out);
        return out;
    }

    public static int[] parseInts(String line) {
        // Tabs count as spaces. A token that is not an integer throws NumberFormatException.
        String[] parts = split(line.replace('\t', ' '), ' ');
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i]);
        }
        return out;
    }

    public final void setAction(int a) {
        // An out-of-range action falls back to 0. Setting the same action again keeps the current
        // frame, so calling this every tick does not restart the animation.
        if (a < 0 || a >= actions.length) {
            a = 0;
        }
        if (a != action) {
            action = a;
            frame = 0;
        }
    }

    public final void setFrame(int a) {
        setAction(a);
    }

    public final int frameCount() {
        return actions[action].length;
    }

    public final void nextFrame() {
        // Wraps to 0, so an action of three cells plays 0, 1, 2, 0.
        frame = frame + 1 >= frameCount() ? 0 : frame + 1;
    }

    public final void update() {
        nextFrame();
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final void moveBy(int dx, int dy) {
        move(dx, dy);
    }

    public final int getFrameHeight() {
        return cellH;
    }

    public final int getHeight() {
        return getFrameHeight();
    }

    public final void paint(Graphics g) {
        if (!visible || image == null || frame >= frameCount()) {
            return;
        }
        int cell = actions[action][frame];
        // Columns come from the image width, with at least 1. With a 64-pixel-wide image and
        // 16-pixel cells there are 4 columns. Cell 5 is then column 1, row 1, so the image is
        // shifted left by 16 and up by cellH.
        int cols = Math.max(1, image.getWidth() / cellW);
        int left = x - anchorX;
        int top = y - anchorY;
        g.setClip(left, top, cellW, cellH);
        g.drawImage(image, left - (cell % cols) * cellW, top - (cell / cols) * cellH, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public final void draw(Graphics g) {
        paint(g);
    }

    public final void render(Graphics g) {
        paint(g);
    }
}
