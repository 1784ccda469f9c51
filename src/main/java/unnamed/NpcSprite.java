/*
 * Wraps a Sprite built from the given files, placed at (x, y) with the given action and shown when
 * shown is non-zero, plus a hit box set through setBounds. Each draw advances the animation one
 * frame and paints it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** An NPC standing on the map: its sprite, hit box and talk-bubble offsets. */
public final class NpcSprite {
    public Sprite sprite;
    public int hitX, hitY, hitW, hitH;
    public int extra, yOffset;
    public boolean highlighted;

    public NpcSprite(GameCanvas owner, String spriteFile, String pngFile, int x, int y, int action, int shown) {
        sprite = new Sprite(spriteFile, pngFile);
        sprite.setPosition(x, y);
        sprite.setAction(action);
        sprite.visible = shown != 0;
    }

    public final void setBounds(int x, int y, int w, int h) {
        hitX = x;
        hitY = y;
        hitW = w;
        hitH = h;
    }

    public final void draw(Graphics g) {
        sprite.update();
        sprite.paint(g);
    }

    /**
     * After release the sprite field is null, so draw must not be called again.
     */
    public final void release() {
        sprite.image = null;
        sprite = null;
    }
}
