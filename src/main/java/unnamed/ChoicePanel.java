/*
 * Framed vertical menu. paint lays the rows out centred on screen and stores the row count and top
 * edge. onKey and onPointer read those stored values, so paint has to run before input is handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A framed list of options; up/down wrap, fire or a tap picks. */
public final class ChoicePanel {
    private int selected;
    private int count;
    private int top;

    public final void paint(Graphics g, String[] options) {
        count = options.length;
        int rowH = GameConfig.font.getHeight() + 6;
        // Centres the block: on a 320-high screen with three rows of 20 pixels, top is 160 - 30 =
        // 130.
        top = (GameConfig.screenHeight >> 1) - (count * rowH >> 1);
        UiPainter.drawFrame(g, 60, top - 4, 120, count * rowH + 8, true);
        for (int i = 0; i < count; i++) {
            GameUtil.drawString(g, options[i], GameConfig.screenWidth >> 1, top + i * rowH + 2, Graphics.TOP | Graphics.HCENTER, i == selected ? 0xffff00 : 0xffffff, 0);
        }
    }

    /** the list under a title line, when there is one */
    public final void paint(Graphics g, String title, String[] options) {
        if (title != null) {
            TextBox2.drawTitle(title, g);
        }
        paint(g, options);
    }

    public final int getSelected() {
        return selected;
    }

    public final void onKey(int key) {
        if (count == 0) {
            return;
        }
        if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            // Adding count before subtracting keeps the index non-negative, so up from 0 wraps to
            // count - 1.
            selected = (selected + count - 1) % count;
        } else if (key == GameConfig.keyDown || key == GameConfig.keyDownAlt) {
            selected = (selected + 1) % count;
        }
    }

    /** true when a row was tapped */
    public final boolean onPointer(int x, int y) {
        // Integer division truncates toward zero, so a y just above top still gives row 0; the y
        // >= top test rejects it. The x range matches the 120-wide frame drawn at 60.
        int row = (y - top) / (GameConfig.font.getHeight() + 6);
        if (y >= top && row < count && x >= 60 && x < 180) {
            selected = row;
            return true;
        }
        return false;
    }
}
